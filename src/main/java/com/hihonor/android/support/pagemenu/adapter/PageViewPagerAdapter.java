/*
 * Shows a fixed list of prebuilt page views in a ViewPager, with getCount reporting the list size.
 * instantiateItem attaches the view for a position to the container and returns that view, so
 * isViewFromObject can match pages by identity. destroyItem detaches nothing, so pages stay in the
 * container until instantiateItem re-attaches them.
 */
package com.hihonor.android.support.pagemenu.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页卡页面的PagerAdapter
 *
 */
public class PageViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    /**
     * 构造方法 PageViewPagerAdapter
     *
     * @param viewList 页卡页面列表
     */
    public PageViewPagerAdapter(List<View> viewList) {
        // A null list becomes an empty one, so getCount and the other methods never dereference
        // null.
        this.mViewList = viewList;
        if (mViewList == null) {
            mViewList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        if (mViewList.isEmpty()) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The index wraps around the list size: with 3 views, position 4 maps to index 1.
        int newPosition = position % mViewList.size();
        View view = mViewList.get(newPosition);
        // A View may have only one parent, so a view still held by this container is removed
        // before it is added again.
        if (container.equals(view.getParent())) {
            container.removeView(view);
        }
        container.addView(view);
        return view;
    }

}
