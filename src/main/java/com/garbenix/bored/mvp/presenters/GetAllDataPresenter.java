/*
 * Contract for the level presenter: an abstract BaseView receiving a Level through
 * onLevelResponse, plus a getLevels request.
 */
package com.garbenix.bored.mvp.presenters;

import android.content.Context;

import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.base.BaseView;

public interface GetAllDataPresenter {
    abstract class View extends BaseView {
        public View(Context context) {
            super(context);
        }

        public abstract void onLevelResponse(Level item);
    }

    void getLevels();


}
