// Stand-in for the ironSource mediation SDK (not served here): a stand-in ad is always ready and always rewarded.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

/** Shows stand-in ads: each callback runs on the main looper. */
public final class IronSource {

    private static final String TAG = "IronSource";
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";

    private static volatile RewardedVideoListener rewardedVideoListener;
    private static volatile OfferwallListener offerwallListener;

    /** The kinds of ads. */
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER
    }

    private IronSource() {
    }

    /** Logs the user id. */
    public static void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    /** Logs the start-up. */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
    }

    /** Logs the activity's resume. */
    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    /** Logs the activity's pause. */
    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    /** Returns true: the stand-in video is always there. */
    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    /** Sets the listener of rewarded videos. */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /** Plays the stand-in video: opened, started, ended, rewarded, closed. */
    public static void showRewardedVideo(String placementName) {
        final RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            Log.i(TAG, "showRewardedVideo without a listener");
            return;
        }
        final Placement placement = new Placement(
                placementName != null ? placementName : DEFAULT_PLACEMENT, "Virtual Item", 1);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoAdStarted();
                listener.onRewardedVideoAdEnded();
                listener.onRewardedVideoAdRewarded(placement);
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    /** Sets the listener of the offerwall. */
    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    /** Shows the stand-in offerwall: opened, then closed, with no credits. */
    public static void showOfferwall() {
        final OfferwallListener listener = offerwallListener;
        if (listener == null) {
            Log.i(TAG, "showOfferwall without a listener");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onOfferwallOpened();
                listener.onOfferwallClosed();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
