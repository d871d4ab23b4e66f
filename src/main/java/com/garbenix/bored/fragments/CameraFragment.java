/*
 * Shows a cached GIF and a single button for one page, with the same flow as GifQuestionFragment.
 * onActivityCreated resolves the page's media file, starts the animation and labels and wires the
 * button. With no page it calls pageFinished, and with a page but no file it sets up nothing at
 * all. showOverlayView does nothing.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CameraFragment extends BaseFragment {
  /**
   * The page goes into the arguments Bundle under the key "mPage".
   */
  public static CameraFragment newInstance(Page page) {
    CameraFragment fragment = new CameraFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.imageViewGif) GifImageView mImageView;
  @BindView(R.id.btn) TBButton btn;

  @Override public int getOverlayToInflate() {
    return 0;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_gif;
  }

  @Override public TBButton[] getButtons() {
    return new TBButton[] { btn };
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mPage != null) {
      if (mPage.file != null) {
        try {
          File file = mDataCacheManager.getMediaFilePath(mPage.file);
          // A missing or unreadable file makes GifDrawable throw IOException. The exception is
          // logged and the button is still set up, so the page can stay without an image.
          GifDrawable gifDrawable = new GifDrawable(file);

          mImageView.setImageDrawable(gifDrawable);
          gifDrawable.start();
        } catch (IOException e) {
          e.printStackTrace();
        }
        btn.setTag(0);
        // Falls back to the ok string when the page gives no label.
        if (mPage.button != null) {
          btn.setText(mPage.button);
        } else {
          btn.setText(R.string.ok);
        }
        btn.setOnClickListener(onClickListener);
      }
    } else {
      pageFinished();
    }
  }

  @Override protected void showOverlayView(String correctAnswer) {
  }
}
