package com.garbenix.bored;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each kind of page opens inside MainActivity and leads to the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static final String NEXT = "What colour is the sky?";
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        activity = (MainActivity) Device.launch().get();
    }

    @Test
    public void takePictureAsksForTheCameraAndShowsThePhoto() {
        Device.answerPermission(activity, Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent, true);
        Device.show(activity, "{\"type\": 14, \"title\": \"Take a selfie!\", \"button\": \"Next\"}");
        Device.tap(activity, "imageViewCamera");
        Intent request = Device.startedForResult(activity, PackageManager.ACTION_REQUEST_PERMISSIONS).intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        Device.answerPermission(activity, request, true);
        Intent camera = Device.startedForResult(activity, MediaStore.ACTION_IMAGE_CAPTURE).intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Device.idle(100);
        ImageView image = activity.findViewById(R.id.imageViewCamera);
        assertEquals(photo, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewPicture).getVisibility());
        Device.tap(activity, "Next");
        assertEquals(NEXT, Device.title(activity));
    }
}
