/*
 * WebView subclass that keeps a name-to-BridgeHandler table for the JavaScript bridge and delivers
 * handler results back into the page. sendCallback packs a result into a JSResponse; when called
 * off the main thread, it posts dispatchResponse to the main looper. dispatchResponse builds a
 * script that resolves a dotted function name from window and calls it with the JSON payload.
 * destroy sets a flag that dispatchResponse checks, so responses arriving afterwards are not
 * evaluated.
 */
package com.hihonor.magichome.webViewLib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView implements IWebView {
    public String logTag = BridgeWebView.class.getSimpleName();
    /**
     * Keyed by the name the page passes to JavaScriptBridge.handler, and read from bridge pool
     * threads through getLocalMessageHandlers. A second registration under the same name replaces
     * the first.
     */
    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    public boolean mDestroyed = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recently posted delivery is remembered, so destroy can remove just that one
     * from the queue.
     */
    public Runnable pendingRunnable = null;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView3();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView3();
    }

    public BridgeWebView(Context context) {
        super(context);
        initWebView3();
    }

    @Override
    public void sendCallback(JSONObject data, String callbackId, String callbackName) {
        LogUtil.logInfo(logTag,"callbackId is :" + callbackId + " ,callbackName is :" + callbackName);
        if(TextUtils.isEmpty(callbackName)) {
            LogUtil.logWarn(logTag, "callbackName is null");
            return;
        }
        JSResponse jsResponse = new JSResponse();
        jsResponse.responseName = callbackName;
        if (data != null) {
            jsResponse.responseData = data;
        }
        if (!TextUtils.isEmpty(callbackId)) {
            jsResponse.responseId = callbackId;
        }

        // evaluateJavascript must run on the main thread, so calls from handler pool threads are
        // posted instead of run directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            dispatchResponse(jsResponse);
        } else {
            Runnable runnable = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    dispatchResponse(jsResponse);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            pendingRunnable = runnable;
            mainHandler.post(runnable);
        }
    }

    // 注册回调
    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    public void registerHandlers(Map<String, BridgeHandler> handlerMap) {
        messageHandlers.putAll(handlerMap);
    }

    public void dispatchResponse(JSResponse jsResponse) {
        JSON.toJSONString(jsResponse);
        if (TextUtils.isEmpty(jsResponse.responseName)) {
           LogUtil.logInfo(logTag,"jsResponse.responseName is null");
            return;
        }
        if(!TextUtils.isEmpty(jsResponse.responseId)) {
            jsResponse.responseData.put("responseId", jsResponse.responseId);
        }
        String responseData = jsResponse.responseData != null ? JSON.toJSONString(jsResponse.responseData) : "";
        // Example: responseName "app.onResult" with data {"a":1} yields
        // (function(n,d){...})("app.onResult",{"a":1}). The loop walks window.app.onResult and
        // calls it with this bound to window.app.
        final String js = String.format("javascript:(function(n,d){var o=window,p=window,s=n.split('.');"
                + "for(var i=0;i<s.length;i++){p=o;o=o[s[i]];}o.call(p,d);})(%s,%s);",
                JSON.toJSONString(jsResponse.responseName), responseData);
        // Off the main thread, or after destroy, the script is dropped here. That is why
        // sendCallback posts to the main looper first.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && !this.mDestroyed) {
            this.evaluateJavascript(js, null);
        }
    }
    @Override
    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        return this.messageHandlers;
    }

    @Override
    public void destroy() {
        LogUtil.logInfo(logTag,"destroy() BridgeWebView destroyed");
        mDestroyed = true;
        if (pendingRunnable != null) {
            mainHandler.removeCallbacks(pendingRunnable);
        }
        super.destroy();
    }

    /**
     * Called by every constructor. clearCache(true) also removes disk-cached files, so each new
     * view starts without the previous cache.
     */
    public final void initWebView3() {
        clearCache(true);
        LogUtil.logInfo(logTag,"initWebView()");
    }

    /**
     * Empties the table shared with the bridge; names sent by the page afterwards are logged as
     * not registered.
     */
    public void clearHandlers(){
        if(this.messageHandlers != null) {
            this.messageHandlers.clear();
        }
    }
}
