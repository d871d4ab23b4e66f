package com.garbenix.bored.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows an answer's percentage in the overlay.
 */
public class TBTextScore extends AppCompatTextView {

    public TBTextScore(Context context) {
        super(context);
    }

    public TBTextScore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
