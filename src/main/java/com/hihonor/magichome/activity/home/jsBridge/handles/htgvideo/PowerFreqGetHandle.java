/*
 * Answers the JavaScript powerFreqGet call by asking a device, on a given channel, for its power
 * frequency and returning that integer under data. The whole body sits in one try block. Any
 * failure, JSON parsing and the SDK call included, is logged, filed as a status-2 ApiHA record
 * with code -100 and answered as an SDK error. Only an empty did is handled apart, with code -101
 * and a parameter-invalid reply.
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

/**
 * 方法： powerFreqGet()
 * 描述： 查询设备电源频率
 */
public class PowerFreqGetHandle extends AbsHTGVideoBridgeHandle {

    public PowerFreqGetHandle(final String productType, final String productId, final String logTag) {
        super(productType, productId, logTag);
    }

    @Override
    public void handleRequest2(final Context context, final String data,
                               final CallBackFunction function) {
        try {
            JSONObject json = JSON.parseObject(data);
            // Unboxing into int means a missing channel throws here and is answered by the catch
            // with -100, not with a parameter error.
            int channel = json.getInteger("channel");
            String deviceId = json.getString("did");
            if (TextUtils.isEmpty(deviceId)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                        apiName2,
                        productId,
                        "null did",
                        "-101"));
                sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                        "null did",
                        function);
                return;
            }
            // Synchronous call on the pooled IPC connection for this device; its int result is
            // passed to the page unchanged.
            int powerFreqGet = XCConnectPool.Companion.getInstance().getOrCreateIpc(deviceId).powerFreqGet(channel);
            ApiHAManager.reportJsApi(new ApiHAParam("3"
                    , apiName2
                    , productId));
            JSONObject jo = new JSONObject();
            jo.put("data", powerFreqGet);
            // The success reply carries SUCCESS with the object {data: frequency}, sent after the
            // status-3 record.
            respondWithError(JsErrorCode.SUCCESS, jo, function);
        } catch (Throwable e) {
            // Every Throwable ends here, including parse and unboxing failures, and
            // buildErrorMessage folds the exception into the text used for both the record and the
            // reply.
            LogUtil.logErrorWithThrowable(logTag, "deviceLog_sdk htg power freq get error ", e);
            String errorMsg = buildErrorMessage("powerFreqGet error", e);
            ApiHAManager.reportJsApi(new ApiHAParam("2"
                    , apiName2
                    , productId
                    , errorMsg
                    , "-100"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON, errorMsg, function);
        }
    }
}
