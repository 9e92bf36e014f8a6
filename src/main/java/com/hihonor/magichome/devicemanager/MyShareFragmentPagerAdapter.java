/*
 * Serves a fixed list of fragment classes as pages of a FragmentStatePagerAdapter. Each page is
 * created lazily by reflection the first time it is requested, then cached in an array indexed by
 * position. The page count is fixed at construction from the class list; a null or empty list
 * gives zero pages and leaves the class list null.
 */
package com.hihonor.magichome.devicemanager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的FragmentStatePagerAdapter
 * 显示多个tab切换，每个tab对应一个独立的Fragment界面
 *
 */
public class MyShareFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = MyShareFragmentPagerAdapter.class.getSimpleName();

    public FragmentManager fragmentManager;

    public List<Class> classes;

    public int count = 0;

    public Fragment[] fragments;

    /**
     * 初始化fragment List
     * @param activity FragmentActivity
     * @param fragmentClasses fragments
     */
    public MyShareFragmentPagerAdapter(@NonNull FragmentActivity activity, List<Class> fragmentClasses) {
        super(activity.getSupportFragmentManager());
        // A null or empty class list keeps count at 0, so getItem returns null before it touches
        // the null class list.
        if (fragmentClasses != null && fragmentClasses.size() > 0) {
            count = fragmentClasses.size();
            fragments = new Fragment[count];
            classes = new ArrayList<>();
            classes.addAll(fragmentClasses);
        }
        fragmentManager = activity.getSupportFragmentManager();
        // When the activity already holds fragments, the cache array is recreated with that many
        // empty slots, replacing any array made above.
        List<Fragment> list = fragmentManager.getFragments();
        if (list != null && list.size() > 0) {
            fragments = new Fragment[list.size()];
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= count) {
            return null;
        }
        if (fragments[position] != null) {
            return fragments[position];
        }
        Class clazz = classes.get(position);
        try {
            // This needs an accessible no-argument constructor; on failure the error is logged and
            // the still-empty slot yields null.
            Fragment fragment = (Fragment) clazz.newInstance();
            fragments[position] = fragment;
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.logError(TAG, "createFragment:", e.getMessage());
        }
        return fragments[position];
    }
}
