/*
 * Binds the GIF image view and the button for GifQuestionFragment and nulls both on unbind. The
 * lookups are required and type-checked, so a missing or mistyped view throws while binding.
 * unbind may run once; repeating it throws IllegalStateException.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBButton;

import pl.droidsonroids.gif.GifImageView;

public class GifQuestionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GifQuestionFragment target;

  @UiThread
  public GifQuestionFragment_ViewBinding(GifQuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'mImageView'", GifImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
  }

  @Override
  public void unbind() {
    GifQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.btn = null;

    super.unbind();
  }
}
