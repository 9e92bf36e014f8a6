/*
 * On each intercepted touch, tells the parent whether it may take the gesture, based on whether
 * the first child can still scroll sideways. The host's own intercepting is left to FrameLayout.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hosts a horizontally scrolling child inside a vertically scrolling parent: while the child can
 * still scroll, the parent is kept from taking the touch stream.
 */
public class NestedScrollableHost extends FrameLayout {
    public NestedScrollableHost(@NonNull Context context) {
        super(context);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the first child is checked; any further children do not affect the decision.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null && getParent() != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Both directions are checked. A child scrolled fully to one end still blocks the
                // parent while it can move the other way, and one that cannot scroll at all lets
                // the parent intercept.
                boolean canScroll = child.canScrollHorizontally(1) || child.canScrollHorizontally(-1);
                getParent().requestDisallowInterceptTouchEvent(canScroll);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // When the gesture ends, the request is cleared so the next gesture starts with
                // the parent free to intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
