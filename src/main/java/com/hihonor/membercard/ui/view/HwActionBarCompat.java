/*
 * Caches child view lookups per parent. A SparseArray kept as the parent's tag maps ids to views,
 * so findViewById runs once per id that finds a view. The parent's tag must be unset or already
 * hold this array.
 */
package com.hihonor.membercard.ui.view;

import android.util.SparseArray;
import android.view.View;

public class HwActionBarCompat {
    private static final String TAG = "HwActionBarCompat";

    public static <T extends View> T findCachedView(View parent, int id) {
        SparseArray<View> cached = (SparseArray<View>) parent.getTag();
        if (cached == null) {
            cached = new SparseArray<View>();
            parent.setTag(cached);
        }
        View child = cached.get(id);
        if (child == null) {
            child = parent.findViewById(id);
            cached.put(id, child);
        }
        return (T) child;
    }
}
