/*
 * Callback filling the caller-assigned modeInfo from TLV tags; only a two-byte tag 1 is used, and
 * other tags and lengths are ignored.
 */
package com.hihonor.mbbconnect.mbblayer.intelligentservice;

import com.hihonor.mbbconnect.entity.intelligentservice.SpModeInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

/**
 * 解析SpModeInfo数据回调
 */
public class IntelligentServiceMbbLayer$13 extends ParseCallbackAdapter {
    public SpModeInfo modeInfo;
    @Override
    public void onParsed(byte tagId, int valueLen, byte[] data) {
        if (tagId == 1 && valueLen == 2) {
            modeInfo.setMode(ProtocolUtils.toUnsignedInt(data[1]));
            // Bytes are stored in reverse order: value {0x05, 0x02} gives mode 2 and modes {2, 5}.
            int[] modes = new int[]{ProtocolUtils.toUnsignedInt(data[1]),
                    ProtocolUtils.toUnsignedInt(data[0])};
            modeInfo.setModes(modes);
        }
    }

}
