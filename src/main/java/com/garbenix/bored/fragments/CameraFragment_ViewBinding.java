/*
 * Binds the GIF view and the button for CameraFragment and clears them on unbind. Both lookups are
 * required, so a layout that lacks either ID, or holds the wrong view type, throws at bind time.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBButton;

import pl.droidsonroids.gif.GifImageView;

public class CameraFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CameraFragment target;

  @UiThread
  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'mImageView'", GifImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.btn = null;

    super.unbind();
  }
}
