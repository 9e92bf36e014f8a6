/*
 * onMeasure first measures every visible button with the full width as an upper bound, then
 * compares each natural width with an equal share of the content width. The comparison picks one
 * of three modes: equal weights, wrap-content widths, or a stacked mode. In stacked mode,
 * distributeWidths gives the narrow buttons their own width, splits the rest among the wide ones
 * and re-measures each button. The stacked flag set there also makes onLayout place the children
 * right to left by hand when the layout direction is RTL.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A horizontal linear layout for the buttons of a card.
 *
 * <p>When every visible button is wider than an equal share of the width, all buttons share the width equally.
 * <p>When no button is wider than its share, every button keeps its own width.
 * <p>Otherwise the narrower buttons keep their width and the wider ones split the remaining space.
 */
public class HwCardButtonBarLayout extends LinearLayout {
    /**
     * stacked is set by the mixed-width branch of onMeasure and read by onLayout. stackedHeight
     * tracks the tallest re-measured child and becomes the measured height in that mode.
     */
    public boolean stacked;
    public int stackedHeight;

    /**
     * Constructor for HwCardButtonBarLayout.
     *
     * @param context the context.
     *
     */
    public HwCardButtonBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor for HwCardButtonBarLayout.
     *
     * @param context the context.
     * @param attrs the attribute set to be parsed.
     *
     */
    public HwCardButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Walks the children in index order leftwards from the end edge. Each child's right edge is
     * the running edge minus its start margin, and the running edge then moves past the child and
     * its end margin. Example: right 1000, zero padding and margins, and widths 300 and 200 give
     * spans 700 to 1000 and 500 to 700.
     */
    public final void layoutChildrenRtl(int left, int top, int right, int bottom) {
        int count = getChildCount();
        int endMostRight = right - getPaddingStart();
        int topPos = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            ViewGroup.LayoutParams params = child.getLayoutParams();

            if (!(params instanceof LinearLayout.LayoutParams)) {
                continue;
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;

            int childRight = endMostRight - layoutParams.getMarginStart();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Only gravity exactly equal to CENTER_VERTICAL centres a child; other children reuse
            // the last top position, which starts at the top padding. Example: height 120, top and
            // bottom padding 10 and a 60 px child give a top of 10 + (120 - 60 - 20) / 2 = 30.
            if (layoutParams.gravity == Gravity.CENTER_VERTICAL) {
                topPos =
                        getPaddingTop()
                                + ((bottom - top - childHeight - getPaddingTop() - getPaddingBottom()) / 2);
            }

            child.layout(childRight - childWidth, topPos, childRight, topPos + childHeight);
            endMostRight = childRight - (childWidth + layoutParams.getMarginEnd());
        }
    }

    /**
     * Edits the layout params in place before super.onMeasure. With true, each visible child gets
     * width 0 and weight 1 so the row splits evenly; with false, each visible child returns to
     * wrap-content with no weight.
     */
    public final void applyEqualWeights(int childCount, boolean weightState) {
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params =
                    child.getLayoutParams() instanceof LayoutParams
                            ? (LayoutParams) child.getLayoutParams() : null;
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            if (weightState) {
                params.width = 0;
                params.weight = 1;
            } else {
                params.width = LayoutParams.WRAP_CONTENT;
                params.weight = 0;
            }
        }
    }

    public final void distributeWidths(List<ChildWidthInfo> data, int visibleCount, int totalWidth) {
        // Sorting by ascending width lets the narrow buttons claim their width first, so the
        // remaining space is known by the time the wider ones are sized.
        Collections.sort(data, widthComparator);

        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childFit = 0;

        for (ChildWidthInfo info : data) {
            View child = getChildAt(info.childIndex);
            if (child == null) {
                continue;
            }
            LayoutParams params =
                    child.getLayoutParams() instanceof LayoutParams
                            ? (LayoutParams) child.getLayoutParams()
                            : null;
            int paddingHorizontal = 0;
            if (params != null) {
                paddingHorizontal = params.leftMargin + params.rightMargin;
            }

            // A child that fits its share keeps its width, and that width plus its margins is
            // taken from the pool. A wider child gets an equal part of what remains among the
            // children not yet counted as fitting. Example: content width 900 and buttons of 200,
            // 400 and 500 with no margins give a share of 300. The 200 fits and leaves 700, then
            // the 400 and 500 buttons each get 700 / 2 = 350.
            if (info.width <= totalWidth) {
                childFit++;
                availableWidth -= info.width + paddingHorizontal;
            } else {
                int divisor = visibleCount - childFit;
                info.width =
                        divisor == 0
                                ? availableWidth - paddingHorizontal
                                : availableWidth / divisor - paddingHorizontal;
            }
        }

        // The height spec is UNSPECIFIED so each button can take whatever height it needs at its
        // capped width; the width spec is an AT_MOST cap at the computed share.
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.UNSPECIFIED);
        for (ChildWidthInfo info : data) {
            int width = MeasureSpec.makeMeasureSpec(info.width, MeasureSpec.AT_MOST);
            View child = getChildAt(info.childIndex);

            if (child == null) {
                continue;
            }

            child.measure(width, height);
            // stackedHeight starts from the height set at the top of onMeasure, so it never ends
            // below the suggested minimum height.
            stackedHeight = child.getMeasuredHeight() > stackedHeight ? child.getMeasuredHeight() : stackedHeight;
        }
    }

    public final boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public String getHonorWidgetName() {
        return HwCardButtonBarLayout.class.getName();
    }

    /**
     * Orders by ascending width; Collections.sort is stable, so equal widths keep their child
     * order.
     */
    public Comparator<ChildWidthInfo> widthComparator = new Comparator<ChildWidthInfo>() {
        @Override
        public int compare(ChildWidthInfo firstInfo, ChildWidthInfo secondInfo) {
            return firstInfo.width - secondInfo.width;
        }
    };

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the stacked RTL case needs manual placement; otherwise LinearLayout places the
        // children using the params set during measure.
        if (stacked && isRtl()) {
            layoutChildrenRtl(left, top, right, bottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @SuppressWarnings("checkstyle:MethodLength")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The provisional measured size lets the getMeasuredWidth calls below return the available
        // width before any child is measured.
        setMeasuredDimension(widthSize, getSuggestedMinimumHeight());

        int i;
        View child;
        int childCount = getChildCount();
        int visibleCount = 0;

        // Count the visible buttons
        for (i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                visibleCount++;
            }
        }

        // Width available to each visible button; the whole content width when no button is visible
        int totalWidth = 0;
        if (visibleCount == 0) {
            totalWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        } else {
            // Example: width 1000, padding 20 on each side and four visible buttons give a share
            // of 960 / 4 = 240, using integer division.
            totalWidth = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()) / visibleCount;
        }

        List<ChildWidthInfo> childWidthData = new ArrayList<>(childCount);

        int childCountWithSubMax = 0;
        int childWidth = 0;
        // Each visible child is measured with the full width as an upper bound, which gives the
        // natural width that is compared with the share.
        int getExactlyWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);

        // Collect the measured width of each visible child
        for (i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                // Set uniform measure specifications for all children
                child.measure(getExactlyWidthSpec, heightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childWidthData.add(new ChildWidthInfo(i, childWidth));

                if (childWidth > totalWidth) {
                    childCountWithSubMax++;
                }
            }
        }

        // If every button is wider than the share, equal weights are used; if none is wider, each
        // button keeps its width; a mix switches to stacked mode, which skips super.onMeasure and
        // sets the height itself. With no visible children, 0 >= 0 holds, so the equal-weight
        // branch runs.
        if (childCountWithSubMax >= visibleCount) {
            applyEqualWeights(childCount, true);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (childCountWithSubMax == 0) {
            applyEqualWeights(childCount, false);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            stacked = true;
            stackedHeight = getMeasuredHeight();

            distributeWidths(childWidthData, visibleCount, totalWidth);
            setMeasuredDimension(widthSize, stackedHeight);
        }
    }

    /**
     * Index and measured width of a visible button
     */
    public class ChildWidthInfo {
        /**
         * childIndex counts all children, GONE ones included, so getChildAt later finds the same
         * view.
         */
        public int childIndex;
        public int width;

        public ChildWidthInfo(int childIndex, int width) {
            this.childIndex = childIndex;
            this.width = width;
        }
    }
}
