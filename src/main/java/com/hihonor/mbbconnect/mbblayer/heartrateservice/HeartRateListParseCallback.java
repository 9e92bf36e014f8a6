package com.hihonor.mbbconnect.mbblayer.heartrateservice;

import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.List;

// Collects the heart rate records of a response into results and hands them to the listener.
public class HeartRateListParseCallback extends ParseCallbackAdapter {
    /**
     * results and listener must both be set before this callback is handed to a parser.
     */
    public List results;
    public RspListener listener;

    @Override
    public void onParsed(byte type, int length, byte[] data) {
        // Each matching entry appends its records and then reports the whole accumulated list, so
        // two entries mean two onSuccess calls.
        if (type == ProtocolUtils.setHighBit((byte) 1)) {
            this.results.addAll(HeartRateMbbLayer.parseHeartRateList(data));
            this.listener.onSuccess(this.results);
        }
    }
}
