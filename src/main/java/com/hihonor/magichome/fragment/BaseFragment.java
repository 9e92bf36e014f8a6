/*
 * Abstract fragment base that inflates a subclass layout, runs subclass setup once the host
 * activity exists, and reports how long the page took from creation to its first posted stamp.
 * onCreate stamps createTime and onCreateView inflates getResId(). onActivityCreated then reads
 * the "wi" extra, posts recordResumeTime, builds the optional page state controller, and calls
 * initView and then initData. On the first resume of a fragment that is not the main tab, onResume
 * observes resumeTimeData so that reportStayDuration sends the elapsed time. Lifecycle callbacks
 * also forward to the NBSFragmentSession and FragmentTrackHelper tracking hooks.
 */
package com.hihonor.magichome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.activity.MainActivity;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.library.base.state.CommonPageStateController;
import com.hihonor.magichome.library.base.state.Event;
import com.hihonor.magichome.library.base.state.PageContext;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.DensityUtils;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 统一基类，封装一些重复性的业务和逻辑等
 */
@NBSInstrumented
public abstract class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, not of BaseFragment. It serves as the log tag, so each
     * subclass logs under its own name.
     */
    public final String className = getClass().getSimpleName();

    /**
     * Value of the "wi" intent extra, read in onActivityCreated. It stays null when the activity
     * has no intent; subclasses pass it to their page reports.
     */
    public String intentWi;

    public ViewModel viewModel = null;

    /**
     * Uptime in milliseconds from SystemClock.elapsedRealtime, taken in onCreate;
     * reportStayDuration subtracts it from the recorded stamp.
     */
    public long createTime = 0;

    /**
     * Counts delivered render reports. Only a value of zero lets onResume register the observer,
     * and onDestroy resets it to zero.
     */
    public int resumeCount = 0;

    /**
     * Holds the stamp set by recordResumeTime. Because it is LiveData, an observer registered
     * after the stamp was set still receives the latest value.
     */
    public final MutableLiveData<Long> resumeTimeData = new MutableLiveData<>(); // 可观察时长对象

    /**
     * Null unless getStateContainer returns a container; showPageState does nothing while it is
     * null.
     */
    public CommonPageStateController pageStateController; // 页面响应管理器

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.logDebug(className, "#### onCreate!");
        // Stamped before super.onCreate, so the measured time also covers the framework's own
        // creation work.
        createTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        LogUtil.logDebug(className, "#### onCreateView!");
        // Runs before inflate, so whatever DensityUtils sets up is already in place when the views
        // are created.
        DensityUtils.applyDefaultDensityScale(className, getContext());

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getResId(), container, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.logDebug(className, "#### onActivityCreated!");
        super.onActivityCreated(savedInstanceState);

        // 埋点需要，获取wi参数
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            intentWi = IntentHelper.getStringSafe(intent, "wi");
        }

        // 布局与数据
        View rootView = getView();
        // With no view, nothing is posted, and the state controller, initView and initData are all
        // skipped.
        if (rootView == null) {
            LogUtil.logInfo(className, "rootView is null");
            return;
        }
        // Posted rather than called directly, so the stamp is taken after the work already queued
        // on the main thread.
        rootView.post(this::recordResumeTime);

        // 初始化状态容器
        ViewGroup stateContainer = getStateContainer();
        if (stateContainer != null) {
            // Built before initView, so subclasses can already call showPageState from initView or
            // initData.
            pageStateController = new CommonPageStateController(stateContainer, getStateTimeout());
        }

        initView();

        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.logDebug(className, "#### onViewCreated!");
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 该方法在用户对Fragment可见性发生变化时被调用
     *
     * @param isVisibleToUser boolean
     */
    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onResume() {

        NBSFragmentSession.fragmentResumeBegin(this);

        LogUtil.logDebug(className, "#### onResume!");
        super.onResume();
        // The observer is bound to the view lifecycle and is removed when the view is destroyed.
        // For example, with createTime 1000 and a stamp of 1350, 350 is reported, and resumeCount
        // becomes 1, so later resumes skip this step.
        if (resumeCount == 0 && !isMainTab()) { // 仅首次且非主页Tab时统计
            resumeTimeData.observe(getViewLifecycleOwner(), this::reportStayDuration);
        }

        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        LogUtil.logDebug(className, "#### onDestroy!");
        super.onDestroy();
        // Resetting the counter lets a later creation of this instance report its render time
        // again.
        resumeCount = 0;
    }

    /**
     * 隐藏或显示Fragment时调用
     *
     * @param hidden boolean
     */
    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 提供子类资源id
     *
     * @return int
     */
    public abstract int getResId();

    /**
     * 初始化组件
     */
    public abstract void initView();

    /**
     * 初始化业务数据，请求服务等
     */
    public abstract void initData();

    public ViewModel getViewModel() {
        return viewModel;
    }

    /**
     * 所在主页Activity的ViewModel，不在主页时为null
     */
    public ViewModel getActivityViewModel() {
        // Only a MainActivity host exposes mainViewModel; any other host gives null.
        if (getActivity() instanceof MainActivity) {
            return ((MainActivity) getActivity()).mainViewModel;
        }
        return null;
    }

    /**
     * 设置viewModel
     *
     * @param viewModel viewModel
     */
    public void setViewModel(ViewModel viewModel) {
        LogUtil.logDebug(className, "#### setViewModel!");
        this.viewModel = viewModel;
    }

    /**
     * 通知主Activity
     */
    public void notifyMainActivity() {
        // isMainActivity is called only when the host implements the interface, and its result is
        // not used.
        if (getActivity() instanceof ActivityStackManager.MainActivityInterface) {
            ((ActivityStackManager.MainActivityInterface) getActivity())
                    .isMainActivity();
        }
    }


    private void reportStayDuration(Long value) {
        // 反馈 上报时长等操作
        long liveTime = value - createTime;
        HAOpsUtil.reportPageRender(getClass().getSimpleName(), liveTime);
        resumeCount++;
    }

    public final boolean isMainTab() {
        // Reads one app-wide flag rather than a property of this fragment, so every fragment gets
        // the same answer at a given moment.
        return Server.appInfo.get().isMainTabFragment();
    }

    public final void recordResumeTime() {
        // setValue must run on the main thread; onActivityCreated reaches this method through
        // View.post, which runs there.
        resumeTimeData.setValue(SystemClock.elapsedRealtime());
    }


    /**
     * 子类覆写，非必须，子类根据情况决定是否使用状态容器功能
     *
     * @return 状态容器
     */
    public ViewGroup getStateContainer() {
        return null;
    }

    /**
     * 子类覆写，非必须，用于状态容器超时提示时间配置
     *
     * @return 超时时间
     */
    public long getStateTimeout() {
        // Default timeout handed to CommonPageStateController when a subclass does not override
        // this method.
        return 600L;
    }

    /**
     * 显示页面状态，子类可重写
     *
     * @param event 状态事件
     * @param value 页面上下文
     */
    public void showPageState(Event event, PageContext value) {
        if (pageStateController != null) {
            LogUtil.logInfo(className, "showPageState: " + event);
            pageStateController.dispatchEvent(event, value);
        }
    }


    /**
     * 处理错误码
     *
     * @param errCode 错误码
     * @return 处理结果
     */
    public boolean handleError(String errCode) {
        // Delegates to ErrorUtil with the host activity and returns its result unchanged.
        return ErrorUtil.handleNetworkError2(getActivity(), errCode);
    }
}
