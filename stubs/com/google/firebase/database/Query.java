// Stand-in for the Firebase Realtime Database SDK (not served here): a read-only view of one path.
package com.google.firebase.database;

import java.util.List;

/** A location in the stand-in database that listeners can read. */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Calls the listener now and after every write that touches this path, on the main looper. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, true);
        return listener;
    }

    /** Calls the listener once, on the main looper, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }
}
