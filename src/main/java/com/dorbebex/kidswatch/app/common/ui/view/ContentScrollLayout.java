package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A panel that slides up and down over the page under it. Its content is scrolled so that its top
 * edge stands maxOffset below the layout's top when OPENED, minOffset below it when CLOSED, and
 * only exitOffset of it stays visible at the bottom when EXIT. The user drags it (when scrolling
 * is allowed); on release it settles on the nearest of the three positions.
 */
public class ContentScrollLayout extends FrameLayout {
    private static final int SETTLE_DURATION_MS = 300;

    /**
     * Resting positions of the panel.
     */
    public enum Status {
        OPENED, CLOSED, EXIT
    }

    /**
     * Told of every move of the panel and of each position it comes to rest on.
     */
    public interface OnScrollChangedListener {
        /**
         * @param currentProgress 0 at the closed position, 1 at the opened one, below 0 towards exit
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * The content's top moved to {@code top} (pixels below the layout's top).
         */
        default void onChildScroll(int top) {
        }
    }

    public int minOffset;

    private ContentScrollView associatedScrollView;

    private int maxOffset;

    private int exitOffset;

    private Status currentStatus = Status.CLOSED;

    private boolean canScroll = true;

    private OnScrollChangedListener listener;

    private final Scroller scroller;

    private final int touchSlop;

    private float lastY;

    private float downY;

    private boolean dragging;

    public ContentScrollLayout(Context context) {
        this(context, null);
    }

    public ContentScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    /**
     * The scrolling content inside the layout: while it is scrolled down, a downward drag
     * scrolls it back before the layout moves.
     */
    public void setAssociatedScrollView(ContentScrollView scrollView) {
        associatedScrollView = scrollView;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Jumps to the opened position without animation.
     */
    public void setToOpen() {
        scroller.forceFinished(true);
        scrollTo(0, targetScrollY(Status.OPENED));
        finishAt(Status.OPENED);
    }

    public void scrollToOpen() {
        settleTo(Status.OPENED);
    }

    public void scrollToExit() {
        settleTo(Status.EXIT);
    }

    private int targetScrollY(Status status) {
        switch (status) {
            case OPENED:
                return -maxOffset;
            case EXIT:
                return -(getHeight() - exitOffset);
            default:
                return -minOffset;
        }
    }

    private void settleTo(Status status) {
        int target = targetScrollY(status);
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SETTLE_DURATION_MS);
        currentStatus = status;
        postInvalidateOnAnimation();
    }

    private void finishAt(Status status) {
        currentStatus = status;
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            if (scroller.isFinished()) {
                finishAt(currentStatus);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && maxOffset != minOffset) {
            listener.onScrollProgressChanged((float) (-t - minOffset) / (maxOffset - minOffset));
        }
        if (listener != null) {
            listener.onChildScroll(-t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (associatedScrollView != null && ev.getY() > downY
                        && associatedScrollView.canScrollVertically(-1)) {
                    return false;
                }
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                int top = targetScrollY(Status.OPENED);
                int bottom = targetScrollY(Status.EXIT);
                int next = Math.max(top, Math.min(getScrollY() + dy, Math.max(top, bottom)));
                scrollTo(0, next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settleTo(nearestStatus());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Status nearestStatus() {
        Status nearest = Status.CLOSED;
        int best = Integer.MAX_VALUE;
        for (Status status : Status.values()) {
            int distance = Math.abs(getScrollY() - targetScrollY(status));
            if (distance < best) {
                best = distance;
                nearest = status;
            }
        }
        return nearest;
    }
}
