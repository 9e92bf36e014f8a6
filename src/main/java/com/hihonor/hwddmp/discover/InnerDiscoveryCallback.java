package com.hihonor.hwddmp.discover;

/**
 * device discovery inner callback
 *
 */
public interface InnerDiscoveryCallback {
    /**
     * found device
     *
     * @param device device info
     */
    void onDeviceFound(DeviceInfo device);

    /**
     * device discovery failed
     *
     * @param errorCode errorCode
     * @param errMsg error message
     */
    void onDiscoverFailed(int errorCode, String errMsg);

    /**
     * device discovery success
     *
     * @param subscribeId subscribeId
     */
    void onDiscoverySuccess(int subscribeId);
}
