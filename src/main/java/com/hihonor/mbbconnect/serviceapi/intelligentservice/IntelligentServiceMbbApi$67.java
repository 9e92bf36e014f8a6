/*
 * Collects the music entries of a reply: every type 0x02 element after the two header bytes is
 * decoded by parseMusicInfo on api and appended, and the finished list goes to onSuccess.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.musiccontrol.MusicInfo;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.List;

public class IntelligentServiceMbbApi$67 extends ResultListenerAdapter {
    public RspListener listener;
    /**
     * Only dereferenced when a 0x02 element appears; it must be set by then or the callback throws
     * NullPointerException.
     */
    public IntelligentServiceMbbApi api;

    @Override
    public void onSuccess(byte[] data) {
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.5 resp " + ProtocolUtils.toHexString(data));
        final List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 37.5 t " + tlvType + " l " + tlvLength
                        + " v " + ProtocolUtils.toHexString(tlvValue));
                switch (tlvType) {
                    case 0x02:
                        musicInfos.add(IntelligentServiceMbbApi.accessParseMusicInfo(api, tlvValue));
                        break;
                    default:
                        break;
                }
            }
        });
        // List order follows element order in the reply; a reply without 0x02 elements yields an
        // empty list rather than a failure.
        listener.onSuccess(musicInfos);
    }

    protected IntelligentServiceMbbApi$67() {
        super(null);
    }
}
