/*
 * Routes a click to one of three builder callbacks by comparing the clicked view with three stored
 * text views. The first view maps to the third listener, the second to the fourth and the third to
 * the fifth. The match is by reference, so the fields must hold the very views this listener is
 * attached to.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.view.View;
import android.widget.TextView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TextViewClickListener implements View.OnClickListener {
    public TextView firstTextView;
    public TextView secondTextView;
    public TextView thirdTextView;
    public HwCard.Builder builder;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);

        // A callback that was never set is skipped silently; only a view that matches none of the
        // fields is logged as an error.
        if (view == firstTextView) {
            if (HwCard.Builder.getThirdListener(builder) != null) {
                HwCard.Builder.getThirdListener(builder).onCardClick();
            }
        } else if (view == secondTextView) {
            if (HwCard.Builder.getFourthListener(builder) != null) {
                HwCard.Builder.getFourthListener(builder).onCardClick();
            }
        } else if (view == thirdTextView) {
            if (HwCard.Builder.getFifthListener(builder) != null) {
                HwCard.Builder.getFifthListener(builder).onCardClick();
            }
        } else {
            HnLogger.error("HwCard", "invalid view");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
