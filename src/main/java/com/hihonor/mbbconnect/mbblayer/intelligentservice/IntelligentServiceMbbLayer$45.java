/*
 * Callback that fills a caller-assigned HeadphoneStatusInfo from a status reply. Tags 1 to 3 carry
 * the left, right and case battery levels, 4 and 5 the wearing states, 6 to 9 the charging, noise,
 * voice and ANC states, 15 the version code and 127 the error code.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.HeadphoneStatusInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析HeadphoneStatusInfo数据回调
 */
public class IntelligentServiceMbbLayer$45 extends ParseCallbackAdapter {
    /**
     * Must be assigned before parsing starts; onParsed writes to it without a null check.
     */
    public HeadphoneStatusInfo headphoneStatusInfo;

    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        // Tags 10 to 14, and any other unlisted tag, fall to default and are dropped. No tag's
        // value length is checked, and a repeated tag overwrites the earlier value.
        switch (tagId) {
            case 1:
                headphoneStatusInfo.setLeftBattery(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 2:
                headphoneStatusInfo.setRightBattery(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 3:
                headphoneStatusInfo.setCaseBattery(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 4:
                headphoneStatusInfo.setLeftWearing(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 5:
                headphoneStatusInfo.setRightWearing(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 6:
                headphoneStatusInfo.setChargingState(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 7:
                headphoneStatusInfo.setNoiseState(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 8:
                headphoneStatusInfo.setVoiceState(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 9:
                headphoneStatusInfo.setAncState(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 15:
                headphoneStatusInfo.setVersionCode(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 127:
                headphoneStatusInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                break;
            default:
                break;
        }
    }
}
