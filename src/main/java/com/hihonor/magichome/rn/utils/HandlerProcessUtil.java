/*
 * Runs a JS bridge handler for a React Native call and settles the caller's Promise with its
 * result. processHandlerCallback reports the call, picks an Activity (the React context's current
 * one, else the host activity), and schedules a timeout rejection. It then invokes the handler.
 * The handler's CallBackFunction cancels the timeout and passes the JSON result to
 * handleCallbackResult, which resolves, rejects or drops it by status code and reports the
 * outcome. Event-capable handlers also get a channel that forwards events to JS through
 * emitDeviceEvent. buildJsonResult makes the status/msg JSON used for error replies.
 */
package com.hihonor.magichome.rn.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.rn.event.EventHAUtil;
import com.hihonor.magichome.rn.handlers.BridgeHandlerForEvent;
import com.hihonor.magichome.rn.handlers.EventCallBackFunction;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Js调用接口的工具类
 */

public class HandlerProcessUtil {

    private static final String TAG = "HandlerProcessUtil";
    /**
     * 拼接jsApi返回结果
     */
    public static String formatResult(int errorCode, String errorMsg) {
        return buildJsonResult(errorCode, errorMsg);
    }

    /**
     * callback后埋点上报
     *
     * @param requestCode 请求信息
     * @param promise     给JS的回调
     * @param vaParam     埋点参数
     * @param jsonObject  js回传内容
     */
    public static void invokeCallback(ReactRequestCode requestCode, Promise promise, Bundle vaParam,
        JSONObject jsonObject) {
        handleCallbackResult(requestCode, promise, vaParam, jsonObject);
    }

    /**
     * 发送事件
     */
    public static void sendEvent(ReactApplicationContext reactApplicationContext, String eventName, JSONObject args) {
        emitDeviceEvent(reactApplicationContext, eventName, args);
    }

    /**
     * 拼装jsons数据
     */
    public static String buildJsonResult(int errorCode, String errorMsg) {
        // For example, (5, "x") yields a JSON object with status 5 and msg "x".
        JSONObject json = new JSONObject();
        json.put("status", errorCode);
        json.put("msg", errorMsg);
        return json.toJSONString();
    }

    /**
     * 处理js Callback结果并埋点
     */
    public static void handleCallbackResult(ReactRequestCode requestCode, Promise promise, Bundle vaParam,
        JSONObject jsonObject) {
        // The status field picks the outcome. IGNORE_SUCCESS leaves the promise unsettled and
        // reports nothing. SUCCESS resolves with the whole JSON text. Any other code rejects, with
        // the code as the error code and the JSON text as the message.
        int code = jsonObject.getIntValue("status");
        LogUtil.logInfo(TAG, "onCallback requestId: "
            + requestCode.getReqId()
            + " , reqName: "
            + requestCode.getReqName()
            + " , code: "
            + code);
        if (code == JsErrorCode.IGNORE_SUCCESS.getErrorCode()) {
            return;
        } else if (code == JsErrorCode.SUCCESS.getErrorCode()) {
            promise.resolve(jsonObject.toJSONString());
            EventHAUtil.callRnApiSuccess(requestCode.getReqName(), vaParam);
        } else {
            promise.reject(String.valueOf(code), jsonObject.toJSONString());
            EventHAUtil.callRnApiFail(requestCode.getReqName(), String.valueOf(code), vaParam);
        }
    }


    /**
     * 发送事件
     */
    public static void emitDeviceEvent(
        ReactApplicationContext context,
        String eventName,
        JSONObject msg
    ) {
        // A null context drops the event instead of throwing.
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, msg);
        }
    }

    /**
     * requestCode, handler and promise are dereferenced without checks, so they must be non-null.
     * reactContext and ractHostActivity may be null.
     */
    public static void processHandlerCallback(ReactApplicationContext reactContext, Activity ractHostActivity,
        ReactRequestCode requestCode, BridgeHandler handler, String functionName, Promise promise, Bundle vaParam) {

        // The call is reported before any check, so a call later rejected for lack of an Activity
        // is still counted.
        EventHAUtil.callRnApi(requestCode.getReqName(), vaParam);

        Activity activity = null;
        if (reactContext != null) {
            activity = reactContext.getCurrentActivity();
        }

        if (activity == null) {
            LogUtil.logInfo(TAG, "processHandlerCallback getCurrentActivity is null. "
                + "requestId: "
                + requestCode.getReqId()
                + " , reqName: "
                + requestCode.getReqName());
            LogUtil.logInfo(TAG, "processHandlerCallback getCurrentActivity is null. "
                + "reactHostActivity: "
                + ractHostActivity
            );
            activity = ractHostActivity;
        }
        // Neither source gave an Activity. The promise is rejected with
        // HONORCONNECT_UNKNOWN_ERROR, and the method returns before the timeout is scheduled, so
        // nothing stays queued.
        if (activity == null) {
            LogUtil.logInfo(TAG, "processHandlerCallback activity is null. "
                + "requestId: "
                + requestCode.getReqId()
                + " , reqName: "
                + requestCode.getReqName());
            promise.reject(String.valueOf(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode()),
                buildJsonResult(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorCode(),
                    JsErrorCode.HONORCONNECT_UNKNOWN_ERROR.getErrorMsg()));
            return;
        }
        // Fires after 5 * 60 * 1000 = 300000 ms (five minutes) unless a handler callback cancels
        // it first, and then rejects with HONORCONNECT_TIME_OUT. Instrumentation hooks bracket its
        // body.
        final Runnable timeoutRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                promise.reject(String.valueOf(
                        JsErrorCode.HONORCONNECT_TIME_OUT.getErrorCode()),
                    formatResult(JsErrorCode.HONORCONNECT_TIME_OUT.getErrorCode(),
                        JsErrorCode.HONORCONNECT_TIME_OUT.getErrorMsg()));
                EventHAUtil.callRnApiSuccess(requestCode.getReqName(), vaParam);
                LogUtil.logInfo(TAG, "syn request timeout. "
                    + "requestId: "
                    + requestCode.getReqId()
                    + " , reqName: "
                    + requestCode.getReqName());
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        ThreadPoolManager.getInstance().executeDelayed(timeoutRunnable, 5 * 60 * 1000L);
        if (handler instanceof BridgeHandlerForEvent) {
            try {
                LogUtil.logInfo(TAG, "Execute BridgeHandlerForEvent handle: " + handler.getClass()
                    .getSimpleName()
                    + ","
                    + "requestId: "
                    + requestCode.getReqId()
                    + " , reqName: "
                    + requestCode.getReqName());
                ((BridgeHandlerForEvent) handler).handleEvent(activity, functionName, new CallBackFunction() {
                    @Override
                    public void call(JSONObject msg) {
                        // The timeout is cancelled before the result is handled, so it does not
                        // also fire for this request.
                        ThreadPoolManager.getInstance().removeFromMainHandler(timeoutRunnable);
                        invokeCallback(requestCode, promise, vaParam, msg);
                    }
                }, new EventCallBackFunction() {
                    @Override
                    public void onEvent(String eventName, JSONObject args) {
                        // Events use reactContext, which may be null, and in that case
                        // emitDeviceEvent drops them.
                        sendEvent(reactContext, eventName, args);
                    }
                });
            } catch (Throwable throwable) {
                // The stack trace is captured into a string for the log, then the same throwable
                // is rethrown to the caller. The timeout scheduled above stays queued.
                StringWriter writer = new StringWriter();

                try (PrintWriter printWriter = new PrintWriter(writer)) {
                    throwable.printStackTrace(printWriter);
                } catch (Exception ignore) {
                }
                LogUtil.logError(TAG, "processHandlerCallback  BridgeHandlerForEvent exception.",
                    writer.toString());
                throw throwable;
            }
        } else {
            try {
                LogUtil.logInfo(TAG, "Execute BridgeHandler handle: " + handler.getClass()
                    .getSimpleName() + "requestId: "
                    + requestCode.getReqId()
                    + " , reqName: "
                    + requestCode.getReqName());
                // Plain handlers get only the result callback and no event channel.
                handler.handle(activity, functionName, new CallBackFunction() {
                    @Override
                    public void call(JSONObject msg) {
                        ThreadPoolManager.getInstance().removeFromMainHandler(timeoutRunnable);
                        invokeCallback(requestCode, promise, vaParam, msg);
                    }
                });
            } catch (Throwable throwable) {
                StringWriter writer = new StringWriter();

                try (PrintWriter printWriter = new PrintWriter(writer)) {
                    throwable.printStackTrace(printWriter);
                } catch (Exception ignore) {
                }
                LogUtil.logError(TAG, "processHandlerCallback exception.",
                    writer.toString());
                throw throwable;
            }
        }
    }
}
