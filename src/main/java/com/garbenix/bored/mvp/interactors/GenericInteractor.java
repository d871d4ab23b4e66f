/*
 * Base interactor whose public constructor fetches the application component and passes it to a
 * protected constructor that does nothing with it.
 */
package com.garbenix.bored.mvp.interactors;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.dagger.AppComponent;

public class GenericInteractor {
    public GenericInteractor() {
        this(TBApplication.getAppComponent());
    }

    protected GenericInteractor(AppComponent component) {

    }
}
