/*
 * Copies views from an inflated layout into an overlay fragment's fields and clears them again on
 * unbind. The constructor first lets the base binding fill the shared fields, then looks up the
 * three answer buttons and the overlay views by ID. unbind may run only once after construction;
 * it nulls these fields before handing on to the base binding.
 */
package com.garbenix.bored.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garbenix.bored.R;
import com.garbenix.bored.views.TBTextScore;

public class BaseOverlayFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseOverlayFragment target;

  @UiThread
  public BaseOverlayFragment_ViewBinding(BaseOverlayFragment target, View source) {
    super(target, source);

    this.target = target;

    // Plain findViewById does no type check and leaves the field null when the layout lacks the
    // ID, so these three buttons are not enforced as required.
    target.mTextViewButton1 = source.findViewById(R.id.textViewButton1);
    target.mTextViewButton2 = source.findViewById(R.id.textViewButton2);
    target.mTextViewButton3 = source.findViewById(R.id.textViewButton3);
    // Optional lookups: a layout without the ID leaves the field null instead of throwing, so a
    // layout with no overlay still binds.
    target.mTextViewOverlay1 = Utils.findOptionalViewAsType(source, R.id.btnOverlay1, "field 'mTextViewOverlay1'", TextView.class);
    target.mTextViewOverlay2 = Utils.findOptionalViewAsType(source, R.id.btnOverlay2, "field 'mTextViewOverlay2'", TextView.class);
    target.mTextViewOverlay3 = Utils.findOptionalViewAsType(source, R.id.btnOverlay3, "field 'mTextViewOverlay3'", TextView.class);
    target.mTextViewOverlayScore1 = Utils.findOptionalViewAsType(source, R.id.textViewOverlayScore1, "field 'mTextViewOverlayScore1'", TBTextScore.class);
    target.mTextViewOverlayScore2 = Utils.findOptionalViewAsType(source, R.id.textViewOverlayScore2, "field 'mTextViewOverlayScore2'", TBTextScore.class);
    target.mTextViewOverlayScore3 = Utils.findOptionalViewAsType(source, R.id.textViewOverlayScore3, "field 'mTextViewOverlayScore3'", TBTextScore.class);
    target.mOverlaySelection = Utils.findOptionalViewAsType(source, R.id.overlayRoot, "field 'mOverlaySelection'", RelativeLayout.class);
    target.textViewCorrect = Utils.findOptionalViewAsType(source, R.id.textViewCorrect, "field 'textViewCorrect'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseOverlayFragment target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The base binding clears its shared fields last, after this class's own.
    super.unbind();
  }
}
