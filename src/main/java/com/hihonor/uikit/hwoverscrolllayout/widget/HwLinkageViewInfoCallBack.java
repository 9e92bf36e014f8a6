package com.hihonor.uikit.hwoverscrolllayout.widget;

/**
 * Validates if inner view can linkage scroll, and gets linkage offset
 */
public interface HwLinkageViewInfoCallBack {
    /**
     * 是否能够联动滑动
     * Detect if inner view can linkage scroll
     *
     * @return 是否需要联动滑动
     *         true if inner view can linkage scroll
     */
    boolean canLinkageScroll();

    /**
     * 获取联动滑动偏移量
     * Get linkage scroll offset
     *
     * @return 联动滑动偏移量
     *         the linkage offset
     */
    int getLinkageOffset();
}
