/*
 * Routes all touch input to a floating view while one is set: each event recentres that view on
 * the touch point through the WindowManager, and ACTION_UP removes it and brings back normal
 * dispatch. No method here assigns floatView, windowManager or layoutParams, so they must be set
 * on the instance first.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class HiFrontPageLinearLayout extends LinearLayout {

    public View floatView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public boolean isShowing = false;
    public HiFrontPageLinearLayout(Context context) {
        super(context);
    }

    public HiFrontPageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HiFrontPageLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isShowing is cleared only when a manager is present, and floatView itself is cleared by
     * dispatchTouchEvent, not here.
     */
    public void removeFloatView() {
        if (floatView != null) {
            ViewManager manager = windowManager;
            if (manager != null) {
                manager.removeView(floatView);
                isShowing = false;
            }
        }
    }


    public void updatePosition(int x, int y) {
        if (floatView == null || layoutParams == null) {
            return;
        }
        // Subtracting half the size centres the view on the point, so x 500 with width 120 gives
        // 440.
        layoutParams.x = x - floatView.getWidth() / 2;
        layoutParams.y = y - floatView.getHeight()/ 2;
        if (windowManager != null) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a floating view exists, events are consumed here and never reach child views.
        if (floatView != null) {
            int currentX = (int) ev.getX();
            int currentY = (int) ev.getY();
            updatePosition(currentX, currentY);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                removeFloatView();
                floatView = null;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public View getFloatView() {
        return floatView;
    }
}
