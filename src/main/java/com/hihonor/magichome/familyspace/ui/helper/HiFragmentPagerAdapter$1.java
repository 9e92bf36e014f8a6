/*
 * Mirrors ViewPager2 page events onto the adapter's sub-tab widget through the adapter's static
 * accessors, forwarding scroll progress only while the adapter's switching flag is true.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import androidx.viewpager2.widget.ViewPager2;

class HiFragmentPagerAdapter$1 extends ViewPager2.OnPageChangeCallback {
    /**
     * Must be assigned before the callback is registered, since every callback dereferences it.
     */
    public HiFragmentPagerAdapter adapter;

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // State 0 is SCROLL_STATE_IDLE, so pager-driven mode on the widget ends whenever scrolling
        // stops.
        if (state == 0) {
            HiFragmentPagerAdapter.getSubTabWidget(adapter).setIsViewPagerScroll(false);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (HiFragmentPagerAdapter.isTabSwitching(adapter)) {
            HiFragmentPagerAdapter.getSubTabWidget(adapter).setIsViewPagerScroll(true);
            HiFragmentPagerAdapter.getSubTabWidget(adapter).c0(position, positionOffset);
        }
        // Offset 0 on the page recorded by a tab tap means the scroll that tap caused has
        // finished, so forwarding of swipe progress resumes.
        if (positionOffset == 0 && HiFragmentPagerAdapter.getSelectedPosition(adapter) == HiFragmentPagerAdapter.getViewPager(adapter).getCurrentItem()) {
            HiFragmentPagerAdapter.setTabSwitching(adapter, true);
            HiFragmentPagerAdapter.getSubTabWidget(adapter).setIsViewPagerScroll(false);
        }

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        HiFragmentPagerAdapter.getSubTabWidget(adapter).setSubTabSelected(position);
    }
}
