/*
 * Receives calls from page JavaScript through the two @JavascriptInterface handler methods and
 * runs each call as a JsHandlerTask on the AsyncTask thread pool. The task looks up the
 * BridgeHandler by name in the IWebView's map and invokes it with the view's context. When the
 * page supplies a callback id, the handler gets a CallBack that forwards its result to
 * IWebView.sendCallback; otherwise it gets null and nothing is sent back. Every started task is
 * kept in tasks so cancelAll can cancel them and empty the list.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JavaScriptBridge
 *
 */
public class JavaScriptBridge {
    private static final String TAG = JavaScriptBridge.class.getSimpleName();
    public IWebView webView;

    /**
     * handler() adds entries from the WebView's JavaScript binder thread while cancelAll may
     * iterate from another; a copy-on-write list iterates over a snapshot, so neither side throws
     * ConcurrentModificationException. Entries stay until cancelAll clears them.
     */
    public List<JsHandlerTask> tasks = new CopyOnWriteArrayList<>();

    /**
     * JavaScriptBridge
     *
     * @param iWebView IWebView
     */
    public JavaScriptBridge(IWebView iWebView) {
        this.webView = iWebView;
    }

    @JavascriptInterface
    public void handler(String handlerName, String data) {
        LogUtil.logInfo(TAG, "handlerName:" + handlerName + " ,data: " + (data == null ? "null" : data.length()));
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        JsHandlerTask jsHandlerTask = new JsHandlerTask(handlerName, data, null, null);
        tasks.add(jsHandlerTask);
        // The thread pool executor lets several bridge calls run in parallel instead of one after
        // another.
        jsHandlerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @JavascriptInterface
    public void handler(String handlerName, String data, String guid, String callbackName) {
        LogUtil.logInfo(TAG, "handlerName:" + handlerName + " ,data: " + (data == null ? "null" : data.length())
                + " ,callbackId: " + guid + " ,callbackName: " + callbackName);
        LogUtil.logDebug(TAG,
            "handlerName:" + handlerName + " ,data: " + data + " ,callbackId: " + guid + " ,callbackName: "
                + callbackName);
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        JsHandlerTask jsHandlerTask = new JsHandlerTask(handlerName, data, guid, callbackName);
        tasks.add(jsHandlerTask);
        jsHandlerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 在后台线程中调用已注册的handler
     */
    @NBSInstrumented
    public class JsHandlerTask extends AsyncTask<Void, Integer, Boolean> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        String data;
        String handlerName;
        String callbackId;
        String callbackName;

        /**
         * JsHandlerTask
         *
         * @param handlerName handlerName
         * @param data data
         * @param callbackId callbackId
         * @param callbackName callbackName
         */
        public JsHandlerTask(String handlerName, String data, String callbackId, String callbackName) {
            this.data = data;
            this.handlerName = handlerName;
            this.callbackId = callbackId;
            this.callbackName = callbackName;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Boolean doInBackground(Void... params) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                if (webView == null) {
                    LogUtil.logWarn(TAG, "mWebView is null.");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return false;
                }
                // containsKey is checked before get, so a name mapped to null counts as registered
                // and returns true without doing any work.
                if (webView.getLocalMessageHandlers().containsKey(handlerName)) {
                    LogUtil.logInfo(TAG, "Invoke handler handlerName: " + handlerName);
                    BridgeHandler handler = webView.getLocalMessageHandlers().get(handlerName);
                    if (handler == null) {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                        return true;
                    }
                    // The callback is built only for a non-empty id; if callbackName is empty,
                    // sendCallback later drops the reply.
                    if (!TextUtils.isEmpty(callbackId)) {
                        CallBackFunction function = new CallBack(callbackId, callbackName);
                        handler.handle(webView.getContext(), data, function);
                    } else {
                        handler.handle(webView.getContext(), data, null);
                    }
                } else {
                    LogUtil.logInfo(TAG, "handlerName: " + handlerName + " is not register.");
                }
            } catch (RuntimeException e) {
                LogUtil.logInfo(TAG, "throw exception:" + e);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return false;
            } catch (Exception e) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return false;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
            return true;
        }

        @Override
        public void onPostExecute(Boolean isPasses) {
        }
    }

    /**
     * Bound to this bridge's webView; each call forwards to sendCallback, so a handler that calls
     * it twice sends two replies.
     */
    public class CallBack implements CallBackFunction {
        public final String callbackName;

        public final String callbackId;

        public CallBack(String callbackId, String callbackName) {
            this.callbackName = callbackName;
            this.callbackId = callbackId;
        }

        @Override
        public void call(JSONObject data) {
            webView.sendCallback(data, callbackId, callbackName);
        }
    }

    /**
     * 取消JsHandlerTask
     *
     * @param task JsHandlerTask
     */
    public static void cancelTask(JsHandlerTask task) {
        // cancel(true) interrupts a running task's thread, but a handler that ignores interruption
        // keeps running and its reply still reaches sendCallback. Already-cancelled tasks are
        // skipped.
        if (task != null && !task.isCancelled()) {
            try {
                LogUtil.logInfo(TAG, "cancel js handler task.");
                task.cancel(true);
            } catch (Exception e) {
                LogUtil.logError(TAG, "cancel js handler task error:" + e);
            }
        }
    }

    /**
     * 取消所有task
     */
    public void cancelAll() {
        // Finished tasks are still in the list; cancelling them has no effect on their results.
        tasks.forEach(task -> {
            JavaScriptBridge.cancelTask(task);
        });
        // Cleared only after each task has been asked to cancel.
        tasks.clear();
    }

    public static String getTag() {
        return TAG;
    }

    public static IWebView getWebView(JavaScriptBridge javaScriptBridge) {
        return javaScriptBridge.webView;
    }
}
