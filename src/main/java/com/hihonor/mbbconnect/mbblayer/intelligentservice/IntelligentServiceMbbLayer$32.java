/*
 * Callback that fills a caller-assigned PriorityDeviceInfo the same way parsePriorityDeviceInfo
 * does, except that no default error code is seeded before parsing.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.PriorityDeviceInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析PriorityDeviceInfo数据回调
 */
public class IntelligentServiceMbbLayer$32 extends ParseCallbackAdapter {
    public PriorityDeviceInfo priorityDeviceInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        switch (tagId) {
            case 1:
                // Enabled only when the byte reads exactly 1; 0, 2 or any other value gives false.
                priorityDeviceInfo.setEnabled(
                        ProtocolUtils.bytesToUnsignedByte(data) == 1);
                priorityDeviceInfo.setErrorCode(100000);
                break;
            case 2:
                priorityDeviceInfo.setPayload(data);
                priorityDeviceInfo.setErrorCode(100000);
                break;
            case 127:
                // Tags 1 and 2 write 100000 and tag 127 writes its own value; whichever comes last
                // wins.
                priorityDeviceInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                break;
            default:
                break;
        }
    }
}
