/*
 * A ScrollView whose touch handling catches any IllegalArgumentException thrown by the base
 * implementation and logs it. In that case the event is reported as neither intercepted nor
 * consumed.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * 捕获触摸事件处理中的IllegalArgumentException，避免崩溃
 *
 */
public class BaseScrollView extends ScrollView {
    private static final String TAG = "BaseScrollView";

    /**
     * @param context 上下文
     */
    public BaseScrollView(Context context) {
        super(context);
    }

    /**
     * @param context 上下文
     * @param attrs   属性
     */
    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle defStyle
     */
    public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false when the exception is caught leaves the event to the children, as if
            // no scroll had been detected.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "onTouchEvent() IllegalArgumentException:");
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only a fixed message is logged, not the exception; returning false then marks this
            // event as not handled.
            LogUtil.error(TAG, "onTouchEvent() IllegalArgumentException:");
        }
        return false;
    }
}
