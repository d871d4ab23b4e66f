package com.garbenix.bored.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Answer button. While touch is off it takes no touches, so an answered question takes no more
 * answers.
 */
public class TBButton extends AppCompatButton {

    private boolean mEnabledOnTouch = true;

    public TBButton(Context context) {
        super(context);
    }

    public TBButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledOnTouch(boolean enabledOnTouch) {
        mEnabledOnTouch = enabledOnTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEnabledOnTouch ? super.onTouchEvent(event) : true;
    }
}
