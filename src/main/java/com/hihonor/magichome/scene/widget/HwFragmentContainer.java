package com.hihonor.magichome.scene.widget;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts fragments into the panes of an HwFragmentLayout: the main fragment into the main pane, the
 * fragment it opens into the overlap pane. Display mode 1 shows the main pane alone, 2 both panes
 * split by the split ratio.
 */
public class HwFragmentContainer {
    public static final int DISPLAY_MODE_SINGLE = 1;

    private final HwFragmentLayout fragmentLayout;

    private final FragmentManager fragmentManager;

    private int displayMode = DISPLAY_MODE_SINGLE;

    private float splitRatio = 1F;

    public HwFragmentContainer(HwFragmentLayout fragmentLayout, FragmentManager fragmentManager) {
        this.fragmentLayout = fragmentLayout;
        this.fragmentManager = fragmentManager;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setSplitRatio(float splitRatio) {
        this.splitRatio = splitRatio;
    }

    public void setMainFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(fragmentLayout.getMainLayoutContainer().getId(), fragment)
                .commitAllowingStateLoss();
        refreshLayout();
    }

    public View getOverlapLayoutContainer() {
        return fragmentLayout.getOverlapLayoutContainer();
    }

    /**
     * Shows to in the overlap pane in place of current (null when the pane is still empty).
     */
    public void switchFragment(Fragment to, Fragment current) {
        if (to == null || to == current) {
            return;
        }
        fragmentManager.beginTransaction()
                .replace(fragmentLayout.getOverlapLayoutContainer().getId(), to)
                .commitAllowingStateLoss();
    }

    public void refreshLayout() {
        fragmentLayout.applySplit(displayMode == DISPLAY_MODE_SINGLE, splitRatio);
    }
}
