/*
 * Forwards a click to the builder's second OnCardClickListener, between the instrumentation enter
 * and exit calls. Neither the builder nor the listener is checked for null, so both must be set
 * before clicks arrive.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TertiaryClickListener implements View.OnClickListener {
    public HwCard.Builder builder;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        HwCard.Builder.getSecondListener(builder).onCardClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
