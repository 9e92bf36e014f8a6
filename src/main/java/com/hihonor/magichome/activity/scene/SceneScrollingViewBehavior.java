/*
 * Places a scrolling view under an AppBarLayout inside a CoordinatorLayout and resizes the view's
 * bottom padding as the app bar moves, so its content fits the space the bar leaves.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 卡片高度自适应AppBarLayout的滑动
 */
public class SceneScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public final String tag = "TagSceneScrollingViewBehavior";

    public AppBarLayout appBarLayout;

    /**
     * 构造函数
     */
    public SceneScrollingViewBehavior() {
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public SceneScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Caches the first AppBarLayout seen; later calls reuse it even if a different dependency
        // is passed.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);

        // 处理paddingBottom
        int bottomPadding = calculateBottomPadding(appBarLayout);

        // The padding is reset only when it changes, so not every dependency change triggers a new
        // layout request.
        if (bottomPadding != child.getPaddingBottom()) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), bottomPadding);
        }
        return result;
    }

    public final int calculateBottomPadding(AppBarLayout appBarLayout) {
        // Worked example: a bar with a 200 px scroll range at top 0 gives 200; fully collapsed at
        // top -200 it gives 0, so the padding shrinks as the bar scrolls away.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

}
