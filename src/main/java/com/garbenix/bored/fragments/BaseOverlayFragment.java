/*
 * Adds optional overlay bindings for three answer buttons, their score views, a correct-answer
 * label and the overlay root. All are nullable, so a subclass whose layouts lack a view just gets
 * null.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBTextScore;

public abstract class BaseOverlayFragment extends BaseFragment {

    /**
     * Overlay answer labels, filled by subclasses in showOverlayView.
     */
    @Nullable @BindView(R.id.btnOverlay1) TextView mTextViewOverlay1;
    @Nullable @BindView(R.id.btnOverlay2) TextView mTextViewOverlay2;
    @Nullable @BindView(R.id.btnOverlay3) TextView mTextViewOverlay3;

    /**
     * Score views, which setAnswerText fills with an answer's percentage instead of its title.
     */
    @Nullable @BindView(R.id.textViewOverlayScore1) TBTextScore mTextViewOverlayScore1;
    @Nullable @BindView(R.id.textViewOverlayScore2) TBTextScore mTextViewOverlayScore2;
    @Nullable @BindView(R.id.textViewOverlayScore3) TBTextScore mTextViewOverlayScore3;

    /**
     * Typed only as View, since callers use them in view lists such as setAnswerText or
     * fixButtonsSize.
     */
    @Nullable @BindView(R.id.textViewButton1) View mTextViewButton1;
    @Nullable @BindView(R.id.textViewButton2) View mTextViewButton2;
    @Nullable @BindView(R.id.textViewButton3) View mTextViewButton3;

    @Nullable @BindView(R.id.textViewCorrect) TextView textViewCorrect;
    @Nullable @BindView(R.id.overlayRoot) RelativeLayout mOverlaySelection;



}
