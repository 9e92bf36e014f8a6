/*
 * This LinearLayout picks its own orientation on every measure pass when it has exactly two
 * children that are not GONE. It first measures both children against the full width spec. It then
 * compares their combined measured width with the width left after padding and both children's
 * horizontal margins. It stacks them vertically when they do not fit side by side and places them
 * horizontally otherwise; with any other child count, the orientation already set is left alone.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 该布局在现有线性布局的基础上增加了自动切换布局方向的特性。
 * 只有该布局直接包含2个子view时，会动态的控制两子View的摆放方向。
 *
 */
public class AutoOrientLayout extends LinearLayout {

    private static final int TWO_CHILD_COUNT = 2;

    /**
     * @param context 上下文
     */
    public AutoOrientLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public AutoOrientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle defStyle
     */
    public AutoOrientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The orientation has to be chosen before super.onMeasure, so that LinearLayout measures
        // and lays out with the new direction.
        checkUpdateLayoutOrientation(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 仅当该布局直接包含两个有效子View时，测量子View并根据可用宽度切换布局方向
     */
    private void checkUpdateLayoutOrientation(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isOnlyTwoSubView()) {
            return;
        }

        View view = getChildAt(0);
        View view1 = getChildAt(1);
        //计算去除内边距和子View外边距后的可用宽度
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();

        // Only MarginLayoutParams carry margins; other params add nothing.
        if (view.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params1 = (MarginLayoutParams) view.getLayoutParams();
            availableWidth = availableWidth - params1.leftMargin - params1.rightMargin;
        }
        if (view1.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params2 = (MarginLayoutParams) view1.getLayoutParams();
            availableWidth = availableWidth - params2.leftMargin - params2.rightMargin;
        }

        // Both children are measured with no width marked as used, so each is measured as if it
        // had the whole row.
        measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(view1, widthMeasureSpec, 0, heightMeasureSpec, 0);
        //宽度不足以并排放置两个子View时纵向排列
        if (availableWidth < view.getMeasuredWidth()
                + view1.getMeasuredWidth()) {
            setOrientation(VERTICAL);
        } else {
            setOrientation(HORIZONTAL);
        }
    }

    /**
     * 判断该布局是否仅有两个有效的子View
     */
    private boolean isOnlyTwoSubView() {
        if (getChildCount() != TWO_CHILD_COUNT) {
            return false;
        }

        View view = getChildAt(0);
        View view1 = getChildAt(1);

        // INVISIBLE children still count, since they keep their space; only GONE excludes a child.
        return view != null && view1 != null
                && view.getVisibility() != GONE && view1.getVisibility() != GONE;
    }
}
