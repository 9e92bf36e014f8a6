/*
 * Tells the web page whether a product has an encyclopedia entry, and returns its name and deep
 * link. handle runs the same network, empty-data, JSON and prodId checks as the jump handler, each
 * answering NO_NETWORK or INVALID_ARGUMENT. It then gets a Flowable from DevRepository for the
 * prodId. The query runs on the io scheduler, and its result is delivered on the Android main
 * thread to onSupportResult, or its error to onSupportError. Only a response with code "1" and
 * non-null data yields SUCCESS with isSupport, productName and deepLink; every other outcome
 * answers UNKNOWN_ERROR and reports no error code.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.encyclopedia;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.api.bean.ProductEncyclopediaBean;
import com.hihonor.magichome.data.DevRepository;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 判断该设备是否在产品百科中
 */
public class SupportProductEncyclopediaHandle extends BridgeHandler {
    private static final String TAG = SupportProductEncyclopediaHandle.class.getSimpleName();

    public Activity activity;

    public String sourceId;

    public SupportProductEncyclopediaHandle(Activity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1",
            "supportProductEncyclopedia", sourceId));

        LogUtil.logInfo(TAG, "SupportProductEncyclopediaHandle: handler!");
        LogUtil.logDebug(TAG, "SupportProductEncyclopediaHandle: handler data = " + requestData);

        // Connectivity is checked first, so an offline device gets NO_NETWORK with "-102" whatever
        // the request holds.
        if (!SysUtil.isNetworkConnected(context)) {
            LogUtil.logInfo(TAG, "send request return: no network");
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId, "no network",
                "-102"));
            LogUtil.logInfo(TAG, "handler no network");

            //无网络
            respondWithErrorCode(JsErrorCode.HONORCONNECT_NO_NETWORK, callBackFunction);
            return;
        }

        if (StringUtil.isNullOrEmpty(requestData)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId, "data is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler data is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        JSONObject requestJsonObject = JsonUtil.parseObject(requestData);
        if (requestJsonObject == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId,
                "requestJsonObject is null", "-101"));
            LogUtil.logInfo(TAG, "handler requestJsonObject is null");

            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        String prodId = requestJsonObject.getString("prodId");
        LogUtil.logDebug(TAG, "handler prodId = " + prodId);
        // prodId is the only field read from the request; a null or empty value answers
        // INVALID_ARGUMENT with "-101".
        if (StringUtil.isNullOrEmpty(prodId)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId, "prodId is null",
                "-101"));
            LogUtil.logInfo(TAG, "handler prodId is null");
            //参数非法
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        final DevRepository repository = DevRepository.getInstance();
        Flowable<ResponseEntity<ProductEncyclopediaBean>> productEncyclopedia =
            repository.queryProductEncyclopedia(prodId);
        // A null Flowable means no query can be subscribed to; the page gets UNKNOWN_ERROR at
        // once, and the failure is reported without an error code.
        if (productEncyclopedia == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId,
                "productEncyclopedia is null"));
            LogUtil.logInfo(TAG, "handler productEncyclopedia is null");

            //未知错误
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            return;
        }

        // handle returns before the answer arrives, so the page's callback fires later on the main
        // thread from onSupportResult or onSupportError. The returned Disposable is only logged.
        Disposable subscribe = productEncyclopedia.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            productEncyclopediaBean -> onSupportResult(callBackFunction, productEncyclopediaBean),
            throwable -> onSupportError(callBackFunction, throwable));
        LogUtil.logDebug(TAG, "supportProductEncyclopedia subscribe = " + subscribe);
    }

    /**
     * Checks the response in three steps, each answering UNKNOWN_ERROR and returning on failure:
     * the response itself must be non-null, its code must be "1", and its data must be non-null.
     */
    private void onSupportResult(CallBackFunction callBackFunction,
        ResponseEntity<ProductEncyclopediaBean> bean) throws Throwable {
        LogUtil.logInfo(TAG, "supportProductEncyclopedia success.");

        if (bean == null) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                "supportProductEncyclopedia", sourceId,
                "supportProductEncyclopedia bean is null"));
            LogUtil.logInfo(TAG, "handler bean is null");
            //未知错误
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
        } else {
            String code = bean.getCode();
            // Only code exactly "1" counts as success; for example, code "0" is reported and
            // logged with cnMessage, then answered with UNKNOWN_ERROR.
            if (!StringUtil.isSameString("1", code)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "supportProductEncyclopedia", sourceId,
                    "supportProductEncyclopedia fail code = " + code + ", errorMessage = " +
                        bean.getCnMessage()));
                LogUtil.logInfo(TAG, "handler productEncyclopediaBean fail code = " + code
                    + ", errorMessage = " + bean.getCnMessage());
                //未知错误
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                return;
            }
            ProductEncyclopediaBean productEncyclopediaBean = bean.getData();
            if (productEncyclopediaBean == null) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "supportProductEncyclopedia", sourceId,
                    "supportProductEncyclopedia productEncyclopediaBean is null"));
                LogUtil.logInfo(TAG, "handler productEncyclopediaBean is null");
                //未知错误
                respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                return;
            }
            JSONObject returnJsonOBj = new JSONObject();
            // isSupport mirrors isWikiResult. productName and deepLink are copied as returned and
            // are included whether isSupport is true or false.
            returnJsonOBj.put("isSupport", productEncyclopediaBean.isWikiResult());
            returnJsonOBj.put("productName", productEncyclopediaBean.getProductName());
            returnJsonOBj.put("deepLink", productEncyclopediaBean.getDeepLink());
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                "supportProductEncyclopedia", sourceId));
            // Unlike every other reply from these handlers, this one sends returnJsonOBj along
            // with SUCCESS.
            respondWithError(JsErrorCode.SUCCESS, returnJsonOBj, callBackFunction);
        }
    }

    /**
     * Receives whatever error the Flowable emits. Only its message is reported and logged, and the
     * page gets UNKNOWN_ERROR.
     */
    private void onSupportError(CallBackFunction callBackFunction, Throwable throwable)
        throws Throwable {
        ApiHAManager.reportJsApi(new ApiHAParam("2",
            "supportProductEncyclopedia", sourceId,
            "supportProductEncyclopedia throwable = " + throwable.getMessage()));
        LogUtil.logError(TAG, "handler throwable = " + throwable.getMessage());
        //未知错误
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }
}
