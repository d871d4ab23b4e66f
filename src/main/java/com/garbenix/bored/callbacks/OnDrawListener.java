/*
 * Single callback signalling that drawing has started.
 */
package com.garbenix.bored.callbacks;

public interface OnDrawListener {
    void onDrawStart();
}
