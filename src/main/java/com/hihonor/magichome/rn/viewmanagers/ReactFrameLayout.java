/*
 * Makes layout requests take effect inside a React Native tree. Every requestLayout also posts a
 * runnable that measures the frame at its current width and height and lays it out at its current
 * position. Children that change size are therefore measured and placed again.
 */
package com.hihonor.magichome.rn.viewmanagers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * React嵌套层的包装类，为了绕过RN显示布局测量问题
 */
public class ReactFrameLayout extends FrameLayout {
    public ReactFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Posting runs the pass on a later turn of the message loop, after the current change is
        // done; each request posts the same runnable again.
        post(relayoutRunnable);
    }

    public final Runnable relayoutRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Exact specs taken from the current size keep the frame's own bounds fixed, so only
            // its children change; before the first layout both sizes are 0.
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
}
