/*
 * Sets up the app process: Firebase, then the dependency graph, then the data cache, and finally
 * analytics tagged with the stored device id. The graph lives in a static field, so
 * getAppComponent and the accessors that use it only work after onCreate has run.
 */
package com.garbenix.bored;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garbenix.bored.dagger.AppComponent;
import com.garbenix.bored.dagger.AppModule;
import com.garbenix.bored.dagger.AppVisibilityState;
import com.garbenix.bored.dagger.DaggerAppComponent;
import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.managers.Pref;

import rx.subjects.BehaviorSubject;

public class TBApplication extends Application {
    public static AppComponent mAppComponent;
    protected Context mContext;
    /**
     * Seeded with FOREGROUND, so every new subscriber at once receives the latest state.
     */
    public BehaviorSubject<AppVisibilityState> mAppVisibilityStateBus = BehaviorSubject.create(AppVisibilityState.FOREGROUND);
    public static final String IRON_SOURCE_APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        FirebaseApp.initializeApp(this);
        // Built after Firebase is initialised and before anything reads prefs or the cache;
        // subclasses can override makeAppComponent to supply a different builder.
        mAppComponent = makeAppComponent().build();
        mAppComponent.dataCacheManager().init(this, mAppComponent);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Every analytics event from this install is tied to the device id kept in prefs.
        mFirebaseAnalytics.setUserId(mAppComponent.prefs().getDeviceId());
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    protected DaggerAppComponent.Builder makeAppComponent() {
        return DaggerAppComponent.builder().appModule(new AppModule(TBApplication.this));
    }

    public DataCacheManager getDataCacheManager() {
        return mAppComponent.dataCacheManager();
    }

    public static AppComponent getAppComponent() {
        return mAppComponent;
    }

    public Pref getPrefs() {
        return mAppComponent.prefs();
    }

    public Context getContext() {
        return mContext;
    }

}
