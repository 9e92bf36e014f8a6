package com.hihonor.hwddmp.servicebus.waitTask;

import com.hihonor.hwddmp.deviceinfo.DeviceInfo;

/**
 * One implementation per transport, named by getInstanceName. The shown implementations return
 * false for a null device or id. Error info is stored as given and returned by getErrInfo.
 */
public interface InterfaceCheckStatus {
    /**
     * set CheckStatus false reason
     *
     * @param errorInfo reason text
     */
    void setErrorInfo(String errorInfo);

    /**
     * check device if in auth status
     *
     * @param deviceInfo device to check
     * @return auth in progress:true
     */
    boolean checkIfAuthing(DeviceInfo deviceInfo);

    /**
     * check if mqtt reconnection
     *
     * @param deviceInfo device to check
     * @return auth mqtt reconnection:true
     */
    boolean checkIfReconnection(DeviceInfo deviceInfo);

    /**
     * get CheckStatus false reason
     *
     * @return errorInfo
     */
    String getErrInfo();

    /**
     * get  Instance name:which type you use
     *
     * @return mqtt/coap... other
     */
    String getInstanceName();

    /**
     * get device online information
     *
     * @param deviceId:in mqtt is peerBusName ,in coap is deviceId
     * @return online:true
     */
    boolean getOnlineState(String deviceId);

}
