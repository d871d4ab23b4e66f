/*
 * Binds the drawing view and the done button for DrawConnectTheDotsFragment, then nulls them on
 * unbind. Both lookups are required and type-checked, so a missing ID or a wrong view class throws
 * during binding. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.DrawingView;
import com.garbenix.bored.views.TBButton;

public class DrawConnectTheDotsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DrawConnectTheDotsFragment target;

  @UiThread
  public DrawConnectTheDotsFragment_ViewBinding(DrawConnectTheDotsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.drawingView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawingView'", DrawingView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
  }

  @Override
  public void unbind() {
    DrawConnectTheDotsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawingView = null;
    target.btn = null;

    super.unbind();
  }
}
