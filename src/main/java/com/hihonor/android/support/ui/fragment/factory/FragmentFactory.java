/*
 * Maps a component name from the function config to a new home-screen fragment. A null or
 * unrecognised name yields null, so callers must check the result before adding it.
 */
package com.hihonor.android.support.ui.fragment.factory;

import com.hihonor.android.support.bean.FunctionConfig;
import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.DeviceFragment;
import com.hihonor.android.support.ui.fragment.HotAskFragment;
import com.hihonor.android.support.ui.fragment.ToolbarFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;

/**
 * Makes the home screen's component fragment for a component name of the function config.
 */
public final class FragmentFactory {

    private FragmentFactory() {
    }

    /**
     * Each call builds a fresh instance, so two calls with the same name give two separate
     * fragments.
     */
    public static UpdatableFragment create(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case FunctionConfig.DEVICE_PROBLEM_CATEGORY:
                return new DeviceFragment();
            case FunctionConfig.APP_PROBLEM_CATEGORY:
                return new CategoryFragment();
            case FunctionConfig.HOT_ASK:
                return new HotAskFragment();
            case FunctionConfig.TOOL_BAR:
                return new ToolbarFragment();
            default:
                return null;
        }
    }
}
