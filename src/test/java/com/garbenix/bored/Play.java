/*
 * Runs the app under Robolectric and plays it from standard input: main runs the single play test
 * through JUnitCore and exits with 0 on success and 1 otherwise. play reads one command a line and
 * dispatches it. After each command it calls Device.idle(100) and then device, which stands in for
 * what the system does between commands: it gives game views their surface callbacks, records
 * started intents and answers camera requests. Pending permission requests and activity results
 * wait in fields until allow, deny or back consumes them. screen and shot report what is shown.
 */
package com.garbenix.bored;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The start: runs the app in Robolectric as Android would, then plays it from standard input, one
 * command a line (see README.md). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

    private ActivityController<? extends Activity> controller;
    /**
     * SurfaceViews that have had surfaceCreated. device removes each one that has been detached,
     * calling surfaceDestroyed on it, and shot composites the rest.
     */
    private final Set<SurfaceView> surfaces = new HashSet<>();
    /**
     * Last non-permission intent started, for the intent line of screen.
     */
    private Intent lastIntent;
    /**
     * Activity result still owed to the app. back answers it as cancelled, and device answers
     * camera captures.
     */
    private ShadowActivity.IntentForResult pendingResult;
    /**
     * Permission request still owed an answer. It is consumed by allow or deny.
     */
    private Intent pendingPermission;

    public static void main(String[] args) {
        // Only the play test runs. Failures print their traces to stderr.
        Result result = new JUnitCore().run(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code reflects the JUnit result: 0 if the test passed, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        controller = Device.launch();
        // device runs once before the first command, so the launch's own requests are already
        // recorded.
        device();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // The line is split into a command and the rest. For example "tap Rate us" gives words
            // ["tap", "Rate us"] and arg "Rate us". A blank line trims to "" and matches the empty
            // case.
            String[] words = line.trim().split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "screen":
                        System.out.print(screen());
                        break;
                    case "tap":
                        tap(arg);
                        break;
                    case "swipe":
                        stroke(view("gamePanel"), arg);
                        break;
                    case "draw":
                        stroke(view("drawView"), "right");
                        break;
                    case "back":
                        back();
                        break;
                    case "allow":
                    case "deny":
                        answerPermission(words[0].equals("allow"));
                        break;
                    case "wait":
                        // wait takes a single number and passes it as both arguments. A
                        // non-numeric value throws NumberFormatException, which the catch below
                        // reports.
                        Device.idle(Long.parseLong(arg), Long.parseLong(arg));
                        break;
                    case "shot":
                        shot(arg);
                        break;
                    case "quit":
                        return;
                    // Blank lines and unknown commands skip the idle and the device step that
                    // follow the switch.
                    case "":
                        continue;
                    default:
                        System.out.println("unknown command: " + words[0]);
                        continue;
                }
                Device.idle(100);
                device();
            } catch (RuntimeException | AssertionError e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private Activity activity() {
        return controller.get();
    }

    /**
     * What the device does on its own between commands: it gives game views their surface and the
     * camera app answers a picture request.
     */
    private void device() {
        // Iterates over a copy, because removing from the HashSet while iterating it directly
        // would throw ConcurrentModificationException.
        for (SurfaceView surface : surfaces.toArray(new SurfaceView[0])) {
            if (!surface.isAttachedToWindow()) {
                surfaces.remove(surface);
                for (SurfaceHolder.Callback callback : holder(surface).getCallbacks()) {
                    callback.surfaceDestroyed(surface.getHolder());
                }
            }
        }
        View gamePanel = view("gamePanel");
        // add returns false for a surface already in the set, so surfaceCreated reaches each game
        // view only once.
        if (gamePanel instanceof SurfaceView && surfaces.add((SurfaceView) gamePanel)) {
            SurfaceView surface = (SurfaceView) gamePanel;
            for (SurfaceHolder.Callback callback : holder(surface).getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Permission requests also come through the for-result queue below. They are left out
            // here so the intent line keeps showing the last visible intent.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                lastIntent = started;
            }
        }
        ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
            // Permission requests are answered by allow and deny.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
                pendingPermission = forResult.intent;
            } else {
                lastIntent = forResult.intent;
                pendingResult = forResult;
            }
        }
        // A pending capture is answered at once with a solid-coloured 64×48 bitmap in "data".
        // answer then clears pendingResult, so each capture is answered once.
        if (pendingResult != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(pendingResult.intent.getAction())) {
            Bitmap thumbnail = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            thumbnail.eraseColor(Color.rgb(255, 193, 7));
            answer(Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        }
    }

    private static ShadowSurfaceView.FakeSurfaceHolder holder(SurfaceView surface) {
        // The cast relies on Robolectric's shadow holder, which keeps the callbacks the view
        // registered.
        return (ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder();
    }

    private void answer(int resultCode, Intent data) {
        // Callers check that pendingResult is non-null first. It is cleared before receiveResult,
        // so the request is answered at most once even if receiveResult throws.
        ShadowActivity.IntentForResult request = pendingResult;
        pendingResult = null;
        shadowOf(activity()).receiveResult(request.intent, resultCode, data);
        Device.idle(100);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog is still the latest one. Checking isShowing keeps it from capturing
        // lookups and back.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View view(String textOrId) {
        Dialog dialog = dialog();
        // The dialog is searched first, so a text present both in the dialog and behind it
        // resolves to the dialog.
        View found = dialog != null ? Device.find(dialog.getWindow().getDecorView(), textOrId) : null;
        return found != null ? found : Device.find(activity().getWindow().getDecorView(), textOrId);
    }

    private void tap(String textOrId) {
        View view = view(textOrId);
        if (view == null) {
            throw new AssertionError("nothing shown to tap: " + textOrId);
        }
        view.performClick();
    }

    /**
     * A finger stroke across the middle of the view, toward the given side.
     */
    private void stroke(View view, String direction) {
        if (view == null) {
            throw new AssertionError("no such view on screen");
        }
        // Each side maps to an offset of 100 along one axis. For example "left" gives dx -100 and
        // dy 0, while an unknown word leaves both 0 and is rejected.
        float dx = direction.equals("left") ? -100 : direction.equals("right") ? 100 : 0;
        float dy = direction.equals("up") ? -100 : direction.equals("down") ? 100 : 0;
        if (dx == 0 && dy == 0) {
            throw new AssertionError("swipe up, down, left or right");
        }
        Device.stroke(view, dx, dy);
    }

    /**
     * Back answers an open login or other activity as cancelled, closes an open dialog, or goes to
     * the activity.
     */
    private void back() {
        // The order matters: an owed activity result comes first, then an open dialog, and only
        // then the activity's own back handling.
        Dialog dialog = dialog();
        if (pendingResult != null) {
            answer(Activity.RESULT_CANCELED, null);
        } else if (dialog != null) {
            dialog.cancel();
        } else {
            activity().onBackPressed();
        }
    }

    /**
     * Answers the pending permission request as the system dialog does: the app pauses while it
     * shows, gets the result, and resumes.
     */
    private void answerPermission(boolean allow) {
        if (pendingPermission == null) {
            throw new AssertionError("no permission request");
        }
        Intent request = pendingPermission;
        pendingPermission = null;
        // The pause and resume make the app go through the lifecycle the system dialog causes, so
        // code in onResume runs after the answer.
        controller.pause();
        Device.answerPermission(activity(), request, allow);
        controller.resume();
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        // Output is the window's texts, then any dialog, toast, speech and intent lines. The "--"
        // line ends each screen.
        texts(activity().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
            out.append("spoken: ").append(shadowOf(tts).getLastSpokenText()).append('\n');
        }
        if (lastIntent != null) {
            out.append("intent: ").append(lastIntent.getAction()).append(' ').append(lastIntent.getData());
            Bundle extras = lastIntent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    out.append(' ').append(key).append('=')
                            .append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
                }
            }
            out.append('\n');
        }
        return out.append("--\n").toString();
    }

    /**
     * The shown views' texts in order; views without text that take taps by their id name.
     */
    private static void texts(View view, StringBuilder out) {
        // A hidden or fully transparent view is skipped together with all of its children, because
        // the return comes before the recursion.
        if (!view.isShown() || view.getAlpha() == 0) {
            return;
        }
        String id = Device.idName(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Device.idName gives an empty string for a view without an id name, so such a view
            // prints its text alone.
            out.append(((TextView) view).getText()).append(id.isEmpty() ? "" : "  [" + id + "]").append('\n');
        } else if (!id.isEmpty() && (view.hasOnClickListeners() || view instanceof ImageView || view instanceof SurfaceView)) {
            out.append('[').append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = activity().getWindow().getDecorView();
        // The bitmap has the decor view's size. createBitmap throws IllegalArgumentException if
        // that size is zero, as it is before layout.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // The device puts each surface's picture in its place.
        for (SurfaceView surface : surfaces) {
            // Each surface is drawn into its own bitmap at its size and placed at its window
            // offset. For example, at (0, 120) its top-left lands 120 px down.
            Bitmap picture = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
            surface.draw(new Canvas(picture));
            int[] at = new int[2];
            surface.getLocationInWindow(at);
            canvas.drawBitmap(picture, at[0], at[1], null);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
