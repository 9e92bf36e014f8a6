/*
 * Reports which RecyclerView items count as exposed. An item counts when it is shown and more than
 * half of its measured size along the given axis is on screen. exposeVisibleItems takes the first
 * and last visible positions from a linear or grid layout manager and passes each item view to
 * exposeItem, which runs the visibility checks and calls the listener. addExposureScrollListener
 * repeats this pass each time scrolling settles, and reportExposure runs it once on demand.
 */
package com.hihonor.magichome.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item曝光逻辑
 */
public class ViewExposureUtil {
    public static final String TAG = "ViewExposureUtil";

    /**
     * Runs a single exposure pass immediately, for example when a list first appears without any
     * scroll.
     */
    public static void reportExposure(RecyclerView mRecyclerView, int dir, OnItemExposeListener exposeListener) {
        exposeVisibleItems(mRecyclerView, dir, exposeListener);
    }

    /**
     * Registers nothing if the list is null or not VISIBLE at the time of the call. Each
     * successful call adds one more scroll listener, so calling it twice on one list reports every
     * item twice per settle.
     */
    public static void addExposureScrollListener(RecyclerView mRecyclerView, int dir, OnItemExposeListener exposeListener) {
        if (mRecyclerView == null) {
            LogUtil.debug(TAG, "mRecyclerView == null");
            return;
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            LogUtil.debug(TAG, "mRecyclerView un VISIBLE");
            return;
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only once scrolling comes to rest, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure(recyclerView, dir, exposeListener);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Skips the pass unless the list is VISIBLE, has part of itself on screen and is shown up its
     * view hierarchy. Any exception in the item loop is logged and ends the pass.
     */
    public static void exposeVisibleItems(RecyclerView recyclerView, int dir, OnItemExposeListener exposeListener) {
        if (recyclerView == null) {
            LogUtil.debug(TAG, "mRecyclerView == null");
            return;
        }
        if (recyclerView.getVisibility() != View.VISIBLE) {
            LogUtil.debug(TAG, "mRecyclerView un VISIBLE");
            return;
        }
        Rect rect = new Rect();
        if (!recyclerView.getGlobalVisibleRect(rect)) {
            LogUtil.debug(TAG, "mRecyclerView getGlobalVisibleRect() is false");
            return;
        }
        if (recyclerView.isShown()) {
            try {
                // Stays at {0, 0} when the layout manager is neither a grid nor a linear one, so
                // only position 0 is tried. With no visible items both positions are -1 and the
                // loop runs once with -1.
                int[] items = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager layout = (GridLayoutManager) layoutManager;
                    items[0] = layout.findFirstVisibleItemPosition();
                    items[1] = layout.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layout = (LinearLayoutManager) layoutManager;
                    items[0] = layout.findFirstVisibleItemPosition();
                    items[1] = layout.findLastVisibleItemPosition();
                }
                LogUtil.debug(TAG, "item start index-->>" + items[0] + "--" + items[1]);
                for (int i = items[0]; i <= items[1]; i++) {
                    exposeItem(dir, layoutManager.findViewByPosition(i), i, exposeListener);
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, "ERROE:" + e.toString());
            }
        } else {
            LogUtil.debug(TAG, "mRecyclerView UnShown()");
        }
    }

    /**
     * Returns early for a null view, or one that is not shown, not VISIBLE or wholly off screen.
     * For VERTICAL the visible height must be strictly greater than half the measured height,
     * using integer division. A 200px item needs at least 101px visible and a 201px item at least
     * 101px too. Any dir other than VERTICAL or HORIZONTAL never counts as exposed.
     */
    public static void exposeItem(int dir, View view, int i, OnItemExposeListener exposeListener) {
        if (view == null) {
            LogUtil.debug(TAG, "view is null");
            return;
        }
        if (!view.isShown()) {
            LogUtil.debug(TAG, "view unShown");
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            LogUtil.debug(TAG, "view not Visible");
            return;
        }
        Rect itemRect = new Rect();
        if (!view.getGlobalVisibleRect(itemRect)) {
            LogUtil.debug(TAG, "view getGlobalVisibleRect false");
            return;
        }
        Rect rect = new Rect();
        boolean isItemViewVisibleInLogic = view.getGlobalVisibleRect(rect);
        boolean isExposed = false;
        if (dir == OrientationHelper.VERTICAL) {
            if (rect.height() > view.getMeasuredHeight() / 2) {
                isExposed = true;
            } else {
                isExposed = false;
            }
        } else if (dir == OrientationHelper.HORIZONTAL) {
            if (rect.width() > view.getMeasuredWidth() / 2) {
                isExposed = true;
            } else {
                isExposed = false;
            }
        }
        LogUtil.debug(TAG, "item index -->>" + i);
        if (isItemViewVisibleInLogic && isExposed && exposeListener != null) {
            exposeListener.onItemExpose(true, i);
        } else {
            LogUtil.debug(TAG, "cover or isItemViewVisibleInLogic is false");
        }
    }


    public interface OnItemExposeListener {
        /**
         * The first argument is always true when called from exposeItem; position is the adapter
         * position that was checked.
         */
        void onItemExpose(boolean resut, int position);
    }
}
