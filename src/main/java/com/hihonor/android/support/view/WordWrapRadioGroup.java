/*
 * Arranges RadioGroup children in rows that wrap when the next child would overflow the width,
 * like a flow layout. onMeasure measures every child and sums row widths to find where rows break.
 * It reports the widest row and the summed row heights plus padding, unless the parent fixes a
 * size exactly. onLayout repeats the same wrap test against the laid-out width to place each
 * child, taking children in reverse order for right-to-left locales. Both methods cast child
 * params to MarginLayoutParams, which RadioGroup's own LayoutParams extend.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class WordWrapRadioGroup extends RadioGroup {
    private static final String TAG = "RadioGroupEx";

    public WordWrapRadioGroup(Context context) {
        super(context);
    }

    public WordWrapRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * cl is the next free x, ct the top of the current row, and height the tallest child on that
     * row including vertical margins.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 获取总的子View个数
        int count = getChildCount();
        // 当前行的高度
        int height = 0;
        // 在viewGroup中的左上右下坐标点
        int cl = getPaddingLeft();
        int ct = getPaddingTop();
        int cr;
        int cb;

        MarginLayoutParams mlp;
        Configuration cf = getContext().getResources().getConfiguration();
        Locale locale = cf.locale;
        int mLayoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // Direction comes from the configured locale, not the view's own direction. For RTL,
        // children are taken last to first but still placed from the left, so the last child ends
        // up leftmost in the first row.
        if (mLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // 从右向左 布局
            // 逐个布局子View
            for (int i = count - 1; i >= 0; i--) {
                View childView = getChildAt(i);
                mlp = (MarginLayoutParams) childView.getLayoutParams();
                // 判断是否能够在剩下的空间里绘制下子View
                if (cl + mlp.leftMargin + childView.getMeasuredWidth()
                        + mlp.rightMargin + getPaddingRight() > r - l) {
                    // 如果不能绘制下，就自动换行
                    // cl回到左侧padding处
                    cl = getPaddingLeft();
                    // ct最新的开始，就是高度加上最新的点
                    ct = ct + height;
                    // The wrapped child starts the new row's height after ct moves down by the
                    // finished row's height. With r - l = 300, no padding or margins and three
                    // children 120 wide, they go to x 0, then 120, then 240 + 120 > 300, so the
                    // third moves to x 0 on the next row.
                    height = getChildAt(i).getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
                } else {
                    // 如果没有换行，就比较上次控件的高度和当前控件的高度，取最大值
                    height = Math.max(height, childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
                }
                // 先获取最左边的值，当前位置加上控件左边距
                cl = cl + mlp.leftMargin;
                cr = cl + childView.getMeasuredWidth();
                // 同理，取子View顶部的位置
                int childTop = ct + mlp.topMargin;
                // cb等于顶部+自己的高就行了
                cb = childTop + childView.getMeasuredHeight();
                Log.d(TAG, "left:" + cl + "---top:" + childTop + "---right:" + cr + "---bottom:" + cb);
                childView.layout(cl, childTop, cr, cb);
                // cl移到下一个子View的起点
                cl = cl + childView.getMeasuredWidth() + mlp.rightMargin;
            }
        } else {
            // 从左向右 布局
            // 逐个布局子View
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                mlp = (MarginLayoutParams) childView.getLayoutParams();
                // 判断是否能够在剩下的空间里绘制下子View
                if (cl + mlp.leftMargin + childView.getMeasuredWidth()
                        + mlp.rightMargin + getPaddingRight() > r - l) {
                    // 如果不能绘制下，就自动换行
                    cl = getPaddingLeft();
                    ct = ct + height;
                    height = getChildAt(i).getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
                } else {
                    // 如果没有换行，就比较上次控件的高度和当前控件的高度，取最大值
                    height = Math.max(height, childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin);
                }
                cl = cl + mlp.leftMargin;
                cr = cl + childView.getMeasuredWidth();
                int childTop = ct + mlp.topMargin;
                cb = childTop + childView.getMeasuredHeight();
                Log.d(TAG, "left:" + cl + "---top:" + childTop + "---right:" + cr + "---bottom:" + cb);
                childView.layout(cl, childTop, cr, cb);
                // Moves past the child and its right margin; the next child's left margin is added
                // at the top of the next pass.
                cl = cl + childView.getMeasuredWidth() + mlp.rightMargin;
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 从父容器传入的经过计算的width Size
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // 从父容器传入的经过计算的width Mode
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);


        MarginLayoutParams mlp;
        int mChildHeight, mChildWidth;
        int newLineWidth = 0;
        int newLineHeight = 0;

        int totalHeight = 0;
        int totalWidth = 0;

        boolean isNewLine = false;
        // 测量每个子View的宽和高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 总控件的个数
        int childNumber = getChildCount();
        // Reads the sizes set by measureChildren above. With widthSpecSize 300, no padding and
        // children 120x40, 120x50, 120x30, the first two fit (row 240 wide, 50 high). The third
        // overflows, so the totals become 50 high and 240 wide and a new 120x30 row starts. Being
        // last, it adds 30, giving 240x80.
        for (int i = 0; i < childNumber; i++) {
            View childView = getChildAt(i);
            // 获取子view的MarginLayoutParams
            mlp = (MarginLayoutParams) childView.getLayoutParams();
            // 获取子view占据的宽度,mlp是自己子控件的margin距离之类的
            mChildWidth = childView.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            // 获取子view占据的高度
            mChildHeight = childView.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // 当前宽度和
            if (newLineWidth + mChildWidth + getPaddingLeft() + getPaddingRight() > widthSpecSize) {
                // 换行
                isNewLine = true;
            } else {
                // 不用换行 把当前的宽度加进去
                newLineWidth += mChildWidth;
                // 比较最大的高度
                newLineHeight = Math.max(newLineHeight, mChildHeight);
            }

            // A wrapping child closes the current row into the totals and becomes the first item
            // of the new row; a too-wide first child closes an empty row, which adds nothing.
            if (isNewLine) {
                // 高度累加
                totalHeight += newLineHeight;
                // 宽度取最大值
                totalWidth = Math.max(newLineWidth, totalWidth);

                // 恢复新一行的状态
                newLineHeight = mChildHeight;
                newLineWidth = mChildWidth;

                // 新的一行显示的高度和宽度
                Log.v(TAG, "maxHeight:" + totalHeight + "---maxWidth:" + totalWidth);
                isNewLine = false;

            }

            // 最后一个控件时，把最后一行的宽和高计入
            if (i == childNumber - 1) {
                // Rows are otherwise only counted when the next one starts, so the last row is
                // added here; with no children only padding is reported.
                totalHeight += newLineHeight;
                totalWidth = Math.max(newLineWidth, totalWidth);
            }
        }
        // 加上最终的padding
        totalHeight += getPaddingTop() + getPaddingBottom();
        totalWidth += getPaddingLeft() + getPaddingRight();

        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED both take the computed content
        // size.
        setMeasuredDimension(widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : totalWidth,
                heightSpec == MeasureSpec.EXACTLY ? heightSpecSize : totalHeight);
    }
}
