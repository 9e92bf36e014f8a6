package com.hihonor.crowdtestsdk.task.util;

import android.app.Application;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.beta.common.AppContext;

/**
 * Static helpers of the task module.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The application the SDK was started with (AppContext holds its context).
     *
     * @return Application
     */
    public static Application getApp() {
        return (Application) AppContext.getContext().getApplicationContext();
    }

    /**
     * Stretches the dialog's window to the full screen width.
     *
     * @param dialog a shown dialog
     */
    public static void setMatchDialog(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
