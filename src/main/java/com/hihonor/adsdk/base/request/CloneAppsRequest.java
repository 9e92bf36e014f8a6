/*
 * Configures BaseRequest2 for the clone-apps endpoint. It reports that clone apps are used,
 * returns the v2 path, and queues the body through fetchCloneApps on the shared API service so
 * that the NetCallback receives the outcome.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.NetCallback;
import com.hihonor.adsdk.base.net.RequestInfo;

import okhttp3.RequestBody;

/**
 * Clone apps list request.
 */
public class CloneAppsRequest extends BaseRequest2 {
    public CloneAppsRequest(int adStyle) {
        super(adStyle);
    }

    @Override
    public String getPath() {
        return "/api/ad-media/v2/sdk/ads-cloneapps";
    }

    @Override
    public boolean usesCloneApps() {
        return true;
    }

    @Override
    public void requestAppList(RequestInfo requestInfo, RequestBody body, NetCallback<BaseAdInfoResp> callback) {
        ApiClient2.getInstance()
                .getApiService()
                .fetchCloneApps(requestInfo.getUrl(), body)
                .enqueue(callback);
    }
}
