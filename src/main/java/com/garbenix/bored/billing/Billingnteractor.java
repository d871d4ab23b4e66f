/*
 * Holds preferences taken from the app component and offers saveScore, which emits a single null
 * JsonObject without reading the level.
 */
package com.garbenix.bored.billing;

import com.google.gson.JsonObject;
import com.garbenix.bored.TBApplication;
import com.garbenix.bored.dagger.AppComponent;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Level;

import rx.Observable;

public class Billingnteractor {


    private final Pref mPref;

    public Billingnteractor() {
        this(TBApplication.getAppComponent());
    }

    /**
     * Lets a caller supply the component instead of the application-wide one.
     */
    protected Billingnteractor(AppComponent component) {
        mPref = component.prefs();
    }

    public Observable<JsonObject> saveScore(Level track)  {

        return Observable.just(null);
    }

    public Pref getPref(){
        return mPref;
    }
}
