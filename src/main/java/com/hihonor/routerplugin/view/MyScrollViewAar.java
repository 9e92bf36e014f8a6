package com.hihonor.routerplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 定义子类滚动状态获取方法
 */
public class MyScrollViewAar extends ScrollView {
    private ScrollChangeListener mScrollViewListener;

    private int mTopLine = 0;

    private boolean mIsChildViewEvent = false;

    /**
     * 构造函数
     *
     * @param context    上下文
     * @param attributes 属性
     */
    public MyScrollViewAar(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * 获取滚动监听
     *
     * @return 滚动监听
     */
    public ScrollChangeListener getScrollViewListener() {
        return mScrollViewListener;
    }

    /**
     * 获取滚动距离
     *
     * @return 滚动距离
     */
    public int getTopLine() {
        return mTopLine;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While the flag is set, this view never intercepts, so the child gets the whole gesture.
        // The flag stays set until setChildViewEvent(false) is called.
        if (mIsChildViewEvent) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * 当外层滑动时，回调更新子view滚动事件
     *
     * @param x    当前水平滚动距离
     * @param y    当前垂直滚动距离
     * @param oldX 原水平的滚动距离
     * @param oldY 原垂直的滚动距离
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // Only vertical movement counts. The listener fires on every change of y, not only on
        // reaching the top, and mTopLine keeps the last y seen.
        if (y != mTopLine) {
            mTopLine = y;
            if (mScrollViewListener != null) {
                mScrollViewListener.scrollToTop();
            }
        }
    }

    /**
     * 判断事件是子view,控制父类不拦截当前点击事件
     *
     * @param result 是否为子view的事件
     */
    public void setChildViewEvent(boolean result) {
        this.mIsChildViewEvent = result;
    }

    /**
     * 滚动监听事件
     */
    public interface ScrollChangeListener {
        /**
         * 滚动到顶部监听
         */
        void scrollToTop();
    }

    /**
     * 设置子view监听事件
     *
     * @param listener 监听事件
     */
    public void setScrollViewListener(ScrollChangeListener listener) {
        this.mScrollViewListener = listener;
    }

    /**
     * 设置滚动距离
     *
     * @param topLine 顶部滚动距离
     */
    public void setTopLine(int topLine) {
        // Setting this to the current scroll y suppresses the callback until y changes again.
        this.mTopLine = topLine;
    }
}
