/*
 * Lets the user pick among up to three answer images for a page, filling the answer buttons in
 * order. Its showOverlayView turns an answer string into a correct or wrong message.
 * getOverlayToInflate returns 0 and getButtons returns null. A missing page calls pageFinished.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

/**
 * Same answer handling as ImageAnswerFragment, but with no overlay layout.
 */
public class ImageQuestionFragment extends BaseOverlayFragment {
  public static ImageQuestionFragment newInstance(Page page) {
    ImageQuestionFragment fragment = new ImageQuestionFragment();
    Bundle args = new Bundle();
    args.putParcelable("mPage", page);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mPage != null) {
      if (mPage.answers != null && mPage.answers.size() > 0) {
        // Each answer's file goes to the button with the same index; a one-answer list fills only
        // the first button.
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
      // The selection overlay is hidden before the result text is shown.
      mOverlaySelection.setVisibility(View.GONE);
      textViewCorrect.setVisibility(View.VISIBLE);

      // Correctness rests only on whether the answer contains "1": "1" or "21" show the correct
      // string, and "0" shows the wrong one.
      textViewCorrect.setText(correctAnswer.equalsIgnoreCase("1") || correctAnswer.contains("1") ? getResources().getString(R.string.correct)
          : getResources().getString(R.string.wrong));
    } else {
      // A null or empty answer hides the message and leaves the overlay untouched.
      textViewCorrect.setVisibility(View.GONE);
    }
  }

  @Override public TBButton[] getButtons() {
    return null;
  }

  @Override public int getOverlayToInflate() {
    return 0;
  }

  @Override public int getViewToInflate() {
    return R.layout.fragment_image_selection;
  }
}
