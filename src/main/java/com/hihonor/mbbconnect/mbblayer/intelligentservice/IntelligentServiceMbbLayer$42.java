/*
 * Callback that fills a caller-assigned DevicePlayingStateInfo: tag 1 keeps the value bytes as raw
 * data, tag 2 gives the playing state, tag 127 the error code, and other tags are ignored.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.DevicePlayingStateInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析DevicePlayingStateInfo数据回调
 */
public class IntelligentServiceMbbLayer$42 extends ParseCallbackAdapter {
    /**
     * Must be set before the parser calls onParsed, which uses it without a null check.
     */
    public DevicePlayingStateInfo devicePlayingStateInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        switch (tagId) {
            case 1:
                devicePlayingStateInfo.setRawData(data);
                break;
            case 2:
                devicePlayingStateInfo.setPlayingState(
                        ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 127:
                devicePlayingStateInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                break;
            default:
                break;
        }
    }
}
