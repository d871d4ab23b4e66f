/*
 * Static helpers: logging a level's page titles, checking the Android version for runtime
 * permissions, and saving a view's picture to the gallery before offering it in a share chooser.
 */
package com.garbenix.bored.utls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.garbenix.bored.R;
import com.garbenix.bored.models.Level;

public class Utils {

    private static final String TAG = "Utils";

    public static void logLevelPages(Level level) {
        // Constants.buildFirstLevel returns null when reading fails, so a null level is logged and
        // skipped here, just like a null page list.
        if (level == null || level.pages == null) {
            Log.e(TAG, "level has no pages");
            return;
        }
        for (int i = 0; i < level.pages.size(); i++) {
            // Each page gives one error-level line, for example "level 0 page 2 " followed by its
            // title.
            Log.e(TAG, "level " + level.level + " page " + i + " " + level.pages.get(i).title);
        }
    }

    /**
     * True on API 23 and above, where permissions are granted at run time.
     */
    public static boolean isDeviceSupportM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Draws the view into an image, saves it to the gallery and offers it to share.
     */
    public static void takeScreenShot(Activity activity, View view) {
        // The bitmap takes the view's current size. A view that has not been laid out yet has a
        // width or height of 0, and createBitmap throws on that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // insertImage returns the saved image's content URI as a string, or null when saving
        // fails. The app name becomes the image's title.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                activity.getString(R.string.app_name), null);
        if (path == null) {
            Log.e(TAG, "screenshot not saved");
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_via)));
    }
}
