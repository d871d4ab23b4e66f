// Stand-in for the Firebase Authentication SDK (not served here): nobody is ever signed in.
package com.google.firebase.auth;

/** Entry point of the stand-in authentication. */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    /** Returns the single instance of this process. */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Returns null: nobody is signed in here. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
