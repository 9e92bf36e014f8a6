/*
 * Answers a JS bridge request with the auth address entry configured for this handler's partner
 * id. handle rejects an empty partner id at once. Otherwise a Single runs queryAddressInfo and its
 * follow-up on IO threads, ending in onAddressLoaded or onAddressError. Each path reports the API
 * stage: "1" on entry, "3" on success, and "2" with code "-101" on failure, with lastErrorMessage
 * carrying the text passed to that report.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.thirdcloud;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.bean.ThirdAuthAddressInfo;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class GetThirdAuthAddressHandle extends BridgeHandler {
    private static final String TAG = GetThirdAuthAddressHandle.class.getSimpleName();
    public final String prodId;
    public final String partnerId;

    /**
     * Holds the latest failure text. It is written just before each stage-2 report and read back
     * into it.
     */
    public final AtomicReference<String> lastErrorMessage = new AtomicReference<>();

    public GetThirdAuthAddressHandle(String prodId, String partnerId) {
        this.prodId = prodId;
        this.partnerId = partnerId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callback) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getThirdAuthAddress",
                prodId));
        LogUtil.logInfo(TAG, "getThirdAuthAddress prodId:" + prodId + ",partnerId:" + partnerId);
        // Without a partner id no config entry can match, so the request ends as an invalid
        // argument without reading config.
        if (StringUtil.isNullOrEmpty(partnerId)) {
            String msg = "getThirdAuthAddress mPartnerId is null";
            lastErrorMessage.set(msg);
            LogUtil.logWarn(TAG, msg);
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "getThirdAuthAddress", prodId,
                    lastErrorMessage.get(),
                    "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        // Both the lookup and the callbacks run on IO threads, so handle returns before the page
        // gets its answer.
        Single.create(this::queryAddressInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(address -> onAddressLoaded(callback, address), error -> onAddressError(callback, error));
    }

    /**
     * Reads the "thirdAuthAddress" config value as a JSON list and picks the entry whose partner
     * id equals partnerId. The loop does not stop at a match, so with duplicates the last one
     * wins. When nothing matches, null is emitted, which RxJava 3 delivers as an error, and
     * anything thrown here also reaches onAddressError.
     */
    public final void queryAddressInfo(SingleEmitter<ThirdAuthAddressInfo> singleEmitter) throws Throwable {
        String authAddressInfoJson = ConfigInfoApiManager.getInstance().getConfigContentApi()
                .getContentByKey("thirdAuthAddress");
        ArrayList<ThirdAuthAddressInfo> authAddressInfoList = GsonUtil.fromJsonType(authAddressInfoJson,
                new GsonUtil.MyTypeToken<ArrayList<ThirdAuthAddressInfo>>() {
                }.getType());
        ThirdAuthAddressInfo addressInfo = null;
        if (ListUtil.isNotEmpty(authAddressInfoList)) {
            for (ThirdAuthAddressInfo authAddressInfo : authAddressInfoList) {
                if (TextUtils.equals(authAddressInfo.getPartnerId(), partnerId)) {
                    addressInfo = authAddressInfo;
                }
            }
        }
        singleEmitter.onSuccess(addressInfo);
    }

    /**
     * Reports stage 3, then sends the matched entry as resultData together with the success
     * status.
     */
    public final void onAddressLoaded(CallBackFunction callback, ThirdAuthAddressInfo address) throws Throwable {
        LogUtil.logInfo(TAG, "getThirdAuthAddress result success");
        JSONObject params = new JSONObject();
        JsErrorCode errorCode = JsErrorCode.SUCCESS;
        params.put("status", errorCode.getErrorCode());
        params.put("msg", errorCode.getErrorMsg());
        params.put("resultData", address);
        ApiHAManager.reportJsApi(new ApiHAParam("3", "getThirdAuthAddress", prodId));
        callback.call(params);
    }

    /**
     * Any stream error, including a missing entry, is logged and reported with its message, then
     * answered as an unknown error.
     */
    public final void onAddressError(CallBackFunction callback, Throwable error) throws Throwable {
        String errorMessage;
        errorMessage = "getThirdAuthAddress has throwable:" + error.getMessage();
        lastErrorMessage.set(errorMessage);
        LogUtil.logWarn(TAG, errorMessage);
        ApiHAManager.reportJsApi(new ApiHAParam("2",
                "getThirdAuthAddress", prodId,
                lastErrorMessage.get(),
                "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
    }
}
