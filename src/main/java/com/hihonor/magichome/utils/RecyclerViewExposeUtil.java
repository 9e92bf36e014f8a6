/*
 * Reports, for each adapter position, whether a RecyclerView item counts as exposed on screen.
 * bindExposeListener attaches a scroll listener that runs checkExposure once the list is idle.
 * checkExposure first checks that the list itself is visible, then walks every adapter position,
 * looks up its attached view and passes it to checkItemExposure. That method calls the listener
 * with true only when isViewExposed accepts the view, and with false in every other case. The same
 * position is reported again on each check, so listeners must handle repeated calls.
 */
package com.hihonor.magichome.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewExposeUtil {
    private static final String TAG = RecyclerViewExposeUtil.class.getSimpleName();

    public interface OnItemExposeListener {
        /**
         * Called once per adapter position on each check. exposed false also covers positions that
         * have no attached view.
         */
        void onItemExposed(boolean exposed, int position);
    }

    public static void bindExposeListener(
            RecyclerView mRecyclerView, OnItemExposeListener listener) {
        // A null or hidden list at bind time attaches nothing, so a list that becomes visible
        // later needs another call. Each call adds a separate scroll listener, so binding twice
        // reports each position twice.
        if (mRecyclerView == null) {
            LogUtil.info(TAG, "mRecyclerView == null");
            return;
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            LogUtil.info(TAG, "mRecyclerView un VISIBLE");
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs a check when a drag or fling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkExposure(recyclerView, listener);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled is also called after a layout changes the visible range while the
                // list is idle, with dx and dy of 0. This check covers that case, while steps
                // during a drag or fling are skipped.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    checkExposure(recyclerView, listener);
                }
            }
        });
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so this returns the same pair as
     * getLinearVisiblePositions.
     */
    public static int[] getGridVisiblePositions(GridLayoutManager layoutManager) {
        return new int[] {
            layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()
        };
    }

    public static int[] getLinearVisiblePositions(LinearLayoutManager layoutManager) {
        return new int[] {
            layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()
        };
    }

    public static int[] getStaggeredVisiblePositions(StaggeredGridLayoutManager layoutManager) {
        // Each span reports its own first and last visible positions. The overall range is the
        // smallest first and the largest last. For example, firsts [3,2] and lasts [7,9] give
        // [2,9].
        int[] firstPositions = new int[layoutManager.getSpanCount()];
        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstPositions);
        layoutManager.findLastVisibleItemPositions(lastPositions);
        int minFirst = firstPositions[0];
        for (int value : firstPositions) {
            if (minFirst > value) {
                minFirst = value;
            }
        }
        int maxLast = lastPositions[0];
        for (int value : lastPositions) {
            if (maxLast < value) {
                maxLast = value;
            }
        }
        return new int[] {minFirst, maxLast};
    }

    public static boolean isViewExposed(View view) {
        // view是否被其它View遮盖
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, and fills rect
        // with the part that is.
        boolean cover = view.getGlobalVisibleRect(rect);

        // 至少一个方向完全可见，另一个方向完全可见或超过一半可见
        boolean isItemViewVisibleInLogic =
                rect.height() == view.getMeasuredHeight()
                        && (rect.width() == view.getMeasuredWidth()
                        || rect.width() > view.getMeasuredWidth() / 2)
                        || rect.width() == view.getMeasuredWidth()
                        && rect.height() > view.getMeasuredHeight() / 2;
        LogUtil.info(TAG, "item index cover-->>" + cover);
        LogUtil.info(TAG, "item index isItemViewVisibleInLogic-->>" + isItemViewVisibleInLogic);
        return cover && isItemViewVisibleInLogic;
    }

    public static void checkExposure(RecyclerView mRecyclerView, OnItemExposeListener listener) {
        if (mRecyclerView == null) {
            LogUtil.info(TAG, "mRecyclerView == null");
            return;
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            LogUtil.info(TAG, "mRecyclerView un VISIBLE");
            return;
        }

        Rect rect = new Rect();
        if (!mRecyclerView.getGlobalVisibleRect(rect)) {
            LogUtil.info(TAG, "mRecyclerView getGlobalVisibleRect() is false");
            return;
        }
        if (!mRecyclerView.isShown()) {
            LogUtil.info(TAG, "mRecyclerView UnShown()");
            return;
        }
        try {
            // The pair stays {0,0} for any other layout manager. The range is only logged and does
            // not limit the loop below.
            int[] positions = {0, 0};
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                positions = getGridVisiblePositions((GridLayoutManager) layoutManager);
            } else if (layoutManager instanceof LinearLayoutManager) {
                positions = getLinearVisiblePositions((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                positions = getStaggeredVisiblePositions(
                        (StaggeredGridLayoutManager) layoutManager);
            }
            LogUtil.info(TAG, "item start index-->>" + positions[0] + "--" + positions[1]);
            // Every adapter position is checked, not only the visible range. findViewByPosition
            // gives null for positions with no attached view, and those are reported as not
            // exposed. A missing adapter or layout manager throws inside the try and is only
            // logged.
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            if (itemCount > 0) {
                for (int index = 0; index < itemCount; index++) {
                    View itemView = layoutManager.findViewByPosition(index);
                    checkItemExposure(itemView, index, listener);
                }
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "ERROE:" + e.toString());
        }
    }

    public static void checkItemExposure(View itemView, int position, OnItemExposeListener listener) {
        // Every early return reports false, so the listener gets exactly one call for each
        // position checked.
        if (itemView == null) {
            LogUtil.info(TAG, "view is null");
            if (listener != null) {
                listener.onItemExposed(false, position);
            }
            return;
        }
        // isShown also fails when an ancestor of the view is not visible.
        if (!itemView.isShown()) {
            LogUtil.info(TAG, "view unShown");
            if (listener != null) {
                listener.onItemExposed(false, position);
            }
            return;
        }
        if (itemView.getVisibility() != View.VISIBLE) {
            LogUtil.info(TAG, "view not Visible");
            if (listener != null) {
                listener.onItemExposed(false, position);
            }
            return;
        }
        Rect rect = new Rect();
        if (!itemView.getGlobalVisibleRect(rect)) {
            LogUtil.info(TAG, "view getGlobalVisibleRect false");
            if (listener != null) {
                listener.onItemExposed(false, position);
            }
            return;
        }
        boolean isVisible = isViewExposed(itemView);
        LogUtil.info(TAG, "item index -->>" + position);
        if (isVisible) {
            if (listener != null) {
                listener.onItemExposed(true, position);
            }
        } else {
            LogUtil.info(TAG, "cover or isItemViewVisibleInLogic is false");
            if (listener != null) {
                listener.onItemExposed(false, position);
            }
        }
    }
}
