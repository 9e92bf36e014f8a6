/*
 * Decodes a wallpaper reply into an EarWallpaper: after the raw bytes are logged in hex, each TLV
 * after the first two bytes goes to api.applyWallpaperTlv with UTF-8, and the filled object is
 * delivered once parsing ends.
 */
package com.hihonor.mbbconnect.serviceapi.intelligentservice;

import app.logging.Logger2;

import com.hihonor.mbbconnect.common.ResultListenerAdapter;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.EarWallpaper;
import com.hihonor.mbbconnect.protocol.ParseCallbackAdapter;
import com.hihonor.mbbconnect.utils.ProtocolUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IntelligentServiceMbbApi$63 extends ResultListenerAdapter {
    public RspListener listener;
    /**
     * Needed by the parse callback; if it is null, the first TLV throws NullPointerException
     * inside accessApplyWallpaperTlv.
     */
    public IntelligentServiceMbbApi api;

    @Override
    public void onSuccess(byte[] data) {
        Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 5.43.124 resp " + ProtocolUtils.toHexString(data));
        final EarWallpaper wallpaper = new EarWallpaper();
        final Charset charset = StandardCharsets.UTF_8;
        ProtocolUtils.parseTlv(data, 2, new ParseCallbackAdapter() {
            @Override
            public void onParsed(byte tlvType, int tlvLength, byte[] tlvValue) {
                Logger2.logInfo(IntelligentServiceMbbApi.getTag(), "[GBDEBUG] 5.43.124 t " + tlvType
                        + " l " + tlvLength + " v " + ProtocolUtils.toHexString(tlvValue));
                IntelligentServiceMbbApi.accessApplyWallpaperTlv(api, tlvType, tlvLength, tlvValue, wallpaper,
                        charset);
            }
        });
        // Called even if no TLV matched, in which case the wallpaper keeps its default field
        // values.
        listener.onSuccess(wallpaper);
    }

    protected IntelligentServiceMbbApi$63() {
        super(null);
    }
}
