/*
 * Adjusts the horizontal position of the swiped surface view during a drag. Beyond certain limits,
 * only the newest drag step is scaled by a rate taken from DynamicCurveRate for the current
 * distance. It reads state from the owning HnSwipeLayout on every call, so results follow the
 * current layout.
 */
package com.hihonor.uikit.hnswipelayout.widget;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.dynamicanimation.util.DynamicCurveRate;

/**
 * Using different animation curves in different situations.
 */
public class SurfaceViewAnimationHelper {
    @NonNull
    public HnSwipeLayout swipeLayout;
    public DynamicCurveRate curveRate;
    public View surfaceView;

    /**
     * set HnSwipeLayout in the helper.
     *
     * @param swipeLayout HnSwipeLayout used for helper to find animation curve
     */
    public SurfaceViewAnimationHelper(@NonNull HnSwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    /**
     * get a value when drag the right_view_layout in certain situations.
     *
     * @param left       the target left position of the surfaceView
     * @param dragLength the drag length one drag
     * @return a value matches the curve.
     */
    public int computeDragLeft(int left, int dragLength) {
        HnLog.logInfo("left = " + left + " dx = " + dragLength);
        // With no surface view yet, the proposed position is returned unchanged.
        surfaceView = this.swipeLayout.getSurfaceView();
        if (surfaceView == null) {
            return left;
        }
        HnSwipeLayout.DragEdge dragEdge = swipeLayout.getDragEdge();
        // When spring-back is enabled for the current bottom-view kind, every step is damped, with
        // the distance measured from x = 0.
        if ((swipeLayout.getIsEmptyBottomViewSpringBackEnabled() && swipeLayout
                .isEmptyBottomView())
                || (swipeLayout.getIsBtnBottomViewSpringBackEnabled() && swipeLayout
                .isBtnBottomView())) {
            curveRate = new DynamicCurveRate(swipeLayout.getDragFullDistance(),
                    7.0F);
            int distance = surfaceView.getLeft();
            float rate = curveRate.a(Math.abs(distance));
            // Only the last step is scaled: previous position (left - dragLength) plus dragLength
            // * rate. For example, left -110, dragLength -10 and rate 0.5 give -105.
            int ret = (int) (dragLength * rate + (left - dragLength));
            HnLog.logInfo("ret = " + ret + " rate = " + rate + " distance " + distance);
            return ret;
        }
        // Past the open position (padding plus or minus dragDistance, depending on the edge), a
        // different curve factor applies; inside those limits, left is returned unchanged.
        if (dragEdge == HnSwipeLayout.DragEdge.Right && left < (swipeLayout
                .getPaddingLeft() - swipeLayout.getDragDistance()) || dragEdge == HnSwipeLayout.DragEdge.Left && left > (swipeLayout
                .getPaddingLeft() + swipeLayout.getDragDistance())) {
            int distance;
            curveRate = new DynamicCurveRate(swipeLayout.getDragFullDistance(),
                    2.0F);
            if (swipeLayout.getDragEdge()
                    == HnSwipeLayout.DragEdge.Left) {
                // Here the distance is measured from the open position for that edge, not from
                // zero.
                distance = surfaceView.getLeft() - (swipeLayout
                        .getPaddingLeft() + swipeLayout.getDragDistance());
            } else {
                distance = surfaceView.getLeft() - (swipeLayout
                        .getPaddingLeft() - swipeLayout.getDragDistance());
            }
            HnLog.logInfo("distance = " + distance);
            float rate = curveRate.a(Math.abs(distance));
            left = (int) (dragLength * rate + (left - dragLength));
            HnLog.logInfo("ret = " + left + " rate = " + rate);
        }
        return left;
    }
}
