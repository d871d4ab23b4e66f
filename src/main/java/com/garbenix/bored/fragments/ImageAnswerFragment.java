/*
 * Shows up to three answer images for a page on the three answer buttons. showOverlayView replaces
 * the selection overlay with a correct or wrong message. The fragment inflates question_overlay as
 * its overlay and supplies no TBButton array. A missing page calls pageFinished.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

public class ImageAnswerFragment extends BaseOverlayFragment {
  public static ImageAnswerFragment newInstance(Page page) {
    ImageAnswerFragment fragment = new ImageAnswerFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mPage != null) {
      // Answers beyond the third are ignored; with fewer than three, the later buttons are left as
      // the layout made them.
      if (mPage.answers != null && mPage.answers.size() > 0) {
        setAnswerUrl(mPage.answers.get(0).file, 0, mTextViewButton1);
        if (mPage.answers.size() > 1) {
          setAnswerUrl(mPage.answers.get(1).file, 1, mTextViewButton2);
        }
        if (mPage.answers.size() > 2) {
          setAnswerUrl(mPage.answers.get(2).file, 2, mTextViewButton3);
        }
      }
    } else {
      pageFinished();
    }
  }

  @Override protected void showOverlayView(String correctAnswer) {
    if (!TextUtils.isEmpty(correctAnswer)) {
      mOverlaySelection.setVisibility(View.GONE);
      textViewCorrect.setVisibility(View.VISIBLE);

      // The answer counts as correct whenever the string contains "1" anywhere: "1" and "10" give
      // the correct string, while "0" or "2" give the wrong one.
      textViewCorrect.setText(correctAnswer.equalsIgnoreCase("1") || correctAnswer.contains("1") ? getResources().getString(R.string.correct)
          : getResources().getString(R.string.wrong));
    } else {
      // A null or empty answer only hides the message and leaves the overlay as it is.
      textViewCorrect.setVisibility(View.GONE);
    }
  }

  @Override public TBButton[] getButtons() {
    return null;
  }

  @Override public int getOverlayToInflate() {
    return R.layout.question_overlay;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_image_selection;
  }
}
