/*
 * Replaces the fragment in a container view. A null manager or a null fragment is logged and
 * ignored.
 */
package com.hihonor.parentcontrol.parentaar.utils.usecase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * fragment
 *
 */
public class FragmentUtils2 {

    /**
     * fragment 替换
     *
     * @param fragmentManager 管理
     * @param fragment fragment 对象
     * @param frameId 资源id
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragmentManager == null || fragment == null) {
            Logger2.warn("ActivityUtils",
                    "replaceSupportFragAllowingStateLoss-> get null parameters.");
            return;
        }
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // this change can be lost if that state is restored later.
        fragmentManager.beginTransaction()
                .replace(frameId, fragment).commitAllowingStateLoss();
    }

}
