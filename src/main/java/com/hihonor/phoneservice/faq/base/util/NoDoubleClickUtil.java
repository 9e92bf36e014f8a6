package com.hihonor.phoneservice.faq.base.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a second tap on the same view within a short time from a real one.
 */
public final class NoDoubleClickUtil {
    static final long MIN_CLICK_DELAY_TIME = 500L;

    private static long lastClickTime;

    private static int lastViewId = View.NO_ID;

    private NoDoubleClickUtil() {
    }

    /**
     * @return true if the same view was tapped less than MIN_CLICK_DELAY_TIME ago
     */
    public static synchronized boolean isDoubleClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        boolean isDouble = id == lastViewId && now - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        lastViewId = id;
        return isDouble;
    }
}
