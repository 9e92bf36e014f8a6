/*
 * Drives the home recommendation list: the presenter loads home modules, a paged product feed and
 * search-box hot words, and the view callbacks below turn each result into one of four screens
 * (loading, content, empty, network error). The error screens come in two forms, chosen by the
 * isDcNine build flag. Pull-to-refresh resets paging to page 1, and load-more asks for the next
 * page of 20 products; a short page ends paging. Two main-thread handlers run timed work: one
 * rotates hot words in the search box and one reports item exposure after scrolling stops.
 * Fragment lifecycle calls and EventBus events (login, logout, tab colour) start or stop that work
 * or trigger a reload.
 */
package cn.dorbebex.qinxuan.honorchoice.home.recommend;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.health.home.recommend.HealthRecommendActivity;
import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HomeRecommendResp;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.adapter.RecommendAdapter;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.HomeModuleBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RecommendRefreshEvent;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.bean.RecommendScrollEvent;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.HomeBannerViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.HomeSquaredViewHolder;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.viewholder.IReportItemExposure;
import cn.dorbebex.qinxuan.search.SearchActivity;
import cn.dorbebex.qinxuan.utils.LinearRvItemDecoration;
import cn.dorbebex.qinxuan.widget.BannerBgCardWidget;
import cn.dorbebex.qinxuan.widget.CustomNewEndFooter;
import cn.dorbebex.qinxuan.widget.CustomRefreshHeader;
import cn.dorbebex.qinxuan.widget.HealthRefreshHeader;
import cn.dorbebex.qinxuan.widget.NewRefreshFooter;

import com.hihonor.bd.accesscloud.LogUtils;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.honorchoice.basic.base.ui.BaseFragment;
import com.hihonor.honorchoice.basic.base.ui.IHomeFragment;
import com.hihonor.honorchoice.basic.entity.ScrollTopShowEvent;
import com.hihonor.honorchoice.basic.entity.TabBgColorUpdateEvent;
import com.hihonor.honorchoice.basic.utils.DlgUtils;
import com.hihonor.honorchoice.basic.utils.NetUtils;
import com.hihonor.honorchoice.basic.utils.StringUtilEx;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.bean.AtLoginResp;
import com.hihonor.hshop.basic.bean.AtLoginSuccessEvent;
import com.hihonor.hshop.basic.bean.ChildAccountLoginEvent;
import com.hihonor.hshop.basic.bean.LogoutSuccessEvent;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.diglog.StatementPromptDialog;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.ReportEventUtil;
import com.hihonor.hshop.basic.utils.accesscloud.AccessCloudManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the presenter's view contract, handles clicks on the search area and shows the home
 * page; EventBus registration in initData is paired with unregistration in onDestroy.
 */
@NBSInstrumented
public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendContract.ContractView,
    View.OnClickListener, IHomeFragment {
    /**
     * Static, so every instance of this fragment shares it; setUserVisibleHint writes it, and the
     * scroll listener, onResume and initData read it to decide whether to post scroll events,
     * start banners or show the statement dialog.
     */
    public static boolean isVisibleToUser;

    public static boolean isFirstShown;

    /**
     * Static flag that the scroll listener sets true while the list is dragged or settling and
     * false once it is idle.
     */
    public static boolean isScrolling;

    /**
     * Static flag set true whenever a pull-to-refresh or login refresh runs, including when no
     * network was available and no request was sent.
     */
    public static boolean needRefresh;

    /**
     * Kept so that a configuration change can dismiss and re-show the dialog, and so that
     * isStatementDialogShowing can report on it.
     */
    public StatementPromptDialog statementDialog;

    public RecyclerView recyclerView;

    public RecommendAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    public ViewStub loadingStub;

    public View loadingView;

    public ViewStub emptyStub;

    public View emptyView;

    public ViewStub networkErrorStub;

    public ViewStub networkErrorZoneStub;

    public View networkErrorView;

    public View networkErrorZoneView;

    public TextView errorMsgText;

    public TextView checkNetworkText;

    public LinearLayout searchLayout;

    public ViewSwitcher hotWordSwitcher;

    public EditText searchEditText;

    public BannerBgCardWidget topBgView;

    /**
     * Grows by one on each rotation and is reduced modulo the word count when read, so it never
     * has to be reset when the list is refilled.
     */
    public int hotWordIndex;

    /**
     * Name of the hot word last placed into the switcher; it is handed to the search screen as its
     * hint and stays null until a word has been shown.
     */
    public String hotWordText;

    /**
     * Running sum of vertical scroll deltas, used to decide whether the list is past a third of
     * the screen. For example, scrolling down 300 px and back up 100 px leaves 200.
     */
    public int scrollDistance = 0;

    public boolean isScrollIdle = false;

    /**
     * Set in initData and cleared by whichever of onResume or onHiddenChanged(false) runs first,
     * so the first exposure report waits until the page is actually shown.
     */
    public boolean pendingExposure = false;

    /**
     * Holds only the hot words flagged for the search box; when more than one is held, the
     * lifecycle methods keep the rotation running.
     */
    public List<HotSearchBean.ContentBean> hotWords = new ArrayList<>();

    /**
     * Posts to the main looper, so the rotation runnable may touch views directly.
     */
    public Handler hotWordHandler = new Handler(Looper.getMainLooper());

    // Rotates the hot words in the search box every four seconds
    public Runnable hotWordRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Shows the word at the current index before incrementing. With three words,
            // successive runs display indices 0, 1, 2, 0 through the modulo in showHotWord.
            showHotWord();
            hotWordIndex++;
            // Re-posts itself, so the loop runs until someone removes the callback; every starter
            // removes it first so that two loops never run at once.
            hotWordHandler.postDelayed(this, 4000);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * One-based page of the product feed; load-more increments it before requesting, and refresh
     * or login resets it to 1.
     */
    public int pageIndex = 1;

    /**
     * Separate from the hot-word handler so that scrolling can cancel a pending exposure report
     * without stopping the word rotation.
     */
    public Handler reportHandler = new Handler(Looper.getMainLooper());

    // Reports item exposure once the list has stayed idle for a second
    public Runnable reportRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            LogUtils.debug("DAP.OkHttpClientUtils", "停留一秒开始上报: ");
            // Runs only if no scroll started during the one-second delay, because a drag or fling
            // removes this runnable from the handler.
            reportItemExposure();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Builds the list adapter as an anonymous subclass that supplies the squared-grid view holder
     * for module rows; the holder inflates with attachToRoot false so the RecyclerView can attach
     * it later.
     */
    public RecommendAdapter createAdapter() {
        return new RecommendAdapter(getActivity()) {
            @Override
            public RecyclerView.ViewHolder createModuleViewHolder(ViewGroup parent) {
                return new HomeSquaredViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.choice_home_squared_layout, parent, false));
            }
        };
    }

    /**
     * Installs a vertical linear layout manager whose default item params are full width and
     * wrap-content height; onConfigurationChanged calls it again to replace the manager with a
     * fresh one.
     */
    public final void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Click handler for the full-area network error view; wraps reloadPage in the click
     * instrumentation enter and exit calls.
     */
    public final void onReloadClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        reloadPage();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the loading screen, then requests modules and, except on isDcNine builds, the hot
     * search words; the results arrive later through showHomeModules and showHotSearch.
     */
    public final void reloadPage() {
        showLoadingState();
        presenter.loadHomeModules();
        if (!HShopBasicConfig.Companion.isDcNine()) {
            presenter.loadHotSearch(getActivity());
        }
    }

    /**
     * Sends one page-load action from onCreate, before any view exists, unless the health
     * activity's activeId is 1; the action ID is one of two constants chosen by isDcTwelve.
     */
    public final void reportPageLoad() {
        if (HealthRecommendActivity.activeId != 1) {
            Map<String, Object> params = AccessCloudManager.createEmptyParams();
            params.put("load", "1");
            AccessCloudManager.reportAction(
                HShopBasicConfig.Companion.isDcTwelve() ? "100012774" : "100010001",
                params);
        }
    }

    /**
     * Called by the presenter when a page request does not succeed; it steps pageIndex back
     * because onLoadMore had already advanced it, so the next load-more asks for the same page
     * again.
     */
    @Override
    public void showTitle(String str) {
        pageIndex -= 1;
        refreshLayout.r(false);
    }

    /**
     * Presenter callback that switches the screen to the network error state.
     */
    @Override
    public void showSubtitle(String str) {
        showNetworkErrorState();
    }

    /**
     * Presenter callback that only logs the text it receives.
     */
    @Override
    public void showMessage(String str) {
        LogUtil.logDebug("accessTokenLoginFailure str=" + str);
    }

    /**
     * Presenter callback that falls back to the plain search field with its default hint and hides
     * the hot word switcher.
     */
    @Override
    public void showToast(String str) {
        searchEditText.setHint(getResources().getString(R.string.hint_search));
        searchEditText.setVisibility(View.VISIBLE);
        hotWordSwitcher.setVisibility(View.GONE);
    }

    @Override
    public View createView(ViewGroup parent) {
        return layoutInflater.inflate(R.layout.choice_home_layout_fragment_recommend, parent, false);
    }

    /**
     * Runs the first load: it registers for EventBus events, shows the statement dialog if the
     * page is already visible, and then either shows the error screen at once when offline or
     * starts the module and hot-word requests.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        if (isVisibleToUser) {
            showStatementDialog();
        }
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            showNetworkErrorState();
        } else {
            showLoadingState();
            presenter.loadHomeModules();
            if (!HShopBasicConfig.Companion.isDcNine()) {
                presenter.loadHotSearch(getActivity());
            }
        }
        // Set even when offline, so the first time the page is shown it still triggers one
        // exposure pass.
        pendingExposure = true;
    }

    /**
     * Looks up every view and stub, sizes the search bar, configures the list and the refresh
     * layout, attaches the refresh and load-more listeners, and finally wires up search clicks and
     * the hot word switcher; later methods assume all of these fields were set here.
     */
    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        loadingStub = rootView.findViewById(R.id.ll_loading);
        emptyStub = rootView.findViewById(R.id.vs_empty);
        networkErrorStub = rootView.findViewById(R.id.vs_network_error);
        networkErrorZoneStub = rootView.findViewById(R.id.vs_network_error_zone);
        searchLayout = rootView.findViewById(R.id.home_search_ll);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)searchLayout.getLayoutParams();
        // Phones and magic-window mode get 12 dp side margins. If this test fails, the device is a
        // tablet, so the else-if always holds and every tablet outside magic window gets 24 dp.
        if (ViewUtils.isMagicWindowMode(activity) || !ViewUtils.isTablet(activity)) {
            layoutParams.setMarginStart(UIUtils.dpToPx(activity, 12.0f));
            layoutParams.setMarginEnd(UIUtils.dpToPx(activity, 12.0f));
        } else if (ViewUtils.isTablet(activity) || ViewUtils.isFoldScreen(activity)) {
            layoutParams.setMarginStart(UIUtils.dpToPx(activity, 24.0f));
            layoutParams.setMarginEnd(UIUtils.dpToPx(activity, 24.0f));
        }
        searchLayout.setLayoutParams(layoutParams);
        hotWordSwitcher = rootView.findViewById(R.id.vs_hot_word);
        searchEditText = rootView.findViewById(R.id.et_search);
        topBgView = rootView.findViewById(R.id.v_bg_top);
        // The search bar is shown only when the build is not isDcNine and the health activity is
        // in mode one.
        if (HShopBasicConfig.Companion.isDcNine() || !HealthRecommendActivity.isModeOne()) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
        setupLayoutManager();
        // Adds a 12 dp item decoration; the item view cache is set to 20, which matches the feed
        // page size.
        recyclerView.addItemDecoration(new LinearRvItemDecoration(UIUtils.dpToPx(activity, 12.0f), 0, 1));
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.N(true);
        refreshLayout.K(true);
        refreshLayout.M(true);
        refreshLayout.J(true);
        // Pull-to-refresh resets paging, reports the refresh action, reloads the modules and posts
        // a RecommendRefreshEvent so other listeners can refresh too. Offline, it shows the error
        // screen instead of loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RecommendFragment.this.pageIndex = 1;
                Map<String, Object> params = AccessCloudManager.createEmptyParams();
                params.put("load", "1");
                AccessCloudManager.reportAction(
                    HShopBasicConfig.Companion.isDcTwelve() ? "100012776" : "100012631",
                    params);
                if (!NetUtils.isNetworkAvailable(RecommendFragment.this.getActivity())) {
                    RecommendFragment.this.showNetworkErrorState();
                } else {
                    RecommendFragment.this.presenter.loadHomeModules();
                    EventBus.getDefault().post(new RecommendRefreshEvent(true));
                }
                RecommendFragment.needRefresh = true;
            }
        });
        // Load-more requests the next page only when the adapter already holds at least 20
        // products. For example, 13 products means the first page was short, so the end footer is
        // shown and no request is made.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                if (RecommendFragment.this.adapter.productCount < 20) {
                    RecommendFragment.this.showNoMoreData();
                    return;
                }
                RecommendFragment.this.pageIndex++;
                RecommendFragment.this.presenter.loadHomeRecommend(RecommendFragment.this.pageIndex);
            }
        });
        // The refresh header type depends on the isDcFourteen flag.
        if (HShopBasicConfig.Companion.isDcFourteen()) {
            refreshLayout.setRefreshHeader(new HealthRefreshHeader(activity));
        } else {
            refreshLayout.setRefreshHeader(new CustomRefreshHeader(activity));
        }
        addScrollListener();
        searchEditText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        hotWordSwitcher.setOnClickListener(this);
        // Must come after the switcher lookup above, because it installs the factory that builds
        // the switcher's two child views.
        setupHotWordSwitcher();
    }

    /**
     * Presenter callback for the module list: an empty or null list goes to the empty state,
     * otherwise the content screen is shown and the modules replace the adapter data.
     */
    @Override
    public void showHomeModules(List<HomeModuleBean> list) {
        refreshLayout.t();
        if (!CollectionUtilEx.isNotEmpty(list)) {
            showEmptyState();
            return;
        }
        showContent();
        adapter.setModules(list);
        // Posting defers the exposure pass until the RecyclerView has laid out the new rows, so
        // that attached children exist when they are checked.
        recyclerView.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                RecommendFragment.this.reportItemExposure();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
        // Resets the footer to the load-more style, so a refresh clears any end footer left by an
        // earlier short page.
        refreshLayout.setRefreshFooter(new NewRefreshFooter(activity));
    }

    /**
     * Presenter callback for one feed page: products are appended to what the adapter already
     * holds, and a page shorter than 20 marks the end of the feed.
     */
    @Override
    public void showRecommend(HomeRecommendResp response) {
        refreshLayout.t();
        if (response == null || CollectionUtilEx.isEmpty(response.getProductList())) {
            showNoMoreData();
            return;
        }
        adapter.appendProducts(response.getProductList());
        // For example, a page of 20 keeps load-more enabled, while a page of 7 shows the end
        // footer; an empty or null response ends paging the same way.
        if (response.getProductList().size() < 20) {
            showNoMoreData();
        } else {
            showLoadMoreFooter();
        }
    }

    @Override
    public void showHotSearch(HotSearchBean hotSearchBean) {
        updateHotWords(hotSearchBean);
    }

    /**
     * Presenter callback on access-token login; it logs the response and broadcasts
     * AtLoginSuccessEvent.
     */
    @Override
    public void showLoginState(AtLoginResp atLoginResp) {
        LogUtil.logDebug("accessTokenLoginSucceed atLoginResp=" + atLoginResp);
        EventBus.getDefault().post(new AtLoginSuccessEvent());
    }

    @Override
    public RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    /**
     * The listener ties scrolling to three things: exposure reporting (cancelled on movement and
     * scheduled one second after idle), the static isScrolling flag, and EventBus scroll and
     * scroll-to-top events that are posted only while the page is visible.
     */
    public final void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, and 1 and 2 are dragging and settling; any
                // other value is ignored.
                if (newState != 0) {
                    if (newState == 1 || newState == 2) {
                        if (RecommendFragment.isVisibleToUser) {
                            EventBus.getDefault().post(new RecommendScrollEvent(true));
                        }
                        RecommendFragment.isScrolling = true;
                        RecommendFragment.this.reportHandler.removeCallbacks(RecommendFragment.this.reportRunnable);
                        return;
                    }
                    return;
                }
                if (RecommendFragment.isVisibleToUser) {
                    EventBus.getDefault().post(new RecommendScrollEvent(false));
                }
                RecommendFragment.this.isScrollIdle = true;
                RecommendFragment.isScrolling = false;
                // Each idle state schedules a new exposure report one second later; the next drag
                // or fling removes it before it runs.
                RecommendFragment.this.reportHandler.postDelayed(RecommendFragment.this.reportRunnable, 1000);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Accumulates dy on every scroll callback, including those from programmatic
                // scrolls such as scrollToPosition.
                RecommendFragment.this.scrollDistance += dy;
                if (RecommendFragment.isVisibleToUser) {
                    EventBus.getDefault().post(new ScrollTopShowEvent(
                        UIUtils.isBeyondThirdOfScreen(RecommendFragment.this.getContext(), RecommendFragment.this.scrollDistance)));
                }
            }
        });
    }

    /**
     * Fills the switcher's off-screen child with the current hot word and flips to it, so the in
     * and out animations show the change. It does nothing when there are no words, when the
     * activity is gone or destroyed, or when the switcher has no next view.
     */
    private void showHotWord() {
        if (CollectionUtilEx.isNotEmpty(hotWords) && activity != null && !activity.isDestroyed()) {
            if (hotWordSwitcher != null) {
                View nextView = hotWordSwitcher.getNextView();
                if (nextView == null) {
                    return;
                }
                TextView textView2 = nextView.findViewById(R.id.tv_hot_word);
                ImageView imageView = (ImageView)nextView.findViewById(R.id.iv_hot_word);
                // The modulo maps the ever-growing index onto the current list size; the caller
                // checks that the list is not empty first, so the division is safe.
                HotSearchBean.ContentBean contentBean = hotWords.get(hotWordIndex % hotWords.size());
                if (contentBean != null) {
                    hotWordText = contentBean.getName();
                    if (textView2 != null) {
                        if (!TextUtils.isEmpty(hotWordText)) {
                            textView2.setText(hotWordText);
                        } else {
                            textView2.setText("");
                        }
                    }
                    // A font colour that cannot be parsed leaves the text colour as it was on this
                    // recycled child view and only logs.
                    if (!StringUtilEx.isEmpty(contentBean.getFontColor())) {
                        try {
                            int parseColor = Color.parseColor(contentBean.getFontColor());
                            if (textView2 != null) {
                                textView2.setTextColor(parseColor);
                            }
                        } catch (IllegalArgumentException e) {
                            LogUtil.logInfoTagged("SearchView", "Unknown color");
                        }
                    } else {
                        if (textView2 != null) {
                            textView2.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
                        }
                        // The tag icon's visibility is set only when no font colour is given:
                        // tagType 1 shows it (0 is VISIBLE) and any other value hides it (8 is
                        // GONE).
                        if (imageView != null) {
                            int tagType = contentBean.getTagType();
                            boolean z = true;
                            if (tagType != 1) {
                                z = false;
                            }
                            imageView.setVisibility(z ? 0 : 8);
                        }
                    }
                    ViewSwitcher viewSwitcher = hotWordSwitcher;
                    if (viewSwitcher != null) {
                        viewSwitcher.showNext();
                    }
                }
            }
        }
    }

    /**
     * Replaces the hot word list with the entries whose inSearchBox is non-zero. A null response
     * or an empty list leaves the current words and views untouched.
     */
    public final void updateHotWords(HotSearchBean hotSearchBean) {
        if (hotSearchBean != null && CollectionUtilEx.isNotEmpty(hotSearchBean.getHotwords())) {
            hotWords.clear();
            for (HotSearchBean.ContentBean contentBean : hotSearchBean.getHotwords()) {
                if (contentBean.getInSearchBox() != 0) {
                    hotWords.add(contentBean);
                }
            }
            int size = hotWords.size();
            if (size > 0) {
                searchEditText.setVisibility(View.GONE);
                hotWordSwitcher.setVisibility(View.VISIBLE);
                // Two or more words start the rotation loop, removing any running one first; a
                // single word is shown once and never rotated.
                if (size > 1) {
                    hotWordHandler.removeCallbacks(hotWordRunnable);
                    hotWordHandler.post(hotWordRunnable);
                } else {
                    showHotWord();
                }
            } else {
                // No word qualified, so the plain search field is shown instead of the switcher.
                searchEditText.setVisibility(View.VISIBLE);
                hotWordSwitcher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the slide animations and a factory that inflates the hot word layout; ViewSwitcher
     * calls the factory to create its two alternating children.
     */
    public final void setupHotWordSwitcher() {
        hotWordSwitcher.setInAnimation(getActivity(), R.anim.hot_word_in);
        hotWordSwitcher.setOutAnimation(getActivity(), R.anim.hot_word_out);
        hotWordSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return LayoutInflater.from(RecommendFragment.this.getActivity()).inflate(R.layout.hot_word, null);
            }
        });
    }

    /**
     * Shared by the search field, the search bar and the switcher. A fast second tap is dropped;
     * otherwise it opens the search screen with the last shown hot word as its hint and reports
     * the click.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (UIUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("search hint", hotWordText);
        startActivity(intent);
        String str = "";
        // The reported click ID is a constant only on isDcTwelve builds and stays empty otherwise.
        if (HShopBasicConfig.Companion.isDcTwelve()) {
            str = "100012772";
        }
        ReportEventUtil.INSTANCE.reportClick(str);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rebuilds the layout for the new configuration: it gives the list a fresh layout manager and
     * redraws every row, repeats the search bar margin rules from initView, and re-creates a
     * statement dialog that was open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.logDebug("recommendFragment onConfigurationChanged");
        if (this.adapter != null) {
            setupLayoutManager();
            adapter.refreshRoundcastModules();
            this.adapter.notifyDataSetChanged();
        }
        if (this.searchLayout != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.searchLayout.getLayoutParams();
            if (ViewUtils.isMagicWindowMode(activity) || !ViewUtils.isTablet(activity)) {
                layoutParams.setMarginStart(UIUtils.dpToPx(activity, 12.0f));
                layoutParams.setMarginEnd(UIUtils.dpToPx(activity, 12.0f));
            } else if (ViewUtils.isTablet(activity) || ViewUtils.isFoldScreen(activity)) {
                layoutParams.setMarginStart(UIUtils.dpToPx(activity, 24.0f));
                layoutParams.setMarginEnd(UIUtils.dpToPx(activity, 24.0f));
            }
            this.searchLayout.setLayoutParams(layoutParams);
        }
        if (this.statementDialog != null && this.statementDialog.isShowing()) {
            // Dismissing and calling showStatementDialog again builds the dialog for the new
            // configuration; it only comes back if the agreement is still pending.
            this.statementDialog.dismiss();
            showStatementDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportPageLoad();
    }

    /**
     * Stops the hot word loop and unregisters from EventBus before the base teardown; pending
     * exposure reports on reportHandler are not removed here.
     */
    @Override
    public void onDestroy() {
        if (hotWordHandler != null) {
            hotWordHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hiding stops the hot word rotation and showing restarts it; showing also runs the deferred
     * first exposure pass if it has not run yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hotWords.size() > 1) {
            hotWordHandler.removeCallbacks(hotWordRunnable);
            if (!hidden) {
                hotWordHandler.post(hotWordRunnable);
            }
        }
        if (!hidden && pendingExposure) {
            reportItemExposure();
            pendingExposure = false;
        }
    }

    /**
     * Pauses the rotation and the adapter's banners while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (hotWords.size() > 1) {
            hotWordHandler.removeCallbacks(hotWordRunnable);
        }
        RecommendAdapter recommendAdapter = adapter;
        if (recommendAdapter != null) {
            recommendAdapter.stopBanner();
        }
    }

    /**
     * Restarts the rotation and, only while the page is marked visible, the banners; it also
     * consumes pendingExposure.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hotWords.size() > 1) {
            hotWordHandler.removeCallbacks(hotWordRunnable);
            hotWordHandler.post(hotWordRunnable);
        }
        RecommendAdapter recommendAdapter = adapter;
        if (recommendAdapter != null && isVisibleToUser) {
            recommendAdapter.startBanner();
        }
        if (pendingExposure) {
            reportItemExposure();
            pendingExposure = false;
        }
    }

    /**
     * A child-account login of type "1" reloads the page as a fresh login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChildAccountLoginEvent childAccountLoginEvent) {
        if ("1".equals(childAccountLoginEvent.getChildType())) {
            refreshOnLogin();
        }
    }

    /**
     * Applies a broadcast tab background colour to the top background view; an empty colour string
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabBgColorUpdateEvent(TabBgColorUpdateEvent tabBgColorUpdateEvent) {
        String color = tabBgColorUpdateEvent.getColor();
        if (!TextUtils.isEmpty(color)) {
            this.topBgView.setBackgroundColor(UIUtils.parseColor(color));
        }
    }

    /**
     * Copies the visibility into the shared static flag, starts or stops the banners, shows the
     * statement dialog when the page becomes visible, and restarts or stops the rotation. It then
     * re-posts the scroll-to-top state so the host shows or hides its button for this page's
     * scroll position.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser2) {
        super.setUserVisibleHint(isVisibleToUser2);
        isVisibleToUser = isVisibleToUser2;
        RecommendAdapter recommendAdapter = adapter;
        if (recommendAdapter != null) {
            if (isVisibleToUser2) {
                recommendAdapter.startBanner();
            } else {
                recommendAdapter.stopBanner();
            }
        }
        if (isVisibleToUser2 && activity != null) {
            showStatementDialog();
        }
        if (hotWords.size() > 1) {
            hotWordHandler.removeCallbacks(hotWordRunnable);
            if (isVisibleToUser2) {
                hotWordHandler.post(hotWordRunnable);
            }
        }
        if (getContext() != null && isVisibleToUser2) {
            EventBus.getDefault()
                .post(new ScrollTopShowEvent(UIUtils.isBeyondThirdOfScreen(getContext(), this.scrollDistance)));
        }
    }

    /**
     * Inflates the loading stub only the first time, because a ViewStub can be inflated once.
     * After that, setVisibility on a stub forwards to its inflated view, so the other stubs can be
     * hidden whether or not they were ever inflated.
     */
    private void showLoadingState() {
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingStub.setVisibility(View.VISIBLE);
        emptyStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
        networkErrorZoneStub.setVisibility(View.GONE);
    }

    /**
     * Asks each attached row that implements IReportItemExposure to report itself, and on
     * non-tablets starts the banners when a visible banner row is found. It walks indices up to
     * the adapter's item count and skips indices that have no attached child.
     */
    public final void reportItemExposure() {
        if (!(this.recyclerView == null || this.recyclerView.getAdapter() == null)) {
            int childCount = this.recyclerView.getAdapter().getItemCount();
            for (int i = 0; i < childCount; i++) {
                if (!(this.recyclerView.getChildAt(i) == null)) {
                    View childAt = this.recyclerView.getChildAt(i);
                    RecyclerView.ViewHolder childViewHolder = this.recyclerView.getChildViewHolder(childAt);
                    if (childViewHolder instanceof IReportItemExposure) {
                        ((IReportItemExposure)childViewHolder).reportExposure();
                    }
                    if ((childViewHolder instanceof HomeBannerViewHolder) && ViewUtils.isViewVisible(childAt)) {
                        if (!ViewUtils.isTablet(activity)) {
                            this.adapter.startBanner();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the list and hides the other states; the search bar is hidden on isDcNine builds or in
     * the health activity's mode two.
     */
    public final void showContent() {
        if (HShopBasicConfig.Companion.isDcNine() || HealthRecommendActivity.isModeTwo()) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
        emptyStub.setVisibility(View.GONE);
        loadingStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        networkErrorStub.setVisibility(View.GONE);
        networkErrorZoneStub.setVisibility(View.GONE);
    }

    /**
     * Logout always clears the stored cookie. Only account type "1" also scrolls to the top and
     * reloads, so the page shows content for a logged-out user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutSuccessEvent logoutSuccessEvent) {
        LogUtil.logWarn("收到退出登录成功事件,清空cookie信息");
        if ("1".equals(HShopBasicConfig.Companion.getAccountType())) {
            ChoiceHomeSdkConfig.Companion.setCookie(null);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.scrollToPosition(0);
            }
            refreshOnLogin();
        } else {
            ChoiceHomeSdkConfig.Companion.setCookie(null);
        }
    }

    /**
     * Same sequence as pull-to-refresh but without the refresh report: it resets paging, then
     * reloads and notifies listeners, or shows the error screen when offline.
     */
    public final void refreshOnLogin() {
        pageIndex = 1;
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            showNetworkErrorState();
        } else {
            presenter.loadHomeModules();
            EventBus.getDefault().post(new RecommendRefreshEvent(true));
        }
        needRefresh = true;
    }

    /**
     * Only isDcNine builds have a separate empty screen; all other builds show the full-area error
     * zone, which has a tap-to-reload handler.
     */
    private void showEmptyState() {
        if (!HShopBasicConfig.Companion.isDcNine()) {
            showNetworkErrorZone();
            return;
        }
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyStub.setVisibility(View.VISIBLE);
        loadingStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
        networkErrorZoneStub.setVisibility(View.GONE);
    }

    /**
     * On isDcNine builds it inflates the error stub once and binds its texts and reload button,
     * shows it, and reports an error code. All other builds delegate to the error zone.
     */
    private void showNetworkErrorState() {
        if (!HShopBasicConfig.Companion.isDcNine()) {
            showNetworkErrorZone();
            return;
        }
        if (networkErrorView == null) {
            networkErrorView = networkErrorStub.inflate();
            errorMsgText = networkErrorView.findViewById(R.id.tv_error_msg);
            checkNetworkText = networkErrorView.findViewById(R.id.tv_check_network);
            networkErrorView.findViewById(R.id.tv_Reload).setOnClickListener(reloadClickListener);
        }
        networkErrorStub.setVisibility(View.VISIBLE);
        // Called with false here; the reload listener calls it with true before reloading.
        refreshLayout.K(false);
        loadingStub.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        BaseActivity.reportCommonError("100000701");
        errorMsgText.setText(R.string.network_request_error);
        checkNetworkText.setText(R.string.please_check_network);
    }

    /**
     * Reload button on the isDcNine error screen: when online it hides the error, reports, calls
     * K(true) and reloads; when offline it re-shows the error state.
     */
    public View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (UIUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (NetUtils.isNetworkAvailable(RecommendFragment.this.getActivity())) {
                RecommendFragment.this.networkErrorStub.setVisibility(View.GONE);
                BaseActivity.reportCommonError("100000702");
                RecommendFragment.this.refreshLayout.K(true);
                RecommendFragment.this.reloadPage();
            } else {
                RecommendFragment.this.showNetworkErrorState();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Swaps in the end-of-list footer, then makes the two calls on the refresh layout that follow
     * this swap.
     */
    public final void showNoMoreData() {
        refreshLayout.setRefreshFooter(new CustomNewEndFooter(activity));
        refreshLayout.s();
        this.refreshLayout.K(true);
    }

    /**
     * Swaps the load-more footer back in after a full page of 20.
     */
    public final void showLoadMoreFooter() {
        refreshLayout.setRefreshFooter(new NewRefreshFooter(activity));
        refreshLayout.o();
        this.refreshLayout.K(true);
    }

    /**
     * Full-area error screen: it hides every other state and the search bar, and inflates the zone
     * once with a click handler that reloads the page.
     */
    public final void showNetworkErrorZone() {
        emptyStub.setVisibility(View.GONE);
        loadingStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        if (networkErrorZoneStub != null && networkErrorZoneView == null) {
            networkErrorZoneView = networkErrorZoneStub.inflate();
            networkErrorZoneView.setOnClickListener(view -> onReloadClick(view));
        }
        networkErrorZoneStub.setVisibility(View.VISIBLE);
    }

    /**
     * The terms dialog is shown only on isDcTwelve or isDcFourteen builds and only while the
     * agreement is still pending; the returned dialog is kept for later checks.
     */
    private void showStatementDialog() {
        if (HShopBasicConfig.Companion.isDcTwelve() || HShopBasicConfig.Companion.isDcFourteen()) {
            DlgUtils dlgUtils = DlgUtils.INSTANCE;
            if (dlgUtils.isAgreementPending(activity)) {
                statementDialog = dlgUtils.showStatementDialog(activity, false);
            }
        }
    }

    /**
     * Returns false when no statement dialog has been created yet.
     */
    public boolean isStatementDialogShowing() {
        Dialog dialog = statementDialog;
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
