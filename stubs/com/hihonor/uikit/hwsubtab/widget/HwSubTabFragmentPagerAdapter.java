// Stand-in for com.hihonor.uikit.hwsubtab.widget.HwSubTabFragmentPagerAdapter of the UI kit SDK (not
// served by any registry): joins an HwSubTabWidget and a ViewPager of fragments, one tab a page.
package com.hihonor.uikit.hwsubtab.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabFragmentPagerAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, HwSubTabListener {
    private final ViewPager mViewPager;
    private final HwSubTabWidget mSubTabWidget;
    private final List<Fragment> mFragments = new ArrayList<>();

    public HwSubTabFragmentPagerAdapter(FragmentActivity activity, ViewPager viewPager, HwSubTabWidget subTabWidget) {
        this(activity.getSupportFragmentManager(), viewPager, subTabWidget);
    }

    public HwSubTabFragmentPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
            HwSubTabWidget subTabWidget) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mViewPager = viewPager;
        mSubTabWidget = subTabWidget;
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    /** Adds a tab with its page; the tab's listener becomes this adapter. */
    public void addSubTab(HwSubTab subTab, Fragment fragment, Bundle args, boolean setSelected) {
        if (args != null) {
            fragment.setArguments(args);
        }
        subTab.i(this);
        subTab.j(fragment);
        mFragments.add(fragment);
        mSubTabWidget.s(subTab, setSelected);
        notifyDataSetChanged();
        if (setSelected) {
            mViewPager.setCurrentItem(subTab.getPosition(), false);
        }
    }

    public void removeAllSubTabs() {
        mFragments.clear();
        mSubTabWidget.Y();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mSubTabWidget.c0(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mSubTabWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction transaction) {
        if (mViewPager.getCurrentItem() != subTab.getPosition()) {
            mViewPager.setCurrentItem(subTab.getPosition());
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction transaction) {
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction transaction) {
    }
}
