/*
 * Supplies the app-wide objects for the Dagger graph from the one TBApplication given to its
 * constructor. These are the application itself, a Pref built on it, the system
 * ConnectivityManager, a NetworkChecker wrapping that manager, and a base URL string. Each
 * provider is @Singleton, so a component makes each object at most once.
 */
package com.garbenix.bored.dagger;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.managers.Pref;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
@Singleton
public class AppModule {

    private final TBApplication mApplication;
    private final String mBaseUrl = "null";

    public AppModule(TBApplication application) {
        this.mApplication = application;
    }


    @Provides @Singleton
    TBApplication provideTrollApplication() {
        return mApplication;
    }

    @Provides @Singleton
    Pref provideHawkPrefs(TBApplication application) {
        return new Pref(application);
    }

    @Provides @Singleton protected NetworkChecker provideNetworkChecker(ConnectivityManager connectivityManager) {
        return new NetworkChecker(connectivityManager);
    }

    /**
     * Read from the held application, not from an injected one, so this binding needs only the
     * module instance.
     */
    @Provides @Singleton ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton String provideBaseUrl(){
        return mBaseUrl;
    }

}
