/*
 * Routes messages on the given looper to DiagnoseHiLinkSuitCompletedActivity. A message with what
 * 100001 calls setWifiConnectStatus on the activity; any other value is only logged. The handler
 * keeps a strong reference to the activity it was built with.
 */
package com.hihonor.routerplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * HiLink setup complete handler
 *
 */
@NBSInstrumented
class DiagnoseHiLinkSuitCompletedHandler extends Handler {
    final DiagnoseHiLinkSuitCompletedActivity activity;

    public DiagnoseHiLinkSuitCompletedHandler(DiagnoseHiLinkSuitCompletedActivity DiagnoseHiLinkSuitCompletedactivity, Looper mainLooper) {
        super(mainLooper);
        this.activity = DiagnoseHiLinkSuitCompletedactivity;
    }
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

    @SuppressWarnings("checkstyle:EmptyLineSeparator")
    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        // A null message returns early, but only after the closing instrumentation hook runs, so
        // the pre and post calls stay paired.
        if (msg == null) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        switch (msg.what) {
            // wifi connected message
            case 100001:
                LogUtil.debug(DiagnoseHiLinkSuitCompletedActivity.TAG, "Get message MessageId.UI_MSG_WIFI_CONNECTED");
                activity.setWifiConnectStatus();
                break;
            default:
                LogUtil.debug(DiagnoseHiLinkSuitCompletedActivity.TAG, "Other wifi situation");
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
