package com.hihonor.uikit.hwswiperefreshlayout.widget;

/**
 * The interface Hw swipe refresh over swipe view.
 */
public interface HwOverSwipeRefreshListener {
    /**
     * on over swipe
     *
     * @param overSwipeOffset the over swipe offset
     */
    void onOverSwipe(int overSwipeOffset);
}
