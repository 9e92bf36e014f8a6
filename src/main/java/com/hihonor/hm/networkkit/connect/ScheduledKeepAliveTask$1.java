/*
 * Runnable behind the keep-alive schedule. Each run logs, then synchronously executes the owning
 * task's request on the owning task's client. An IOException is logged instead of thrown.
 */
package com.hihonor.hm.networkkit.connect;

import com.hihonor.hm.networkkit.util.NKLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.IOException;

@NBSInstrumented
class ScheduledKeepAliveTask$1 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    /**
     * Owning task. Its client and request are read through the static accessors on every run, so
     * replacing them takes effect at the next run.
     */
    final ScheduledKeepAliveTask this$0;

    public ScheduledKeepAliveTask$1(ScheduledKeepAliveTask this$0) {
        this.nbsHandler = new NBSRunnableInspect();
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NKLogger.logWarning("ScheduledKeepAliveTask", "保活任务执行中...");
        try {
            ScheduledKeepAliveTask.getClient(this.this$0).getOkHttpClient().newCall(ScheduledKeepAliveTask.getRequest(this.this$0)).execute();
        } catch (IOException e) {
            NKLogger.logInfo("保活任务执行失败：", e.toString());
        }

        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
