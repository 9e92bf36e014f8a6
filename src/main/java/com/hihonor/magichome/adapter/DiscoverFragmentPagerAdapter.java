/*
 * Pager adapter with exactly two pages. Position 0 builds a fresh AutoDiscoverFragment, and any
 * other position builds a RecommendFragment and keeps it in recommendFragment so the recommend
 * page can be reached from outside.
 */
package com.hihonor.magichome.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendFragment;

import com.hihonor.magichome.fragment.AutoDiscoverFragment;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwFragmentPagerAdapter;

/**
 * 发现 - 页面适配器
 */
public class DiscoverFragmentPagerAdapter extends HwFragmentPagerAdapter {

    private static final String TAG = "DiscoverFragmentPagerAdapter";

    public RecommendFragment recommendFragment;

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new AutoDiscoverFragment();
        } else {
            // Overwritten on each call, so the field holds only the most recently created
            // recommend page.
            recommendFragment = new RecommendFragment();
            LogUtil.info(TAG, "new RecommendFragment");
            return recommendFragment;
        }
    }

    protected DiscoverFragmentPagerAdapter() {
        super(null);
    }
}
