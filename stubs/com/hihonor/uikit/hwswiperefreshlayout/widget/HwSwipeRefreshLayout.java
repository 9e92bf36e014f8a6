// Stand-in for com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout of the UI kit SDK
// (not served by any registry): a pull-to-refresh frame. Pulling the content down from its top by
// more than the trigger distance starts a refresh through the callback; B0() ends it.
package com.hihonor.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwSwipeRefreshLayout extends FrameLayout {
    /** The refresh callbacks. */
    public interface Callback {
        /** Whether pulling may start a refresh now. */
        boolean isEnabled();

        /** Whether the refresh state is kept until B0() is called. */
        boolean needToWait();

        void onRefreshStart();

        void onScrollUp();
    }

    private static final int TRIGGER_DISTANCE_DP = 64;

    private final int mTouchSlop;
    private Callback mCallback;
    private View mContentView;
    private HwGenericEventDetector mEventDetector;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mBeingDragged;
    private int mTopDistance;

    public HwSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public String getHonorWidgetName() {
        return HwSwipeRefreshLayout.class.getName();
    }

    /** Builds the detector for mouse-wheel events; phone builds return their own. */
    public HwGenericEventDetector V() {
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mEventDetector == null) {
            mEventDetector = V();
        }
        return mEventDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** The view whose top decides whether a pull starts a refresh; the first child by default. */
    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setRefreshLayoutTopDistance(int distance) {
        mTopDistance = distance;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the running refresh. */
    public void B0() {
        mRefreshing = false;
    }

    private View target() {
        return mContentView != null ? mContentView : (getChildCount() > 0 ? getChildAt(0) : null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (mRefreshing || mCallback == null || !mCallback.isEnabled() || target == null
                || target.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && mBeingDragged) {
            mBeingDragged = false;
            float trigger = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density + mTopDistance;
            if (ev.getY() - mDownY >= trigger) {
                startRefresh();
            } else if (mCallback != null) {
                mCallback.onScrollUp();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            mBeingDragged = false;
        }
        return mBeingDragged || super.onTouchEvent(ev);
    }

    private void startRefresh() {
        if (mCallback == null) {
            return;
        }
        mRefreshing = mCallback.needToWait();
        mCallback.onRefreshStart();
    }
}
