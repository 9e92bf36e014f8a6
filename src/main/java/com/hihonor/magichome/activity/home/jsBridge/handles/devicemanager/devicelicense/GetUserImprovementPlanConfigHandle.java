/*
 * Tells the JS page whether the user-improvement-plan option should be shown for a device. After a
 * connectivity check, the product info for deviceId is fetched through AppProxyUtil's flowable on
 * an IO thread. The result or error is then delivered on the Android main thread to
 * handleConfigResponse or handleConfigError. Every path ends in sendResponse, which builds status,
 * msg and a "1"/"0" flag for the page, and only a usable response can yield "1".
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.devicelicense;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GetUserImprovementPlanConfigHandle extends BridgeHandler {
    private static final String TAG = "GetUserImprovementPlanConfigHandle";

    public final String deviceId;

    public GetUserImprovementPlanConfigHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(final Context context, String data, final CallBackFunction function) {
        //埋点1：发起
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getUserImprovementPlanConfig", deviceId));
        // With no connection the fetch is skipped, and the page receives HONORCONNECT_NO_NETWORK
        // with the flag "0".
        if (!SysUtil.isNetworkConnected(context)) {
            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getUserImprovementPlanConfig", deviceId, "no network", "-102"));
            LogUtil.logError(TAG, "GetUserImprovementPlanConfigHandle network error,return");
            sendResponse(function,
                    JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorCode(),
                    JsErrorCode.HONORCONNECT_NO_NETWORK.getErrorMsg(),
                    false);
            return;
        }
        // Because of observeOn, both handlers run on the main thread, so the page callback is
        // invoked from there.
        AppProxyUtil.getProxy().queryPrdInfoFlowable(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> handleConfigResponse(function, t), e -> handleConfigError(function, e));
    }

    /**
     * A response counts as usable only when the entity and its data are non-null and isFailed is
     * false. Any other case answers UNKNOWN_ERROR with "0", and on both paths the analytics event
     * follows the answer to the page. The method is declared to throw Throwable to match RxJava
     * 3's Consumer.
     */
    private void handleConfigResponse(final CallBackFunction function, ResponseEntity<ProdInfo> responseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "GetUserImprovementPlanConfigHandle inside. ");
        if (responseEntity == null || responseEntity.getData() == null || responseEntity.isFailed()) {
            sendResponse(function,
                    JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode(),
                    JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg(),
                    false);

            //埋点2：失败
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getUserImprovementPlanConfig", deviceId));
            return;
        }

        sendResponse(function, JsErrorCode.SUCCESS.getErrorCode(),
                JsErrorCode.SUCCESS.getErrorMsg(),
                responseEntity.getData().showUserImprovementPlan());
        //埋点3： 成功
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getUserImprovementPlanConfig", deviceId));
    }

    /**
     * Any error signalled by the flowable is turned into UNKNOWN_ERROR with the flag "0" instead
     * of being passed on.
     */
    private void handleConfigError(final CallBackFunction function, Throwable e) throws Throwable {
        LogUtil.logInfo(TAG, "GetUserImprovementPlanConfigHandle error: " + e);
        sendResponse(function,
                JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode(),
                JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg(),
                false);
        //埋点2：失败
        ApiHAManager.reportJsApi(new ApiHAParam("2", "getUserImprovementPlanConfig", deviceId));
    }

    public final void sendResponse(CallBackFunction function, int errorCode, String errorMsg, boolean showUserImprovementPlan) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", errorCode);
        jsonObject.put("msg", errorMsg);
        // The flag is sent as a string rather than a JSON boolean; for example, true becomes "1"
        // and false becomes "0".
        jsonObject.put("showUserImprovementPlan", showUserImprovementPlan ? "1" : "0");
        if (function != null) {
            function.call(jsonObject);
        }
    }
}
