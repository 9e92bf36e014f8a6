/*
 * Registers a connection-state listener with XCConnectPool under a tag taken from the request. The
 * listener is given to the constructor and kept in a field, so every request to one handler
 * instance registers that same object, under whatever tag the request names. No device id is read,
 * because registration goes through the pool singleton and not through a single device connection.
 * An empty tag, or a Throwable from the pool, is answered with an error and a status-2 record. On
 * success the reply JSON is built here rather than by a base-class helper.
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
import com.xc.august.ipc.bean.XCConnectStateInterface;

/**
 * 描述：注册连接状态回调
 * <p>
 * 类型：HTGVideo
 * 方法名：registerConn()
 */
public class RegisterConnHandler extends AbsHTGVideoBridgeHandle {
    /**
     * Supplied by the code that builds the handler and passed unchanged to the pool on each
     * registration; it is public and can be reassigned between requests.
     */
    public XCConnectStateInterface connectStateCallback;

    public RegisterConnHandler(final XCConnectStateInterface callback, final String productType, final String productId,
                               final String logTag) {
        super(productType, productId, logTag);
        this.connectStateCallback = callback;
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // The tag is the key under which the pool stores the listener, and an empty or missing
        // value stops the request.
        String tag = jsonObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logWarn(logTag, "RegisterConnHandler tag is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerConn",
                    productId,
                    "RegisterConnHandler tag is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "RegisterConnHandler tag is null",
                    function);
            return;
        }

        try {
            // What a repeated tag does is left to addConnStateListener. This handler registers on
            // every valid call and does no checking of its own.
            XCConnectPool.Companion.getInstance().addConnStateListener(tag, connectStateCallback);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "RegisterConnHandler addCloudFormatCallback failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerConn",
                    productId,
                    "RegisterConnHandler addCloudFormatCallback failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // The reply carries status and msg from JsErrorCode.SUCCESS, plus a nested resultData with
        // errorCode "0" and errorDesc "success".
        JSONObject retData = new JSONObject();
        retData.put("status", JsErrorCode.SUCCESS.getErrorCode());
        retData.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
        JSONObject resultData = new JSONObject();
        resultData.put("errorCode", "0");
        resultData.put("errorDesc", "success");
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "registerConn",
                productId));
        LogUtil.logWarn(logTag, "RegisterConnHandler success");
        // resultData is attached just before the single function.call, after the status-3 record
        // has been filed.
        retData.put("resultData", resultData);
        function.call(retData);
    }
}
