/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.garbenix.bored;

public final class Manifest {

  public static final class permission {
    /**
     * Permission Name: com.garbenix.bored.permission.C2D_MESSAGE
     */
    public static final String C2D_MESSAGE="com.garbenix.bored.permission.C2D_MESSAGE";
  }
}
