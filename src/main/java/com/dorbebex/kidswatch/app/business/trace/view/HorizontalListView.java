/*
 * A HorizontalScrollView holds a single child, so the items live in one horizontal LinearLayout.
 * populate walks the adapter's positions and passes the child already at each index as the view to
 * reuse. It swaps that child only when the adapter returns a different view, and then trims any
 * extra children. The observer calls populate on every data change, and setAdapter moves it from
 * the old adapter to the new one. Click listeners are set again on each pass.
 */
package com.dorbebex.kidswatch.app.business.trace.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways (the trace page's seven-day calendar). All
 * rows are built at once, so it suits short lists; a click on a row reaches the
 * {@link AdapterView.OnItemClickListener} with a null parent. The rows are rebuilt when the
 * adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout mContainer;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Holding the observer in a field lets the same instance be unregistered later in setAdapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow wider than the view, which is what makes it
        // scroll.
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Scrolls to the horizontal offset x.
     */
    public void scrollTo(int x) {
        // Posting defers the scroll until after pending layout, so the offset still applies to
        // children added just before. This calls the two-argument View method, not this method
        // again.
        post(() -> scrollTo(x, 0));
    }

    private void populate() {
        int oldCount = mContainer.getChildCount();
        // With no adapter the count is 0, so the loop does nothing and the trimming below removes
        // every child.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < oldCount ? mContainer.getChildAt(i) : null;
            View child = mAdapter.getView(i, old, mContainer);
            final int position = i;
            // The position is captured per child, and the item id is looked up when the click
            // happens.
            child.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                }
            });
            if (child != old) {
                if (old != null) {
                    // Removing the old child and inserting the new one at the same index keeps the
                    // order of the children.
                    mContainer.removeViewAt(i);
                }
                mContainer.addView(child, i);
            }
        }
        while (mContainer.getChildCount() > count) {
            // Example: when the count drops from 7 to 5, the children at indexes 5 and 6 are
            // removed.
            mContainer.removeViewAt(count);
        }
    }
}
