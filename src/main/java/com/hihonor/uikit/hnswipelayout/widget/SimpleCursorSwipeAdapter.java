/*
 * Cursor-backed list adapter: getView lets SimpleCursorAdapter build or reuse each row, then hands
 * the row and its position to swipeItemManager, which must be assigned before the first getView
 * call.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

/**
 * SimpleCursorSwipeAdapter.java in order to realize the adapter of SwipeLayout on CursorAdapter.
 */
public abstract class SimpleCursorSwipeAdapter extends SimpleCursorAdapter
        implements SwipeItemMangerInterface, SwipeAdapterInterface {
    public SwipeItemMangerImpl swipeItemManager;

    /**
     * Starts with no context, layout, cursor or column mapping.
     */
    protected SimpleCursorSwipeAdapter() {
        super(null, 0, null,
                null, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        swipeItemManager.bind(itemView, position);
        return itemView;
    }
}
