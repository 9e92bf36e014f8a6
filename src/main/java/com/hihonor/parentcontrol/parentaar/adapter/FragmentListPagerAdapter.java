/*
 * Serves a fixed list of Fragments to a view pager: the page count is the list size, and each
 * position returns that list entry.
 */
package com.hihonor.parentcontrol.parentaar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hihonor.uikit.hwviewpager.widget.HwFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多Fragment的viewpager适配器
 *
 */
public class FragmentListPagerAdapter extends HwFragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fgs) {
        super(fm);
        // Keeps the caller's list rather than a copy; a null list makes getCount throw.
        this.fragments = fgs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
