/*
 * Presenter that ties one GenericView to a GenericInteractor and the application's network
 * checker. The public constructor builds a default interactor, and the protected one accepts any
 * interactor. Neither the interactor nor the checker is used by the shown methods. The base
 * presenter reaches the view only through getViews.
 */
package com.garbenix.bored.mvp.presenters;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.mvp.base.AbstractPresenter;
import com.garbenix.bored.mvp.base.BaseView;
import com.garbenix.bored.mvp.interactors.GenericInteractor;
import com.garbenix.bored.mvp.views.GenericView;

import java.util.ArrayList;
import java.util.List;

public class GenericPresenterImpl extends AbstractPresenter<GenericView> implements GenericSongPresenter {
    private final GenericInteractor mInteractor;
    private final GenericView mView;
    private NetworkChecker mNetworkChecker;

    public GenericPresenterImpl(Context context, GenericView view) {
        this(context, view, new GenericInteractor());
    }

    /**
     * Lets a test supply its own interactor. The network checker is still taken from the
     * application component, so that component must already exist.
     */
    @VisibleForTesting
    protected GenericPresenterImpl(Context context, GenericView view, GenericInteractor interactor) {
        super(context);
        mView = view;
        mInteractor = interactor;
        mNetworkChecker = TBApplication.getAppComponent().networkChecker();
    }

    /**
     * Builds a new one-element list on each call and contains exactly the view passed to the
     * constructor, which may be null.
     */
    @Override
    public List<BaseView> getViews() {
        ArrayList<BaseView> viewList = new ArrayList<>(1);
        viewList.add(mView);
        return viewList;
    }
}
