/*
 * Presenter that drives level content for MainView through two AsyncTasks. getLevelZip downloads a
 * level archive from the level's zip URL and extracts it into that level's folder. On success it
 * records the level in preferences. getFirstLevel extracts the bundled zip0.zip from assets if its
 * folder is missing. Both tasks toggle the view's loading indicator and end with a view callback
 * on the main thread. getLevels runs the interactor's observable through an RxJava subscriber that
 * produces no view callback.
 */
package com.garbenix.bored.mvp.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.api.NetworkChecker;
import com.garbenix.bored.api.requests.AppSubscriber;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.base.AbstractPresenter;
import com.garbenix.bored.mvp.base.BaseView;
import com.garbenix.bored.mvp.interactors.GetAllDataInteractor;
import com.garbenix.bored.mvp.views.MainView;
import com.garbenix.bored.utls.ZipManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAllDataPresenterImpl extends AbstractPresenter<MainView> implements GetAllDataPresenter {

    private GetAllDataInteractor mGetDataInteractor;
    private MainView mMainView;
    private NetworkChecker mNetworkChecker;

    public GetAllDataPresenterImpl(Context context, MainView view) {
        super(context);
        mGetDataInteractor = new GetAllDataInteractor();
        // When view is null, mMainView stays null; getLevelZip and getFirstLevel hand that field
        // straight to their tasks.
        if (view != null) {
            mMainView = view;
        }
        mNetworkChecker = TBApplication.getAppComponent().networkChecker();
    }

    @Override
    public void getLevels() {
        // Work is subscribed on the io scheduler and delivered on the Android main thread. The
        // subscription is handed to the base presenter through addSubscription.
        addSubscription(mGetDataInteractor.getLevelResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLevelsSubscriber()));
    }

    /**
     * onNext only defers to AppSubscriber. Completion and errors are swallowed, so nothing reaches
     * the view either way.
     */
    private AppSubscriber<Level> getLevelsSubscriber() {
        return new AppSubscriber<Level>() {
            @Override
            public void onNext(@Nullable Level item) {
                super.onNext(item);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
    }

    public void getLevelZip(Level level) {
        // Loading is shown here, before the task starts, and is hidden in the task's onPostExecute
        // whatever the outcome.
        mMainView.showLoading(true);
        new DownloadFileAsync(mApp.getDataCacheManager().getZipManager(), mMainView).execute(level);
    }

    public void getFirstLevel() {
        // Unlike getLevelZip, the loading indicator is switched on inside the task's onPreExecute.
        new UnZipTaskAsync(mApp.getDataCacheManager().getZipManager(), mMainView).execute();
    }

    @Nullable
    @Override
    public List<BaseView> getViews() {
        // No views are exposed to the base presenter; the annotation marks null as an expected
        // result.
        return null;
    }


    /**
     * Reads level.zip from the network and unpacks it directly into the folder for that level
     * number. The task result is the level number, or -1 when the download or unzip failed.
     */
    class DownloadFileAsync extends AsyncTask<Level, String, Integer> {
        ZipManager zipManager;
        MainView mainView;

        public DownloadFileAsync(ZipManager zipManager, MainView mainView) {
            this.zipManager = zipManager;
            this.mainView = mainView;
        }

        /**
         * Only params[0] is read, so execute must receive at least one Level. level.level picks
         * the target folder, and that folder is deleted again if anything throws.
         */
        @Override
        protected Integer doInBackground(Level... params) {
            Level level = params[0];
            try {
                URL url = new URL(level.zip);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                // The folder name comes from the level number, so the same level always extracts
                // into the same directory, on top of any earlier files.
                String outputFolder = zipManager.getDir(ZipManager.getZipFolderNameByLevel(level.level));
                // The data is read from a new stream opened with url.openStream, not from the
                // connection opened above. unzipFile handles its own failures and returns -1, so
                // this catch sees only errors raised before extraction starts.
                return unzipFile(new BufferedInputStream(url.openStream()), outputFolder, level.level);

            } catch (Exception e) {
                Log.e("error", "e:" + e.getMessage());
                zipManager.deleteFolderOnError(ZipManager.getZipFolderNameByLevel(level.level));
            }
            return -1;
        }

        /**
         * Writes each regular entry under destDir and skips directories and macOS metadata
         * entries. Any exception deletes the level folder and returns -1; otherwise returns level.
         */
        private int unzipFile(InputStream is, String destDir, int level) {
            try {
                ZipInputStream zis = new ZipInputStream(is);
                BufferedOutputStream dest = null;
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    //skip file if it is macos folder
                    if(!ze.getName().startsWith("._") && !ze.getName().startsWith("__MACOSX") && !ze.isDirectory()) {
                        File file = new File(destDir, ze.getName());
                        //skip entries that would be written outside the destination folder
                        if (destDir != null && !file.getCanonicalPath()
                                .startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                            zis.closeEntry();
                            continue;
                        }
                        //create the parent directory structure if needed
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());
                        dest = new BufferedOutputStream(fout);
                        //write the current file to the destination
                        int count;
                        // Copies in 1 KB chunks until read returns -1 at the end of the current
                        // entry.
                        byte[] buffer = new byte[1024];
                        while ((count = zis.read(buffer)) != -1) {
                            dest.write(buffer, 0, count);
                        }
                        zis.closeEntry();
                        dest.close();
                        fout.close();
                 }
                    // Runs for written, metadata and directory entries alike. After a written
                    // entry it has no data left to skip, so calling it a second time changes
                    // nothing.
                    zis.closeEntry();
                }
                zis.close();
            } catch (Exception e) {
                //if something goes wrong delete this folder for download for current level
                zipManager.deleteFolderOnError(ZipManager.getZipFolderNameByLevel(level));
                // A partial extraction is removed so a later attempt starts from an empty folder.
                return -1;
            }
            return level;
        }

        @Override
        protected void onPostExecute(Integer param) {
            super.onPostExecute(param);
            mainView.onLevelResponse(null);
            mainView.showLoading(false);
            if (param != null && param >= 0) {
                mApp.getPrefs().setCurrentLevelValue(param);
                mApp.getPrefs().setLevelDownloadedCompleted(param);
            }
        }
    }

    /**
     * Extracts the bundled first-level archive off the main thread and always reports back through
     * onFirstLevelResponse.
     */
    class UnZipTaskAsync extends AsyncTask<Level, String, String> {
        ZipManager zipManager;
        MainView mainView;


        public UnZipTaskAsync(ZipManager zipManager, MainView mainView) {
            this.zipManager = zipManager;
            this.mainView = mainView;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mainView.showLoading(true);
        }


        @Override
        protected String doInBackground(Level... params) {
            try {
                // Extraction is skipped when the zip0.zip folder already exists, so repeat calls
                // only toggle loading and notify the view.
                if (!zipManager.isZipFolderExists("zip0.zip")) {
                    zipManager.unzipFromAssets("zip0.zip");
                }
            } catch (Exception e) {
                // Errors are only logged. onPostExecute still runs and notifies the view as if the
                // first level were ready.
                Log.e("error", "e:" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String param) {
            mainView.onFirstLevelResponse();
            mainView.showLoading(false);
        }
    }

}
