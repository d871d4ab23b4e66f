package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An element that sits on one cell of the field. The radius is in cells: 1 draws the element
 * filling one cell.
 */
public class GameElement {
    private static final Random RANDOM = new Random();

    protected int radius;
    public Point location;
    protected GameElementType type = GameElementType.CELL;

    public GameElement(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    public GameElementType getType() {
        return type;
    }

    /**
     * Moves this element to a random cell of the field that the snake does not cover. If the snake
     * covers the whole field, any cell is taken.
     */
    public void newRandomLocation(Point fieldSize, Snake snake) {
        List<Point> free = new ArrayList<>();
        for (int x = 0; x < fieldSize.x; x++) {
            for (int y = 0; y < fieldSize.y; y++) {
                Point point = new Point(x, y);
                if (!snake.contains(point)) {
                    free.add(point);
                }
            }
        }
        if (free.isEmpty()) {
            location = new Point(RANDOM.nextInt(fieldSize.x), RANDOM.nextInt(fieldSize.y));
        } else {
            location = free.get(RANDOM.nextInt(free.size()));
        }
    }
}
