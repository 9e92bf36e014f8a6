package com.hihonor.phoneservice.faq.utils;

import android.app.ActionBar;

/**
 * Action bar settings of the FAQ pages.
 */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    /**
     * Shows or hides the home (back) arrow.
     */
    public static void setHomeEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(enabled);
        actionBar.setHomeButtonEnabled(enabled);
    }

    /**
     * Shows or hides the title.
     */
    public static void setTitleEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(enabled);
    }
}
