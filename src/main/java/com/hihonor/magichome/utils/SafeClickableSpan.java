/*
 * Abstract ClickableSpan that passes a click to onSafeClick only when more than 500 ms have passed
 * since the last accepted click, with the NBS click instrumentation wrapped around every click.
 */
package com.hihonor.magichome.utils;

import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Safe ClickableSpan类，可防快速点击
 */
@NBSInstrumented
public abstract class SafeClickableSpan extends ClickableSpan {
    public long lastClickTime = 0L;

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget);
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater, so a click exactly 500 ms after the last accepted one is
        // dropped; rejected clicks do not move lastClickTime.
        if (currentTimeMillis - lastClickTime > 500) {
            lastClickTime = currentTimeMillis;
            onSafeClick(widget);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onSafeClick(View widget);

}
