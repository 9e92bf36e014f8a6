/*
 * Handler that routes every message to the DataExportService it was built with and wraps each call
 * in instrumentation hooks. Because the service creates it as a field initializer, it runs on the
 * looper of the thread that constructs the service.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Forwards handler messages to the data export service.
 */
@NBSInstrumented
class ExportMessageHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler;

    final DataExportService service;

    public ExportMessageHandler(DataExportService dataService) {
        nbsHandler = new NBSRunnableInspect();
        service = dataService;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // Runs after the base handleMessage, which does nothing by default, so all the message's
        // work happens in the service.
        DataExportService.handleServiceMessage(service, msg);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
