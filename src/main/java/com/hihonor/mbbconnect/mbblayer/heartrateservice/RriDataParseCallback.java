/*
 * Maps each tag of an RRI record to one field of rriData. The caller must assign rriData before
 * parsing starts, or the first setter call throws a NullPointerException.
 */
package com.hihonor.mbbconnect.mbblayer.heartrateservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.entity.heartrateservice.RriHeartData;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

// Fills rriData from the fields of an RRI response.
public class RriDataParseCallback extends ParseCallbackAdapter {
    public RriHeartData rriData;

    @Override
    public void onParsed(byte type, int length, byte[] value) {
        if (1 == type) {
            // 时间戳
            this.rriData.setTimestamp(ProtocolUtils.bytesToLong(value));
        } else if (6 == type) {
            this.rriData.setStatus(ProtocolUtils.toUnsignedInt(value[0]));
        } else if (7 == type) {
            this.rriData.setQuality(ProtocolUtils.toUnsignedInt(value[0]));
        } else if (8 == type) {
            this.rriData.setCount(ProtocolUtils.toUnsignedInt(value[0]));
        } else if (type == ProtocolUtils.setHighBit((byte) 2)) {
            // rri详细数据列表
            this.rriData.setRriList(HeartRateMbbLayer.parseRriList(value));
        }else {
            Logger2.logDebug(HeartRateMbbLayer.getTag(),"else");
        }
    }
}
