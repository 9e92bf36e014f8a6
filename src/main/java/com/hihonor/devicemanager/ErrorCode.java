/*
 * Defines the error codes passed between the device manager's parts. Each constant pairs a numeric
 * code with a message string, and the enum can cross process boundaries as a Parcelable. Numeric
 * codes are looked up through a map built once when the enum class loads. Parcels carry the
 * constant's ordinal instead of its code, so the two lookups use different numbers for the same
 * constant.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * ErrorCode
 */
public enum ErrorCode implements Parcelable {
    /**
     * Declaration order matters because writeToParcel sends the ordinal. Adding, removing or
     * moving a constant shifts the ordinals of every constant after it, and both ends of a parcel
     * must share one order. Numeric codes do not follow declaration order: OPEN_SESSION_ERROR is
     * code 25 but is declared after the 3000 range.
     */
    SUCCESS(0, "SUCCESS"),
    FAIL(1, "FAIL"),
    INVALID_ARGUMENT(2, "INVALID_ARGUMENT"),
    PERMISSION_DENIED(3, "PERMISSION_DENIED"),
    ALREADY_REGISTERED(4, "ALREADY_REGISTERED"),
    NO_DEVICE_CONNECTED_ERROR(5, "NO_DEVICE_CONNECTED_ERROR"),
    CALLBACK_NOT_REGISTERED(6, "CALLBACK_NOT_REGISTERED"),
    REMOTE_EXCEPTION(7, "REMOTE_EXCEPTION"),
    NO_DEVICE_EXCEPTION(8, "NO_DEVICE_EXCEPTION"),
    NOT_INITIALIZED(9, "NOT_INITIALIZED"),
    HTTPS_NOT_INITIALIZED(10,"HTTPS_NOT_INITIALIZED"),
    NETWORK_ERROR(11,"NETWORK_ERROR"),
    IO_EXCEPTION(12,"IO_EXCEPTION"),
    JSON_EXCEPTION(13,"JSON_EXCEPTION"),
    DUPLICATED_DEV_NAME(14,"DUPLICATED_DEV_NAME"),
    DATABASE_EXCEPTION(15,"DATABASE_EXCEPTION"),
    HTTPS_ERROR(16, "HTTPS_ERROR"),
    NO_DEVICE_ONLINE_ERROR(17,"NO_DEVICE_ONLINE_ERROR"),
    UNSUPPORT_ERROR(18,"UNSUPPORT_ERROR"),
    COMMUNICATION_ERROR(19,"COMMUNICATION_ERROR"),
    COMMUNICATION_PROTOCOL_ERROR(20,"COMMUNICATION_PROTOCOL_ERROR"),
    HANDLER_NOT_EXIST_ERROR(21,"HANDLER_NOT_EXIST_ERROR"),
    TIMEOUT(22,"TIMEOUT"),
    RUN_TIME_ERROR(23,"RUN_TIME_ERROR"),
    OUTDATED_DEVICE_EXCEPTION(24,"OUTDATED_DEVICE_EXCEPTION"),
    DEVICE_IS_UPGRADING_NOW(48,"DEVICE_IS_UPGRADING_NOW"),
    NOT_ALLOW_IN_MAIN_THREAD_ERROR(49,"NOT_ALLOW_IN_MAIN_THREAD_ERROR"),
    BLE_CONNECTION_LOST(50,"BLE_CONNECTION_LOST_ERROR"),
    NO_PRODUCT_MODEL(51,"NO_PRODUCT_MODEL"),
    ACCOUNT_NOT_LOGIN(52,"ACCOUNT_NOT_LOGIN"),
    ST_SWITCH_NOT_OPEN(53, "ST_SWITCH_NOT_OPEN"),
    FETCH_PRODUCT_MODEL_FROM_CLOUD(54, "FETCH_PRODUCT_MODEL_FROM_CLOUD"),
    SYSTEM_SLEEP(55,"SYSTEM_SLEEP"),
    OPEN_COMMUNICATION_ERROR(56,"OPEN_COMMUNICATION_ERROR"),
    SEND_COMMUNICATION_ERROR(57,"SEND_COMMUNICATION_ERROR"),
    NULL_POINTER_EXCEPTION(58,"NULL_POINTER_EXCEPTION"),
    /**
     * This is the fallback both for getStatus on an unmapped code and for createFromParcel on an
     * index past the last ordinal.
     */
    UNKNOWN_ERROR(100, "UNKNOWN_ERROR"),

    RT_OVERDUE(201011, "RT_OVERDUE"),
    AT_INVALID(201013, "AT_INVALID"),
    CANCEL_GRANT_FAILURE(202003, "CANCEL_GRANT_FAILURE"),

    /**
     * Codes may be negative because the code map takes any int, so getStatus(-1) returns this
     * constant.
     */
    SERVICE_NOT_CONNECT(-1,"SERVICE_NOT_CONNECT"),
    // OTA_NOT_UPGRADABLE枚举
    OTA_NOT_UPGRADABLE_TOO_LARGE(1001,"OTA_NOT_UPGRADABLE_TOO_LARGE"),
    OTA_NOT_UPGRADABLE_ILLEGAL(1002,"OTA_NOT_UPGRADABLE_ILLEGAL"),
    OTA_NOT_UPGRADABLE_LOW_POWER(1003,"OTA_NOT_UPGRADABLE_LOW_POWER"),
    OTA_NOT_UPGRADABLE_FIRMWARE_EXCEPTION(1004,"OTA_NOT_UPGRADABLE_FIRMWARE_EXCEPTION"),
    SELF_REGISTER_AS_ST_DEV_ERROR(3001,"SELF_REGISTER_AS_MASTER_DEV_ERROR"),
    SELF_UNREGISTER_FROM_ST_DEV_ERROR(3002,"SELF_UNREGISTER_FROM_MASTER_DEV_ERROR"),
    SELF_REGISTER_AS_MASTER_DEV_ERROR(3003,"SELF_REGISTER_AS_MASTER_DEV_ERROR"),
    SELF_UNREGISTER_FROM_MASTER_DEV_ERROR(3004,"SELF_UNREGISTER_FROM_MASTER_DEV_ERROR"),
    MQTT_CONNECT_ERROR(3005,"MQTT_CONNECT_ERROR"),
    NO_NEED_DFX(3006, "NO_NEED_DFX"),

    OPEN_SESSION_ERROR(25, "OPEN_SESSION_ERROR"),
    SEND_MESSAGE_FAIL(26, "SEND_MESSAGE_FAIL"),
    CLOSE_SESSION_ERROR(27, "CLOSE_SESSION_ERROR"),
    CHANNEL_IS_NULL_ERROR(28, "CHANNEL_IS_NULL_ERROR"),
    BLE_DEVICE_AUTH_CODE_INVALID(29,"BLE_DEVICE_AUTH_CODE_INVALID"),
    BLUETOOTH_STATE_IS_NOT_ON_ERROR(30, "BLUETOOTH_STATE_IS_NOT_ON_ERROR"),
    APP_NOT_HAVE_BLUETOOTH_PERMISSION(31, "APP_NOT_HAVE_BLUETOOTH_PERMISSION"),
    NEARBY_OPENSESSION_TIMEOUT(32, "NEARBY_OPENSESSION_TIMEOUT"),
    OTA_UPGRADE_STOP(33, "OTA_UPGRADE_STOP"),
    OTA_CHECKVERSION_STOP(34, "OTA_CHECKVERSION_STOP"),
    EMPTY_ERROR_CODE(-2, "EMPTY_ERROR_CODE"),

    // remoter相关
    REMOTER_INVALID_ARGUMENT(502,"REMOTER_INVALID_ARGUMENT"),
    REMOTER_PERMISSION_DENIED(503,"REMOTE_PERMISSION_DENIED"),
    REMOTER_SET_PROPERTY_FAIL(504,"REMOTER_SET_PROPERTY_FAIL"),
    UNZIP_IO_EXCEPTION(35,"UNZIP_IO_EXCEPTION"),
    DEVICE_OFFLINE_IN_LINK(36,"DEVICE_OFFLINE_IN_LINK"),
    TARGET_RESP_ERROR(40,"TARGET_RESP_ERROR"),
    REFRESH_JWT_FAIL(600,"REFRESH_JWT_FAIL"),
    CHECK_ACCOUNT_FAIL(601,"CHECK_ACCOUNT_FAIL"),
    DEVICE_OFFLINE_EXCEPTION(41, "DEVICE_OFFLINE_EXCEPTION"),

    // 云侧AT过期
    CLOUD_AT_EXPIRED_CODE(100022, "CLOUD_AT_EXPIRED_CODE");

    /**
     * These hold the numeric code and its message, and only the constructor sets them.
     */
    private int errorCode;
    private String errorMsg;

    ErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Maps each numeric code to its constant, so codes must stay unique. If two constants shared a
     * code, put would keep only the later-declared one, and getStatus could never return the
     * earlier one.
     */
    private final static Map<Integer, ErrorCode> TYPES_BY_VALUE = new HashMap<>();

    static {
        for (ErrorCode type : values()) {
            TYPES_BY_VALUE.put(type.errorCode, type);
        }
    }

    /**
     * Looks up a constant by numeric code and never returns null. getStatus(11) gives
     * NETWORK_ERROR, while a code no constant uses, such as 42, gives UNKNOWN_ERROR.
     */
    public static ErrorCode getStatus(int code) {
        ErrorCode status = TYPES_BY_VALUE.get(code);
        return status == null ? UNKNOWN_ERROR : status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads back the ordinal written by writeToParcel, not the numeric code. Counting from SUCCESS
     * at 0, index 40 is SERVICE_NOT_CONNECT, whereas getStatus(40) returns TARGET_RESP_ERROR, so a
     * parcel value must not be fed to getStatus.
     */
    public static final Creator<ErrorCode> CREATOR = new Creator<ErrorCode>() {
        @Override
        public ErrorCode createFromParcel(Parcel in) {
            int index = in.readInt();
            // An index at or past the number of constants maps to UNKNOWN_ERROR instead of
            // reaching the array access.
            if (index >= ErrorCode.values().length) {
                return ErrorCode.UNKNOWN_ERROR;
            }

            return ErrorCode.values()[index];
        }

        @Override
        public ErrorCode[] newArray(int size) {
            return new ErrorCode[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written; the reading side recovers the numeric code and message from
        // the constant.
        dest.writeInt(this.ordinal());
    }
}
