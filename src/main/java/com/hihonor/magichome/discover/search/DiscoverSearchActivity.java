/*
 * Runs the discover search screen: a search box, chips for saved history and hot words, and a
 * paged grid of results. A query from the search key, the search button or a chip goes through
 * isSearching, which checks the text; saveHistory then moves the query to the front of a
 * comma-joined history preference and asks the DiscoverSearchViewModel for page 1. Results arrive
 * through LiveData observers: setResultList replaces contentList for page 1 and appends for later
 * pages, and a status string picks which layout is visible. The page field is shared by the
 * request and response paths. A main-looper Handler receives delayed messages from scroll and
 * attach listeners to record card impressions.
 */
package com.hihonor.magichome.discover.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.search.MaxLineFluidLayout;
import cn.dorbebex.qinxuan.utils.EmojiFilter;

import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityDiscoverSearchBinding;
import com.hihonor.magichome.discover.vh.ContentSearchBean;
import com.hihonor.magichome.discover.vh.DiscoverSearchBean;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.operation.Util.OpLog;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.report.ReportManager;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Page state lives in public fields so the listeners, the handler and the restore path below can
 * all reach it. The init methods wire views and observers, and the show methods switch which
 * sections are visible.
 */
@NBSInstrumented
public class DiscoverSearchActivity extends BaseActivity {

    /**
     * Bundle key under which onSaveInstanceState stores lastKeyword and transferDataForReCreate
     * reads it back.
     */
    private static final String KEY1 = "key1";
    /**
     * 搜索历史分隔符
     */
    private static final String SEARCH_ONLY_VALUE = ",";
    private static final int ZERO = 0;
    private static final int CARD_12_SPAN = 12;
    /**
     * Divisor applied to the column system's t() result to get the grid span count.
     */
    private static final int DOUBLE_COLUMN_UNIT = 2;
    /**
     * Delay in milliseconds for every impression message posted to handler.
     */
    private static final int REFRESH_TIME = 200;
    /**
     * Message codes read by handler: 0 records visible cards, and 1 also reports the other cards.
     */
    private static final int MSGWHAT_CARD_IMPRESSION = 0;
    private static final int MSGWHAT_LOADMORE_IMPRESSION = 1;
    public ActivityDiscoverSearchBinding binding;
    public DiscoverSearchViewModel viewModel;

    /**
     * 搜索结果展示
     */
    public DiscoverSearchResultAdapt searchResultAdapt;
    public HwImageView mark;

    /**
     * 搜索框搜索建议的内容
     */
    public String searchSuggestionStr;
    /**
     * 搜索框搜索词
     */
    public EditText editText;
    /**
     * 传递的参数用于重建时获取
     */
    public String lastKeyword;
    /**
     * 初始化页码
     */
    public int page = 1;
    /**
     * 加载更多的
     */
    public final HiRefreshLayoutViewHelper hiRefreshLayoutViewHelper =
        new HiRefreshLayoutViewHelper();
    /**
     * Backing list for the result grid. Page 1 replaces this reference, and later pages append to
     * it in place.
     */
    public List<ContentSearchBean> contentList = new ArrayList<>();

    /**
     * Initial flag handed to CardMoreOnScrollListener. The listener keeps its own boolean copy, so
     * changes it makes are not seen in this field.
     */
    public boolean mExposed = true;
    public boolean isTopLevelPage = true;
    /**
     * Bound to the main looper, so impression reporting touches searchList on the UI thread.
     * Messages arrive REFRESH_TIME after the attach and scroll listeners post them.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Both codes record what is visible in searchList. Code 1, posted when scrolling
            // settles, also calls reportOtherCards. Unknown codes are only logged.
            switch (msg.what) {
                case MSGWHAT_CARD_IMPRESSION: /*待触底费加载的可点击元素曝光*/
                    ReportManager.recordVisibleCards(binding.searchList);
                    break;
                case MSGWHAT_LOADMORE_IMPRESSION: /*可加载更多的卡片曝光*/
                    ReportManager.recordVisibleCards(binding.searchList);
                    ReportManager.reportOtherCards();
                    break;

                default:
                    OpLog.error(TAG, "Handler message error.");
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public void setContentView() {
        // Keeps the generated binding, which every later step uses to reach views, so this must
        // run before any binding field is read.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * 初始化搜索历史搜索框
     * @param history 数据
     */
    public final void initHistory(String history) {
        // With no stored history the history section is hidden. In both branches the hot words are
        // then requested.
        if (StringUtil.isNullOrEmpty(history)) {
            showNoHistory();
        } else {
            showHasHistory(history);
        }
        showHotHistory();
    }

    /**
     * 初始化RecyclerView，采用网格方式
     */
    public final void initSearchResultList() {
        HwColumnSystem screenSystem = RasterizedUI.getInstance().getColumnSystem();
        screenSystem.v(CARD_12_SPAN);
        // For example, a t() value of 8 gives a 4-span grid. The same spanCount goes to the
        // spacing decoration so gaps line up with the columns.
        int spanCount = screenSystem.t() / DOUBLE_COLUMN_UNIT;
        GridLayoutManager mLayout =
            new GridLayoutManager(this, spanCount);
        binding.searchList.setLayoutManager(mLayout);
        GridSpacingItemDecoration mSpacingItemDecoration =
            new GridSpacingItemDecoration(spanCount,
                getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2),
                getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2), true);
        // This is the first decoration on searchList, which is why transferDataForReCreate removes
        // index 0 before calling this method again.
        binding.searchList.addItemDecoration(mSpacingItemDecoration);
        searchResultAdapt = new DiscoverSearchResultAdapt(this);
        binding.searchList.setAdapter(searchResultAdapt);
    }

    /**
     * 加载更多调用的方法
     */
    public final void initLoadMoreListener(String keyword) {
        // Pull-to-refresh is turned off and only load-more is used. The lambda captures keyword,
        // so each new search calls this again; otherwise later pages would be requested for the
        // previous word.
        hiRefreshLayoutViewHelper.setEnableRefresh(false);
        hiRefreshLayoutViewHelper.setOnLoadMoreListener(
            () -> requestLoadMoreData(keyword));
    }

    /**
     * 初始化搜索框控件、加载更多组件和ViewModel
     */
    public final void initHwSearchView() {
        mark = findViewById(R.id.hwsearchview_back_button);
        editText = findViewById(R.id.search_src_text);
        // Attaches the load-more helper to the result container and enables it. ViewModelProvider
        // returns the same ViewModel for the same activity, so calling this method a second time
        // keeps the existing instance.
        hiRefreshLayoutViewHelper.attach(binding.searchResultLayout);
        hiRefreshLayoutViewHelper.setEnableLoadMore(true);
        viewModel =
            new ViewModelProvider(this).get(DiscoverSearchViewModel.class);
    }

    /**
     *  初始化热词，监听热词并展示
     */
    public final void showHotHistory() {
        // The observer is registered before loadHotWords is called, so the loaded list reaches
        // showHotInfo.
        viewModel.getHotWords().observe(this, this::showHotInfo);
        viewModel.loadHotWords();
    }

    /**
     *  初始化history
     */
    public final void showHasHistory(String history) {
        binding.historyLayout.setVisibility(View.VISIBLE);
        binding.hotLayout.setVisibility(View.VISIBLE);
        binding.searchResultLayout.setVisibility(View.GONE);
        // History is one comma-joined string, newest first. For example, "b,a,c" becomes three
        // chips in that order, added to whatever historyTextList already holds.
        String[] split = history.split(SEARCH_ONLY_VALUE);
        for (int i = 0; i < split.length; i++) {
            View childItem =
                View.inflate(this.getBaseContext(),
                    R.layout.choice_home_history_item, null);
            HwButton historyButton = (HwButton) childItem.findViewById(R.id.tv_conent);
            historyButton.setText(split[i]);
            // Held in a local so each click listener searches the word of its own chip.
            String history1 = split[i];
            ViewGroup.MarginLayoutParams marginLayoutParams = new MaxLineFluidLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins of 8dp on top and right and none on left and bottom space the chips inside
            // the fluid layout.
            marginLayoutParams.setMargins(ZERO, UIUtils.dpToPx(this.getBaseContext(), 8),
                UIUtils.dpToPx(this.getBaseContext(), 8), UIUtils.dpToPx(this.getBaseContext(), 0));
            binding.historyTextList.addView(childItem, marginLayoutParams);
            historyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Fills the search view with submit set, then calls isSearching. isSearching
                    // reads editText to validate and save the word and to request page 1.
                    binding.searchView.setQuery(history1, true);
                    isSearching();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     *  展示热词
     */
    public final void showHotInfo(List<String> hotSearchList) {
        // Cleared first so each LiveData emission replaces the hot chips instead of adding to
        // them.
        binding.hotTextList.removeAllViews();
        LogUtil.F(TAG, "hot list size: " + hotSearchList.size());
        for (int i = 0; i < hotSearchList.size(); i++) {
            View childItem =
                View.inflate(this.getBaseContext(), R.layout.choice_home_hot_item, null);
            HwButton historyButton = (HwButton) childItem.findViewById(R.id.tv_conent);
            historyButton.setText(hotSearchList.get(i));
            String history = hotSearchList.get(i);
            ViewGroup.MarginLayoutParams marginLayoutParams = new MaxLineFluidLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(ZERO, UIUtils.dpToPx(this.getBaseContext(), 8),
                UIUtils.dpToPx(this.getBaseContext(), 8), UIUtils.dpToPx(this.getBaseContext(), 0));
            binding.hotTextList.addView(childItem, marginLayoutParams);
            historyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Same flow as a history chip: fill the query, then validate and search
                    // through isSearching.
                    binding.searchView.setQuery(history, true);
                    isSearching();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 没有历史搜索数据的时候
     */
    public final void showNoHistory() {
        // Used at start when no history is saved, so only the hot words section stays visible.
        binding.historyLayout.setVisibility(View.GONE);
        binding.hotLayout.setVisibility(View.VISIBLE);
        binding.searchResultLayout.setVisibility(View.GONE);
    }

    /**
     * 无搜索结果的时候的布局
     */
    public final void showNoSearchResultLayout() {
        // Hides history, hot words and results so only the empty-result view remains.
        binding.noSearchResult.setVisibility(View.VISIBLE);
        binding.historyLayout.setVisibility(View.GONE);
        binding.hotLayout.setVisibility(View.GONE);
        binding.searchResultLayout.setVisibility(View.GONE);
    }

    /**
     * 有搜索结果的时候的布局
     */
    public final void showHasSearchResultLayout() {
        binding.noSearchResult.setVisibility(View.GONE);
        binding.historyLayout.setVisibility(View.GONE);
        binding.hotLayout.setVisibility(View.GONE);
        binding.searchResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 加载更多
     */
    public final void requestLoadMoreData(String keyword) {
        // page is incremented before the request, so the first load-more after a search asks for
        // page 2. setResultList reads the same field to tell later pages from page 1.
        if (null != viewModel) {
            LogUtil.F(TAG, "loadHiFresh getNextPageData page:" + page);
            page++;
            viewModel.search(keyword, page);
        }
    }

    /**
     * 从第一页开始请求搜索数据
     */
    public final void requestSearchData(String keyword) {
        if (null != viewModel) {
            // Resets paging for a new keyword, so the response for this request replaces
            // contentList instead of appending to it.
            page = 1;
            hiRefreshLayoutViewHelper.finishRefresh();
            LogUtil.F(TAG, "getDiscoverData page:" + page);
            viewModel.search(keyword, page);
        }
    }

    /**
     * 改变搜索结果页面
     */
    public final void changeResultPage(String searchResult) {
        // The status string comes from the ViewModel's status LiveData. Anything other than
        // "no_search_result", including an unknown value, shows the result grid.
        switch (searchResult) {
            case "have_search_result":
                showHasSearchResultLayout();
                break;
            case "no_search_result":
                showNoSearchResultLayout();
                break;
            default:
                showHasSearchResultLayout();
                break;
        }
    }

    /**
     * 监听搜索结果状态，切换页面
     */
    public final void initSearchResultDataList() {
        // Each status update goes through updateResultList before the layout changes.
        viewModel.getSearchStatus().observe(this, this::updateResultList);
    }

    public final void updateResultList(String requestRes) {
        // The layout switch is handed to ThreadPoolManager with zero delay instead of being run
        // inline.
        ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                changeResultPage(requestRes);
            }
        }, ZERO);
    }

    public final void initSearchResultData() {
        // Response objects from the ViewModel are sent to setResultList.
        viewModel.getResultLiveData().observe(this, this::setResultList);
    }

    public final void updateSearchResultList() {
        // Used after a page is appended. contentList already holds the new items, so the adapter
        // only needs a refresh.
        searchResultAdapt.notifyDataSetChanged();
    }

    public final void setSearchResultList() {
        // Hands the current contentList reference to the adapter. It is called after page 1
        // replaces that reference.
        searchResultAdapt.setDataList(contentList);
    }

    /**
     * 处理搜索结果数据，第一页替换列表，后续页追加
     */
    public final void setResultList(Object object) {
        try {
            LogUtil.F(TAG, "getResponseEntity success");
            // Anything that is not a DiscoverSearchBean is ignored, apart from the size log below.
            if (object instanceof DiscoverSearchBean) {
                DiscoverSearchBean responseEntity = (DiscoverSearchBean) object;
                int totalPage = responseEntity.getTotalPage();
                LogUtil.o(TAG, "request data: " + page + "/" + totalPage);
                // The list returned by ArrayUtils.copyNonNull, not the response's own list, is
                // what becomes or extends contentList.
                List<ContentSearchBean> responseEntityContentList =
                    ArrayUtils.copyNonNull(responseEntity.getContentList());
                LogUtil.F(TAG, "request data is empty: " + ArrayUtils.isEmptyCollection(responseEntityContentList));
                // page still holds the value set when the request was sent. A value of 1 means a
                // fresh search, so the list is replaced; any other value means the items are
                // appended.
                if (page == 1) {
                    LogUtil.F(TAG, "getRequestStatus status:"
                        + responseEntity.getStatus());
                    LogUtil.F(TAG, "totalPage:" + totalPage);
                    LogUtil.F(TAG, "totalCount:" + responseEntity.getTotalCount());
                    // finishRefresh is called only when the helper's getState() returns 1.
                    if (hiRefreshLayoutViewHelper.getState() == 1) {
                        hiRefreshLayoutViewHelper.finishRefresh();
                    }
                    // Replacing the reference means the adapter must be given the new list, which
                    // setSearchResultList does.
                    contentList = responseEntityContentList;
                    ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSearchResultList();
                        }
                    }, ZERO);
                } else {
                    LogUtil.F(TAG, "page:" + page);
                    LogUtil.F(TAG, "totalPage:" + totalPage);
                    // For example, with totalPage 3, a response for page 4 calls finishLoadMore,
                    // while pages 2 and 3 call finishLoading.
                    if (page > totalPage) {
                        hiRefreshLayoutViewHelper.finishLoadMore();
                    } else {
                        hiRefreshLayoutViewHelper.finishLoading();
                    }
                    // An empty later page adds nothing and skips the adapter refresh, but the
                    // load-more helper has already been finished above.
                    if (ArrayUtils.isNotEmptyList(responseEntityContentList)) {
                        contentList.addAll(responseEntityContentList);
                        ThreadPoolManager.getInstance().executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateSearchResultList();
                            }
                        }, ZERO);
                    }
                }
            }
            LogUtil.F(TAG, "getResponseEntity mDataSource size" + contentList.size());
        } catch (Exception e) {
            LogUtil.u(TAG, "Exception：" + e.getMessage());
        }

    }

    /**
     * 记录发现页搜索历史，支持本地缓存
     */
    public final void saveHistory(String saveHistory) {
        // If the preference is empty, the keyword becomes the whole history. Otherwise
        // updateSearchData moves it to the front.
        String history = PrefManager.getString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY);
        if (StringUtil.isNullOrEmpty(history)) {
            PrefManager.putString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY, saveHistory);
        } else {
            // 每次搜索时，搜索词放在集合的第一个
            updateSearchData(history, saveHistory);
        }
        // After saving, the status observer and the load-more listener are wired for this keyword
        // and page 1 is requested. Then the search view loses focus.
        initSearchResultDataList();
        initLoadMoreListener(saveHistory);
        requestSearchData(saveHistory);
        binding.searchView.clearFocus();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the keyword is saved. transferDataForReCreate uses it to run the search again after
        // recreation.
        outState.putString(KEY1, lastKeyword);
    }

    /**
     * 更新搜索记录，当前搜索词移到最前
     */
    public final void updateSearchData(String history, String saveHistory) {
        // A history with no comma holds a single word, and the new word is put in front unless it
        // equals that word. For example, "a" plus "b" gives "b,a", while "a" plus "a" leaves it
        // unchanged.
        if (!history.contains(SEARCH_ONLY_VALUE)) {
            // 判断和当前搜索词是否相同
            if (!saveHistory.equals(history)) {
                PrefManager.putString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY,
                    saveHistory + SEARCH_ONLY_VALUE + history);
            }
        } else {
            {
                List<String> list = Arrays.asList(history.split(SEARCH_ONLY_VALUE));
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
                // removing and inserting.
                List<String> stringList = new ArrayList<>(list);
                // A word already present is moved to the front instead of being duplicated. For
                // example, "a,b,c" with "b" becomes [b, a, c], and a new word "d" gives [d, a, b,
                // c]. remove drops only the first match.
                if (stringList.contains(saveHistory)) {
                    stringList.remove(saveHistory);
                    stringList.add(ZERO, saveHistory);
                } else {
                    stringList.add(ZERO, saveHistory);
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (String saveSearch : stringList) {
                    stringBuilder.append(saveSearch).append(SEARCH_ONLY_VALUE);
                }
                // Every word is followed by a comma, so the last one is deleted to give "b,a,c".
                // The list always holds at least the new word, so the builder is never empty here.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                PrefManager.putString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY, stringBuilder.toString());
            }
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_discover_search;
    }

    @Override
    public void initData() {
        LogUtil.o(TAG, "initData");
        Intent intent = getIntent();
        // The extra "no_search_suggestion" means there is no suggestion. Any other value becomes
        // the query hint, which isSearching falls back to when the box is empty.
        searchSuggestionStr =
            IntentHelper.getStringSafe(intent, "search_suggestion");
        if (!TextUtils.equals(searchSuggestionStr, "no_search_suggestion")) {
            binding.searchView.setQueryHint(searchSuggestionStr);
        }
        //监听返回的搜索内容结果
        initSearchResultData();
        // The result observer, end-of-list handling and first impression message are set up once
        // here. The status observer and load-more listener are added per search in saveHistory.
        initLoadMoreScroll();
        initRecyclerViewAppear();
    }

    /**
     * 执行搜索：校验输入，输入为空时使用提示词搜索
     */
    public final boolean isSearching() {
        // The order of checks matters: whitespace-only text, the literal hint text and emoji are
        // each rejected with a message. Only truly empty text falls back to the hint. For example,
        // "  " is rejected, while "" searches for the hint.
        String input = editText.getText().toString();
        if (input.trim().isEmpty() && input.length() > 0) {
            ToastUtil.q(this, getResources().getString(R.string.please_input_keywords));
            // Returns true on every path, so the editor action is reported as handled even when
            // the input is rejected.
            return true;
        }
        if (getResources().getString(R.string.search_hint_txt).equals(input)) {
            ToastUtil.q(this, getResources().getString(R.string.please_input_keywords));
            return true;
        }

        if (EmojiFilter.containsEmoji(input)) {
            ToastUtil.q(this, getResources().getString(R.string.not_support_emoji));
            return true;
        }

        if (0 == input.length()) {
            input = editText.getHint().toString().trim();
            // The hint is copied into the search view without submitting, so the box shows the
            // word being searched.
            binding.searchView.setQuery(input, false);
        }
        String query = input.trim();
        saveHistory(query);
        //存储搜索关键字
        if (StringUtil.isNullOrEmpty(lastKeyword)) {
            lastKeyword = input.trim();
        }
        return true;
    }

    @Override
    public void initView() {
        LogUtil.o(TAG, "initView");
        initHwSearchView();
        // The back button only finishes the activity.
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        initSearchResultList();

        // Posts impression messages to handler as the grid scrolls. It receives the current value
        // of mExposed.
        binding.searchList.addOnScrollListener(
            new CardMoreOnScrollListener(handler, mExposed));
        // Saved history decides whether the history section is shown; hot words are requested
        // either way.
        String history = PrefManager.getString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY);
        initHistory(history);
        // 初始化搜索框
        initSearchWindow();

        binding.btSearch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // A typed query is resubmitted. An empty box gets the intent suggestion unless it
                // is the "no_search_suggestion" marker. isSearching then validates and runs the
                // search in every case.
                CharSequence query = binding.searchView.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    binding.searchView.setQuery(query, true);
                } else if (TextUtils.isEmpty(query)) {
                    if (!searchSuggestionStr.equals("no_search_suggestion")) {
                        binding.searchView.setQuery(searchSuggestionStr, true);
                    }
                }
                isSearching();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        binding.llHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Clearing stores an empty string. The existing chips stay in historyTextList;
                // only their section is hidden.
                PrefManager.putString(mContext, PrefType.PREF_SEARCH_DISCOVER_HISTORY, "");
                binding.historyLayout.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void transferDataForReCreate(Bundle savedInstanceState) {
        // Restores only when a non-empty keyword was saved. The views are set up again, and the
        // old spacing decoration at index 0 is removed so initSearchResultList does not stack a
        // second one. Page 1 is then requested again for that keyword.
        if (savedInstanceState != null) {
            String keyWord = savedInstanceState.getString(KEY1);
            if (StringUtil.isNotEmpty(keyWord)) {
                lastKeyword = keyWord;
                initHwSearchView();
                binding.searchList.removeItemDecorationAt(ZERO);
                binding.searchList.removeAllViews();
                initSearchResultList();
                initSearchResultData();
                initSearchResultDataList();
                initLoadMoreListener(keyWord);
                requestSearchData(keyWord);
                binding.searchView.clearFocus();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instrumentation begin and end calls wrap super.onCreate. The lifecycle and input
        // overrides below do the same and otherwise only call super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        OpOperation.reportOperation(OpOperation.buildDiscoverSearchPageEvent());
        // Runs after super.onCreate because it uses binding and searchList.
        transferDataForReCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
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

    /**
     * 滑动到列表末尾时触发加载更多
     */
    public void initLoadMoreScroll() {
        binding.searchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The layout manager is read when the event fires. An unrecognised manager gives 0
                // for both values, which never match.
                RecyclerView.LayoutManager layoutManager = binding.searchList.getLayoutManager();
                int lastVisiblePosition;
                int itemCount;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    itemCount = linearLayoutManager.getItemCount();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    itemCount = gridLayoutManager.getItemCount();
                } else {
                    lastVisiblePosition = 0;
                    itemCount = 0;
                }
                // Fires when the last item is visible. For example, with 20 items and position 19
                // visible, finishLoadMore is called. With an empty list,
                // findLastVisibleItemPosition returns -1 and itemCount - 1 is also -1, so it fires
                // too.
                if (lastVisiblePosition == itemCount - 1) {
                    hiRefreshLayoutViewHelper.finishLoadMore();
                }
            }
        });
    }

    /**
     * 初始化搜索框
     */
    public final void initSearchWindow() {
        // Focus is requested at start so the focus listener below opens the keyboard. Losing focus
        // does nothing here.
        binding.searchView.setFocusable(true);
        binding.searchView.setFocusableInTouchMode(true);
        binding.searchView.requestFocus();
        binding.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. lastKeyword is cleared first so
                // isSearching stores this query. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    lastKeyword = "";
                    return isSearching();
                }
                return false;
            }
        });
    }

    /**
     * 列表附加到窗口时触发卡片曝光上报
     */
    public final void initRecyclerViewAppear() {
        binding.searchList.addOnAttachStateChangeListener(
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    // Each attachment of the list posts a new card-impression message, handled
                    // REFRESH_TIME (200 ms) later.
                    Message msg = new Message();
                    msg.what = MSGWHAT_CARD_IMPRESSION;
                    handler.sendMessageDelayed(msg, REFRESH_TIME);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                }
            });
    }

    /**
     * Static, so it holds only the handler passed in and not the activity. It turns scroll events
     * into delayed impression messages.
     */
    public static class CardMoreOnScrollListener extends RecyclerView.OnScrollListener {
        public Handler mHandler;

        /**
         * Per-listener exposure flag. It is cleared when reportAllCards runs and set again when
         * the list is shown and visible.
         */
        public boolean mExposed;

        public CardMoreOnScrollListener(Handler handler, boolean exposed) {
            mHandler = handler;
            mExposed = exposed;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Each time scrolling settles, a load-more impression message is posted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Message msg = new Message();
                msg.what = MSGWHAT_LOADMORE_IMPRESSION;
                mHandler.sendMessageDelayed(msg, REFRESH_TIME);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled also runs outside a drag, such as after a layout pass, so an idle state
            // here posts the same message.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                Message msg = new Message();
                msg.what = MSGWHAT_LOADMORE_IMPRESSION;
                mHandler.sendMessageDelayed(msg, REFRESH_TIME);
            }

            if (recyclerView.isShown() && (recyclerView.getVisibility() != View.VISIBLE)) {
                ReportManager.reportAllCards();
                mExposed = false;
            } else if (recyclerView.isShown() && recyclerView.getVisibility() == View.VISIBLE && !mExposed) {
                mExposed = true;
                Message msg = new Message();
                msg.what = MSGWHAT_CARD_IMPRESSION;
                mHandler.sendMessageDelayed(msg, REFRESH_TIME);
            }
        }
    }
}
