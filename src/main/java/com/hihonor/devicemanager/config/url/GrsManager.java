/*
 * Wraps the GRS client for country and URL lookups. init stores the Context and resolves the issue
 * country code on a background SafeThread. getGrsCountryCode returns that cached code, or resolves
 * it on the calling thread while the cache is still empty. getGrsUrl starts an asynchronous URL
 * query whose result reaches the caller through the QueryUrls adapter. init must run first,
 * because both lookups use its Context.
 */
package com.hihonor.devicemanager.config.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.framework.network.grs.IQueryUrlsCallBack;

import java.util.Map;

public class GrsManager {
    private static final String TAG = "GrsMgr";
    private Context context;
    private String mGrsCountry = "";

    /**
     * Adapts the library callback to QueryUrlsCallBack and drops the result when no callback was
     * given.
     */
    public class QueryUrls implements IQueryUrlsCallBack {
        private final QueryUrlsCallBack queryUrlsCallBack;

        public QueryUrls(QueryUrlsCallBack queryUrlsCallBack) {
            this.queryUrlsCallBack = queryUrlsCallBack;
        }

        @Override
        public void onCallBackFail(int i) {
            QueryUrlsCallBack queryUrlsCallBack = this.queryUrlsCallBack;
            if (queryUrlsCallBack == null) {
                return;
            }
            queryUrlsCallBack.onCallBackFail(i);
        }

        @Override
        public void onCallBackSuccess(Map<String, String> map) {
            QueryUrlsCallBack queryUrlsCallBack = this.queryUrlsCallBack;
            if (queryUrlsCallBack == null) {
                return;
            }
            queryUrlsCallBack.onCallBackSuccess(map);
        }
    }

    public interface QueryUrlsCallBack {
        void onCallBackFail(int i);

        void onCallBackSuccess(Map<String, String> map);
    }

    /**
     * An empty cache, such as before the init thread has finished, triggers a blocking lookup
     * here.
     */
    public String getGrsCountryCode() {
        if (TextUtils.isEmpty(mGrsCountry)) {
            mGrsCountry = GrsApp.getInstance().getIssueCountryCode(context);
        }
        return mGrsCountry;
    }

    public void getGrsUrl(String countryCode, String serviceName, String appName, QueryUrlsCallBack queryUrlsCallBack) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(appName);
        grsBaseInfo.setSerCountry(countryCode);
        // Returns before either callback arrives; the response code or URL map is forwarded
        // unchanged.
        new GrsClient(context, grsBaseInfo).ayncGetGrsUrls(serviceName, new QueryUrls(queryUrlsCallBack));
    }

    public void init(final Context context) {
        this.context = context;
        new SafeThread("DmGrsMgr", () -> {
            mGrsCountry = GrsApp.getInstance().getIssueCountryCode(context);
            DMLog.i(TAG, "init mGrsCountry:" + mGrsCountry);
        }).start();
    }
}
