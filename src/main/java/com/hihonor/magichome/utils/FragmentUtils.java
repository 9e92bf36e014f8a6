/*
 * Shows a fragment in a container by class name. It reuses a fragment already registered under
 * that name as its tag, or creates one through the manager's FragmentFactory, then replaces the
 * container's content in one transaction. showFragment is replaceFragment with removeFirst false.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Description： Fragment 工具类 <br>
 */
public class FragmentUtils {

    private static final String TAG = "FragmentUtils";

    /**
     * 显示 Fragment
     *
     * @param context             context
     * @param fragmentManager     fragmentManager
     * @param fragmentContainerId 容器ID
     * @param fragmentClassName   Fragment
     */
    public static Fragment showFragment(Context context,
        FragmentManager fragmentManager,
        @IdRes int fragmentContainerId,
        String fragmentClassName) {
        return replaceFragment(context, fragmentManager, fragmentContainerId,
            fragmentClassName, false);
    }

    /**
     * 显示 Fragment
     *
     * @param context             context
     * @param fragmentManager     fragmentManager
     * @param fragmentContainerId 容器ID
     * @param fragmentClassName   Fragment
     * @param removeFirst         是否先移除
     */
    public static Fragment replaceFragment(Context context,
        FragmentManager fragmentManager,
        @IdRes int fragmentContainerId,
        String fragmentClassName,
        boolean removeFirst) {
        if (context == null || fragmentManager == null) {
            LogUtil.logInfo(TAG, "context or fragmentManager is null");
            return null;
        } else if (StringUtil.isNullOrEmpty(fragmentClassName)) {
            LogUtil.logWarn(TAG, "fragmentClassName is isEmpty");
            return null;
        }
        // The class name doubles as the fragment tag, so this lookup finds the instance added by
        // an earlier call with the same name and reuses it.
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentClassName);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null && removeFirst) {
            // 先移除
            fragmentTransaction.remove(currentFragment);
        }
        // Instantiation uses the context's class loader; a name that does not resolve to a
        // Fragment class makes instantiate throw, and this method does not catch it.
        if (currentFragment == null) {
            // 未找到已有的Fragment时新建
            currentFragment = fragmentManager.getFragmentFactory().instantiate(
                context.getClassLoader(), fragmentClassName);
        }
        // commitAllowingStateLoss commits even after the host has saved its state, though the
        // change may be lost on restore; the commit is scheduled, so the returned fragment may not
        // be attached yet.
        fragmentTransaction.replace(fragmentContainerId, currentFragment, fragmentClassName)
            .commitAllowingStateLoss();
        return currentFragment;
    }
}
