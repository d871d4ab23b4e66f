/*
 * Base activity that sets up shared app objects (application, preferences, a CompositeSubscription
 * for Rx requests), caches the status bar height and runs a runtime-permission flow. A permission
 * counts as granted only when a flag saved in preferences and the system check both agree.
 * requestPermission either sends the user to the app's settings screen or asks the system.
 * onRequestPermissionsResult writes each answer back to preferences and passes it to the
 * onPermissionGranted hook that subclasses override. onCreate must run first, since most methods
 * read mApp or mPref.
 */
package com.garbenix.bored;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.garbenix.bored.callbacks.ActivityFragmentListener;
import com.garbenix.bored.managers.Pref;
import com.garbenix.bored.models.Page;
import com.garbenix.bored.utls.UIUtils;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements ActivityFragmentListener {

    private static final String TAG = "BaseActivity";
    private static final int REQUEST_PERMISSION_CODE = 100;
    private static final int REQUEST_PERMISSION_SETTING = 200;

    /**
     * Created in onCreate and unsubscribed in onDestroy through stopAllRequests; once
     * unsubscribed, an RxJava CompositeSubscription unsubscribes anything added later at once.
     */
    public CompositeSubscription mSubscriptions;
    /**
     * Zero means the height has not been found yet, so a failed lookup is tried again on the next
     * call.
     */
    private int mStatusBarHeight;

    protected TBApplication mApp;
    protected Pref mPref;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = (TBApplication) getApplicationContext();
        mPref = mApp.getPrefs();

        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Reads the platform's status_bar_height dimen by name; when that resource is missing, the id
     * is 0 and the result stays 0.
     */
    public int getStatusBarHeight() {
        if (mStatusBarHeight == 0) {

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return mStatusBarHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAllRequests();
    }

    /**
     * stop subscription Rest request
     */
    public void stopAllRequests() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * True from API 23 (Marshmallow) on, the level where permissions are granted at runtime rather
     * than at install.
     */
    protected boolean isDeviceSupportM() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Keeps only permissions that are not granted. For example, with RECORD_AUDIO and CAMERA
     * passed and only CAMERA granted both in prefs and by the system, the result is
     * [RECORD_AUDIO]. Empty input gives an empty array.
     */
    protected String[] buildPermissionArray(String... permissions) {
        ArrayList<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermissionGranted(permissions[i]) && ContextCompat.checkSelfPermission(this,
                    permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permissions[i]);
            }
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    /**
     * Below API 23 this is always false, because permissions are granted at install there.
     */
    protected boolean isPermissionNeeded(String permission) {
        return isDeviceSupportM() && !isPermissionGranted(permission);
    }

    /**
     * Both the saved flag and the system check must hold. A permission the system grants still
     * reads as not granted until onRequestPermissionsResult has stored its flag.
     */
    public boolean isPermissionGranted(String permission) {
        return TBApplication.getAppComponent().prefs().isPermissionGranted(permission) && ContextCompat
                .checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isAudioPermissionNeeded() {
        if (isPermissionNeeded(permission.RECORD_AUDIO)) {
            return true;
        }
        return false;
    }

    protected void requestPermission(String... permissions) {
        // A null or empty request does nothing, which keeps the permissions[0] reads below in
        // range.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        Log.e(TAG, "requestPermission " + permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            Log.e(TAG, "requestPermission " + permissions[i]);
        }
        // Only a lone permission flagged never-ask-again gets the settings dialog. A
        // multi-permission request always goes to the system, even if some of its entries are
        // flagged.
        if (permissions.length == 1 && mApp.getPrefs()
                .isPermissionNeverAskAgain(permissions[0])) {
            UIUtils.showDialog(this, getString(R.string.storage_denied_page_body),
                    getString(R.string.enable_storage_title),
                    getString(R.string.enable_storage_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's page in system settings; the result returns to
                            // onActivityResult with REQUEST_PERMISSION_SETTING.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            BaseActivity.this.startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        }
                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        } else {
            // Either way the answer arrives in onRequestPermissionsResult under
            // REQUEST_PERMISSION_CODE.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_CODE);
            }
        }
    }

    /**
     * Lets lint accept the API-23 shouldShowRequestPermissionRationale call below.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands a fragment's own request back to that fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's own request code is handled; other codes are left to the super
        // call.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // The system returns an empty result when the request is cancelled, and then
                // nothing is stored.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        mApp.getPrefs().setPermissionGranted(permissions[i], granted);
                        onPermissionGranted(permissions[i], granted);
                        // This is false after "don't ask again" and also for a granted permission,
                        // so both get the flag that requestPermission checks.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            mApp.getPrefs().setPermissionNeverAskAgain(permissions[i], true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called once per permission in a result, after its granted flag is saved; empty by default.
     */
    protected void onPermissionGranted(String permission, boolean granted) {
    }

    /**
     * Empty default for the listener callback; subclasses override it as needed.
     */
    @Override
    public void switchFragment(Page page, String colorHex) {

    }

    @Override
    public void onPageFinished() {

    }
}
