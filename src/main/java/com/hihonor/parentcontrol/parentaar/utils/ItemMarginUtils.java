/*
 * Helpers for RecyclerView items and resource sizes: the last item gets a fixed bottom margin and
 * every other item gets none; there are also pixel lookups for dimension resources and screen
 * width.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;

public class ItemMarginUtils {
    public static void applyBottomMargin(Context context, RecyclerView.ViewHolder holder, int itemCount, int position) {
        if (context == null || holder == null || position < 0) {
            return;
        }
        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // Example: with itemCount 5 only position 4 gets the margin. Other positions are set back
        // to 0 because holders are reused across positions.
        int bottomMargin = (position == itemCount - 1) ? getDimenPixelSize(context, R.dimen.magic_dimens_default_bottom_fixed) : 0;
        // Layout params are reassigned only when the value changes, since setLayoutParams requests
        // a new layout pass.
        if (((ViewGroup.MarginLayoutParams) params).bottomMargin != bottomMargin) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
            holder.itemView.setLayoutParams(params);
        }
    }

    public static int getDimenPixelSize(@NonNull Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
