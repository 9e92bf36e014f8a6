/*
 * Opens legal information in the bridged web view when the page asks for it.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 跳转到法律信息的Handle
 */
public class JumpLegalInformationHandle extends BridgeHandler {
    public static final String TAG = JumpLegalInformationHandle.class.getSimpleName();

    public BridgeWebView webView;

    public JumpLegalInformationHandle(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        JSONObject obj = JsonUtil.parseObject(requestData);
        // The request must parse as a JSON object; otherwise it is only logged and nothing else
        // happens.
        if (obj == null) {
            LogUtil.info(TAG, "jumpLegalInformation obj is null");
            return;
        }

        // The network check and page load are posted to the main looper, since WebView calls must
        // run on the UI thread. So the connection is checked when the posted task runs, not when
        // handle is called.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (!SysUtil.isNetworkConnected(context)) {
                // When offline, the user sees a toast and the web view is left unchanged.
                ToastUtil.showToast(context, R.string.msg_no_network_connection);
                return;
            }
            if (null != webView) {
                LogUtil.info(TAG, "jumpLegalInformation loadUrl start");
                // The raw request string, not a field of the parsed object, is what gets passed to
                // loadUrl.
                webView.loadUrl(requestData);
            }
        });
    }
}
