/*
 * Base RxJava subscriber whose completion and error callbacks do nothing, so subclasses override
 * only what they need. Each emitted item that is a Level has its pages handed to
 * initResponsePages, which returns the same list it was given.
 */
package com.garbenix.bored.api.requests;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;

import java.util.List;

import rx.Subscriber;

public abstract class AppSubscriber <T> extends Subscriber<T> {

    /**
     * Preferences are fetched from the application component when each subscriber instance is
     * created.
     */
    private final Pref mPref = TBApplication.getAppComponent().prefs();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T response) {

        // When the response is a level, pass its pages on
        if (response instanceof Level){
            Level level = (Level) response;
            initResponsePages(level.pages);
        }
        
    }
    
    protected List<Page> initResponsePages(List<Page> pages){

        for (Page page : pages) {
        }

        return pages;
    }
}
