/*
 * Builds a WeChat request that opens an ad's mini program, using the ad's mini program id and
 * path. The shared handler base class supplies the ad, and this class supplies its tag, source
 * type code and request type code.
 */
package com.hihonor.adsdk.base.miniprogram;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.Logger2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WeChatMiniHandler extends AdHandler {
    private static final String TAG = "WeChatMiniHandler";

    public WeChatMiniHandler(BaseAd baseAd) {
        super(baseAd);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getSourceType() {
        return 107;
    }

    @Override
    public int getRequestType() {
        return 2;
    }

    @Override
    public BaseReq buildRequest() {
        // With no ad there is no id or path to send, so the error is logged and null is returned
        // instead of a request.
        if (!hasBaseAd()) {
            Logger2.error(getTag(), "Unable to call startInternal, Cause by BaseAd is null.");
            return null;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The WeChat SDK takes the mini program id in userName.
        req.userName = baseAd.getMiniProgramId();
        req.path = baseAd.getMiniProgramPath();
        // Type 0 selects the release build of the mini program in the WeChat SDK.
        req.miniprogramType = 0;
        return req;
    }
}
