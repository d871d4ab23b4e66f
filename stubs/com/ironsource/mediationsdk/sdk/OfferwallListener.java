// Stand-in for the ironSource mediation SDK (not served here): hears about the offerwall.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

/** Hears what happens to the offerwall, on the main looper. */
public interface OfferwallListener {

    /** The offerwall became available or stopped being so. */
    void onOfferwallAvailable(boolean available);

    /** The offerwall was opened. */
    void onOfferwallOpened();

    /** The offerwall could not be shown. */
    void onOfferwallShowFailed(IronSourceError error);

    /** The user earned credits; returns whether the app took them. */
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    /** Asking for credits failed. */
    void onGetOfferwallCreditsFailed(IronSourceError error);

    /** The offerwall was closed. */
    void onOfferwallClosed();
}
