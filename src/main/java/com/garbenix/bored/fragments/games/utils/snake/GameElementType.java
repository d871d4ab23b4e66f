package com.garbenix.bored.fragments.games.utils.snake;

/**
 * The kinds of elements on the snake field.
 */
public enum GameElementType {
    CELL,
    APPLE,
    CLOCK
}
