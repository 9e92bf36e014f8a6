/*
 * Registers a listener for storage-format progress with XCConnectPool for the JavaScript
 * registerStorageFormatRate call. The constructor stores the XCStorageFormatRateInterface, and
 * each valid request registers it through addRateListener under the request's tag. Only tag is
 * read from the JSON. Failures follow the same two steps as the other register handlers: an empty
 * tag gives a parameter-invalid reply, and a Throwable from the pool gives an SDK error with its
 * message. Each failure is filed as a status-2 record with -101, and success as status-3 followed
 * by a SUCCESS reply.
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
import com.xc.august.ipc.bean.XCStorageFormatRateInterface;

/**
 * 描述：注册存储格式化进度回调
 * <p>
 * 类型：HTGVideo
 * 方法名：registerStorageFormatRate()
 */
public class RegisterStorageFormatRateHandler extends AbsHTGVideoBridgeHandle {
    /**
     * Progress listener handed in at construction; the same object is registered for every tag
     * this instance receives.
     */
    public XCStorageFormatRateInterface storageFormatRateCallback;

    public RegisterStorageFormatRateHandler(final XCStorageFormatRateInterface callback, final String productType,
                                            final String productId,
                                            final String logTag) {
        super(productType, productId, logTag);
        this.storageFormatRateCallback = callback;
    }

    @Override
    public void handleRequest2(final Context context, final String data, final CallBackFunction function) {
        JSONObject jsonObject = JSON.parseObject(data);
        // The tag identifies the registration in the pool and must be a non-empty string.
        String tag = jsonObject.getString("tag");
        if (TextUtils.isEmpty(tag)) {
            LogUtil.logWarn(logTag, "RegisterPpiotHandler tag is null");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerStorageFormatRate",
                    productId,
                    "RegisterStorageFormatRateHandler tag is null",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_APP_ERROR_PARAM_INVALID,
                    "RegisterPpiotHandler tag is null",
                    function);
            return;
        }

        try {
            // Registered on the pool singleton, not on a device connection, so no did is required.
            XCConnectPool.Companion.getInstance().addRateListener(tag, storageFormatRateCallback);
        } catch (Throwable throwable) {
            LogUtil.logWarn(logTag, "RegisterStorageFormatRateHandler addCloudFormatCallback failed");
            ApiHAManager.reportJsApi(new ApiHAParam(
                    "2",
                    "registerStorageFormatRate",
                    productId,
                    "RegisterStorageFormatRateHandler addCloudFormatCallback failed",
                    "-101"));
            sendError(JsErrorCode.HTG_VIDEO_SDK_ERROR_COMMON,
                    throwable.getMessage(),
                    function);
            return;
        }

        // Reached only if addRateListener returned normally.
        ApiHAManager.reportJsApi(new ApiHAParam(
                "3",
                "registerStorageFormatRate",
                productId));
        LogUtil.logWarn(logTag, "RegisterStorageFormatRateHandler success");
        respondWithErrorCode(JsErrorCode.SUCCESS, function);
    }
}
