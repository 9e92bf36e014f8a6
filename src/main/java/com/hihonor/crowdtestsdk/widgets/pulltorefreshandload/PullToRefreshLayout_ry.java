package com.hihonor.crowdtestsdk.widgets.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a {@link PullableListView_ry}: a pull down at the list's top asks the listener to refresh,
 * a pull up at its bottom to load more. The page ends each with {@link #refreshFinish(int)} or
 * {@link #loadMoreFinish(int)} (0 success, otherwise failure); no new pull starts before that.
 */
public class PullToRefreshLayout_ry extends LinearLayout {
    public static final int SUCCEED = 0;

    public static final int FAIL = 1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_REFRESHING = 1;

    private static final int STATE_LOADING = 2;

    private OnRefreshListener listener;

    private int state = STATE_IDLE;

    private float downY;

    private final int threshold;

    public PullToRefreshLayout_ry(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        startRefresh();
    }

    /** Starts a refresh after the given delay in milliseconds. */
    public void autoRefresh(int delayMs) {
        postDelayed(this::startRefresh, delayMs);
    }

    public void refreshFinish(int result) {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
        }
    }

    public void loadMoreFinish(int result) {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
        }
    }

    private void startRefresh() {
        if (state != STATE_IDLE) {
            return;
        }
        state = STATE_REFRESHING;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != STATE_IDLE) {
            return;
        }
        state = STATE_LOADING;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private PullableListView_ry findPullable(View view) {
        if (view instanceof PullableListView_ry) {
            return (PullableListView_ry) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PullableListView_ry found = findPullable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                PullableListView_ry list = findPullable(this);
                if (dy > threshold && (list == null || list.canPullDown())) {
                    startRefresh();
                } else if (dy < -threshold && list != null && list.canPullUp()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Told when the user pulls for fresh data or for more of it.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout);
    }
}
