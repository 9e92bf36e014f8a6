/*
 * Shows a paged list of knowledge articles for one product category or device, taken from the
 * launching intent, and opens a tapped article in WebViewActivity. onCreate reads the extras,
 * builds the views and requests page 1. Pull-to-refresh resets to page 1, and the adapter's
 * load-more listener advances curPage. Both go through sendFindProblemKnowRequest, which starts a
 * FindDeviceKnowTask or FindProblemKnowTask. Results return through viewUpdate, which reads
 * curPage to decide between replacing and appending rows. When the components config enables
 * search, an embedded SearchFragment sends queries to SearchResultActivity.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.LoadMoreAdapter;
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.AbstractRequestTask;
import com.hihonor.android.support.task.basic.FindDeviceKnowTask;
import com.hihonor.android.support.task.basic.FindProblemKnowTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 问题列表
 */
@NBSInstrumented
public class ProblemListActivity extends BaseActivity {
    private static final String TAG = "ProblemListActivity";

    private RecyclerView mProblemListView;

    private List<ProblemKnowBean> mProblemKnowList = new LinkedList<>();

    /**
     * Copy of every row delivered so far. It is emptied on refresh and on each page-1 result, and
     * each delivered page is appended to it.
     */
    private List<ProblemKnowBean> sourceData = new ArrayList<>();

    private LoadMoreAdapter mProblemAdapter = null;

    private HwProgressBar mProgressBar;

    /**
     * Set when a pull-to-refresh starts, so the next viewUpdate knows to end the refresh state;
     * viewUpdate clears it again.
     */
    private boolean isRefresh = false;

    private HwSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The request in flight or the last one sent. sendFindProblemKnowRequest creates a new one
     * only when this is null or FINISHED, and viewUpdate reads its total page count.
     */
    private AbstractRequestTask task;

    /**
     * 1-based page of the request being sent. onLoadMore increments it, and refresh and onCreate
     * reset it to 1. viewUpdate uses it to choose between replacing and appending rows.
     */
    private int curPage = 1;

    private int totalPage = 0;

    private String productCategoryCode;

    private String productCategoryName;

    /**
     * Intent extra "type". When it equals TYPE_DEVICE, both the list query and the search are
     * scoped to a device; any other value, including null, scopes them to a category.
     */
    private String type;

    public static final String TYPE_DEVICE = "d";

    private SearchFragment searchFragment;

    private LinearLayout noRltTips;

    /**
     * Creates the adapter, wires item taps and automatic load-more, then attaches it to the list.
     * It must run after mProblemListView has been looked up, because it calls setAdapter on it.
     */
    private void initLoadMore() {
        mProblemAdapter = new LoadMoreAdapter();
        mProblemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions at or beyond the current data size.
            if (position < adapter.getData().size()) {
                ProblemKnowBean item = mProblemAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(ProblemListActivity.this, WebViewActivity.class);
                    intent.putExtra("url", item.getUrl());
                    // The knowledge title is passed through Html.fromHtml and flattened to plain
                    // text, so any markup in it does not reach the page title.
                    intent.putExtra("titleName", Html.fromHtml(item.getKnowledgeTitle()).toString());
                    // SINGLE_TOP reuses a WebViewActivity already at the top of the task instead
                    // of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        mProblemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is built, so the new task carries it.
                // For example, after page 1 has loaded, reaching the end of the list requests page
                // 2.
                curPage = curPage + 1;
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(true);
                sendFindProblemKnowRequest();
            }
        });

        // 设置自动加载
        mProblemAdapter.getLoadMoreModule().setAutoLoadMore(true);
        mProblemListView.setAdapter(mProblemAdapter);
    }

    /**
     * Registers the pull-to-refresh callback, sets up the vertical list with dividers, then
     * creates the adapter. It relies on initView having already found mSwipeRefreshLayout.
     */
    private void initProblemListView() {
        // 给刷新控件设置刷新监听器
        mSwipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onRefreshStart() {
                // Load-more is switched off and the paging state is reset before the page-1
                // request is sent. The reply then arrives with curPage at 1, so viewUpdate swaps
                // the list through setList.
                mProblemAdapter.getLoadMoreModule().setEnableLoadMore(false);
                isRefresh = true;

                /* 重置 */
                curPage = 1;
                // The local lists are emptied and the adapter is notified before the new first
                // page is fetched.
                mProblemKnowList.clear();
                sourceData.clear();
                mProblemAdapter.notifyDataSetChanged();

                sendFindProblemKnowRequest();
            }
        });

        mProblemListView = findViewById(R.id.rv_problem_list);
        // 创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mProblemListView.setLayoutManager(linearLayoutManager);

        // 分割线
        CustomDecoration customDecoration = new CustomDecoration(this, LinearLayoutManager.VERTICAL, false);
        customDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.magic_support_color_divider_horizontal));
        mProblemListView.addItemDecoration(customDecoration);

        initLoadMore();
    }

    /**
     * Builds the embedded SearchFragment. While its history panel is open, the list and a visible
     * empty-result hint are hidden. On submit, it opens SearchResultActivity scoped the same way
     * as this list.
     */
    private SearchFragment initSearchViewFragment() {
        SearchFragment searchViewFragment = new SearchFragment(this);
        searchViewFragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            @Override
            public void hideHostViewOnHistPanelShow() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
                // Only a VISIBLE hint is turned INVISIBLE. The matching restore below turns only
                // INVISIBLE back to VISIBLE, so a hint that was GONE stays GONE.
                if (noRltTips.getVisibility() == View.VISIBLE) {
                    noRltTips.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                }
                if (noRltTips.getVisibility() == View.INVISIBLE) {
                    noRltTips.setVisibility(View.VISIBLE);
                }
            }
        });
        searchViewFragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                Intent intent = new Intent(ProblemListActivity.this, SearchResultActivity.class);
                // 搜索参数 q：查询参数，
                // o:只查该机型的问题，
                // c:只查该品类的问题
                intent.putExtra("q", query);
                if (TYPE_DEVICE.equals(type)) {
                    intent.putExtra("o", productCategoryCode);
                } else {
                    intent.putExtra("c", productCategoryCode);
                }
                startActivity(intent);
                // The query box is emptied after the result page is launched, so the field is
                // blank when the user comes back here.
                searchViewFragment.clearQueryText();
                return true;
            }
        });
        return searchViewFragment;
    }

    /**
     * Looks up the views and shows the progress bar until the first viewUpdate hides it. It adds
     * the search fragment only for an enabled "search" entry, then builds the list.
     * mSwipeRefreshLayout must be found before initProblemListView registers its callback.
     */
    private void initView() {
        // 什么都没有查询出来展示数据
        noRltTips = findViewById(R.id.no_result_found);

        setTopBarTitle(productCategoryName);

        // 进度条
        mProgressBar = findViewById(R.id.ota_progressbar);

        // 刷新
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        // 显示进度条
        mProgressBar.setVisibility(View.VISIBLE);

        Map<String, Function> functionMap = CoreManager.getComponentsConfig();
        // containsKey is checked first so that isEnable is not called on the result of get for an
        // absent "search" key.
        if (functionMap.containsKey("search") && functionMap.get("search").isEnable()) {
            searchFragment = initSearchViewFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // replace puts the fragment into ll_search_area_local under the tag "search", removing
            // any fragment already held in that container.
            fragmentTransaction.replace(R.id.ll_search_area_local, searchFragment, "search");
            fragmentTransaction.commit();
        }
        initProblemListView();
    }

    /**
     * 问题列表任务 search from device or product
     *
     */
    private void sendFindProblemKnowRequest() {
        // A new task is created only when none exists or the previous one has FINISHED. A refresh
        // or load-more arriving while one is pending or running starts nothing.
        if (task == null || task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            // 命中知识库
            if (TYPE_DEVICE.equals(type)) {
                // Each request asks for 20 items of page curPage. Type "d" uses
                // FindDeviceKnowTask, and any other type uses FindProblemKnowTask, both with
                // productCategoryCode.
                task = new FindDeviceKnowTask(this, productCategoryCode, 20, true, curPage);
            } else {
                task = new FindProblemKnowTask(this, productCategoryCode, 20, true, curPage);
            }
            task.execute();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the screen-dependent layout of the main content view for the new
        // configuration.
        ScreenUtil.updateView(newConfig, findViewById(R.id.main_content_view));
    }

    /**
     * The extras are read before initView, which uses productCategoryName as the title, and before
     * the first request, which depends on type and productCategoryCode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);

        // 获取传进来的内容
        try {
            Intent intent = getIntent();
            productCategoryCode = intent.getStringExtra("productCategoryCode");
            productCategoryName = intent.getStringExtra("productCategoryName");
            type = intent.getStringExtra("type");
        } catch (Exception e) {
            // Any extra not read stays null. A null type falls through to the FindProblemKnowTask
            // path.
            Log.e("ProblemActivity", "onCreate() Exception : get params from intent error");
        }
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));

        /* 重置 */
        curPage = 1;
        totalPage = 0;
        // Requests page 1; its result arrives in viewUpdate.
        sendFindProblemKnowRequest();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Drops the adapter data and resets paging, then cancels a task that is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /* 清除引用 */
        mProblemAdapter.setList(null);
        mProblemKnowList.clear();

        /* 重置 */
        curPage = 1;
        totalPage = 0;

        // Only a RUNNING task not already cancelled is cancelled, with interruption allowed. A
        // PENDING or FINISHED task is left as it is.
        if (task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void setChildVisibility(int visibility) {
        // BaseActivity hook; toggles the visibility of the whole "problems" container.
        findViewById(R.id.problems).setVisibility(visibility);
    }

    /**
     * Receives one page of results. Null means the request failed: the load-more module is marked
     * failed and the existing rows stay.
     */
    @Override
    public void viewUpdate(List data, Class clazz) {
        // 隐藏进度条
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        // Ends the refresh state started in onRefreshStart. This runs before the null check, so a
        // failed refresh is also closed.
        if (isRefresh) {
            isRefresh = false;
            mSwipeRefreshLayout.B0();
        }

        if (data == null) {
            mProblemAdapter.getLoadMoreModule().loadMoreFail();
            return;
        }

        // Page 1 replaces the adapter data and restarts sourceData; later pages append. For
        // example, page 1 with 20 rows shows 20 rows, then page 2 with 20 rows grows the list to
        // 40.
        if (curPage == 1) {
            mProblemAdapter.setList(data);
            sourceData.clear();
        } else {
            mProblemAdapter.addData(data);
        }
        sourceData.addAll(data);

        // 是否加载更多
        if (data.size() == 0 || (curPage == task.getTotalPage())) {
            mProblemAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mProblemAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // 第一页没有问题时显示空视图
        if (curPage == 1 && data.size() == 0 && noRltTips != null) {
            noRltTips.setVisibility(View.VISIBLE);
        }
    }
}
