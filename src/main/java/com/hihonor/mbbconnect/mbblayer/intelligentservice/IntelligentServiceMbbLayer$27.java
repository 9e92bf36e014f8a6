/*
 * Callback that fills a caller-assigned TouchOperationInfo: tag 1 sets the gesture type, tag 2 the
 * action and tag 127 the error code, while other tags are ignored.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.TouchOperationInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析TouchOperationInfo数据回调
 */
public class IntelligentServiceMbbLayer$27 extends ParseCallbackAdapter {
    public TouchOperationInfo touchOperationInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        switch (tagId) {
            case 1:
                // Tags 1 and 2 reset the error code to 100000, so a tag 127 seen before them is
                // overwritten; the last of these tags decides the code.
                touchOperationInfo.setGestureType(ProtocolUtils.bytesToUnsignedByte(data));
                touchOperationInfo.setErrorCode(100000);
                break;
            case 2:
                touchOperationInfo.setAction(ProtocolUtils.bytesToUnsignedByte(data));
                touchOperationInfo.setErrorCode(100000);
                break;
            case 127:
                touchOperationInfo.setErrorCode(ProtocolUtils.bytesToInt(data));
                break;
            default:
                break;
        }
    }
}
