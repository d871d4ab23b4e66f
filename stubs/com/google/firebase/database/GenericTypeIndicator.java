// Stand-in for the Firebase Realtime Database SDK (not served here): carries a generic target type.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Subclass anonymously, e.g. {@code new GenericTypeIndicator<Level>() {}}, to name a type. */
public abstract class GenericTypeIndicator<T> {

    /** Returns the type argument given by the subclass. */
    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("GenericTypeIndicator needs a type argument");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
