/*
 * Handles the delayed hide message (what == 1) by calling the scroller listener's onHideDelayed
 * and then redrawing the list; nothing happens without a listener.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Hides the index bar when the delayed hide message arrives.
 */
@NBSInstrumented
class ScrollHandler extends Handler {
    final AlphaIndexScroller scroller;

    public ScrollHandler(AlphaIndexScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == 1 && AlphaIndexScroller.getListener(scroller) != null) {
            AlphaIndexScroller.getListener(scroller).onHideDelayed();
            AlphaIndexScroller.invalidateScroller(scroller);
        }
        super.handleMessage(message);
    }
}
