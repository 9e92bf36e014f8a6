/*
 * Builds the alert on the given activity each time show() is called: the agree button hands its
 * click to the caller's listener, and cancel only closes the dialog.
 */
package com.hihonor.membercard.location.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hihonor.membercard.R;

/**
 * Asks the user whether the web page may use the location; the listener gets the confirm click.
 */
public class LocationDialogHelper {

    private final Activity activity;
    private final DialogInterface.OnClickListener confirmListener;

    public LocationDialogHelper(Activity activity, DialogInterface.OnClickListener confirmListener) {
        this.activity = activity;
        this.confirmListener = confirmListener;
    }

    public void show() {
        // A finishing or destroyed activity has no live window to attach a dialog to, so the call
        // returns without showing anything and the confirm listener is never reached.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mc_location_dialog_title)
                .setMessage(R.string.mc_location_dialog_content)
                .setPositiveButton(R.string.mc_location_dialog_agree, confirmListener)
                .setNegativeButton(R.string.mc_location_dialog_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
