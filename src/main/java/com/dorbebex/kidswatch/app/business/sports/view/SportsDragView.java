/*
 * A linear layout that hands each touch event reaching its intercept step to an optional listener,
 * then leaves the interception decision to LinearLayout.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class SportsDragView extends LinearLayout {
    private OnTouchListener touchListener;

    public SportsDragView(Context context) {
        super(context);
    }

    public SportsDragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsDragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
