/*
 * Enum of page identifiers with no fields or behaviour; callers get only the constants, their
 * names and their declaration-order ordinals.
 */
package com.hihonor.comp.common.lib.proxy;

/**
 * 界面
 *
 */
public enum AppActivity {
    // 全局设置
    GLOBAL_SETTING_ACTIVITY,

    // 单设备设置
    DEVICE_SETTING_ACTIVITY,

    // 添加路由器扫一扫
    ADD_DEVICE_SCAN_ACTIVITY,

    // 路由器安全鉴权
    ADD_ROUTER_OAUTH_ACTIVITY,

    // 意见反馈
    FEEDBACK_ACTIVITY,

    // 软AP安全鉴权
    ADD_SOFT_AP_DEVICE_OAUTH_ACTIVITY,

    // 包含HiLink，自动发现，手动输入添加的页面
    HAND_DEVICE_ADD_ACTIVITY,

    // 包含HiLink，自动发现，手动输入添加的页面
   HAND_DEVICE_ADD_ACTIVITY_FOR_CLIENT,

    // 添加第三方设备
    ADD_THIRD_DEVICE_ACTIVITY,

    // 添加设备的安全鉴权部分
    ADD_DEVICE_OAUTH_ACTIVITY,
    /**
     * Adding constants above this one shifts its ordinal and the ordinals of those after the
     * insertion.
     */
    APP_MAIN_ACTIVITY
}
