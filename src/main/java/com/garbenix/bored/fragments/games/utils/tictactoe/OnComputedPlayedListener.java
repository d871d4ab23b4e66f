/*
 * Receives the image position, 0 to 8, that ComputerLogic picked for its move.
 */
package com.garbenix.bored.fragments.games.utils.tictactoe;

public interface OnComputedPlayedListener {
    void markComputerMove(int position);
}
