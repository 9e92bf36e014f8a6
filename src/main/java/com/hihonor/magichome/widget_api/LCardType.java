package com.hihonor.magichome.widget_api;

/**
 * 桌面卡片类型
 */
public enum LCardType {

    /**
     * 单设备
     */
    SINGLE,

    /**
     * 多设备
     */
    MULTI,

    /**
     * 测温
     */
    TEMP,

    /**
     * 儿童手表
     */
    CHILD_WATCH
}
