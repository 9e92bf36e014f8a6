/*
 * Follows a view pager swipe and adjusts the blur of the pattern's top container between pages.
 * onPageScrolled forbids the top divider while a page is offset and hands off to handleScroll.
 * handleScroll uses updateScrollPosition to work out the page being left (lastPosition) and the
 * page being entered (currentPosition). When the swipe crosses between a page with a fragment
 * header and one without, the top container's blur rect right edge follows the swipe.
 * SubTabChangeListener reads smoothScrolling and blurBasePattern through the static accessors.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * HnBlurPageChangeListener
 *
 */
public class HnBlurPageChangeListener implements HwViewPager.OnPageChangeListener {
    private static final String TAG = "HnBlurPageChangeListener";

    /**
     * Indicates that the ViewPager is scrolling to its final position.
     */
    private static final int SCROLL_STATE_SETTLING = 2;

    public HnBlurBasePattern blurBasePattern;

    public int scrollState;

    /**
     * Last seen position plus offset. It is compared with the next value to tell the swipe
     * direction.
     */
    public float positionOffsetSum;

    /**
     * Pixel offset from the last handleScroll call that got past its early return. A value of -1
     * disables the clamp applied while settling.
     */
    public int previousOffset;

    public int currentPosition;

    public int lastPosition;

    public boolean smoothScrolling;

    public static boolean isSmoothScrolling(HnBlurPageChangeListener listener) {
        return listener.smoothScrolling;
    }

    public static HnBlurBasePattern getBlurBasePattern(HnBlurPageChangeListener listener) {
        return listener.blurBasePattern;
    }

    @Override
    public void onPageScrollStateChanged(int newState) {
        scrollState = newState;
        HnLogger.info(TAG, "onPageScrollStateChanged: state=" + newState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (blurBasePattern != null) {
            blurBasePattern.setForbidDrawTopDivider(positionOffsetPixels > 0);
        } else {
            return;
        }
        handleScroll(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        HnLogger.info(TAG, "onPageSelected position = " + position);
    }

    public final void updateScrollPosition(int position, float positionOffset) {
        // An offset of exactly 0 or 1 means a settled page, so both positions keep their values.
        if (positionOffset <= 0 || positionOffset >= 1) {
            return;
        }
        // For example, a sum of 1.2 followed by position 1 and offset 0.3 (1.3) is a move right,
        // giving last 1 and current 2. A next value of 1.25 is a move left, giving last 2 and
        // current 1. An equal sum changes nothing.
        boolean isScrollToRight = positionOffset + position > positionOffsetSum;
        boolean isScrollToLeft = positionOffset + position < positionOffsetSum;
        positionOffsetSum = positionOffset + position;
        if (isScrollToRight) {
            lastPosition = position;
        } else if (isScrollToLeft) {
            lastPosition = position + 1;
        }

        if (isScrollToRight) {
            currentPosition = position + 1;
        } else if (isScrollToLeft) {
            currentPosition = position;
        }
    }

    public final void handleScroll(int position, float positionOffset, int positionOffsetPixels) {
        int previousOffsetValue;
        // While the pager is settling, the offset is capped at the previous one, so a previous 300
        // followed by 320 gives 300.
        if (scrollState == SCROLL_STATE_SETTLING && previousOffset != -1) {
            previousOffsetValue = Math.min(positionOffsetPixels, previousOffset);
        } else {
            previousOffsetValue = positionOffsetPixels;
        }
        updateScrollPosition(position, positionOffset);
        // Returning here also skips the update of previousOffset, so it keeps the last positive
        // offset.
        if (previousOffsetValue <= 0) {
            return;
        }
        if (blurBasePattern != null) {
            boolean isLastHeader = blurBasePattern.hasFragmentHeader(lastPosition);
            boolean isCurrentHeader = blurBasePattern.hasFragmentHeader(currentPosition);
            boolean isLastInfo = blurBasePattern.hasFragmentInfoFlag(lastPosition);
            boolean isCurrentInfo = blurBasePattern.hasFragmentInfoFlag(currentPosition);
            // Entering a page that has the info flag clears the top container background to
            // transparent.
            if (isCurrentInfo && blurBasePattern.getTopContainer() != null) {
                blurBasePattern.getTopContainer().setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            // Entering a header page from one without a header moves the blur rect right edge to
            // the measured width minus the offset, for example 1080 minus 300 gives 780. This
            // happens only when the page being left has the info flag.
            if (!isLastHeader && isCurrentHeader) {
                blurBasePattern.findFragmentHeaderView(currentPosition);
                if (blurBasePattern.getTopContainer() != null) {
                    if (isLastInfo) {
                        int right = blurBasePattern.getMeasuredWidth() - previousOffsetValue;
                        blurBasePattern.setBlurRectRightForTopContainer(right);
                    }
                }
            }
            // The mirror case, leaving a header page for one without, applies the same width, but
            // only when the page being entered has the info flag.
            if (isLastHeader && !isCurrentHeader) {
                blurBasePattern.findFragmentHeaderView(lastPosition);
                if (blurBasePattern.getTopContainer() != null) {
                    if (isCurrentInfo) {
                        int right = blurBasePattern.getMeasuredWidth() - previousOffsetValue;
                        blurBasePattern.setBlurRectRightForTopContainer(right);
                    }
                }
            }
        }
        previousOffset = positionOffsetPixels;
    }
}
