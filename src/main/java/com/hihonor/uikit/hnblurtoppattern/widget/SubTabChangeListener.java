/*
 * Sets the blur rect right edge of the owner's pattern top container when a sub tab is selected.
 * onSubTabUnselected stores the tab left in previousTab. Unless the owner reports smooth
 * scrolling, onSubTabSelected stores the new tab and checks whether it has the info flag. If it
 * does, the right edge becomes 1 when the tab also has a fragment header, or the pattern's
 * measured width otherwise.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * Sub tab change listener updating the blur rect of the top container
 *
 */
class SubTabChangeListener implements HwSubTabWidget.OnSubTabChangeListener {
    private static final String TAG = "HnBlurPageChangeListener";

    /**
     * Must be set before any selection callback, because isSmoothScrolling reads its field
     * directly.
     */
    public HnBlurPageChangeListener owner;

    public int subTabPosition;

    public int previousTab;

    @Override
    public void onSubTabSelected(HwSubTab sunTab) {
        if (sunTab != null) {
            HnLogger.info(TAG, "onSubTabSelected: sunTab=" + sunTab.getPosition());
        }
        if (HnBlurPageChangeListener.isSmoothScrolling(owner)) {
            return;
        }
        HnLogger.info(TAG, "onSubTabSelected: mIsSmoothScroll is false");
        // A null tab keeps the previous subTabPosition, which is then used for the header and info
        // checks.
        if (sunTab != null) {
            subTabPosition = sunTab.getPosition();
        }
        if (HnBlurPageChangeListener.getBlurBasePattern(owner) == null) {
            return;
        } else {
            boolean currentHeader = HnBlurPageChangeListener.getBlurBasePattern(owner).hasFragmentHeader(subTabPosition);
            boolean currentInfo = HnBlurPageChangeListener.getBlurBasePattern(owner).hasFragmentInfoFlag(subTabPosition);
            HnBlurPageChangeListener.getBlurBasePattern(owner).hasFragmentHeader(previousTab);
            HnBlurPageChangeListener.getBlurBasePattern(owner).hasFragmentInfoFlag(previousTab);
            // Tabs without the info flag leave the blur rect unchanged.
            if (currentInfo) {
                if (currentHeader) {
                    HnBlurPageChangeListener.getBlurBasePattern(owner).setBlurRectRightForTopContainer(1);
                } else {
                    HnBlurPageChangeListener.getBlurBasePattern(owner).setBlurRectRightForTopContainer(
                        HnBlurPageChangeListener.getBlurBasePattern(owner).getMeasuredWidth());
                }
            }
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab) {
        if (subTab != null) {
            previousTab = subTab.getPosition();
            HnLogger.info(TAG, "onSubTabUnselected: subTab=" + subTab.getPosition());
        }
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab) {
    }
}
