// Stand-in for com.hihonor.uikit.hnlistpopupwindow.widget.HnListPopAdapter of the UI kit SDK (not served by any registry): the adapter
// of a list pop-up: one text row for each ItemData.
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HnListPopAdapter extends BaseAdapter {
    private final List<ItemData> mItems = new ArrayList<>();

    public void setItems(List<? extends ItemData> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public ItemData getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return mItems.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        ItemData item = mItems.get(position);
        view.setText(item.text);
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
        view.setEnabled(item.enabled);
        return view;
    }
}
