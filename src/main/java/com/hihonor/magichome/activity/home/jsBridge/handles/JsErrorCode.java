/*
 * Enumerates the error codes returned to JS bridge callers, each pairing a numeric code with a
 * message string. A static map built when the class loads lets getStatus turn a number back into
 * its constant, with HONORCONNECT_UNKNOWN_ERROR (code 100) as the fallback. The enum is also
 * Parcelable: a value is written as its ordinal and read back by indexing values().
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum JsErrorCode implements Parcelable {
    SUCCESS(0, "SUCCESS"),
    /**
     * This constant shares the message "SUCCESS" with SUCCESS but has code 1000, so
     * getStatus(1000) returns this constant and not SUCCESS.
     */
    IGNORE_SUCCESS(1000, "SUCCESS"),
    HONORCONNECT_DEV_OFFLINE(11, "HONORCONNECT_DEV_OFFLINE"),
    HONORCONNECT_INVALID_ARGUMENT(12, "HONORCONNECT_INVALID_ARGUMENT"),
    HONORCONNECT_DEV_FAIL(13, "HONORCONNECT_DEV_FAIL"),
    HONORCONNECT_NO_NETWORK(14, "HONORCONNECT_NO_NETWORK"),
    HONORCONNECT_NO_EXIST_FILE(15, "HONORCONNECT_NO_EXIST_FILE"),
    HONORCONNECT_BT_SWITCH_OFF(16, "HONORCONNECT_BT_SWITCH_OFF"),
    HONORCONNECT_SENSITIVE_WORD(17, "HONORCONNECT_SENSITIVE_WORD"),
    HONORCONNECT_NO_EXIST_DEVICE(18, "HONORCONNECT_NO_EXIST_DEVICE"),
    HONORCONNECT_NO_EXIST_USER_IN_HOME(19, "HONORCONNECT_NO_EXIST_USER_IN_HOME"),
    HONORCONNECT_NO_EXIST_MEMBER_IN_HOME(20, "HONORCONNECT_NO_EXIST_MEMBER_IN_HOME"),
    HONORCONNECT_NO_EXIST_HOME_DETAIL(21, "HONORCONNECT_NO_EXIST_HOME_DETAIL"),
    HONORCONNECT_DEVICE_NOT_SHARED(22, "HONORCONNECT_DEVICE_NOT_SHARED"),
    HONORCONNECT_EDIT_NOT_SUPPORT_SCENE(23, "HONORCONNECT_EDIT_SCENE_NOT_SUPPORT"),
    HONORCONNECT_THR_TOKEN_EXPIRED(24, "HONORCONNECT_THR_TOKEN_EXPIRED"),
    /**
     * 操作取消
     */
    HONORCONNECT_OPERATE_CANCEL(25, "HONORCONNECT_OPERATE_CANCEL"),
    /**
     * Tag标签不存在错误
     */
    HONORCONNECT_TAG_ID_ERROR(26, "HONORCONNECT_TAG_ID_ERROR"),
    /**
     * From here on, messages do not always equal the constant name. Examples are
     * "JUMP_FAIL_NON_WHITELIST", the lowercase scene strings, and the sentence used for code 56.
     * Because of this, getErrorMsg cannot be used to recover a constant; use getErrorCode with
     * getStatus instead.
     */
    HONORCONNECT_JUMP_FAIL_NON_WHITELIST(27, "JUMP_FAIL_NON_WHITELIST"),
    SCENE_UPDATE_SCENE_SERVICE(31, "SCENE_UPDATE_SCENE_SERVICE"),
    SCENE_UPDATE_SMART_IOT_SERVICE(32, "SCENE_UPDATE_SMART_IOT_SERVICE"),
    SCENE_EXECUTE_NO_ACTION(33, "SCENE_EXECUTE_NO_ACTION"),
    // 该场景信息已不存在
    SCENE_NOT_EXIST(37, "scene_not_exit"),
    // 获取场景列表失败
    GET_SCENE_LIST_FAIL(38, "scene_clound_fail_code_server_error"),
    /**
     * 设备主人绑定设备唯一识别码失败
     */
    HONORCONNECT_DEVICE_BIND_REMOTE_FAIL(50, "HONORCONNECT_DEVICE_BIND_REMOTE_FAIL"),
    /**
     * 设备未连接
     */
    HONORCONNECT_DEVICE_NOT_CONNECT(51, "HONORCONNECT_DEVICE_NOT_CONNECT"),

    HONORCONNECT_NO_LOCATION_PERMISSION(52, "HONORCONNECT_NO_LOCATION_PERMISSION"),
    // wifi未连接
    HONORCONNECT_NO_WIFI_CONNECT(53, "HONORCONNECT_NO_WIFI_CONNECT"),
    // 未授予后台通知权限
    SCENE_SERVICE_NO_NOTICE_PERMISSION(54, "SCENE_SERVICE_NO_NOTICE_PERMISSION"),
    // 场景个数已达到上限
    SCENE_NUM_REACH_MAX(55, "SCENE_NUM_REACH_MAX"),
    // 没有蓝牙连接权限
    HONORCONNECT_NO_BLE_CONNECT_PERMISSION(56, "No Bluetooth connection permission"),
    // 设备响应超时
    HONORCONNECT_TIME_OUT(99, "HONORCONNECT_TIME_OUT"),
    HONORCONNECT_UNKNOWN_ERROR(100, "HONORCONNECT_UNKNOWN_ERROR"),
    /**
     * ai调用返回结果为空或者为非法结果
     */
    AI_INVALID_RESULT_ERROR(101, "AI_INVALID_RESULT_ERROR"),

    /**
     * 预装安装app，不支持集成videoKit错误
     */
    PREINSATLL_APP_INVALID_RESULT_ERROR(102, "current app cann't use video sdk"),

    /**
     * 设备红外发射失败错误
     */
    INFRARED_FUNCTION_ERROR(120, "infrared_function_error"),
    AI_AUDIO_INVALID_CMD(201, "INVALID_CMD"),
    AI_AUDIO_PAY_REQUIRED(202, "PAY_REQUIRED"),
    AI_AUDIO_NO_PROPER_RESULT(203, "NO_PROPER_RESULT"),
    AI_AUDIO_NOT_EXIST(204, "NOT_EXIST"),
    HTG_VIDEO_APP_ERROR_PARAM_INVALID(205, "HTG_VIDEO_APP_ERROR_PARAM_INVALID"),

    HTG_VIDEO_APP_ERROR_COMMON(206, "HTG_VIDEO_APP_ERROR_COMMON"),

    HTG_VIDEO_SDK_ERROR_COMMON(207, "HTG_VIDEO_SDK_ERROR_COMMON"),

    AI_AUDITION_END(208, "AUDITION_END"),

    AI_GET_CURSOR_PROPERTY_FAILED(209, "GET_CURSOR_PROPERTY_FAILED"),

    HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE(210, "HTG_VIDEO_APP_ERROR_VIDEO_NOT_USE"),

    /**
     * This lone semicolon ends the constant list so that fields and methods can follow.
     */
    ;

    // 错误码
    private int errorCode;
    // 错误信息
    private String errorMsg;

    // 枚举对象集合
    private static final Map<Integer, JsErrorCode> TYPES_BY_VALUE = new HashMap<>();

    static {
        // The static block runs after every constant has been built, so values() is complete. All
        // listed codes are distinct, which gives the map one entry per constant. A duplicate code
        // added later would make getStatus return only the last constant declared with that code.
        JsErrorCode[] jsErrorCodes = values();
        int length = jsErrorCodes.length;
        for (int i = 0; i < length; i++) {
            TYPES_BY_VALUE.put(jsErrorCodes[i].errorCode, jsErrorCodes[i]);
        }
    }

    /**
     * 通过错误码返回枚举对象
     *
     * @param code 错误码
     * @return 返回错误码枚举对象，未找到则返回默认错误
     */
    public static JsErrorCode getStatus(int code) {
        // For example, getStatus(18) returns HONORCONNECT_NO_EXIST_DEVICE, while getStatus(40)
        // finds no entry and returns HONORCONNECT_UNKNOWN_ERROR, never null.
        JsErrorCode type = TYPES_BY_VALUE.get(code);
        if (type == null) {
            type = HONORCONNECT_UNKNOWN_ERROR;
        }
        return type;
    }

    JsErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds the ordinal, not errorCode. IGNORE_SUCCESS writes 1 even though its
        // code is 1000. Sender and receiver must therefore share the same declaration order, or a
        // value will decode to a different constant.
        dest.writeInt(ordinal());
    }


    public static final Creator<JsErrorCode> CREATOR = new Creator<JsErrorCode>() {
        @Override
        public JsErrorCode createFromParcel(Parcel in) {
            // A parcel int outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException
            // here, because no range check is made.
            return JsErrorCode.values()[in.readInt()];
        }

        @Override
        public JsErrorCode[] newArray(int size) {
            return new JsErrorCode[size];
        }
    };
}
