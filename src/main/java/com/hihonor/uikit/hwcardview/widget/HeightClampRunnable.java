/*
 * Caps the card's content view at a fixed maximum height, and turns an INVISIBLE content view into
 * GONE so it no longer takes layout space. The height is read from getMeasuredHeight, so the cap
 * only has an effect after a measure pass. The height can only be lowered: content at or below
 * maxHeight keeps its existing layout height.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class HeightClampRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final HwCard card;
    final int maxHeight;

    public HeightClampRunnable(final HwCard card, final int maxHeight) {
        this.card = card;
        this.maxHeight = maxHeight;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        final ViewGroup.LayoutParams layoutParams = HwCard.getContentView(card).getLayoutParams();
        final int contentHeight = HwCard.getContentView(card).getMeasuredHeight();

        // Example: with maxHeight 300, a measured height of 480 sets the layout height to 300,
        // while a measured height of 200 leaves the params unchanged.
        if (contentHeight > maxHeight) {
            layoutParams.height = maxHeight;
        }
        if (HwCard.getContentView(card).getVisibility() == View.INVISIBLE) {
            HwCard.getContentView(card).setVisibility(View.GONE);
        }
        // The params are reapplied even when they are unchanged, and requestLayout schedules a new
        // pass so that the cap and the visibility change take effect.
        HwCard.getContentView(card).setLayoutParams(layoutParams);
        HwCard.getContentView(card).requestLayout();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
