/*
 * Turns raw AppBarLayout offsets into three states and calls onStateChanged only when the state
 * changes. An offset of 0 is EXPANDED, an absolute offset at or beyond the total scroll range is
 * COLLAPSED, and anything between is IDLE.
 */
package com.hihonor.magichome.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout移动的监听
 *
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Starting at IDLE means a first intermediate offset fires no callback.
     */
    public State state = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }
}
