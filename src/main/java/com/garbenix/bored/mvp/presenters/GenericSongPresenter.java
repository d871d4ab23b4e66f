/*
 * Declares the view contract for the generic presenter: a BaseView that must accept a Level
 * through onEventsReceivedResponse.
 */
package com.garbenix.bored.mvp.presenters;

import android.content.Context;

import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.base.BaseView;

public interface GenericSongPresenter {

    abstract class View extends BaseView {
        public View(Context context) {
            super(context);
        }

        public abstract void onEventsReceivedResponse(Level item);
    }

}
