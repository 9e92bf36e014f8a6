/*
 * A container that turns an upward swipe of more than 400 pixels into an ad click for ads whose
 * action type is not a click. onInterceptTouchEvent stores the down position, pressure and time.
 * On ACTION_UP it measures how far the finger rose, and past the threshold it records the click on
 * the ClickEventTracker, notifies the OnTriggerClickListener and takes the event from the
 * children. Interception stays off until bindAd receives a non-null ad.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.base.widget.base.ClickEventTracker;
import com.hihonor.adsdk.common.log.Logger2;

/**
 * 开屏悬浮广告父视图
 *
 */
public class SplashFloatVideoFrameLayout extends FrameLayout {
    private static final String TAG = "SplashFloatVideoFrameLayout";
    private static final int SLIDE_UP_THRESHOLD = 400;
    private final Point downPoint = new Point();
    private final Point upPoint = new Point();
    private ClickEventTracker clickHelper;
    private float downPressure;
    private float downY;
    /**
     * Optional: when null, a qualifying swipe is only recorded.
     */
    private OnTriggerClickListener triggerListener;
    private boolean interceptEnabled = false;

    public SplashFloatVideoFrameLayout(Context context) {
        this(context, null);
    }

    public SplashFloatVideoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashFloatVideoFrameLayout(@NonNull Context context,
                                       @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private void initHelper() {
        clickHelper = new ClickEventTracker();
        // Not clickable, so the layout does not claim touches itself. ACTION_UP reaches
        // onInterceptTouchEvent only while a child is handling the gesture.
        setClickable(false);
    }

    public void bindAd(BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.info(TAG, "ad is null");
            return;
        }
        // Click-type ads get no swipe handling, and every other action type enables interception.
        interceptEnabled = !ActionTypes.isClick(baseAd.getActionType());
        clickHelper.setAd(baseAd);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Until a non-click ad is bound, every event passes through untouched.
        if (!interceptEnabled) {
            return false;
        }
        boolean intercepted = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downPoint.set((int) ev.getX(), (int) ev.getY());
                downPressure = ev.getPressure();
                if (clickHelper != null) {
                    clickHelper.setDownTime(System.currentTimeMillis());
                }
                break;
            case MotionEvent.ACTION_UP:
                upPoint.set((int) ev.getX(), (int) ev.getY());
                float upPressure = ev.getPressure();
                // Positive when the finger moved up. For example, down at y=900 and up at y=450
                // gives 450, which is above 400 and counts. Up at y=550 gives 350 and passes
                // through.
                if ((downY - ev.getY()) > SLIDE_UP_THRESHOLD) {
                    Logger2.info(TAG, "action slide up: " + (downY - ev.getY()));
                    if (clickHelper != null) {
                        clickHelper.prepareClick();
                        // Up time is set only for a qualifying swipe, while down time is stored on
                        // every ACTION_DOWN.
                        clickHelper.setUpTime(System.currentTimeMillis());
                        clickHelper.setWidth(getWidth());
                        clickHelper.setHeight(getHeight());
                        clickHelper.recordClick(downPoint, upPoint, 15, upPressure,
                                downPressure, 0, 1);
                        if (triggerListener != null) {
                            triggerListener.onTriggerClick();
                        }

                    }
                    // Returning true moves the gesture to this layout and sends the children
                    // ACTION_CANCEL, so no child also treats the lift as its own tap.
                    intercepted = true;
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    /**
     * Replaces any earlier listener, and null turns the notification off.
     */
    public void setOnTriggerClickListener(OnTriggerClickListener listener) {
        triggerListener = listener;
    }

    public interface OnTriggerClickListener {
        /**
         * 触发广告点击监听
         */
        void onTriggerClick();
    }
}
