/*
 * Wraps a ShortcutActivity so its finish() can be posted as a Runnable. The finish() call sits
 * between the instrumentation hooks that record each run.
 */
package com.hihonor.magichome.activity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 结束活动
 */
@NBSInstrumented
class FinishActivityRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Held as a strong reference, so the activity stays reachable for as long as this Runnable is
     * queued.
     */
    final ShortcutActivity activity;

    public FinishActivityRunnable(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        activity.finish();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
