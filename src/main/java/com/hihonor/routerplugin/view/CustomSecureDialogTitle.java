/*
 * Lays out a dialog title from exactly two children: a HwTextView and a second view placed either
 * after the text's last line or below it. onMeasure wraps the text in a StaticLayout at the
 * available width to find where its last line starts and ends. From that it chooses one of three
 * modes and a height. onLayout reads the mode and the stored last-line positions to place the
 * second child, so it relies on the preceding measure pass.
 */
package com.hihonor.routerplugin.view;

import android.content.Context;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 用于二次确认弹窗标题的自定义布局
 *
 */
public class CustomSecureDialogTitle extends ViewGroup {

    private static final String TAG = CustomSecureDialogTitle.class.getSimpleName();

    /**
     * Layout modes set in onMeasure and read in onLayout; the value of NEXT_LINE, 2, also serves
     * as the divisor for vertical centering.
     */
    private static final int SINGLE_LINE = 1;

    private static final int NEXT_LINE = 2;

    private static final int MULTI_LINE = 3;

    private static final int CHILD_COUNT = 2;

    private int mType;

    /**
     * Top of the text's last line and its right edge in pixels, taken from the StaticLayout of the
     * latest measure.
     */
    private int mLastLineTop;

    private int mLastLineRight;

    /**
     * Gap between the text and the second child, read from a dimension resource when the instance
     * is created.
     */
    private final int margin = getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.magic_dimens_text_horizontal);

    /**
     * 构造器
     *
     * @param context context
     */
    public CustomSecureDialogTitle(Context context) {
        super(context);
    }

    /**
     * 构造器
     *
     * @param context context
     * @param attrs   attrs
     */
    public CustomSecureDialogTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造器
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CustomSecureDialogTitle(Context context, @Nullable AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 4个参数
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  defStyleRes
     */
    public CustomSecureDialogTitle(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        View view = getChildAt(0);
        View childAt = getChildAt(1);
        // The text always sits at the top-left corner at its measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        switch (mType) {
            case SINGLE_LINE:
            case MULTI_LINE:
                int childTop = mLastLineTop;
                // Space from the last line's top down to the text's bottom padding; a shorter
                // child is centered in it, e.g. 50 px of space and a 30 px child move it down 10
                // px.
                int offRange = view.getBottom() - view.getPaddingBottom() - mLastLineTop;
                if (offRange > childAt.getMeasuredHeight()) {
                    childTop += (offRange - childAt.getMeasuredHeight()) / NEXT_LINE;
                }
                childAt.layout(mLastLineRight + margin, childTop,
                        mLastLineRight + margin + childAt.getMeasuredWidth(),
                        childTop + childAt.getMeasuredHeight());
                break;
            case NEXT_LINE:
            default:
                // The child starts at x 0, directly under the text.
                childAt.layout(0, view.getMeasuredHeight(), childAt.getMeasuredWidth(),
                        view.getMeasuredHeight() + childAt.getMeasuredHeight());
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int i1) {
        int childCount = getChildCount();
        // Any other child count logs an error and returns without setting a measured size.
        if (childCount != CHILD_COUNT) {
            LogUtil.error(TAG, "child num must be two");
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        View view = getChildAt(0);
        if (view instanceof HwTextView) {
            HwTextView hwTextView = (HwTextView) view;
            View childAt = getChildAt(1);
            CharSequence text = hwTextView.getText();
            StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(),
                            hwTextView.getPaint(), width)
                    .build();
            // Only the last line matters: its top and right edge show where the second child can
            // follow on the same line.
            int lastLine = staticLayout.getLineCount() - 1;
            mLastLineTop = staticLayout.getLineTop(lastLine);
            mLastLineRight = (int) staticLayout.getLineRight(lastLine);
            measureChildren(widthMeasureSpec, i1);

            // With width 300, margin 16 and a 40 px child, text measuring 240 gives 296 and fits
            // as SINGLE_LINE. Text measuring 250 whose last line ends at 200 gives 256, so it is
            // MULTI_LINE. A last line ending at 260 gives 316, so it is NEXT_LINE.
            if (hwTextView.getMeasuredWidth() + margin + childAt.getMeasuredWidth() <= width) {
                mType = SINGLE_LINE;
                i1 = Math.max(hwTextView.getMeasuredHeight(), childAt.getMeasuredHeight());
            } else if (mLastLineRight + margin + childAt.getMeasuredWidth() > width) {
                mType = NEXT_LINE;
                // The child sits below the text, so the two heights add up.
                i1 = hwTextView.getMeasuredHeight() + childAt.getMeasuredHeight();
            } else {
                mType = MULTI_LINE;
                // The child hangs off the last line, so the height must reach its bottom when that
                // lies below the text's own height.
                i1 = Math.max(hwTextView.getMeasuredHeight(),
                        mLastLineTop + childAt.getMeasuredHeight());
            }
            setMeasuredDimension(width, i1);
        } else {
            // A first child of any other type logs an error and sets no measured size.
            LogUtil.error(TAG, "first child must be TextView");
        }
    }
}
