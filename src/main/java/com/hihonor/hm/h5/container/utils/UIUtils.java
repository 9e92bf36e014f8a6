package com.hihonor.hm.h5.container.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * View helpers of the h5 container.
 */
public final class UIUtils {
    private UIUtils() {
    }

    /**
     * The activity a view's context belongs to, unwrapping context wrappers; null when there is none.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
