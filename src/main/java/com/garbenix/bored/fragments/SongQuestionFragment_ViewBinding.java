/*
 * Binds the twelve views of a SongQuestionFragment: three answer buttons, three overlay texts,
 * three score views, the selection overlay, the result label and the play button. The base binding
 * runs first, then each field is looked up by id and type. Unbind nulls the same fields in turn
 * before handing off to the base unbind.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBButton;
import com.garbenix.bored.views.TBTextScore;

public class SongQuestionFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between binding and unbind; null marks the binding as cleared.
   */
  private SongQuestionFragment target;

  @UiThread
  public SongQuestionFragment_ViewBinding(SongQuestionFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // field name shows which one in the error.
    target.mTextViewButton1 = Utils.findRequiredViewAsType(source, R.id.btn_answer1, "field 'mTextViewButton1'", TBButton.class);
    target.mTextViewButton2 = Utils.findRequiredViewAsType(source, R.id.btn_answer2, "field 'mTextViewButton2'", TBButton.class);
    target.mTextViewButton3 = Utils.findRequiredViewAsType(source, R.id.btn_answer3, "field 'mTextViewButton3'", TBButton.class);
    target.mTextViewOverlay1 = Utils.findRequiredViewAsType(source, R.id.btnOverlay1, "field 'mTextViewOverlay1'", TextView.class);
    target.mTextViewOverlay2 = Utils.findRequiredViewAsType(source, R.id.btnOverlay2, "field 'mTextViewOverlay2'", TextView.class);
    target.mTextViewOverlay3 = Utils.findRequiredViewAsType(source, R.id.btnOverlay3, "field 'mTextViewOverlay3'", TextView.class);
    target.mTextViewOverlayScore1 = Utils.findRequiredViewAsType(source, R.id.textViewOverlayScore1, "field 'mTextViewOverlayScore1'", TBTextScore.class);
    target.mTextViewOverlayScore2 = Utils.findRequiredViewAsType(source, R.id.textViewOverlayScore2, "field 'mTextViewOverlayScore2'", TBTextScore.class);
    target.mTextViewOverlayScore3 = Utils.findRequiredViewAsType(source, R.id.textViewOverlayScore3, "field 'mTextViewOverlayScore3'", TBTextScore.class);
    target.mOverlaySelection = Utils.findRequiredViewAsType(source, R.id.overlayRoot, "field 'mOverlaySelection'", RelativeLayout.class);
    target.textViewCorrect = Utils.findRequiredViewAsType(source, R.id.textViewCorrect, "field 'textViewCorrect'", TextView.class);
    target.mBtnPlay = Utils.findRequiredViewAsType(source, R.id.btnPlay, "field 'mBtnPlay'", TBButton.class);
  }

  @Override
  public void unbind() {
    SongQuestionFragment target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared on the local copy, since this.target is already null.
    target.mTextViewButton1 = null;
    target.mTextViewButton2 = null;
    target.mTextViewButton3 = null;
    target.mTextViewOverlay1 = null;
    target.mTextViewOverlay2 = null;
    target.mTextViewOverlay3 = null;
    target.mTextViewOverlayScore1 = null;
    target.mTextViewOverlayScore2 = null;
    target.mTextViewOverlayScore3 = null;
    target.mOverlaySelection = null;
    target.textViewCorrect = null;
    target.mBtnPlay = null;

    // The base binding's fields are cleared last, the reverse of the constructor, where they were
    // bound first.
    super.unbind();
  }
}
