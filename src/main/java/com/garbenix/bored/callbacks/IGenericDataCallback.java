/*
 * Receives one loaded Level through a single callback.
 */
package com.garbenix.bored.callbacks;

import com.garbenix.bored.models.Level;

public interface IGenericDataCallback {
    void onLevelResponse(Level responseLevel);
}
