/*
 * Opens a native web page for a URL supplied by the web page, tagging it with the product, device
 * and node ids given at construction. handle only checks that the payload parses as JSON, then
 * posts openLoadUrl to the main looper. openLoadUrl checks the network and navigates through
 * ARouter to "/device/h5_load_url". Reports go through ApiHAManager under "jumpH5LoadUrl" with
 * prodId.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;

/**
 * 跳转到native webview加载url
 */
public class H5LoadUrlHandle extends BridgeHandler {
    private static final String TAG = H5LoadUrlHandle.class.getSimpleName();

    /**
     * Used both as the id in every report and as the "prod_id" extra.
     */
    public final String prodId;
    
    public final String deviceId;
    
    public final String nodeId;

    /**
     * @param productId 产品id
     * @param deviceId 设备id
     * @param nodeId 节点id
     */
    public H5LoadUrlHandle(String productId, String deviceId, String nodeId) {
        this.prodId = productId;
        this.deviceId = deviceId;
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "jumpH5LoadUrl",
                                                prodId));

        // The parse result serves only as validation; the raw data string, not a field of it, is
        // what openLoadUrl later forwards.
        JSONObject obj = JsonUtil.parseObject(data);
        if (obj == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "jumpH5LoadUrl",
                                                    prodId,
                                                    "jumpLegalInformation obj is null",
                                                    "-101"));
            LogUtil.logInfo(TAG, "H5LoadUrlHandle obj is null");
            return;
        }

        Handler handle = new Handler(Looper.getMainLooper());
        // Posted to the main looper because openLoadUrl may show a toast and starts navigation.
        handle.post(() ->openLoadUrl(context, data));
    }

    /**
     * Without a network connection it shows a toast, reports "2" with code "-102" and stops.
     * Otherwise it reports "3" and then navigates, passing data unchanged as the "remoteUrl" extra
     * along with the three ids.
     */
    public final void openLoadUrl(Context context, String data) {
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "jumpH5LoadUrl",
                                                    prodId,
                                                    "network is null",
                                                    "-102"));
            return;
        }
        ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                "jumpH5LoadUrl",
                                                prodId));
        LogUtil.logInfo(TAG, "H5LoadUrlHandle loadUrl start");
        ARouter.getInstance().build("/device/h5_load_url")
               .withString("remoteUrl", data)
               .withString("prod_id", prodId)
               .withString("device_id", deviceId)
               .withString("nodeId", nodeId)
               .navigation();
    }
}
