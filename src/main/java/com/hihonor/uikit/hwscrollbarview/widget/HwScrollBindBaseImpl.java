/*
 * Binds only HnBlurContentInterface views to a scrollbar. Updates reach the scrollbar solely
 * through the view's over-scroll listener for the scrollbar, and each over-scroll is reported as a
 * change with zero coordinates. bindScrollView is empty here, so binding a ScrollView depends on a
 * subclass such as the API 23 implementation.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.ScrollView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * base bind view implement
 *
 * @hide
 */
public class HwScrollBindBaseImpl implements HwScrollBind {

    @Override
    public void bindView(View scrollableView, final HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {
        // A view of any other type is rejected before the scrollbar null check, so nothing is
        // registered for it.
        if (!(scrollableView instanceof HnBlurContentInterface)) {
            HnLogger.e(
                    "HwScrollBindBaseImpl",
                    "The scrollableView is not HwRecyclerView, scrollableView = " + scrollableView);
            return;
        }
        if (hwScrollbarView == null) {
            HnLogger.e("HwScrollBindBaseImpl", "The hwScrollbarView is null");
            return;
        }
        hwScrollbarView.setScrollableView(scrollableView, isNeedShowScroller);
        // This local copy is the reference the anonymous listener captures and reports back to the
        // scrollbar.
        final View bindView = scrollableView;
        ((HnBlurContentInterface) scrollableView)
                .setViewOverScrollListenerForScrollBar(
                        new HnOnOverScrollListener() {
                            @Override
                            public void onOverScrolled(float distance) {
                                hwScrollbarView.onScrollableViewScrollChanged(bindView, 0, 0, 0, 0);
                            }

                            @Override
                            public void onOverScrollStart() {}

                            @Override
                            public void onOverScrollEnd() {}
                        });
    }

    /**
     * Empty here, so a ScrollView gets neither registration nor a listener from this class.
     */
    @Override
    public void bindScrollView(ScrollView scrollView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {}
}
