/*
 * Checks a reply for its result code: only a type 0x7F element after the two header bytes is read,
 * and success means that code equals 100000.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

public class IntelligentServiceMbbApi$69 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.8 del resp " + ProtocolUtils.toHexString(data));
        // Starts at -1, so a reply without a 0x7F element ends in onFailed(-1); absence of an
        // error element is never treated as success here.
        final int[] errorCode = {-1};
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.8 del t " + tlvType
                        + " l " + tlvLength + " v " + ProtocolUtils.toHexString(tlvValue));
                switch (tlvType) {
                    case (byte) 0x7F: // errorCode
                        errorCode[0] = ProtocolUtils.bytesToInt(tlvValue);
                        break;
                    default:
                        break;
                }
            }
        });
        // Success carries null; for example code 100000 gives onSuccess(null), code 3 gives
        // onFailed(3).
        if (errorCode[0] == 100000) {
            listener.onSuccess(null);
        } else {
            listener.onFailed(errorCode[0]);
        }
    }

    protected IntelligentServiceMbbApi$69() {
        super(null);
    }
}
