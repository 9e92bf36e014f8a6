/*
 * Serves an array's elements as wheel rows, each shown by its string value.
 */
package com.dorbebex.kidswatch.app.common.ui.pickerview.adapters;

import android.content.Context;

/**
 * Wheel rows from an array: each row shows its element's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null array, an index outside it or a null element all give an empty row instead of
        // throwing.
        if (mItems == null || index < 0 || index >= mItems.length || mItems[index] == null) {
            return "";
        }
        return String.valueOf(mItems[index]);
    }
}
