/*
 * Converts earphone state and find-ear TLV responses into model objects, and builds two outgoing
 * earphone commands. The three parsers share one pattern: a fresh model, parseTlv with 2 as its
 * second argument, and a switch on tags 0x01, 0x02 or 0x7F that reads the whole value. Other tags
 * fall through untouched. The pack methods prepend a fixed two-byte header to the caller's
 * parameters.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.intelligentservice.EarConnectState;
import com.hihonor.mbbconnect.entity.intelligentservice.FindEarResult;
import com.hihonor.mbbconnect.entity.intelligentservice.FindEarRingState;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

public class IntelligentServiceMbbLayerSecond {

    public static final String TAG = "IntelligentServiceMbbLayerSecond";

    public static EarConnectState parseEarConnectState(byte[] data) {
        EarConnectState state = new EarConnectState();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type){
                    case 0x01:
                        // Tags 0x01 and 0x02 carry the first and second state. A missing tag
                        // leaves that state at the model default.
                        state.setFirstState(ProtocolUtils.toUnsignedInt(value));
                        break;
                    case 0x02:
                        state.setSecondState(ProtocolUtils.toUnsignedInt(value));
                        break;
                }
            }
        });
        return state;
    }

    public static FindEarResult parseFindEarResult(byte[] data) {
        FindEarResult result = new FindEarResult();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type){
                    case 0x01:
                        result.setState(ProtocolUtils.toUnsignedInt(value));
                        break;

                    case 0x7F:
                        // An error code under 0x7F is stored alongside any state, so one response
                        // can set both.
                        result.setErrorCode(ProtocolUtils.bytesToInt(value));
                        break;
                }
            }
        });
        return result;
    }

    /**
     * Decoded exactly like parseEarConnectState, but into a FindEarRingState.
     */
    public static FindEarRingState parseFindEarRingState(byte[] data) {
        FindEarRingState state = new FindEarRingState();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                switch (type){
                    case 0x01:
                        state.setFirstState(ProtocolUtils.toUnsignedInt(value));
                        break;
                    case 0x02:
                        state.setSecondState(ProtocolUtils.toUnsignedInt(value));
                        break;
                }
            }
        });
        return state;
    }

    /**
     * Returns an empty array rather than null when par is null. Otherwise the result is par.length
     * + 2 bytes; for example, par {1, 2} gives {43, -121, 1, 2}.
     */
    public static byte[] packEarphoneIntentDm(byte[] par){
        if(par == null){
            Logger2.logError(true,TAG,"earphoneIntentDM, parameters is null!");
            return new byte[0];
        }
        byte[] data = new byte[par.length + 2];
        data[0] = 43;
        data[1] = -121;
        System.arraycopy(par, 0, data, 2, par.length);
        return data;
    }

    /**
     * Same layout as packEarphoneIntentDm, except that the second header byte is -119.
     */
    public static byte[] packEarphoneRecordState(byte[] par){
        if(par == null){
            Logger2.logError(true,TAG,"earphoneRecordState, parameters is null!");
            return new byte[0];
        }
        byte[] data = new byte[par.length + 2];
        data[0] = 43;
        data[1] = -119;
        System.arraycopy(par, 0, data, 2, par.length);
        return data;
    }
}
