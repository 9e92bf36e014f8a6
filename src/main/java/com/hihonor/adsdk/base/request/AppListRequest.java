/*
 * Configures BaseRequest2 for the app-list endpoint. It reports that clone apps are not used,
 * supplies the path, and sends the prepared body asynchronously through the shared API client's
 * fetchAppList, leaving response handling to the given NetCallback.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.NetCallback;
import com.hihonor.adsdk.base.net.RequestInfo;

import okhttp3.RequestBody;

/**
 * App list request.
 */
public class AppListRequest extends BaseRequest2 {
    private static final String TAG = "AppRequest";

    public AppListRequest(int adStyle) {
        super(adStyle);
    }

    @Override
    public boolean usesCloneApps() {
        return false;
    }

    @Override
    public String getPath() {
        return "/api/ad-media/v1/sdk/ext/app-list";
    }

    @Override
    public void requestAppList(RequestInfo requestInfo, RequestBody body, NetCallback<BaseAdInfoResp> callback) {
        ApiClient2.getInstance()
                .getApiService()
                .fetchAppList(requestInfo.getUrl(), body)
                .enqueue(callback);
    }
}
