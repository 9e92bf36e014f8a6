package com.hihonor.uikit.hwswiperefreshlayout.widget;

/**
 * The Interface HwBottomRefreshCallBack which for refresh data
 */
public interface HwBottomRefreshCallBack {
    /**
     * On refresh
     */
    void onRefresh();
}
