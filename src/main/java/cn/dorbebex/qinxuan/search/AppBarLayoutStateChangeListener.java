/*
 * Classifies each app bar offset as expanded, collapsed or in between, and calls onStateChanged
 * only when the class changes, so repeated offsets in one state report once.
 */
package cn.dorbebex.qinxuan.search;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offset into expanded, collapsed or in-between states and reports each change.
 */
public abstract class AppBarLayoutStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first in-between offset reports nothing, while a first offset of 0
     * reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
