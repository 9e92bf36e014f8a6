/*
 * Extends Android's SimpleAdapter so each row's card_line divider is hidden on the last row and
 * shown on every other row; mapping data keys to view ids stays with SimpleAdapter.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.hihonor.magichome.R;

import java.util.List;
import java.util.Map;

public class SimpleListAdapter extends SimpleAdapter {
    private static final String TAG = SimpleListAdapter.class.getSimpleName();

    public SimpleListAdapter(Context context, List<? extends Map<String, ?>> data, @LayoutRes int resource,
        String[] from, @IdRes int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both branches set visibility because convertView can be a reused row. With getCount() of
        // 4, only position 3 hides the line. Every row layout must contain card_line or
        // findViewById returns null.
        if (position == getCount() - 1) {
            view.findViewById(R.id.card_line).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.card_line).setVisibility(View.VISIBLE);
        }
        return view;
    }
}
