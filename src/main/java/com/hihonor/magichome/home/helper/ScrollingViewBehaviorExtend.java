/*
 * Scrolling-view behavior that keeps the standard placement below the AppBarLayout and also sets
 * the scrolling child's bottom padding from the app bar's position. The padding equals the part of
 * the app bar's scroll range that is not yet used, so it shrinks as the bar collapses.
 */
package com.hihonor.magichome.home.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingViewBehaviorExtend extends AppBarLayout.ScrollingViewBehavior {


    public AppBarLayout appBarLayout;

    public ScrollingViewBehaviorExtend() {
    }

    public ScrollingViewBehaviorExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        // Top is zero or negative while scrolled. With range 200, top 0 gives 200, top -150 gives
        // 50, and fully collapsed at -200 gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child,
            @NonNull View dependency) {
        // The first dependency seen is cached, and later dependency views are not used for the
        // padding.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean ret = super.onDependentViewChanged(parent, child, dependency);
        int bottompadding = calculateBottomPadding(appBarLayout);
        // Padding is set only when it differs, which avoids a layout request on every dependency
        // change.
        if (bottompadding != child.getPaddingBottom()) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottompadding);
        }
        return ret;
    }
}
