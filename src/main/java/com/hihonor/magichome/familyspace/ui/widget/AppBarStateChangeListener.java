/*
 * Turns each AppBarLayout offset callback into one of three coarse states. It calls onStateChanged
 * only when the new state differs from the one stored in the public state field, which subclasses
 * implement against. The field starts at IDLE, so a first callback in the middle range reports
 * nothing, while a first callback at offset 0 reports EXPANDED.
 */
package com.hihonor.magichome.familyspace.ui.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * appbarlayout滑动状态监听类
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    // 记录状态
    public State state = State.IDLE;

    /**
     * 滑动状态
     */
    public enum State {
        /**
         * 完全展开
         */
        EXPANDED,

        /**
         * 完全折叠
         */
        COLLAPSED,

        /**
         * 中间状态
         */
        IDLE
    }

    /**
     * 当appbarlayout滑动状态变化时触发此方法
     * @param appBarLayout AppBarLayout appbarlayout控件
     * @param state State 状态
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * 当appbarlayout垂直滑动偏移改变时触发此方法
     * @param appBarLayout AppBarLayout appbarlayout控件
     * @param verticalOffset int 滑动偏移量
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 is checked first, so when the total scroll range is 0 the bar counts as
        // expanded, not collapsed.
        if (verticalOffset == 0) {
            // 展开
            if (state != State.EXPANDED) {
                // 当新状态和上一个状态不同时触发事件
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            // The field is updated after the callback, so inside onStateChanged the state field
            // still holds the previous state.
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 折叠
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            // 中间状态
            if (state != State.IDLE) {
                // Example: with a total scroll range of 300, offset -120 lands here as IDLE, while
                // -300 or beyond gives COLLAPSED.
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

}
