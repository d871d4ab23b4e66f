package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;
import android.util.Log;

public class Clock extends SpecialElement {

    /**
     * The tag is GamePanel's name, so clock messages are logged under that tag.
     */
    private static final String TAG = GamePanel.class.getSimpleName();
    /**
     * Passed to the SpecialElement constructor. EFFECT_DURATION is separate and gives the effect
     * length in frames.
     */
    private static final int MAX_DURATION = 20;
    private static final int EFFECT_DURATION = 10;

    /**
     * Creates a new clock duration at a random location on the provided field
     * and has the especially provided size that the special element will be
     * drawn and hit-tested.
     */
    public Clock(Point fieldSize, Snake snake, int size) {
        super(fieldSize, snake, size, MAX_DURATION);
        this.type = GameElementType.CLOCK;
        Log.v(TAG, "Clock created");
    }

    /**
     * Returns the amount of frames the effect of this clock will last.
     */
    public static int getEffectDuration() {
        return EFFECT_DURATION;
    }
}
