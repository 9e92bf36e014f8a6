/*
 * Shows a pull-to-refresh list of system task messages for one task type, read from a local DAO.
 * newInstance stores the type in the arguments and onCreate reads it back. onActivityCreated
 * registers the fragment with EventBus and loads the list from the local store. A pull on the list
 * submits a background runnable. TaskSystemRefreshEvent messages for this type are handled on the
 * UI thread: code 201 reloads the list, and code 101 ends the pending refresh and shows the empty
 * view if there is no data. mTaskSystemList is the list handed to the adapter, and it is only
 * changed in place before notifyDataSetChanged.
 */
package com.hihonor.crowdtestsdk.task.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.ObjectUtil;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.TaskReadEvent;
import com.hihonor.crowdtestsdk.task.entity.event.TaskSystemRefreshEvent;
import com.hihonor.crowdtestsdk.task.model.dao.TaskSystemDao;
import com.hihonor.crowdtestsdk.task.model.runnable.TaskListRefreshGetRunnable;
import com.hihonor.crowdtestsdk.task.ui.adapter.TaskSystemTaskListAdapter;
import com.hihonor.crowdtestsdk.task.util.StateUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统任务消息的查看页
 */
@NBSInstrumented
public class TaskSystemItemFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;

    /**
     * Passed to the adapter in initView and only mutated in place here, with clear and addAll
     * followed by notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    public List<TaskSystemEntity> mTaskSystemList = new ArrayList<>();

    public String mTaskType;

    public EmptyView_ry mEmptyLayout;

    public LoadingView_ry mLoadingLayout;

    public PullToRefreshLayout_ry mTaskListLayout;

    public PullableListView_ry mTaskListView;

    public Context mContext;

    public View mRootView;

    /**
     * 0 means the next local read replaces the list. Each non-empty read increments it. When it is
     * above 0, an empty read shows a "no more" toast instead of clearing the list.
     */
    public int mPageIndex = 0;

    /**
     * Set by onTaskListRefresh and cleared by setRefreshLayoutStatus, so refreshFinish is called
     * only after a pull has started a refresh.
     */
    public boolean isRefresh = false;

    public TaskSystemTaskListAdapter mTaskSystemTaskListAdapter;

    /**
     * 用来获取不同状态的任务列表，不要修改成无参，否则数据获取不了
     *
     * @param taskType getArguments参数
     * @return newInstance出来
     */
    public static TaskSystemItemFragment newInstance(String taskType) {
        TaskSystemItemFragment fragment = new TaskSystemItemFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate, or mTaskType stays null and every refresh
        // event is ignored.
        args.putString("taskType", taskType);
        fragment.setArguments(args);
        // Records tab index 2 in StateUtil as soon as the fragment is built, before it is
        // attached.
        StateUtil.setTaskTabIndex(2);
        return fragment;
    }

    public TaskSystemItemFragment() {
        L.d("BetaClub", "[TaskSystemItemFragment.init]Non-parameter constructor");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment", container);
        // 处理返回时Fragment重建
        if (mRootView != null) {
            // A reused root view may still be attached to the old container, and Android will not
            // add a view that already has a parent, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mRootView);
            }
        } else {
            // Inflation and initView run only the first time, so listeners and the adapter are set
            // once per fragment instance.
            mRootView = inflater.inflate(R.layout.fragment_task_system_item_ry, container, false);
            initView(mRootView);
        }
        View rootView =  mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment");
        return rootView;
    }

    @Override
    public void initView(View root) {
        mLoadingLayout = root.findViewById(R.id.loading_layout);
        mEmptyLayout = root.findViewById(R.id.empty_layout);
        mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TaskSystemItemFragment.this.onEmptyLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTaskListLayout = root.findViewById(R.id.task_list_layout);
        mTaskListView = root.findViewById(R.id.task_list_view);
        // The list view is limited to refresh, although the layout's onLoadMore callback is still
        // wired below.
        mTaskListView.setMode(Mode.REFRESH_ONLY);
        mTaskListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                TaskSystemItemFragment.this.onTaskListRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                TaskSystemItemFragment.this.onTaskListLoadMore();
            }
        });

        mTaskSystemTaskListAdapter = new TaskSystemTaskListAdapter(getActivity(), mTaskSystemList);
        mTaskListView.setAdapter(mTaskSystemTaskListAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Paired with unregister in onDestroy. startWork then gives the first local load with the
        // page index reset.
        EventBus.getDefault().register(this);
        startWork();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TaskSystemItemFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this call throws.
        mTaskType = getArguments().getString("taskType");
        NBSFragmentSession.fragmentOnCreateEnd(TaskSystemItemFragment.class.getName());
    }

    /**
     * 获取任务类型
     *
     * @return mTaskType
     */
    public String getTaskType() {
        return mTaskType;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 用来判断数据是否为空如果为空就显示对应文字
     */
    public void isShowEmptyView() {
        // Only shows the empty view. Hiding it when there is data is left to updateTaskListView,
        // which updateUI calls first.
        if (mTaskSystemList.isEmpty()) {
            showEmptyLayout();
        }
    }

    /**
     * 刷新列表
     */
    private void autoRefresh() {
        // The views are null until initView runs, so the call does nothing before then.
        if (mEmptyLayout == null || mLoadingLayout == null || mTaskListLayout == null) {
            return;
        }
        mTaskListLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mTaskListLayout.autoRefresh();
    }

    /**
     * 更新列表
     */
    private void updateTaskListView() {
        mTaskListLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mTaskSystemTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * 从本地获取任务列表
     */
    private void getTaskListFromLocal() {
        // A failing DAO constructor is logged and the method returns with the list and page index
        // unchanged.
        TaskSystemDao taskSystemDao = null;
        try {
            taskSystemDao = new TaskSystemDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.d("BetaClub", "[TaskSystemItemFragment.getTaskListFromLocal]taskSystemDao: " + taskSystemDao);
        if (ObjectUtil.isEmpty(taskSystemDao)) {
            return;
        }
        // Example: with mPageIndex 0 and 5 rows returned, the list is cleared, holds 5 rows and
        // the index becomes 1. A later call with the index at 1 that returns 5 rows gives 10 rows
        // and index 2.
        List<TaskSystemEntity> tempList = taskSystemDao.selectAll(mTaskType, true);
        if ((tempList != null) && !tempList.isEmpty()) {
            if (mPageIndex == 0) {
                mTaskSystemList.clear();
            }
            mPageIndex++;
            mTaskSystemList.addAll(tempList);
            updateUI();
        } else {
            // An empty later read keeps the current rows and only shows a toast. An empty first
            // read clears the list so updateUI shows the empty view.
            if (mPageIndex > 0) {
                ToastUtils.b(mContext, mContext.getString(R.string.drop_down_list_footer_no_more_text));
            } else {
                mTaskSystemList.clear();
                updateUI();
            }
        }
    }

    @Override
    public void startWork() {
        updateView();
    }

    private void setRefreshLayoutStatus(int status) {
        if (!isRefresh) {
            return;
        }
        // Status 0 comes from updateView and 1 from a type-101 event.
        mTaskListLayout.refreshFinish(status);
        isRefresh = false;
    }

    private void setLoadMoreLayoutStatus(int status) {
        // Called right after the synchronous local read, whether or not that read added rows.
        mTaskListLayout.loadMoreFinish(status);
    }

    @Subscribe
    public void onEvent(TaskReadEvent event) {
        if (event == null) {
            return;
        }
        // A default @Subscribe handler runs on the posting thread, so the view update is moved to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskSystemItemFragment.this.updateUI();
            }
        });
    }

    /**
     * 处理系统任务刷新事件
     *
     * @param event 刷新事件
     */
    @Subscribe
    public void onEvent(final TaskSystemRefreshEvent event) {
        // Events whose task type differs, compared ignoring case, are dropped, so only the
        // fragment for that type reacts.
        if (event == null || TextUtils.isEmpty(mTaskType) || !mTaskType.equalsIgnoreCase(event.getTaskType())) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 201 reloads from the first page. 101 ends the pull refresh and shows the empty
                // view if there are no rows. Any other code does nothing.
                if (event.getMessageType() == 201) {
                    TaskSystemItemFragment.this.updateView();
                } else if (event.getMessageType() == 101) {
                    TaskSystemItemFragment.this.setRefreshLayoutStatus(1);
                    TaskSystemItemFragment.this.isShowEmptyView();
                }
            }
        });
    }

    /**
     * 空数据处理
     */
    private void onEmptyLayoutClick() {
        autoRefresh();
    }

    /**
     * 刷新处理
     */
    public void onTaskListRefresh() {
        isRefresh = true;
        // The fetch runs on the pool. The pull indicator ends only when setRefreshLayoutStatus is
        // called, from updateView or on a 101 event.
        ThreadPoolManager.getInstance().addExecuteTask(new TaskListRefreshGetRunnable(mTaskType));
    }

    /**
     * 适用于进入能够查看更多
     */
    public void onTaskListLoadMore() {
        // Load-more reads the local store on the calling thread, then closes the footer at once.
        getTaskListFromLocal();
        setLoadMoreLayoutStatus(0);
    }

    public void updateView() {
        // Resetting to 0 makes getTaskListFromLocal replace the list instead of appending to it.
        mPageIndex = 0;
        getTaskListFromLocal();
        // On the first load from startWork, isRefresh is false, so this does nothing. After a
        // pull, it closes the refresh header.
        setRefreshLayoutStatus(0);
    }

    private void showLoadingLayout() {
        if (mEmptyLayout == null || mLoadingLayout == null || mTaskListLayout == null) {
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setLoadTip(R.string.loading_task_list);
        mEmptyLayout.setVisibility(View.GONE);
        mTaskListLayout.setVisibility(View.GONE);
    }

    private void showEmptyLayout() {
        if (mEmptyLayout == null || mLoadingLayout == null || mTaskListLayout == null) {
            return;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyTextTip(R.string.empty_task_data);
        mEmptyLayout.setEmptyImageTip(R.drawable.icon_no_data);
        mLoadingLayout.setVisibility(View.GONE);
        mTaskListLayout.setVisibility(View.GONE);
    }

    /**
     * 更新列表、空数据视图和未读数
     */
    private void updateUI() {
        updateTaskListView();
        isShowEmptyView();
        //刷新未读数
        TaskUtil.updateUntreatedMessageView(mTaskType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, to match the register in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TaskSystemItemFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TaskSystemItemFragment.class.getName(), "com.hihonor.crowdtestsdk.task.ui.fragment.TaskSystemItemFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TaskSystemItemFragment.class.getName(), this);
        super.onPause();
    }
}
