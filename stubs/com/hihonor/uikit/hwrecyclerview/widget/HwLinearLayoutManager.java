// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwLinearLayoutManager of the UI kit SDK (not
// served by any registry): a LinearLayoutManager that lets a callback adjust each child (for example
// scale it by its distance to the centre) after every layout and scroll.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HwLinearLayoutManager extends LinearLayoutManager {
    /** Adjusts a laid-out child of the list. */
    public abstract static class LayoutCallback {
        public abstract void applyDistanceScale(View child, HwRecyclerView parent);
    }

    private LayoutCallback mLayoutCallback;
    private HwRecyclerView mRecyclerView;

    public HwLinearLayoutManager(Context context) {
        super(context);
    }

    public HwLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setLayoutCallback(LayoutCallback callback) {
        mLayoutCallback = callback;
    }

    public LayoutCallback getLayoutCallback() {
        return mLayoutCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view instanceof HwRecyclerView ? (HwRecyclerView) view : null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyCallback();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        applyCallback();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyCallback();
        return scrolled;
    }

    private void applyCallback() {
        if (mLayoutCallback == null || mRecyclerView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            mLayoutCallback.applyDistanceScale(getChildAt(i), mRecyclerView);
        }
    }
}
