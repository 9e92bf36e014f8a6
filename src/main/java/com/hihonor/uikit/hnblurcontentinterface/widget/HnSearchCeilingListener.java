package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.view.View;

/**
 * Search Ceiling listener for search
 *
 */
public interface HnSearchCeilingListener {
    /**
     * show search ceiling callback
     *
     * @param view Intercept the event of the view
     */
    default void onCeilingShown(View view) {
    }

    /**
     * hide search ceiling callback
     *
     * @param view Intercept the event of the view
     */
    default void onCeilingHidden(View view) {
    }

    /**
     * onFocusChange when search ceiling
     *
     * @param view Intercept the event of the view
     * @param hasFocus has focus
     */
    default void onFocusChange(View view, boolean hasFocus) {
    }
}
