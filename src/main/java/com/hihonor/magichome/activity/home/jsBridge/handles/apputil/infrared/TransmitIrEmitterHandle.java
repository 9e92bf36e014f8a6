/*
 * Answers a bridge request that sends one infrared pattern through the device emitter. The JSON
 * data is mapped onto TransmitReq and then checked in a fixed order: request present, pattern
 * present, context present, InfraredManager obtained, emitter available. The first check that
 * fails sends its own error reply and stops. Only when all of them pass is transmitPattern called,
 * and its boolean result picks a success reply or an INFRARED_FUNCTION_ERROR reply. Usage reports
 * to ApiHAManager carry "1" on entry, "2" with a reason and code on failure, and "3" on success,
 * each tagged with the caller package.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil.infrared;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.infrared.InfraredManager;

public class TransmitIrEmitterHandle extends BridgeHandler {
    private static final String TAG = TransmitIrEmitterHandle.class.getSimpleName();

    /**
     * Caller package name, used only in the usage reports.
     */
    public final String callerPackage;

    public TransmitIrEmitterHandle(String packageName) {
        callerPackage = packageName;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "transmitIrEmitter", callerPackage));
        // Any null result from the mapping is reported with the message "data is null".
        TransmitReq req = GsonUtil.fromJson5(data, TransmitReq.class);
        if (req == null) {
            JsErrorCode error = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "data is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "data is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "data is null");
            respond(errorObj, callBackFunction);
            return;
        }
        // A missing carrierFrequency stays at the int default 0 and is passed to transmitPattern
        // as is.
        int carrierFrequency = req.getCarrierFrequency();
        int[] pattern = req.getPattern();
        // Only null is rejected here; an empty array passes this check and goes on to
        // transmitPattern.
        if (pattern == null) {
            JsErrorCode error = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "pattern is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "pattern is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "pattern is null");
            respond(errorObj, callBackFunction);
            return;
        }

        // Context is checked after the payload, so a call with bad data and a null context reports
        // the data problem.
        if (context == null) {
            JsErrorCode error = JsErrorCode.HONORCONNECT_INVALID_ARGUMENT;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "context is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "context is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "context is null");
            respond(errorObj, callBackFunction);
            return;
        }

        InfraredManager infraredManager = InfraredManager.getInstance(context);
        if (infraredManager == null) {
            JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "infraredManager is null", String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "infraredManager is null");
            JSONObject errorObj = new JSONObject();
            errorObj.put("status", error.getErrorCode());
            errorObj.put("msg", "infraredManager is null");
            respond(errorObj, callBackFunction);
            return;
        }
        try {
            // Availability is checked before sending, so an unsupported device gets a distinct
            // "not support" message instead of a transmit failure.
            boolean isSupport = infraredManager.isIrEmitterAvailable();
            if (!isSupport) {
                JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
                ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "infraredManager is not support", String.valueOf(error.getErrorCode())));
                LogUtil.logInfo(TAG, "infraredManager is not support");
                JSONObject errorObj = new JSONObject();
                errorObj.put("status", error.getErrorCode());
                errorObj.put("msg", "infraredManager is not support");
                respond(errorObj, callBackFunction);
                return;
            }
            // Example: {"carrierFrequency":38000,"pattern":[9000,4500]} passes every check and
            // reaches here. A true result gives status SUCCESS and report "3"; false gives
            // INFRARED_FUNCTION_ERROR and report "2".
            boolean transmitStatus = infraredManager.transmitPattern(carrierFrequency, pattern);
            LogUtil.logInfo(TAG, "infraredManager Transmit Ir Emitter result:" + transmitStatus);
            JSONObject errorObj = new JSONObject();
            if (transmitStatus) {
                JsErrorCode success = JsErrorCode.SUCCESS;
                errorObj.put("status", success.getErrorCode());
                errorObj.put("msg", success.getErrorMsg());
                ApiHAManager.reportJsApi(new ApiHAParam("3", "transmitIrEmitter", callerPackage));
            } else {
                JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
                errorObj.put("status", error.getErrorCode());
                errorObj.put("msg", "infraredManager Transmit Ir Emitter error");
                ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "infraredManager Transmit Ir Emitter error", String.valueOf(error.getErrorCode())));
            }
            // Both transmit outcomes go straight to the callback and are skipped when it is null.
            // The earlier failures go through respond instead.
            if (callBackFunction != null) {
                callBackFunction.call(errorObj);
            }
        } catch (Throwable e) {
            // A Throwable from either the availability check or the transmit becomes an error
            // reply, and both its msg and its report include the exception message.
            JsErrorCode error = JsErrorCode.INFRARED_FUNCTION_ERROR;
            ApiHAManager.reportJsApi(new ApiHAParam("2", "transmitIrEmitter", callerPackage, "infraredManager Transmit Ir Emitter error:" + e.getMessage(), String.valueOf(error.getErrorCode())));
            LogUtil.logInfo(TAG, "infraredManager Transmit Ir Emitter error:" + e.getMessage());
            JSONObject errorObj = new JSONObject();
            errorObj.put("status",  error.getErrorCode());
            errorObj.put("msg", "infraredManager Transmit Ir Emitter error:" + e.getMessage());
            respond(errorObj, callBackFunction);
        }
    }
}
