/*
 * Hosts the task screen, made of a tip marquee, a tab indicator and a non-swipeable ViewPager of
 * TaskSystemItemFragment pages. onCreateView inflates and initializes the root view only once and
 * reuses it on later calls. onActivityCreated then sets the context, registers with the default
 * EventBus and calls startWork. Untreated-message events update a tab badge and forward a count to
 * the home screen. Task-system events refresh each page or re-check its empty view, and onResume
 * passes tab indices to TaskStatusPostUtil.startTask on every resume after the first.
 */
package com.hihonor.crowdtestsdk.task.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.task.entity.event.HomeUntreatedEvent;
import com.hihonor.crowdtestsdk.task.entity.event.TaskSystemEvent;
import com.hihonor.crowdtestsdk.task.entity.event.TaskSystemUntreatedEvent;
import com.hihonor.crowdtestsdk.task.ui.activity.IntegralRuleActivity;
import com.hihonor.crowdtestsdk.task.ui.adapter.TaskSystemPagerAdapter;
import com.hihonor.crowdtestsdk.task.util.StateUtil;
import com.hihonor.crowdtestsdk.task.util.TaskStatusPostUtil;
import com.hihonor.crowdtestsdk.task.widget.NoScrollViewPager;
import com.hihonor.crowdtestsdk.task.widget.TipView_ry;
import com.hihonor.crowdtestsdk.task.widget.ViewPagerIndicator;
import com.hihonor.crowdtestsdk.task.widget.marqueeview.MarqueeView_ry;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务Fragment
 * @Path com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment
 */
@NBSInstrumented
public class TaskSystemFragment extends BaseFragment {
    /**
     * Static, so one lock is shared by every instance of this fragment.
     */
    public static final Object LOCK = new Object();

    public NBSTraceUnit _nbs_trace;

    public NoScrollViewPager mNoScrollViewPager;

    /**
     * Built in initFragment and handed by reference to the pager adapter, so the pager and both
     * event handlers work on the same page objects.
     */
    public List<TaskSystemItemFragment> mFragmentList;

    /**
     * Loaded from a string array resource in initView and reused in onConfigurationChanged to
     * rebuild the indicator tabs.
     */
    public String[] mTabTitles;
    public ViewPagerIndicator mViewPagerIndicatorRy;

    public Context mContext;
    public TipView_ry mTipViewRy;

    /**
     * Cached across onCreateView calls so the views and their state survive when the fragment's
     * view is created again.
     */
    public View mRootView;

    /**
     * 未处理消息所在的页签索引及消息数量
     */
    public int pagerIndex;
    /**
     * Both values come from the last TaskSystemUntreatedEvent and stay 0 until one arrives;
     * onConfigurationChanged uses them to reapply the badge.
     */
    public int messageNumber;

    /**
     * 首次onResume时跳过刷新
     */
    public boolean isFirst = true;


    /**
     * 用于无参构造器实例化，必须要写公开的，否则会反射报错
     */
    public TaskSystemFragment() {
        L.d("BetaClub", "[TaskSystemFragment.init]Non-parameter constructor");
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //放入Fragment的列表
        mFragmentList = new ArrayList<>();
        // The list holds a single page, created for the type key "task_type_3".
        mFragmentList.add(TaskSystemItemFragment.newInstance("task_type_3"));
    }

    private void initTipView(View view) {
        mTipViewRy = view.findViewById(R.id.tip_view);
        List<CharSequence> tipList = new ArrayList<>();
        // Each tip is bolded over its whole text with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
        // at either edge would not take the bold style.
        SpannableString spannableString = new SpannableString(getString(R.string.task_new_integral_rule_tips));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipList.add(spannableString);

        SpannableString spannableString1 = new SpannableString(getString(R.string.task_maintenance_period));
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipList.add(spannableString1);
        mTipViewRy.startWithList(tipList);
        mTipViewRy.setOnItemClickListener(new MarqueeView_ry.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Rapid repeated taps are dropped, so the following call runs only once per burst
                // of clicks. mContext is read at click time and is assigned in onActivityCreated.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                ComponentUtils.a(mContext, IntegralRuleActivity.class);
            }
        });
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(View view) {
        // 初始化Fragment列表
        initFragment();
        initTipView(view);
        mTabTitles = this.getActivity().getResources().getStringArray(R.array.task_system_type_item_array);
        mNoScrollViewPager = view.findViewById(R.id.task_system_vp);

        // The adapter gets mFragmentList itself, and the child FragmentManager ties the pages to
        // this fragment's lifecycle.
        mNoScrollViewPager.setAdapter(new TaskSystemPagerAdapter(getChildFragmentManager(), mFragmentList));
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not destroy their views.
        mNoScrollViewPager.setOffscreenPageLimit(3);

        mViewPagerIndicatorRy = view.findViewById(R.id.task_system_vpi);
        mViewPagerIndicatorRy.setTabItemTitles(Arrays.asList(mTabTitles));
        mViewPagerIndicatorRy.setVisibleTabCount(mTabTitles.length);
        // Binds the indicator to the pager with tab 0 selected first.
        mViewPagerIndicatorRy.setViewPager(mNoScrollViewPager, 0);
        // 视图选择监听
        mViewPagerIndicatorRy.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Only selecting the tab at index 2 is recorded in StateUtil; other selections
                // leave the saved tab index unchanged.
                if (position == 2) {
                    StateUtil.setTaskTabIndex(2);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * 用于绑定初始化配置
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned only here, after onCreateView has already run initView, so initView itself must
        // not depend on mContext.
        mContext = getActivity();
        // Registered here and unregistered only in onDestroy, so both onEvent handlers keep
        // receiving events between onPause and onDestroy as well.
        EventBus.getDefault().register(this);
        // Together with the isFirst check in onResume, this makes startTask(2) the only task
        // request made on first display.
        startWork();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the tabs and pager binding are rebuilt with tab 0 selected
        // again. The last badge stored in pagerIndex and messageNumber is then reapplied.
        mViewPagerIndicatorRy.setTabItemTitles(Arrays.asList(mTabTitles));
        mViewPagerIndicatorRy.setViewPager(mNoScrollViewPager, 0);
        mViewPagerIndicatorRy.initTriangle();
        mViewPagerIndicatorRy.setHasMessage(pagerIndex, messageNumber);
    }

    /**
     * 复用已创建的根视图，仅首次创建时初始化
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment", container);
        // On later calls the cached view may still be attached to its old container. A View can
        // have only one parent, so it is detached before being returned.
        if (mRootView != null) {
            // 移除Parent View
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_task_system_ry, container, false);
            // initView therefore runs once per fragment instance, not once per view creation.
            initView(mRootView);
        }
        View rootView = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(final TaskSystemUntreatedEvent event) {
        if (event == null) {
            return;
        }
        // runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
        // queues it. When queued, the Runnable runs after this lock has been released.
        synchronized (LOCK) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pagerIndex = event.getmPagerIndex(); // 视图索引
                    messageNumber = event.getmMessageNumber(); // 消息数量
                    mViewPagerIndicatorRy.setHasMessage(pagerIndex, messageNumber);
                    // Posted only after this tab's badge is set, so the indicator's
                    // getAllMessageNumber value is read after the update.
                    EventBus.getDefault().post(new HomeUntreatedEvent(1, mViewPagerIndicatorRy.getAllMessageNumber()));
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Each return path below closes this with fragmentSessionResumeEnd, so any new early
        // return needs the same call.
        NBSFragmentSession.fragmentSessionResumeBegin(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
        super.onResume();
        // The first resume follows the startWork call made in onActivityCreated, so only the flag
        // is cleared before returning.
        if (this.isFirst) {
            isFirst = false;
            NBSFragmentSession.fragmentSessionResumeEnd(TaskSystemFragment.class.getName(),
                    "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
            return;
        }
        // Later resumes always request index 0. They also request the saved tab index when it is
        // non-zero and StateUtil's home tab index is 1; for example, saved tab 2 with home tab 1
        // gives startTask(0) and then startTask(2).
        TaskStatusPostUtil.startTask(0);
        int tabIndex = StateUtil.getTaskTabIndex();
        if (tabIndex == 0) {
            NBSFragmentSession.fragmentSessionResumeEnd(TaskSystemFragment.class.getName(),
                    "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
            return;
        }
        if (StateUtil.getHomeTabIndex() == 1) {
            TaskStatusPostUtil.startTask(tabIndex);
        }
        NBSFragmentSession.fragmentSessionResumeEnd(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TaskSystemFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 处理Event事件
     */
    @Subscribe
    public void onEvent(final TaskSystemEvent event) {
        if (event == null) {
            return;
        }
        // Switches to the UI thread because EventBus's default thread mode runs subscribers on
        // whichever thread posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 201 calls updateView on every page and type 101 calls isShowEmptyView; any
                // other type is ignored, and null list entries are skipped.
                if (event.getmMessageType() == 201) { // 刷新页面
                    for (TaskSystemItemFragment taskSystemItemFragment : mFragmentList) {
                        if (taskSystemItemFragment != null) {
                            taskSystemItemFragment.updateView();
                        }
                    }
                } else if (event.getmMessageType() == 101) { // 刷新空视图显示
                    for (TaskSystemItemFragment taskSystemItemFragment : mFragmentList) {
                        if (taskSystemItemFragment != null) {
                            taskSystemItemFragment.isShowEmptyView();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void startWork() {
        // Requests index 2 from TaskStatusPostUtil; onActivityCreated is the only caller in this
        // class.
        TaskStatusPostUtil.startTask(2);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports that this fragment did not consume the back press.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the NBS
        // timing covers the base class's work.
        NBSTraceEngine.startTracingInFragment(TaskSystemFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TaskSystemFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TaskSystemFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session start is recorded before super.onStart and the start-end mark after it,
        // which brackets the base class's work.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TaskSystemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemFragment");
    }
}
