/*
 * Connects a Game2048Fragment to its inflated layout. It assigns the btn field and routes taps on
 * the four arrow views to onClickUp, onClickDown, onClickLeft and onClickRight. The arrow views
 * are kept in fields so that unbind can detach their listeners later.
 */
package com.garbenix.bored.fragments.games;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.fragments.BaseFragment_ViewBinding;
import com.garbenix.bored.views.TBButton;

public class Game2048Fragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private Game2048Fragment target;

  private View imUpView;

  private View imDownView;

  private View imLeftView;

  private View imRightView;

  @UiThread
  public Game2048Fragment_ViewBinding(Game2048Fragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks this id or the view has another
    // type, rather than leaving btn null.
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TBButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imup, "method 'onClickUp'");
    imUpView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap leads to one move.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imdown, "method 'onClickDown'");
    imDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDown(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imleft, "method 'onClickLeft'");
    imLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imright, "method 'onClickRight'");
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Game2048Fragment target = this.target;
    // A second unbind call throws instead of silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    imUpView.setOnClickListener(null);
    imUpView = null;
    imDownView.setOnClickListener(null);
    imDownView = null;
    imLeftView.setOnClickListener(null);
    imLeftView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
