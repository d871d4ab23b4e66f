/*
 * Offers a blank drawing surface with a done button that appears once the user starts drawing. It
 * matches DrawConnectTheDotsFragment but loads no background image, so the page's file is never
 * read. The listener is set before the page check, and a missing page calls pageFinished without
 * wiring the button.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.callbacks.OnDrawListener;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.DrawingView;
import com.garbenix.bored.views.TBButton;

public class DrawFragment extends BaseFragment implements OnDrawListener {
  public static DrawFragment newInstance(Page page) {
    DrawFragment fragment = new DrawFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.drawView) DrawingView drawingView;

  @BindView(R.id.btn) TBButton btn;

  @Override protected void showOverlayView(String correctAnswer) {

  }

  @Override public int getOverlayToInflate() {
    return 0;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_draw;
  }

  @Override public TBButton[] getButtons() { return new TBButton[] { btn }; }

  @Override public void onDrawStart() {
    // Reached through OnDrawListener; once the button is visible, later calls change nothing.
    if (btn.getVisibility() != View.VISIBLE) {
      btn.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    drawingView.setListener(this);
    if (mPage != null) {
      btn.setTag(0);
      btn.setText(R.string.done);
      btn.setOnClickListener(onClickListener);
    } else {
      pageFinished();
    }
  }
}
