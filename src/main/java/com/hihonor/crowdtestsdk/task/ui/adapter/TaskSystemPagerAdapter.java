/*
 * Gives a ViewPager a fixed list of TaskSystemItemFragment pages through the FragmentManager
 * passed in. The list is owned by the caller and read by position. Every page reports
 * POSITION_NONE, so the pager re-queries its pages each time the adapter is notified of a change.
 */
package com.hihonor.crowdtestsdk.task.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment;

import java.util.List;

/**
 * ViewPager适配器
 * @Path com.hihonor.crowdtestsdk.task.ui.adapter.TaskSystemPagerAdapter
 */
public class TaskSystemPagerAdapter extends FragmentPagerAdapter {
    public List<TaskSystemItemFragment> fragments;

    public TaskSystemPagerAdapter(FragmentManager fm, List<TaskSystemItemFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager treat each existing page as removed on
        // notifyDataSetChanged, so it calls instantiateItem again for the visible positions.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
