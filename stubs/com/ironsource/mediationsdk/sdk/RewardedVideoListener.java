// Stand-in for the ironSource mediation SDK (not served here): hears about rewarded videos.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/** Hears what happens to a rewarded video, on the main looper. */
public interface RewardedVideoListener {

    /** The video was opened. */
    void onRewardedVideoAdOpened();

    /** The video was closed. */
    void onRewardedVideoAdClosed();

    /** A video became available or stopped being so. */
    void onRewardedVideoAvailabilityChanged(boolean available);

    /** The video started playing. */
    void onRewardedVideoAdStarted();

    /** The video finished playing. */
    void onRewardedVideoAdEnded();

    /** The user earned the placement's reward. */
    void onRewardedVideoAdRewarded(Placement placement);

    /** The video could not be shown. */
    void onRewardedVideoAdShowFailed(IronSourceError error);

    /** The video was clicked. */
    void onRewardedVideoAdClicked(Placement placement);
}
