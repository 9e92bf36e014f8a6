/*
 * Searches a project's locally stored issues by keyword and keeps a list of past keywords that can
 * itself be filtered. Typing refills that keyword list. A search started from the search action,
 * the title-bar menu or a tapped keyword saves the keyword, resets paging and loads the first page
 * from IssueDao. Load-more pulls fetch later pages. The shared fields searchStr and pageIndex
 * drive every query, and an IssueRefreshEvent received over EventBus reloads from page 0. init
 * must run after initView because it fills views that initView looks up.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.IssueItem;
import com.hihonor.crowdtestsdk.history.adapter.BetaIssueListAdapter;
import com.hihonor.crowdtestsdk.history.adapter.SearchHistoryAdapter;
import com.hihonor.crowdtestsdk.history.dao.IssueDao;
import com.hihonor.crowdtestsdk.history.dao.IssueSearchHistoryDao;
import com.hihonor.crowdtestsdk.history.vo.IssueRefreshEvent;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.hihonor.crowdtestsdk.widgets.searchView.ICallBack;
import com.hihonor.crowdtestsdk.widgets.searchView.ITextChangeCallBack;
import com.hihonor.crowdtestsdk.widgets.searchView.SearchListView_ry;
import com.hihonor.crowdtestsdk.widgets.searchView.SearchView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IssueSearchActivity extends BaseActivity {
    public PullToRefreshLayout_ry mAllIssueListLayout;
    public PullableListView_ry mAllIssueListView;
    public RelativeLayout emptyView;
    public String projectId;// 接口调用参数
    /**
     * Index of the next page to query; it is reset to 0 by each new search or refresh and advanced
     * only when a page returns items.
     */
    public int pageIndex = 0;
    public List<IssueItem> issueItemList = new ArrayList<>();
    public BetaIssueListAdapter adapter;
    public SearchView searchView;
    public TextView tv_clear;
    public SearchListView_ry historyListView;
    public BaseAdapter historyAdapter;
    public List<String> histories = new ArrayList<>();
    public RelativeLayout titleBarBackLayout;
    public RelativeLayout titleBarMenuLayout;
    /**
     * Current keyword, updated on every text change and on a history tap; actionSearch and every
     * page query read it.
     */
    public String searchStr = "";
    public String lastSearchStr = "";
    public ScrollView searchHistoryLayout;
    public FrameLayout dataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_issue_search_ry);
        EventBus.getDefault().register(this);
        initView();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mAllIssueListLayout = (PullToRefreshLayout_ry) findViewById(R.id.history_all_issue_list_layout);
        mAllIssueListView = (PullableListView_ry) findViewById(R.id.history_all_issue_list_view);
        emptyView = (RelativeLayout) findViewById(R.id.history_empty_layout);
        // Set to LOAD_ONLY; the onRefresh callback below is empty and only onLoadMore does any
        // work.
        mAllIssueListView.setMode(Mode.LOAD_ONLY);
        mAllIssueListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
            }

            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                emptyView.setVisibility(View.GONE);
                // The query runs on this thread, so loading is marked finished right after it
                // returns, and getIssueListFromLocal shows its own toast when no more items come
                // back.
                getIssueListFromLocal();
                mAllIssueListLayout.loadMoreFinish(0);
            }
        });
        // issueItemList is only cleared and appended, never reassigned, and each change is
        // followed by updateIssueListView.
        adapter = new BetaIssueListAdapter(this, issueItemList);
        mAllIssueListView.setAdapter(adapter);
        searchView = findViewById(R.id.search_view);
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                actionSearch();
            }
        });
        searchView.addTextChangedListener(new ITextChangeCallBack() {
            @Override
            public void SearchAciton(String str) {
                // Each text change refills the keyword list, with every saved keyword when the box
                // is empty and otherwise those matching the typed text, and hides the result views
                // until a search runs.
                searchStr = str;
                histories.clear();
                if (TextUtils.isEmpty(searchStr)) {
                    histories.addAll(new IssueSearchHistoryDao().selectAll());
                } else {
                    histories.addAll(new IssueSearchHistoryDao().selectAllForKeyWord(searchStr));
                }
                dataLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                // The keyword panel and clear button appear only when at least one keyword was
                // found.
                searchHistoryLayout.setVisibility(histories != null && !histories.isEmpty() ? View.VISIBLE : View.GONE);
                tv_clear.setVisibility(histories != null && !histories.isEmpty() ? View.VISIBLE : View.GONE);
                historyAdapter.notifyDataSetChanged();
            }
        });
        // The callbacks registered above read tv_clear, searchHistoryLayout and dataLayout when
        // they fire, so these fields must be assigned before any text change or click.
        tv_clear = findViewById(R.id.tv_clear);
        // Starts INVISIBLE; init later sets it to VISIBLE or GONE depending on whether saved
        // keywords exist.
        tv_clear.setVisibility(View.INVISIBLE);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Removes every saved keyword and hides the panel; the in-memory histories list is
                // refilled from the DAO on the next text change.
                new IssueSearchHistoryDao().deleteAll();
                searchHistoryLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        searchHistoryLayout = findViewById(R.id.search_history_layout);
        dataLayout = findViewById(R.id.data_layout);
        historyListView = findViewById(R.id.history_listView);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String selectStr = (String) parent.getItemAtPosition(position);
                // searchStr is set directly, so actionSearch sees the tapped keyword without
                // waiting for a text-change callback.
                searchStr = selectStr;
                searchView.setSearchText(searchStr);
                actionSearch();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        titleBarBackLayout = (RelativeLayout) findViewById(R.id.title_bar_back_layout);
        titleBarBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBarMenuLayout = (RelativeLayout) findViewById(R.id.title_bar_menu_layout);
        titleBarMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The menu button starts the same search as the search action.
                actionSearch();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Uses views found in initView, so it must run after it. With no projectId it returns before
     * creating historyAdapter and leaves the initial layout unchanged.
     */
    public void init() {
        projectId = getIntent().getStringExtra("projectId");
        if (TextUtils.isEmpty(projectId)) {
            return;
        }
        histories.clear();
        histories.addAll(new IssueSearchHistoryDao().selectAll());
        historyAdapter = new SearchHistoryAdapter(this, histories);
        historyListView.setAdapter(historyAdapter);
        dataLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        tv_clear.setVisibility(histories != null && !histories.isEmpty() ? View.VISIBLE : View.GONE);
        searchHistoryLayout.setVisibility(histories != null && !histories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /*
     * 刷新请求结果回馈
     */
    @Subscribe
    public void onEvent(final IssueRefreshEvent event) {
        if (event == null) {
            return;
        }
        // The event arrives on the posting thread, so list and view updates are moved onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 201: refresh succeeded, 101: refresh failed
                if (event.getmMessageType() == 201) {
                    refreshSucceed();
                } else if (event.getmMessageType() == 101) {
                    // On failure the current results are kept and only the empty view is updated
                    // to match them.
                    isShowEmptyView();
                }
            }
        });

    }

    private void refreshSucceed() {
        pageIndex = 0;
        getIssueListFromLocal();
    }

    /**
     * 從數據庫中獲取issue列表
     */
    private void getIssueListFromLocal() {
        // Example: a search for "crash" at pageIndex 0 that gets 5 hits clears the list, adds the
        // 5 items and sets pageIndex to 1. A later load-more then asks for page 1, and if that
        // returns nothing the list stays as it is and a no-more toast appears.
        List<IssueItem> issueItems = new IssueDao().selectForKeyWord(projectId, pageIndex, searchStr);
        if (issueItems == null || issueItems.isEmpty()) {
            // An empty first page clears old results and shows the empty view, while an empty
            // later page keeps what is already shown.
            if (pageIndex > 0) {
                Toast.makeText(this, R.string.drop_down_list_footer_no_more_text, Toast.LENGTH_SHORT).show();
            } else {
                issueItemList.clear();
                updateIssueListView();
                isShowEmptyView();
            }
        } else {
            // pageIndex rises only after a non-empty page, so an empty load-more asks for the same
            // page again next time.
            if (pageIndex == 0) {
                issueItemList.clear();
            }
            pageIndex++;
            issueItemList.addAll(issueItems);
            updateIssueListView();
            isShowEmptyView();
        }
    }

    private void updateIssueListView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void isShowEmptyView() {
        if (issueItemList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void actionSearch() {
        // A blank keyword is rejected with a toast, and nothing is saved or queried.
        if (TextUtils.isEmpty(searchStr)) {
            Toast.makeText(this, R.string.search_view_no_text, Toast.LENGTH_SHORT).show();
        } else {
            IssueSearchHistoryDao searchHistoryDao = new IssueSearchHistoryDao();
            // The keyword is saved before querying, so it enters the history even when it matches
            // no issues.
            searchHistoryDao.insert(searchStr);
            pageIndex = 0;
            // Setting pageIndex to 0 and clearing the list starts a fresh result set before the
            // first page loads.
            issueItemList.clear();
            // Swaps the keyword panel for the result area.
            dataLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            searchHistoryLayout.setVisibility(View.GONE);
            getIssueListFromLocal();
        }
    }
}
