// Stand-in for the Firebase Realtime Database SDK (not served here): a writable path in the local tree.
package com.google.firebase.database;

import java.util.List;

/** A location in the stand-in database that can also be written. */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** Returns the reference to a child path below this one. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.append(path, pathString));
    }

    /** Writes the value here (in memory only); null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
