/*
 * Shows the paged list of child items for one task entity that an earlier screen left in
 * DataMapUtil under "TaskSystemEntity". onCreate reads that entity, wires up the title bar, detail
 * header, empty and loading views and a pull-to-refresh list, then requests page 1. Every fetch
 * goes through onChildListRefresh. Its background result is posted to the main thread, and the
 * isRefresh and isLoadMore flags send it to getChildListSuccess or getChildListFail. mPageIndex is
 * the page being requested and mLastPageIndex the page to fall back to, so each trigger sets both
 * before calling onChildListRefresh. A ChildListRefreshEvent on the EventBus reloads page 1 while
 * the screen is registered, between onCreate and onDestroy.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.ChildItemEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.event.ChildListRefreshEvent;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.ui.adapter.ChildTaskListAdapter;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.task.widget.MoreDetailView_ry;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 测试规划子项页面
 */
@NBSInstrumented
public class ChildTaskListActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public LinearLayout mContentLayout;

    public LoadingView_ry mLoadingLayout;

    public EmptyView_ry mEmptyLayout;

    /**
     * Filled by initDataChildTask; initViewChildTask and onChildListRefresh both dereference it,
     * so it must be set before either runs.
     */
    public TaskSystemEntity mTaskSystemEntity;

    public PullToRefreshLayout_ry mChildListLayout;

    public PullableListView_ry mChildListView;

    public ChildTaskListAdapter mChildTaskListAdapter;

    public MoreDetailView_ry mMoreDetailViewRy;

    /**
     * Backing list handed to the adapter in initViewChildTask; a fetched page is either cleared
     * into it or appended onto it, then shown through notifyDataSetChanged.
     */
    public List<ChildItemEntity> mChildList = new ArrayList<>();

    /**
     * The pull listener sets this or isRefresh before a fetch, and the result handler clears it;
     * when neither is set (first load, empty-view retry, refresh event) the handlers take their
     * plain branch.
     */
    public boolean isLoadMore = false;

    public boolean isRefresh = false;

    /**
     * Page to restore if the request for mPageIndex fails; e.g. on page 2 a load-more sets this to
     * 2 and mPageIndex to 3, and a failure puts mPageIndex back to 2.
     */
    public int mLastPageIndex = 1;

    public int mPageIndex = 1;

    private void finishUI() {
        finish();
    }

    /**
     * Runs on the main thread via MainHandler. Ends whichever pull gesture started the fetch,
     * passing 1 where the success path passes 0, and rolls mPageIndex back. Only a pull-triggered
     * failure shows a toast; a failed initial or event-driven load just restores the page and
     * reveals the content layout through hideLoadingLayout.
     */
    private void getChildListFail(String result) {
        hideLoadingLayout();

        if (isRefresh) {
            mChildListLayout.refreshFinish(1);
            mPageIndex = mLastPageIndex;
            isRefresh = false;

            TaskUtil.showFailToast(this, R.string.team_get_data_fail,
                    result);
        } else if (isLoadMore) {
            mChildListLayout.loadMoreFinish(1);

            mPageIndex = mLastPageIndex;
            isLoadMore = false;

            TaskUtil.showFailToast(this, R.string.team_get_data_fail,
                    result);
        } else {
            mPageIndex = mLastPageIndex;
        }
    }

    /**
     * A refresh or plain load replaces mChildList with the page, and a load-more appends it. An
     * empty result on refresh or plain load goes to isShowEmptyView, which shows the empty layout
     * only if mChildList is already empty, so an earlier list stays on screen. An empty load-more
     * only toasts that there is no more data, and mPageIndex is not rolled back.
     */
    private void getChildListSuccess(final List<ChildItemEntity> result) {
        hideLoadingLayout();

        if (isRefresh) {
            mChildListLayout.refreshFinish(0);
            if (result == null || result.isEmpty()) {
                isShowEmptyView();
                isRefresh = false;
                return;
            }
            mChildList.clear();
            mChildList.addAll(result);
            updateChildListView();
            isRefresh = false;
        } else if (isLoadMore) {
            mChildListLayout.loadMoreFinish(0);
            if (result == null || result.isEmpty()) {
                ToastUtils.b(this,
                        getString(R.string.drop_down_list_footer_no_more_text));
                isLoadMore = false;
                return;
            }
            mChildList.addAll(result);
            updateChildListView();
            isLoadMore = false;
        } else {
            if (result == null || result.isEmpty()) {
                isShowEmptyView();
                return;
            }
            mChildList.clear();
            mChildList.addAll(result);
            updateChildListView();
        }
    }

    /**
     * Only swaps loading for content; the empty layout's visibility is left as it was.
     */
    private void hideLoadingLayout() {
        if (mLoadingLayout == null || mContentLayout == null) {
            return;
        }

        mLoadingLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The entity comes from DataMapUtil, not from intent extras; the intent check only gates the
     * lookup. A missing entry or a failed cast shows TaskUtil.errorTip and leaves
     * mTaskSystemEntity null.
     */
    private void initDataChildTask() {
        if (getIntent() == null) {
            return;
        }

        try {
            Object obj = DataMapUtil.get("TaskSystemEntity");
            if (obj == null) {
                TaskUtil.errorTip(this);
                return;
            }
            mTaskSystemEntity = (TaskSystemEntity) obj;
        } catch (Exception e) {
            TaskUtil.errorTip(this);
            L.e("BetaClub",
                    "【ChildTaskListActivity.initData】error:" + e.getMessage());
        }
    }

    private void onBack() {
        finishUI();
    }

    /**
     * Like showLoadingLayout and showEmptyLayout, does nothing unless all three views were found
     * in initViewChildTask, and otherwise leaves exactly one of them visible.
     */
    private void showContentLayout() {
        if ((mEmptyLayout == null) || (mLoadingLayout == null) || (mContentLayout
                == null)) {
            return;
        }

        mContentLayout.setVisibility(View.VISIBLE);

        mEmptyLayout.setVisibility(View.GONE);

        mLoadingLayout.setVisibility(View.GONE);
    }

    private void showLoadingLayout() {
        if ((mEmptyLayout == null) || (mLoadingLayout == null) || (mContentLayout
                == null)) {
            return;
        }

        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setLoadTip(R.string.loading_task_list);

        mEmptyLayout.setVisibility(View.GONE);

        mContentLayout.setVisibility(View.GONE);
    }

    /**
     * First load runs with neither pull flag set, so its result goes through the plain branch of
     * the handlers.
     */
    private void startWorkChildTask() {
        mLastPageIndex = 1;
        mPageIndex = 1;
        refresh();
    }

    /**
     * init view
     */
    @SuppressLint({"SetTextI18n"})
    public void initViewChildTask() {
        // Everything sits in one try block, so an exception part way, for example from a null
        // mTaskSystemEntity, leaves the later views unassigned; the null checks in the
        // layout-switching methods then turn them into no-ops.
        try {
            mTitleBarLayout = (FeelingTitleBarLayout_ry) findViewById(R.id.title_bar_layout);
            mTitleBarLayout.setMenuVisibility(false);
            mTitleBarLayout.setBackListener(new View.OnClickListener() {
                /**
                 * 按钮点击响应
                 *
                 * @param v 被点击控件
                 */
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onBack();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Title is the task name passed through StringUtil.substring with a limit of 15.
            mTitleBarLayout.setTitle(StringUtil.substring(mTaskSystemEntity.getTaskName(),
                    15));

            mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
            mMoreDetailViewRy = (MoreDetailView_ry) findViewById(R.id.more_detail_view);
            mMoreDetailViewRy.initData(mTaskSystemEntity);

            mLoadingLayout = (LoadingView_ry) findViewById(R.id.loading_layout);

            mEmptyLayout = (EmptyView_ry) findViewById(R.id.empty_layout);
            mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
                /**
                 * 按钮点击响应
                 *
                 * @param v 被点击控件
                 */
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    onEmptyLayoutClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            mChildListLayout = (PullToRefreshLayout_ry) findViewById(R.id.scene_list_layout);
            mChildListView = (PullableListView_ry) findViewById(R.id.scene_list_view);
            mChildListView.setMode(Mode.BOTH);
            mChildListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {

                /**
                 * 上拉加载
                 *
                 * @param pullRefreshLayout 刷新控件
                 */
                @Override
                public void onLoadMore(PullToRefreshLayout_ry pullRefreshLayout) {
                    // Load-more: remember the current page for rollback, then ask for the next
                    // one, e.g. 1 becomes 2.
                    isLoadMore = true;
                    mLastPageIndex = mPageIndex;
                    mPageIndex += 1;
                    onChildListRefresh();
                }

                /**
                 * 下拉刷新
                 *
                 * @param pullRefreshLayout 刷新控件
                 */
                @Override
                public void onRefresh(PullToRefreshLayout_ry pullRefreshLayout) {
                    // Pull-down: remember the current page, then restart at page 1; unlike
                    // refresh() this does not show the loading layout.
                    isRefresh = true;
                    mLastPageIndex = mPageIndex;
                    mPageIndex = 1;
                    onChildListRefresh();
                }
            });

            mChildTaskListAdapter = new ChildTaskListAdapter(this, mTaskSystemEntity,
                    mChildList);
            mChildListView.setAdapter(mChildTaskListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            L.e("BetaClub", "【ChildTaskListActivity.initViewChildTask】error:"
                    + e.getMessage());
        }
    }

    /**
     * Called on empty results; does nothing while mChildList still holds items.
     */
    public void isShowEmptyView() {
        if (!mChildList.isEmpty()) {
            return;
        }

        showEmptyLayout();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 加载任务列表
     */
    public void onChildListRefresh() {
        // URL is built from the task's special type, its id, a page size of 10 and mPageIndex,
        // read at this moment, so callers must update the page first; sysVersion from the device's
        // full version is then appended as a GET parameter.
        String getChildTaskListUrl =
                String.format(HttpTaskSystemApi.getChildTaskListUrl,
                        mTaskSystemEntity.getSpecialTaskType(),
                        mTaskSystemEntity.getId(),
                        10,
                        mPageIndex);

        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("sysVersion", PhoneInfo.getDeviceFullVersion());
        String url = UrlUtil.getCompleteGETUrl(getChildTaskListUrl, mapParams);
        // A new queue on each call; each callback clears it after posting its result.
        ThreadQueueManager threadQueueManager = new ThreadQueueManager();
        threadQueueManager.next(new CommonRunnable(
                new RunnableParams.Builder().get(url).list(new TypeToken<List<ChildItemEntity>>() {
                }.getType()).isHasData(true)
                        .onResult(new OnResult<List<ChildItemEntity>>() {

                            @Override
                            public void handleFailResult(final String result) {
                                // The result is posted to the main thread because the handlers
                                // touch views and mChildList.
                                MainHandler.getInstance().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        getChildListFail(result);
                                    }
                                });

                                threadQueueManager.clear();
                            }

                            @Override
                            public void handleSuceessResult(final List<ChildItemEntity> result) {
                                MainHandler.getInstance().post(new Runnable() {

                                    @Override
                                    public void run() {
                                        getChildListSuccess(result);
                                    }
                                });

                                threadQueueManager.clear();
                            }
                        }).build()));

        threadQueueManager.execute();
    }

    /**
     * 配置改变
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i("BetaClub",
                "[SplashActivity.onConfigurationChanged]newConfig.screenHeightDp:"
                        + newConfig.screenHeightDp + ", newConfig.screenWidthDp:"
                        + newConfig.screenWidthDp);
    }

    /**
     * Activity创建生命周期，子类重写时必须要调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ChildTaskListActivity.class.getName());
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which Android requires.
        requestWindowFeature(1);
        setContentView(R.layout.activity_task_child_list_ry);

        // Registered before the first load; the matching unregister is in onDestroy, so onEvent
        // can only fire in between.
        EventBus.getDefault().register(this);

        // Order matters: the entity must be loaded before initViewChildTask reads it, and the
        // views must exist before startWorkChildTask toggles the loading layout and fills the
        // adapter.
        initDataChildTask();
        initViewChildTask();
        startWorkChildTask();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Activity销毁生命周期，子类重写时必须要调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry from the empty layout: the same reset to page 1 as the first load, with the loading
     * layout shown again.
     */
    public void onEmptyLayoutClick() {
        mLastPageIndex = 1;
        mPageIndex = 1;
        refresh();
    }

    /**
     * 刷新本页面
     *
     * @param event event
     */
    @Subscribe
    public void onEvent(ChildListRefreshEvent event) {
        // With the default @Subscribe thread mode this runs on the poster's thread, so the reload
        // is moved to the UI thread.
        if (event == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads page 1 without setting isRefresh or showing the loading view, so on
                // success the plain branch replaces the list, and on failure only the page is
                // rolled back, with no toast.
                mLastPageIndex = mPageIndex;
                mPageIndex = 1;
                onChildListRefresh();
            }
        });
    }

    public void refresh() {
        showLoadingLayout();
        onChildListRefresh();
    }

    public void showEmptyLayout() {
        if ((mEmptyLayout == null) || (mLoadingLayout == null) || (mContentLayout
                == null)) {
            return;
        }

        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyTextTip(R.string.empty_task_data);
        mEmptyLayout.setEmptyImageTip(R.drawable.icon_no_data);

        mLoadingLayout.setVisibility(View.GONE);

        mContentLayout.setVisibility(View.GONE);
    }

    /**
     * Content is made visible before the adapter is notified, so a screen showing the loading or
     * empty view switches to the list.
     */
    public void updateChildListView() {
        showContentLayout();
        mChildTaskListAdapter.notifyDataSetChanged();
    }

    @Override
    /**
     * 按键按下
     * @param keyCode 按键
     * @param event 事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChildTaskListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChildTaskListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChildTaskListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChildTaskListActivity.class.getName());
        super.onStop();
    }

}
