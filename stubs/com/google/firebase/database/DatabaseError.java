// Stand-in for the Firebase Realtime Database SDK (not served here): a failed read.
package com.google.firebase.database;

/** Describes a failed read with a message. */
public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /** Returns the message. */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
