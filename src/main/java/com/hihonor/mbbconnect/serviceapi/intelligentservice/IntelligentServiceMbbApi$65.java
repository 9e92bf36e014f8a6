/*
 * Reads a status and an error code from a TLV reply, skipping two header bytes, and reports
 * failure only when an error element changed the code.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

public class IntelligentServiceMbbApi$65 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 5.43.125 resp " + ProtocolUtils.toHexString(data));
        // Single-element arrays let the anonymous callback write results that this method reads
        // after parseTlv returns; status starts at -1 and errorCode at 100000.
        final int[] status = {-1};
        final int[] errorCode = {100000};
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 5.43.125 t " + tlvType + " l " + tlvLength
                        + " v " + ProtocolUtils.toHexString(tlvValue));
                switch (tlvType) {
                    case 0x03:
                        status[0] = ProtocolUtils.bytesToUnsignedByte(tlvValue);
                        break;
                    case (byte) 0x7F: // errorCode
                        errorCode[0] = ProtocolUtils.bytesToInt(tlvValue);
                        break;
                    default:
                        break;
                }
            }
        });
        // Examples: a reply with only a 0x03 element holding byte 5 gives onSuccess(5); one with
        // no elements gives onSuccess(-1); a 0x7F element holding 100000 still counts as success.
        if (errorCode[0] != 100000) {
            listener.onFailed(errorCode[0]);
        } else {
            listener.onSuccess(status[0]);
        }
    }

    protected IntelligentServiceMbbApi$65() {
        super(null);
    }
}
