package com.hihonor.operation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recyclerview LayoutManager
 */
public class CenterSmoothScrollerLM extends LinearLayoutManager {

    /**
     * Instantiates a new Center smooth scroller lm.
     *
     * @param context the context
     */
    public CenterSmoothScrollerLM(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Center smooth scroller lm.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public CenterSmoothScrollerLM(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Each call builds a fresh scroller that carries only this call's target position.
        CenterSmoothScroller linearSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that puts the view's center on the box's center, ignoring
            // snapPreference. Example: box 0..1000 and view 100..300 give 500 - 200 = 300 px.
            // Integer division drops the half pixel of odd widths.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, so a larger value scrolls slower. Example: at 480 dpi, 100 /
            // 480 ≈ 0.21 ms per pixel.
            return 100f / (float) displayMetrics.densityDpi;
        }
    }
}
