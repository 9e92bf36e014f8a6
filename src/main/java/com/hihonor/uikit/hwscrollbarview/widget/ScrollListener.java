package com.hihonor.uikit.hwscrollbarview.widget;

import android.widget.AbsListView;

/**
 * Scroll listener that refreshes the scrollbar when an AbsListView scrolls.
 *
 * @hide
 */
class ScrollListener implements AbsListView.OnScrollListener {

    public HwScrollbarView scrollbarView;

    public AbsListView listView;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // nothing to do.
    }

    /**
     * Both fields must be set before registration. The stored listView is reported instead of the
     * callback's view, and all offsets are passed as zero.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        scrollbarView.onScrollableViewScrollChanged(listView, 0, 0, 0, 0);
    }
}
