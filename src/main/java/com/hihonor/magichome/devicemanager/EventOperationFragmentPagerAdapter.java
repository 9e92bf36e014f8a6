/*
 * Pager adapter that gives each page a fragment of the matching class from the list. Each fragment
 * is created on first request through the class's no-argument constructor, then cached in an
 * array. The page count is taken from the list, so a null or empty list gives zero pages.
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

public class EventOperationFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "EventOperationFragmentPagerAdapter";
    public int count = 0;
    public List<Class> fragmentClasses;
    public FragmentManager fragmentManager;
    public Fragment[] fragments;

    /**
     * @param mActivity host activity
     * @param classList fragment classes, one per page
     */
    public EventOperationFragmentPagerAdapter(@NonNull FragmentActivity mActivity, List<Class> classList) {
        super(mActivity.getSupportFragmentManager());
        // When the list is null or empty, count stays 0 and fragmentClasses stays null. getItem
        // then returns null for every index without touching either.
        if (classList != null && classList.size() > 0) {
            this.count = classList.size();
            this.fragments = new Fragment[count];
            fragmentClasses = new ArrayList<>();
            fragmentClasses.addAll(classList);
        }
        this.fragmentManager = mActivity.getSupportFragmentManager();

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            this.fragments = new Fragment[fragments.size()];
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Returns null for any index at or beyond count. Otherwise it returns the cached fragment,
     * creating it first if needed. If creation fails, the error is logged and null is returned.
     * The slot stays empty, so the next call for that index tries again.
     */
    @Override
    public Fragment getItem(int i) {
        if (i >= count) {
            return null;
        }
        if (fragments[i] == null) {
            Class fragmentClass = fragmentClasses.get(i);

            try {
                // newInstance needs an accessible no-argument constructor. Without one, the
                // exception is caught below.
                Fragment fragment = (Fragment) fragmentClass.newInstance();
                fragments[i] = fragment;
            } catch (IllegalAccessException | InstantiationException e) {
                LogUtil.error(TAG, "createFragment:", e.getMessage());
            }
        }
        return fragments[i];
    }
}
