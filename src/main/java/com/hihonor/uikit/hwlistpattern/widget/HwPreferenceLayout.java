package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * A preference in which the children view could change dynamically according to the size of the parent
 */
public class HwPreferenceLayout extends LinearLayout {
    public View titleView;

    public View summaryView;

    public View iconView;

    public View widgetFrame;

    /**
     * HwPreferenceLayout constructor
     *
     * @param context is the Context want to set
     */
    public HwPreferenceLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HwPreferenceLayout constructor
     *
     * @param context is the Context want to set
     * @param attrs attr
     */
    public HwPreferenceLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * HwPreferenceLayout constructor
     *
     * @param context is the Context want to set
     * @param attrs attr
     * @param defStyle is the style in AttributeSet
     */
    public HwPreferenceLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The fields track children by platform ids and stay null until the matching child is
        // added.
        super.addView(child, index, params);
        if (child == null) {
            return;
        }
        int viewId = child.getId();
        if (viewId == android.R.id.icon) {
            iconView = findViewById(android.R.id.icon);
        } else if (viewId == android.R.id.widget_frame) {
            widgetFrame = findViewById(android.R.id.widget_frame);
        } else if (viewId == android.R.id.text1) {
            titleView = findViewById(android.R.id.text1);
        } else if (viewId == android.R.id.text2) {
            summaryView = findViewById(android.R.id.text2);
        }
    }

    /**
     * A spec of 0 means unspecified with size 0. Icon and widget frame get the taller text height,
     * e.g. 60 and 90 give 90, which also becomes the layout height.
     */
    public final void measureChildren(int widthMeasureSpec, int availableTitleWidth, int availableSummaryWidth) {
        int titleWidthSpec = MeasureSpec.makeMeasureSpec(availableTitleWidth, MeasureSpec.EXACTLY);
        titleView.measure(titleWidthSpec, 0);
        int summaryWidthSpec = MeasureSpec.makeMeasureSpec(availableSummaryWidth, MeasureSpec.EXACTLY);
        summaryView.measure(summaryWidthSpec, 0);
        // Since title and summary are logically one, let us make sure the heights are same
        int totalHeight;
        if (titleView.getMeasuredHeight() > summaryView.getMeasuredHeight()) {
            totalHeight = titleView.getMeasuredHeight();
        } else {
            totalHeight = summaryView.getMeasuredHeight();
        }

        // Layout icon
        int totalHeightSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
        iconView.measure(0, totalHeightSpec);

        widgetFrame.measure(0, totalHeightSpec);

        // Measure Complete
        setMeasuredDimension(widthMeasureSpec, totalHeightSpec);
    }

    /**
     * Used when both texts together do not fit. For example, with available 600 and priority 400,
     * a title of 300 keeps 300 and the summary gets 300. A title of 150 gets 200 and the summary
     * 400, and a title above 400 leaves the earlier measurement.
     */
    public final void measureOverflow(int desiredTextWidth, int availableWidth, int maxPriorityWidth,
        int widthMeasureSpec) {
        if (desiredTextWidth > (availableWidth - maxPriorityWidth) && desiredTextWidth <= maxPriorityWidth) {
            measureChildren(widthMeasureSpec, desiredTextWidth, availableWidth - desiredTextWidth);
        }
        if (desiredTextWidth <= (availableWidth - maxPriorityWidth)) {
            measureChildren(widthMeasureSpec, availableWidth - maxPriorityWidth, maxPriorityWidth);
        }
    }

    public final boolean hasMissingViews() {
        return titleView == null || summaryView == null || iconView == null || widgetFrame == null;
    }

    public String getHonorWidgetName() {
        return HwPreferenceLayout.class.getName();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // if don't have correct view, do nothing.
        if (hasMissingViews()) {
            return;
        }

        // Fetch the desired width
        int zeroMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // An unspecified size of 0 lets each text report its natural width.
        titleView.measure(zeroMeasureSpec, heightMeasureSpec);
        summaryView.measure(zeroMeasureSpec, heightMeasureSpec);
        int titleTextDesiredWidth = titleView.getMeasuredWidth();
        int summaryTextDesiredWidth = summaryView.getMeasuredWidth();

        // Fetch the total width
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Do the regular measure so that we can get the height
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams titleLayoutParams = titleView.getLayoutParams();
        ViewGroup.LayoutParams summaryLayoutParams = summaryView.getLayoutParams();
        // Only LinearLayout params carry margins; with other params the width split is skipped.
        if ((titleLayoutParams instanceof LayoutParams) && (summaryLayoutParams instanceof LayoutParams)) {
            LayoutParams titleParam = (LayoutParams) titleLayoutParams;
            int spec1 = getPaddingTop() + getPaddingBottom() + titleParam.topMargin + titleParam.bottomMargin;
            int titleHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, spec1, titleParam.height);

            LayoutParams summaryParam = (LayoutParams) summaryLayoutParams;
            int spec2 = getPaddingTop() + getPaddingBottom() + summaryParam.topMargin + summaryParam.bottomMargin;
            int summaryHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, spec2, summaryParam.height);

            // Icon and widget frame have to be measured so that we can get the remaining size
            int iconWidth = iconView.getMeasuredWidth();
            int widgetFrameWidth = widgetFrame.getMeasuredWidth();

            // Get total width minus padding, icon and widget frame sizes
            int availableWidth = totalWidth - getPaddingStart() - getPaddingEnd() - iconWidth - widgetFrameWidth;

            // The title priority width is two thirds, e.g. 600 available gives 400, leaving 200
            // for the summary.
            int maxPriorityWidth = ((availableWidth * 2) / 3);

            // If either text is hidden, the result of the parent measure stands.
            if (titleView.getVisibility() != VISIBLE || summaryView.getVisibility() != VISIBLE) {
                return;
            }
            // Title in range
            if (titleTextDesiredWidth > maxPriorityWidth) {
                // The title is capped at the priority width and the summary gets the rest; the
                // branches below may measure them again.
                titleView.measure(
                    MeasureSpec.makeMeasureSpec(maxPriorityWidth, MeasureSpec.EXACTLY), titleHeightMeasureSpec);
                summaryView.measure(MeasureSpec.makeMeasureSpec(availableWidth - maxPriorityWidth,
                        MeasureSpec.EXACTLY), summaryHeightMeasureSpec);
            }

            // Summary in range
            // 1. Title and Summary both in range
            if (titleTextDesiredWidth + summaryTextDesiredWidth > availableWidth) {
                // measureChildren also resets the measured height of this layout.
                measureOverflow(titleTextDesiredWidth, availableWidth, maxPriorityWidth, widthMeasureSpec);
            } else if (summaryTextDesiredWidth > (availableWidth - maxPriorityWidth)) {
                // 2. Only Summary in range
                // Summary in range and title out of range
                titleView.measure(MeasureSpec.makeMeasureSpec(availableWidth - summaryTextDesiredWidth,
                        MeasureSpec.EXACTLY), titleHeightMeasureSpec);
                // The texts fit together but the summary exceeds its third, so it keeps its
                // desired width and the title takes the remainder.
                summaryView.measure(MeasureSpec.makeMeasureSpec(summaryTextDesiredWidth,
                        MeasureSpec.EXACTLY), summaryHeightMeasureSpec);
            }
        }
    }
}
