/*
 * Base click listener that wraps each click in instrumentation enter and exit hooks and forwards
 * it to onDebouncedClick only when NoDoubleClickUtil does not judge it a fast repeat.
 */
package com.hihonor.membercard.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Listen for continuous clicks, unified click listening, anti-shake processing
 * 防止连续点击，统一点击监听，防抖处理
 */
@NBSInstrumented
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public abstract void onDebouncedClick(View view);

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (!NoDoubleClickUtil.isFastClick(view)) {
            onDebouncedClick(view);
        }
        // The exit hook runs even when the click was dropped, so every enter call is paired with
        // an exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}
