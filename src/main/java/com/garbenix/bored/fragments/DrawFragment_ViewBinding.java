/*
 * Binds the drawing view and the done button for DrawFragment and nulls them again on unbind. Both
 * views are required, so a layout without either ID fails at bind time. unbind is single-use and
 * throws IllegalStateException on a repeat call.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.DrawingView;
import com.garbenix.bored.views.TBButton;

public class DrawFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DrawFragment target;

  @UiThread
  public DrawFragment_ViewBinding(DrawFragment target, View source) {
    super(target, source);

    this.target = target;

    target.drawingView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawingView'", DrawingView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
  }

  @Override
  public void unbind() {
    DrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawingView = null;
    target.btn = null;

    super.unbind();
  }
}
