/*
 * View for GenericPresenterImpl that forwards each received Level to an IGenericDataCallback. It
 * saves no state of its own: the bundle is returned as given, and the saved-data check always
 * answers false.
 */
package com.garbenix.bored.mvp.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garbenix.bored.callbacks.IGenericDataCallback;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.presenters.GenericSongPresenter;

public class GenericView extends GenericSongPresenter.View {
    IGenericDataCallback mCallback;

    public GenericView(Context context, @NonNull IGenericDataCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public boolean hasSavedDataInternal(Bundle bundle) {
        // The inherited getLastResultKey result is discarded; this method answers false for every
        // bundle.
        getLastResultKey();
        return false;
    }

    @Override
    public void restoreStateInternal(@NonNull Bundle bundle) {

        getLastResultKey();
    }

    @NonNull
    @Override
    public Bundle saveStateInternal(@NonNull Bundle bundle) {

        return bundle;
    }

    @Override
    public void onEventsReceivedResponse(Level item) {
        // The callback is checked for null even though the constructor marks it NonNull.
        if (null != mCallback) {
            mCallback.onLevelResponse(item);
        }
    }

}
