/*
 * Runs a product search results screen. It reads the keyword from the launching intent, asks the
 * presenter for paged results and activity banners, and shows one of four states: plain results,
 * results mixed with recommendations, an empty state with recommendations, or a network error
 * view. The presenter answers through the contract callbacks (showSearchResult, showAssociation,
 * showActiveModels, showError), and every request reads the shared fields pageNumber, sortType,
 * sortOrder and searchWord. Typing in the box requests suggestions; submitting, picking a
 * suggestion or changing the sort tab resets paging to 1 and reloads. updateLayoutPadding derives
 * columnCount, which must be set before the grids are built or rebuilt.
 */
package cn.dorbebex.qinxuan.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ActiveModel;
import cn.dorbebex.qinxuan.honorchoice.home.bean.ExposureItem;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GuessModule;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PrdRecommendDetailEntity;
import cn.dorbebex.qinxuan.honorchoice.home.bean.SearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.IReportItemExposure;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.recommend.RecommendItemViewHolder;
import cn.dorbebex.qinxuan.recommend.StaggeredGridDecoration;
import cn.dorbebex.qinxuan.utils.EmojiFilter;
import cn.dorbebex.qinxuan.widget.CustomNewEndFooter;
import cn.dorbebex.qinxuan.widget.CustomRefreshHeader;
import cn.dorbebex.qinxuan.widget.HealthRefreshHeader;
import cn.dorbebex.qinxuan.widget.NewRefreshFooter;
import cn.dorbebex.qinxuan.widget.SearchActivityCard;
import cn.dorbebex.qinxuan.widget.SecureStaggeredManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.honorchoice.basic.entity.AssociationEntity;
import com.hihonor.honorchoice.basic.utils.DlgUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.android.util.HwPCUtilsEx;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.diglog.StatementPromptDialog;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.CustomToastUtil;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This one activity handles clicks for the back, clear, search and sort controls, and is also the
 * view the presenter reports results to.
 */
@NBSInstrumented
public class SearchResultActivity extends BaseActivity<SearchResultPresenter> implements View.OnClickListener,
        SearchResultContract.ContractView {
    private static final String TAG = SearchResultActivity.class.getSimpleName();

    /**
     * Plain results grid fed by productAdapter; load-more pages are appended to it, and it is
     * rebuilt with the current columnCount on configuration changes.
     */
    public RecyclerView resultList;
    public ItemAdapter productAdapter;
    public EditText searchEditText;
    public StatementPromptDialog statementDialog;

    public ImageView backButton;
    public SmartRefreshLayout refreshLayout;
    /**
     * Suggestion list inside associationContainer; showAssociationContainer and
     * showSearchResultContainer keep exactly one of associationContainer and searchResultContainer
     * visible.
     */
    public RecyclerView associationList;
    public AssociationAdapter associationAdapter;
    public FrameLayout associationContainer;
    public FrameLayout searchResultContainer;
    public ImageView clearButton;
    public TextWatcher searchTextWatcher;
    /**
     * Search history store; every submitted or picked word is added when new and saved again when
     * it already exists.
     */
    public RecordSaveOpenHelper historyDbHelper;
    /**
     * Read from the intent extra "search_channel" and passed unchanged with every result request.
     */
    public String searchChannel;

    /**
     * 1-based page index. Load-more increments it before the request, and handleNextPage steps it
     * back when that page yields nothing, so the next load-more asks for the same page again.
     */
    public int pageNumber = 1;

    /**
     * Keyword used by every request and report; it comes from the intent, the typed text, the hint
     * or a picked suggestion.
     */
    public String searchWord;
    public String hintWord;
    public View emptyLayout;
    public RecyclerView recommendList;

    // 跳转来源，来自 intent 的 "from"，默认 1
    public int sourceFrom = 1;

    /**
     * The stub is inflated lazily by whichever show method runs first, so loadingView stays null
     * until then.
     */
    public ViewStub loadingStub;
    public View loadingView;

    public View resultContainer;
    public View sortTypeView;
    public TextView sortDefaultView;
    public TextView sortNewView;
    public TextView sortPriceView;
    public TextView sortRemarkView;
    public LinearLayout sortPriceLayout;
    public ImageView sortPriceIcon;
    public SearchNoResultAdapter noResultAdapter;
    /**
     * Sort code sent to the presenter; "0" to "3" follow the SORT_TYPE constants and the same
     * numbering as sortMode.
     */
    public String sortType = "0";
    public final String SORT_TYPE_DEFAULT = "0";
    public final String SORT_TYPE_PRICE = "1";
    public final String SORT_TYPE_NEW = "2";
    public final String SORT_TYPE_REMARK = "3";
    /**
     * "desc" for every tab; only the price tab switches it to "asc", when priceSortState has just
     * become 1.
     */
    public String sortOrder = "desc";
    public int sortMode = 0; // 0:综合    1:价格  2:上新  3:好评
    public int priceSortState = 0; // 0:初始态    1:升序  2:降序 点击时变更
    public View searchRecommendLayout;
    public RecyclerView searchWithRecommendList;
    public SearchWithRecommendAdapter recommendAdapter;
    public View contentContainer;
    public ViewStub networkErrorStub;
    public View networkErrorView;
    /**
     * Grid span count: 2 by default, 3 for landscape phones or PC cast mode, 4 for landscape
     * tablets; written only by updateLayoutPadding.
     */
    public int columnCount = 2;
    /**
     * Wall-clock milliseconds of the last accepted reload tap; starting at 0 lets the first tap
     * through.
     */
    public long lastReloadTime;
    /**
     * Set true at the end of initData and cleared by the first mixed-layout report, so that
     * immediate report runs only once per activity instance.
     */
    public boolean dataLoaded = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 1000 ms after any list goes idle and removed as soon as a drag or fling starts, so
     * exposure is reported only after the user rests on the list for a second.
     */
    public final Runnable scrollIdleRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtil.logDebug("DAP.OkHttpClientUtils 停留一秒开始上报: ");
            // The three checks are independent; whichever layouts are visible when the runnable
            // fires get reported.
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                reportRecommendItems();
            }
            if (resultContainer.getVisibility() == View.VISIBLE) {
                reportResultItems(resultList);
            }

            // The mixed layout needs both passes: goods rows carry an ExposureItem tag, while
            // recommendation holders report themselves through IReportItemExposure.
            if (searchRecommendLayout.getVisibility() == View.VISIBLE) {
                reportResultItems(searchWithRecommendList);
                reportSearchRecommendItems();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    public HwImageView returnIcon;
    /**
     * Each decoration is kept so that its setup method can remove it before adding a new one;
     * otherwise spacing would stack on every rebuild.
     */
    public SearchGridRecommendDecoration searchRecommendDecoration;
    public StaggeredGridDecoration resultDecoration;
    public GridRecommendDecoration recommendDecoration;

    public CoordinatorLayout searchContainer;
    public SearchActivityCard activityCard;
    public AppBarLayout appBar;
    /**
     * Rule id and session id from the last empty or mixed first page; reportRecommendExposure
     * sends them with the recommendation exposures.
     */
    public String keyword;
    public String sessionId;
    /**
     * Pixel spacing from 12 dp, computed in initData before any decoration is built.
     */
    public int spacingHorizontal;
    public int spacingVertical;
    public String lastKeyword;

    public SearchResultActivity() {
    }

    @Override
    public SearchResultPresenter createPresenter() {
        // Builds the presenter with this activity as its contract view.
        return new SearchResultPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.choice_hime_activity_search_result;
    }

    @Override
    public void initView() {
        resultList = findViewById(R.id.rv_search);
        searchEditText = findViewById(R.id.search_src_text);
        backButton = findViewById(R.id.hwsearchview_back_button);
        recommendList = findViewById(R.id.rv_recommend);
        searchWithRecommendList = findViewById(R.id.rv_recommend_list);
        refreshLayout = findViewById(R.id.smart_refresh);
        emptyLayout = findViewById(R.id.empty_layout);
        searchRecommendLayout = findViewById(R.id.search_with_recommend_layout);
        resultContainer = findViewById(R.id.search_result_container);
        loadingStub = findViewById(R.id.ll_loading);
        sortTypeView = findViewById(R.id.sort_type_view);
        sortDefaultView = findViewById(R.id.tv_sort_default);
        sortNewView = findViewById(R.id.tv_sort_new);
        sortPriceView = findViewById(R.id.tv_sort_price);
        sortRemarkView = findViewById(R.id.tv_sort_remark);
        sortPriceLayout = findViewById(R.id.ll_sort_price);
        sortPriceIcon = findViewById(R.id.iv_sort_price);
        contentContainer = findViewById(R.id.content_container);
        networkErrorStub = findViewById(R.id.vs_network_error);
        returnIcon = findViewById(R.id.iv_return);
        clearButton = findViewById(R.id.search_close_btn);

        backButton.setOnClickListener(this);
        sortDefaultView.setOnClickListener(this);
        sortNewView.setOnClickListener(this);
        sortRemarkView.setOnClickListener(this);
        sortPriceLayout.setOnClickListener(this);
        searchEditText.setOnClickListener(this);

        findViewById(R.id.bt_search).setOnClickListener(this);
        findViewById(R.id.search_plate).setOnClickListener(this);

        backButton.setContentDescription(getString(R.string.back));
        clearButton.setContentDescription(getString(R.string.choice_home_delete));
        clearButton.setOnClickListener(this);

        // The config flag picks which refresh header class the pull-to-refresh layout uses.
        if (HShopBasicConfig.Companion.isDcFourteen()) {
            refreshLayout.setRefreshHeader(new HealthRefreshHeader(this));
        } else {
            refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        }

        refreshLayout.M(true);
        refreshLayout.J(true);
        associationList = findViewById(R.id.rv_association_word);
        associationContainer = findViewById(R.id.fl_association_word);
        // Runs right after the container is found; updateAssociationLayout does nothing while that
        // field is still null.
        updateAssociationLayout();
        searchResultContainer = findViewById(R.id.fl_search_result);

        // Opened once here and used by both submitSearch and the suggestion click handler.
        historyDbHelper = new RecordSaveOpenHelper(this);
        TextView searchPlate = findViewById(R.id.bt_search);
        UIUtils.setMediumFont(this, searchPlate);
        searchPlate.setContentDescription(getResources().getString(R.string.choice_home_search_btn));

        activityCard = findViewById(R.id.search_activity_card);
        // Hidden until showActiveModels receives at least one model.
        activityCard.setVisibility(View.GONE);

        searchContainer = findViewById(R.id.search_container);
        appBar = findViewById(R.id.app_bar);
    }

    //设置联想词区域的宽度
    public final void updateAssociationLayout() {
        // Called from initView and again on every configuration change, so the panel width follows
        // rotation.
        if (associationContainer != null) {
            ViewGroup.LayoutParams params = associationContainer.getLayoutParams();
            // Only a landscape tablet gets the narrower panel. Example: a screen width of 2560 px
            // gives 2560 * 8 / 12 = 1706 px (integer division truncates). Every other case fills
            // the parent.
            if (ViewUtils.isLandscape(this) && ViewUtils.isTablet(this)) {
                //宽度为屏幕的 8/12
                params.width = UIUtils.getScreenWidth(this) * 8 / 12;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                //其他尺寸全屏
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            associationContainer.setLayoutParams(params);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The text watcher is not attached yet, so the setText inside parseIntent does not trigger
        // a suggestion lookup.
        parseIntent(intent);
        // Read only here; onNewIntent does not refresh it.
        sourceFrom = intent.getIntExtra("from", 1);
        searchEditText.setText(searchWord);
        if (!TextUtils.isEmpty(hintWord)) {
            searchEditText.setHint(hintWord);
        } else {
            searchEditText.setHint(R.string.hint_search);
        }
        searchEditText.setTypeface(ResourcesCompat.getFont(this, R.font.honor_regular));
        showLoadingView();
        productAdapter = new ItemAdapter(this);

        // Guards against double taps, drops focus from the search box, opens the product detail by
        // item id and SKU, and reports the click with the current sort code and keyword.
        productAdapter.setOnProductItem(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }

                searchEditText.clearFocus();
                GoodsBean bean = productAdapter.getGoodsItem(position);
                JumpUtils.jumpToGoodsDetailsWithSku(bean.getItem_id(), bean.getSkuCode());
                SearchReportUtils.reportProductClick(position, bean, sortType, searchWord);
            }
        });

        resultList.addOnScrollListener(new SearchScrollListener());
        // Both spacings must exist before updateLayoutPadding and setupResultLayout, because the
        // decorations are built from them.
        spacingHorizontal = UIUtils.dpToPx(this, 12.0F);
        spacingVertical = UIUtils.dpToPx(this, 12.0F);
        // Sets columnCount, which setupResultLayout and setItemStyle read on the next lines.
        updateLayoutPadding();


        setupResultLayout();
        productAdapter.setItemStyle(columnCount);

        resultList.setAdapter(productAdapter);

        // Pull-to-refresh always restarts from page 1 with the current keyword and sort.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNumber = 1;
                loadSearchResults();
            }
        });

        // The page is incremented before the request; handleNextPage undoes it when the page fails
        // or comes back empty.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNumber++;
                loadSearchResults();
            }
        });
        // Adapter for the empty-state recommendations, sized to the same column count as the
        // results grid.
        noResultAdapter = new SearchNoResultAdapter(this);
        noResultAdapter.setColumnCount(columnCount);

        recommendList.setAdapter(noResultAdapter);
        setupRecommendLayout();

        recommendList.addOnScrollListener(new SearchScrollListener());

        // Adapter for results mixed with recommendations; its title line limit follows
        // columnCount.
        recommendAdapter = new SearchWithRecommendAdapter(this);
        recommendAdapter.setTitleMaxLines(columnCount);
        searchWithRecommendList.setAdapter(recommendAdapter);
        setupSearchRecommendLayout();
        recommendAdapter.setOnSearchItemClick(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                GoodsBean goods = recommendAdapter.getGoods(position);
                // getGoods may return null for a position, so such rows are ignored.
                if (goods != null) {
                    JumpUtils.jumpToGoodsDetailsWithSku(goods.getItem_id(), goods.getSkuCode());
                    SearchReportUtils.reportProductClick(position, goods, sortType, searchWord);
                }
            }
        });
        searchWithRecommendList.addOnScrollListener(new SearchScrollListener());

        associationAdapter = new AssociationAdapter(this);
        // When a suggestion is picked, the watcher is detached around setText so that filling in
        // the word does not request suggestions again. The word is then recorded in history, and
        // the search restarts at default sort.
        associationAdapter.setOnItemClickListener(word -> {
            searchEditText.removeTextChangedListener(searchTextWatcher);
            searchEditText.setText(word);
            searchEditText.setSelection(word.length());
            searchEditText.addTextChangedListener(searchTextWatcher);
            searchWord = word;
            SearchReportUtils.reportSearchLoad(word, "4", "1");
            if (!historyDbHelper.hasRecord(word)) {
                historyDbHelper.addRecord(word);
            } else {
                historyDbHelper.saveRecord(word);
            }
            resetSearch();
            showSearchResultContainer();
        });
        setupAssociationLayoutManager();
        associationList.setAdapter(associationAdapter);

        // Only afterTextChanged acts. Empty text closes the suggestion panel and hides the clear
        // button. Any non-empty edit shows the clear button and asks the presenter for
        // suggestions, once per change.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                if (text != null) {
                    String input = text.toString();
                    if (TextUtils.isEmpty(input)) {
                        // 输入清空时收起联想词
                        showSearchResultContainer();
                        clearButton.setVisibility(View.GONE);
                    } else {
                        // 显示清除按钮
                        clearButton.setVisibility(View.VISIBLE);
                        presenter.loadAssociation(input);
                    }
                }
            }
        };
        searchEditText.addTextChangedListener(searchTextWatcher);
        // The IME search action submits and is consumed; any other action returns false so the
        // default handling still applies.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        // Must run after productAdapter and recommendAdapter exist, because updateSortTab pushes
        // sortMode into both.
        updateSortTab(R.id.tv_sort_default);
        SearchReportUtils.reportSearchPageLoad(searchWord);
        resultContainer.setVisibility(View.VISIBLE);
        // Under the config flag, a pending agreement shows the statement dialog; the reference is
        // kept so onConfigurationChanged can show it again.
        if (HShopBasicConfig.Companion.isDcTwelve() && DlgUtils.INSTANCE.isAgreementPending(this)) {
            statementDialog = DlgUtils.INSTANCE.showStatementDialog(this, true);
        }

        dataLoaded = true;
    }

    //搜索结果的显示隐藏
    public final void showSearchResultContainer() {
        //关键词提示的布局
        associationContainer.setVisibility(View.GONE);
        //搜索结果的布局
        searchResultContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Wraps the superclass call in the performance-monitoring begin and end hooks; the other
        // lifecycle overrides below follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key for monitoring and leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reuses this instance for a new launch. The watcher is attached by now, so parseIntent's
        // setText also fires a suggestion lookup when the keyword is not empty.
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    public final void parseIntent(Intent intent) {

        searchWord = intent.getStringExtra("keywords");
        searchChannel = intent.getStringExtra("search_channel");
        hintWord = intent.getStringExtra("hintWord");
        // Example: "  red\nshoe " trims to "red\nshoe", and the newline becomes a space, giving
        // "red shoe".
        if (searchWord != null) {
            searchWord = searchWord.trim().replaceAll("\\n", " ");
        }
        // Each of wi, cid, nwi and nid is copied into the global config only when non-empty, so an
        // absent extra keeps the value set earlier.
        String wi = intent.getStringExtra("wi");
        if (!TextUtils.isEmpty(wi)) {
            LogUtil.logInfo("设置搜索wi=" + wi);
            HShopBasicConfig.Companion.setWi(wi);
        }
        String cid = intent.getStringExtra("cid");
        if (!TextUtils.isEmpty(cid)) {
            LogUtil.logInfo("设置搜索cid=" + cid);
            HShopBasicConfig.Companion.setCid(cid);
        }
        String nwi = intent.getStringExtra("nwi");
        if (!TextUtils.isEmpty(nwi)) {
            LogUtil.logInfo("设置搜索nwi=" + nwi);
            HShopBasicConfig.Companion.setNwi(nwi);
        }
        String nid = intent.getStringExtra("nid");
        if (!TextUtils.isEmpty(nid)) {
            LogUtil.logInfo("设置搜索nid=" + nid);
            HShopBasicConfig.Companion.setNid(nid);
        }
        searchEditText.setText(searchWord);
        if (!TextUtils.isEmpty(hintWord)) {
            searchEditText.setHint(hintWord);
        } else {
            searchEditText.setHint(R.string.hint_search);
        }
        searchEditText.setTypeface(ResourcesCompat.getFont(this, R.font.honor_regular));
        // The cursor is moved to the end only for a non-empty keyword, which avoids calling
        // length() on a null word.
        if (!TextUtils.isEmpty(searchWord)) {
            searchEditText.setSelection(searchWord.length());
        }
        // Shows the full loading state before requesting, so the old results are not visible while
        // the new keyword loads.
        showLoadingView();
        loadData();
    }

    public void loadData() {
        // Single entry point for loading, shared by parseIntent and the error view's reload
        // button.
        loadSearchResults();
    }

    @Override
    public void showNoResult() {
        activityCard.setVisibility(View.GONE);
    }

    public final void loadSearchResults() {
        // Every request reads the shared keyword, page, sort code and order; the fixed "0"
        // argument never changes.
        lastKeyword = searchWord;
        LogUtil.logDebug(TAG + " the current is :" + pageNumber);
        presenter.loadSearchResult(searchWord, pageNumber, sortType, sortOrder,
                "0", searchChannel);
        // Activity banners are requested only with page 1, so load-more pages do not fetch them
        // again.
        if (pageNumber == 1) {
            presenter.loadActiveModels(searchWord);
        }
    }

    public final void setupAssociationLayoutManager() {
        // A new vertical manager is built on each call, because onConfigurationChanged calls this
        // again.
        if (associationList != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            associationList.setLayoutManager(linearLayoutManager);
        }
    }

    public final void updateSortTab(@IdRes int viewId) {

        int defaultColor = getResources().getColor(R.color.choice_home_colorGray);
        sortDefaultView.setTextColor(defaultColor);
        sortNewView.setTextColor(defaultColor);
        sortRemarkView.setTextColor(defaultColor);
        sortPriceView.setTextColor(defaultColor);
        sortPriceIcon.setImageResource(R.mipmap.ic_price_invalidate_new);
        int selectedColor = getResources().getColor(R.color.choice_basic_text_red);

        sortDefaultView.setCompoundDrawables(null, null, null, null);
        sortNewView.setCompoundDrawables(null, null, null, null);
        sortRemarkView.setCompoundDrawables(null, null, null, null);
        sortPriceView.setCompoundDrawables(null, null, null, null);

        if (viewId == R.id.tv_sort_default) {
            sortDefaultView.setTextColor(selectedColor);
            setSortDrawable(sortDefaultView);
            priceSortState = 0;
            sortMode = 0;
        } else if (viewId == R.id.tv_sort_new) {
            sortNewView.setTextColor(selectedColor);
            setSortDrawable(sortNewView);
            priceSortState = 0;
            sortMode = 2;
        } else if (viewId == R.id.tv_sort_remark) {
            sortRemarkView.setTextColor(selectedColor);
            setSortDrawable(sortRemarkView);
            priceSortState = 0;
            sortMode = 3;
        } else if (viewId == R.id.ll_sort_price) {
            sortPriceView.setTextColor(selectedColor);
            setSortDrawable(sortPriceView);
            sortMode = 1;
            // Price cycles between 1 (ascending icon) and 2 (descending icon), starting at 1 from
            // 0. Example: the first tap gives 1, the second 2, the third 1 again. Choosing any
            // other tab sets it back to 0.
            if (priceSortState == 0 || priceSortState == 2) {
                sortPriceIcon.setImageResource(R.mipmap.ic_price_up_new);
                priceSortState = 1;
            } else if (priceSortState == 1) {
                sortPriceIcon.setImageResource(R.mipmap.ic_price_down_new);
                priceSortState = 2;
            }
        }
        // Adapters change item styling by mode, so the mode must be pushed on every tab change.
        productAdapter.setItemMode(sortMode);
        recommendAdapter.setItemStyle(sortMode);
    }

    public final void resetSearchState() {
        // Puts the screen into the loading overlay, sets the page back to 1 and scrolls the lists
        // to the top, ready for a new request with changed sort or keyword.
        showLoadingOverlay();
        pageNumber = 1;
        refreshLayout.R(false);
        refreshLayout.c();
        resultList.scrollToPosition(0);
        if (recommendList != null) {
            recommendList.scrollToPosition(0);
            // Both recommendation lists stay hidden until showSearchResult makes them visible
            // again for the next response.
            recommendList.setVisibility(View.GONE);
        }
        if (searchWithRecommendList != null) {
            searchWithRecommendList.scrollToPosition(0);
            searchWithRecommendList.setVisibility(View.GONE);
        }
    }

    public final void showLoadingView() {
        // Full loading state: unlike the overlay, it also hides the price sort bar, which only
        // showSearchResult shows again.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        sortPriceLayout.setVisibility(View.GONE);
    }

    public final void showLoadingOverlay() {
        // Used for sort and keyword resets; unlike showLoadingView it keeps the result container
        // visible and leaves the price bar as it is.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        resultContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    public final void showResultContainer() {
        // Inflates the stub if needed so that loadingView can be hidden even when no loading state
        // was shown before.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.GONE);

        resultContainer.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void submitSearch() {
        // Takes the trimmed text; if that is empty, falls back to the trimmed hint, and rejects
        // the search when the hint is empty or is the default prompt. Example: empty text with
        // hint "phone" searches "phone"; text "  tv  " searches "tv".
        if ((TextUtils.isEmpty(searchWord = searchEditText.getText().toString().trim())) && (TextUtils.isEmpty(searchWord = searchEditText.getHint().toString().trim()) || getResources().getString(R.string.hint_search).equals(searchWord))) {
            CustomToastUtil.getInstance().showShortToast(this, getResources().getString(R.string.please_input_keywords));
        } else if (EmojiFilter.containsEmoji(searchWord)) {
            CustomToastUtil.getInstance().showShortToast(this, getResources().getString(R.string.not_support_emoji));
        } else {

            // The results container is shown before resetSearch so that the loading overlay
            // replaces any open suggestion panel.
            showSearchResultContainer();
            resetSearch();
            SearchReportUtils.reportSearchLoad(searchWord, "1", "1");

            if (!TextUtils.isEmpty(searchWord)) {
                if (!historyDbHelper.hasRecord(searchWord)) {
                    historyDbHelper.addRecord(searchWord);
                } else {
                    historyDbHelper.saveRecord(searchWord);
                }
            }
        }
    }

    public void hideKeyboard() {
        // Hides the soft keyboard only when the input method is active and the focused view still
        // has a window token.
        InputMethodManager iMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (iMethodManager.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                iMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void resetSearch() {
        // Restarts the search from scratch: keyboard closed, page 1 with loading overlay, default
        // tab, then one request with sort code "0" in descending order.
        hideKeyboard();
        resetSearchState();

        updateSortTab(R.id.tv_sort_default);
        sortType = "0";
        sortOrder = "desc";
        loadSearchResults();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int viewId = view.getId();

        if (viewId == R.id.hwsearchview_back_button) {//返回键
            onBackPressed();
        } else if (viewId == R.id.search_close_btn) {//清除输入词汇的叉
            // Clearing the text fires the watcher's empty branch, which also closes suggestions
            // and hides this button.
            searchEditText.setText("");
            if (associationContainer.getVisibility() == View.VISIBLE) {
                showSearchResultContainer();
            }
        } else if (viewId == R.id.bt_search) {//搜索按钮
            submitSearch();
        } else if (viewId == R.id.tv_sort_default) {//综合
            // Each tab change repeats the same steps: reset paging, repaint tabs, set code and
            // order, report the tab, then request page 1.
            if (sortMode != 0) {
                resetSearchState();
                updateSortTab(R.id.tv_sort_default);
                sortType = "0";
                sortOrder = "desc";
                loadSearchResults();
                SearchReportUtils.reportTabClick(1);
            }
        } else if (viewId == R.id.tv_sort_new) {//上新
            if (sortMode != 2) {
                resetSearchState();
                updateSortTab(R.id.tv_sort_new);
                sortType = "2";
                sortOrder = "desc";
                SearchReportUtils.reportTabClick(2);
                loadSearchResults();
            }
        } else if (viewId == R.id.tv_sort_remark) {//好评
            if (sortMode != 3) {
                resetSearchState();
                updateSortTab(R.id.tv_sort_remark);
                sortType = "3";
                sortOrder = "desc";
                SearchReportUtils.reportTabClick(3);
                loadSearchResults();
            }
        } else if (viewId == R.id.ll_sort_price) {//价格排序

            // updateSortTab runs before priceSortState is read, so the order matches the state
            // just entered: the first tap gives 1 and "asc", the second gives 2 and "desc".
            resetSearchState();
            sortType = "1";
            updateSortTab(R.id.ll_sort_price);
            if (priceSortState == 1) {
                sortOrder = "asc";
            } else {
                sortOrder = "desc";
            }
            SearchReportUtils.reportTabClick(4);
            loadSearchResults();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutPadding();
        updateAssociationLayout();
        if (productAdapter != null && resultList != null && resultList.getVisibility() == View.VISIBLE) {
            setupResultLayout();
            productAdapter.setItemStyle(columnCount);
            productAdapter.notifyDataSetChanged();
        }
        if (noResultAdapter != null && recommendList != null && recommendList.getVisibility() == View.VISIBLE) {
            setupRecommendLayout();
            noResultAdapter.setColumnCount(columnCount);
            noResultAdapter.notifyDataSetChanged();
        }
        if (recommendAdapter != null && searchWithRecommendList != null
                && searchWithRecommendList.getVisibility() == View.VISIBLE) {
            setupSearchRecommendLayout();
            recommendAdapter.setTitleMaxLines(columnCount);
            recommendAdapter.notifyDataSetChanged();
        }
        if (associationAdapter != null && associationList != null && associationList.getVisibility() == View.VISIBLE) {
            setupAssociationLayoutManager();
            associationAdapter.notifyDataSetChanged();
        }
        // A statement dialog that is already showing is dismissed and shown again so that it
        // matches the new configuration.
        if (HShopBasicConfig.Companion.isDcTwelve() && DlgUtils.INSTANCE.isAgreementPending(this)) {
            // 已显示的声明弹窗按新配置重新弹出
            if (statementDialog != null && statementDialog.isShowing()) {
                statementDialog.dismiss();
                statementDialog = DlgUtils.INSTANCE.showStatementDialog(this, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (HShopBasicConfig.Companion.isDcTwelve() && sourceFrom == 0) {
            finish();
        } else {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search word", searchEditText.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the touch to the gesture monitor, then dispatches normally.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showAssociation(List<AssociationEntity.SearchWord> words) {
        if (CollectionUtilEx.isNotEmpty(words)) {
            showAssociationContainer();
            associationAdapter.setWords(words);
        } else {
            showSearchResultContainer();
        }
    }

    public final void showAssociationContainer() {
        // Hides the results container while suggestions are shown; showSearchResultContainer
        // reverses this.
        associationContainer.setVisibility(View.VISIBLE);
        searchResultContainer.setVisibility(View.GONE);

    }

    public void showNoResult(List<PrdRecommendDetailEntity> products) {
        // Switches to the empty state: sort bar, results and mixed layout hidden, empty layout
        // shown. The adapter gets the keyword so it can display it.
        noResultAdapter.setKeyword(searchWord);
        sortTypeView.setVisibility(View.GONE);
        resultContainer.setVisibility(View.GONE);
        searchRecommendLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Under this config flag the recommended products are not handed to the adapter.
        if (!HShopBasicConfig.Companion.isDcFourteen()) {
            noResultAdapter.setProducts(products);
        }
        // Posted so the report runs after the list has laid out its children; before that there
        // are no children to report.
        recommendList.post(() -> {
            reportRecommendItems();
        });
    }


    public final void reportRecommendItems() {
        // Collects visible recommendation cards and sends them in one batch. The three lists are
        // filled in step, so entry i of each list describes the same card.
        if (recommendList == null || noResultAdapter == null || recommendList.getLayoutManager() == null) {
            return;
        }
        int count = recommendList.getLayoutManager().getChildCount();
        List<String> skuCodes = new ArrayList<>();
        List<String> positions = new ArrayList<>();
        List<String> spuIds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (recommendList.getChildAt(i) == null) {
                continue;
            }
            View itemView = recommendList.getChildAt(i);
            // Only RecommendItemViewHolder rows that are visible on screen and carry an
            // ExposureItem tag with data are counted.
            if (!(recommendList.getChildViewHolder(itemView) instanceof RecommendItemViewHolder)) {
                continue;
            }
            if (!ViewUtils.isViewVisible(itemView)) {
                continue;
            }
            ExposureItem item = (ExposureItem) itemView.getTag();
            if (item == null) {
                continue;
            }
            String position = String.valueOf(item.getLocation());
            if (item.getData() != null) {
                PrdRecommendDetailEntity goods = (PrdRecommendDetailEntity) item.getData();
                // Each entry joins SKU, position and model id with "|". Example: SKU "A1" at
                // location 3 with model "M9" gives "A1|3|M9".
                skuCodes.add(goods.getSkuCode() + "|" + position + "|" + goods.getModelId());
                LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "采集商品 : " + goods.getName());
                spuIds.add(goods.getProductId());
                positions.add(position);
            }
        }
        // Nothing is reported when no card qualified.
        if (CollectionUtilEx.isNotEmpty(positions)) {
            SearchReportUtils.reportRecommendExposure(skuCodes, positions, spuIds, searchWord, true, keyword, sessionId);
        }
    }

    public final void reportSearchRecommendItems() {
        // Leaves exposure to each holder that implements IReportItemExposure; other holders are
        // skipped.
        if (searchWithRecommendList == null || recommendAdapter == null) {
            return;
        }
        int count = recommendAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (searchWithRecommendList.getChildAt(i) == null) {
                continue;
            }
            View itemView = searchWithRecommendList.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = searchWithRecommendList.getChildViewHolder(itemView);
            if (viewHolder instanceof IReportItemExposure) {
                ((IReportItemExposure) viewHolder).reportExposure();
            }
        }
    }

    public final void reportResultItems(RecyclerView recyclerView) {
        // Reports each visible child whose tag is an ExposureItem with data as a single product
        // exposure, using title, item id and SKU.
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        int count = recyclerView.getLayoutManager().getChildCount();
        // Loops over attached children only, so rows scrolled off screen are never reported.
        for (int i = 0; i < count; i++) {
            if (recyclerView.getChildAt(i) == null) {
                continue;
            }
            View itemView = recyclerView.getChildAt(i);
            if (!ViewUtils.isViewVisible(itemView)) {
                continue;
            }
            if (itemView.getTag() instanceof ExposureItem) {
                ExposureItem item = (ExposureItem) itemView.getTag();
                if (item == null) {
                    continue;
                }
                String position = String.valueOf(item.getLocation());
                if (item.getData() != null) {
                    GoodsBean goods = (GoodsBean) item.getData();
                    LogUtil.logInfoTagged("DAP.OkHttpClientUtils", "采集商品 : " + goods.getName());
                    SearchReportUtils.reportProductExposure(position, goods.getTitle(), goods.getItem_id(), goods.getSkuCode());
                }
            }
        }
    }

    @Override
    public void showActiveModels(List<ActiveModel> active) {
        if (CollectionUtilEx.isNotEmpty(active)) {
            searchContainer.setVisibility(View.VISIBLE);
            activityCard.setVisibility(View.VISIBLE);
            activityCard.setData(active.get(0), searchWord);
            activityCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    if (!UIUtils.isFastDoubleClick() && active.get(0) != null) {
                        JumpUtils.jumpToUrl(SearchResultActivity.this, active.get(0).getOpenURL());
                        trackActiveModelClick(active.get(0));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Each time the app bar becomes fully expanded while the card is visible, an exposure
            // event with the card's picture, link, keyword and name is sent.
            appBar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, AppBarLayoutStateChangeListener.State state) {
                    if (state == AppBarLayoutStateChangeListener.State.EXPANDED && activityCard != null
                            && activityCard.getVisibility() == View.VISIBLE) {
                        if (active.get(0) != null) {
                            Map<String, Object> affairParams = ReportEventUtil.INSTANCE.buildExposureParams();
                            affairParams.put("picUrl", active.get(0).getPhotoPath());
                            affairParams.put("linkUrl", active.get(0).getOpenURL());
                            affairParams.put("searchWord", searchWord);
                            affairParams.put("name", active.get(0).getName());
                            AccessCloudManager.reportSimpleAction("100090706", affairParams);
                        }
                    }
                }
            });
            // When exactly one model arrives and it has a link, the app opens that link right away
            // in addition to showing the card.
            if (active.size() == 1 && active.get(0) != null && !TextUtils.isEmpty(active.get(0).getOpenURL())) {
                JumpUtils.jumpToUrl(this, active.get(0).getOpenURL());
            }
        } else {
            activityCard.setVisibility(View.GONE);
        }
    }

    /**
     * 活动卡片点击上报
     *
     * @param active 被点击的活动
     */
    public final void trackActiveModelClick(ActiveModel active) {
        // Sends the same fields as the exposure event plus click=1, but starts from empty params
        // instead of the exposure base params.
        Map<String, Object> affairParams = AccessCloudManager.createEmptyParams();
        affairParams.put("click", "1");
        affairParams.put("picUrl", active.getPhotoPath());
        affairParams.put("linkUrl", active.getOpenURL());
        affairParams.put("searchWord", searchWord);
        affairParams.put("name", active.getName());
        AccessCloudManager.reportSimpleAction("100090707", affairParams);
    }

    @Override
    public void showError(int code, String msg) {
        showResultContainer();
        contentContainer.setVisibility(View.GONE);
        if (returnIcon != null) {
            returnIcon.setVisibility(View.VISIBLE);
        }
        reportCommonError("100000701");
        if (networkErrorView == null) {
            networkErrorView = networkErrorStub.inflate();
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
        networkErrorView.findViewById(R.id.tv_Reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                long now = System.currentTimeMillis();
                // Taps less than 1000 ms after the last accepted one are ignored. Example: taps at
                // t and t+600 ms run one reload; a tap at t+1200 ms runs another.
                if (now - lastReloadTime > 1000) {
                    networkErrorView.setVisibility(View.GONE);
                    reportCommonError("100000702");
                    // Paging and sort state are left unchanged, so the retry repeats the request
                    // that failed.
                    loadData();
                    showLoadingView();
                    lastReloadTime = System.currentTimeMillis();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public final void setupRecommendLayout() {
        // Builds a fresh staggered grid and a replacement decoration with the current columnCount;
        // called at start-up and after configuration changes while the list is visible.
        if (recommendList == null) {
            return;
        }
        StaggeredGridLayoutManager gridManager = new SecureStaggeredManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        gridManager.setReverseLayout(false);
        gridManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        if (recommendDecoration != null) {
            recommendList.removeItemDecoration(recommendDecoration);
        }
        recommendDecoration = new GridRecommendDecoration(columnCount, spacingHorizontal, spacingVertical, true);
        recommendList.addItemDecoration(recommendDecoration);
        recommendList.setLayoutManager(gridManager);
    }

    public final void setupResultLayout() {
        // Same rebuild for the results grid; the decoration here is a StaggeredGridDecoration
        // built with false as its last argument.
        if (resultList == null) {
            return;
        }

        StaggeredGridLayoutManager gridManager = new SecureStaggeredManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        gridManager.setReverseLayout(false);
        gridManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        resultList.setLayoutManager(gridManager);
        if (resultDecoration != null) {
            resultList.removeItemDecoration(resultDecoration);
        }
        resultDecoration = new StaggeredGridDecoration(columnCount, spacingHorizontal, spacingVertical, false);
        resultList.addItemDecoration(resultDecoration);
    }

    public final void setupSearchRecommendLayout() {
        // Same rebuild for the mixed layout, using its own decoration type.
        if (searchWithRecommendList == null) {
            return;
        }

        StaggeredGridLayoutManager gridManager = new SecureStaggeredManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        gridManager.setReverseLayout(false);
        gridManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        if (searchRecommendDecoration != null) {
            searchWithRecommendList.removeItemDecoration(searchRecommendDecoration);
        }
        searchRecommendDecoration = new SearchGridRecommendDecoration(columnCount, spacingHorizontal, spacingVertical);
        searchWithRecommendList.addItemDecoration(searchRecommendDecoration);
        searchWithRecommendList.setLayoutManager(gridManager);
    }

    public final void showGoodsResult(List<GoodsBean> goods) {
        // Shows the plain results layout and replaces the adapter's goods with this first page.
        sortTypeView.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        searchRecommendLayout.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        productAdapter.replaceGoods(goods);
    }

    @Override
    public void showGuess(GuessModule module) {

    }

    @Override
    public void showSearchResult(SearchBean bean) {
        showSearchResultContainer();
        sortPriceLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.VISIBLE);
        showResultContainer();
        if (recommendList != null) {
            recommendList.setVisibility(View.VISIBLE);
        }
        if (searchWithRecommendList != null) {
            searchWithRecommendList.setVisibility(View.VISIBLE);
        }
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }

        contentContainer.setVisibility(View.VISIBLE);
        sortTypeView.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);

        emptyLayout.setVisibility(View.GONE);

        // A first page replaces content and is reported once the grid has laid out; later pages
        // are only appended.
        if (pageNumber == 1) {
            handleFirstPage(bean);
            resultList.post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    reportResultItems(resultList);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } else {
            handleNextPage(bean);
        }
    }

    public final void handleFirstPage(SearchBean searchBean) {
        // A missing response or pager is treated as no results: goods are cleared and the empty
        // state is shown without recommendations.
        if (searchBean == null || searchBean.getPager() == null) {
            productAdapter.clearGoods();
            showNoResult(null);
            refreshLayout.K(false);
        } else {
            // A zero total or an empty list shows the empty state with recommendations and keeps
            // the rule and session ids for later exposure reports.
            if (0 == searchBean.getPager().getTotal() || CollectionUtilEx.isEmpty(searchBean.getLists())) {
                keyword = searchBean.getRuleId();
                sessionId = searchBean.getsId();
                noResultAdapter.setSearchIds(searchBean.getRuleId(), searchBean.getsId());
                showNoResult(searchBean.getRecommendList());
                productAdapter.clearGoods();
            } else {
                // Results with recommendations go to the mixed layout instead of the plain grid.
                if (CollectionUtilEx.isNotEmpty(searchBean.getRecommendList())) {
                    keyword = searchBean.getRuleId();
                    sessionId = searchBean.getsId();
                    recommendAdapter.setRecommendTags(searchBean.getRuleId(), searchBean.getsId());
                    showGoodsWithRecommend(searchBean.getLists(), searchBean.getRecommendList());
                } else {
                    showGoodsResult(searchBean.getLists());
                    // 每页 20 条，已取完则显示结束底部
                    if (pageNumber * 20 >= searchBean.getPager().getTotal()) {
                        // Example: total 15 on page 1 gives 20 >= 15, so the end footer is shown;
                        // total 45 gives 20 < 45, so the loading footer stays.
                        refreshLayout.setRefreshFooter(new CustomNewEndFooter(this));
                        refreshLayout.s();
                    } else {
                        refreshLayout.K(true);
                        refreshLayout.setRefreshFooter(new NewRefreshFooter(this));
                    }
                }
            }
        }
        refreshLayout.w(true);
    }


    public final void handleNextPage(SearchBean searchBean) {
        // Appends a load-more page. A missing response or pager, a zero total, or an empty list
        // each step pageNumber back by one.
        if (searchBean == null || searchBean.getPager() == null) {
            pageNumber--;
            refreshLayout.K(false);
        } else {
            if (searchBean.getPager().getTotal() == 0) {
                pageNumber--;
            } else {
                // Example: on page 3 with total 50, 60 >= 50, so the end footer replaces the
                // loading one; on page 2 with total 50, 40 < 50, so more pages remain.
                if (pageNumber * 20 >= searchBean.getPager().getTotal()) {
                    refreshLayout.setRefreshFooter(new CustomNewEndFooter(this));
                    refreshLayout.s();
                } else {
                    refreshLayout.K(true);
                    refreshLayout.setRefreshFooter(new NewRefreshFooter(this));
                }
                // An empty list still updates the footer above but leaves the adapter untouched
                // and steps the page back.
                if (CollectionUtilEx.isNotEmpty(searchBean.getLists())) {
                    productAdapter.appendGoods(searchBean.getLists());
                } else {
                    pageNumber--;
                }
            }
        }
        refreshLayout.r(true);
    }

    public final void updateLayoutPadding() {
        // Decides side padding and columnCount together. Screens that are not large, and large
        // screens in portrait or multi-window, get no padding and 2 columns. Landscape phones and
        // PC cast mode get 12 dp padding and 3 columns; landscape tablets get 4.
        if (!ViewUtils.isLargeScreen(this)) {
            if (refreshLayout != null) {
                refreshLayout.setPadding(0, 0, 0, 0);
            }
            if (recommendList != null) {
                recommendList.setPadding(0, 0, 0, 0);
            }
            if (searchWithRecommendList != null) {
                searchWithRecommendList.setPadding(0, 0, 0, 0);
            }
            if (activityCard != null) {
                activityCard.setPadding(0, 0, 0, 0);
            }
            columnCount = 2;
            return;
        }
        // On a large screen, portrait or multi-window still gets the compact layout.
        if (!ViewUtils.isLandscape(this) || ViewUtils.isActivityInMultiWindow(this)) {
            //非横屏或多窗口时,边距都设置为0
            if (refreshLayout != null) {
                refreshLayout.setPadding(0, 0, 0, 0);
            }
            if (recommendList != null) {
                recommendList.setPadding(0, 0, 0, 0);
            }
            if (searchWithRecommendList != null) {
                searchWithRecommendList.setPadding(0, 0, 0, 0);
            }
            if (activityCard != null) {
                activityCard.setPadding(0, 0, 0, 0);
            }
            columnCount = 2;
            return;
        }
        // Only large, landscape, single-window screens reach this point.
        if ((ViewUtils.isLandscape(this) && !ViewUtils.isTablet(this)) ||
                HwPCUtilsEx.isPcCastMode()) {//横屏手机或者PC形态边距为12dp,列表展示为三列
            if (refreshLayout != null) {
                refreshLayout.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (recommendList != null) {
                recommendList.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (searchWithRecommendList != null) {
                searchWithRecommendList.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (activityCard != null) {
                activityCard.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            columnCount = 3;
        } else if (ViewUtils.isTablet(this)) {
            if (refreshLayout != null) {
                refreshLayout.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (recommendList != null) {
                recommendList.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (searchWithRecommendList != null) {
                searchWithRecommendList.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            if (activityCard != null) {
                activityCard.setPadding(UIUtils.dpToPx(this, 12.0F), 0,
                        UIUtils.dpToPx(this, 12.0F), 0);
            }
            columnCount = 4; //只有平板支持列表展示为4列
        } else {
            if (refreshLayout != null) {
                refreshLayout.setPadding(0, 0, 0, 0);
            }
            if (recommendList != null) {
                recommendList.setPadding(0, 0, 0, 0);
            }
            if (searchWithRecommendList != null) {
                searchWithRecommendList.setPadding(0, 0, 0, 0);
            }
            if (activityCard != null) {
                activityCard.setPadding(0, 0, 0, 0);
            }
            columnCount = 2;
        }
    }

    public final void showGoodsWithRecommend(List<GoodsBean> goods, List<PrdRecommendDetailEntity> recommend) {
        // Shows the mixed layout and hands goods, recommendations and keyword to one adapter. The
        // posted report runs after layout and only while dataLoaded is still true.
        sortTypeView.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        searchRecommendLayout.setVisibility(View.VISIBLE);
        recommendAdapter.setKeyword(searchWord);
        recommendAdapter.setGoodsList(goods);
        recommendAdapter.setRecommendList(recommend);
        searchWithRecommendList.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Clearing the flag means later mixed first pages skip this immediate report and
                // rely on the scroll-idle report.
                if (dataLoaded) {
                    reportResultItems(searchWithRecommendList);
                    reportSearchRecommendItems();
                    dataLoaded = false;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    public final void setSortDrawable(TextView textView) {
        // setCompoundDrawables draws a drawable only with the bounds it already has, so the bounds
        // are set to the drawable's minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.sub_flag_draw);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//为图片设置位置和大小
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Shared by all three lists: it pauses image loading while a list moves and schedules the
     * delayed exposure report when it stops.
     */
    public class SearchScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Glide is called only while the activity is neither finishing nor destroyed, because
            // Glide refuses to start work for a destroyed activity.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(SearchResultActivity.this).resumeRequests();
                }
            } else {
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(SearchResultActivity.this).pauseRequests();
                }
            }
            // Going idle schedules scrollIdleRunnable one second later; dragging or settling
            // cancels any pending run, so only a one-second rest reports.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    mainHandler.postDelayed(scrollIdleRunnable, 1000);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    mainHandler.removeCallbacks(scrollIdleRunnable);
                    break;
                default:
                    break;
            }
        }
    }

}
