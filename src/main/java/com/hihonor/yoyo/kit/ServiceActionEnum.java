/*
 * Lists service actions and UI states, each with a string name and an integer code. The ACTION
 * constants use the one-argument constructor, so their code is 0, and only the three STATE_UI
 * constants carry a nonzero code. The static helpers sort a value into client actions or UI
 * states, and toString prints both fields.
 */
package com.hihonor.yoyo.kit;

import androidx.annotation.NonNull;

public enum ServiceActionEnum {

    /**
     * Built through the one-argument constructor, so getUiStateCode returns 0 for this and the
     * other ACTION constants.
     */
    ACTION_AUDIO_FOCUS_LOSS("audio_focus_loss"),        // 音频焦点丢失
    ACTION_NETWORK_ERROR("network_not_connect"),      // 网络断开连接
    ACTION_PERMISSION_NOT_GRANTED_RECORD_AUDIO("permission_not_granted_record_audio"),  // 未获取录音权限
    ACTION_PERMISSION_NOT_GRANTED_LOCATION("permission_not_granted_location"),  // 未获取位置权限
    ACTION_NOT_OPEN_LOCATION_SWITCH("not_open_location_switch"),  // 未打开位置开关
    ACTION_CLOSE("close_service"),        // 关闭服务
    ACTION_DEVICE_REMOVE("device_remove"), // 设备移除
    ACTION_CLOSE_BY_VOICE("close_service_by_voice"),       // 通过语音关闭服务
    ACTION_REQUEST_HONOR_ID_INFO("request_honor_id_info"), // 请求荣耀id信息
    /**
     * These codes equal the BUSINESS_VALUE_YOYO_STATE_UI values in YoyoInterfaceConstant: listen
     * 1002, answer 1001, default 1003.
     */
    STATE_UI_LISTEN("ui_listen", 1002),       // yoyo UI侦听状态
    STATE_UI_ANSWER("ui_answer", 1001),       // yoyo UI应答状态
    STATE_UI_DEFAULT("ui_default", 1003);       // yoyo UI默认状态
    /* 事件名称 */
    private final String name;

    /* 事件码 */
    private final int code;

    /**
     * 构造函数
     */
    ServiceActionEnum(String name) {
        this.name = name;
        this.code = 0;
    }

    /**
     * 带有code的构造函数
     */
    ServiceActionEnum(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * 是否是客户端动作
     *
     * @param actionEnum 事件
     * @return true/false
     */
    public static boolean isClientAction(ServiceActionEnum actionEnum) {
        // Only network error and plain close count; the other ACTION constants, close by voice
        // among them, return false.
        return actionEnum == ACTION_NETWORK_ERROR || actionEnum == ACTION_CLOSE;
    }

    /**
     * 是否是UI状态
     *
     * @param actionEnum 事件
     * @return true/false
     */
    public static boolean isUiState(ServiceActionEnum actionEnum) {
        return actionEnum == STATE_UI_LISTEN || actionEnum == STATE_UI_ANSWER
            || actionEnum == STATE_UI_DEFAULT;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns 0 for every ACTION constant.
     */
    public int getUiStateCode() {
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        // For example, STATE_UI_LISTEN prints ServiceActionEnum{name='ui_listen', code=1002}.
        return "ServiceActionEnum{"
            + "name='" + name + '\''
            + ", code=" + code
            + '}';
    }
}
