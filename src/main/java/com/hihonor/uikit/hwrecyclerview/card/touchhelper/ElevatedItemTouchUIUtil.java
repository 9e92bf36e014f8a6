/*
 * Moves a dragged item view by translation and lifts it above its siblings while the finger holds
 * it. The elevation it had before the lift is kept in a view tag, and clearView reads that tag
 * back. onDraw must run during the drag before clearView has anything to restore. The tag and the
 * translation are the only state carried between the calls.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Implementation of {@link HnItemTouchUIUtil} that, while the item is actively dragged, raises it to
 * 1 above the highest elevation of the other children, and restores the saved elevation on
 * {@link #clearView(View)}.
 */
class ElevatedItemTouchUIUtil implements HnItemTouchUIUtil {
    /**
     * Shared instance; the class keeps no fields, so one object can serve every item.
     */
    public static final HnItemTouchUIUtil INSTANCE = new ElevatedItemTouchUIUtil();

    public ElevatedItemTouchUIUtil() {
    }

    /**
     * Scans the visible children and skips the dragged view so that its own raised value is not
     * counted. The scan starts at 0, so it never returns a negative value. For example, siblings
     * at 2 and 4 give 4, and the drag is then raised to 5.
     */
    public static float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0.0F;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void clearView(View view) {
        // Restores the elevation only when a Float was saved. Clearing the tag afterwards makes
        // the next drag record a fresh original value.
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            ViewCompat.setElevation(view, (Float) tag);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
    }

    @Override
    public void onSelected(View view) {

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The null check saves the elevation once per drag. Later frames would otherwise
            // overwrite the original with the raised value.
            if (originalElevation == null) {
                originalElevation = ViewCompat.getElevation(view);
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        // Translation is applied even when the item is not active, so the settle animation after
        // release still moves the view.
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView,
                           View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {

    }
}
