/*
 * ScrollView that, once attached, registers itself with the nearest ContentScrollLayout ancestor
 * and forwards every scroll change to a listener. While its direct parent layout reports OPENED,
 * it declines touch events so it does not scroll.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    private OnScrollChangedListener listener;

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks the whole ancestor chain and stops at the first ContentScrollLayout; with none found,
     * nothing is registered.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = this.getParent();
        while (parent != null) {
            if (parent instanceof ContentScrollLayout) {
                ((ContentScrollLayout) parent).setAssociatedScrollView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Calls the listener with no null check, so setOnScrollChangeListener must come before any
     * scroll happens.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        listener.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only the direct parent is checked here, unlike the attach walk; returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if ((parent instanceof ContentScrollLayout)
                && ((ContentScrollLayout) parent).getCurrentStatus() == ContentScrollLayout.Status.OPENED) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        /**
         * 当滑动事件触发时的监听回调
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
