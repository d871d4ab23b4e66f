/*
 * Wraps the Hawk key-value store to keep the game's progress and settings between launches:
 * current level and page, a running points total, per-level download flags, per-page ad-watched
 * flags, a page counter that decides when a video is due, screen size, permission flags and cached
 * Level objects. Every method reads or writes Hawk's shared static store, so Hawk.init in the
 * constructor must have run before any of them is used. Per-item entries are made by appending a
 * level, page or permission string to a fixed prefix, giving each item its own key. The video
 * counter is advanced by setCurrentPageValue, reset to 1 by setAddWatchedForPage and tested by
 * isNeedToWatchVideo.
 */
package com.garbenix.bored.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.garbenix.bored.MainActivity;
import com.garbenix.bored.models.Level;

import java.util.UUID;

public class Pref {

    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_USER_LEVEL_DOWNLOADED_COMPLETED = "user_level_download_completed";
    private static final String DEVICE_ID = "device_ic";
    private static final String KEY_USER_PAGE = "user_page";
    private static final String KEY_USER_PAGE_VIDEO = "user_page_video";

    public static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String KEY_ADD_WATCHED_FOR_PAGE = "KEY_ADD_WATCHED_FOR_LEVEL";
    public static final String KEY_TOKEN_SECRET = "TOKEN_SECRET";
    private static final String KEY_IS_USER_CREATED = "KEY_IS_USER_CREATED";
    private static final String KEY_SCREEN_WIDTH = "KEY_SCREEN_WIDTH";
    private static final String KEY_SCREEN_HEIGHT = "KEY_SCREEN_HEIGHT";
    private static final String KEY_USER_POINTS = "user_points";
    private static final String NEVER_AGAIN = "NEVER_AGAIN";
    private static final String KEY_USER_LAST_GAME = "key_user_last_game";
    private static final String KEY_NO_ADS = "key_no_ads";

    public Pref(Context context) {
        Hawk.init(context).build();
    }

    /**
     * Creates a random UUID only when no id is stored or the stored one is empty, then saves it,
     * so later calls return the same id.
     */
    public String getDeviceId() {
        String id = getString(DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            putString(DEVICE_ID, id);
        }
        return id;
    }

    public void setCurrentLevelValue(@NonNull int level) {
        Hawk.put(KEY_USER_LEVEL, level);
    }

    public void setLevelDownloadedCompleted(int level) {
        // The level number is appended to the prefix, so each level has its own flag; levels never
        // marked read back as false.
        Hawk.put(KEY_USER_LEVEL_DOWNLOADED_COMPLETED + level, true);
        Log.e("devlog", "level" + level);
    }

    public boolean isLevelDownloadedCompleted(int level) {

        // Reads the flag for level + 1, not for level itself: isLevelDownloadedCompleted(2)
        // returns what setLevelDownloadedCompleted(3) stored.
        boolean isComplete = Hawk.get(KEY_USER_LEVEL_DOWNLOADED_COMPLETED + (level + 1), false);
        Log.e("devlog", "isLevelDownloadedCompleted " + (level + 1) + " " + isComplete);
        return isComplete;
    }

    public int getCurrentLevel() {
        return Hawk.get(KEY_USER_LEVEL, 0);
    }


    /**
     * Adds to the stored total rather than replacing it: with 10 stored, setUserPoints(5) leaves
     * 15, and a negative argument lowers the total.
     */
    public void setUserPoints(@NonNull int points) {
        Hawk.put(KEY_USER_POINTS, getUserPoints() + points);
    }

    public int getUserPoints() {
        return Hawk.get(KEY_USER_POINTS, 0);
    }

    public void setCurrentPageValue(@NonNull int page) {
        // Each page change advances the video counter before the new page is stored.
        incrementVideoPageValue();
        Hawk.put(KEY_USER_PAGE, page);
    }

    public void setAddWatchedForPage(@NonNull int page) {
        Hawk.put(KEY_ADD_WATCHED_FOR_PAGE + page, true);
        // Marking a page's ad as watched also restarts the video counter at 1.
        resetVideoPageValue();

    }

    public void setNoAdsVersion() {
        Hawk.put(KEY_NO_ADS, true);
    }

    public boolean isNoAdsVersion() {
        return Hawk.get(KEY_NO_ADS, false);
    }


    public boolean isWatchedAddForPage(int page) {
        return Hawk.get(KEY_ADD_WATCHED_FOR_PAGE + page, false);
    }

    public int getCurrentPage() {
        return Hawk.get(KEY_USER_PAGE, 0);
    }

    public int getLastGamePlayed() {
        return Hawk.get(KEY_USER_LAST_GAME, 0);
    }

    public void setLastGamePlayed(int gameNumber) {
        Hawk.put(KEY_USER_LAST_GAME, gameNumber);
    }

    public boolean isNeedToWatchVideo() {
        // True when the counter is a multiple of MainActivity.PAGES_BEFORE_VIDEO; if that were 3,
        // the counter starts at 1 and reaches 3 after two page changes.
        return Hawk.get(KEY_USER_PAGE_VIDEO, 1) % MainActivity.PAGES_BEFORE_VIDEO == 0;
    }

    /////////////////VIDEO LEVEL ADS
    public void incrementVideoPageValue() {
        int count = Hawk.get(KEY_USER_PAGE_VIDEO, 1);
        Hawk.put(KEY_USER_PAGE_VIDEO, count + 1);
    }

    public void resetVideoPageValue() {
        Hawk.put(KEY_USER_PAGE_VIDEO, 1);
    }

    private void setIsUserCreated(boolean isUserCreate) {
        Hawk.put(KEY_IS_USER_CREATED, isUserCreate);
    }

    public void setScreenWidth(int width) {
        Hawk.put(KEY_SCREEN_WIDTH, width);
    }

    public void setScreenHeight(int height) {
        Hawk.put(KEY_SCREEN_HEIGHT, height);
    }

    public int getScreenWidth() {
        return Hawk.get(KEY_SCREEN_WIDTH, 0);
    }

    public int getScreenHeight() {
        return Hawk.get(KEY_SCREEN_HEIGHT, 0);
    }

    public boolean isPermissionGranted(String permission) {
        // The permission string itself is the key, so the granted flag and the never-ask-again
        // flag (stored under NEVER_AGAIN plus the permission) are separate entries.
        return Hawk.get(permission, false);
    }

    public void setPermissionGranted(String permission, boolean isGranted) {
        Hawk.put(permission, isGranted);
    }

    public void setPermissionNeverAskAgain(String permission, boolean isNeverAskAgain) {
        Hawk.put(NEVER_AGAIN + permission, isNeverAskAgain);
    }

    public boolean isPermissionNeverAskAgain(String permission) {
        return Hawk.get(NEVER_AGAIN + permission, false);
    }

    /**
     * These generic accessors return defaultValue when the key has never been stored.
     */
    public String getString(String key, String defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public Long getLong(String key, long defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public void putString(String key, String value) {
        Hawk.put(key, value);
    }

    public void putLong(String key, long value) {
        Hawk.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        Hawk.put(key, value);
    }

    public boolean isTutorialLevel() {
        return getCurrentLevel() == DataCacheManager.TUTORIAL_LEVEL;
    }

    public void putLevel(int level, Level levelDetails) {
        // Whole Level objects are stored under "level_" plus the level number; getLevelDetails
        // returns null for a level never stored.
        Hawk.put("level_" + level, levelDetails);
    }

    public Level getLevelDetails(int level) {
        return Hawk.get("level_" + level, null);
    }
}
