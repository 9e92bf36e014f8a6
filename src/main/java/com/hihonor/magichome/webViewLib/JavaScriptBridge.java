/*
 * Receives calls from page JavaScript and runs the named BridgeHandler off the calling thread.
 * Each call becomes a JsHandlerTask on the AsyncTask thread pool. The task looks the name up in
 * the IWebView's handler table and passes the page data to that handler. When a callback id is
 * given, it also passes a CallBack that routes the result through IWebView.sendCallback. Started
 * tasks are kept in a list so cancelAllTasks can cancel them together.
 */
package com.hihonor.magichome.webViewLib;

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
 * 交互机制Js桥接
 */
public class JavaScriptBridge {
    /**
     * May be null; JsHandlerTask checks for that and returns false instead of dispatching.
     */
    public IWebView webView;
    private static final String TAG = JavaScriptBridge.class.getSimpleName();
    /**
     * Copy-on-write, so cancelAllTasks can iterate while the JavaScript thread adds tasks.
     * Finished tasks are not removed and stay until cancelAllTasks clears the list.
     */
    public List<JsHandlerTask> tasks = new CopyOnWriteArrayList<>();

    public JavaScriptBridge(IWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void handler(final String handlerName, final String data, final String callbackId, String callbackName) {
        LogUtil.logInfo(TAG,"handlerName: " + handlerName + " ,data: "
                + (data == null? "null" : data.length()) + " ,callbackId: " + callbackId
                + " ,callbackName: " + callbackName);
        if(TextUtils.isEmpty(handlerName)) {
            return;
        }
        JsHandlerTask task = new JsHandlerTask(handlerName, data, callbackId, callbackName);
        tasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @JavascriptInterface
    public void handler(final String handlerName, final String data) {
        LogUtil.logInfo(TAG,"handlerName: " + handlerName + " ,data: "
                + (data == null? "null" : data.length()));
        if(TextUtils.isEmpty(handlerName)) {
            return;
        }
        // 异步执行
        JsHandlerTask task = new JsHandlerTask(handlerName, data, null, null);
        tasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static IWebView getWebView(JavaScriptBridge jsbridge) {
        return jsbridge.webView;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Null or already-cancelled tasks are skipped. cancel(true) also interrupts the worker thread,
     * but a handler already inside its handler method keeps running unless it reacts to the
     * interrupt.
     */
    public static void cancelTask(JsHandlerTask task) {
        if(task != null && !task.isCancelled()) {
            try {
                LogUtil.logInfo(TAG,"cancel js handler task");
                task.cancel(true);
            } catch (Exception e) {
                LogUtil.logInfo(TAG, "cancel js handler task error:" + e);
            }
        }
    }

    public void cancelAllTasks(){
        // Cancels every tracked task, including finished ones where cancel has no effect, then
        // empties the list.
        tasks.forEach(JavaScriptBridge::cancelTask);
        tasks.clear();
    }

    @NBSInstrumented
    public class JsHandlerTask extends AsyncTask<Void, Void, Boolean> {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        String handlerName;
        String data;
        String callbackId;
        String callbackName;

        public JsHandlerTask(String handlerName, String data, String callbackId, String callbackName) {
            this.handlerName = handlerName;
            this.data = data;
            this.callbackId = callbackId;
            this.callbackName = callbackName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                if (getWebView(JavaScriptBridge.this) == null) {
                    LogUtil.logInfo(getTag(), "mWebView is null!");
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return false;
                }
                if (getWebView(JavaScriptBridge.this).getLocalMessageHandlers().containsKey(handlerName)) {
                    BridgeHandler bridgeHandler = getWebView(JavaScriptBridge.this).getLocalMessageHandlers().get(handlerName);
                    // A name registered with a null handler is skipped without a log.
                    if (bridgeHandler != null) {
                        // Example: handler("getInfo", "{}", "", "app.cb") gets a null callback
                        // here even though a function name was given, so no reply reaches the
                        // page.
                        if (!TextUtils.isEmpty(callbackId)) {
                            bridgeHandler.handler(getWebView(JavaScriptBridge.this).getContext(),data, new CallBack(callbackId, callbackName));
                        } else {
                            bridgeHandler.handler(getWebView(JavaScriptBridge.this).getContext(),data, null);
                        }
                    }
                } else {
                    LogUtil.logInfo(getTag(), "handlerName: " + handlerName + " is not register! ");
                }
            } catch (RuntimeException e) {
                LogUtil.logInfo(getTag(), "throw exception :" + e);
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
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Carries the page's callback id and function name from the task to the handler's reply.
     */
    public class CallBack implements CallBackFunction {
        public String callbackId;
        public String callbackName;
        public CallBack(String callbackId, String callbackName) {
            this.callbackName = callbackName;
            this.callbackId = callbackId;
        }
        @Override
        public void onCallback(JSONObject object) {
            getWebView(JavaScriptBridge.this).sendCallback(object, callbackId, callbackName);
        }
    }
}
