/*
 * Callback that fills a caller-assigned ConnectedDeviceInfo; tag 1 holds a nested device list and
 * tag 127 the error code.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.ConnectedDeviceInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析ConnectedDeviceInfo数据回调
 */
public class IntelligentServiceMbbLayer$34 extends ParseCallbackAdapter {
    public ConnectedDeviceInfo connectedDeviceInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        switch (tagId) {
            case 1:
                // The value is parsed again as TLV, and each inner tag 2 becomes one entity; this
                // branch does not touch the error code.
                connectedDeviceInfo.setDevices(IntelligentServiceMbbLayer.parseConnectedDeviceList(data));
                break;
            case 127:
                connectedDeviceInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                break;
            default:
                break;
        }
    }
}
