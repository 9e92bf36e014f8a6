/*
 * A LinearLayout row of four frames (icon, title, detail and widget) that addView caches by id,
 * also pulling the text and image children out of them. onMeasure makes any text or image with
 * content visible and measures title and detail freely to get their desired widths. It then runs
 * the normal LinearLayout pass and splits the remaining width between title and detail, capping
 * the title near two thirds and the detail near one third. Finally it remeasures through
 * measureChildren, which sets the row height from the tallest of title, detail and visible icon.
 * Nothing is measured while any of the four frames is missing.
 */
package com.hihonor.uikit.hwlistpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwlistpattern.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * A auto preference in which the children view could change dynamically according to the size of the parent
 */
public class HwAutoPreferenceLayout extends LinearLayout {
    public HwTextView titleText;

    public HwTextView subtitleText;

    public HwImageView iconImage;

    public HwImageView widgetImage;

    public View titleFrame;

    public View detailFrame;

    public View iconFrame;

    public View widgetFrame;

    /**
     * Instantiates a new Hw auto preference layout.
     *
     * @param context the context
     */
    public HwAutoPreferenceLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Instantiates a new Hw auto preference layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HwAutoPreferenceLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Hw auto preference layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HwAutoPreferenceLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A null child is logged and dropped instead of being passed to the superclass.
        if (child == null) {
            HnLogger.e("HwAutoPreferenceLayout", "Cannot add a null child view to a ViewGroup");
            return;
        }
        // The child is added first so that findViewById can return it below.
        super.addView(child, index, params);
        int viewId = child.getId();
        if (viewId == R.id.hwlistpattern_icon_frame) {
            iconFrame = findViewById(viewId);
        } else if (viewId == R.id.hwlistpattern_title_frame) {
            titleFrame = findViewById(viewId);
        } else if (viewId == R.id.hwlistpattern_detail) {
            detailFrame = findViewById(viewId);
        } else if (viewId == android.R.id.widget_frame) {
            widgetFrame = findViewById(android.R.id.widget_frame);
        } else {
            // Children with any other id skip the child extraction below.
            return;
        }
        // Runs again after each frame arrives, taking children by position: indexes 1 and 2 of the
        // title frame, and index 0 of the icon and widget frames.
        if (titleFrame instanceof LinearLayout) {
            LinearLayout titleLayout = (LinearLayout) this.titleFrame;
            this.titleText = (HwTextView) titleLayout.getChildAt(1);
            this.subtitleText = (HwTextView) titleLayout.getChildAt(2);
        }
        if (iconFrame instanceof FrameLayout) {
            iconImage = (HwImageView) ((FrameLayout) this.iconFrame).getChildAt(0);
        }
        if (widgetFrame instanceof LinearLayout) {
            widgetImage = (HwImageView) ((LinearLayout) this.widgetFrame).getChildAt(0);
        }
    }

    /**
     * When true, onMeasure returns without measuring anything.
     */
    public final boolean hasMissingViews() {
        return titleFrame == null || detailFrame == null || iconFrame == null || widgetFrame == null;
    }

    public final void measureChildren(int widthMeasureSpec, int availableTitleWidth, int availableDetailWidth) {
        int titleWidthSpec = MeasureSpec.makeMeasureSpec(availableTitleWidth, MeasureSpec.EXACTLY);
        // A spec of 0 is UNSPECIFIED with size 0, so the height is left free.
        titleFrame.measure(titleWidthSpec, 0);
        int detailWidthSpec = MeasureSpec.makeMeasureSpec(availableDetailWidth, MeasureSpec.EXACTLY);
        detailFrame.measure(detailWidthSpec, 0);

        boolean hasIcon = false;
        int iconHeight = 0;
        // The icon height comes from the superclass measure pass and counts only when the icon is
        // visible.
        if (iconImage.getVisibility() == VISIBLE) {
            hasIcon = true;
            iconHeight = iconImage.getMeasuredHeight();
        }
        View textHigherView = titleFrame.getMeasuredHeight() > detailFrame.getMeasuredHeight()
            ? titleFrame : detailFrame;
        int textHeight = textHigherView.getMeasuredHeight();
        int contentHeight;
        // For example, text 48 and icon 56 give content 56; padding 16+16 gives 88, and a minimum
        // height of 96 raises the total to 96.
        if (hasIcon && iconHeight > textHeight) {
            contentHeight = iconHeight;
        } else {
            contentHeight = textHeight;
        }

        int verticalPadding = getPaddingBottom() + getPaddingTop();
        int totalHeight = verticalPadding + contentHeight;
        int minHeight = getSuggestedMinimumHeight();
        totalHeight = totalHeight > minHeight ? totalHeight : minHeight;

        int widgetWidth = widgetFrame.getMeasuredWidth();
        int widgetWidthSpec = MeasureSpec.makeMeasureSpec(widgetWidth, MeasureSpec.EXACTLY);
        // The widget frame keeps its width from the superclass pass and is stretched exactly to
        // the content height, here 96-32=64.
        int widgetHeightSpec = MeasureSpec.makeMeasureSpec(totalHeight - verticalPadding, MeasureSpec.EXACTLY);
        widgetFrame.measure(widgetWidthSpec, widgetHeightSpec);

        int heightSpec = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
    }

    public String getHonorWidgetName() {
        return HwAutoPreferenceLayout.class.getName();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (hasMissingViews()) {
            return;
        }
        // These calls only switch views to visible and never hide them.
        if (titleText != null && titleText.getText().length() != 0) {
            titleText.setVisibility(VISIBLE);
        }
        if (subtitleText != null && subtitleText.getText().length() != 0) {
            subtitleText.setVisibility(VISIBLE);
        }
        if (iconImage != null && iconImage.getDrawable() != null) {
            iconImage.setVisibility(VISIBLE);
        }
        if (widgetImage != null && widgetImage.getDrawable() != null) {
            widgetImage.setVisibility(VISIBLE);
        }

        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int zeroMeasureSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.UNSPECIFIED);
        titleFrame.measure(zeroMeasureSpec, heightMeasureSpec);
        // Forcing layout makes the detail frame remeasure instead of reusing a cached result.
        detailFrame.forceLayout();
        detailFrame.measure(zeroMeasureSpec, heightMeasureSpec);
        int titleTextDesiredWidth = titleFrame.getMeasuredWidth();
        int detailTextDesiredWidth = detailFrame.getMeasuredWidth();

        // The superclass pass provides the icon and widget frame widths used below;
        // measureChildren redoes the title and detail sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidthForTitleAndDetail = totalWidth;

        int iconWidth = 0;
        if (iconFrame.getVisibility() != GONE) {
            iconWidth = iconFrame.getMeasuredWidth();
        }
        int widgetWidth = widgetFrame.getMeasuredWidth();

        int horizontalPadding = getPaddingStart() + getPaddingEnd();
        int extraMargin = getContext().getResources().getDimensionPixelSize(
            R.dimen.magic_dimens_element_horizontal_large);
        // For example, total 1080 with padding 48+48, icon 120, widget 100 and extra margin 24
        // leaves 1080-340=740.
        availableWidthForTitleAndDetail -= (horizontalPadding + iconWidth + widgetWidth + extraMargin);

        // With the same numbers, maxDetail is 360-48-100=212 and maxTitle is 720-48-120-24=528.
        int maxDetailWidth = (totalWidth / 3) - getPaddingEnd() - widgetWidth;
        int maxTitleWidth = ((totalWidth * 2) / 3) - getPaddingStart() - iconWidth - extraMargin;

        // If either text frame is not visible, the superclass measurement stands.
        if (titleFrame.getVisibility() != VISIBLE || detailFrame.getVisibility() != VISIBLE) {
            return;
        }

        // When both texts do not fit, the title is limited to two thirds and the detail to one third
        int titleWidth = titleTextDesiredWidth;
        int detailWidth = maxDetailWidth;
        // At 740 available: title 600 and detail 300 both exceed their caps, giving 528 and 212.
        // Title 600 and detail 150 give title 740-212=528. Title 300 and detail 500 give detail
        // 740-300=440. Title 600 and detail 100 fit (700), giving detail 140.
        if (titleTextDesiredWidth + detailTextDesiredWidth > availableWidthForTitleAndDetail) {
            if (titleTextDesiredWidth >= maxTitleWidth && detailTextDesiredWidth >= maxDetailWidth) {
                titleWidth = maxTitleWidth;
                detailWidth = availableWidthForTitleAndDetail - maxTitleWidth;
            } else if (titleTextDesiredWidth >= maxTitleWidth) {
                titleWidth = availableWidthForTitleAndDetail - maxDetailWidth;
            } else {
                detailWidth = availableWidthForTitleAndDetail - titleTextDesiredWidth;
            }
        } else {
            detailWidth = availableWidthForTitleAndDetail - titleTextDesiredWidth;
        }

        measureChildren(widthMeasureSpec, titleWidth, detailWidth);
    }
}
