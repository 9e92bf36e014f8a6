/*
 * Runnable that threadPool executes for sendRequestAsync. It runs the request synchronously
 * through sendRequestForBundle and posts the resulting bundle to the Handler as message what 0,
 * with the bundle in obj. If the context is an Activity that is finishing, the request still runs
 * but its result is dropped. Exceptions are only logged, and no message is sent.
 */
package com.hihonor.honorid.network;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cloudservice.ipc.sdk.core.log.HnLogger2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 异步请求方式。
 */
@NBSInstrumented
class RequestThread implements Runnable {
    /**
     * preRunMethod and sufRunMethod bracket every exit of run, including both early returns and
     * the exception paths.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private Request2 request;

    private Context context = null;

    private Handler handler = null;

    private String appId;

    public RequestThread(Context context, Request2 request, Handler handler, String appId) {
        this.request = request;
        this.appId = appId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // Without a Handler there is nowhere to report, so the request is never sent.
            if (this.handler == null) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            Bundle responseBundle = RequestManager2.sendRequestForBundle(context, request, appId);
            Message responseMessage = handler.obtainMessage(0);
            if (context instanceof Activity && ((Activity)context).isFinishing()) {
                HnLogger2.error("RequestThread", "context is finished !!", true);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            HnLogger2.error("RequestThread", "RequestThread responseBundle ", true);
            responseMessage.obj = responseBundle;
            handler.sendMessage(responseMessage);
        } catch (RuntimeException e) {
            HnLogger2.error("RequestThread", "RuntimeException", true);
        } catch (Exception e) {
            HnLogger2.error("RequestThread", "Exception", true);
        }

        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
