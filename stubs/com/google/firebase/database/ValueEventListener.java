// Stand-in for the Firebase Realtime Database SDK (not served here): receives values read.
package com.google.firebase.database;

/** Receives the value at a path, on the main looper. */
public interface ValueEventListener {

    /** Called with the value at the listened path. */
    void onDataChange(DataSnapshot snapshot);

    /** Called when a read fails (never in the stand-in). */
    void onCancelled(DatabaseError error);
}
