package com.hihonor.devicemanager.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * result code
 * \~chinese
 * 结果码。
 */
public enum DeviceManagerStatus implements Parcelable {
    /**
     * success return.
     * \~chinese
     * 成功结果返回。
     */
    SUCCESS(0, "SUCCESS"),

    /**
     * service not connect.
     * \~chinese
     * 服务未连接。
     */
    SERVICE_NOT_CONNECT(1, "SERVICE_NOT_CONNECT"),

    /**
     * parameter is invalid.
     * \~chinese
     * 参数无效。
     */
    INVALID_ARGUMENT(2, "INVALID_ARGUMENT"),

    /**
     * permissionDenied.
     * \~chinese
     * 权限不足。
     */
    PERMISSION_DENIED(3, "PERMISSION_DENIED"),

    /**
     * already registered.
     * \~chinese
     * 已经注册。
     */
    ALREADY_REGISTERED(4, "ALREADY_REGISTERED"),

    /**
     * no device connected.
     * \~chinese
     * 没有设备连接。
     */
    NO_DEVICE_CONNECTED_ERROR(5, "NO_DEVICE_CONNECTED_ERROR"),

    /**
     * callback not registered.
     * \~chinese
     * 回调未注册。
     */
    CALLBACK_NOT_REGISTERED(6, "CALLBACK_NOT_REGISTERED"),

    /**
     * remote exception.
     * \~chinese
     * 远端连接异常。
     */
    REMOTE_EXCEPTION(7, "REMOTE_EXCEPTION"),

    /**
     * no device exception.
     * \~chinese
     * 无设备异常。
     */
    NO_DEVICE_EXCEPTION(8, "NO_DEVICE_EXCEPTION"),

    /**
     * not initialized.
     * \~chinese
     * 远端未初始化。
     */
    NOT_INITIALIZED(9, "NOT_INITIALIZED"),

    /**
     * https not initialized.
     * \~chinese
     * https未初始化。
     */
    HTTPS_NOT_INITIALIZED(10, "HTTPS_NOT_INITIALIZED"),

    /**
     * network error.
     * \~chinese
     * 网络问题。
     */
    NETWORK_ERROR(11, "NETWORK_ERROR"),

    /**
     * io exception.
     * \~chinese
     * IO异常。
     */
    IO_EXCEPTION(12, "IO_EXCEPTION"),


    /**
     * json exception.
     * \~chinese
     * json解析问题。
     */
    JSON_EXCEPTION(12, "JSON_EXCEPTION"), // 错误码与IO_EXCEPTION一样

    /**
     * others.
     * \~chinese
     * 其他异常。
     */
    UNKNOWN_ERROR(100, "UNKNOWN_ERROR");

    private static final Map<Integer, DeviceManagerStatus> TYPES_BY_VALUE = new HashMap<>();

    static {
        // JSON_EXCEPTION shares code 12 and comes after IO_EXCEPTION in values(), so it overwrites
        // it here. getStatus(12) therefore yields JSON_EXCEPTION.
        for (DeviceManagerStatus type : DeviceManagerStatus.values()) {
            TYPES_BY_VALUE.put(type.errorCode, type);
        }
    }

    private int errorCode;

    private String errorMsg;

    DeviceManagerStatus(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * create object from error code.
     *
     * @param value errorCode
     * @return error object, or UNKNOWN_ERROR if the code is unknown
     * \~chinese
     * 获取错误码对应的错误对象。
     */
    public static DeviceManagerStatus getStatus(int value) {
        DeviceManagerStatus status = TYPES_BY_VALUE.get(value);
        // Codes with no constant, e.g. 50, map to UNKNOWN_ERROR instead of null.
        return status == null ? UNKNOWN_ERROR : status;
    }

    public static final Creator<DeviceManagerStatus> CREATOR = new Creator<DeviceManagerStatus>() {

        @Override
        public DeviceManagerStatus createFromParcel(Parcel source) {
            // The parcel carries ordinal(), not errorCode, so both sides must declare the
            // constants in the same order. For example, JSON_EXCEPTION is ordinal 13 but code 12,
            // and UNKNOWN_ERROR is ordinal 14 but code 100.
            int ordinal = source.readInt();
            // Ordinals past the last constant decode as UNKNOWN_ERROR.
            if (ordinal >= DeviceManagerStatus.values().length) {
                return DeviceManagerStatus.UNKNOWN_ERROR;
            }
            return DeviceManagerStatus.values()[ordinal];
        }

        @Override
        public DeviceManagerStatus[] newArray(int size) {
            return new DeviceManagerStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * get error code.
     * \~chinese
     * 获取错误码。
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * get error message.
     * \~chinese
     * 获取错误异常信息。
     *
     * @return error message
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal to match createFromParcel; errorCode and errorMsg are not sent.
        dest.writeInt(ordinal());
    }
}
