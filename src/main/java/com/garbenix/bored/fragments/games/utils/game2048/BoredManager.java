/*
 * Holds a 4x4 board of tile values for a 2048-style game, with 0 meaning an empty cell, and
 * applies moves to it. moveTo sends a direction constant to one of four slide methods. Each slide
 * method shifts non-zero tiles toward one edge and merges equal neighbours in place in the public
 * mat array. When anything changed, a 2 or 4 is dropped into a random empty cell. Otherwise the
 * board is checked for any remaining move, and when none is left the end of the game is announced
 * and isGameOver is set.
 */
package com.garbenix.bored.fragments.games.utils.game2048;

import android.content.Context;
import android.widget.Toast;

import com.garbenix.bored.callbacks.ActivityFragmentListener;

import java.lang.ref.WeakReference;

public class BoredManager {

    private final WeakReference<ActivityFragmentListener> mActivityFragmentListener;
    private Context context;
    public static final int numAmudot = 4;
    public static final int numShurot = 4;
    public static final int MOVE_LEFT = 0;
    public static final int MOVE_RIGHT = 1;
    public static final int MOVE_DOWN = 2;
    public static final int MOVE_UP = 3;

    /**
     * Indexed as [row][column] and shared with callers, who read and may write it directly.
     */
    public int mat[][] = new int[numShurot][numAmudot];
    public boolean isGameOver;

    public BoredManager(Context context, ActivityFragmentListener activityFragmentListener) {
        this.context = context;
        this.isGameOver = false;
        this.mActivityFragmentListener = new WeakReference<>(activityFragmentListener);
    }

    /**
     * Returns whether any tile moved or merged. A direction outside the four constants leaves
     * moved false, so it falls through to the game-over check.
     */
    public boolean moveTo(int direction) {
        boolean moved = false;

        switch (direction) {
            case MOVE_DOWN:
                moved = moveDown();
                break;
            case MOVE_LEFT:
                moved = moveLeft();
                break;
            case MOVE_RIGHT:
                moved = moveRight();
                break;
            case MOVE_UP:
                moved = moveUp();
                break;
        }
        if (moved) {
            generateRandom();
        } else {
            checkGameIsOver();
        }

        return moved;
    }

    /**
     * Picks random cells until it hits an empty one, so it only ends when at least one cell is 0.
     * A successful move always leaves one, because a slide empties its source cell and a merge
     * empties the absorbed cell.
     */
    private void generateRandom() {
        int genRow = 0;
        int genColumn = 0;
        boolean newBlockNotGenerated = true;
        while (newBlockNotGenerated) {
            genRow = (int) (Math.random() * numShurot);
            genColumn = (int) (Math.random() * numAmudot);
            if (mat[genRow][genColumn] == 0) {
                // Math.random()*2+1 lies in [1,3), the int cast gives 1 or 2, and doubling gives a
                // new tile of 2 or 4.
                mat[genRow][genColumn] = (int) ((Math.random() * 2) + 1) * 2;
                newBlockNotGenerated = false;
            }
        }
    }


    /**
     * Passes over each row are repeated until a pass changes nothing. Row [2,2,2,2] becomes
     * [4,0,2,2], then [4,2,2,0] in pass one, [4,4,0,0] in pass two, and then stops, because
     * merge[0] blocks 4+4 from merging.
     */
    public boolean moveLeft() {
        boolean moved = false;
        for (int i = 0; i < numShurot; i++) {
            // Per-row flags, indexed by position, that mark a cell which already received a merge
            // during this move, so it is not merged again.
            boolean merge[] = new boolean[numAmudot];
            boolean dontNeed = false;
            do {
                // Assumes the pass is final; any slide or merge below clears it to force another
                // pass.
                dontNeed = true;
                for (int j = 0; j < numAmudot - 1; j++) {
                    if (mat[i][j] == 0 && mat[i][j + 1] != 0) {
                        mat[i][j] = mat[i][j + 1];
                        mat[i][j + 1] = 0;
                        dontNeed = false;
                        moved = true;
                    } else {
                        if (mat[i][j] != 0 && mat[i][j] == mat[i][j + 1] && !merge[j] && !merge[j + 1]) {
                            mat[i][j] += mat[i][j + 1];
                            mat[i][j + 1] = 0;
                            merge[j] = true;
                            dontNeed = false;
                            moved = true;
                        }
                    }
                }
            } while (!dontNeed);

        }
        return moved;
    }

    /**
     * Same as moveLeft mirrored: the scan runs from the right edge, and merge[j] marks the
     * right-hand receiving cell.
     */
    public boolean moveRight() {
        boolean moved = false;
        for (int i = 0; i < numShurot; i++) {
            boolean merge[] = new boolean[numAmudot];
            boolean dontNeed = false;
            do {
                dontNeed = true;
                for (int j = numAmudot - 1; j > 0; j--) {
                    if (mat[i][j] == 0 && mat[i][j - 1] != 0) {
                        mat[i][j] = mat[i][j - 1];
                        mat[i][j - 1] = 0;
                        dontNeed = false;
                        moved = true;
                    } else if (mat[i][j] != 0 && mat[i][j] == mat[i][j - 1] && !merge[j] && !merge[j - 1]) {
                        mat[i][j] += mat[i][j - 1];
                        mat[i][j - 1] = 0;
                        merge[j] = true;
                        dontNeed = false;
                        moved = true;
                    }
                }
            } while (!dontNeed);

        }
        return moved;
    }

    /**
     * Same as moveLeft applied to each column toward row 0, with flags indexed by row.
     */
    public boolean moveUp() {
        boolean moved = false;
        for (int j = 0; j < numAmudot; j++) {
            boolean merge[] = new boolean[numShurot];
            boolean dontNeed = false;
            do {
                dontNeed = true;
                for (int i = 0; i < numShurot - 1; i++) {
                    if (mat[i][j] == 0 && mat[i + 1][j] != 0) {
                        mat[i][j] = mat[i + 1][j];
                        mat[i + 1][j] = 0;
                        dontNeed = false;
                        moved = true;
                    } else if (mat[i][j] != 0 && mat[i][j] == mat[i + 1][j] && !merge[i] && !merge[i + 1]) {
                        mat[i][j] += mat[i + 1][j];
                        mat[i + 1][j] = 0;
                        merge[i] = true;
                        dontNeed = false;
                        moved = true;
                    }
                }
            } while (!dontNeed);
        }
        return moved;
    }

    /**
     * Same as moveUp but toward the last row, scanning upward from the bottom.
     */
    public boolean moveDown() {
        boolean moved = false;
        for (int j = 0; j < numAmudot; j++) {
            boolean merge[] = new boolean[numShurot];
            boolean dontNeed = false;
            do {
                dontNeed = true;
                for (int i = numShurot - 1; i > 0; i--) {
                    if (mat[i][j] == 0 && mat[i - 1][j] != 0) {
                        mat[i][j] = mat[i - 1][j];
                        mat[i - 1][j] = 0;
                        dontNeed = false;
                        moved = true;
                    } else if (mat[i][j] != 0 && mat[i][j] == mat[i - 1][j] && !merge[i] && !merge[i - 1]) {
                        mat[i][j] += mat[i - 1][j];
                        mat[i - 1][j] = 0;
                        merge[i] = true;
                        dontNeed = false;
                        moved = true;
                    }
                }
            } while (!dontNeed);

        }
        return moved;
    }


    /**
     * Returns false at the first empty cell or the first equal orthogonal neighbour. Only a full
     * board with no equal adjacent pair reaches the announcement, the toast and the flag. moveTo
     * ignores the return value.
     */
    private boolean checkGameIsOver() {
        for (int i = 0; i < numShurot; i++) {
            for (int j = 0; j < numAmudot; j++) {
                if (mat[i][j] == 0) {
                    return false;
                }
                if (i != 0 && mat[i][j] == mat[i - 1][j]) {
                    return false;
                }
                if (i != numShurot - 1 && mat[i][j] == mat[i + 1][j]) {
                    return false;
                }
                if (j != 0 && mat[i][j] == mat[i][j - 1]) {
                    return false;
                }
                if (j != numAmudot - 1 && mat[i][j] == mat[i][j + 1]) {
                    return false;
                }
            }
        }
        mActivityFragmentListener.get().speak("Game Over");
        Toast.makeText(context, "Game Over, thanks for playing!" , Toast.LENGTH_SHORT).show();
        // Nothing in this class resets the flag to false once it is set.
        isGameOver =true;
        return true;
    }

    public boolean isGameOver(){return isGameOver;}
}
