package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;

/**
 * A game element at a random free location that stays on the field for a limited number of
 * frames.
 */
public class SpecialElement extends GameElement {
    private int framesLeft;

    public SpecialElement(Point fieldSize, Snake snake, int size, int maxDuration) {
        super(size);
        newRandomLocation(fieldSize, snake);
        this.framesLeft = maxDuration;
    }

    /**
     * Counts one frame off the life time and returns whether the element has expired.
     */
    public boolean countDown() {
        if (framesLeft > 0) {
            framesLeft--;
        }
        return framesLeft == 0;
    }
}
