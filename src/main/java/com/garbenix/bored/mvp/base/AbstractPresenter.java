/*
 * Base for presenters: keeps the context, the app's TBApplication and a CompositeSubscription that
 * gathers Rx subscriptions so stopAllRequests can cancel them together. Subclasses supply their
 * views through getViews, which the view-related checks rely on.
 */
package com.garbenix.bored.mvp.base;

import android.content.Context;
import android.support.annotation.Nullable;

import com.garbenix.bored.TBApplication;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

abstract public class AbstractPresenter<T> {

    protected final Context mContext;
    protected final CompositeSubscription mSubscriptions;
    protected TBApplication mApp;

    public AbstractPresenter(Context context) {
        mContext = context;
        mSubscriptions = new CompositeSubscription();
        // The cast throws ClassCastException if the application object is not a TBApplication.
        mApp = (TBApplication) mContext.getApplicationContext();
    }

    protected void addSubscription(Subscription subscription) {

        mSubscriptions.add(subscription);
    }

    public void stopAllRequests() {
        // Once a CompositeSubscription is unsubscribed, any subscription added to it later is
        // unsubscribed straight away.
        mSubscriptions.unsubscribe();
    }

    public void unBindViews() {
        if (getViews() == null)
            return;

        for (BaseView baseView : getViews()) {

        }
    }

    public boolean isViewAttached() {
        // Only the first element of the list is checked.
        return getViews() != null && getViews().get(0) != null;
    }

    @Nullable
    public abstract List<BaseView> getViews();

}
