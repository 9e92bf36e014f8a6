/*
 * Adapts ArrayAdapter for swipe rows. getView lets the base adapter build or reuse each row, then
 * hands that view and its position to swipeItemManager's bind. notifyDatasetChanged forwards to
 * the standard notifyDataSetChanged.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class ArraySwipeAdapter<T> extends ArrayAdapter implements SwipeItemMangerInterface,
        SwipeAdapterInterface {
    public SwipeItemMangerImpl swipeItemManager;

    @Override
    public void notifyDatasetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        swipeItemManager.bind(view, position);
        return view;
    }

    protected ArraySwipeAdapter() {
        super(null, 0);
    }
}
