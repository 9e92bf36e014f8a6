/*
 * Extends the app bar scrolling behavior so that the scrolling child's bottom padding tracks how
 * far the AppBarLayout can still collapse. On each dependent change, it runs the base positioning
 * and then sets the padding to the total scroll range plus the bar's current top.
 */
package com.hihonor.magichome.familyspace.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingViewBehaviorExtend extends AppBarLayout.ScrollingViewBehavior {
    /**
     * Cached from the first dependency seen and reused afterwards; the cast assumes that
     * dependency is an AppBarLayout.
     */
    public AppBarLayout appBarLayout;

    public ScrollingViewBehaviorExtend() {
    }

    public ScrollingViewBehaviorExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        int top = appBarLayout.getTop();
        // Top is zero when the bar is expanded and negative when it is scrolled. For example, a
        // range of 300 with top -120 gives 180, and a fully collapsed bar with top -300 gives 0.
        return totalScrollRange + top;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(this.appBarLayout);
        int currentBottomPadding = child.getPaddingBottom();
        // Padding is reset only when it differs, and the other three sides keep their current
        // values.
        if (bottomPadding != currentBottomPadding) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
        }
        return result;
    }
}
