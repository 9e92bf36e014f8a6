package com.hihonor.crowdtestsdk.home;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Subclasses supply startWork, initView and back-press handling. The meaning of the onBackPressed
 * result is left to each subclass.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 开始执行任务
     */
    public abstract void startWork();

    /**
     * 初始化视图
     *
     * @param view View
     */
    public abstract void initView(View view);

    /**
     * onBackPressed
     *
     * @return true or false
     */
    public abstract boolean onBackPressed();
}
