package com.hihonor.uikit.hwswiperefreshlayout.widget;

/**
 * The Interface HwLinkageViewInfoCallBack which get info about LinkageView
 */
public interface HwLinkageViewInfoCallBack {
    /**
     * If linkage view is enable or not
     *
     * @return True if the linkage view is enable, otherwise False
     */
    boolean isLinkageEnabled();

    /**
     * Get the current offset of the linkage view
     *
     * @return Returns current offset in pixels
     */
    int getLinkageOffset();
}
