/*
 * Binds a VideoFragment's title text, button and gif image view from the inflated view after the
 * base binding runs. Unbind nulls the same three fields before the base unbind runs.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBButton;

import pl.droidsonroids.gif.GifImageView;

public class VideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn'", TBButton.class);
    // The image view must be a GifImageView, matching the fragment field, or the lookup fails.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageViewGif, "field 'mImageView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.btn = null;
    target.mImageView = null;

    super.unbind();
  }
}
