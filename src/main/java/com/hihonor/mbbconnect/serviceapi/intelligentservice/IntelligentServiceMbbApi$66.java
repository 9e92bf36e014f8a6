/*
 * Decodes a reply into a MusicFrame: TLVs after two header bytes fill index, total and duration as
 * unsigned shorts from types 0x01, 0x02 and 0x04, and type 0x03 supplies the raw payload bytes.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.musiccontrol.MusicFrame;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

public class IntelligentServiceMbbApi$66 extends ResultListenerAdapter {
    public RspListener listener;

    @Override
    public void onSuccess(byte[] data) {
        // Final so the anonymous callback can fill it while parseTlv runs.
        final MusicFrame musicFrame = new MusicFrame();
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.4 resp " + ProtocolUtils.toHexString(data));
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.4 t " + tlvType + " l " + tlvLength
                        + " v " + ProtocolUtils.toHexString(tlvValue));
                // Other types are skipped; a repeated type overwrites the earlier value, and a
                // type that never appears leaves the field at MusicFrame's default.
                switch (tlvType) {
                    case 0x01:
                        musicFrame.setIndex(ProtocolUtils.bytesToUnsignedShort(tlvValue));
                        break;
                    case 0x02:
                        musicFrame.setTotal(ProtocolUtils.bytesToUnsignedShort(tlvValue));
                        break;
                    case 0x03:
                        musicFrame.setPayload(tlvValue);
                        break;
                    case 0x04:
                        musicFrame.setDuration(ProtocolUtils.bytesToUnsignedShort(tlvValue));
                        break;
                    default:
                        break;
                }
            }
        });
        // The printed labels are fixed text; in order they show index, total, payload decoded as
        // UTF-8, and duration.
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.4 MusicFrameCount " + musicFrame.getIndex()
                + " StorageSpace " + musicFrame.getTotal() + " MusicFormat "
                + ProtocolUtils.toUtf8String(musicFrame.getPayload()) + " MaxMusicNumber "
                + musicFrame.getDuration());
        // Delivered after parsing finishes, so the listener gets one MusicFrame per reply however
        // many elements it held.
        listener.onSuccess(musicFrame);
    }

    protected IntelligentServiceMbbApi$66() {
        super(null);
    }
}
