/*
 * Lists fault causes for device registration, cloud connection and related flows, each pairing a
 * numeric code string with an English log message. FaultReporter.reportFaultType copies
 * getFaultCode into the FAULT_TYPE entry and getErrorLog into the ERROR_LOG entry of the event
 * map. Codes run from "1" to "54" with no gaps or repeats. A new constant should take the next
 * free number, and existing codes should keep their values so that reports stay comparable.
 */
package com.hihonor.clouddevicemanager.dfx;

/**
 * 异常枚举
 */
public enum FaultType {
    /**
     * Codes 1 to 7 cover failures around an HTTP exchange: bad input, no account or network, a
     * failed request build, an I/O error, and an empty response or one without data.
     */
    INPUT_INVALID_FAULT("1", "Request parameter error"),
    NO_ACCOUNT_INFO_FAULT("2", "Get honor account info fail"),
    NO_AVAILABLE_NETWORK_FAULT("3", "No available network"),
    BUILD_REQUEST_EXCEPTION_FAULT("4", "Generate request exception"),
    REQUEST_EXCEPTION_FAULT("5", "Request IO exception"),
    RESPONSE_NULL_FAULT("6", "Response null"),
    RESPONSE_NO_DATA_FAULT("7", "Response no data"),
    /**
     * Codes 8 to 12 mark responses that arrived but held invalid fields for register apply,
     * challenge, register, device list or refresh.
     */
    REGISTER_APPLY_RESPONSE_INVALID_FAULT("8", "Register apply regId or verifyCode invalid"),
    CHALANGE_RESPONSE_INVALID_FAULT("9", "Challenge sn2 invalid"),
    REGISTER_RESPONSE_INVALID_FAULT("10", "Register devId or secret invalid"),
    DEVICE_LIST_RESPONSE_INVALID_FAULT("11", "Get device list fail"),
    REFRESH_RESPONSE_INVALID_FAULT("12", "Refresh devId or secret invalid"),
    REGISTER_FOR_TV_API_NULL_FAULT("13",
        "Register for tv success but magiclink api null, send info fail"),
    JSONOBJECT_EXCEPTION_FAULT("14", "JSONObject operation exception"),
    REMOTE_EXCEPTION_FAULT("15", "Callback operation remote exception"),
    OPEN_SESSION_FAIL_FAULT("16", "Open session fail"),
    SEND_REGISTER_INFO_FAIL_FAULT("17", "Send register info to remote device fail"),
    MODIFY_NAME_INPUT_INVALID_FAULT("18", "Invalid modify device alias input param"),
    /**
     * Codes 19 to 24 cover connecting to and disconnecting from the cloud, including a missing
     * cloud link or login service.
     */
    CONNECT_INVALID_PARAM_FAULT("19", "Invalid devId or secret when connect"),
    CONNECT_FAIL_FAULT("20", "Connect cloud fail"),
    CLOUD_LOGIN_SERVICE_NOT_READY_FAULT("21", "Cloud login service not ready"),
    UNREGISTER_FOR_TV_API_NULL_FAULT("22", "Unregister for tv but magiclink api null"),
    CLOUDLINK_NULL_FAULT("23", "Cloud link null"),
    DISCONNECT_FAIL_FAULT("24", "Disconnect cloud fail"),
    UNREGISTER_DEVID_NULL_FAULT("25", "Unregister but devId null"),
    NO_REGISTER_RESPONSE_FAULT("26", "Send register info success but no response"),
    REGISTER_RESPONSE_FAIL_FAULT("27", "Send register info success but response fail"),
    REGISTER_NO_AUTH_INFO_FAULT("28", "Register new device id but no auth info"),
    CONNECT_INVALID_DEVICE_FAULT("29", "Connect with the cached device info but cloud response no device"),
    /**
     * Codes 30 to 37 follow a remote device's register exchange: request sent, challenge received,
     * sn2 sent, signature returned and result sent, then the overall proxy register failure.
     */
    SEND_REGISTER_REQUEST_FAIL_FAULT("30", "Send register request to remote device fail"),
    NO_CHALLENGE_REQUEST_FAULT("31",
        "Send register request to remote device success but not receive challenge request from remote"),
    RECEIVE_DEVICE_DATA_INVALID_FAULT("32", "Parse data from remote device fail"),
    SEND_CHALLENGE_FAIL_FAULT("33", "Send challenge sn2 to remote device fail"),
    NO_SIGN_RESPONSE_FAULT("34", "Send challenge sn2 to remote device success but not sign response"),
    SEND_REGISTER_RESULT_FAIL_FAULT("35", "Send proxy register result to remote device fail"),
    UPLOAD_BLE_INFO_FAULT("36", "Upload ble device info fail"),
    PROXY_REGISTER_FAIL_FAULT("37", "Proxy register fail"),
    MAGICLINK_API_DISCONNECT("38", "Magiclink api service disconnected"),
    REGISTER_URL_FAULT("39", "Register info urls invalid"),
    REGISTER_MQTT_URL_FAULT("40", "Register info mqtt url invalid"),
    NO_SUCH_DEVICE_FAULT("41", "No such device"),
    /**
     * Code 42 records a stop of the register process rather than an error response.
     */
    REQUEST_STOPPED("42", "Register process be stopped"),
    APPLY_CHALLENGE_FAIL_FAULT("43", "apply challenge fail"),
    RECEIVE_DEVICE_REQUEST_INVALID_FAULT("44", "register request from device error"),
    APPLY_REGISTER_FAIL_FAULT("45", "apply register fail"),
    RECEIVE_DEVICE_CHALLENGE_INVALID_FAULT("46", "challenge from device error"),
    REMOTE_DEVICE_DISCONNECT("47", "remote device disconnect"),
    DELETE_DEVICE_NO_CONNECTION_EXIST("48", "delete device but openSession fail"),
    /**
     * Codes 49 and 50 are timeouts while waiting for a sub-device's register and confirm
     * responses.
     */
    SUB_DEV_REGISTER_RESPONSE_TIME_OUT("49", "subDev register response timeout"),
    SUB_DEV_CONFIRRM_RESPONSE_TIME_OUT("50", "subDev confirm response timeout"),
    PERMISSION_DENIALED_CALLING("51", "call interface no permission"),
    DEVICE_CONFIG_OBJECT_NULL("52", "device config is null"),
    SELF_REGISTER_OBTAIN_MQTT_PERSISTENCE_FAIL("53", "self register obtain mqttDefaultFilePersistence fail"),
    SELF_REGISTER_HONOR_Account_FAIL("54", "HonorAccount userId NULL");

    private String faultCode;
    private String errorLog;

    FaultType(String faultCode, String errorLog) {
        this.faultCode = faultCode;
        this.errorLog = errorLog;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public String getFaultCode() {
        return faultCode;
    }

}
