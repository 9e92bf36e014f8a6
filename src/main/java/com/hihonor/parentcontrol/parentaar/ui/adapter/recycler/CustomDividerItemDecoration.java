/*
 * Reads the theme's android:listDivider drawable once, when it is built. A null context leaves
 * divider null after logging an error. A theme without the attribute also leaves it null, with a
 * warning.
 */
package com.hihonor.parentcontrol.parentaar.ui.adapter.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so index 0 in getDrawable refers to listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    /**
     * Reads the theme's list divider drawable.
     *
     * @param context context
     */
    public CustomDividerItemDecoration(Context context) {
        if (context == null) {
            Logger2.error("CustomDividerItemDecoration", "CustomDividerItemDecoration -> context is null");
            return;
        }
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        if (divider == null) {
            Logger2.warn("CustomDividerItemDecoration", "@android:attr/listDivider was not set in the theme "
                    + "used for this DividerItemDecoration.");
        }
        // Recycles the TypedArray after the drawable is read; the drawable stays usable after
        // recycling.
        styledAttributes.recycle();
    }
}
