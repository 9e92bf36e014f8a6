package com.hihonor.hwddmp.authmanager.bluetooth;

import com.hihonor.hwddmp.connection.util.DataHeader;

public interface DataListenerInner {
    // callback when data received
    void onDataReceived(DataHeader header, byte[] data, String deviceID);

    // when BT broken
    void onSocketBroken(String deviceID);
}
