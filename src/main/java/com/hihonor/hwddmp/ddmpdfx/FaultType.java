/*
 * Pairs each fault with a code and a message prefix; reportFault writes the code under FAULT_TYPE
 * and the prefix followed by the reason under ERROR_LOG. Entries with empty strings report an
 * empty code and the bare reason.
 */
package com.hihonor.hwddmp.ddmpdfx;

public enum FaultType {

    HTTPS_FAULT("0", ""),

    DATABASE_FAULT("1", ""),

    /**
     * Both strings are empty, so this fault reports FAULT_TYPE as "" and ERROR_LOG as the reason
     * alone, the same as ACCOUNT_FAULT and THREAD_FAULT.
     */
    MAGICLINK_SERVER_FAULT("", ""),

    ACCOUNT_FAULT("", ""),

    THREAD_FAULT("", ""),

    CLOUDLINK_CONNECT_FAULT("cl01", "connect to mqtt broker failed: "),
    
    CLOUDLINK_DISCONNECT_FAULT("cl02", "disconnect to mqtt broker failed: "),
    
    CLOUDLINK_RECEIVE_FAULT("cl03", "message arrived fault: "),
    
    CLOUDLINK_PUBLISH_FAULT("cl04", "publish failed: "),
    
    CLOUDLINK_MQTT_PERSISTENCE_EXCEP("cl05", "mqtt persistence excep: "),
    
    COAP_OPEN_CONNECTION_FAIL("1001", "coap open connection fail: "),
    
    COAP_SEND_FAIL("1002", "coap send fail: "),
    
    MQTT_GET_CLOUDID_FAIL("1003", "mqtt get cloud id fail: "),
    
    CLOUD_DEVICE_SUBSCRIBE_FAULT("2001", "cloud device online but not subscribe: "),
    
    VERIFY_FAIL("2002","verify fail: ");

    String faultCode;

    String errorLog;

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
