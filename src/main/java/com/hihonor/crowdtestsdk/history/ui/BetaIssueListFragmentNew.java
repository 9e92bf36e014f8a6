/*
 * Shows one project's issues as a paged list, filled first from the local IssueDao store and then
 * brought up to date from the network. onActivityCreated calls startWork, which shows the stored
 * first page or, if nothing is stored, shows the loading view and starts a fetch.
 * onIssueListRefresh saves the fetched issues and posts a sticky IssueEvent, 201 on success and
 * 101 on failure. onEvent then re-reads the current page on the main thread and switches between
 * the loading, empty and content layouts. A static isRun flag, shared by every instance, makes a
 * new fetch return early while another is still running.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.history.adapter.BetaIssueListAdapterNew;
import com.hihonor.crowdtestsdk.history.dao.IssueDao;
import com.hihonor.crowdtestsdk.history.vo.IssueEntity;
import com.hihonor.crowdtestsdk.history.vo.IssueEvent;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshEvent;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemApi;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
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

@NBSInstrumented
public class BetaIssueListFragmentNew extends BaseFragment {
    /**
     * Guards the static isRun flag. Being static, it is shared by every instance of this fragment,
     * including the pending list and the full list.
     */
    public static final Object LOCK = new Object();

    /**
     * Set true when onIssueListRefresh starts a request, and set false again by its success or
     * failure callback.
     */
    public static boolean isRun;

    public NBSTraceUnit _nbs_trace;

    public View mRootView;

    public EmptyView_ry mEmptyLayouts;

    public LoadingView_ry mLoadingLayout;

    public LinearLayout mContentLayout;

    public Activity mContext;

    public String projectId;

    /**
     * When true, startWork and later onResume calls show stored data without fetching. It is also
     * passed to every selectFromRange query.
     */
    public boolean isWaitProcessing = false;

    public PullToRefreshLayout_ry mListLayout;

    public PullableListView_ry mListView;

    public BetaIssueListAdapterNew mBetaIssueListAdapter;

    public List<IssueEntity> mIssueList = new ArrayList<>();

    public Dialog alertCustomizeDialog;

    /**
     * True from a pull-down gesture until onEvent calls refreshFinish. This makes only
     * gesture-started fetches end the pull animation or show the failure toast.
     */
    public boolean isRefresh = false;

    /**
     * True from a pull-up gesture until getIssueListFromLocal calls loadMoreFinish.
     */
    public boolean isLoadMore = false;

    /**
     * Skips the fetch on the first onResume, because onActivityCreated has already run startWork
     * just before it.
     */
    public boolean isFirst = true;

    /**
     * Zero-based page passed to selectFromRange. Load-more increments it, pull-down resets it to
     * 0, and an empty load-more result steps it back by one.
     */
    public int mPageIndex = 0;

    public IssueDao mIssueDao;

    public static boolean isRun() {
        synchronized (LOCK) {
            return isRun;
        }
    }

    public static void setRun(boolean run) {
        synchronized (LOCK) {
            isRun = run;
        }
    }

    /**
     * Stores both values under the same bundle keys that onCreate reads back. Fragment arguments
     * are restored by the framework when the fragment is recreated.
     */
    public static Fragment newInstance(String projectId, boolean isWaitProcessing) {
        Fragment fragment = new BetaIssueListFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putBoolean("isWaitProcessing", isWaitProcessing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // If an issue detail dialog is open, it is closed now and reopened for the adapter's last
        // position 300 ms later on the main handler. A second configuration change within the
        // fast-double-click window returns before this check.
        if (mBetaIssueListAdapter != null && mBetaIssueListAdapter.isShowIssueDetailDialog()) {
            mBetaIssueListAdapter.closeIssueDetailDialog();
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = mBetaIssueListAdapter.getLastPosition();
                    mBetaIssueListAdapter.showIssueDetailDialog(position);
                }
            }, 300);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(BetaIssueListFragmentNew.class.getName());
        super.onCreate(savedInstanceState);

        // Subscribes to IssueEvent and IssueRefreshEvent. onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Without arguments, projectId, isWaitProcessing and mIssueDao keep their defaults.
        // newInstance always supplies arguments.
        if (bundle == null) {
            NBSFragmentSession.fragmentOnCreateEnd(BetaIssueListFragmentNew.class.getName());
            return;
        }
        projectId = bundle.getString("projectId");
        isWaitProcessing = bundle.getBoolean("isWaitProcessing");

        mIssueDao = new IssueDao();
        NBSFragmentSession.fragmentOnCreateEnd(BetaIssueListFragmentNew.class.getName());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew", container);
        // The root view is kept across view recreation. It must be detached from its old parent
        // before it can be returned into a new container, and initView runs only on the first
        // inflate.
        if (mRootView != null) {
            // 避免初始化多次
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater
                    .inflate(R.layout.fragment_history_beta_issue_list_ry, container, false);
            initView(mRootView);
        }
        View view = mRootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
        return view;
    }

    @Override
    public void initView(View rootView) {
        // Lookups use mRootView rather than the parameter. They are the same object when called
        // from onCreateView.
        mContentLayout = mRootView.findViewById(R.id.content_layout);
        mLoadingLayout = mRootView.findViewById(R.id.loading_layout);
        mEmptyLayouts = mRootView.findViewById(R.id.empty_layout);
        mEmptyLayouts.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onEmptyLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mListLayout = mRootView.findViewById(R.id.list_layout);
        mListView = mRootView.findViewById(R.id.list_view);
        // 设置刷新模式
        mListView.setMode(Mode.BOTH);
        // 设置下拉刷新和上拉加载监听
        mListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                // Load-more reads only the next locally stored page and never hits the network.
                isLoadMore = true;
                mPageIndex++;
                onIssueListLoadMore();
            }

            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                // Pull-down goes back to page 0 and fetches. The pull animation is ended later in
                // onEvent once the result event arrives.
                isRefresh = true;
                mPageIndex = 0;
                onIssueListRefresh();
            }
        });

        // With no activity the adapter is never created, so the list view has no adapter.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An attachPath extra on the host activity's intent picks the adapter constructor that
        // also takes that path.
        String attachPath = activity.getIntent().getStringExtra("attachPath");
        if (attachPath != null) {
            mBetaIssueListAdapter = new BetaIssueListAdapterNew(getActivity(), attachPath, mIssueList);
        } else {
            mBetaIssueListAdapter = new BetaIssueListAdapterNew(getActivity(), mIssueList);
        }
        mListView.setAdapter(mBetaIssueListAdapter);
    }

    public void onEmptyLayoutClick() {
        refresh();
    }

    @Override
    public void startWork() {
        // Reads the page at mPageIndex, which is 0 on the first call, from the database.
        List<IssueEntity> localIssueList = mIssueDao.selectFromRange(projectId, isWaitProcessing, mPageIndex);
        if (localIssueList == null || localIssueList.isEmpty()) {
            // 数据库里也没有数据, 从网络获取
            refresh();
            return;
        }

        // Stored rows are shown at once; the network fetch below updates them afterwards.
        mIssueList.clear();
        mIssueList.addAll(localIssueList);
        mBetaIssueListAdapter.notifyDataSetChanged();
        showContentLayout();
        isShowEmptyView();
        if (isWaitProcessing) {
            // 待处理列表不需要手动获取网络数据
            return;
        }

        // 优先显示数据库数据, 之后从网络刷新数据
        onIssueListRefresh();
    }

    /**
     * The loading, empty and content layouts are shown one at a time. All three setters do nothing
     * until initView has found the views.
     */
    public void showLoadingLayout() {
        if (mEmptyLayouts == null || mLoadingLayout == null || mContentLayout == null) {
            return;
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setLoadTip(R.string.text_is_loading);
        mEmptyLayouts.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
    }

    private void showContentLayout() {
        if (mEmptyLayouts == null || mLoadingLayout == null || mContentLayout == null) {
            return;
        }
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyLayouts.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
    }

    public void showEmptyLayout() {
        if (mEmptyLayouts == null || mLoadingLayout == null || mContentLayout == null) {
            return;
        }
        mEmptyLayouts.setVisibility(View.VISIBLE);
        mEmptyLayouts.setEmptyTextTip(R.string.empty_data);
        mEmptyLayouts.setEmptyImageTip(R.drawable.icon_no_data);
        mLoadingLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the empty layout only when the list has no items; otherwise it leaves whichever
     * layout is showing.
     */
    public void isShowEmptyView() {
        if (!mIssueList.isEmpty()) {
            return;
        }
        showEmptyLayout();
    }

    /**
     * The loading layout stays up until onEvent handles the fetch result and swaps it out.
     */
    public void refresh() {
        showLoadingLayout();
        onIssueListRefresh();
    }

    private void getIssueListFromLocal() {
        L.d("BETACLUB_SDK_ALL",
                "[BetaIssueListFragment.getIssueListFromLocal]start");
        IssueDao issueDao = new IssueDao();
        List<IssueEntity> localIssueList = issueDao.selectFromRange(projectId, isWaitProcessing, mPageIndex);
        // Example: a load-more to page 2 that returns nothing ends the load-more animation, steps
        // mPageIndex back to 1 and shows the "no more" toast. An empty page 0 falls back to a
        // network refresh instead.
        if (localIssueList == null || localIssueList.isEmpty()) {
            if (mPageIndex > 0) {
                if (isLoadMore) {
                    mListLayout.loadMoreFinish(0);
                    isLoadMore = false;
                    mPageIndex--;
                }
                ToastUtils.b(mContext,
                        mContext.getString(R.string.drop_down_list_footer_no_more_text));
            } else {
                refresh();
            }
            L.d("BETACLUB_SDK_ALL",
                    "[BetaIssueListFragment.getIssueListFromLocal]localIssueList empty");
            return;
        }

        if (isLoadMore) {
            mListLayout.loadMoreFinish(0);
            isLoadMore = false;
        }
        L.d("BETACLUB_SDK_ALL",
                "[BetaIssueListFragment.getIssueListFromLocal]listItem size:"
                        + localIssueList.size());
        // Page 0 replaces the list; later pages are appended to what is already shown.
        if (mPageIndex == 0) {
            mIssueList.clear();
        }
        mIssueList.addAll(localIssueList);
        mBetaIssueListAdapter.notifyDataSetChanged();
        showContentLayout();
        isShowEmptyView();
        L.d("BETACLUB_SDK_ALL",
                "[BetaIssueListFragment.getIssueListFromLocal]end");
    }

    private void onIssueListLoadMore() {
        getIssueListFromLocal();
    }

    public void onIssueListRefresh() {
        // isRun() and setRun(true) are two separate locked calls. A call that finds a fetch
        // already running returns without doing anything.
        if (!isRun()) {
            setRun(true);
        } else {
            return;
        }
        // Each fetch gets its own queue manager, which the callbacks capture and clear when done.
        ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        // GET request whose URL is built from getIssueListUrl with the project id and the DAO's
        // last-updated date for that project. The response is parsed as a List of IssueEntity
        // through the TypeToken.
        RunnableParams runnableParams = new RunnableParams.Builder()
                .get(String.format(HttpTaskSystemApi.getIssueListUrl, projectId,
                        mIssueDao.getLastUpdatedDate(projectId)))
                .list(new TypeToken<List<IssueEntity>>() {
                }.getType()).onResult(new OnResult<List<IssueEntity>>() {
                    @Override
                    public void handleSuceessResult(List<IssueEntity> issues) {
                        setRun(false);
                        // Rows are inserted before the event is posted, so the database re-read in
                        // onEvent already sees them.
                        mIssueDao.insertAll(issues);
                        EventBus.getDefault()
                                .postSticky(new IssueEvent(201));
                        mThreadQueueManager.clear();
                    }

                    @Override
                    public void handleFailResult(String msg) {
                        setRun(false);
                        EventBus.getDefault().postSticky(new IssueEvent(101));
                        mThreadQueueManager.clear();
                    }
                }).build();

        mThreadQueueManager.next(new CommonRunnable(runnableParams));
        mThreadQueueManager.execute();
    }

    private void dismissCancelNetworkRequest() {
        if (alertCustomizeDialog != null && alertCustomizeDialog.isShowing()) {
            alertCustomizeDialog.dismiss();
            alertCustomizeDialog = null;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
        super.onResume();
        // The first resume is skipped because startWork has already loaded data.
        if (isFirst) {
            isFirst = false;
            NBSFragmentSession.fragmentSessionResumeEnd(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
            return;
        }
        // 待处理列表不需要手动获取网络数据
        if (isWaitProcessing) {
            NBSFragmentSession.fragmentSessionResumeEnd(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
            return;
        }
        // Every later resume of the non-pending list fetches again. isRun turns the call into a
        // no-op if a fetch is still running.
        onIssueListRefresh();
        NBSFragmentSession.fragmentSessionResumeEnd(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
    }

    /**
     * fragment隐藏或者显示的时候会回调此方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BetaIssueListFragmentNew.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 接收到消息后处理
     */
    @Subscribe
    public void onEvent(IssueEvent event) {
        // The fetch callbacks may run off the main thread, so all view work is posted to the main
        // handler.
        if (event == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // 201 ends a pull-down refresh as a success. Any other code ends it with status 1
                // and shows a failure toast.
                if (event.getmMessageType() == 201) {
                    if (isRefresh) {
                        mListLayout.refreshFinish(0);
                        isRefresh = false;
                    }
                } else {
                    if (isRefresh) {
                        ToastUtils.b(mContext, R.string.team_get_data_fail);
                        mListLayout.refreshFinish(1);
                        isRefresh = false;
                    }
                }

                // On both outcomes the list is replaced by what selectFromRange returns for the
                // current mPageIndex. A null result leaves the list empty, which brings up the
                // empty layout.
                List<IssueEntity> localIssueList = mIssueDao.selectFromRange(projectId, isWaitProcessing, mPageIndex);
                mIssueList.clear();
                if (localIssueList != null) {
                    mIssueList.addAll(localIssueList);
                    mBetaIssueListAdapter.notifyDataSetChanged();
                }
                showContentLayout();
                isShowEmptyView();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收到消息后处理
     */
    @Subscribe
    public void onEvent(IssueRefreshEvent event) {
        // Starts a fetch without showing the loading layout; onEvent then updates the list when
        // the result arrives.
        if (event == null) {
            return;
        }
        onIssueListRefresh();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BetaIssueListFragmentNew.class.getName(), "com.hihonor.crowdtestsdk.history.ui.BetaIssueListFragmentNew");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set before startWork. The toasts in getIssueListFromLocal and onEvent use
        // it.
        mContext = getActivity();
        startWork();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(BetaIssueListFragmentNew.class.getName(), this);
        super.onPause();
    }
}
