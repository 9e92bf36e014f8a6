/*
 * Decodes heart rate and RRI payloads from TLV data. Nested lists are handled by recursion through
 * thin wrappers: parseHeartRates picks each entry tagged setHighBit(2) and decodes it with
 * parseHeartRateData, which calls parseHeartRate. parseRriList does the same for setHighBit(3)
 * entries through parseRriStructData and parseRriStruct. The record and list parsers pass 0 as the
 * second argument of parseTlv, while parseErrorCode passes 2. Unknown tags in single records are
 * logged and ignored.
 */
package com.hihonor.mbbconnect.mbblayer.heartrateservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.mbbconnect.entity.heartrateservice.HeartRateData;
import com.hihonor.mbbconnect.entity.heartrateservice.RriHeartData;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartRateMbbLayer {

    public static final String TAG = "HeartRateMbbLayer";

    public static ErrorCodeModel parseErrorCode(byte[] data) {
        ErrorCodeModel errorCode = new ErrorCodeModel();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                // The 0x7F value is read at whatever length it arrives. The int cast keeps only
                // the low 32 bits of the long that bytesToLong returns.
                if(type == 0x7F){
                    long resultCode = ProtocolUtils.bytesToLong(value);
                    errorCode.setErrorCode((int) resultCode);
                }
            }
        });
        return errorCode;
    }

    public static HeartRateData parseHeartRate(byte[] data) {
        HeartRateData healthData = new HeartRateData();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                // Tag 3 reads only the first value byte as the rate, and tag 4 reads the whole
                // value as a timestamp. A later duplicate tag overwrites the earlier value.
                if (3 == type) {
                    // 心率结果
                    healthData.setHeartRate(ProtocolUtils.toUnsignedInt(value[0]));
                } else if (4 == type) {
                    // 时间戳
                    healthData.setTimestamp(ProtocolUtils.bytesToLong(value));
                }else{
                    Logger2.logDebug(getTag(),"parseHeartData else");
                }
            }
        });
        return healthData;
    }

    public static List<HeartRateData> parseHeartRates(byte[] data) {
        List<HeartRateData> heartRates = new ArrayList<>();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] data) {
                // Each matching entry adds one record in order of appearance, so a payload with
                // three such entries yields a list of three. Other tags are dropped without
                // logging.
                if (type == ProtocolUtils.setHighBit((byte) 2)) {
                    heartRates.add(parseHeartRateData(data));
                }
            }
        });
        return heartRates;
    }

    public static String getTag() {
        return TAG;
    }
    public static List<RriHeartData.RriStructData> parseRriList(byte[] data) {
        Logger2.logDebug(TAG,"parseRriList: data =%s ",Arrays.toString(data));
        List<RriHeartData.RriStructData> rriList = new ArrayList<>();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] data) {
                if (type == ProtocolUtils.setHighBit((byte) 0x3)) {
                    rriList.add(parseRriStructData(data));
                }
            }
        });
        return rriList;
    }

    public static RriHeartData.RriStructData parseRriStruct(byte[] data) {
        Logger2.logDebug(TAG,"parseRriStruct: data =%s ",Arrays.toString(data));
        RriHeartData.RriStructData rriStruct = new RriHeartData.RriStructData();
        ProtocolUtils.parseTlv(data, 0, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte type, int length, byte[] value) {
                // The RRI interval comes from the whole value as an unsigned short, and the
                // quality comes from its first byte only.
                if (4 == type) {
                    // rri
                    rriStruct.setRri(ProtocolUtils.bytesToUnsignedShort(value));
                } else if (5 == type) {
                    //质量
                    rriStruct.setQuality(ProtocolUtils.toUnsignedInt(value[0]));
                } else {
                    Logger2.logDebug(getTag(),"parseRriStruct else");
                }
            }
        });
        return rriStruct;
    }

    public static HeartRateData parseHeartRateData(byte[] data) {
        return parseHeartRate(data);
    }

    /**
     * Entry point that the heart rate list callback uses; it returns whatever parseHeartRates
     * collects, including an empty list when no entry matches.
     */
    public static List<HeartRateData> parseHeartRateList(byte[] data) {
        return parseHeartRates(data);
    }

    /**
     * Called by parseRriList once for each nested RRI entry.
     */
    public static RriHeartData.RriStructData parseRriStructData(byte[] data) {
        return parseRriStruct(data);
    }
}
