/*
 * A WebView that keeps a name-to-BridgeHandler map for page JavaScript calls and answers the page
 * by loading a "javascript:name(json);" URL. sendCallback packs the reply into a JSResponse and
 * delivers it at once on the main thread, or posts the delivery to a main-looper Handler from any
 * other thread. dispatchResponse builds and runs the script only on the main thread and only while
 * the view is not destroyed. destroy sets that flag and removes the last posted delivery before
 * tearing the view down.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * BridgeWebView
 *
 */
public class BridgeWebView extends WebView implements IWebView {
    public String logTag = BridgeWebView.class.getSimpleName();
    /**
     * Read by JavaScriptBridge through getLocalMessageHandlers; as a HashMap, registering the same
     * name again replaces the earlier handler.
     */
    public Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    public boolean destroyed = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the most recently posted delivery, so destroy can remove just that one from the
     * main queue.
     */
    public Runnable pendingCallback = null;

    /**
     * @param context BridgeWebView
     */
    public BridgeWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * @param context BridgeWebView
     * @param attrs attrs
     */
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * @param context BridgeWebView
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    @Override
    public void sendCallback(JSONObject jsonObject, String guid, String callbackName) {
        LogUtil.logInfo(logTag, "callbackId is :" + guid + " ,callbackName is :" + callbackName);
        if (StringUtil.isNullOrEmpty(callbackName)) {
            LogUtil.logWarn(logTag, "callbackName is null");
            return;
        }

        JSResponse response = new JSResponse();
        response.responseName = callbackName;
        if (jsonObject != null) {
            response.responseData = jsonObject;
        }
        if (!TextUtils.isEmpty(guid)) {
            response.responseId = guid;
        }

        // loadUrl has to run on the UI thread, and handlers usually reply from background task
        // threads, so those replies are posted to the main looper instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            dispatchResponse(response);
        } else {
            pendingCallback = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    dispatchResponse(response);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            mainHandler.post(pendingCallback);
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Example: responseName "cb", responseId "42", payload {"a":1} gives a script such as
     * javascript:cb({"a":1,"responseId":"42"}); while a null payload gives javascript:cb();.
     */
    public void dispatchResponse(JSResponse jsResponse) {
        String deviceJson = JSON.toJSONString(jsResponse);
        LogUtil.logDebug(logTag, "deviceJson->" + deviceJson);
        if (StringUtil.isNullOrEmpty(jsResponse.responseName)) {
            LogUtil.logInfo(logTag, "jsResponse.responseName is null");
            return;
        }
        if (!StringUtil.isNullOrEmpty(jsResponse.responseId)) {
            // The id is written into the payload itself so the page can match the reply to its
            // request.
            jsResponse.responseData.put("responseId", jsResponse.responseId);
        }
        String data = jsResponse.responseData != null ? JSON.toJSONString(jsResponse.responseData) : "";
        final String javascriptCommand = String.format("javascript:%s(%s);", jsResponse.responseName, data);
        // A posted delivery can run after destroy; the flag stops it from loading into a destroyed
        // view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()
            && !destroyed) {
            loadUrl(javascriptCommand);
        }
    }

    public final void initWebView() {
        // Passing true also clears the on-disk cache, so each new view starts without cached
        // resources.
        clearCache(true);
        LogUtil.logInfo(logTag, "initWebView");
    }

    @Override
    public void destroy() {
        LogUtil.logInfo(logTag, "destroy BridgeWebView destroyed");
        destroyed = true;
        if (pendingCallback != null) {
            mainHandler.removeCallbacks(pendingCallback);
        }
        super.destroy();
    }

    public void clearHandlers() {
        if (messageHandlers != null) {
            messageHandlers.clear();
        }
    }

    @Override
    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        return messageHandlers;
    }
}
