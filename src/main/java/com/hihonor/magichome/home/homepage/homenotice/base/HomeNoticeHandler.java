package com.hihonor.magichome.home.homepage.homenotice.base;

import androidx.fragment.app.Fragment;

import com.hihonor.magichome.home.homepage.homenotice.main.HomeNoticeViewModel;

/**
 * HomeNoticeHandler
 */
public abstract class HomeNoticeHandler {

    /**
     * 通知栏显示
     *
     * @param fragment fragment
     * @param noticeViewModel viewModel
     */
    public abstract void show(Fragment fragment, HomeNoticeViewModel noticeViewModel);
}
