/*
 * Supplies per-item spacing for a multi-column RecyclerView. The constructor reads fixed dimension
 * resources and a column count once, and getItemOffsets asks ViewUtils.getItemSpacingRect for each
 * adapter position's rectangle and copies its four sides into outRect.
 */
package com.hihonor.magichome.home.usual;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.ThirdDeviceHelper;
import com.hihonor.magichome.utils.ViewUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int paddingStart;
    public final int paddingEnd;
    public final int horizontalMiddle;
    public final int verticalLarge;

    public final int verticalMiddle;

    public final int horizontalMiddle2;

    /**
     * Holds ThirdDeviceHelper's minimum column count for the context rather than a pixel size; it
     * is passed to getItemSpacingRect along with spanCount.
     */
    public final int helperSpacing;





    /**
     * Resources are resolved once here, so the values stay fixed for this decoration's lifetime.
     */
    public SpacesItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        paddingStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        horizontalMiddle = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle);
        verticalLarge = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        verticalMiddle = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        horizontalMiddle2 = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2);
        helperSpacing = ThirdDeviceHelper.getInstance().getMinColumnCount(context);

    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            // The position can be NO_POSITION (-1) for a view being removed; it is passed through
            // unchanged.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            Rect rectSpace = ViewUtils.getItemSpacingRect(paddingStart, paddingEnd, horizontalMiddle, verticalLarge, verticalMiddle, horizontalMiddle2, spanCount, helperSpacing, childAdapterPosition);
            outRect.left = rectSpace.left;
            outRect.right = rectSpace.right;
            outRect.bottom = rectSpace.bottom;
            outRect.top = rectSpace.top;
    }
}
