/*
 * Extracts one integer from a TLV reply, skipping its first two bytes; the value comes from a type
 * 0x7F element exactly four bytes long.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

public class IntelligentServiceMbbApi$61 extends ResultListenerAdapter {

    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                // Each element parseTlv reports triggers one listener call; any other element, or
                // a 0x7F one with a 3-byte value, yields onFailed(2001).
                if (tlvType == 0x7F && tlvValue.length == 4) {
                    listener.onSuccess(ProtocolUtils.bytesToInt(tlvValue));
                } else {
                    listener.onFailed(2001);
                }
            }
        });
    }

    protected IntelligentServiceMbbApi$61() {
        super(null);
    }
}
