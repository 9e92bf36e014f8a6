/*
 * Applies action bar settings for the feedback pages; every method does nothing when the action
 * bar is null.
 */
package com.hihonor.phoneservice.feedback.photolibrary.internal.utils;

import android.app.ActionBar;
import android.view.View;

/**
 * Action bar settings of the feedback pages.
 */
public final class ActionBarExCompat {
    private ActionBarExCompat() {
    }

    public static void setDisplayHomeAsUpEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public static void setHomeButtonEnabled(ActionBar actionBar, boolean enabled) {
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public static void setTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Shows the given view in place of the action bar's own title.
     */
    public static void setTitleView(ActionBar actionBar, View titleView) {
        if (actionBar == null || titleView == null) {
            return;
        }
        // Only a view without a parent is set, since adding a view that already sits in a parent
        // would throw; a second call with the view already in the bar leaves the bar unchanged.
        if (titleView.getParent() == null) {
            actionBar.setCustomView(titleView);
            actionBar.setDisplayShowCustomEnabled(true);
            // The custom view takes the title's place, so the built-in title is hidden.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
}
