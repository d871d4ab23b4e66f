/*
 * Robolectric tests for what surrounds the pages: the first launch and a relaunch from stored
 * state, an unknown page type, the now-playing line, the storage permission and its settings
 * dialog, the exit dialog, sound toggling, sharing, free points and the no-ads purchase. Each test
 * gets a new MainActivity from Device.launch and checks results through titles, views, dialogs,
 * toasts and started intents.
 */
package com.garbenix.bored;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Start, top bar, permissions, exit and the "playing now" line.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) Device.launch().get();
    }

    @Test
    public void firstLaunchShowsTheTutorialAndALaterLaunchResumes() throws Exception {
        // The first launch leaves red.png under files/zip0.zip, which is therefore a directory of
        // unpacked files rather than the archive itself.
        assertTrue(new File(activity.getFilesDir(), "zip0.zip/red.png").isFile());
        assertEquals("How bored are you today?", Device.title(activity));
        Device.tap(activity, "Very");
        Device.idle(1500);
        assertEquals("What colour is the sky?", Device.title(activity));

        // A new process: the app is made again from what it stored.
        ((TBApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The relaunch must open at the page reached before, not at the tutorial's start.
        activity = (MainActivity) Device.launch().get();
        assertEquals("What colour is the sky?", Device.title(activity));
    }

    @Test
    public void aPageOfUnknownTypePassesOnAtOnce() {
        // No wait is needed: an unknown type passes on at once.
        Device.show(activity, "{\"type\": 42, \"title\": \"From the future\"}");
        assertEquals("What colour is the sky?", Device.title(activity));
    }

    @Test
    public void playingNowComesFromTheDatabase() {
        TextView nowPlaying = activity.findViewById(R.id.textViewNowPlaying);
        assertEquals("4321 playing now", nowPlaying.getText().toString());
    }

    @Test
    public void storagePermissionIsAskedAndItsAnswerStored() {
        // The launch itself asks for the storage permission, so the request is already there.
        Intent request = Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        Device.answerPermission(activity, request, true);
        assertTrue(activity.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void aDeniedNeverAskAgainPermissionOpensTheSettingsDialog() {
        // Denying and then calling onResume makes the activity show its settings dialog for the
        // refused permission.
        Device.answerPermission(activity, Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent, false);
        activity.onResume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Device.tap(dialog.getWindow().getDecorView(), "Settings");
        Intent settings = Device.startedForResult(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).intent;
        // Settings opens the app's details page, addressed by a package: URI.
        assertEquals("package:com.garbenix.bored", settings.getData().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Device.find(dialog.getWindow().getDecorView(), "Do you want to exit application?") != null);
        // Answering No keeps the activity running. The second back press opens a new dialog, whose
        // Yes finishes it.
        Device.tap(dialog.getWindow().getDecorView(), "No");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void soundOffMutesSoundsAndSpeechUntilItIsOnAgain() {
        // The sound toggle is tapped before anything else, so the tap on "Very" plays no sound.
        Device.tap(activity, "imageViewSound");
        Device.tap(activity, "Very");
        Device.idle(1500);
        assertEquals("What colour is the sky?", Device.title(activity));
        assertFalse(Device.played(R.raw.button_tap));
        // The new page's title is not spoken either: the last spoken text is still the first
        // page's.
        assertEquals("How bored are you today?", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Turning sound on again makes the next tap play its sound.
        Device.tap(activity, "imageViewSound");
        Device.tap(activity, "Blue");
        assertTrue(Device.played(R.raw.button_tap));
    }

    @Test
    public void shareOffersAScreenshotOfTheGame() {
        Device.tap(activity, "imageViewShare");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rootShare).getVisibility());
        // The chooser starts only after a short delay, while rootShare is visible for the
        // screenshot.
        Device.idle(200);
        Intent chooser = Device.lastStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        Device.idle(1000);
        // The share overlay hides itself again after another Device.idle(1000).
        assertEquals(View.GONE, activity.findViewById(R.id.rootShare).getVisibility());
    }

    @Test
    public void freePointsOpenTheOfferwallWhichGivesNothingHere() {
        Device.tap(activity, "Free points");
        assertEquals("By earning credits you are helping Totally Bored team adding new features to the game! Thanks!",
                ShadowToast.getTextOfLatestToast());
        // The offerwall only shows its toast here, and the points stay at 0.
        assertEquals("Points: 0", ((TextView) activity.findViewById(R.id.btnPoints)).getText().toString());
    }

    @Test
    public void noAdsStartsItsPurchaseWhichEndsUnpaid() {
        Device.tap(activity, "imageViewNoAds");
        assertEquals("Thanks for your attempt in supporting our great TB app :)", ShadowToast.getTextOfLatestToast());
        // The purchase ends unpaid, so the no-ads flag stays off and its button stays visible.
        assertFalse(TBApplication.getAppComponent().prefs().isNoAdsVersion());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewNoAds).getVisibility());
    }
}
