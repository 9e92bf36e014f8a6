/*
 * Sets RecyclerView item offsets by adapter position: the first two positions get none, and later
 * items alternate between a wide left and a wide right edge, each with a 2 * mSpace gap below.
 * mSpace is used as given, in pixels.
 */
package com.dorbebex.kidswatch.app.business.home.decoration;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.kidswatch.app.R;

public class WatchDeviceItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    public int mSpace;

    public WatchDeviceItemDecoration(Context context, int space) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getColor(R.color.kidswatch_common_page_background_color));
        mPaint.setStyle(Paint.Style.FILL);
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Positions 0 and 1 get all four offsets zeroed and skip the spacing below.
        if (itemPosition == 0 || itemPosition == 1) {
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            return;
        }
        // With mSpace 8, position 2 gets left 16 and right 8, position 3 left 8 and right 16, so
        // when an even item sits beside the next odd one they are 16 apart, the same as the outer
        // edges; both get bottom 16.
        if (itemPosition % 2 == 0) {
            outRect.left = mSpace * 2; // 设置左间距
            outRect.right = mSpace;
        } else {
            outRect.left = mSpace;
            outRect.right = mSpace * 2;
        }
        outRect.bottom = mSpace * 2;
    }

}
