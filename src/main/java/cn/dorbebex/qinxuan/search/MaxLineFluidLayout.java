/*
 * Places children left to right and wraps to a new row when the next child plus its horizontal
 * margins no longer fits inside the padded width, showing at most maxLines rows. onMeasure
 * measures the visible children and, when a dimension is not EXACTLY, sizes the container from the
 * summed row heights up to the row limit. onLayout then regroups the children into rows, kept in
 * the shared lines and lineHeights lists, and positions only the first maxLines of them. Each
 * child sits at the top, the vertical center or the bottom of its row, using its own LayoutParams
 * gravity or else the container's gravity.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.hshop.basic.utils.CollectionUtilEx;

import java.util.ArrayList;
import java.util.List;

public class MaxLineFluidLayout extends ViewGroup {

    /**
     * onLayout tests only for exact equality with these values, so a combined value such as center
     * plus a horizontal flag is placed as top.
     */
    private static final int GRAVITY_TOP = 0x00000030;
    private static final int GRAVITY_BOTTOM = 0x00000050;
    private static final int GRAVITY_CENTER = 0x00000011;

    @ViewDebug.ExportedProperty(category = "measurement", flagMapping = {
            @ViewDebug.FlagToString(mask = GRAVITY_TOP,
                    equals = GRAVITY_TOP, name = "TOP"),
            @ViewDebug.FlagToString(mask = GRAVITY_BOTTOM,
                    equals = GRAVITY_BOTTOM, name = "BOTTOM"),
            @ViewDebug.FlagToString(mask = GRAVITY_CENTER,
                    equals = GRAVITY_CENTER, name = "CENTER")
    }, formatToHexString = true)
    public int gravity = GRAVITY_TOP;
    /**
     * Rebuilt from scratch on every onLayout; entry i of lineHeights is the tallest
     * margin-inclusive child height of row i in lines.
     */
    public List<List<View>> lines = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    /**
     * Row limit read from the max_lines attribute, -1 when the attribute is absent; with -1,
     * onLayout places no children and onMeasure stops at the first wrap.
     */
    public int maxLines;


    public MaxLineFluidLayout(Context context) {
        this(context, null);
    }

    public MaxLineFluidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Gravity is applied only when the attribute is present, which gives a non-negative value;
     * otherwise the TOP default stays.
     */
    public MaxLineFluidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.choice_home_FluidLayout);
        int index = a.getInt(R.styleable.choice_home_FluidLayout_choice_home_gravity, -1);
        maxLines = a.getInteger(R.styleable.choice_home_FluidLayout_choice_home_max_lines, -1);
        if (index >= 0) {
            setGravity(index);
        }
        a.recycle();
    }

    /**
     * Per-child params with an optional gravity, where -1 means use the container's gravity.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        @ViewDebug.ExportedProperty(category = "layout", mapping = {
                @ViewDebug.IntToString(from = GRAVITY_TOP, to = "TOP"),
                @ViewDebug.IntToString(from = GRAVITY_BOTTOM, to = "BOTTOM"),
                @ViewDebug.IntToString(from = GRAVITY_CENTER, to = "CENTER")
        })
        public int gravity = -1;


        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reads the child's own gravity from the same styleable as the container.
            final TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.choice_home_FluidLayout);
            gravity = a.getInt(R.styleable.choice_home_FluidLayout_choice_home_gravity, -1);
            a.recycle();
        }


        public LayoutParams(int width, int height) {
            super(width, height);
        }


        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }

    /**
     * All three generators return this class's LayoutParams, which the casts in onMeasure and
     * onLayout depend on.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clearing first keeps rows from an earlier pass from piling up.
        lines.clear();
        lineHeights.clear();
        int width = getWidth();
        int lineHeight = 0;
        int lineWidth = 0;
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();
        // This grouping counts every child, GONE ones included, by its measured size.
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Example: padded width 300, a row already holding 200 with margins, next child 120
            // wide. Since 320 > 300, the row is closed and the child starts a new one. The
            // isNotEmpty check means that a first child already too wide opens a row without
            // adding an empty one before it.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin >
                    width - getPaddingLeft() - getPaddingRight()) {
                if (CollectionUtilEx.isNotEmpty(lineViews)) {
                    lineHeights.add(lineHeight);
                    lines.add(lineViews);
                }
                // The new row's height starts from this child's margin-inclusive height.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineWidth = 0;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is added after the loop, so lines always holds at least one list, which is
        // empty when there are no children.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        // With maxLines 2 and 5 rows, only rows 0 and 1 are placed, and the children of the other
        // rows get no layout call in this pass.
        int lineNum = Math.min(maxLines, lines.size());

        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            int cc = lineViews.size();
            for (int j = 0; j < cc; j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childTop = top;

                int gravity = lp.gravity;
                if (gravity < 0) {
                    gravity = this.gravity;
                }

                // Center example: row height 60, margins 4 and 4, child height 40 gives an offset
                // of (60 - 8 - 40) / 2 = 6. The top margin added below then puts the child 10
                // below the row top, with 10 left under it.
                if (gravity == GRAVITY_CENTER) {
                    childTop = top + (lineHeight - lp.topMargin - lp.bottomMargin -
                            child.getMeasuredHeight()) / 2;
                } else if (gravity == GRAVITY_BOTTOM) {
                    // Bottom example with the same numbers: 60 - 8 - 40 = 12, plus the top margin
                    // gives 16, so the child ends 4 above the row bottom, the room of its bottom
                    // margin.
                    childTop = top + lineHeight - lp.topMargin - lp.bottomMargin -
                            child.getMeasuredHeight();
                }

                int childLeft = left + lp.leftMargin;
                int childRight = childLeft + child.getMeasuredWidth();
                int childBottom = childTop + child.getMeasuredHeight();

                // The top margin is added after the gravity offset for every gravity, so TOP
                // children sit topMargin below the row top.
                childTop += lp.topMargin;
                childBottom += lp.topMargin;
                child.layout(childLeft, childTop, childRight, childBottom);
                childRight += lp.rightMargin;
                // The next child starts after this child's right margin, capped at the width minus
                // that margin.
                left = Math.min(childRight, width - lp.rightMargin);
            }
            // Each new row starts again at the left padding and moves down by the full row height.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * Row heights are summed into maxHeight as each wrap closes a row, and the loop stops once the
     * row count reaches maxLines, so later children are not measured.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int children = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int lines = 0;
        for (int i = 0; i < children; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth + childWidth >= width - getPaddingLeft() - getPaddingRight()) {
                maxWidth = Math.max(maxWidth, lineWidth);
                // When no height has been collected yet, for example when the first visible child
                // alone overflows, that child's own height is counted.
                if (lineHeight == 0) {
                    maxHeight += childHeight;
                } else {
                    maxHeight += lineHeight;
                }
                lines++;
                // Example: with maxLines 2 the loop stops at the second wrap, after two row
                // heights are summed. A lone child also exits here, so the last-child step below
                // does not add its height a second time.
                if (lines >= maxLines || children == 1) {
                    break;
                }
                lineHeight = childHeight;
                lineWidth = 0;
            } else {
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            // On the last child the row still open is added to the totals.
            if (i == children - 1) {
                maxWidth = Math.max(lineWidth, maxWidth);
                maxHeight += lineHeight;
            }
        }

        // The width is capped at the padded spec size: maxWidth 500 in a 400 spec with 16 padding
        // on each side gives 368, and adding the padding back gives 400.
        int specWidth = Math.min(maxWidth, width - getPaddingLeft() - getPaddingRight());
        if (widthMode != MeasureSpec.EXACTLY) {
            width = specWidth + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = maxHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    /**
     * requestLayout is called only when the value really changes.
     */
    public void setGravity(final int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    /**
     * Takes effect on the next measure and layout pass, which this call does not request.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
