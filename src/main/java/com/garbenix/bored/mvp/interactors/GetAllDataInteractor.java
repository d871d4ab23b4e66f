/*
 * Source of level data for GetAllDataPresenterImpl. getLevelResponse emits exactly one newly
 * constructed Level, so no server or preference data reaches subscribers through it. The
 * constructor takes the preferences object from the application component. The public constants
 * are request keys and action codes. LIKE and FOLLOW share the same value, as do UNLIKE and
 * UNFOLLOW, so a receiver can tell them apart only by the key they are sent under.
 */
package com.garbenix.bored.mvp.interactors;

import android.app.Activity;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.ServerAPI;
import com.garbenix.bored.api.ServerNonOauthApi;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Level;

import rx.Observable;

public class GetAllDataInteractor {
    public final static String ACTION = "action";
    public final static String LIKE = "1";
    public final static String UNLIKE = "2";
    public final static String FOLLOW = "1";
    public final static String UNFOLLOW = "2";
    public static final String TRACK_ID = "track_id";
    public static final String TYPE = "typeNew";
    public static final String EMAIL = "email";
    public static final String REASON = "reason";


    private static final String TRACK_OWNER = "track_owner";
    private static final String ID = "id";
    private ServerNonOauthApi mServerNonOauthApi;
    private ServerAPI mServerAPI;

    private Pref mPref;
    Activity activity;

    public GetAllDataInteractor() {
        mPref = TBApplication.getAppComponent().prefs();
    }

    public Observable<Level> getLevelResponse() {
        return Observable.just(new Level());
    }
}
