/*
 * Billing presenter contract with one saveEvent action, plus an abstract view base built on
 * BaseView.
 */
package com.garbenix.bored.billing;

import android.content.Context;

import com.garbenix.bored.mvp.base.BaseView;

public interface BillingPresenter {

    void saveEvent();

    abstract class View extends BaseView{

        public View(Context context) {
            super(context);
        }
    }
}
