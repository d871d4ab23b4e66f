package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A snake of cells, head first, that moves one cell per step in its direction.
 */
public class Snake {

    /**
     * A direction on the field; y grows downwards.
     */
    public enum Direction {
        UP(0, -1),
        DOWN(0, 1),
        LEFT(-1, 0),
        RIGHT(1, 0);

        final int dx;
        final int dy;

        Direction(int dx, int dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private Direction direction;
    private int growth;

    /**
     * Creates a snake with its head at the given cell and its body laid out behind it, opposite
     * to the direction.
     */
    public Snake(Point head, int length, Direction direction, int cellRadius) {
        this.direction = direction;
        for (int i = 0; i < length; i++) {
            cells.add(new Cell(head.x - i * direction.dx, head.y - i * direction.dy, cellRadius));
        }
    }

    public List<Cell> getCells() {
        return cells;
    }

    public Direction getDirection() {
        return direction;
    }

    public Point getHead() {
        return new Point(cells.get(0).location);
    }

    /**
     * Moves the head one cell in the current direction. The tail follows, unless the snake is
     * growing.
     */
    public void move() {
        Cell head = new Cell(cells.get(0));
        head.location.offset(direction.dx, direction.dy);
        cells.add(0, head);
        if (growth > 0) {
            growth--;
        } else {
            cells.remove(cells.size() - 1);
        }
    }

    /**
     * Makes the snake one cell longer: the next move keeps the tail.
     */
    public void grow() {
        growth++;
    }

    /**
     * Turns the snake, unless the new direction leads the head straight back onto its neck.
     */
    public void turn(Direction newDirection) {
        if (cells.size() > 1) {
            Point head = cells.get(0).location;
            Point neck = cells.get(1).location;
            if (head.x + newDirection.dx == neck.x && head.y + newDirection.dy == neck.y) {
                return;
            }
        }
        direction = newDirection;
    }

    public boolean contains(Point point) {
        for (Cell cell : cells) {
            if (cell.location.equals(point)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the head lies on another cell of the snake.
     */
    public boolean collidesWithItself() {
        Point head = cells.get(0).location;
        for (int i = 1; i < cells.size(); i++) {
            if (cells.get(i).location.equals(head)) {
                return true;
            }
        }
        return false;
    }
}
