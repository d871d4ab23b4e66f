/*
 * Lets the user draw over a cached image and shows the done button once drawing starts.
 * onActivityCreated registers the fragment as the DrawingView's listener, loads the page's media
 * file into the drawing view with Picasso and wires the button. DrawingView then reports drawing
 * through onDrawStart. With no page, only the listener is set and pageFinished is called.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.garbenix.bored.R;
import com.garbenix.bored.callbacks.OnDrawListener;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.DrawingView;
import com.garbenix.bored.views.TBButton;

import java.io.File;

public class DrawConnectTheDotsFragment extends BaseFragment implements OnDrawListener {
  public static DrawConnectTheDotsFragment newInstance(Page page) {
    DrawConnectTheDotsFragment fragment = new DrawConnectTheDotsFragment();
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
    // After the first call the button is already visible, so later calls change nothing.
    if (btn.getVisibility() != View.VISIBLE) {
      btn.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    drawingView.setListener(this);

    if (mPage != null) {
      File file = mDataCacheManager.getMediaFilePath(mPage.file);
      // fit() scales the image to the drawing view's measured size.
      Picasso.get().load(file).fit().into(drawingView);
      btn.setTag(0);
      btn.setText(R.string.done);
      btn.setOnClickListener(onClickListener);
    } else {
      pageFinished();
    }
  }
}
