/*
 * Shows a dialog unless it is null, already showing, or bound to an activity that is finishing or
 * destroyed; findActivity finds that activity from the dialog's context.
 */
package com.hihonor.phoneservice.faq.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows dialogs only while their page can still hold them.
 */
public final class FaqDialogUtil {
    private FaqDialogUtil() {
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    private static Activity findActivity(Context context) {
        // Unwraps context wrappers until an Activity is met; when none is found, showDialog shows
        // the dialog without the page check.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
