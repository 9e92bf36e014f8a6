/*
 * Takes message 101, which WaitAgreeActivity posts from its minute timer task and right after a
 * remind, and passes it to the activity's decreaseLeftTime. Messages with any other code are
 * ignored. The NBS calls wrap each handled message.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class MessageHandler2 extends Handler {
    public transient NBSRunnableInspect nbsHandler;

    final WaitAgreeActivity activity;

    public MessageHandler2(WaitAgreeActivity activity) {
        nbsHandler = new NBSRunnableInspect();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (msg.what == 101) {
            activity.decreaseLeftTime();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
