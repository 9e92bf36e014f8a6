/*
 * Returns the connection info of one device to the web page. It checks "did", gets the device's
 * IPC object from the shared XCConnectPool via getOrCreateIpc, and converts its connInfo with
 * buildResult. Each outcome is reported to ApiHAManager under apiName2.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.htgvideo;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.threegrassvideo.ipcUtil.XCConnectPool;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.xc.august.ipc.bean.XCConnInfo;

public class ConnInfoHandle extends AbsHTGVideoBridgeHandle {

    public ConnInfoHandle(String logTag1, String apiName, String productId) {
        super(logTag1, apiName, productId);
    }

    @Override
    public void handleRequest2(Context view, String data, CallBackFunction callBack) {
        try {
            JSONObject params = JSON.parseObject(data);
            String did = params.getString("did");
            // An absent or empty did fails here with -101 and "null did", before any connection
            // object is fetched or created.
            if (TextUtils.isEmpty(did)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null did", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did", callBack);
                return;
            }
            XCConnectPool connectPool = XCConnectPool.Companion.getInstance();
            XCConnInfo connInfo = connectPool.getOrCreateIpc(did).connInfo();
            // A null connInfo is logged at info level and answered with the parameter-invalid
            // code, so the page can tell it from a bad did only by the message text.
            if (connInfo == null) {
                LogUtil.logInfo(logTag, "deviceLog_sdk htg conn info fail: null connInfo");
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2, productId, "null connInfo", "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null connInfo", callBack);
                return;
            }
            JSONObject result = buildResult(connInfo);
            // With a null callBack, the result is built but dropped, and the success report is
            // still made.
            if (callBack != null) {
                callBack.call(result);
            }
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                    apiName2, productId));
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg conn info error ", e);
            String msg = buildErrorMessage("connInfo error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    apiName2, productId, msg, "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    msg, callBack);
        }
    }
}
