/*
 * Shows a paged list of questions fetched for this device and lets the user pick some to bind. The
 * picks are handed back through an EventBus event and a static issue listener, and then the screen
 * closes. onCreate builds the views, and init then shows the loading view and requests page 1.
 * Pull-to-refresh, load-more and a tap on the empty view all lead to getDataFromWeb, which reads
 * the shared pageIndex and the isRefresh and isLoadMore flags. Its callbacks are posted through
 * MainHandler; they close any pending gesture and then either merge the page into issueItemList or
 * roll pageIndex back.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.utils.UrlUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.http.constants.HttpCommonApi;
import com.hihonor.crowdtestsdk.task.entity.BindQuestionItem;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.ui.adapter.BindQuestionListAdapter;
import com.hihonor.crowdtestsdk.task.util.IssueUtil;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.vo.BindQuestionEvent;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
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

/**
 *
 * 绑定问题
 *
 */
@NBSInstrumented
public class BindQuestionActivity extends BaseActivity {

    /**
     * Sent as the pageSize query parameter on every list request.
     */
    private static final int PAGE_SIZE = 15;

    public NBSTraceUnit _nbs_trace;

    public EmptyView_ry mEmptyLayout;

    public PullToRefreshLayout_ry mDataLayout;

    public PullableListView_ry mListView;

    public LoadingView_ry mLoadingLayout;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public BindQuestionListAdapter mDataAdapter;

    /**
     * 1-based page to request next; refresh resets it to 1 and load-more increments it, both
     * before the request is sent.
     */
    public int pageIndex = 1;

    /**
     * Page in force before the last refresh or load-more, restored if that request fails; for
     * example, load-more from page 2 sets this to 2 and pageIndex to 3, and a failure puts
     * pageIndex back to 2.
     */
    public int oldPageIndex = 1;

    /**
     * Rows handed to the adapter at construction; this field is only cleared and appended, never
     * reassigned.
     */
    public List<BindQuestionItem> issueItemList = new ArrayList<>();

    /**
     * Set when a pull-down gesture starts a request, so the result callback knows to call
     * refreshFinish and then reset it.
     */
    public boolean isRefresh = false;

    /**
     * Set when a pull-up gesture starts a request, so the result callback knows to call
     * loadMoreFinish and then reset it.
     */
    public boolean isLoadMore = false;

    /**
     * Read from the maxNum extra, with 9 as the default, and passed to the adapter through
     * setMaxNum.
     */
    public int mMaxNum = 9;

    /**
     * Size of the last non-empty page received, or 0 when a page came back empty.
     */
    public int lastSize;

    /**
     * Read from the faultCode intent extra, 0 when absent.
     */
    public int faultCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BindQuestionActivity.class.getName());
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise Android throws when
        // the feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bind_question_ry);
        Intent intent = getIntent();
        faultCode = intent.getIntExtra("faultCode", 0);
        mMaxNum = intent.getIntExtra("maxNum", 9);
        // initView must run before init, because init's loading view and the request callbacks use
        // the views and adapter it creates.
        initView();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through onBack, so a press judged too fast by DoubleClickUtil is
        // ignored.
        onBack();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mTitleBarLayout = findViewById(R.id.title_bar_layout);

        mTitleBarLayout.setRightText(getString(R.string.OK));
        mTitleBarLayout.setRightTextLayoutListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // An empty selection only shows a toast and keeps the screen open. Otherwise the
                // picks are posted as an EventBus event and also passed to the static issue
                // listener if one is set. That listener is then cleared, so it is called at most
                // once.
                List<BindQuestionItem> selectedList = mDataAdapter.getSelectedQuesList();
                if (selectedList == null || selectedList.isEmpty()) {
                    ToastUtils.b(BindQuestionActivity.this,
                            R.string.please_select_the_list_of_questions_to_be_associated_with);
                } else {
                    EventBus.getDefault().post(new BindQuestionEvent(selectedList));
                    if (IssueUtil.getOnIssueListener() != null) {
                        IssueUtil.getOnIssueListener().bindIssues(selectedList);
                        IssueUtil.setOnIssueListener(null);
                    }
                    BindQuestionActivity.this.finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setTitle(getString(R.string.related_questions_list));

        mDataLayout = findViewById(R.id.data_layout);
        mListView = findViewById(R.id.history_all_issue_list_view);

        mLoadingLayout = findViewById(R.id.loading_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onEmptyLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Mode.BOTH enables both the pull-down refresh and the pull-up load-more gestures handled
        // below.
        mListView.setMode(Mode.BOTH);
        mDataLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                isRefresh = true;
                // Saves the current page before resetting to 1, so a failed refresh from page 3
                // restores pageIndex to 3.
                oldPageIndex = pageIndex;
                pageIndex = 1;
                onDataRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                isLoadMore = true;
                oldPageIndex = pageIndex;
                pageIndex++;
                onDataLoadMore();
            }
        });

        mDataAdapter = new BindQuestionListAdapter(this, issueItemList);
        mDataAdapter.setMaxNum(mMaxNum);
        mDataAdapter.setOnItemClickListener(new BindQuestionListAdapter.OnItemClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void click(List<BindQuestionItem> itemList) {
                // Relabels and recolors the confirm button with the selection count; for example,
                // 3 picked questions feed 3 into the search_confirm format string. A null or empty
                // selection returns to the plain OK label in white.
                if (itemList == null || itemList.isEmpty()) {
                    mTitleBarLayout.setRightText(getString(R.string.OK));
                    mTitleBarLayout.setRightTextColor(R.color.color_white);
                } else {
                    mTitleBarLayout.setRightText(String.format(BindQuestionActivity.this
                            .getString(R.string.search_confirm), itemList.size()));
                    mTitleBarLayout.setRightTextColor(R.color.cpb_green);
                }
            }
        });
        mListView.setAdapter(mDataAdapter);
    }

    /**
     * 数据初始化
     */
    public void init() {
        // The loading view stays up until the first response replaces it with either the data view
        // or the empty view.
        showLoadingLayout();
        onDataRefresh();
    }

    /**
     * 判断问题集合是否为空
     */
    public void isShowEmptyView() {
        // Only switches to the empty view when no rows are held; a non-empty list leaves the
        // current view as it is.
        if (!issueItemList.isEmpty()) {
            return;
        }

        showEmptyLayout();
    }

    /**
     * 回退
     */
    private void onBack() {
        // Ignores a repeat tap that DoubleClickUtil reports as too fast.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        BindQuestionActivity.this.finish();
    }

    /**
     * 获取数据
     */
    private void onDataRefresh() {
        getDataFromWeb();
    }

    /**
     * 获取数据
     */
    private void onDataLoadMore() {
        getDataFromWeb();
    }

    /**
     * empty_layout被点击
     */
    private void onEmptyLayoutClick() {
        // Restarts from page 1 after the empty view is tapped. isRefresh is not set here, so the
        // callbacks call refreshFinish only if a pull gesture is still pending.
        pageIndex = 1;
        showLoadingLayout();
        onDataRefresh();
    }

    private void getDataFromWeb() {
        // Builds the query from the device serial, the current page and the page size, then runs
        // one GET whose result is typed as a List of BindQuestionItem through the TypeToken.
        HashMap<String, String> map = new HashMap<>();
        //添加sn参数映射
        map.put("sn", OtherUtils.getDeviceSn());
        map.put("currentPage", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(PAGE_SIZE));

        String url = UrlUtil.getParamsUrl(HttpCommonApi.getBindQuesListUrl, map);
        L.i("BetaClub", "[BindQuestionActivity.getDataFromWeb]url: " + url);

        // A new queue is made for every request; the non-empty success path and onFail clear it
        // once the result is handled.
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager.next(new CommonRunnable(new RunnableParams.Builder()
                .get(url)
                .isHasData(true)
                .list(new TypeToken<List<BindQuestionItem>>() {
                }.getType())
                .onResult(new OnResult<List<BindQuestionItem>>() {
                    @Override
                    public void handleFailResult(final String message) {
                        // Posted to MainHandler so view, flag and list changes run on that
                        // handler's thread, not on the request thread.
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                //请求失败，将pageIndex恢复为原值
                                pageIndex = oldPageIndex;
                                if (isRefresh) {
                                    isRefresh = false;
                                    // On this failure path, pending gestures are closed with 1,
                                    // whereas the success path passes 0.
                                    mDataLayout.refreshFinish(1);
                                }

                                if (isLoadMore) {
                                    isLoadMore = false;
                                    mDataLayout.loadMoreFinish(1);
                                }
                                // pageIndex has already been restored above, so the next gesture
                                // starts from the page that last loaded.
                                onFail(message, R.string.team_get_data_fail, mThreadQueueManager);
                            }
                        });
                    }

                    @Override
                    public void handleSuceessResult(final List<BindQuestionItem> result) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if (isRefresh) {
                                    isRefresh = false;
                                    mDataLayout.refreshFinish(0);
                                }

                                if (isLoadMore) {
                                    isLoadMore = false;
                                    mDataLayout.loadMoreFinish(0);
                                }

                                // For an empty result on a later page, only a no-more toast
                                // appears and the held rows stay. On page 1, the rows are cleared
                                // and the empty view is shown.
                                if (result == null || result.isEmpty()) {
                                    lastSize = 0;
                                    // 当不是第一页时，请求到的数据为空时
                                    if (pageIndex > 1) {
                                        ToastUtils.b(BindQuestionActivity.this,
                                                getString(R.string.drop_down_list_footer_no_more_text));
                                    } else {
                                        // 当是第一页时，请求到的数据为空时
                                        issueItemList.clear();
                                        updateIssueListView();
                                        isShowEmptyView();
                                    }

                                    return;
                                }
                                lastSize = result.size();
                                // Page 1 replaces the list and later pages append to it. For
                                // example, a refresh returning 15 rows replaces everything, and a
                                // load-more of page 2 returning 7 rows then leaves 22 held.
                                if (pageIndex == 1) {
                                    issueItemList.clear();
                                }

                                issueItemList.addAll(result);
                                updateIssueListView();
                                // After rows were just added this check finds a non-empty list, so
                                // the data view stays visible.
                                isShowEmptyView();
                                mThreadQueueManager.clear();
                            }
                        });
                    }
                })
                .build()));
        mThreadQueueManager.execute();
    }

    /**
     * 获取网络数据失败
     *
     * @param message            错误信息的罗列
     * @param stringId           标注消息为这个值的id
     * @param mThreadQueueManager 线程消息队列管理器
     */
    private void onFail(String message, int stringId, ThreadQueueManager mThreadQueueManager) {
        // The empty view appears only if no rows are held, so a failed load-more keeps showing the
        // earlier pages.
        isShowEmptyView();
        // The toast combines the given string resource with the server or error message passed in.
        TaskUtil.showFailToast(this, stringId, message);
        mThreadQueueManager.clear();
    }

    /**
     * 显示加载提示。
     */
    public void showLoadingLayout() {
        // Does nothing until all three views have been found, which protects calls made before
        // initView.
        if (mEmptyLayout == null || mLoadingLayout == null || mDataLayout == null) {
            return;
        }
        // Exactly one of the loading, empty and data views is left visible; here it is the loading
        // view.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setLoadTip(R.string.team_the_data_is_being_loaded);
        mEmptyLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空数据提示。
     */
    public void showEmptyLayout() {
        if (mEmptyLayout == null || mLoadingLayout == null || mDataLayout == null) {
            return;
        }
        // Shows the empty view with its no-data text and image, and hides both the loading and
        // data views.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyTextTip(R.string.empty_data_1);
        mEmptyLayout.setEmptyImageTip(R.drawable.icon_no_data);
        mLoadingLayout.setVisibility(View.GONE);
        mDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRestart() {
        // The tracing instrumentation calls wrap the super call so the restart step is timed
        // around it.
        NBSAppInstrumentation.activityRestartBeginIns(BindQuestionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onStart() {
        // Reports the start to the tracing instrumentation before the super call, and marks the
        // end after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(BindQuestionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindQuestionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStop() {
        // Reports the stop to the tracing instrumentation before the super call.
        NBSApplicationStateMonitor.getInstance().activityStopped(BindQuestionActivity.class.getName());
        super.onStop();
    }

    private void updateIssueListView() {
        // Shows the data view and hides the others before notifying the adapter. On the empty
        // page-1 path, isShowEmptyView then swaps the empty view back in.
        mDataLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        // The adapter rereads the mutated issueItemList, so this call must follow every clear or
        // addAll.
        mDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size; the views are kept as they are rather than rebuilt.
        L.i("BetaClub", "[BindQuestionActivity.onConfigurationChanged]newConfig.screenHeightDp:" +
                newConfig.screenHeightDp + ", newConfig.screenWidthDp:" +
                newConfig.screenWidthDp);
    }
}
