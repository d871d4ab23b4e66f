/*
 * Runs the whole game on one screen. It asks the data manager for the next page, builds a fragment
 * for that page type and fades it into the container. Fragments call back through the listener
 * interface to report a finished page, play sounds, speak text or start a purchase. onPageFinished
 * decides whether a rewarded video page goes before the next content page, and every page switch
 * moves the background to the next color in a fixed cycle. Sound and speech share the soundOn
 * flag, while offerwall credits, billing results and the live player count update the header
 * views.
 */
package com.garbenix.bored;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.transition.Fade;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.garbenix.bored.billing.BaseBillingActivity;
import com.garbenix.bored.callbacks.ActivityFragmentListener;
import com.garbenix.bored.fragments.BaseFragment;
import com.garbenix.bored.fragments.CameraQuestionFragment;
import com.garbenix.bored.fragments.DonationFragment;
import com.garbenix.bored.fragments.DrawConnectTheDotsFragment;
import com.garbenix.bored.fragments.DrawFragment;
import com.garbenix.bored.fragments.FacebookConnectFragment;
import com.garbenix.bored.fragments.GifQuestionFragment;
import com.garbenix.bored.fragments.ImageAnswerFragment;
import com.garbenix.bored.fragments.ImageQuestionFragment;
import com.garbenix.bored.fragments.ImageTransformFragment;
import com.garbenix.bored.fragments.InstagramFragment;
import com.garbenix.bored.fragments.InviteFragment;
import com.garbenix.bored.fragments.NoTypeFragment;
import com.garbenix.bored.fragments.QuestionFragment;
import com.garbenix.bored.fragments.RateFragment;
import com.garbenix.bored.fragments.SongQuestionFragment;
import com.garbenix.bored.fragments.VideoFragment;
import com.garbenix.bored.fragments.games.Game2048Fragment;
import com.garbenix.bored.fragments.games.GameSnakeFragment;
import com.garbenix.bored.fragments.games.TicTacToeFragment;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.utls.Constants;
import com.garbenix.bored.utls.Utils;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseBillingActivity implements ActivityFragmentListener {
    public static final long FADE_DEFAULT_TIME = 150;
    public static final long FADE_EXIT_DEFAULT_TIME = 150;
    /**
     * Request code that onActivityResult forwards to the current fragment; other codes are not
     * passed on.
     */
    public static final int CAMERA_REQUEST = 1888;
    public static final Integer PAGES_BEFORE_VIDEO = 45;
    /**
     * Background cycle of eight colors; currentColor always indexes the color that the next
     * setBackgroundColor call will apply.
     */
    protected String[] arrayColors = {"#843967", "#879403", "#2457FD", "#b33e51", "#00b16a", "#AF299A", "#631FE8", "#C38B1E"};
    private int currentColor;
    BaseFragment mCurrentFragment = null;
    private ImageView imageViewSound;
    TextToSpeech tts;
    private boolean supportedToSpeak;
    private boolean soundOn = true;
    private ImageView imageViewShare;
    private View mainRoot;
    private RelativeLayout rootShare;
    private ImageView imageViewNoAds;
    private MediaPlayer mediaPlayer;
    private TextView textViewNowPlaying;
    private int lastProductClicked;
    /**
     * The game to show at the next non-drawing GAME page: 0, 1 or 2, stored in prefs so the
     * rotation carries over between launches.
     */
    private int currentGame;
    private Button btnPoints;
    private Button freePoints;
    /**
     * Set when a video was due but no rewarded video was available, so the next finished page
     * tries the video again.
     */
    private boolean videoWasntShown;

    /**
     * Order matters: the listener is attached and the views are bound before queryNowPlaying
     * writes to textViewNowPlaying, and the first page is shown last with a null color so
     * switchFragment uses the current one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDataManager.attachListener(this);
        currentGame = mApp.getPrefs().getLastGamePlayed();
        initViews();
        initTTS();
        queryNowPlaying();
        switchFragment(mDataManager.getNextPage(), null);
    }

    /**
     * Binds the header views, shows the stored points and wires each button, then applies the
     * first background color, which advances currentColor to 1.
     */
    private void initViews() {
        imageViewSound = findViewById(R.id.imageViewSound);
        btnPoints = findViewById(R.id.btnPoints);
        freePoints = findViewById(R.id.freePoints);
        rootShare = findViewById(R.id.rootShare);
        mainRoot = findViewById(R.id.mainRoot);
        imageViewNoAds = findViewById(R.id.imageViewNoAds);
        textViewNowPlaying = findViewById(R.id.textViewNowPlaying);
        imageViewShare = findViewById(R.id.imageViewShare);
        updatePoints();
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        // The icon is swapped before the flag flips, so muting shows icon_sound and unmuting shows
        // icon_mute; the current page number is logged with each toggle.
        imageViewSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    logEvent("sound_off", mDataManager.getCurrentPage() + "");
                    imageViewSound.setBackgroundResource(R.drawable.icon_sound);
                } else {
                    logEvent("sound_on", mDataManager.getCurrentPage() + "");
                    imageViewSound.setBackgroundResource(R.drawable.icon_mute);
                }
                soundOn = !soundOn;
            }
        });
        btnPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOfferWall();
                logEvent("points_clicked", "points");
            }
        });
        freePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mApp, "By earning credits you are helping Totally Bored team adding new features to the game! Thanks!", Toast.LENGTH_LONG).show();
                showOfferWall();
            }
        });
        imageViewNoAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEvent("no_ads", "clicked");
                purchaseClicked(3);
            }
        });
        setBackgroundColor();
    }

    /**
     * Applies the current color and then advances the index with wraparound; for example, index 7
     * paints the last entry, becomes 8, equals the length and resets to 0.
     */
    private void setBackgroundColor() {
        mainRoot.setBackgroundColor(Color.parseColor(arrayColors[currentColor]));
        currentColor++;
        if (currentColor == arrayColors.length) {
            currentColor = 0;
        }
    }

    /**
     * A fresh listener replaces any earlier one each time the wall is opened; only crediting has
     * an effect, and it stores the credits value, shows it and refreshes the points button.
     */
    public void showOfferWall() {
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
            }

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                mPref.setUserPoints(credits);
                Toast.makeText(MainActivity.this, "You have just won " + credits + " Coins!", Toast.LENGTH_SHORT).show();
                updatePoints();
                return true;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onOfferwallClosed() {
            }
        });

        IronSource.showOfferwall();
    }

    /**
     * Posted to the UI thread because the offerwall credit callback may arrive off the main
     * thread.
     */
    @Override
    public void updatePoints() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnPoints.setText(getString(R.string.bored_score, mPref.getUserPoints()));
            }
        });

    }

    /**
     * Initialisation is asynchronous, so supportedToSpeak stays false, and speak does nothing,
     * until onInit reports success and US English is usable.
     */
    private void initTTS() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.US);

                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED)
                        supportedToSpeak = true;
                }
            }
        });
    }

    /**
     * Stopping first clears anything still queued, so QUEUE_ADD then plays only this text; nothing
     * is said while muted or before the engine is ready.
     */
    @Override
    public void speak(String speechValue) {
        if (supportedToSpeak && soundOn) {
            tts.stop();
            tts.speak(speechValue, TextToSpeech.QUEUE_ADD, null);
        }
    }

    @Override
    public void makeSoundCorrect() {
        if (!soundOn)
            return;
        makeSound(R.raw.correct);
    }

    @Override
    public void makeSoundWrong() {
        if (!soundOn)
            return;
        makeSound(R.raw.wrong);
    }

    /**
     * The previous player is stopped and reset before makeSound releases it and starts the tap
     * sound.
     */
    @Override
    public void makeSoundButtonTap() {
        if (!soundOn)
            return;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        makeSound(R.raw.button_tap);
    }

    /**
     * Each call creates a new player for the resource at full volume, so the field always holds
     * the most recent sound.
     */
    @Override
    public void makeSound(int res) {
        if (!soundOn)
            return;
        // One sound plays at a time: the player of the previous sound is released first.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, res);
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.start();
    }

    /**
     * Only pauses; the player is kept until the next sound or onDestroy releases it.
     */
    @Override
    public void stopSound() {
        if (!soundOn)
            return;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Remembers the product so the billing result can name it in the logged success or cancel
     * event.
     */
    @Override
    public void purchaseClicked(int purchaseType) {
        lastProductClicked = purchaseType;
        purchaseProductClicked(purchaseType);
    }

    /**
     * Any OK result turns on the no-ads mode whatever product was bought, and if a video page is
     * showing it is skipped at once through onPageFinished; every other response code takes the
     * cancel path.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, @Nullable List<Purchase> purchases) {
        super.onPurchasesUpdated(responseCode, purchases);
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(mApp, "Thank you for buying in TB!!! We will do our best in making TB even greater!", Toast.LENGTH_LONG).show();
            mApp.getPrefs().setNoAdsVersion();
            imageViewNoAds.setVisibility(View.GONE);
            logEvent("payment_success_" + lastProductClicked, "success");
            if (mCurrentFragment != null && mCurrentFragment instanceof VideoFragment)
                onPageFinished();
        } else {
            Toast.makeText(mApp, "Thanks for your attempt in supporting our great TB app :)", Toast.LENGTH_LONG).show();
            logEvent("payment_canceled_" + lastProductClicked, "canceled");
        }
    }

    /**
     * Asks for storage permission on every resume for as long as it has not been granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPermissionNeeded(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Shuts down the speech engine and frees the last media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tts.shutdown();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    /**
     * With ads on, a video page is inserted when the video flag is set and this page's ad was not
     * watched, or when an earlier video could not be shown. For example, if a video is due but
     * unavailable, videoWasntShown becomes true and the next page loads. At the next finish the
     * flag forces another try, and once a video is available the flag clears and VIDEO_ADD is
     * shown.
     */
    @Override
    public void onPageFinished() {
        boolean needToWatchVideo = mPref.isNeedToWatchVideo();
        // Read before setBackgroundColor advances the index, so the new fragment gets the same
        // color the root is about to take.
        String backgroundColor = arrayColors[currentColor];
        if (!mPref.isNoAdsVersion()) {
            if (!videoWasntShown && (!needToWatchVideo || mPref.isWatchedAddForPage(mDataManager.getCurrentPage()))) {
                switchFragment(mDataManager.getNextPage(), backgroundColor);
            } else {
                if (IronSource.isRewardedVideoAvailable()) {
                    videoWasntShown = false;
                    switchFragment(new Page(Constants.PAGE.VIDEO_ADD.type), backgroundColor);
                } else {
                    videoWasntShown = true;
                    switchFragment(mDataManager.getNextPage(), backgroundColor);
                }
            }
        } else {
            switchFragment(mDataManager.getNextPage(), backgroundColor);
        }
        setBackgroundColor();
    }

    @Override
    public void downloadZip(Level level) {
        mGetAllDataPresenter.getLevelZip(level);
    }

    @Override
    public void onLevelIsReady() {
        switchFragment(mDataManager.getNextPage(), null);
    }

    /**
     * A null color falls back to the current cycle color, and a null page is ignored. GAME pages
     * with sub_type 1 open drawing, and other GAME pages take the next rotating game and hide the
     * share button. Unknown types get the generic fragment.
     */
    @Override
    public void switchFragment(Page page, String colorHex) {
        if (colorHex == null)
            colorHex = arrayColors[currentColor];
        if (page == null)
            return;
        showMainButtons(View.VISIBLE);
        switch (page.getType()) {
            case QUESTIONS_SELECTION:
            case QUESTION_CORRECT:
                mCurrentFragment = QuestionFragment.newInstance(page, colorHex);
                break;
            case IMAGE_SELECTION:
                mCurrentFragment = ImageQuestionFragment.newInstance(page);
                break;
            case IMAGE_CORRECT:
                mCurrentFragment = ImageAnswerFragment.newInstance(page);
                break;
            case IMAGE_TRANSFORM:
                mCurrentFragment = ImageTransformFragment.newInstance(page);
                break;
            case GIF:
                mCurrentFragment = GifQuestionFragment.newInstance(page);
                break;
            case FACEBOOK_CONNECT:
                mCurrentFragment = FacebookConnectFragment.newInstance(page);
                break;
            case CONNECT_THE_DOTS:
                mCurrentFragment = DrawConnectTheDotsFragment.newInstance(page);
                break;
            case DONATE:
                mCurrentFragment = DonationFragment.Companion.newInstance(page, colorHex);
                break;
            case SONG_CORRECT:
            case SONG_SELECTION:
                mCurrentFragment = SongQuestionFragment.newInstance(page);
                break;
            case GAME:
                if (page.sub_type == 1) {
                    mCurrentFragment = DrawFragment.newInstance(page);
                } else {
                    mCurrentFragment = getNextGame(page, colorHex);
                    showMainButtons(View.GONE);
                }
                break;
            case VIDEO_ADD:
                mCurrentFragment = VideoFragment.newInstance(page);
                break;
            case TAKE_PICTURE:
                mCurrentFragment = CameraQuestionFragment.Companion.newInstance(page, colorHex);
                break;
            case INVITE_FRIEND:
                mCurrentFragment = InviteFragment.Companion.newInstance(page, colorHex);
                break;
            case RATE:
                mCurrentFragment = RateFragment.Companion.newInstance(page, colorHex);
                break;
            case FOLLOW_US_INSTAGRAM:
                mCurrentFragment = InstagramFragment.Companion.newInstance(page, colorHex);
                break;
            default:
                mCurrentFragment = NoTypeFragment.newInstance(page, colorHex);
                break;
        }
        // If the chosen factory yields no fragment, the page is treated as finished and the flow
        // moves on.
        if (mCurrentFragment != null) {
            changeFragment(mCurrentFragment, page);
        } else {
            onPageFinished();
        }

    }

    /**
     * Returns the game for currentGame and advances the rotation. For example, 1 gives 2048 and
     * stores 2, 2 gives tic-tac-toe and wraps to 0, and 0 or any other value gives snake and
     * stores 1.
     */
    private BaseFragment getNextGame(Page page, String colorHex) {
        switch (currentGame) {
            case 1:
                incrementCurrentGame();
                return Game2048Fragment.newInstance(page, colorHex);
            case 2:
                incrementCurrentGame();
                return TicTacToeFragment.newInstance(page, colorHex);
            case 0:
            default:
                incrementCurrentGame();
                return GameSnakeFragment.newInstance(page, colorHex);
        }
    }

    private void incrementCurrentGame() {
        currentGame++;
        if (currentGame > 2)
            currentGame = 0;
        mApp.getPrefs().setLastGamePlayed(currentGame);
    }

    private void noPageSupport() {
        Toast.makeText(this, "Thanks you for playing!", Toast.LENGTH_LONG).show();
    }

    /**
     * The outgoing fragment fades out over the exit time, and the incoming one waits that long
     * before fading in, so the two never overlap.
     */
    private void changeFragment(BaseFragment fragment, final Page page) {
        // Reference to the currently loaded fragment
        BaseFragment oldFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (oldFragment != null) {
            Fade fadeOut = new Fade();
            fadeOut.setDuration(FADE_EXIT_DEFAULT_TIME);
            oldFragment.setExitTransition(fadeOut);
        }

        Fade fadeIn = new Fade();
        fadeIn.setStartDelay(FADE_EXIT_DEFAULT_TIME);
        fadeIn.setDuration(FADE_DEFAULT_TIME);
        fragment.setEnterTransition(fadeIn);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // Commits even after the activity state is saved, so a switch made late, for example from
        // a purchase callback, does not throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a fixed initial count, then keeps listening and updates the label on every change of
     * settings/playing_now; the stored value must be a whole number, because the snapshot value is
     * cast to long.
     */
    public void queryNowPlaying() {
        Query query = FirebaseDatabase.getInstance().getReference("settings").child("playing_now");
        textViewNowPlaying.setText(getString(R.string.playing_now, 3000));
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    long playingNow = (long) dataSnapshot.getValue();
                    textViewNowPlaying.setText(getString(R.string.playing_now, playingNow));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Only the share button follows this visibility; the sound button is handled separately in
     * shareImage.
     */
    public void showMainButtons(int visibility) {
        if (imageViewShare.getVisibility() == visibility)
            return;
        imageViewShare.setVisibility(visibility);
    }

    /**
     * Shows the share overlay and hides both buttons, waits 100 ms so the screen is redrawn before
     * the screenshot of mainRoot, and restores everything after one second.
     */
    private void shareImage() {
        rootShare.setVisibility(View.VISIBLE);
        showMainButtons(View.GONE);
        imageViewSound.setVisibility(View.GONE);
        speak("Share");
        logEvent("share", mDataManager.getCurrentPage() + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.takeScreenShot(MainActivity.this, mainRoot);
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showMainButtons(View.VISIBLE);
                imageViewSound.setVisibility(View.VISIBLE);
                rootShare.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Results arriving when no fragment is shown are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment == null)
            return;
        if (requestCode == CAMERA_REQUEST) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
