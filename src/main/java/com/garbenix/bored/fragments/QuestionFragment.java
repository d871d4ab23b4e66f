/*
 * Question page with up to three answers and a result overlay. When the activity is created, each
 * answer in the page fills the button, overlay text and score view at its position, and the
 * overlay text takes the page color. The buttons are then resized together. Once a score is given,
 * showOverlayView swaps the selection overlay for a correct or wrong label.
 */
package com.garbenix.bored.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.views.TBButton;

public class QuestionFragment extends BaseOverlayFragment {


    public static QuestionFragment newInstance(Page aPage, String color) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle b = new Bundle();
        b.putString("color_page", color);
        b.putParcelable("mPage", aPage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a page there is nothing to show, so the page ends right away, as NoTypeFragment
        // does.
        if (mPage != null) {
            if (mPage.answers != null && mPage.answers.size() > 0) {
                setAnswerText(mPage.answers.get(0), 0, mTextViewButton1, mTextViewOverlay1, mTextViewOverlayScore1);
                setAnswerColor(mTextViewOverlay1, mColor);
                // Answers after the first are filled only if present. With two answers, the third
                // button's views are left as inflated. Answers past the third are ignored.
                if (mPage.answers.size() > 1) {
                    setAnswerText(mPage.answers.get(1), 1, mTextViewButton2, mTextViewOverlay2, mTextViewOverlayScore2);
                    setAnswerColor(mTextViewOverlay2, mColor);
                }

                if (mPage.answers.size() > 2) {
                    setAnswerText(mPage.answers.get(2), 2, mTextViewButton3, mTextViewOverlay3, mTextViewOverlayScore3);
                    setAnswerColor(mTextViewOverlay3, mColor);
                }
            }
            // Runs even when the page has no answers, and always covers all six views.
            fixButtonsSize(mTextViewButton1, mTextViewButton2, mTextViewButton3, mTextViewOverlay1, mTextViewOverlay2, mTextViewOverlay3);
        } else {
            pageFinished();

        }
    }

    @Override
    public TBButton[] getButtons() {
        // The base-class fields are cast, so each bound view must be a TBButton or this throws
        // ClassCastException.
        return new TBButton[]{(TBButton) mTextViewButton1, (TBButton) mTextViewButton2, (TBButton) mTextViewButton3};
    }

    @Override
    protected void showOverlayView(String score) {
        // A null or empty score hides the result text. Otherwise the selection overlay is
        // hidden and the result is shown.
        if (!TextUtils.isEmpty(score)) {
            mOverlaySelection.setVisibility(View.GONE);
            textViewCorrect.setVisibility(View.VISIBLE);
            // Any score containing "1" counts as correct, e.g. "1" or "10". Anything else shows
            // the wrong text.
            textViewCorrect.setText(score.equalsIgnoreCase("1") || score.contains("1") ? getResources().getString(R.string.correct) : getResources().getString(R.string.wrong));
        } else {
            textViewCorrect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getOverlayToInflate() {
        return R.layout.question_overlay;
    }

    @Override
    public int getViewToInflate() {
        return R.layout.fragment_question;
    }
}
