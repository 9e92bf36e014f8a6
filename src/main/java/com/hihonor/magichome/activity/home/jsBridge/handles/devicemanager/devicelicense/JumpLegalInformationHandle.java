/*
 * Opens a legal-information page inside the bridge's own web view when the JS page asks for it.
 * handle checks that data parses as JSON, then posts the rest of the work to the main looper,
 * where it checks connectivity and loads data into webView. Analytics events keyed by deviceId
 * record start, failure and success. The function callback is not called on any path.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 打开 法律信息页面 的实现
 */
public class JumpLegalInformationHandle extends BridgeHandler {
    private static final String TAG = "JumpLegalInformationHandle";
    public BridgeWebView webView;
    public String deviceId;


    public JumpLegalInformationHandle(BridgeWebView webView, String deviceId) {
        this.webView = webView;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(final Context context, String data, CallBackFunction function) {
        //埋点1：发起
        ApiHAManager.reportJsApi(new ApiHAParam("1", "jumpLegalInformation", deviceId));

        // Only whether data parses matters here; the parsed object itself is not kept.
        if (null == JsonUtil.parseObject(data)) {
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "jumpLegalInformation", deviceId, "jumpLegalInformation obj is null", "-101"));
            LogUtil.logInfo(TAG, "jumpLegalInformation obj is null");
            return;
        }

        // WebView and Toast calls belong on the main thread, so the network check and the load
        // both run from a posted task after handle has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!SysUtil.isNetworkConnected(context)) {
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                //埋点2：失败
                ApiHAManager.reportJsApi(new ApiHAParam("2", "jumpLegalInformation", deviceId, "network is null", "-102"));
                return;
            }

            // With a null webView, nothing is loaded and no success event is reported.
            if (webView != null) {
                //埋点3： 成功
                ApiHAManager.reportJsApi(new ApiHAParam("3", "jumpLegalInformation", deviceId));

                LogUtil.logInfo(TAG, "jumpLegalInformation loadUrl start");
                webView.loadUrl(data);
            }

        });
    }
}
