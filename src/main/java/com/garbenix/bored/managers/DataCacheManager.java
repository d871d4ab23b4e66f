/*
 * Tracks the player's current level and the next page to show in it, restoring both from prefs in
 * init. getNextPage hands out the level's pages one by one, possibly putting a video-ad page
 * first. Once the pages are used up it calls increaseLevel, which loads the next level's details
 * from prefs or from the Firebase levels node. It then either reports the level ready or asks the
 * attached ActivityFragmentListener to download its zip. init must run first, because it sets the
 * component and ZipManager that most methods use.
 */
package com.garbenix.bored.managers;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.garbenix.bored.callbacks.ActivityFragmentListener;
import com.garbenix.bored.dagger.AppComponent;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.utls.Constants;
import com.garbenix.bored.utls.Utils;
import com.garbenix.bored.utls.ZipManager;

import java.io.File;
import java.util.List;

public class DataCacheManager{


    private static final boolean DEBUG_PAGES = false;
    private final static int DEBUG_LEVEL_PAGE = 0;

    private Level mCurrentLevel;

    /**
     * Negative means not read yet; getMediaFilePath reloads it from prefs in that case.
     */
    private int mCurrentLevelNumber = -1;

    private AppComponent mAppComponent;

    protected FirebaseAuth mAuth;
    protected FirebaseUser currentUser;
    private ActivityFragmentListener mActivityListener;

    /**
     * Index in mCurrentLevel.pages of the next page getNextPage will return; reset to 0 when the
     * level advances.
     */
    private int mCurrentPage = 0;

    public final static int TUTORIAL_LEVEL = 0;
    ZipManager zipManager;

    public Level getCurrentLevel() {
        return mCurrentLevel;
    }



    public void init(Context context, AppComponent component){
        mAppComponent = component;
        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        zipManager = new ZipManager(context);
        mCurrentLevelNumber = mAppComponent.prefs().getCurrentLevel();
        mCurrentPage = mAppComponent.prefs().getCurrentPage();

        // The tutorial level, number 0, is not read from prefs here; initFirstLevel is the method
        // that builds it from Constants instead.
        if(mCurrentLevel == null && !isTutorialLevel()) {
            mCurrentLevel = component.prefs().getLevelDetails(component.prefs().getCurrentLevel());
            Utils.logLevelPages(mCurrentLevel);
        }
        initDebugMode();
    }

    private void logAllPageLevels(){
        if(mCurrentLevel != null)
        for(int i=0;i< mCurrentLevel.pages.size();i++){
            Log.e("page", "page: " + i + " " + mCurrentLevel.pages.get(i).title);
        }
    }
    private void initDebugMode() {
    }

    public void attachListener(ActivityFragmentListener listener){
        this.mActivityListener = listener;
    }

    private boolean isTutorialLevel(){
        return mCurrentLevelNumber == TUTORIAL_LEVEL;
    }

    public void initFirstLevel(Context context) {
        mCurrentLevel = Constants.buildFirstLevel(context);
    }

    public void getPages(String levelId) {

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("levels").child(levelId);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value.
              GenericTypeIndicator<List<Level>> t = new GenericTypeIndicator<List<Level>>() {};
                List<Level> levelResponse = dataSnapshot.getValue(t);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void setLevelResponse(Level l){
        mCurrentLevel = l;
    }

    public Level getLevelResponse(){
        return mCurrentLevel;
    }

    public void updateScore(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("users");

        try{
            myRef.child("12345678901234567890").child("score")
                    .setValue(10);
        }catch (Exception e){
            e.printStackTrace();
        }
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }


    /**
     * Returns a page, a VIDEO_ADD placeholder, or null. The placeholder does not advance
     * mCurrentPage, so the same page is offered again on a later call once the ad check passes.
     * Example: with 3 pages and mCurrentPage 2, it saves 2 to prefs, returns page 2 and moves to
     * 3. The next call finds 3 equal to the size, starts the next level and returns null.
     */
    public Page getNextPage() {
        if(mCurrentLevel != null && mCurrentLevel.pages != null && mCurrentPage < mCurrentLevel.pages.size()){
            Page nextPage = mCurrentLevel.pages.get(mCurrentPage);
            boolean isNeedToWatchVideo = mAppComponent.prefs().isNeedToWatchVideo();
            if(!mAppComponent.prefs().isNoAdsVersion() && isNeedToWatchVideo && !mAppComponent.prefs().isWatchedAddForPage(getCurrentPage())){
                return new Page(Constants.PAGE.VIDEO_ADD.type);
            }
            // Prefs keep the index of the page being returned, before the increment.
            mAppComponent.prefs().setCurrentPageValue(mCurrentPage);
            mCurrentPage++;
            return nextPage;
        }
        else if(mCurrentLevel != null && mCurrentLevel.pages != null && mCurrentPage == mCurrentLevel.pages.size()){
            // Only the exact end triggers the level change; a page index beyond the size just
            // returns null.
            increaseLevel();
        }
        return null;
    }




    /**
     * Resolves the file inside the folder ZipManager keeps for the current level number; the
     * returned File need not exist.
     */
    public File getMediaFilePath(String mediaFileName) {
        if(mCurrentLevelNumber < 0){
            mCurrentLevelNumber = mAppComponent.prefs().getCurrentLevel();
        }
        String dir = zipManager.getDir(ZipManager.getZipFolderNameByLevel(mCurrentLevelNumber));
        return new File(dir, mediaFileName);

    }

    public void increaseLevel() {
        // Based on the level stored in prefs rather than mCurrentLevelNumber, so calling this
        // twice before prefs changes targets the same level both times.
        mCurrentLevelNumber = mAppComponent.prefs().getCurrentLevel() + 1;
        mCurrentPage = 0;
        downloadLevelIfNeeded();
    }

    public void downloadLevelIfNeeded() {
        mCurrentLevel  = mAppComponent.prefs().getLevelDetails(mCurrentLevelNumber);
        if(mCurrentLevel != null) {
            // The fast path needs cached details, an existing folder, the completed flag and an
            // attached listener. If any of these is missing, including the listener, the level is
            // fetched from Firebase again.
            if(isZipFileDownloaded() && mAppComponent.prefs().isLevelDownloadedCompleted(mCurrentLevel.level)) {
                if(mActivityListener != null) {
                    mActivityListener.onLevelIsReady();
                    return;
                }
            }
        }
            FirebaseDatabase
                    .getInstance()
                    .getReference("levels")
                    .child(String.valueOf(mCurrentLevelNumber))
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            GenericTypeIndicator<Level> genericTypeIndicator = new GenericTypeIndicator<Level>() {
                            };
                            try {
                                // An absent node deserializes to null, so setLevel throws at the
                                // latest and the catch below runs.
                                mCurrentLevel = dataSnapshot.getValue(genericTypeIndicator);
                                mAppComponent.prefs().putLevel(mCurrentLevelNumber, mCurrentLevel);
                                mCurrentLevel.setLevel(mCurrentLevelNumber);
                                // A folder left by a download that never completed is fetched again.
                                if (!isZipFileDownloaded() || !mAppComponent.prefs().isLevelDownloadedCompleted(mCurrentLevelNumber)) {
                                    downloadAndUnzipFile();
                                    return;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception in this block, including one from putLevel or
                                // setLevel, ends up here, where the level's folder name is passed
                                // to deleteFolderOnError.
                                zipManager.deleteFolderOnError(ZipManager.getZipFolderNameByLevel(mCurrentLevelNumber));
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
        }

    private boolean isZipFileDownloaded() {
        // Checks only that the folder named for mCurrentLevelNumber exists, which is why both
        // callers also check the completed flag in prefs.
        return zipManager.isZipFolderExists(ZipManager.getZipFolderNameByLevel(mCurrentLevelNumber));
    }

    private void downloadAndUnzipFile() {
        // Without an attached listener nothing is downloaded.
        if(mActivityListener != null){
            mActivityListener.downloadZip(mCurrentLevel);
        }
    }

    public ZipManager getZipManager(){
        return zipManager;
    }

    public int getCurrentPage(){
        return mCurrentPage;
    }
}
