/*
 * A JS bridge handler that cancels a print job by id and answers the page with a status and
 * message. The request is parsed as JSON, and printJobId is passed to HnPrintManager as an
 * HnPrintJobId. JSON that can't be read gets the invalid-argument code, an absent or empty id gets
 * the unknown-error code, and a null callback means no answer is sent.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintManager;

/**
 * 删除打印任务
 */
public class CancelPrintJobHandle extends BridgeHandler {
    public static final String TAG = CancelPrintJobHandle.class.getSimpleName();

    /**
     * Supplied by the creator; every cancel goes through this manager.
     */
    public final HnPrintManager printManager;

    public CancelPrintJobHandle(HnPrintManager printManager) {
        this.printManager = printManager;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction function) {
        JSONObject jsonObject = JsonUtil.parseObject(requestData);
        if (null == jsonObject) {
            LogUtil.info(TAG,"CancelPrintJobHandle requestJsonObject is null");
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
            return;
        }

        String printJobId = jsonObject.getString("printJobId");
        LogUtil.info(TAG,"CancelPrintJobHandle printJobId is " + printJobId);
        // Success is reported right after cancelPrintJob returns, because nothing is checked about
        // the cancellation itself.
        if (!StringUtil.isEmpty(printJobId)) {
            printManager.cancelPrintJob(new HnPrintJobId(printJobId));

            JSONObject result = new JSONObject();
            result.put("status", JsErrorCode.SUCCESS.getErrorCode());
            result.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            if (null != function) {
                function.call(result);
            }
        } else {
            LogUtil.info(TAG,"CancelPrintJobHandle printJobId is null");
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, function);
        }
    }

    /**
     * Builds a reply with only status and msg from the error code, and skips sending it when there
     * is no callback.
     */
    public final void respondWithError(JsErrorCode jsErrorCode, CallBackFunction callBackFunction) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", jsErrorCode.getErrorCode());
        jsonObject.put("msg", jsErrorCode.getErrorMsg());
        if (null != callBackFunction) {
            callBackFunction.call(jsonObject);
        }
    }
}
