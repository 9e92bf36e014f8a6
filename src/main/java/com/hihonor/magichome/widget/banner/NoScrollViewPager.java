/*
 * Extends HwViewPager so that touch paging can be switched off. While scrollable is false, both
 * touch hooks return false without calling super, so the pager neither intercepts nor consumes
 * gestures.
 */
package com.hihonor.magichome.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class NoScrollViewPager extends HwViewPager {
    public boolean scrollable = true;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass never sees the event while paging is disabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    //设置是否可拖动
    @Override
    public void setScrollable(boolean scrollable) {
        // Only stores the flag here; the superclass setScrollable is not called.
        this.scrollable = scrollable;
    }
}
