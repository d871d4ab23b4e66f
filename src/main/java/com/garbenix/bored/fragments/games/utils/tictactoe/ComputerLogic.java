/*
 * Chooses the computer's move in a 3x3 tic-tac-toe game. nextMove keeps a reference to the
 * caller's state array and posts a task that runs 500 ms later. The task tries win, then defend,
 * then randomMove, stopping at the first one that sets the shared movePlayed flag, and passes the
 * chosen image index to the listener. Board cells are addressed by image index 0 to 8 in rows of
 * three. Each helper reads a cell's state by parsing that ImageView's tag as an index into the
 * state array.
 */
package com.garbenix.bored.fragments.games.utils.tictactoe;

import android.os.Handler;
import android.widget.ImageView;

import java.util.Random;

public class ComputerLogic {

    /**
     * Set by whichever of win, defend or randomMove finds a cell. The posted task reads it to skip
     * later strategies and to decide whether to notify the listener, since a returned 0 alone
     * can't mean "no move".
     */
    private boolean movePlayed;
    /**
     * Null until the first nextMove; the helpers dereference it, so they may only run from the
     * task that nextMove posts.
     */
    private int[] mGameStates;
    // Array of game images from parent layout
    private final ImageView[] imageArrays;
    // Notified once the computer has picked its move
    private final OnComputedPlayedListener listener;

    // Game state values for computer, player and empty cells
    private static final int CHECKED_COMPUTER = 1;
    private static final int CHECKED_USER = 0;
    /**
     * Any value other than these three makes all three isImage checks false for that cell.
     */
    private static final int NOT_CHECKED = 2;

    public ComputerLogic(ImageView[] imageArrays, OnComputedPlayedListener listener){
        this.movePlayed = false;
        this.mGameStates = null;
        this.imageArrays = imageArrays;
        this.listener = listener;
    }

    /**
     * Must be called on a thread with a Looper, such as the main thread, because the no-argument
     * Handler binds to the calling thread's Looper and runs the task there. The array is not
     * copied, so the task sees any change made to it during the 500 ms delay. A second call within
     * that window makes both pending tasks read the newer array.
     */
    public void nextMove(final int[] mGameStates){

        this.mGameStates = mGameStates;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int imageIndex = 0;
                // Reset on each run; a flag left true by an earlier move would otherwise skip
                // every strategy and report cell 0.
                movePlayed = false;
                // Check whether computer can win
                 if (!movePlayed) {
                    imageIndex = win();
                }
                // Check whether player is going to win
                if (!movePlayed) {
                    // Runs only when no winning cell exists, so completing the computer's own line
                    // takes priority over blocking the player.
                    imageIndex = defend();
                }
                // Just move it to random
                if (!movePlayed) {
                    // Only reached when no line holds two cells of one side with its third cell
                    // empty.
                    imageIndex = randomMove();
                }
                // If computer is played the move
                if (movePlayed) {
                    // The listener gets the image position 0 to 8, not the tag-mapped index into
                    // the state array.
                    listener.markComputerMove(imageIndex);
                }
            }
        }, 500);

    }

    // Complete a line in which the computer already has two cells
    private int win(){
        // Checks the eight lines in a fixed order: rows 0-1-2, 3-4-5 and 6-7-8, then columns
        // 0-3-6, 1-4-7 and 2-5-8, then diagonals 0-4-8 and 2-4-6. Each line gets three tests, one
        // for each cell that could be the missing one. The first match is returned, so with two
        // winning lines the earlier one in this order is taken. Example: with the computer on 3
        // and 5 and cell 4 empty, the first five tests fail and the sixth returns 4.
        if (isImageCheckedComputer(0) && isImageCheckedComputer(1) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedComputer(2) && isImageCheckedComputer(1) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedComputer(0) && isImageCheckedComputer(2) && isImageNotChecked(1)) {
            movePlayed = true;
            return 1;
        }
        if (isImageCheckedComputer(3) && isImageCheckedComputer(4) && isImageNotChecked(5)) {
            movePlayed = true;
            return 5;
        }
        if (isImageCheckedComputer(5) && isImageCheckedComputer(4) && isImageNotChecked(3)) {
            movePlayed = true;
            return 3;
        }
        if (isImageCheckedComputer(3) && isImageCheckedComputer(5) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedComputer(6) && isImageCheckedComputer(7) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedComputer(8) && isImageCheckedComputer(7) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedComputer(6) && isImageCheckedComputer(8) && isImageNotChecked(7)) {
            movePlayed = true;
            return 7;
        }
        if (isImageCheckedComputer(0) && isImageCheckedComputer(3) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedComputer(6) && isImageCheckedComputer(3) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedComputer(0) && isImageCheckedComputer(6) && isImageNotChecked(3)) {
            movePlayed = true;
            return 3;
        }
        if (isImageCheckedComputer(1) && isImageCheckedComputer(4) && isImageNotChecked(7)) {
            movePlayed = true;
            return 7;
        }
        if (isImageCheckedComputer(7) && isImageCheckedComputer(4) && isImageNotChecked(1)) {
            movePlayed = true;
            return 1;
        }
        if (isImageCheckedComputer(1) && isImageCheckedComputer(7) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedComputer(2) && isImageCheckedComputer(5) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedComputer(8) && isImageCheckedComputer(5) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedComputer(2) && isImageCheckedComputer(8) && isImageNotChecked(5)) {
            movePlayed = true;
            return 5;
        }
        if (isImageCheckedComputer(0) && isImageCheckedComputer(4) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedComputer(8) && isImageCheckedComputer(4) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedComputer(0) && isImageCheckedComputer(8) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedComputer(2) && isImageCheckedComputer(4) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedComputer(6) && isImageCheckedComputer(4) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedComputer(2) && isImageCheckedComputer(6) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        // No winning cell: movePlayed stays false, and the caller replaces this 0 with the result
        // of defend.
        return 0;
    }

    // Block a line in which the player already has two cells
    private int defend(){
        // Uses the same line table and order as win, but tests player cells; the returned cell
        // blocks the player's line. Example: with the player on 0 and 8 and cell 4 empty, the
        // diagonal test near the end returns 4, unless an earlier line in the table already
        // matched.
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(1) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedPlayer(2) && isImageCheckedPlayer(1) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(2) && isImageNotChecked(1)) {
            movePlayed = true;
            return 1;
        }
        if (isImageCheckedPlayer(3) && isImageCheckedPlayer(4) && isImageNotChecked(5)) {
            movePlayed = true;
            return 5;
        }
        if (isImageCheckedPlayer(5) && isImageCheckedPlayer(4) && isImageNotChecked(3)) {
            movePlayed = true;
            return 3;
        }
        if (isImageCheckedPlayer(3) && isImageCheckedPlayer(5) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedPlayer(6) && isImageCheckedPlayer(7) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedPlayer(8) && isImageCheckedPlayer(7) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedPlayer(6) && isImageCheckedPlayer(8) && isImageNotChecked(7)) {
            movePlayed = true;
            return 7;
        }
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(3) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedPlayer(6) && isImageCheckedPlayer(3) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(6) && isImageNotChecked(3)) {
            movePlayed = true;
            return 3;
        }
        if (isImageCheckedPlayer(1) && isImageCheckedPlayer(4) && isImageNotChecked(7)) {
            movePlayed = true;
            return 7;
        }
        if (isImageCheckedPlayer(7) && isImageCheckedPlayer(4) && isImageNotChecked(1)) {
            movePlayed = true;
            return 1;
        }
        if (isImageCheckedPlayer(1) && isImageCheckedPlayer(7) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedPlayer(2) && isImageCheckedPlayer(5) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedPlayer(8) && isImageCheckedPlayer(5) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedPlayer(2) && isImageCheckedPlayer(8) && isImageNotChecked(5)) {
            movePlayed = true;
            return 5;
        }
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(4) && isImageNotChecked(8)) {
            movePlayed = true;
            return 8;
        }
        if (isImageCheckedPlayer(8) && isImageCheckedPlayer(4) && isImageNotChecked(0)) {
            movePlayed = true;
            return 0;
        }
        if (isImageCheckedPlayer(0) && isImageCheckedPlayer(8) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        if (isImageCheckedPlayer(2) && isImageCheckedPlayer(4) && isImageNotChecked(6)) {
            movePlayed = true;
            return 6;
        }
        if (isImageCheckedPlayer(6) && isImageCheckedPlayer(4) && isImageNotChecked(2)) {
            movePlayed = true;
            return 2;
        }
        if (isImageCheckedPlayer(2) && isImageCheckedPlayer(6) && isImageNotChecked(4)) {
            movePlayed = true;
            return 4;
        }
        // Nothing to block; as in win, the flag stays false and the caller moves on to randomMove.
        return 0;
    }

    // Generate random move
    // Get the empty slot in the nine rectangle
    private int randomMove(){
        Random generator = new Random();
        // Draws 0 to 8 until it hits an empty cell, so every empty cell is equally likely. At
        // least one cell must be empty, because the loop exits only by returning such a cell.
        while (!movePlayed) {
            // Each case n tests image n, so the switch acts the same as testing the drawn index
            // directly.
            switch (generator.nextInt(9)) {
                case 0:
                    if (isImageNotChecked(0)) {
                        movePlayed = true;
                        return 0;
                    }
                    break;
                case 1:
                    if (isImageNotChecked(1)) {
                        movePlayed = true;
                        return 1;
                    }
                    break;
                case 2:
                    if (isImageNotChecked(2)) {
                        movePlayed = true;
                        return 2;
                    }
                    break;
                case 3:
                    if (isImageNotChecked(3)) {
                        movePlayed = true;
                        return 3;
                    }
                    break;
                case 4:
                    if (isImageNotChecked(4)) {
                        movePlayed = true;
                        return 4;
                    }
                    break;
                case 5:
                    if (isImageNotChecked(5)) {
                        movePlayed = true;
                        return 5;
                    }
                    break;
                case 6:
                    if (isImageNotChecked(6)) {
                        movePlayed = true;
                        return 6;
                    }
                    break;
                case 7:
                    if (isImageNotChecked(7)) {
                        movePlayed = true;
                        return 7;
                    }
                    break;
                case 8:
                    if (isImageNotChecked(8)) {
                        movePlayed = true;
                        return 8;
                    }
                    break;
            }

        }
        // Reached only if movePlayed is already true on entry, which the posted task rules out by
        // calling this only while the flag is false.
        return 0;
    }

    // Check whether the cell of the given image is taken by the player
    private boolean isImageCheckedPlayer(int imageNumber){
        // get tag by no and convert to value
        int tagId = Integer.parseInt(imageArrays[imageNumber].getTag().toString());
        // The image position is mapped through its tag rather than used directly. The tag must
        // hold a decimal integer that is a valid index into mGameStates: a null tag throws
        // NullPointerException and a non-numeric one throws NumberFormatException.
        return mGameStates[tagId] == CHECKED_USER;
    }

    // Check whether the cell of the given image is taken by the computer
    private boolean isImageCheckedComputer(int imageNumber){
        // get tag by no and convert to value
        int tagId = Integer.parseInt(imageArrays[imageNumber].getTag().toString());
        // Same tag lookup as isImageCheckedPlayer, compared with CHECKED_COMPUTER.
        return mGameStates[tagId] == CHECKED_COMPUTER;
    }

    // Check whether the cell of the given image is still empty
    private boolean isImageNotChecked(int imageNumber){
        // get tag by no and convert to value
        int tagId = Integer.parseInt(imageArrays[imageNumber].getTag().toString());
        // Same tag lookup; only NOT_CHECKED counts as empty, so win, defend and randomMove never
        // pick a cell holding any other value.
        return mGameStates[tagId] == NOT_CHECKED;
    }
}
