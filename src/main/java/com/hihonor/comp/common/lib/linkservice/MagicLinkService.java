/*
 * Implements the link contract by handing session setup, teardown, online checks and remote
 * control to the MagicLinkSessionManager singleton. Guide BI calls become a Bundle passed to the
 * router callback kept by BiForGuideUtils.
 */
package com.hihonor.comp.common.lib.linkservice;

import android.os.Bundle;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.BiForGuideUtils;
import com.hihonor.comp.common.lib.utils.CommonCallback;

public class MagicLinkService extends AbstractLinkService {
    private static final String TAG = "MagicLinkService";

    public static final String KEY_HA_TAG = "tag";

    public static final String KEY_HA_DESC = "desc";

    public static final String KEY_HA_SUB_EVENT = "sub_event";

    @Override
    public void guideBiPoint(String tag, String desc, String subEvent) {
        // Built before the callback check, so with no router callback the whole report, node id
        // included, is dropped after an error log.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", App.getInstance().getHonorTransInfo().getNodeId());
        bundle.putString(KEY_HA_TAG, tag);
        bundle.putString(KEY_HA_DESC, desc);
        bundle.putString(KEY_HA_SUB_EVENT, subEvent);
        if(BiForGuideUtils.getInstance().getRouterServiceCallback() == null){
            LogUtil.error(TAG,"Bi callback is null");
            return;
        }
        BiForGuideUtils.getInstance().getRouterServiceCallback().guideBiPoint(bundle);
    }

    @Override
    public void initSession(CommonCallback callBack) {
        LogUtil.info(TAG,"init link session");
        // The callback is registered before initSession so the manager already holds it when setup
        // starts.
        MagicLinkSessionManager.getInstance().setCommonCallback(callBack);
        MagicLinkSessionManager.getInstance().initSession();
    }

    @Override
    public boolean isLocalLink(LinkServiceParam param) {
        // Any online type other than MQTT_ONLINE counts as local. The param is not consulted, so
        // every device id gets the same answer.
        return MagicLinkSessionManager.getInstance().checkOnlineType()
                != RouterOnlineType.MQTT_ONLINE;
    }

    @Override
    public void remoteControl(LinkServiceParam param, IHostServiceCallback callback) {
        MagicLinkSessionManager.getInstance().remoteControl(param, callback);
    }

    @Override
    public void unInitSession() {
        MagicLinkSessionManager.getInstance().unInitSession();
    }
}
