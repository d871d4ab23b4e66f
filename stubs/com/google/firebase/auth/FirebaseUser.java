// Stand-in for the Firebase Authentication SDK (not served here): a signed-in user (never made).
package com.google.firebase.auth;

/** A signed-in user; the stand-in never has one. */
public abstract class FirebaseUser {
}
