/*
 * Links BaseFragment's two bound fields to views in the root view when created, and clears them on
 * unbind. The target reference is cleared too, so a second unbind fails.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garbenix.bored.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // Both views are required; a missing or wrongly typed view throws here with the field name in
    // the message.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.pageMainRoot = Utils.findRequiredViewAsType(source, R.id.pageMainRoot, "field 'pageMainRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Calling unbind twice throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.pageMainRoot = null;
  }
}
