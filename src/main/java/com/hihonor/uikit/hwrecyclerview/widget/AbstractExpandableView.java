/*
 * Finds and remembers the view that serves as a screen's top expandable area. create chooses the
 * implementation for API 34 and later or the older one, and attach stores whatever the subclass's
 * findAnchorView returns. getAnchorHeight and hasAnchor read that stored view until clear drops
 * it.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

/**
* ExpandableView 基类
*/
public abstract class AbstractExpandableView implements ExpandableView {
    /**
     * Null before attach, after clear, or when the lookup finds nothing; getAnchorHeight then
     * reports 0.
     */
    public View anchorView;

    /**
     * 获取实例
     * @return ExpandableView，优先使用高版本实现，若无法使用则降级成低版本实现
     */
    @NonNull
    public static ExpandableView create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new ExpandableViewImpl34();
        } else {
            return new ExpandableViewImpl();
        }
    }

    @Override
    public void clear() {
        anchorView = null;
    }

    @Override
    public View attach(@NonNull View containerView) {
        anchorView = findAnchorView(containerView);
        return anchorView;
    }

    @Override
    public int getAnchorHeight() {
        if (anchorView != null) {
            // Measured height is 0 until the anchor has gone through a measure pass.
            return anchorView.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    public boolean hasAnchor() {
        return anchorView != null;
    }

    public abstract View findAnchorView(@NonNull View containerView);
}
