/*
 * A plain View that records where, how hard and when a touch went down and up, then on click runs
 * the caller's listener and reports the click to a ClickEventTracker. dispatchTouchEvent stores
 * this state before passing the event on, so handleClick reads the values of the current gesture.
 * The tracker has an ad only after bindAd gets a non-null one.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.ClickEventTracker;
import com.hihonor.adsdk.common.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 开屏悬浮广告-按钮点击视图
 *
 */
@NBSInstrumented
public class SplashFloatVideoClickView extends View {
    private static final String TAG = "SplashFloatVideoClickView";
    /**
     * Written by dispatchTouchEvent on ACTION_DOWN and ACTION_UP and read by handleClick, in
     * view-relative coordinates with fractions truncated.
     */
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();
    private ClickEventTracker clickHelper;
    private float downPressure;
    private float upPressure;

    public SplashFloatVideoClickView(Context context) {
        this(context, null);
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashFloatVideoClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        clickHelper = new ClickEventTracker();
    }

    public void bindAd(BaseAd baseAd) {
        // A null ad is logged and ignored, so any ad bound earlier stays on the tracker.
        if (baseAd == null) {
            Logger2.info(TAG, "baseAd is null");
            return;
        }
        if (clickHelper != null) {
            clickHelper.setAd(baseAd);
        }
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener onClickListener) {
        // Wraps the listener so every click is also reported to the tracker. Passing null still
        // installs a wrapper, which makes the view clickable and keeps reporting clicks.
        super.setOnClickListener(v -> handleClick(onClickListener, v));
    }

    private void handleClick(OnClickListener onClickListener, View v) {
        // The caller's listener runs before the click is recorded.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        if (clickHelper != null) {
            clickHelper.prepareClick();
            clickHelper.setWidth(getWidth());
            clickHelper.setHeight(getHeight());
            // Width and height come from the current layout just before recording.
            clickHelper.recordClick(downPoint, upPoint, 14, upPressure, downPressure, 0, 3);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is compared without masking, so extra-finger pointer events match neither
        // branch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set((int) event.getX(), (int) event.getY());
            downPressure = event.getPressure();
            if (clickHelper != null) {
                clickHelper.setDownTime(System.currentTimeMillis());
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upPoint.set((int) event.getX(), (int) event.getY());
            upPressure = event.getPressure();
            if (clickHelper != null) {
                clickHelper.setUpTime(System.currentTimeMillis());
            }
        }
        // The event is never consumed here. Recording first means the click handling in the super
        // call sees this gesture's values.
        return super.dispatchTouchEvent(event);
    }
}
