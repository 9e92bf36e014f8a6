package com.hihonor.uikit.hwscrollbarview.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurContentInterface;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import hihonor.android.widget.HwSafeInsetsShareable;

/**
 * Helper class for {@link HwScrollbarView}.
 *
 * @hide
 */
public class HwScrollbarHelper {
    /**
     * These are static, so all scrollbars share one edge flag and one pending scroll.
     */
    public static boolean nearEdge = false;

    public static int edgeThreshold = 1;

    public static Runnable pendingScroll;

    /**
     * Select an item from the list view, and set the selected position to the top and the item offset
     *
     * @param listView abstract list view
     * @param top the selected position
     * @param offset the item offset
     */
    public static void selectListItem(AbsListView listView, final int top, final int offset) {
        setSelectionFromTop(listView, top, offset);
    }

    /**
     * Fast scrolling scrollableView
     *
     * @param scrollableView scrollable view
     * @param targetView view used to post the scroll
     * @param x scroll the x distance
     * @param y scroll the y distance
     * @param ratio the ratio of the scroller
     */
    public static void fastScrollTo(
            final HnBlurContentInterface scrollableView,
            final View targetView,
            final int x,
            final int y,
            float ratio) {
        // Start offsets are read before any jump so the posted runnable can subtract the distance
        // the jump already covered.
        final int startX = scrollableView.computeViewHorizontalScrollOffset();
        final int startY = scrollableView.computeViewVerticalScrollOffset();
        int itemCount = scrollableView.getAdapterItemCount();
        int firstPos = scrollableView.getAdapterFirstVisibleIndex();
        int lastPos = scrollableView.getAdapterLastVisibleIndex();
        // With itemCount 100 and ratio 0.5 the goal is 50. With edgeThreshold 1, nearEdge holds
        // for goals of 1 or less, or 98 or more.
        int goalPos = (int) (itemCount * ratio);
        nearEdge = goalPos <= edgeThreshold || goalPos >= itemCount - edgeThreshold - 1;
        if (Float.compare(ratio, 1.0f) == 0) {
            // a ratio of 1 maps to itemCount, so step back to the last index
            goalPos -= 1;
        }
        // The view jumps to an item only when the goal is off screen and away from both edges.
        // Near the edges the relative scroll alone moves the view.
        if (!nearEdge && (goalPos < firstPos || goalPos > lastPos)) {
            scrollableView.scrollViewToPosition(goalPos);
        }
        // Cancelling the earlier runnable means only the latest fast-scroll distance is applied.
        if (pendingScroll != null) {
            targetView.removeCallbacks(pendingScroll);
        }
        // The runnable is posted so it runs after scrollViewToPosition has moved the view and the
        // covered distance can be measured.
        pendingScroll =
                new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // The preRunMethod and sufRunMethod calls must stay first and last so they
                        // bracket the whole body.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // If y is 500 and the jump already moved 300, only 200 more is scrolled.
                        int endX = scrollableView.computeViewHorizontalScrollOffset();
                        int endY = scrollableView.computeViewVerticalScrollOffset();
                        // scroll only the part of the distance not already covered since the start
                        scrollableView.scrollViewBy(x - (endX - startX), y - (endY - startY));
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                };
        targetView.post(pendingScroll);
    }

    /**
     * Check whether the {@link HwScrollbarView} can be bound to scrollView.
     *
     * @param scrollView The ScrollView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @return Whether the scrollbar is be bound to scrollView.
     */
    public static boolean canBindScrollbar(View scrollView, HwScrollbarView hwScrollbarView) {
        if (scrollView == null || hwScrollbarView == null) {
            return false;
        }
        // A scrollbar that already reports a scrollable view is refused.
        if (hwScrollbarView.getScrollableView() != null) {
            return false;
        }
        return true;
    }

    /**
     * Share {@link HwScrollbarView} insets.
     *
     * @param scrollView The ScrollView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     */
    public static void shareSafeInsets(View scrollView, HwScrollbarView hwScrollbarView) {
        // This is a no-op for views that do not implement HwSafeInsetsShareable.
        if (scrollView instanceof HwSafeInsetsShareable) {
            ((HwSafeInsetsShareable) scrollView).addSharedView(hwScrollbarView, 1);
        }
    }

    /**
     * Set the selection of the list view with the given offset from the top.
     *
     * @param listView The AbsListView to select in.
     * @param top the selected position
     * @param offset the item offset
     */
    public static void setSelectionFromTop(AbsListView listView, int top, int offset) {
        listView.setSelectionFromTop(top, offset);
    }

    /**
     * Bind the scrollView to {@link HwScrollbarView} that need to show the scrollbar.
     *
     * @param scrollableView The scrollableView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @return bind scrollbar result.
     */
    public static boolean bindScrollbar(View scrollableView, HwScrollbarView hwScrollbarView) {
        // Binding here always shows the scroller and synchronizes safe insets.
        return bindScrollbarSync(scrollableView, hwScrollbarView, true);
    }

    /**
     * Bind the scrollView to {@link HwScrollbarView}.
     *
     * @param scrollableView The scrollableView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @param isNeedShowScroller is display scroller
     * @return bind scrollbar result.
     */
    public static boolean bindScrollbarSync(
            View scrollableView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {
        return bindScrollbarCore(scrollableView, hwScrollbarView, isNeedShowScroller, true);
    }

    /**
     * Bind the scrollView to {@link HwScrollbarView}.
     *
     * @param scrollableView The scrollableView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @param isNeedShowScroller is display scroller
     * @param isNeedSynchronizeSafeInset is need synchronize safe inset
     * @return bind scrollbar result.
     */
    public static boolean bindScrollbarCore(
            View scrollableView, HwScrollbarView hwScrollbarView, boolean isNeedShowScroller,
            boolean isNeedSynchronizeSafeInset) {
        // The type check runs before canBindScrollbar, so a null view is logged as the wrong type
        // and rejected.
        if (!(scrollableView instanceof HnBlurContentInterface)) {
            HnLogger.e("HwScrollbarHelper",
                    "The scrollableView is not HwRecyclerView, scrollableView = "
                            + scrollableView);
            return false;
        }
        if (!canBindScrollbar(scrollableView, hwScrollbarView)) {
            return false;
        }
        // The bind implementation comes from HwScrollbarView, and binding happens before fast
        // scrolling is wired.
        HwScrollbarView.getHwScrollBindImpl()
                .bindView(scrollableView, hwScrollbarView, isNeedShowScroller);
        final HnBlurContentInterface finalScrollableView = (HnBlurContentInterface) scrollableView;
        // The view is captured both as the interface and as a View. The View form is the one used
        // to post the delayed scroll.
        hwScrollbarView.setOnFastScrollListener(
                (x, y, speedTimes) -> {
                    fastScrollTo(finalScrollableView, scrollableView, x, y, speedTimes);
                });
        if (isNeedSynchronizeSafeInset) {
            shareSafeInsets(scrollableView, hwScrollbarView);
        }
        return true;
    }

    /**
     * Bind the scrollView to {@link HwScrollbarView} that need to Default show the scrollbar.
     *
     * @param scrollView The ScrollView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @return bind scrollbar result.
     */
    public static boolean bindScrollViewDefault(final ScrollView scrollView, final HwScrollbarView hwScrollbarView) {
        return bindScrollViewCore(scrollView, hwScrollbarView, true);
    }

    /**
     * Bind the scrollView to {@link HwScrollbarView}.
     *
     * @param scrollView The ScrollView that needs to be bound.
     * @param hwScrollbarView The scrollbar that needs to be bound.
     * @param isNeedShowScroller is display scroller
     * @return bind scrollbar result.
     */
    public static boolean bindScrollViewCore(
            final ScrollView scrollView, final HwScrollbarView hwScrollbarView, boolean isNeedShowScroller) {
        // There is no type check here, so any non-null ScrollView with an unbound scrollbar is
        // accepted.
        if (!canBindScrollbar(scrollView, hwScrollbarView)) {
            return false;
        }
        HwScrollbarView.getHwScrollBindImpl().bindScrollView(scrollView,
                hwScrollbarView,
                isNeedShowScroller);
        hwScrollbarView.setOnFastScrollListener(
                new HwScrollbarView.OnFastScrollListener() {
                    @Override
                    public void onFastScroll(int x, int y, float ratio) {
                        // The ratio is ignored and the distance is smooth-scrolled as given.
                        scrollView.smoothScrollBy(x, y);
                    }
                });
        // Insets are always shared here, unlike bindScrollbarCore where a flag controls it.
        shareSafeInsets(scrollView, hwScrollbarView);
        return true;
    }
}
