/*
 * Looks up an ImageTransformFragment's gif image view and button in the inflated view, after the
 * base binding has bound its own fields, and sets both back to null on unbind. The target is
 * cleared first, so a second unbind call throws instead of clearing twice.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBButton;

public class ImageTransformFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ImageTransformFragment target;

  @UiThread
  public ImageTransformFragment_ViewBinding(ImageTransformFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'mImageView'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
  }

  @Override
  public void unbind() {
    ImageTransformFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.btn = null;

    super.unbind();
  }
}
