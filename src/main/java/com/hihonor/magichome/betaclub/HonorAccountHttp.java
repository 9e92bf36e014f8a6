/*
 * Fetches the mobile number linked to an access token. It looks up FeedbackNetWorkService by the
 * name "feedback_network_service" and runs getUserPhone on the RxJava io scheduler. The result is
 * observed on the Android main thread, where the "mobileNumber" field is pulled from the JSON body
 * and passed to the callback. Every reported failure uses onFailed(0, ""), and the cause is only
 * logged.
 */
package com.hihonor.magichome.betaclub;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hihonor.magichome.help_feedback_api.callback.CommonResultCallback;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 请求account参数
 */
public class HonorAccountHttp {
    private static final String TAG = "ac_http";

    /**
     * 根据accessToken值，获取手机信息
     *
     * @param accessToken accessToken 值
     * @param callback    获取手机号回调
     */
    public static void requestMobileNumber(String accessToken, CommonResultCallback<String> callback) {
        // A null callback means there is nowhere to report, so nothing is requested. An empty
        // token fails at once without any network call.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil.logError(TAG, "getMobileInfoIdByAt TextUtils.isEmpty(accessToken)");
            callback.onFailed(0, "");
            return;
        }

        onRequestUserInfo(accessToken, callback);
    }

    public static void onRequestUserInfo(String accessToken, CommonResultCallback<String> callback) {
        FeedbackNetWorkService testForumService =
                (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
        // When the service is not registered, this returns without calling the callback.
        if (testForumService == null) {
            return;
        }
        // The Disposable is kept only for the log line, so the request cannot be cancelled from
        // this class.
        Disposable disposable = testForumService.getUserPhone(accessToken,"1").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> onGetSuccess(callback, responseBody),
                        throwable -> onGetFailure(callback, throwable));

        LogUtil.logDebug(TAG, "onRequestUserInfo disposable " + disposable);

    }

    public static void onGetSuccess(CommonResultCallback callback, ResponseBody responseBody)
            throws Throwable {
        handleGetSuccess(responseBody, callback);
    }

    public static void onGetFailure(CommonResultCallback callback, Throwable throwable)
            throws Throwable {
        // The callback gets code 0 and an empty message, and the throwable's message goes only to
        // the log.
        callback.onFailed(0, "");
        LogUtil.logError(TAG, throwable.getMessage());
    }

    public static void handleGetSuccess(ResponseBody responseBody,
                                         CommonResultCallback<String> callback) {
        try {
            // string() reads the whole body. A body of {"mobileNumber":"x"} ends in
            // onSuccess("x"), while a body without that key ends in onFailed(0, "").
            String result = responseBody.string();
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(result);
            if (element == null) {
                LogUtil.logError(TAG, "handleGetSuccess element==null");
                callback.onFailed(0, "");
                return;
            }
            if (element.getAsJsonObject() == null) {
                LogUtil.logError(TAG, "handleGetSuccess element.getAsJsonObject() == null");
                callback.onFailed(0, "");
                return;
            }
            JsonElement mobileNumberEle = element.getAsJsonObject().get("mobileNumber");
            if (mobileNumberEle == null) {
                LogUtil.logError(TAG, "handleGetSuccess mobileNumberEle == null");
                callback.onFailed(0, "");
                return;
            }
            callback.onSuccess(mobileNumberEle.getAsString());
        } catch (IOException e) {
            LogUtil.logError(TAG, "handleGetSuccess IOException");
        }
    }
}
