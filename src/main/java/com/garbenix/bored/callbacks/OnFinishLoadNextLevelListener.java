/*
 * Single callback signalling that loading the next level has finished.
 */
package com.garbenix.bored.callbacks;

public interface OnFinishLoadNextLevelListener {
    void onFinishLoading();
}
