/*
 * Lays out RecyclerView items in a grid as GridLayoutManager does. Any IndexOutOfBoundsException
 * thrown during a child layout pass is logged at info level instead of being propagated.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;

/**
 * MagicHomeGridLayoutManager
 *
 */
public class MagicHomeGridLayoutManager extends GridLayoutManager {
    /**
     * Tag passed to LogUtil when a layout exception is swallowed.
     */
    public final String logTag = "MagicHomeLinearLayoutManager";

    /**
     * constructor
     *
     * @param context context
     * @param attrs layout attributes
     * @param defStyleAttr defaultStyle
     * @param defStyleRes defaultStyle
     */
    public MagicHomeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * constructor
     *
     * @param context context
     * @param spanCount span count
     */
    public MagicHomeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If super throws part way through, the exception is not rethrown and this layout pass
        // ends where it stopped.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.logInfo(logTag, "IndexOutOfBoundsException : " + e.getMessage());
        }
    }
}
