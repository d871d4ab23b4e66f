/*
 * Robolectric tests that drive MainActivity page by page through the Device helper. Each test
 * either starts from the first tutorial page or puts up a page from a JSON string with
 * Device.show, then taps by text or id name and checks the current fragment's views, sounds,
 * speech, dialogs, toasts and started intents. A page counts as passed on when Device.title
 * reports the title that follows, usually NEXT. Helpers read views only from
 * activity.mCurrentFragment, so they follow whichever fragment is current. Media players are
 * checked through Device.PLAYERS, counted from its end.
 */
package com.garbenix.bored;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenix.bored.fragments.DrawConnectTheDotsFragment;
import com.garbenix.bored.managers.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Each kind of page opens inside MainActivity and leads to the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Title the tests expect once a page has passed on while the tutorial's start is current. A
     * second page passed on in the same test leads to "Pick a colour" instead, as several tests
     * check.
     */
    private static final String NEXT = "What colour is the sky?";
    /**
     * The score decides the overlay: Blue has score 1 and gives "Correct!", Green has score 0 and
     * gives "Wrong!". The p values are strings in the JSON.
     */
    private static final String SKY = "{\"type\": 2, \"title\": \"Sky?\", \"answers\": [{\"title\": \"Green\", \"score\": 0, \"p\": \"10\"},"
            + " {\"title\": \"Blue\", \"score\": 1, \"p\": \"90\"}]}";
    /**
     * Kept so a test can drive the lifecycle itself, as
     * aRewardedPageLeftDuringItsOverlayGivesNothing does with pause, stop and destroy.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    /**
     * Runs before every test, so each test starts with a new activity on the first tutorial page.
     */
    @Before
    public void launch() throws Exception {
        controller = Device.launch();
        activity = (MainActivity) controller.get();
    }

    private View shown(int id) {
        // Searches only the current fragment's view, so top-bar views such as btnPoints must be
        // found through activity.findViewById. It throws if the fragment has no view.
        return activity.mCurrentFragment.getView().findViewById(id);
    }

    private String text(int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView, such as an
        // ImageView.
        return ((TextView) shown(id)).getText().toString();
    }

    private ShadowMediaPlayer lastPlayer(int back) {
        // back counts from the end of Device.PLAYERS. With three players, back 0 gives index 2 and
        // back 1 gives index 1.
        return shadowOf(Device.PLAYERS.get(Device.PLAYERS.size() - 1 - back));
    }

    /**
     * The latest player fails any call that its state does not allow, as the player engine may.
     */
    private void strictLastPlayer() {
        // Applied only after the page has made its player, so only the calls that come later are
        // checked.
        lastPlayer(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
    }

    private String spoken() {
        // Reads the newest TextToSpeech instance only, so speech from an earlier instance is not
        // seen.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void aQuestionShowsItsAnswersThenTheirPercentagesAndGoesOn() {
        // The first tutorial page speaks its title as soon as the activity launches.
        assertEquals("How bored are you today?", spoken());
        assertEquals("A bit", text(R.id.textViewButton1));
        assertEquals("Totally", text(R.id.textViewButton3));
        Device.tap(activity, "Very");
        assertTrue(Device.played(R.raw.button_tap));
        // This first question has no scores, so the overlay shows percentages and hides the
        // correct/wrong line. The sky question below shows the opposite.
        assertEquals("50%", text(R.id.textViewOverlayScore2));
        assertEquals(View.GONE, shown(R.id.textViewCorrect).getVisibility());
        assertEquals(View.VISIBLE, shown(R.id.overlayRoot).getVisibility());
        // Neither the correct nor the wrong sound plays, because the answer is not judged.
        assertFalse(Device.played(R.raw.correct) || Device.played(R.raw.wrong));
        // The overlay stays up until Device.idle(1500). The next title is checked only after that.
        Device.idle(1500);
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void theOverlayTellsACorrectAnswerFromAWrongOne() {
        Device.show(activity, SKY);
        Device.tap(activity, "Blue");
        // A scored answer shows the correct/wrong line and hides overlayRoot, the reverse of the
        // percentage overlay above.
        assertEquals("Correct!", text(R.id.textViewCorrect));
        assertEquals(View.GONE, shown(R.id.overlayRoot).getVisibility());
        assertTrue(Device.played(R.raw.correct));
        // Only the latest sound keeps its player.
        assertEquals(State.END, lastPlayer(1).getState());
        // The same page is shown again so that the wrong branch is checked within the same
        // activity.
        Device.show(activity, SKY);
        Device.tap(activity, "Green");
        assertEquals("Wrong!", text(R.id.textViewCorrect));
        assertTrue(Device.played(R.raw.wrong));
    }

    @Test
    public void aQuestionWithoutAnswersShowsNoAnswerButtons() {
        // Without an answers array the page still shows its title.
        Device.show(activity, "{\"type\": 1, \"title\": \"That's all for now\"}");
        assertEquals("That's all for now", Device.title(activity));
        // The answer buttons are hidden rather than left empty.
        assertEquals(View.GONE, shown(R.id.textViewButton1).getVisibility());
    }

    @Test
    public void aRewardAddsItsPointsOnceAndItsDialogLeadsOn() {
        // These taps walk the tutorial: "Very" on the first question, then after the overlay
        // "Blue" on the sky question, whose page passes on to the reward.
        Device.tap(activity, "Very");
        Device.idle(1500);
        Device.tap(activity, "Blue");
        Device.idle(1500);
        Pref pref = TBApplication.getAppComponent().prefs();
        // The reward is credited once the overlay is over, before the dialog is dismissed.
        assertEquals(10, pref.getUserPoints());
        assertEquals("Points: 10", ((TextView) activity.findViewById(R.id.btnPoints)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Device.find(dialog.getWindow().getDecorView(), "You won 10 points!"));
        Device.tap(dialog.getWindow().getDecorView(), "OK");
        assertEquals("Pick a colour", Device.title(activity));
        // Dismissing with OK moves on without crediting the 10 points a second time.
        assertEquals(10, pref.getUserPoints());
    }

    @Test
    public void aRewardedPageLeftDuringItsOverlayGivesNothing() {
        Device.tap(activity, "Very");
        Device.idle(1500);
        Device.tap(activity, "Blue");
        // The activity is destroyed while the overlay is still up. The delayed step must then
        // grant nothing once time runs on.
        controller.pause().stop().destroy();
        Device.idle(1500);
        assertEquals(0, TBApplication.getAppComponent().prefs().getUserPoints());
    }

    @Test
    public void aPageWithoutItsPageDataPassesOn() {
        // The fragment is made with null page data. It must pass on by itself instead of failing
        // to bind.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, DrawConnectTheDotsFragment.newInstance(null)).commitNow();
        // Passing on takes a short delay, so the title is read after Device.idle(500).
        Device.idle(500);
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void imageQuestionsShowTheLevelsPicturesAndGoOn() {
        // An image question without scores. Device.idle(1000) comes first so that the pictures
        // from the level's files are on the buttons before the check.
        Device.show(activity, "{\"type\": 3, \"title\": \"Pick\", \"answers\": [{\"file\": \"red.png\"}, {\"file\": \"blue.png\"}]}");
        Device.idle(1000);
        assertNotNull(((ImageView) shown(R.id.textViewButton2)).getDrawable());
        // Without scores the tap passes on at once: the title is checked without any wait.
        Device.tap(activity, "textViewButton1");
        assertEquals(NEXT, Device.title(activity));

        Device.show(activity, "{\"type\": 4, \"title\": \"Circle?\", \"answers\": [{\"file\": \"square.png\", \"score\": 0},"
                + " {\"file\": \"circle.png\", \"score\": 1}]}");
        // With scores the same image buttons lead to the correct/wrong overlay, and the page
        // passes on only after the 1500 wait.
        Device.tap(activity, "textViewButton2");
        assertEquals("Correct!", text(R.id.textViewCorrect));
        Device.idle(1500);
        assertEquals("Pick a colour", Device.title(activity));
    }

    @Test
    public void anImageTransformsOnATapAndItsButtonComesASecondLater() {
        Device.show(activity, "{\"type\": 8, \"title\": \"Tap the egg\", \"audio\": \"tada.wav\", \"button\": \"Cool!\","
                + " \"answers\": [{\"file\": \"egg.png\"}, {\"file\": \"chick.png\"}]}");
        // The button stays hidden until the image has been tapped.
        assertEquals(View.GONE, shown(R.id.btn).getVisibility());
        // The sound count is taken before the tap, so exactly one new sound is expected from it.
        int sounds = Device.PLAYED.size();
        Device.tap(activity, "imageViewGif");
        assertEquals(sounds + 1, Device.PLAYED.size());
        // The button appears a second after the tap, not at once.
        Device.idle(1000);
        assertEquals(View.VISIBLE, shown(R.id.btn).getVisibility());
        Device.tap(activity, "Cool!");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void anImageTransformReplaysItsAudioOnEachTapAndCopesWithoutAnswersOrAudio() {
        // Neither answers nor button text are given, so the page must build without them.
        Device.show(activity, "{\"type\": 8, \"title\": \"Tap\", \"audio\": \"tada.wav\"}");
        Device.tap(activity, "imageViewGif");
        Device.tap(activity, "imageViewGif");
        // Each tap replaces the player: the previous one is released (END) and the newest is
        // started.
        assertEquals(State.END, lastPlayer(1).getState());
        assertEquals(State.STARTED, lastPlayer(0).getState());
        Device.idle(1000);
        assertEquals(View.VISIBLE, shown(R.id.btn).getVisibility());

        // The audio file is missing. Tapping must not fail, and the strict player then checks that
        // leaving the page makes no call its state forbids.
        Device.show(activity, "{\"type\": 8, \"title\": \"Tap\", \"audio\": \"missing.wav\"}");
        Device.tap(activity, "imageViewGif");
        strictLastPlayer();
        Device.show(activity, SKY);
        assertEquals("Sky?", Device.title(activity));
    }

    @Test
    public void aGifPageShowsTheGifAndItsButtonLeadsOn() {
        Device.show(activity, "{\"type\": 7, \"title\": \"Dance\", \"file\": \"dance.gif\"}");
        // A gif page shows its file through a GifDrawable, not a plain bitmap.
        assertTrue(((ImageView) shown(R.id.imageViewGif)).getDrawable() instanceof GifDrawable);
        Device.tap(activity, "OK");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void facebookConnectGoesOnWhateverTheLoginsOutcome() {
        Device.show(activity, "{\"type\": 11, \"title\": \"Connect with Facebook\"}");
        // Taps by id name, because the login button is found by id rather than by its text.
        Device.tap(activity, "login_button");
        // The login starts for a result. Its intent is looked up by the action string passed here.
        Intent login = Device.startedForResult(activity, "NATIVE_WITH_FALLBACK").intent;
        assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
        // A cancelled login still leads on, as the test name states. Device.idle(100) gives the
        // page time to pass on.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        Device.idle(100);
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void drawingPagesShowDoneOnceAStrokeStarts() {
        // The connect-the-dots picture comes from the level file and needs Device.idle(1000)
        // before it is on drawView.
        Device.show(activity, "{\"type\": 9, \"title\": \"Connect the dots\", \"file\": \"dots.png\"}");
        Device.idle(1000);
        assertNotNull(((ImageView) shown(R.id.drawView)).getDrawable());
        // Done stays hidden until a stroke has begun on the drawing view.
        assertEquals(View.GONE, shown(R.id.btn).getVisibility());
        // Device.stroke draws a stroke with an offset of 80 by 50 across drawView, which shows the
        // Done button.
        Device.stroke(shown(R.id.drawView), 80, 50);
        Device.tap(activity, "Done");
        assertEquals(NEXT, Device.title(activity));

        // A free drawing page has no file. The same stroke shows Done, and this page then leads to
        // the next one, "Pick a colour".
        Device.show(activity, "{\"type\": 10, \"sub_type\": 1, \"title\": \"Draw something\"}");
        Device.stroke(shown(R.id.drawView), 80, 50);
        Device.tap(activity, "Done");
        assertEquals("Pick a colour", Device.title(activity));
    }

    @Test
    public void donationsEndUnpaidAndSkipLeadsOn() {
        Device.show(activity, "{\"type\": 12, \"title\": \"Coffee?\", \"answers\": [{\"title\": \"Small\"}, {\"title\": \"Big\"}, {\"title\": \"Pizza\"}]}");
        // The price on the third button comes from the app, not from the JSON, whose answers carry
        // only titles.
        assertEquals("$4.99", text(R.id.textViewButton3));
        // The purchase ends unpaid here, and the app shows its thank-you toast instead of
        // crediting anything.
        Device.tap(activity, "btn3");
        assertEquals("Thanks for your attempt in supporting our great TB app :)", ShadowToast.getTextOfLatestToast());
        // Skip leaves the donation page without a purchase.
        Device.tap(activity, "Skip");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void aSongPagePlaysAndPausesItsAudio() {
        Device.show(activity, "{\"type\": 6, \"title\": \"Song?\", \"audio\": \"song.wav\","
                + " \"answers\": [{\"title\": \"Yes\", \"score\": 1}, {\"title\": \"No\", \"score\": 0}]}");
        Device.tap(activity, "Play");
        // The button label toggles between Play and Pause while the song plays.
        assertEquals("Pause", text(R.id.btnPlay));
        Device.tap(activity, "Pause");
        assertEquals("Play", text(R.id.btnPlay));
        // Answering Yes, which has score 1, is judged like any scored question.
        Device.tap(activity, "Yes");
        assertEquals("Correct!", text(R.id.textViewCorrect));
        Device.idle(1500);
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void aSongPagesPlayerIsReleasedEvenUnplayedAndAMissingSongDoesNotPlay() {
        Device.show(activity, "{\"type\": 6, \"title\": \"Song?\", \"audio\": \"song.wav\", \"answers\": [{\"title\": \"Yes\"}]}");
        // The shadow is taken right after the page is shown, before anything plays.
        ShadowMediaPlayer song = lastPlayer(0);
        Device.tap(activity, "Yes");
        // Answering releases the song's player even though Play was never tapped.
        assertEquals(State.END, song.getState());

        Device.show(activity, "{\"type\": 6, \"title\": \"Song?\", \"audio\": \"missing.wav\", \"answers\": [{\"title\": \"Yes\"}]}");
        // With a missing file, any call the player's state forbids fails the test. The label must
        // stay "Play".
        strictLastPlayer();
        Device.tap(activity, "Play");
        assertEquals("Play", text(R.id.btnPlay));
    }

    @Test
    public void everyFortyFifthPageChangeAsksForARewardedVideo() {
        Pref pref = TBApplication.getAppComponent().prefs();
        // Raises the page counter until the preference reports a video is due, so the test does
        // not depend on the interval.
        while (!pref.isNeedToWatchVideo()) {
            pref.incrementVideoPageValue();
        }
        Device.tap(activity, "Very");
        Device.idle(1500);
        // The next page change shows the video prompt instead of the next question.
        assertEquals("Watch a short video to go on", Device.title(activity));
        assertTrue(((ImageView) shown(R.id.imageViewGif)).getDrawable() instanceof GifDrawable);
        Device.tap(activity, "Watch");
        // Watching records the ad as watched for page 1, then the page goes on to NEXT.
        assertTrue(pref.isWatchedAddForPage(1));
        assertEquals(NEXT, Device.title(activity));
    }

    /**
     * Allows storage as asked at the start, shows a picture page and taps the camera: the camera
     * permission request that follows.
     */
    private Intent askForTheCamera() {
        // The storage request made at launch is allowed first. The camera request is then the next
        // permission request found.
        Device.answerPermission(activity, Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent, true);
        Device.show(activity, "{\"type\": 14, \"title\": \"Take a selfie!\", \"button\": \"Next\"}");
        Device.tap(activity, "imageViewCamera");
        Intent request = Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        return request;
    }

    @Test
    public void aDeniedCameraPassesOn() {
        // A denied camera permission passes on instead of waiting for a photo.
        Device.answerPermission(activity, askForTheCamera(), false);
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void takePictureShowsThePhotoTheCameraReturns() {
        Device.answerPermission(activity, askForTheCamera(), true);
        Intent camera = Device.startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        // A cancelled capture keeps the prompt text visible and the page stays.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, new Intent().putExtra("cancelled", true));
        Device.idle(100);
        // The page is still current after the cancelled capture, so the camera can be tapped
        // again.
        assertEquals(View.VISIBLE, shown(R.id.textViewPicture).getVisibility());
        Device.tap(activity, "imageViewCamera");
        camera = Device.startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        // An 8×8 bitmap is enough, because the test compares the very Bitmap object that comes
        // back in the "data" extra.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Device.idle(100);
        assertEquals(photo, ((BitmapDrawable) ((ImageView) shown(R.id.imageViewCamera)).getDrawable()).getBitmap());
        // Once a photo is shown, the prompt text under it is hidden.
        assertEquals(View.GONE, shown(R.id.textViewPicture).getVisibility());
        Device.tap(activity, "Next");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void invitingOpensTheShareChooserThenGoesOn() {
        Device.show(activity, "{\"type\": 15, \"title\": \"Bored friends?\"}");
        Device.tap(activity, "Invite a friend");
        // The invite goes through a chooser whose EXTRA_INTENT carries the share text.
        Intent chooser = Device.lastStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_invite_text), share.getStringExtra(Intent.EXTRA_TEXT));
        Device.tap(activity, "OK");
        assertEquals(NEXT, Device.title(activity));
    }

    @Test
    public void rateAndFollowOpenTheirPagesThenGoOn() {
        Device.show(activity, "{\"type\": 16, \"title\": \"Do you like us?\"}");
        Device.tap(activity, "Rate us");
        // Rating opens the store by its market URI built from the app's package name.
        assertEquals("market://details?id=com.garbenix.bored", Device.lastStarted(activity).getDataString());
        Device.tap(activity, "OK");
        assertEquals(NEXT, Device.title(activity));

        Device.show(activity, "{\"type\": 17, \"title\": \"Follow us on Instagram\"}");
        Device.tap(activity, "Follow us");
        Intent follow = Device.lastStarted(activity);
        // Following targets the app by package name, not by a web address.
        assertEquals("com.instagram.android", follow.getPackage());
        Device.tap(activity, "OK");
        assertEquals("Pick a colour", Device.title(activity));
    }

    @Test
    public void withoutAStoreOrTheAppTheirWebPagesOpen() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves. Only the https store page is made resolvable, so the market URI fails
        // and the app falls back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.garbenix.bored")),
                new android.content.pm.ResolveInfo());
        Device.show(activity, "{\"type\": 16, \"title\": \"Do you like us?\"}");
        Device.tap(activity, "Rate us");
        assertEquals("https://play.google.com/store/apps/details?id=com.garbenix.bored",
                Device.lastStarted(activity).getDataString());
    }
}
