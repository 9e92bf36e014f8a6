/*
 * Item decoration that draws a horizontal divider drawable across the full width of a
 * RecyclerView, below each visible child except the last one on screen. The divider is drawn in
 * onDrawOver, so it appears on top of the child views. Its height is the drawable's intrinsic
 * height, and when the drawable cannot be loaded nothing is drawn.
 */
package com.hihonor.magichome.scene.base.bottompannel.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;

/**
 * 底部弹出列表分割线
 */
public class SingleChoiceItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    private final int mDividerHeight;

/**
     * 构造函数
     */
    public SingleChoiceItemDecoration(Context context) {
        // If the drawable resolves to null, the height stays 0 and onDrawOver skips drawing.
        mDivider = AppCompatResources.getDrawable(context, R.drawable.magic_horizontal_divider_2);
        if (mDivider != null) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        } else {
            mDividerHeight = 0;
        }
    }

/**
     * 构造函数
     */
    public SingleChoiceItemDecoration(Context context, int resourceId) {
        // Same as the default constructor but with a caller-chosen drawable resource.
        mDivider = AppCompatResources.getDrawable(context, resourceId);
        if (mDivider != null) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        } else {
            mDividerHeight = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider != null) {
            int childCount = parent.getChildCount();
            int width = parent.getWidth();
            // Stops before the last visible child; 4 visible children get 3 dividers.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                // getY includes any translation, so dividers follow rows while they animate.
                int top = (int) (view.getY()) + view.getHeight();
                mDivider.setBounds(0, top, width, top + mDividerHeight);
                mDivider.draw(canvas);
            }
        }
    }
}
