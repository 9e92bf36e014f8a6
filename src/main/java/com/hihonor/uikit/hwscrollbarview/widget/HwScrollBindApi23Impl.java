/*
 * Binds a scrollable view to an HwScrollbarView on API 23 and above by registering the view with
 * the scrollbar and passing each of the view's scroll-change callbacks on to it. This class
 * accepts a view that is not an HnBlurContentInterface and only logs an error, while the base
 * class refuses such a view. It also binds a plain ScrollView. For HnBlurContentInterface views it
 * also passes each over-scroll on as a change with all coordinates set to zero.
 */
package com.hihonor.uikit.hwscrollbarview.widget;

import android.os.Build;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * Scroll binding for {@link HwScrollbarView} on API 23 and above.
 *
 * @hide
 */
public class HwScrollBindApi23Impl extends HwScrollBindBaseImpl {
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bindView(View scrollableView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {
        // This check only logs; binding goes ahead for any view.
        if (!(scrollableView instanceof HnBlurContentInterface)) {
            HnLogger.e(
                    "HwScrollBindApi23Impl",
                    "The scrollableView is not HwRecyclerView, scrollableView = " + scrollableView);
        }
        attachScrollbar(scrollableView, hwScrollbarView, isNeedShowScroller);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bindScrollView(ScrollView scrollView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {
        attachScrollbar(scrollView, hwScrollbarView, isNeedShowScroller);
    }

    /**
     * The API 23 requirement comes from View.setOnScrollChangeListener, which is used below.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void attachScrollbar(View target, final HwScrollbarView scrollbarView, boolean isNeedShowScroller) {
        // A null view or scrollbar makes the call do nothing, and nothing is logged.
        if (target == null || scrollbarView == null) {
            return;
        }
        scrollbarView.setScrollableView(target, isNeedShowScroller);
        // View keeps a single scroll-change listener, so this replaces any listener the view
        // already had.
        target.setOnScrollChangeListener(
                new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View scrollView, int x, int y, int oldX, int oldY) {
                        scrollbarView.onScrollableViewScrollChanged(scrollView, x, y, oldX, oldY);
                    }
                });
        if (target instanceof HnBlurContentInterface) {
            ((HnBlurContentInterface) target)
                    .setViewOverScrollListenerForScrollBar(
                            new HnOnOverScrollListener() {
                                @Override
                                public void onOverScrollStart() {}

                                @Override
                                public void onOverScrolled(float distance) {
                                    // The captured target is passed here, since the over-scroll
                                    // callback supplies only a distance.
                                    scrollbarView.onScrollableViewScrollChanged(target, 0, 0, 0, 0);
                                }

                                @Override
                                public void onOverScrollEnd() {}
                            });
        }
    }
}
