// Stand-in for the Firebase Realtime Database SDK (not served here): the value read at one path.
package com.google.firebase.database;

import com.google.gson.Gson;

/** An unchanging copy of the value at one path; null when nothing is there. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Returns whether there is a value at this path. */
    public boolean exists() {
        return value != null;
    }

    /** Returns the plain value: Map, List, Long, Double, String, Boolean or null. */
    public Object getValue() {
        return value;
    }

    /** Returns the value converted with Gson to the indicator's type, or null if missing. */
    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        if (value == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), typeIndicator.getType());
    }
}
