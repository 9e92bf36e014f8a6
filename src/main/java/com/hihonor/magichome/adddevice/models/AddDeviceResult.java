/*
 * Pairs an add-device success flag with the ConnectInfo of the connection; both fields are public,
 * so the getters only return values that callers can also reassign directly.
 */
package com.hihonor.magichome.adddevice.models;

import com.hihonor.hwddmp.discover.ConnectInfo;

public class AddDeviceResult {

    public boolean success;

    public ConnectInfo connectInfo;

    public AddDeviceResult(boolean success, ConnectInfo connectInfo) {
        this.success = success;
        this.connectInfo = connectInfo;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }

    public boolean isSuccess() {
        return success;
    }

}
