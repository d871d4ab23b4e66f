/*
 * Adds startup work for game screens: it sets up the ad SDK with the stored device id, gets
 * Firebase auth and builds the view and presenter used to fetch data. If nothing is cached and the
 * saved level is the tutorial, it asks the presenter for the first level. The response fills the
 * cache and then calls the onLevelIsReady hook. Most IGetDataCallback methods are empty defaults
 * for subclasses, and resume and pause are passed on to the ad SDK.
 */
package com.garbenix.bored;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ironsource.mediationsdk.IronSource;
import com.garbenix.bored.callbacks.IGetDataCallback;
import com.garbenix.bored.managers.DataCacheManager;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.presenters.GetAllDataPresenterImpl;
import com.garbenix.bored.mvp.views.MainView;

public class BaseTBActivity extends BaseActivity implements IGetDataCallback {
    protected FirebaseAuth mAuth;
    protected FirebaseUser currentUser;

    protected DataCacheManager mDataManager;
    protected GetAllDataPresenterImpl mGetAllDataPresenter;
    MainView mMainView;

    /**
     * Read once in onCreate, so later preference changes are not seen here.
     */
    private int mCurrentLevelNumber;
    /**
     * Created lazily by showLoading and dismissed in onDestroy.
     */
    ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = (TBApplication) getApplicationContext();

        // The stored device id is set as the ad user id before init.
        IronSource.setUserId(mApp.getPrefs().getDeviceId());
        IronSource.init(this, TBApplication.IRON_SOURCE_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.OFFERWALL,
                IronSource.AD_UNIT.INTERSTITIAL);

        mAuth = FirebaseAuth.getInstance();

        mMainView = new MainView(this, this);
        // Built before initDataBaseLevel, which may call it straight away.
        mGetAllDataPresenter = new GetAllDataPresenterImpl(this, mMainView);
        mDataManager = mApp.getDataCacheManager();
        // Must be read before initDataBaseLevel, because isTutorialLevel compares it with TUTORIAL_LEVEL.
        mCurrentLevelNumber = mApp.getPrefs().getCurrentLevel();
        initDataBaseLevel();
    }

    private void initDataBaseLevel() {
        // Both conditions must hold. With a cached level, or with a saved level past the tutorial,
        // nothing is fetched and onLevelIsReady is not called from here.
        if (mDataManager.getCurrentLevel() == null && isTutorialLevel()) {
            mGetAllDataPresenter.getFirstLevel();
        }
    }

    @Override
    public void onFirstLevelResponse() {
        // The cache is filled before the hook runs, so subclasses see the first level in place.
        mDataManager.initFirstLevel(BaseTBActivity.this);
        onLevelIsReady();
    }

    private boolean isTutorialLevel() {
        return mCurrentLevelNumber == DataCacheManager.TUTORIAL_LEVEL;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cache the signed-in user (null if nobody is signed in).
        currentUser = mAuth.getCurrentUser();
    }

    @Override
    public void speak(String sentence) {

    }

    @Override
    public void makeSoundButtonTap() {

    }

    @Override
    public void makeSoundCorrect() {

    }

    @Override
    public void makeSoundWrong() {

    }

    @Override
    public void makeSound(int res) {

    }

    @Override
    public void stopSound() {

    }

    @Override
    public void onLevelIsReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // IronSource needs the activity's resume and pause events to track it.
        IronSource.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A loading dialog still up would outlive the activity's window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void updatePoints() {

    }

    @Override
    public void purchaseClicked(int purchaseType) {
    }

    @Override
    public void showLoading(boolean show) {
        // One dialog is built and reused. It cannot be cancelled, so the back key cannot close it
        // while a level loads.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading level.. Please dont close the game!.");
            mProgressDialog.setCancelable(false);
        }
        if (show) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onLevelDownload(Level level) {
        // A downloaded level ends at the same readiness hook as the first-level path.
        onLevelIsReady();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it shows the confirmation from exitByBackKey.
        exitByBackKey();
    }

    protected void exitByBackKey() {

        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit application?").setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            // close the activity when the button is clicked
                            public void onClick(DialogInterface dialog, int which) {
                                BaseTBActivity.this.finish();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    // AlertDialog buttons dismiss the dialog on their own, so an empty listener
                    // just closes it.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    protected void logEvent(String eventName, String name) {
        // The event carries a single tb_name parameter with the given name.
        Bundle bundle = new Bundle();
        bundle.putString("tb_name", name);
        mApp.getFirebaseAnalytics().logEvent(eventName, bundle);
    }

    @Override
    public void downloadZip(Level level) {

    }
}
