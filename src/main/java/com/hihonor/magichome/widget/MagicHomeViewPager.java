/*
 * Wraps the ViewPager's touch intercepting and touch handling so that an IllegalArgumentException
 * thrown by either is logged and swallowed instead of crashing the app.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.magichome.utils.LogUtil;

/**
 * 轮播用的ViewPager：适配器数据变化时触摸事件可能越界，这里吞掉异常避免崩溃
 */
public class MagicHomeViewPager extends ViewPager {
    private static final String TAG = "MagicHomeViewPager";

    public MagicHomeViewPager(Context context) {
        super(context);
    }

    public MagicHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "onInterceptTouchEvent: " + e.getMessage());
            // Returning false means the pager neither intercepts nor consumes this event, so it is
            // treated as if the pager had ignored it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "onTouchEvent: " + e.getMessage());
            return false;
        }
    }
}
