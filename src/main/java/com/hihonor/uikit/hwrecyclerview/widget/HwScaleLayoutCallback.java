/*
 * Scales each laid-out child of a HwRecyclerView by a quadratic of its vertical distance from the
 * parent's centre. It skips flagged view types and waits until the parent has a height.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class HwScaleLayoutCallback extends HwLinearLayoutManager.LayoutCallback {
    /**
     * 到视窗中心变换系数
     */
    public float scaleFactor;

    @Override
    public void applyDistanceScale(@NonNull View child, @NonNull HwRecyclerView parent) {
        int parentHeight = parent.getHeight();
        // A zero height means the parent is not sized yet, so a relayout is posted and scaling
        // waits for a later pass.
        if (parentHeight == 0) {
            parent.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    parent.requestLayout();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(child);
        int viewType = adapter.getItemViewType(adapterPosition);
        // Items whose view type carries the 0x10000000 flag are not scaled
        if ((viewType & 0x10000000) != 0) {
            return;
        }
        // Signed distance from the child's centre to the parent's centre, positive below the
        // middle.
        float currentItemY = child.getY() + (float) child.getHeight() / 2 - (float) parentHeight / 2;
        float currentItemYToParentHeight = Math.abs(currentItemY);
        // The scale is 1.12 at the centre and changes with the squared distance. With a
        // scaleFactor of -0.00001 and a distance of 100 px it is 1.02. Negative results are
        // clamped to 0.
        float scaleRate = scaleFactor * currentItemYToParentHeight * currentItemYToParentHeight + 1.12f;
        if (scaleRate < 0) {
            scaleRate = 0;
        }
        child.setScaleX(scaleRate);
        child.setScaleY(scaleRate);
    }
}
