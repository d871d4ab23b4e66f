package com.garbenix.bored.fragments.games.utils.snake;

import android.graphics.Point;

public class Cell extends GameElement {

    /**
     * Creates a movable Cell at a given Point and with a size (radius) that
     * determines the visual size of the Element.
     */
    public Cell(int xPos, int yPos, int radius) {
        super(radius);
        // Each cell owns its own Point.
        this.location = new Point(xPos, yPos);
    }

    /**
     * Creates a new Cell with the same location and radius like the given
     * cell.
     */
    public Cell(Cell cell) {
        super(cell.getRadius());
        this.location = new Point(cell.location);
    }
}
