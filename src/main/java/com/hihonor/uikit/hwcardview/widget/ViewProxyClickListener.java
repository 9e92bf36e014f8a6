/*
 * Passes a click on any view it is attached to on to imageView by calling performClick, which runs
 * that image view's own click handler. With no image view set, the click only reaches the
 * instrumentation calls.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ViewProxyClickListener implements View.OnClickListener {
    public AppCompatImageView imageView;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (imageView != null) {
            imageView.performClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
