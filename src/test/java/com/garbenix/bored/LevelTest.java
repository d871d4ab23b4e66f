/*
 * Checks how the app moves to the next level: the tutorial's end fetching, unpacking and showing
 * level 1 through a launched activity, page types read from JSON and kept through a Parcel,
 * DataCacheManager handing out pages with a video page every forty-fifth change, and the Pref
 * counters. Each test reaches the shared DataCacheManager and Pref through the application set up
 * in setUp, and changes their stored values as it goes. UI tests advance the main looper through
 * Device.idle until the expected title shows.
 */
package com.garbenix.bored;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.models.Reward;
import com.garbenix.bored.utls.Constants.PAGE;

import android.os.Parcel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * The next level and the rules it rests on: page types, page order and video breaks in
 * DataCacheManager, and the Pref counters.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Title of level 1's first page; seeing it shows the level has loaded.
     */
    private static final String LEVEL_1 = "Which tone is higher?";
    private TBApplication app;
    private Pref pref;

    @Before
    public void setUp() {
        app = (TBApplication) RuntimeEnvironment.getApplication();
        pref = app.getPrefs();
    }

    // The next level, through the app as it runs.

    /**
     * Starts the app on the tutorial's last page and lets the app fetch level 1.
     */
    private MainActivity finishTheTutorial() throws Exception {
        pref.setCurrentPageValue(10);
        // onCreate runs again after page 10 is stored, so startup reads that page.
        app.onCreate();
        MainActivity activity = (MainActivity) Device.launch().get();
        // The zips are unpacked on background threads: up to 10 s of real time for them.
        for (int i = 0; i < 100 && !(activity.mCurrentFragment != null && LEVEL_1.equals(Device.title(activity))); i++) {
            Device.idle(100, 100);
        }
        return activity;
    }

    @Test
    public void theEndOfTheTutorialFetchesUnpacksAndShowsLevelOne() throws Exception {
        MainActivity activity = finishTheTutorial();

        Level stored = pref.getLevelDetails(1);
        // The stored level keeps its zip address and all eleven pages.
        assertEquals("file:stubs/level1.zip", stored.zip);
        assertEquals(11, stored.pages.size());
        // The zip is unpacked into a folder of the files directory named after the zip file.
        assertTrue(new File(activity.getFilesDir(), "zip1.zip/tone.wav").isFile());
        assertEquals(1, pref.getCurrentLevel());
        // Shown once for the tutorial's unpacking and once for level 1's download; hidden now.
        assertEquals(2, Collections.frequency(ShadowDialog.getShownDialogs(), ((BaseTBActivity) activity).mProgressDialog));
        assertFalse(((BaseTBActivity) activity).mProgressDialog.isShowing());
        assertEquals(LEVEL_1, Device.title(activity));
    }

    @Test
    public void aFolderLeftByAnUnfinishedDownloadIsFetchedAgain() throws Exception {
        File folder = new File(app.getFilesDir(), "zip1.zip");
        // An empty folder is left where the zip is unpacked, as an interrupted download would
        // leave it; it must not count as done.
        assertTrue(folder.mkdirs());
        MainActivity activity = finishTheTutorial();
        assertTrue(new File(folder, "tone.wav").isFile());
        assertEquals(LEVEL_1, Device.title(activity));
    }

    @Test
    public void aLevelWithNoNodeRemovesItsFolderAndShowsNothing() throws Exception {
        MainActivity activity = (MainActivity) Device.launch().get();
        File folder = new File(activity.getFilesDir(), "zip2.zip");
        // Both the folder and a file in it must be created, or the test stops here.
        assertTrue(new File(folder, "old.wav").getParentFile().mkdirs() && new File(folder, "old.wav").createNewFile());

        pref.setCurrentLevelValue(1);
        // Moving from level 1 asks for level 2, which has no node: its folder goes, and the start
        // page remains without closing the activity.
        app.getDataCacheManager().increaseLevel();
        Device.idle(500);

        assertFalse(folder.exists());
        assertEquals("How bored are you today?", Device.title(activity));
        assertFalse(activity.isFinishing());
        assertFalse(((BaseTBActivity) activity).mProgressDialog.isShowing());
    }

    // Page types.

    @Test
    public void aTypeIsReadFromAnIntegerOrAGsonDoubleTruncated() {
        assertEquals(PAGE.VIDEO_ADD, new Page(13).getType());
        assertEquals(PAGE.QUESTION_CORRECT, Device.page("{\"type\": 2.0}").getType());
        // A Gson double is truncated, so 2.7 gives type 2, the same as 2.0.
        assertEquals(PAGE.QUESTION_CORRECT, Device.page("{\"type\": 2.7}").getType());
    }

    @Test
    public void aPageKeepsAllItsPartsThroughAParcel() {
        Page page = Device.page("{\"type\": 8, \"title\": \"Tap\", \"audio\": \"tada.wav\", \"button\": \"Cool!\","
                + " \"file\": \"egg.png\", \"answers\": [{\"file\": \"chick.png\"}]}");
        page.reward = new Reward("Well done", "OK", 10);
        Parcel parcel = Parcel.obtain();
        page.writeToParcel(parcel, 0);
        // Reading starts from the beginning of the parcel written above.
        parcel.setDataPosition(0);
        Page back = Page.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Type 8 comes back as IMAGE_TRANSFORM, and the reward's points survive alongside the
        // page's other fields.
        assertEquals(PAGE.IMAGE_TRANSFORM, back.getType());
        assertEquals("chick.png", back.answers.get(0).file);
        assertEquals("tada.wav", back.audio);
        assertEquals("Cool!", back.button);
        assertEquals("egg.png", back.file);
        assertEquals(10, back.reward.points);
    }

    @Test
    public void aMissingOrUnknownTypeIsNoType() {
        assertEquals(PAGE.QUESTIONS_NO_TYPE, Device.page("{\"title\": \"x\"}").getType());
        // Both a missing type and an unknown number such as 99 give QUESTIONS_NO_TYPE.
        assertEquals(PAGE.QUESTIONS_NO_TYPE, Device.page("{\"type\": 99}").getType());
    }

    // DataCacheManager.getNextPage.

    private DataCacheManager levelOf(Page... pages) {
        Level level = new Level();
        level.pages = Arrays.asList(pages);
        DataCacheManager manager = app.getDataCacheManager();
        // The level is set on the application's own DataCacheManager, which the tests then call.
        manager.setLevelResponse(level);
        return manager;
    }

    private void changePages(int times) {
        for (int i = 0; i < times; i++) {
            // Each call counts one page change toward the next video break.
            pref.incrementVideoPageValue();
        }
    }

    @Test
    public void pagesComeInOrderAndTheIndexIsStored() {
        Page first = new Page(1), second = new Page(2);
        DataCacheManager manager = levelOf(first, second);
        assertSame(first, manager.getNextPage());
        // Pref stores the index of the page just returned, 0 then 1, while the manager's own count
        // moves to 2.
        assertEquals(0, pref.getCurrentPage());
        assertSame(second, manager.getNextPage());
        assertEquals(1, pref.getCurrentPage());
        assertEquals(2, manager.getCurrentPage());
    }

    @Test
    public void everyFortyFifthPageChangeIsAVideoUnlessWatchedOrNoAds() {
        Page first = new Page(1), second = new Page(2);
        DataCacheManager manager = levelOf(first, second);
        changePages(44);
        // After 44 counted changes, the next request is the video page, and the page index stays
        // at 0.
        assertEquals(PAGE.VIDEO_ADD, manager.getNextPage().getType());
        assertEquals(0, manager.getCurrentPage());

        // Marking page 0 as watched lets the same request return page 0 itself.
        pref.putBoolean(Pref.KEY_ADD_WATCHED_FOR_PAGE + 0, true);
        assertSame(first, manager.getNextPage());

        changePages(44);
        assertEquals(PAGE.VIDEO_ADD, manager.getNextPage().getType());
        // With the no-ads flag set, a due video is skipped and the next page comes back.
        pref.setNoAdsVersion();
        assertSame(second, manager.getNextPage());
    }

    @Test
    public void theEndOfALevelGivesNullAndFetchesTheNextLevel() {
        DataCacheManager manager = levelOf(new Page(1));
        manager.getNextPage();
        // After the last page the manager returns null and starts fetching the next level; idling
        // lets level 1 arrive.
        assertNull(manager.getNextPage());
        Device.idle(100);

        assertEquals(1, manager.getCurrentLevel().level);
        assertEquals(LEVEL_1, manager.getNextPage().title);
    }

    // Pref counters.

    @Test
    public void pointsAddUp() {
        pref.setUserPoints(10);
        // setUserPoints adds to the total rather than replacing it: 10 then 5 gives 15.
        pref.setUserPoints(5);
        assertEquals(15, pref.getUserPoints());
    }

    @Test
    public void aLevelCountsAsDownloadedByTheFlagOfTheNextLevel() {
        pref.setLevelDownloadedCompleted(2);
        // The flag set for level 2 is read as level 1 having finished downloading; level 2 would
        // need the flag of level 3.
        assertTrue(pref.isLevelDownloadedCompleted(1));
        assertFalse(pref.isLevelDownloadedCompleted(2));
    }

    @Test
    public void aWatchedAdMarksItsPageAndRestartsTheVideoCount() {
        changePages(44);
        assertTrue(pref.isNeedToWatchVideo());
        // Marks page 3 only and restarts the count, so a video is due again only after another 44
        // changes.
        pref.setAddWatchedForPage(3);
        assertTrue(pref.isWatchedAddForPage(3));
        assertFalse(pref.isWatchedAddForPage(4));
        assertFalse(pref.isNeedToWatchVideo());
        changePages(44);
        assertTrue(pref.isNeedToWatchVideo());
    }
}
