/*
 * Wraps a View.OnClickListener and forwards clicks only when they are more than intervalMillis
 * apart, 500 ms unless another interval is given, inside the NBS click instrumentation.
 */
package com.hihonor.magichome.utils;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SafeOnClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public long intervalMillis = 500L;

    /**
     * Starting one interval plus a millisecond in the past lets the very first click through.
     */
    public long lastClickTime = - (intervalMillis + 1);

    public SafeOnClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public SafeOnClickListener(View.OnClickListener delegate, long intervalMillis) {
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
        // The field initializers ran with the default 500, so the start time is recomputed for the
        // custom interval.
        this.lastClickTime = - (intervalMillis + 1);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        long nowTime = System.currentTimeMillis();
        // 防止连续点击
        if (Math.abs(nowTime - lastClickTime) > intervalMillis) {
            if (delegate != null) {
                delegate.onClick(view);
            }
            // The time is recorded even with a null delegate, so every accepted click starts a new
            // quiet period.
            lastClickTime = nowTime;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
