/*
 * Base class for views whose state survives recreation: each public final method delegates to an
 * abstract Internal hook that the subclass implements, so callers always go through the fixed
 * entry points. It also holds a flag that callers can set and read.
 */
package com.garbenix.bored.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

public abstract class BaseView {

    protected Context mContext;
    private boolean mClearSaveState;

    public BaseView(Context context) {
        mContext = context;
    }

    /**
     * Delegates the check for saved data to the subclass hook.
     */
    public final boolean hasSavedData(Bundle savedInstanceState) {
        return hasSavedDataInternal(savedInstanceState);
    }

    protected abstract boolean hasSavedDataInternal(@NonNull Bundle saveInstanceState);

    @NonNull
    public final Bundle saveState(@NonNull Bundle input) {
        return saveStateInternal(input);
    }

    protected abstract Bundle saveStateInternal(@NonNull Bundle input);


    public final void restoreState(@NonNull Bundle bundle) {
        restoreStateInternal(bundle);
    }

    protected abstract void restoreStateInternal(@NonNull Bundle bundle);


    protected String getLastResultKey() {
        // Built from the runtime class name, so each subclass gets its own key, for example
        // "QuizView.LastResult" for a class named QuizView.
        return getClass().getSimpleName() + ".LastResult";
    }

    public boolean isClearSaveState() {
        return mClearSaveState;
    }

    public void setClearSaveState(boolean clearSaveState) {
        mClearSaveState = clearSaveState;
    }
}
