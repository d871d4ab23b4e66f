/*
 * Shows the points a page won, passed in through the arguments, and calls the dismiss listener
 * when the dialog closes. The OK button has no listener of its own: AlertDialog closes itself on a
 * button tap, and that closing reaches onDismiss just as back or an outside tap would.
 */
package com.garbenix.bored.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.garbenix.bored.R;
import com.garbenix.bored.callbacks.OnDialogDismissListener;

/**
 * Tells the player the points a page gave. However it is closed, the listener hears of it.
 */
public class PointsRewardDialog extends DialogFragment {

    private static final String POINTS = "points";
    /**
     * The listener is a plain field and is not kept in the arguments. If the fragment is
     * re-created, it is null until it is set again, and then closing tells no one.
     */
    private OnDialogDismissListener mListener;

    public static PointsRewardDialog newInstance(int points) {
        PointsRewardDialog dialog = new PointsRewardDialog();
        Bundle args = new Bundle();
        // The points are kept in the arguments, so they survive re-creation for onCreateDialog to
        // read.
        args.putInt(POINTS, points);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDismissListener(OnDialogDismissListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.points_won, getArguments().getInt(POINTS)))
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
