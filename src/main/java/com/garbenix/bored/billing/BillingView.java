/*
 * View for the billing presenter that keeps a listener for finished level loads; it reports no
 * saved data and returns the bundle unchanged when saving state.
 */
package com.garbenix.bored.billing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garbenix.bored.callbacks.OnFinishLoadNextLevelListener;

public class BillingView extends BillingPresenter.View {

    OnFinishLoadNextLevelListener mCallback;

    public BillingView(Context context, OnFinishLoadNextLevelListener listener) {
        super(context);

        mCallback = listener;
    }

    /**
     * Returns false whatever the bundle holds, after calling getLastResultKey.
     */
    @Override
    public boolean hasSavedDataInternal(Bundle bundle) {
        getLastResultKey();
        return false;
    }

    @Override
    @NonNull
    public Bundle saveStateInternal(@NonNull Bundle bundle) {
        return bundle;
    }

    @Override
    public void restoreStateInternal(@NonNull Bundle bundle) {

        getLastResultKey();
    }
}
