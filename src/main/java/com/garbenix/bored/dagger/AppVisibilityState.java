/*
 * Names the app's two visibility states: background or foreground.
 */
package com.garbenix.bored.dagger;

public enum AppVisibilityState {

    BACKGROUND, FOREGROUND
}
