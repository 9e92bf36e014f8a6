/*
 * A ListView that takes part in AndroidX nested scrolling as a child, so an enclosing
 * nested-scrolling parent is told about its scrolls and flings. Every NestedScrollingChild method
 * is forwarded to a single NestedScrollingChildHelper that is created in the constructor and bound
 * to this view.
 */
package com.hihonor.magichome.scene.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 可嵌入其它View的ListView实现类
 */
public class NewListView extends ListView implements NestedScrollingChild {

    /**
     * The only state behind the nested-scrolling methods; every override delegates to it.
     */
    public final NestedScrollingChildHelper scrollingHelper;

    public NewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollingHelper = new NestedScrollingChildHelper(this);

        // The helper must exist before this call, because the override forwards to it. Nested
        // scrolling is then on for every instance unless a caller turns it off.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Each dispatch method returns whatever the helper reports about the nested parent's
        // handling of the event.
        return scrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Starts a nested scroll along the given axes and returns the helper's answer about
        // whether a cooperating parent was found.
        return scrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingHelper.stopNestedScroll();
    }
}
