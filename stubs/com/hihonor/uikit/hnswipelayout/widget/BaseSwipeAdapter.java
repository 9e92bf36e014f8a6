// Stand-in for com.hihonor.uikit.hnswipelayout.widget.BaseSwipeAdapter of the UI kit SDK (not served
// by any registry): a list adapter whose rows hold an HnSwipeLayout; it builds each row once with
// generateView() and fills it with fillValues().
package com.hihonor.uikit.hnswipelayout.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeAdapterInterface {
    private final Set<HnSwipeLayout> mShownLayouts = new LinkedHashSet<>();

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public void notifyDatasetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        View swipe = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof HnSwipeLayout) {
            mShownLayouts.add((HnSwipeLayout) swipe);
        }
        fillValues(position, view);
        return view;
    }

    /** Closes every open row. */
    public void closeAllItems() {
        for (HnSwipeLayout layout : mShownLayouts) {
            layout.a0(true);
        }
    }
}
