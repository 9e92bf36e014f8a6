package com.hihonor.routerplugin.util;

/**
 * 点击文本片段的回调
 */
public interface OnClickSpanCallback {
    /**
     * 点击回调
     *
     * @param byDomain 点击的类型
     */
    void onClickType(int byDomain);
}
