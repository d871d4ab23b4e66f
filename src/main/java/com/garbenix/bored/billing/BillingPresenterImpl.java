/*
 * Billing presenter that owns one BillingView and an interactor, exposing the view to the
 * AbstractPresenter base through getViews. saveEvent does nothing, and getSubscriber builds an
 * AppSubscriber that only logs each JSON response or error under the Event tag.
 */
package com.garbenix.bored.billing;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.google.gson.JsonObject;
import com.garbenix.bored.api.requests.AppSubscriber;
import com.garbenix.bored.mvp.base.AbstractPresenter;
import com.garbenix.bored.mvp.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class BillingPresenterImpl extends AbstractPresenter<BillingView> implements BillingPresenter {

    private static final String TAG = "Event";
    private final BillingView mView;

    private final Billingnteractor mInteractor;

    /**
     * Creates its own interactor; the protected overload accepts one supplied by the caller
     * instead.
     */
    public BillingPresenterImpl(Context context, BillingView view) {
        this(context, view, new Billingnteractor());
    }

    @VisibleForTesting
    protected BillingPresenterImpl(Context context, BillingView view, Billingnteractor interactor) {
        super(context);
        mView = view;
        this.mInteractor = interactor;
    }


    /**
     * Builds a new one-element list on each call, so changes a caller makes to it do not reach the
     * presenter.
     */
    @Override
    public List<BaseView> getViews() {
        List<BaseView> view = new ArrayList<BaseView>(1);
        view.add(mView);
        return view;
    }

    @Override
    public void saveEvent() {
    }

    /**
     * onNext is overridden outright, so the Level handling in AppSubscriber never runs;
     * onCompleted stays the inherited no-op.
     */
    AppSubscriber<? super JsonObject> getSubscriber() {

        return new AppSubscriber<JsonObject>() {
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(JsonObject response) {
                Log.e(TAG, "success " + response.toString());
            }
        };
    }
}
