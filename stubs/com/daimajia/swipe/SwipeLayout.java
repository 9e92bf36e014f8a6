// Stand-in for the swipe row of the AndroidSwipeLayout library. The served artifact is built on the
// old support RecyclerView and names its members differently from the calls in this tree, so this
// keeps the part the rows use: a bottom view registered for an edge, revealed by dragging the
// surface (the last child) sideways, opened or closed on release.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {
        Left, Right
    }

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);

    private float downX;

    private boolean open;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers the bottom view revealed when the surface is dragged away from the given edge.
     */
    public void k(DragEdge edge, View bottomView) {
        dragEdges.put(edge, bottomView);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        View bottom = dragEdges.get(DragEdge.Right);
        if (bottom == null) {
            bottom = dragEdges.get(DragEdge.Left);
        }
        if (bottom != null) {
            moveSurface(bottom == dragEdges.get(DragEdge.Right) ? -bottom.getWidth() : bottom.getWidth());
            open = true;
        }
    }

    public void close() {
        moveSurface(0);
        open = false;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void moveSurface(float x) {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return !dragEdges.isEmpty() && ev.getActionMasked() == MotionEvent.ACTION_MOVE
            && Math.abs(ev.getX() - downX) > getResources().getDisplayMetrics().density * 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View right = dragEdges.get(DragEdge.Right);
        View left = dragEdges.get(DragEdge.Left);
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float min = right == null ? 0 : -right.getWidth();
                float max = left == null ? 0 : left.getWidth();
                moveSurface(Math.max(min, Math.min(max, (open && right != null ? min : 0) + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View surface = getSurfaceView();
                View bottom = right != null ? right : left;
                if (surface != null && bottom != null
                    && Math.abs(surface.getTranslationX()) > bottom.getWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
