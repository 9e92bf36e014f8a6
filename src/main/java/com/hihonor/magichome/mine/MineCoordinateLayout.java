/*
 * A CoordinatorLayout that lets one outside listener watch every touch event it receives.
 * dispatchTouchEvent hands each event to the listener set through setOnTouchEventDispatchListener
 * and then runs normal dispatch, so the listener only observes and cannot consume an event or
 * change the returned result.
 */
package com.hihonor.magichome.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * 支持监听触摸事件的布局。
 */
public class MineCoordinateLayout extends CoordinatorLayout {
    /**
     * Null until a listener is set; setting null again stops notification.
     */
    public OnTouchDispatch touchDispatchListener;

    public MineCoordinateLayout(@NonNull Context context) {
        super(context);
    }

    public MineCoordinateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineCoordinateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != touchDispatchListener) {
            touchDispatchListener.onDispatch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchEventDispatchListener(OnTouchDispatch listener) {
        this.touchDispatchListener = listener;
    }

    /**
     * 触摸事件分发的监听。
     */
    public interface OnTouchDispatch {
        void onDispatch(MotionEvent event);
    }
}
