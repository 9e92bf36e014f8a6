/*
 * Reads an AppBarLayout's behavior from its CoordinatorLayout layout params and uses it to put the
 * bar back at zero vertical offset, its unscrolled position.
 */
package com.hihonor.magichome.home.helper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import javax.annotation.Nullable;

/**
 * AppBarLayout工具类
 */
public class AppBarLayoutUtils {

    /**
     * 获取布局中的behavior
     *
     * @param appBarLayout 要获取的view
     * @return Behavior
     */
    @Nullable
    public static AppBarLayout.Behavior getAppBarBehavior(AppBarLayout appBarLayout) {
        // The cast assumes the bar's params are CoordinatorLayout params; any other params type
        // throws ClassCastException here.
        CoordinatorLayout.LayoutParams layoutParams
                = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        if (layoutParams == null) {
            return null;
        }
        // Null when no behavior is attached, which resetAppBarOffset treats as nothing to reset.
        return (AppBarLayout.Behavior) layoutParams.getBehavior();
    }

    /**
     * 重置AppBarLayout的Y向偏移量
     *
     * @param appBarLayout 要重置的view
     */
    public static void resetAppBarOffset(AppBarLayout appBarLayout) {
        AppBarLayout.Behavior collapsingAppBarBehavior = getAppBarBehavior(appBarLayout);
        if (collapsingAppBarBehavior == null) {
            return;
        }

        if (collapsingAppBarBehavior.getTopAndBottomOffset() != 0) {
            collapsingAppBarBehavior.setTopAndBottomOffset(0);
        }
    }
}
