/*
 * Maps JS callback result codes to enum constants and back, and carries a constant across Android
 * parcels. Lookup by numeric code goes through a map built once from all constants. Codes not in
 * the map fall back to the unknown-error constant. Parceling writes the constant's position in
 * declaration order rather than its numeric code, so writer and reader must share the same
 * constant order.
 */
package com.hihonor.magichome.webViewLib.handler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
/**
 * Js回调错误返回类型
 */
public enum JsErrorCode implements Parcelable {
    /**
     * 成功
     */
    SUCCESS(0, "SUCCESS"),
    /**
     * 未知错误
     */
    HONORCONNECT_UNKNOWN_ERROR(100, "HONORCONNECT_UNKNOWN_ERROR"),
    /**
     * 用户未登录
     */
    HONORCONNECT_USER_NO_LOGIN(10, "HONORCONNECT_USER_NO_LOGIN"),
    /**
     * 当前设备不存在
     */
    HONORCONNECT_NO_EXIST_DEVICE(18, "HONORCONNECT_NO_EXIST_DEVICE"),
    /**
     * 任务类型错误
     */
    HONORCONNECT_UNKNOWN_TASK_TYPE(19, "HONORCONNECT_UNKNOWN_TASK_TYPE");

    /**
     * Filled by the static block below, which runs after every constant exists. It is keyed by
     * numeric code, so two constants sharing a code would leave only the later one.
     */
    private static final Map<Integer, JsErrorCode> TYPES_BY_VALUE = new HashMap<>();
    static {
        for (JsErrorCode type : values()) {
            TYPES_BY_VALUE.put(type.errorCode, type);
        }
    }

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 枚举构造方法
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    JsErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * 根据错误码获取JsErrorCode
     *
     * @param errorCode 错误码
     * @return JsErrorCode
     */
    public static JsErrorCode getStatus(int errorCode) {
        // Example: getStatus(18) returns HONORCONNECT_NO_EXIST_DEVICE, while getStatus(42) finds
        // no entry and returns HONORCONNECT_UNKNOWN_ERROR, whose own code is 100.
        JsErrorCode errorCodeType = TYPES_BY_VALUE.get(errorCode);
        if (errorCodeType == null) {
            return HONORCONNECT_UNKNOWN_ERROR;
        }
        return errorCodeType;
    }

    /**
     * 参照Parcelable实现
     *
     * @return describeContents
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 参照Parcelable实现
     *
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, not errorCode: HONORCONNECT_USER_NO_LOGIN goes out as 2, not 10, so
        // inserting or reordering constants changes what a reader decodes.
        dest.writeInt(ordinal());
    }

    /**
     * 参照Parcelable实现
     */
    public static final Creator<JsErrorCode> CREATOR = new Creator<JsErrorCode>() {
        @Override
        public JsErrorCode createFromParcel(Parcel source) {
            // Indexes values() with the int read back, so that int must be a valid ordinal from 0
            // to 4 or the array access throws.
            return JsErrorCode.values()[source.readInt()];
        }
        @Override
        public JsErrorCode[] newArray(int size) {
            return new JsErrorCode[size];
        }
    };
}
