/*
 * Wraps click handling so that repeated clicks on the same view id within 800 ms are dropped.
 * Accepted clicks go on to onSafeClick, and views without an id are never filtered.
 */
package com.hihonor.adsdk.common.util;

import android.os.SystemClock;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 防抖点击事件处理类
 */
@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {
    final int minIntervalMillis = 800;
    /**
     * Keyed by view id, so one listener shared by several views debounces each view separately;
     * entries are never removed.
     */
    private final Map<Integer, Long> lastClickTimes = new HashMap<>();

    @Override
    public final void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int viewId = v.getId();
        if (viewId != View.NO_ID) {
            long now = SystemClock.elapsedRealtime();
            Long lastTime = lastClickTimes.get(viewId);

            // The stored time only moves when a click is accepted. With clicks at 1000, 1700 and
            // 1900 ms, the 1700 click is dropped (700 ≤ 800) and the 1900 click passes (900 >
            // 800).
            if (lastTime == null || Math.abs(now - lastTime) > minIntervalMillis) {
                lastClickTimes.put(viewId, now);
                onSafeClick(v);
            }
        } else {
            onSafeClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 处理点击事件
     *
     * @param v 点击的View
     */
    public abstract void onSafeClick(View v);

}
