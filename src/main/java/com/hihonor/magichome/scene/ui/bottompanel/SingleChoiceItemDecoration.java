/*
 * Draws a horizontal divider under each visible row of a RecyclerView except the last, painted
 * over the rows' content.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public class SingleChoiceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null if the drawable cannot be loaded. The height is then 0 and onDrawOver draws
     * nothing.
     */
    public final Drawable divider;

    public final int dividerHeight;

    public SingleChoiceItemDecoration(Context context) {
        divider = AppCompatResources.getDrawable(context, R.drawable.magic_horizontal_divider);
        if (divider != null) {
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerHeight = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Draws a divider below each visible item except the last one.
        if (divider != null) {
            int childCount = parent.getChildCount();
            int width = parent.getWidth();
            // Stops one short of childCount, so three visible rows get two dividers. Each
            // divider's top is the child's current y plus its height, so it moves with the row
            // during translation.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                int top = (int) child.getY() + child.getHeight();
                // Spans the full width of the RecyclerView.
                divider.setBounds(0, top, width, top + dividerHeight);
                divider.draw(c);
            }
        }
    }
}
