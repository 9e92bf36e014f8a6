/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a scroller that moves the target item's
 * center to the center of the RecyclerView instead of aligning an edge. The scroller travels at a
 * fixed speed of 100 ms per inch.
 */
package com.hihonor.magichome.widget.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义LayoutManager
 */

public class CenterSmoothScrollerLM extends LinearLayoutManager {

    public CenterSmoothScrollerLM(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterSmoothScrollerLM(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        // A fresh scroller is built on each call; the RecyclerView state is not used.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box center minus view center, ignoring snapPreference: a box of 0..1000 and a view
            // at 1200..1400 give 500 - 1300 = -800, a move of 800 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * Returns milliseconds per pixel, which is 100 ms per inch at any density; at 480 dpi each
         * pixel takes about 0.21 ms.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            //改变滚动速度
            return 100f / displayMetrics.densityDpi;
        }
    }
}
