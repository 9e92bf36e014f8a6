/*
 * Decides whether a click is a fast repeat by keeping the time of the last accepted click for each
 * view id in a shared ten-entry LRU cache, then rejecting any click within 800 ms of it.
 */
package com.hihonor.membercard.listener;

import android.util.LruCache;
import android.view.View;

/**
 * 防止连续点击，统一点击监听，防抖处理
 */
public class NoDoubleClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 800;
    public static final LruCache<Integer, Long> clickTimes = new LruCache<>(10);

    /**
     * 是否是快速点击（800ms内点击是快速点击）
     *
     * @param view 要点击的view
     * @return true 是快速点击
     */
    public static boolean isFastClick(View view) {
        // A null view is treated as a fast click, so the caller drops it.
        if (view == null) {
            return true;
        }
        // Views with the same id share one entry, and an id evicted from the cache counts as a
        // first click again.
        Integer viewId = view.getId();
        long currentTime;
        Long time = clickTimes.get(viewId);
        // nanoTime gives a monotonic millisecond clock; for example, after a click accepted at
        // 1000, a click at 1800 is fast because 800 is inclusive, while a click at 1801 is
        // accepted.
        currentTime = System.nanoTime() / 1_000_000L;
        if (time != null) {
            //如果时间差小于最小点击延迟时间，则认为是快速点击
            if ((currentTime - time) <= MIN_CLICK_DELAY_TIME) {
                // The stored time is not refreshed here, so the window is measured from the last
                // accepted click.
                return true;
            } else {
                //更新上次点击时间
                clickTimes.put(viewId, currentTime);
                return false;
            }
        } else {
            //记录第一次点击
            clickTimes.put(viewId, currentTime);
            return false;
        }
    }
}
