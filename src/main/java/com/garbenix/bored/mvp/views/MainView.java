/*
 * View used by GetAllDataPresenterImpl. It relays level results, first-level readiness and loading
 * changes to an IGetDataCallback, and each relay does nothing when that callback is null. It keeps
 * no saved state: the saved-data check is always false, restoring does nothing, and saving returns
 * null.
 */
package com.garbenix.bored.mvp.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garbenix.bored.callbacks.IGetDataCallback;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.presenters.GetAllDataPresenter;

public class MainView extends GetAllDataPresenter.View {
    private final IGetDataCallback mCallback;

    public MainView(Context context, IGetDataCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public void onLevelResponse(Level item) {
        if (null != mCallback) {
            mCallback.onLevelDownload(item);
        }
    }

    public void onFirstLevelResponse() {
        if (null != mCallback) {
            mCallback.onFirstLevelResponse();
        }
    }

    public void showLoading(boolean show) {
        if (null != mCallback) {
            mCallback.showLoading(show);
        }
    }

    @Override
    protected boolean hasSavedDataInternal(@NonNull Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void restoreStateInternal(@NonNull Bundle savedInstanceState) {

    }

    @Override
    protected Bundle saveStateInternal(@NonNull Bundle outState) {
        return null;
    }

}
