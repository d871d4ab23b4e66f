package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;

/**
 * A game element at a random location that carries a score value and a color.
 */
public class Apple extends GameElement {
    private int score;
    private int color;

    /**
     * Creates an new apple at a random location.
     */
    public Apple(Point fieldSize, Snake snake, int radius, int score, int color) {
        super(radius);
        newRandomLocation(fieldSize, snake);
        this.score = score;
        this.color = color;
        // Marks this element as an apple for code that dispatches on the element type.
        this.type = GameElementType.APPLE;
    }

    /**
     * Returns the amount the player will get on his score.
     *
     * @return The score
     */
    public int getScore() {
        return this.score;
    }

    /**
     * Returns the color of the Apple.
     *
     * @return The color as int.
     */
    public int getColor() {
        return this.color;
    }
}
