package com.hihonor.crowdtestsdk.widgets.BottomNavigation.listener;

/**
 * Told when a tab of the bottom navigation is chosen, or chosen again.
 */
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
