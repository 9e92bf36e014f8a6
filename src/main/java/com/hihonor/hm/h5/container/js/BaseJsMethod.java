package com.hihonor.hm.h5.container.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.hihonor.hm.h5.container.H5Logger;

import java.util.HashMap;
import java.util.Map;

public class BaseJsMethod {
    private static final String TAG = "BaseJsMethod";
    private static final String NAMESPACE = "default";

    private String callbackApi;
    private String requestId;
    private DefaultJsObject jsObject;

    public BaseJsMethod() {
    }

    public BaseJsMethod(Context context) {
    }

    /**
     * 回调结果，没有传参
     *
     * @param ret 调用结果
     * @param msg 结果信息
     */
    public void callback(int ret, String msg) {
        callback(ret, null, msg);
    }

    /**
     * 回调结果，有参数
     *
     * @param ret  调用结果
     * @param data 传参
     * @param msg  结果信息
     */
    public void callback(int ret, Object data, String msg) {
        callJs(callbackApi, requestId, ret, data, msg, null);
    }

    /**
     * 接口执行成功，没有传参
     */
    public void callbackSuccess() {
        callbackSuccess(null);
    }

    /**
     * 接口执行成功，有参数
     *
     * @param data 传参
     */
    public void callbackSuccess(Object data) {
        callback(0, data, null);
    }

    /**
     * 接口执行成功，有参数
     *
     * @param key  传参
     * @param data 传参
     */
    public void callbackSuccess(String key, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, data);
        callbackSuccess(map);
    }

    /**
     * 调用 JS 回调函数，传回调用结果。
     *
     * @param callbackApi   JS 回调函数名
     * @param requestId     回调标识
     * @param ret           调用结果
     * @param data          传参
     * @param msg           结果信息
     * @param valueCallback JS 执行结果回调
     */
    public void callJs(String callbackApi, String requestId, int ret, Object data, String msg, ValueCallback<String> valueCallback) {
        if (TextUtils.isEmpty(callbackApi)) {
            H5Logger.verbose(TAG, "invoke js error, callbackApi is null");
            return;
        }

        if (jsObject.getIWebView() == null) {
            H5Logger.verbose(TAG, "invoke js error, getIWebView is null");
            return;
        }

        new CallbackParams(msg, ret, requestId, data).invokeJsWithCallback(jsObject.getIWebView(), callbackApi, valueCallback);
    }

    /**
     * 接口执行失败，返回的错误码为-4.
     */
    public void callbackFailCancel() {
        callback(-4, "user cancel");
    }

    /**
     * 接口执行失败，返回的错误码为-2.
     */
    public void callbackFailInner() {
        callback(-2, "app inner error");
    }

    /**
     * 接口执行失败，返回的错误码为-6.
     */
    public void callbackFailOther(String msg) {
        callback(-6, msg);
    }

    /**
     * 接口执行失败，返回的错误码为-1.
     */
    public void callbackFailParam() {
        callback(-1, "params error");
    }

    /**
     * 接口执行失败，返回的错误码为-3.
     */
    public void callbackFailServer() {
        callback(-3, "server return empty or server error");
    }


    /**
     * 接口执行失败，返回的错误码为-1.
     */
    public void callbackFailure(String msg) {
        callback(-1, msg);
    }

    /**
     * 此命名空间内有一个Activity时，返回的Activity即为此Activity。
     * <p>
     * 若有希望启动Activity的接口，可通过此方法获取 Activity 并执行相关操作。
     *
     * @return 对应的Activity
     */
    public Activity getActivity() {
        return jsObject.getActivity3();
    }

    public Context getContext() {
        return jsObject.getContext();
    }


    /**
     * JS 注册时的命名空间
     *
     * <p>注意：在仅有一个 BaseJsMethod 子类 的前提条件下，可直接使用默认值。
     *
     * <p>如有多个 BaseJsMethod 子类，请重写此方法
     *
     * @return 命名空间
     */
    public String getNamespace() {
        return NAMESPACE;
    }

    public IJsApiProxy getIJsApiProxy() {
        return jsObject.getIJsApiProxy2();
    }

    public IWebView getIWebView() {
        return jsObject.getIWebView();
    }

    public void onDestroy() {
    }

    /**
     * 申请权限结束回调，根据 requestCode 判断权限通过或不通过
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 权限通过或不通过(PackageManager.PERMISSION_GRANTED or  PackageManager.PERMISSION_DENIED)
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void setCallbackApi(String callbackApi) {
        this.callbackApi = callbackApi;
    }

    public void setJsObject(DefaultJsObject jsObject) {
        this.jsObject = jsObject;
    }

    /**
     * 设置请求ID
     * @param requestId
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
