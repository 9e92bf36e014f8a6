/*
 * Abstract fragment base that creates its presenter in onCreate and builds its view in
 * onCreateView in a set order: inflater from the host activity, createView, view binding,
 * initView, initData, presenter attach, then the optional loadData hook. Unlike the activity base,
 * the presenter is attached only after initView and initData. Lifecycle callbacks are wrapped with
 * begin and end or track calls to a monitoring agent, and onDestroy detaches the presenter and
 * drops the root view.
 */
package com.hihonor.honorchoice.basic.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.hihonor.honorchoice.basic.base.mvp.BasePresenter;
import com.hihonor.honorchoice.basic.base.mvp.IView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Fragment基类
 */
@NBSInstrumented
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    public P presenter;

    public Activity activity;
    /**
     * 根布局
     */
    public View rootView;
    public LayoutInflater layoutInflater;

    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; the inflater in onCreateView is built from this activity, not from
        // the inflater argument.
        activity = getActivity();
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);//TingYun Mobile Management
            layoutInflater = LayoutInflater.from(activity);
            rootView = createView(container);
            /**绑定Butterknife*/
            ButterKnife.bind(this, rootView);
            // 初始化View和Data
            initView();
            // On first creation the presenter's view is still null at this point, since attachView
            // runs only afterwards.
            initData();
            // 和P绑定
            attachPresenter();
            // Runs last, so an override sees a bound view and an attached presenter; the base
            // version does nothing.
            loadData();
        View view = rootView;
        // The monitoring end call comes after the whole setup, so its timing covers subclass
        // initialization.
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * 创建根布局
     */
    public abstract View createView(ViewGroup container);

    /**
     * 加载数据，由子类按需实现
     */
    public void loadData() {
    }

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 创建Presenter
     */
    public abstract P createPresenter();

    /**
     * 绑定presenter
     */
    public void attachPresenter() {
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**释放P中的rxjava资源*/
        if (presenter != null) {
            presenter.detachView();
        }
        // The root reference is cleared so this fragment no longer holds its view tree.
        rootView = null;
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override public void onStart() {
        // The agent's begin and end calls bracket super, so the measured span is the base
        // lifecycle step.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }


    @Override public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }


    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);

    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


}
