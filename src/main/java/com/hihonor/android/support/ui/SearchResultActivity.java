/*
 * Runs a knowledge search for a query from the launching intent, with optional category or
 * offering codes, and lists the hits. A tapped hit opens in WebViewActivity. onCreate reads the
 * extras and fills in a default search base URL in CoreManager when none is set. It then embeds a
 * SearchFragment seeded with the query, builds the list and starts the first search. Each search
 * clears the list and runs a new SearchTask whose results return through viewUpdate. A submit from
 * the fragment replaces q and searches again, and its cancel action closes the page.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.HitItem;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.task.search.SearchTask;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.CustomDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果显示页
 *
 */
@NBSInstrumented
public class SearchResultActivity extends BaseActivity {
    private static final String TAG = "SearchResultActivity";

    /**
     * Query used when reading the intent extras throws.
     */
    private static final String EMPTY_STRING = "";

    /**
     * Intent extra keys shared with callers: "q" holds the query text, "c" a category code and "o"
     * offering codes. ProblemListActivity sets "q" plus one of the other two.
     */
    public static final String QUERY_PARAM_KEY_Q = "q";

    public static final String QUERY_PARAM_KEY_CATEGORY = "c";

    public static final String QUERY_PARAM_KEY_OFFERING_CODES = "o";

    /**
     * Current query text; it is replaced on each submit and passed to every new SearchTask.
     */
    private String q;

    /**
     * The category and offering filters are read once in onCreate and reused for every later
     * search, so a resubmitted query keeps the original scope.
     */
    private String category;

    private String offerings;

    private SearchFragment searchFragment;

    private BaseQuickAdapter<HitItem, BaseViewHolder> searchResultAdapter;

    private LinearLayout noResultLayout;

    private RecyclerView searchResultRecyclerView;

    /**
     * The most recently started search, held so that onDestroy can cancel it.
     */
    private SearchTask searchTask;

    private long startTime;

    /**
     * Empties the list first so old hits do not stay visible while the new query runs. It then
     * starts a SearchTask with the current q, category and offerings; the results land in
     * viewUpdate.
     */
    private void doSearch() {
        searchResultAdapter.setList(new ArrayList<>());
        searchResultAdapter.notifyDataSetChanged();

        searchTask = new SearchTask(this, q, category, offerings);
        searchTask.execute();
    }

    /**
     * Creates the search fragment at most once. The early return stops a second call from
     * replacing the fragment and its listeners.
     */
    private void initSearchViewFragment() {
        // Fragment:容器，
        // SearchView：主控件；

        // 如果不为空直接返回
        if (searchFragment != null) {
            return;
        }

        // 将Fragment和Activity绑定之后，就可以在Activity中用代码添加Fragment了，FragmentManager用于对Fragment进行管理
        FragmentManager fragmentManager = getFragmentManager();

        // 开启事务来添加Fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // SearchView与fragment耦合。创建SearchFragment
        searchFragment = SearchFragment.newInstance(q, true, this);

        // 历史面板显示/隐藏时切换结果列表的可见性
        searchFragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            @Override
            public void hideHostViewOnHistPanelShow() {
                searchResultRecyclerView.setVisibility(View.GONE);
                // The no-result layout is hidden only if it was VISIBLE. The handler below
                // restores only an INVISIBLE layout, so a GONE one stays GONE.
                if (noResultLayout.getVisibility() == View.VISIBLE) {
                    noResultLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                searchResultRecyclerView.setVisibility(View.VISIBLE);
                if (noResultLayout.getVisibility() == View.INVISIBLE) {
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 点击取消按钮
        searchFragment.setCustomCancelOperator(new SearchFragment.CustomCancelOperator() {
            @Override
            public void onSearchCancel() {
                // 关闭搜索结果页面
                finish();
            }
        });

        searchFragment.setSearchSubmitListener(new SearchFragment.SearchSubmitListener() {
            @Override
            public boolean doSearch(String query) {
                // The submitted text becomes the query for this and later searches, and it is
                // written back into the fragment before the search runs.
                q = query;
                if (searchFragment != null) {
                    searchFragment.setQuery(q);
                }
                // The qualified call reaches the activity's doSearch rather than this listener
                // method of the same name.
                SearchResultActivity.this.doSearch();
                return true;
            }
        });

        // 将搜索View内容退到Fragment控件中。
        // 参数说明：容器ID，容器内用于添加的视图，Fragment的一个标志
        fragmentTransaction.replace(R.id.ll_search_area, searchFragment, "search_view");
        // 提交事务,将Fragment添加到Activity中
        fragmentTransaction.commit();
    }

    /**
     * Sets the title and builds the divided list. Its adapter renders each hit's highlighted text
     * in color and opens the hit's article on tap.
     */
    private void initView() {
        // 什么都没有查询出来展示数据
        noResultLayout = findViewById(R.id.no_result_found);

        setTopBarTitle(getString(R.string.support_search_res_title));

        searchResultRecyclerView = findViewById(R.id.rv_search_result_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchResultRecyclerView.setLayoutManager(linearLayoutManager);

        CustomDecoration customDecoration = new CustomDecoration(this,
                LinearLayoutManager.VERTICAL, false);
        customDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.magic_support_color_divider_horizontal));
        searchResultRecyclerView.addItemDecoration(customDecoration);

        searchResultAdapter = new
                BaseQuickAdapter<HitItem, BaseViewHolder>(R.layout.activity_problem_item_list) {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void convert(BaseViewHolder helper, HitItem item) {
                        String title = null;
                        // The highlighted title is used when it contains an <em> mark, otherwise
                        // the highlighted content. In both cases each <em>…</em> pair becomes a
                        // font tag in magic_functional_blue, so "Reset <em>Wi-Fi</em>" shows
                        // "Wi-Fi" in that color.
                        if (item.getHighlightTitle().contains("<em>")) {
                            title = item.getHighlightTitle().replace("<em>", "<font color='"
                                            + SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>")
                                    .replace("</em>", "</font>");
                        } else {
                            title = item.getHighlightContent().replace("<em>", "<font color='"
                                            + SearchResultActivity.this.getColor(R.color.magic_functional_blue) + "'>")
                                    .replace("</em>", "</font>");
                        }
                        helper.setText(R.id.tv_title, Html.fromHtml(title));
                    }
                };

        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions at or beyond the adapter's item count.
            if (position < searchResultAdapter.getItemCount()) {
                HitItem hitItem = searchResultAdapter.getItem(position);
                if (hitItem != null) {
                    Intent intent = new Intent(SearchResultActivity.this,
                            WebViewActivity.class);
                    // The article URL is the base URL string from resources followed by the hit's
                    // id. The page title is the highlighted title flattened to plain text, which
                    // drops its <em> marks.
                    intent.putExtra("url", getString(R.string.support_knowledge_details_base_url) + hitItem.get_id());
                    intent.putExtra("titleName", Html.fromHtml(hitItem.getHighlightTitle()).toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        searchResultRecyclerView.setAdapter(searchResultAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the screen-dependent layout of the main content view after a configuration
        // change.
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));
    }

    /**
     * The extras are read before initSearchViewFragment, which seeds the fragment with q, and
     * before the first doSearch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Log.i(TAG, "SEARCH_RESULT_VIEW_ON_CREATE");
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        // 获取搜索关键字
        try {
            Intent intent = getIntent();
            q = intent.getStringExtra(QUERY_PARAM_KEY_Q);
            category = intent.getStringExtra(QUERY_PARAM_KEY_CATEGORY);
            offerings = intent.getStringExtra(QUERY_PARAM_KEY_OFFERING_CODES);
        } catch (Exception e) {
            Log.e(TAG, "获取待查询参数失败 " + e.getMessage());
            // On failure q falls back to the empty string. category and offerings keep whatever
            // was read before the exception.
            q = EMPTY_STRING;
        }

        // 指定为空时，兜底用默认
        if (CoreManager.searchApiBaseUrl == null) {
            // Only a null base URL is filled in, so a value already set elsewhere is kept.
            CoreManager.searchApiBaseUrl = getString(R.string.support_search_base_url);
        }

        // 初始化搜索栏
        initSearchViewFragment();
        initView();
        // 根据横竖屏处理
        ScreenUtil.updateView(this, findViewById(R.id.main_content_view));

        /* 执行搜索 */
        Log.i(TAG, "SEARCH_START");
        // The first search runs with the query and filters from the intent.
        doSearch();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the task from the latest doSearch is held, so that is the one cancelled, with
        // interruption allowed.
        if (searchTask != null) {
            searchTask.cancel(true);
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
        // BaseActivity hook; toggles the whole result area.
        findViewById(R.id.fl_search_result).setVisibility(visibility);
    }

    @Override
    public void viewUpdate(List data, Class clazz) {
        // Replaces the whole list with the new hits. A null or empty result shows the no-result
        // layout, and the next non-empty result hides it again.
        searchResultAdapter.setList(data);
        searchResultAdapter.notifyDataSetChanged();

        if (data == null || data.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
        } else {
            noResultLayout.setVisibility(View.GONE);
        }
        Log.i(TAG, "SEARCH_FINISH");
    }
}
