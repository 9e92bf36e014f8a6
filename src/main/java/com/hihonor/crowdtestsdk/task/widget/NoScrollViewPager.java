package com.hihonor.crowdtestsdk.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止滑动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * When true, the pager neither consumes nor intercepts touches, so swiping does nothing while
     * setCurrentItem still changes pages.
     */
    public boolean noScroll = false;

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     * @param attrs 属性
     */
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * <p> 构造函数. </p>
     * @param context 上下文
     */
    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * <p> 滚动到. </p>
     * @param x X
     * @param y Y
     */
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * <p> 设置位置. </p>
     * @param item 位置
     * @param smoothScroll 是否平滑滚动
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll){
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * <p> 设置位置. </p>
     * @param item 位置
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
