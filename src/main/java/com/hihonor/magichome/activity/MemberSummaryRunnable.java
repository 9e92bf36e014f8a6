/*
 * When run, opens the family member summary route through ARouter and marks it as started from the
 * desktop. The navigation call sits between instrumentation hooks that record the run.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 跳转到成员总结页
 */
@NBSInstrumented
class MemberSummaryRunnable implements Runnable {
    /**
     * Transient, so Java serialization skips this handler.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final ShortcutActivity activity;

    public MemberSummaryRunnable(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // navigation() gets no activity context here, so FLAG_ACTIVITY_NEW_TASK lets the route
        // start from the application context.
        ARouter.getInstance()
            .build("/family_lib/member_summary")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .withBoolean("fromDesk", true).navigation();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
