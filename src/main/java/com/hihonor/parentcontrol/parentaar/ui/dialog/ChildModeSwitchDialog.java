package com.hihonor.parentcontrol.parentaar.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Reminds the parent, after a rule is set, to switch the child's phone to child mode so that the
 * rule takes effect there. showIfNeeded shows it once per bound child; unbinding forgets that.
 */
public final class ChildModeSwitchDialog {
    private static final String TAG = "ChildModeSwitchDialog";

    private static final String PREFS = "child_mode_switch_dialog";

    private ChildModeSwitchDialog() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the reminder (on an activity that is still showing). */
    public static void show(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Logger2.warn(TAG, "show -> no activity to show on");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.child_mode_switch_title)
                .setMessage(R.string.child_mode_switch_message)
                .setPositiveButton(R.string.child_mode_switch_confirm, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Shows the reminder the first time for the current child. */
    public static void showIfNeeded(Context context) {
        if (context == null) {
            return;
        }
        String userId = AccountLoginClient.getInstance().getCacheUserId();
        String key = TextUtils.isEmpty(userId) ? "shown" : "shown_" + userId;
        if (prefs(context).getBoolean(key, false)) {
            return;
        }
        prefs(context).edit().putBoolean(key, true).apply();
        show(context);
    }

    /** Forgets that the reminder was shown for a child (on unbinding). */
    public static void clearRecord(Context context, String userId) {
        if (context == null) {
            return;
        }
        prefs(context).edit().remove(TextUtils.isEmpty(userId) ? "shown" : "shown_" + userId).apply();
    }
}
