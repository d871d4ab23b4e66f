/*
 * Builds and shows a two-button support-library AlertDialog in one call.
 */
package com.garbenix.bored.utls;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class UIUtils {

    /**
     * Shows a dialog with a title, a body and two buttons.
     */
    public static void showDialog(Activity activity, String body, String title,
                                  String okText, DialogInterface.OnClickListener okListener,
                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        // show() creates and displays the dialog at once, and the given listeners run when their
        // buttons are tapped.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}
