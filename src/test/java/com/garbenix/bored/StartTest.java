package com.garbenix.bored;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Start, permissions, exit and the "playing now" line (jobs 1, 19, 23, 24, 25).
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
        assertTrue(new File(activity.getFilesDir(), "zip0.zip/red.png").isFile());
        assertEquals("How bored are you today?", Device.title(activity));
        Device.tap(activity, "Very");
        Device.idle(1500);
        assertEquals("What colour is the sky?", Device.title(activity));

        // A new process: the app is made again from what it stored.
        ((TBApplication) RuntimeEnvironment.getApplication()).onCreate();
        activity = (MainActivity) Device.launch().get();
        assertEquals("What colour is the sky?", Device.title(activity));
    }

    @Test
    public void aPageOfUnknownTypePassesOnAtOnce() {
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
        Intent request = Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        Device.answerPermission(activity, request, true);
        assertTrue(activity.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void aDeniedNeverAskAgainPermissionOpensTheSettingsDialog() {
        Device.answerPermission(activity, Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent, false);
        activity.onResume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Device.tap(dialog.getWindow().getDecorView(), "Settings");
        Intent settings = Device.startedForResult(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).intent;
        assertEquals("package:com.garbenix.bored", settings.getData().toString());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Device.find(dialog.getWindow().getDecorView(), "Do you want to exit application?") != null);
        Device.tap(dialog.getWindow().getDecorView(), "No");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        Device.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertTrue(activity.isFinishing());
    }
}
