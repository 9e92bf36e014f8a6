/*
 * Callback that stores up to six device-business fields from TLV tags 1 to 6 into a
 * caller-assigned DeviceBusinessInfo; it has no error-code tag, so tag 127 is ignored like any
 * other unlisted tag.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.DeviceBusinessInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.StandardCharsets;

/**
 * 解析DeviceBusinessInfo数据回调
 */
public class IntelligentServiceMbbLayer$44 extends ParseCallbackAdapter {
    public DeviceBusinessInfo deviceBusinessInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        switch (tagId) {
            case 1:
                // Decoded with the UTF-8 charset; malformed bytes become replacement characters
                // rather than an error, and an empty value gives an empty name.
                deviceBusinessInfo.setDeviceName(new String(data, StandardCharsets.UTF_8));
                break;
            case 2:
                // No value length is checked; each single-byte field relies on bytesToUnsignedByte
                // for whatever it receives.
                deviceBusinessInfo.setDeviceType(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 3:
                deviceBusinessInfo.setData(data);
                break;
            case 4:
                deviceBusinessInfo.setBusinessType(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 5:
                deviceBusinessInfo.setProStreamType(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            case 6:
                deviceBusinessInfo.setStreamType(ProtocolUtils.bytesToUnsignedByte(data));
                break;
            default:
                break;
        }
    }
}
