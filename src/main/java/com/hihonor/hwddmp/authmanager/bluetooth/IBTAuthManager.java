package com.hihonor.hwddmp.authmanager.bluetooth;

public interface IBTAuthManager {
    /**
     * set peer device's authentication to untrusted
     * @param deviceId deviceID
     */
    void setDeviceUntrusted(String deviceId);
}
