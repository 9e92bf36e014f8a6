/*
 * Drops clicks that arrive within CLICK_INTERVAL_MS of the last accepted click and forwards the
 * rest to the subclass's onSingleClick, inside instrumentation enter and exit calls.
 */
package com.dorbebex.updater.upsdk.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 防抖点击监听器
 * 用于防止快速连续点击
 */
@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 点击间隔时间（毫秒）
     */
    public static final int CLICK_INTERVAL_MS = 800;

    /**
     * 上次点击时间
     */
    private long lastClickTime = 0;

    /**
     * 实际的点击处理方法
     * @param view 被点击的视图
     */
    public abstract void onSingleClick(android.view.View view);

    @Override
    public void onClick(android.view.View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        long currentTime = System.currentTimeMillis();
        // E.g. clicks at 1000 and 1500 ms differ by 500, so the second is dropped; the first click
        // passes because lastClickTime starts at 0.
        long timeDiff = Math.abs(currentTime - lastClickTime);
        
        // 如果距离上次点击超过设定的时间间隔，则处理点击事件
        if (timeDiff > CLICK_INTERVAL_MS) {
            // The timestamp is updated only on accepted clicks, so dropped clicks do not extend
            // the window.
            lastClickTime = currentTime;
            onSingleClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
