/*
 * Shows a page's first answer image; a tap swaps in the second image, plays the page's audio and,
 * a second later, reveals the continue button. onActivityCreated loads the first image, attaches
 * onImageClicked and hides the button. Each tap then runs playSong, which replaces the single
 * player held in mediaPlayer. onDestroy releases whatever player is left. A missing page calls
 * pageFinished instead.
 */
package com.garbenix.bored.fragments;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

import java.io.File;
import java.io.FileInputStream;

public class ImageTransformFragment extends BaseFragment {
  public static ImageTransformFragment newInstance(Page page) {
    ImageTransformFragment fragment = new ImageTransformFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.imageViewGif) ImageView mImageView;
  @BindView(R.id.btn) TBButton btn;

  /**
   * Null until the first tap, and set back to null after a failed playSong.
   */
  private MediaPlayer mediaPlayer;

  /**
   * Attached only when mPage is non-null. Every tap plays the audio again and schedules another
   * reveal.
   */
  private View.OnClickListener onImageClicked = new View.OnClickListener() {
    @Override public void onClick(View v) {
      // With fewer than two answers, a tap keeps the first image and only plays the audio.
      if (mPage.answers != null && mPage.answers.size() > 1) {
        setAnswerUrl(mPage.answers.get(1).file, 1, mImageView);
      }
      playSong();
      // Each tap posts its own show request on the image view, so rapid taps queue one per tap.
      mImageView.postDelayed(new Runnable() {
        @Override public void run() {
          btn.setVisibility(View.VISIBLE);
        }
      }, 1000);
    }
  };

  @Override public int getOverlayToInflate() {
    return 0;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_image_transform;
  }

  @Override public TBButton[] getButtons() {
    return new TBButton[] { btn };
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mPage != null) {
      if (mPage.answers != null && mPage.answers.size() > 0) {
        // onImageClicked is also handed to setAnswerUrl along with the image view.
        setAnswerUrl(mPage.answers.get(0).file, 0, onImageClicked, mImageView);
      }
      mImageView.setOnClickListener(onImageClicked);
      btn.setTag(0);
      if (mPage.button != null) {
        btn.setText(mPage.button);
      } else {
        btn.setText(R.string.ok);
      }
      // Stays hidden until a tap reveals it.
      btn.setVisibility(View.GONE);
      btn.setOnClickListener(onClickListener);
    } else {
      pageFinished();
    }
  }

  /**
   * Any failure, such as a missing file or a failed prepare, is logged, no sound plays and the
   * player is released.
   */
  public void playSong() {
    try {
      File file = mDataCacheManager.getMediaFilePath(mPage.audio);
      // The previous tap's player is released before a new one takes its place.
      if (mediaPlayer != null) mediaPlayer.release();
      mediaPlayer = new MediaPlayer();

      // The stream serves only for its file descriptor, and MediaPlayer allows the caller to close
      // that descriptor once setDataSource returns.
      FileInputStream fileInputStream = new FileInputStream(file);
      // Grants read permission to every user, not just the owner.
      file.setReadable(true, false);

      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setDataSource(fileInputStream.getFD());
      fileInputStream.close();
      // prepare() is synchronous, so playback setup runs on the calling thread before start.
      mediaPlayer.prepare();
      mediaPlayer.setVolume(1f, 1f);
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
      // If the failure came before the field was replaced, the previous tap's player is the one
      // released here.
      if (mediaPlayer != null) mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * mediaPlayer holds only the player created last; earlier ones are already released.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (mediaPlayer != null) {
      mediaPlayer.pause();
      mediaPlayer.release();
    }
  }

  @Override protected void showOverlayView(String correctAnswer) {
  }
}
