package com.hihonor.magichome.activity.home.jsBridge.bean;

/**
 * JS事件类型
 */
public enum JsEventNotifyType {
    /**
     * 特定属性上报事件
     */
    EVENT_DEVICE_SPECIFIC_PROPERTY,

    /**
     * token刷新成功事件
     */
    EVENT_THR_REF_TOKEN_SUCCESS,
    /**
     * 蓝牙连接状态改变
     */
    EVENT_BLUETOOTH_CONNECTION_STATUS,

    /**
     * 系统手势返回触发事件
     */
    SYSTEM_GESTURE_NAVI_BACK_TRIGGERED,

    /**
     * 设备在线状态改变事件
     */
    EVENT_ONLINE_CHANGE,

    /**
     * 系统分发触摸事件
     */
    SYSTEM_DISPATCH_TOUCH_EVENT,

    /**
     * 页面返回传递的附带数据事件
     */
    EVENT_SEND_PAGE_EXTRA,

    /**
     * 设备被解绑
     */
    EVENT_DEVICE_UNREGISTERED,

    /**
     * 设备属性变更消息
     */
    MSG_DEVICE_PROPERTY_ALTER,

    /**
     * 动态产品变化事件
     */
    EVENT_DYNAMIC_PRODUCT_CHANGE,

    /**
     * 空气鼠状态变化通知
     */
    NOTIFY_AIR_MOUSE_STATE_CHANGED,
}
