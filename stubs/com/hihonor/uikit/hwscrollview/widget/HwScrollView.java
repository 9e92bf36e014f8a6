// Stand-in for com.hihonor.uikit.hwscrollview.widget.HwScrollView of the UI kit SDK (not served by
// any registry): a ScrollView that reports its vertical fling velocity.
package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

public class HwScrollView extends ScrollView {
    private VelocityTracker mVelocityTracker;
    private float mVelocityY;
    private boolean mPaddingAreaVisibleToUser;

    public HwScrollView(Context context) {
        this(context, null);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwScrollView.class.getName();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.computeCurrentVelocity(1000);
            mVelocityY = mVelocityTracker.getYVelocity();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return super.onTouchEvent(ev);
    }

    /** The vertical velocity of the last fling, in pixels per second. */
    public float getVelocityY() {
        return mVelocityY;
    }

    /** Whether the padding area counts as visible content (scrolled into view with the children). */
    public void setPaddingAreaVisibleToUser(boolean visible) {
        mPaddingAreaVisibleToUser = visible;
        setClipToPadding(!visible);
    }

    public boolean isPaddingAreaVisibleToUser() {
        return mPaddingAreaVisibleToUser;
    }
}
