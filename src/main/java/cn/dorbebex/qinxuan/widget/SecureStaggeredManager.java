/*
 * Wraps the base staggered grid's layout pass and its scroll-state handling in try blocks. Any
 * Exception thrown there is logged with its message and not rethrown, so the RecyclerView keeps
 * running; the pass that threw simply does not complete. Errors are not caught and still
 * propagate.
 */
package cn.dorbebex.qinxuan.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.hshop.basic.utils.LogUtil;

/**
 * Staggered grid layout manager that logs instead of crashing on layout and scroll errors.
 */
public class SecureStaggeredManager extends StaggeredGridLayoutManager {

    public SecureStaggeredManager(Context context, AttributeSet attrs, int spanCount, int orientation) {
        super(context, attrs, spanCount, orientation);
    }

    public SecureStaggeredManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtil.logDebug("onLayoutChildren error " + e.getMessage());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            LogUtil.logDebug("onLayoutChildren error " + e.getMessage());
        }
    }
}
