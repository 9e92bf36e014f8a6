/*
 * Answers a bridge query on whether the device's infrared emitter can be used. Each call reports
 * usage to ApiHAManager with the caller package: "1" on entry, "2" with a message and error code
 * on any failure, and "3" on success. A null context or a null InfraredManager produces an error
 * reply before the hardware is queried. Anything thrown by the query becomes an
 * INFRARED_FUNCTION_ERROR reply.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.infrared.InfraredManager;

public class HasIrEmitterHandle extends BridgeHandler {
    private static final String TAG = HasIrEmitterHandle.class.getSimpleName();

    /**
     * Package name given at construction. It is attached to every usage report but never to the
     * reply.
     */
    public final String callerPackage;

    public HasIrEmitterHandle(String packageName) {
        callerPackage = packageName;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "hasIrEmitter", callerPackage));
        if (context == null) {
            JsErrorCode error = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "hasIrEmitter", callerPackage, "context is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "context is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "context is null");
            respond(errorObj, callBackFunction);
            return;
        }

        // getInstance may return null, so this check keeps the query below from dereferencing it.
        InfraredManager infraredManager = InfraredManager.getInstance(context);
        if (infraredManager == null) {
            JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "hasIrEmitter", callerPackage, "infraredManager is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "infraredManager is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "infraredManager is null");
            respond(errorObj, callBackFunction);
            return;
        }
        try {
            // Catching Throwable rather than only Exception means errors raised by the query still
            // reach the caller as a reply.
            boolean isIrEmitterAvailable = infraredManager.isIrEmitterAvailable();
            LogUtil.logInfo(TAG, "infraredManager hasIrEmitter:" + isIrEmitterAvailable);
            // The success reply carries "state" with the availability flag, plus "status" and
            // "msg". Error replies carry only "status" and "msg". This reply goes straight to
            // callBackFunction rather than through respond, and is skipped when the callback is
            // null.
            JSONObject errorObj = new JSONObject();
            errorObj.put("state", isIrEmitterAvailable);
            JsErrorCode success = JsErrorCode.SUCCESS;
            errorObj.put("status", success.getErrorCode());
            errorObj.put("msg", success.getErrorMsg());
            ApiHAManager.reportJsApi(new ApiHAParam("3", "hasIrEmitter", callerPackage));
            if (callBackFunction != null) {
                callBackFunction.call(errorObj);
            }
        } catch (Throwable e) {
            JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "hasIrEmitter", callerPackage, "infraredManager Transmit Ir Emitter error:" + e.getMessage(), String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "infraredManager Transmit Ir Emitter error:" + e.getMessage());
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "infraredManager Transmit Ir Emitter error:" + e.getMessage());
            respond(errorObj, callBackFunction);
        }
    }
}
