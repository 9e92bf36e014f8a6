/*
 * Runs a scrolling feed page built on AutoDiscoverScrollView. initView builds the views and
 * hot-word search entry, and initData wires the network, load-status, route and bottom-tab
 * callbacks; loadData asks the scroll view for floors. Results arrive in onRequestStatusChanged,
 * which stores the ResultObserver, hides the loading view or shows the failure view, and replays
 * route parameters that arrived before any floor existed. Route parameters either scroll to a
 * floor found by id, template id or index, or open a "more" page. Scrolling switches a background
 * blur and bottom-bar state, and a time-tick receiver reloads at most once a day at hour 12.
 */
package com.hihonor.magichome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.beta.common.util.UiHandler;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.blur.BlurParam;
import com.hihonor.magichome.blur.HnBlurTopAndBottomBarHelper;
import com.hihonor.magichome.blur.SimpleHnBlurSwitch;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.discover.search.DiscoverSearchActivity;
import com.hihonor.magichome.discover.search.DiscoverSearchViewModel;
import com.hihonor.magichome.homemanager.HomeDataManager;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.hihonor.magichome.widget.layoutmanager.CenterSmoothScrollerLM;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.operation.base.basemodel.FloorInfoLItemData;
import com.hihonor.operation.manager.OperationManager;
import com.hihonor.operation.template.autodiscover.AutoDiscoverScrollView;
import com.hihonor.operation.template.autodiscover.AutoDiscoverViewModel;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发现页面主Fragment。
 */
public class AutoDiscoverFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AutoDiscoverFragment";

    /**
     * Attached to the refresh layout in initView; refresh and load-more callbacks and every finish
     * call go through this one helper.
     */
    private final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();

    /**
     * Starts true, is overwritten by initData and by every network-state change, and is handed to
     * observeViewModel once.
     */
    private boolean networkAvailable = true;

    /**
     * Lets onPageRenderEnd report a render duration at most once per fragment instance; onCreate
     * resets it to 0.
     */
    private int renderReportCount = 0;

    /**
     * Running sum of onScrolled dy values, compared with the screen height for the bottom tab; set
     * back to 0 by onTabReselected and onDestroy.
     */
    private int scrollOffset = 0;

    /**
     * Created without an explicit looper, so it binds to the thread that constructs the fragment;
     * it carries hotWordRotator, and onDestroy clears all of its callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Holds route parameters that came in while no floor was loaded; handlePendingRoute replays
     * them once and clears the field.
     */
    private AutoDiscoverViewModel.FindPageRouteParams pendingRouteParams = null;

    /**
     * Latest load result; null or a floor count of 0 is treated as "nothing shown yet" by
     * loadData, onRouteParamsChanged, showLoadFail and checkLoadFinish.
     */
    private ResultObserver resultObserver;

    /**
     * Login state seen at initData or the last change; onResume reloads when the current state
     * differs.
     */
    private boolean loggedIn;

    /**
     * Set by the first result whose status is not a next-page status and stays true afterwards;
     * gates checkLoadFinish and handlePendingRoute.
     */
    private boolean requestFinished = false;

    /**
     * One instance, so the receiver unregistered in onDestroyView is the same object registered in
     * initData.
     */
    private final TimeTickReceiver timeTickReceiver = new TimeTickReceiver();

    /**
     * Remembers the current blur state so onScrolled calls blurSwitch only when the state flips,
     * not on every scroll event.
     */
    private boolean blurApplied = false;

    private SimpleHnBlurSwitch blurSwitch;

    /**
     * elapsedRealtime stamped in onResume; onPageRenderEnd measures render time from it.
     */
    private long pageStartTime;

    /**
     * elapsedRealtime stamped in onPause; 0 until the first pause.
     */
    private long pagePauseTime;

    /**
     * Incremented on every rotation with no upper bound; showNextHotWord takes it modulo the list
     * size.
     */
    private int hotWordIndex;

    /**
     * Replaced as a whole by setHotWords; its size decides between rotating (more than one word)
     * and showing a single word.
     */
    private List<String> hotWords = new ArrayList<>();

    /**
     * The hot word most recently put on screen, later passed to the search page as its suggestion.
     */
    private String searchWord;

    private AutoDiscoverScrollView scrollView;

    private HwTextView noNetworkView;

    private SmartRefreshLayout refreshLayout;

    private RelativeLayout loadingView;

    private RelativeLayout loadFailView;

    private HwTextView failDescView;

    private LinearLayout toolbarContainer;

    private View networkTipView;

    private ViewSwitcher hotWordSwitcher;

    private EditText searchInput;

    private LinearLayout searchContainer;

    private LinearLayout contentContainer;

    private DiscoverSearchViewModel searchViewModel;

    /**
     * Shows the word at the current index, then advances the index and reposts itself every 4000
     * ms until removed by onPause, setHotWords or onDestroy; with three words the shown indexes
     * run 0, 1, 2, 0, and so on.
     */
    private Runnable hotWordRotator = new Runnable() {
        @Override
        public void run() {
            showNextHotWord();
            hotWordIndex++;
            handler.postDelayed(this, 4000L);
        }
    };

    /**
     * 根据内容容器高度和底部栏高度设置滚动容器的上下内边距。
     */
    private void adaptBlurContentView() {
        // The top padding equals the measured height of contentContainer, so the first rows start
        // below the top area; the refresh header is shifted up and the footer down by the same
        // amounts, so both stay in line with the padded list. The bottom-bar result is then
        // recomputed with the new padding.
        int contentHeight = contentContainer.getMeasuredHeight();
        int bottomPadding = getBottomBarHeight(getViewModel());
        LogUtil.logInfo(TAG, "adapterBlurContentView: bottomBarHeight " + bottomPadding);
        int topPadding = contentHeight;
        HnBlurTopAndBottomBarHelper.setVerticalPadding(scrollView, topPadding, bottomPadding);
        refreshHelper.setHeaderViewOffsetY(-topPadding);
        refreshHelper.setFooterViewOffsetY(bottomPadding);
        updateBlurState();
    }

    /**
     * Returns the Integer held in MainViewModel.stepLiveData when the argument is a MainViewModel
     * and that value is set; in every other case, including a null value, it returns the system
     * navigation bar height.
     */
    public static int getBottomBarHeight(ViewModel viewModel) {
        int navigationBarHeight = HnBlurTopAndBottomBarHelper.getNavigationBarHeight(Server.appInfo.get().getContext());
        if (!(viewModel instanceof MainViewModel)) {
            return navigationBarHeight;
        }

        Integer bottomHeight = ((MainViewModel) viewModel).stepLiveData.getValue();
        if (bottomHeight != null) {
            return bottomHeight;
        }

        return navigationBarHeight;
    }

    /**
     * Pull-to-refresh reloads through loadData(true); load-more asks the scroll view for the next
     * page.
     */
    private void initRefreshListeners() {
        refreshHelper.setOnRefreshListener(() -> onRefresh());
        refreshHelper.setOnLoadMoreListener(() -> onLoadMore());
    }


    private void initToolbar() {
        // Exits without a context, resources or toolbar, since the status bar height and the
        // dimension lookup below both need them.
        if (getContext() == null || getContext().getResources() == null || toolbarContainer == null) {
            LogUtil.logInfo(TAG, "initToolbar has wrong, return");
            return;
        }
        // The status bar height becomes the top margin so the toolbar sits below the status bar;
        // the maxPaddingStart dimension sets both horizontal paddings.
        int top = SysUtil.getStatusBarHeight(getContext());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbarContainer.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
        toolbarContainer.setLayoutParams(lp);

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.maxPaddingStart);
        toolbarContainer.setPadding(margin, 0, margin, 0);
    }

    private void observeLiveData() {
        // The loading view stays visible until a result arrives; onRequestStatusChanged and
        // onPageRenderEnd hide it.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Load results are observed with the fragment's lifecycle, while the route flag for
        // "/main/find" is observed with the view lifecycle, so the route observer is dropped when
        // the view is destroyed.
        scrollView
                .observeViewModel(requireActivity(), networkAvailable)
                .observe(this, this::onRequestStatusChanged);
        // 响应导航参数数据。
        new ViewModelProvider(requireActivity())
                .get(MainViewModel.class)
                .observeSelectedKey("/main/find")
                .observe(getViewLifecycleOwner(), this::onRouteParamsChanged);
    }

    private void initHotWordSwitcher() {
        // The factory supplies the child views the switcher flips between; showNextHotWord fills
        // whichever one is off screen.
        hotWordSwitcher.setInAnimation(getActivity(), R.anim.hot_word_in);
        hotWordSwitcher.setOutAnimation(getActivity(), R.anim.hot_word_out);
        hotWordSwitcher.setFactory(() -> createHotWordView());
    }

    private void scrollListToTop() {
        // Scheduled from initData after 10 ms; the null check covers the case where initView
        // returned early.
        if (scrollView != null) {
            scrollView.scrollToPosition(0);
        }
    }

    private void unregisterTimeTickReceiver() {
        // Paired with registerTimeTickReceiver and called from onDestroyView.
        if (getContext() != null) {
            LogUtil.logInfo(TAG, "cancelTimeTickReceiver");
            getContext().unregisterReceiver(timeTickReceiver);
        }
    }

    private void loadData(boolean isRefresh) {
        // When nothing is on screen yet, the failure view is hidden; the loading view is shown
        // only for non-refresh loads, because pull-to-refresh already shows its own header.
        if (resultObserver == null || resultObserver.getFloorCount() == 0) {
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            if (loadingView != null && !isRefresh) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // Every path that reloads (retry, reconnect, login change, pull-to-refresh, daily tick)
        // ends here; the result comes back through onRequestStatusChanged.
        if (scrollView != null) {
            refreshHelper.finishLoading();
            scrollView.refreshOperation("15000");
        }
    }

    private void openSearchPage() {
        // The extra carries the hot word currently shown, or the marker "no_search_suggestion"
        // when no word has been shown yet.
        Intent intent = new Intent();
        intent.setClass(getContext(), DiscoverSearchActivity.class);
        if (!StringUtil.isNullOrEmpty(searchWord)) {
            intent.putExtra("search_suggestion", searchWord);
        } else {
            LogUtil.logInfo(TAG, "searchWord is null");
            intent.putExtra("search_suggestion", "no_search_suggestion");
        }
        IntentHelper.startActivitySafe(getContext(), intent, TAG);
    }

    private void updateBlurState() {
        // A hidden or background fragment returns early so it does not overwrite the bottom-bar
        // state that MainViewModel shares with other pages.
        if (isHidden() || !isMenuVisible()) {
            // 当前fragment隐藏或不可见时不更新。
            return;
        }
        KExt.ifPresent((MainViewModel) getViewModel(), this::updateBottomBarBlur);
    }

    private void setHotWords(List<String> result) {
        // Null or empty lists are ignored, so the previous words and rotation stay in place.
        if (result == null || result.size() <= 0) {
            return;
        }
        hotWords.clear();
        hotWords.addAll(result);
        int size = hotWords.size();
        if (size > 0) {
            searchInput.setVisibility(View.GONE);
            hotWordSwitcher.setVisibility(View.VISIBLE);
            // Several words restart the rotator, removing any pending post first so only one loop
            // runs; a single word is shown once with no rotation.
            if (size > 1) {
                handler.removeCallbacks(hotWordRotator);
                handler.post(hotWordRotator);
            } else {
                showNextHotWord();
            }
        } else {
            searchInput.setVisibility(View.VISIBLE);
            hotWordSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Checks floorId, floorType, floorPosition and moreFloorId in that order, and only the first
     * one set is acted on. The lookups return the floor and its adapter position; an id or
     * template that no floor matches gives the content_no_exist toast. Scrolls are posted 100 ms
     * later on UiHandler.
     */
    private void handleRouteParams2(@NonNull AutoDiscoverViewModel.FindPageRouteParams params) {
        LogUtil.logInfo(TAG, "handleRouteParams() called with: " + "params = [" + params + "]");

        // 根据floorId跳转到最终位置
        String floorId = params.floorId;
        if (floorId != null && scrollView != null) {
            Pair<FloorInfoLItemData, Integer> pair = scrollView.findFloorByFloorId(floorId);
            if (pair == null) {
                ToastUtil.showToast(R.string.content_no_exist);
                return;
            }
            UiHandler.getInstance().postDelayed(() -> scrollToTopicPair(pair), 100);
            return;
        }

        // 根据floorType跳转到最终位置
        String floorType = params.floorType;
        if (floorType != null && scrollView != null) {
            Pair<FloorInfoLItemData, Integer> pair = scrollView.findFloorByTemplateId(floorType);
            if (pair == null) {
                ToastUtil.showToast(R.string.content_no_exist);
                return;
            }
            UiHandler.getInstance().postDelayed(() -> scrollToCodePair(pair), 100);
            return;
        }

        // 根据index跳转到最终位置
        if (params.floorPosition != null) {
            UiHandler.getInstance().postDelayed(() -> scrollToRoutePosition(params), 100);
            return;
        }

        // 根据moreFloorId跳转到最终位置
        String moreFloorId = params.moreFloorId;
        // Unlike the cases above, a matched moreFloorId does not scroll; it opens the floor's
        // "more" page directly.
        if (moreFloorId != null && scrollView != null) {
            Pair<FloorInfoLItemData, Integer> pair = scrollView.findFloorByFloorId(moreFloorId);
            if (pair == null) {
                ToastUtil.showToast(R.string.content_no_exist);
                return;
            }
            // 此处直接跳转到更多页面
            FloorInfoLItemData itemData = pair.first;
            // The floor's title, template id, floor id, operation id, code and intentWi are passed
            // as string extras.
            ARouter
                    .getInstance()
                    .build("/operation/floor_more")
                    .withString("floor_template_more_title", itemData.getBean().getTitle())
                    .withString("floor_template_type", itemData.getBean().getFloorTemplateId())
                    .withString("floor_id", itemData.getBean().getFloorId())
                    .withString("operation_id", itemData.getOperationId())
                    .withString("wi", intentWi)
                    .withString("code", itemData.getCode())
                    .navigation();

        }
    }

    /**
     * 监听窗口模式变化
     */
    public void initWindowModeListener() {
        // Registration depends on the SysUtil device check; the window-mode LiveData is observed
        // with the view lifecycle.
        if (SysUtil.isVivoMateX()) {
            LogUtil.logInfo(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData().observe(getViewLifecycleOwner(), this::onWindowModeChanged);
        }
    }

    //////////////////////////// 以下为事件响应函数 ////////////////////////////

    private void updateBottomBarBlur(MainViewModel vm) {
        if (getContext() == null) {
            LogUtil.logWarn(TAG, "not attached to a context.");
            return;
        }

        // The list counts as able to scroll down only when it can move further than the add-card
        // button height allows; toastLiveData is written only when this differs from its current
        // value, since setValue would notify observers even for an equal value.
        int addCardHeight = getResources().getDimensionPixelSize(R.dimen.scene_add_card_edit_button);
        boolean scrollable = HnBlurTopAndBottomBarHelper.canRecyclerScrollVertically(scrollView, 1, -addCardHeight);
        Boolean currScrollable = vm.toastLiveData.getValue();
        if (currScrollable == null || currScrollable != scrollable) {
            vm.toastLiveData.setValue(scrollable);
        }
    }

    private void scrollToTopicPair(Pair<FloorInfoLItemData, Integer> pair) {
        // pair.second is the adapter position returned by the floor lookup.
        scrollView.smoothScrollToPosition(pair.second);
    }

    private void scrollToCodePair(Pair<FloorInfoLItemData, Integer> pair) {
        scrollView.smoothScrollToPosition(pair.second);
    }

    private void onRouteParamsChanged(Boolean value) {
        // A false flag means no route is pending for this page.
        if (!value) {
            return;
        }

        // Parameters are read from the activity's current intent each time the flag turns true.
        AutoDiscoverViewModel.FindPageRouteParams params =
                AutoDiscoverViewModel.FindPageRouteParams.fromIntent(requireActivity().getIntent());
        LogUtil.logInfo(TAG, "getNavigationTabPageByRouteLd: params:" + params);

        // Before any floor is loaded the lookup has nothing to search, so the parameters (null
        // included) are stored and replayed by handlePendingRoute after the next result.
        if (resultObserver == null || resultObserver.getFloorCount() == 0) {
            pendingRouteParams = params;
            return;
        }

        if (params != null) {
            handleRouteParams2(params);
        }
    }

    private void scrollToRoutePosition(AutoDiscoverViewModel.FindPageRouteParams params) {
        scrollView.smoothScrollToPosition(params.floorPosition);
    }

    private void onNetworkStateChanged(Integer state) {
        // Only state 1 counts as connected; any other value, null excepted, counts as offline.
        networkAvailable = state == 1;

        LogUtil.logInfo(TAG, "getNetworkState mIsNetWork: " + networkAvailable + "  isResumed : " + isResumed());
        // A page that is not resumed only records the state; onResume recomputes the tip from the
        // current network state.
        if (!isResumed()) {
            LogUtil.logDebug(TAG, "fragment not visible");
            return;
        }
        LogUtil.logInfo(TAG, "getNetworkState resumed mIsNetWork : " + networkAvailable);
        showNetworkTip(!networkAvailable);
        // Reconnecting triggers a full reload with the loading view.
        if (networkAvailable) {
            loadData(false);
        }
    }

    private void showNetworkTip(boolean shouldShow) {
        if (networkTipView == null) {
            LogUtil.logDebug(TAG, "net work tip is null");
            return;
        }

        // The tip's height is part of contentContainer, so the list paddings depend on it.
        networkTipView.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

        // 提示显隐变化后重新调整内容区域的内边距。
        AndroidSchedulers
                .mainThread()
                .scheduleDirect(this::adaptBlurContentView, 10, TimeUnit.MILLISECONDS);
    }

    private void onTabReselected(int dummy) {
        // 该dummy未使用
        LogUtil.logInfo(TAG, "VMallFragment scrollToTop.");
        // Jumps without animation and resets scrollOffset so the tab's scroll status matches the
        // top; the posted call runs on the refresh layout's message queue.
        scrollView.scrollToPosition(0);
        scrollOffset = 0;

        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.m();
            }
        });
    }

    private void onRefresh() {
        loadData(true);
    }

    private void onLoadMore() {
        // The load-more state is finished only when loadNextPage returns true.
        final boolean loadSuccess = scrollView.loadNextPage();
        if (loadSuccess) {
            refreshHelper.finishLoadMore();
        }
    }

    private void onHotWordsChanged(List<String> result) {
        setHotWords(result);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_discover_auto;
    }

    private void onSearchContainerClick(View unused) {
        openSearchPage();
    }

    private void onSearchEntryClick(View unused) {
        openSearchPage();
    }

    private void onHotWordClick(View unused) {
        openSearchPage();
    }

    /**
     * Every scroll change only recomputes the bottom-bar result through updateBlurState.
     */
    private void onScrollPositionChanged(
            View singleInstanceView,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {
        updateBlurState();
    }

    @Override
    public void initData() {
        // 设置无网络提示文字
        NoNetworkSpUtil.applyNoNetworkSpan(requireContext(), noNetworkView);
        // 获取网络状态
        networkAvailable = SysUtil.isNetworkConnected(getContext());
        LogUtil.logInfo(TAG, "initData  mIsNetWork : " + networkAvailable);
        showNetworkTip(!networkAvailable);
        // 监听网络状态
        HomeDataManager.getInstance().getNetworkState().observe(this, this::onNetworkStateChanged);

        // 监听数据加载情况
        observeLiveData();

        // 监听下拉刷新与加载更多事件。
        initRefreshListeners();

        loggedIn = LoginManager.getInstance().isLogin2();

        // 监听时间事件
        registerTimeTickReceiver();

        // 滚动到顶部
        AndroidSchedulers
                .mainThread()
                .scheduleDirect(this::scrollListToTop, 10, TimeUnit.MILLISECONDS);

        // 注册底部Tab回调
        BottomTabManager
                .getInstance()
                .setRefreshCallback(2, this::onTabReselected);
    }

    /**
     * Returns without building anything if there is no view, which leaves every view field null;
     * the null checks in the other methods rely on this.
     */
    @Override
    public void initView() {
        View view = getView();
        if (view == null) {
            return;
        }

        // 搜索数据
        searchViewModel = new ViewModelProvider(this).get(DiscoverSearchViewModel.class);

        hotWordSwitcher = view.findViewById(R.id.vs_hot_word);
        searchInput = view.findViewById(R.id.et_search);
        searchContainer = view.findViewById(R.id.home_search_ll);

        // The scroll view is built in code and appended to content_container, not inflated from
        // the layout.
        scrollView = new AutoDiscoverScrollView(getActivity());
        LinearLayout listContainer = view.findViewById(R.id.content_container);
        listContainer.addView(scrollView);

        // The centring layout manager is the one that runs every smoothScrollToPosition call in
        // route handling.
        CenterSmoothScrollerLM smoothLM = new CenterSmoothScrollerLM(getContext());
        scrollView.setLayoutManager(smoothLM);

        // 下拉刷新
        refreshLayout = view.findViewById(R.id.fresh_layout);
        // 数据加载动画
        loadingView = view.findViewById(R.id.loading);
        failDescView = view.findViewById(R.id.tv_fail_desc);
        // 加载失败视图
        loadFailView = view.findViewById(R.id.load_fail);
        noNetworkView = view.findViewById(R.id.discover_nonetwork);
        networkTipView = getView().findViewById(R.id.discover_networkstatus);
        contentContainer = view.findViewById(R.id.all_discaover_contaienr);
        // 标题栏
        toolbarContainer = view.findViewById(R.id.title_toolbar);

        // 绑定刷新布局。
        refreshHelper.attach(refreshLayout);
        // 调整标题栏位置
        initToolbar();

        initHotWordSwitcher();
        // Hot words arrive through the LiveData observed with the fragment's lifecycle, and
        // loadSuggestions starts the fetch that fills it.
        searchViewModel.getSuggestWords().observe(this, this::onHotWordsChanged);
        // 加载热词
        searchViewModel.loadSuggestions();

        // 搜索
        searchInput.setOnClickListener(this::onSearchContainerClick);
        // The input, the container and the switcher all open the same search page.
        searchContainer.setOnClickListener(this::onSearchEntryClick);
        hotWordSwitcher.setOnClickListener(this::onHotWordClick);

        // 创建让HnBlur生效的对象
        // 起到背景模糊的效果
        blurSwitch =
                new SimpleHnBlurSwitch(
                        requireContext(),
                        contentContainer,
                        // 默认模糊参数
                        new BlurParam.Builder().build());
        // 监听滚动事件。
        this.scrollView.setOnScrollChangeListener(this::onScrollPositionChanged);
        // 监听滚动。
        scrollView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset accumulates dy, so bottom tab 2 is told when the list is at least
                // one real screen height down; with a 2400 px screen, 2500 px of scrolling passes
                // true.
                scrollOffset += dy;
                BottomTabManager
                        .getInstance()
                        .handleScrollStatus(2, scrollOffset >= UxUtils.getRealScreenHeight(getActivity()), true);
                // canScrollVertically(-1) is true once the list has left the top, which turns blur
                // on; back at the top, blur is turned off and the mall_page_bg colour is set as
                // the background.
                if (scrollView.canScrollVertically(-1)) {
                    if (!blurApplied) {
                        blurApplied = true;
                        blurSwitch.setBlurState(true);
                    }
                } else {
                    if (blurApplied) {
                        blurApplied = false;
                        blurSwitch.updateBlurState(
                                false,
                                new ColorDrawable(getContext().getColor(R.color.mall_page_bg)));
                    }
                }
            }
        });

        // Paddings are applied once here and again each time showNetworkTip changes the tip.
        adaptBlurContentView();

        // 监听窗口模式变化
        initWindowModeListener();
    }

    private void onRequestStatusChanged(ResultObserver isFinished) {
        // The parameter is the load result object, not a flag; a null result is ignored.
        if (isFinished == null) {
            return;
        }
        resultObserver = isFinished;
        String status = isFinished.getStatus();
        LogUtil.logInfo(TAG, "getRequestStatus status: " + status);
        // A next-page result only ends the refresh state and returns early, so failure views and
        // pending routes are left alone.
        if (status != null && status.endsWith("-NEXT_PAGE")) {
            // 加载下一页时结束刷新状态
            refreshHelper.finishRefresh();
            return;
        }

        // The "11205" status is passed to the base class handler, and processing then continues as
        // for any finished load.
        if (status != null && status.equals("11205")) {
            super.handleError("11205");
        }

        // The request is marked finished before checkLoadFinish and handlePendingRoute, because
        // both return early without it.
        requestFinished = true;
        checkLoadFinish();

        LogUtil.logInfo(TAG, "getResponseEntity success");
        handlePendingRoute();
        LogUtil.logInfo(TAG, "getResponseEntity mFloorList size : " + resultObserver.getFloorCount());
    }

    private View createHotWordView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.hot_word, null);
    }

    private void onWindowModeChanged(Boolean isMateXFullScreen) {
        // The list is refreshed only when the window-mode value is true and the scroll view
        // exists.
        if (isMateXFullScreen && scrollView != null) {
            scrollView.refreshOnConfigChanged();
        }
    }

    private void onPageRenderEnd(Long aLong) {
        // 暂停与开始间隔不超过200毫秒时不上报渲染时长。
        boolean ignorable = pagePauseTime != 0 && pagePauseTime - pageStartTime <= 200;
        if (renderReportCount == 0 && !ignorable) {
            // An end time earlier than pageStartTime is reported as 0 rather than a negative
            // duration.
            long renderSpendDuration = (aLong >= pageStartTime) ? (aLong - pageStartTime) : 0L;
            HAOpsUtil.reportPageRender("discover", renderSpendDuration);
            renderReportCount++;
            LogUtil.logDebug(TAG, "reportPageRend duration1：" + (aLong - pageStartTime));
        }

        // Every render end hides the loading and failure views, even after the single report has
        // been made.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (loadFailView != null && loadFailView.getVisibility() == View.VISIBLE) {
            loadFailView.setVisibility(View.GONE);
        }
    }

    private void handlePendingRoute() {
        // Returns until a non-next-page result has arrived.
        if (!requestFinished) {
            return;
        }

        // Updates the failure view for the current floor count, then replays the stored route once
        // and clears it so later results do not repeat it.
        showLoadFail();
        if (pendingRouteParams != null) {
            handleRouteParams2(pendingRouteParams);
            pendingRouteParams = null;
        }
    }

    private void showNextHotWord() {
        // Also guards the delayed rotator against firing after the activity has been destroyed.
        if (ArrayUtils.isEmpty(hotWords) || getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // The word goes into the switcher's off-screen child and showNext animates it in; with 3
        // words and index 5 the word at position 2 is shown.
        TextView hotWordView =
                hotWordSwitcher.getNextView().findViewById(R.id.tv_hot_word);
        String hotWord = hotWords.get(hotWordIndex % hotWords.size());
        hotWordView.setText(hotWord);
        searchWord = hotWord;

        // 显示下一个热词
        hotWordSwitcher.showNext();
    }


    private void showLoadFail() {
        // 已有数据时隐藏加载失败页面。
        if (resultObserver != null && resultObserver.getFloorCount() != 0) {
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            return;
        }
        if (loadFailView == null || failDescView == null) {
            return;
        }
        failDescView.setText(R.string.three_devs_list_load_fail);
        // Clicking the failure view goes to onClick, which retries.
        loadFailView.setOnClickListener(this);
        loadFailView.setVisibility(View.VISIBLE);
    }

    private void checkLoadFinish() {
        // 接口结果未完成。
        if (!requestFinished) {
            LogUtil.logInfo(TAG, "loadFinish mIsRequestFinish = " + requestFinished);
            return;
        }

        // The loading view is hidden once a request has finished, whether or not any data came
        // back.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }

        // 未拿到数据时，展示错误内容。
        if (resultObserver == null || resultObserver.getFloorCount() == 0) {
            LogUtil.logInfo(TAG, "loadFinish mFloorList is no data");
            if (loadFailView == null || failDescView == null) {
                return;
            }
            failDescView.setText(R.string.three_devs_list_load_fail);
            loadFailView.setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            return;
        }

        // The refresh helper's state is read only when floors exist, and state 1 leads to a
        // refresh call.
        if (refreshHelper.getState() == 1) {
            refreshHelper.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // Retry happens only with a connection; offline taps only show the no-network toast and
        // leave the failure view up.
        if (view.getId() == R.id.load_fail) {
            if (!SysUtil.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), getString(R.string.msg_no_network_connection),
                        Toast.LENGTH_SHORT).show();
            } else {
                // 启用loadingView，并清除load_fail。
                loadData(false);
            }
        }
    }

    ///////////////////// 生命周期响应区 ///////////////////

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 重置渲染上报次数
        renderReportCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message also stops a rotator that is still posted.
        scrollOffset = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, while registration happens in initData.
        unregisterTimeTickReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The rotator is posted only when there is more than one word, so only then is there
        // something to remove; the pause time feeds the 200 ms check in onPageRenderEnd.
        if (hotWords.size() > 1) {
            handler.removeCallbacks(hotWordRotator);
        }
        pagePauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts render timing and the hot-word rotation.
        pageStartTime = SystemClock.elapsedRealtime();
        if (hotWords.size() > 1) {
            handler.removeCallbacks(hotWordRotator);
            handler.post(hotWordRotator);
        }

        OperationManager.getInstance().init(getActivity());
        showNetworkTip(!SysUtil.isNetworkAvailableNow());

        // A login change since the last check reloads the page and updates the snapshot.
        if (loggedIn != LoginManager.getInstance().isLogin2()) {
            loggedIn = LoginManager.getInstance().isLogin2();
            loadData(false);
        }
        updateBlurState();

        // Render end times from the scroll view drive onPageRenderEnd.
        scrollView.getLiveEndTime().observe(this, this::onPageRenderEnd);

        scrollView.refreshOnResume();
    }

    //////////////////////////// 事件监听器 /////////////////////////

    private void registerTimeTickReceiver() {
        // Without a context nothing is registered.
        if (getContext() == null) {
            return;
        }

        LogUtil.logInfo(TAG, "registerTimeTickReceiver");
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is delivered once a minute; ACTION_TIME_CHANGED is registered too, but
        // onReceive only acts on ticks.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        Context context = getContext();
        context.registerReceiver(timeTickReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * On each tick during local hour 12, it reloads only if more than 86,400,000 ms (one day) have
     * passed since the stored refresh time, then stores the current time so later ticks skip. For
     * example, with the last refresh at 12:05 yesterday, a tick at 12:00 is 23 h 55 min later and
     * is skipped, while a tick at 12:06 reloads.
     */
    public class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // 12点且距上次刷新超过一天时刷新
                if (hour == 12
                        && System.currentTimeMillis()
                        - PrefManager.getLongPref(
                        context, PrefType.PREF_DISCOVER_PAGE_LAST_REFRESH_TIME)
                        > 86400000L) {
                    LogUtil.logInfo(TAG, "refresh discover data");
                    loadData(false);
                    PrefManager.putLongPref(context, PrefType.PREF_DISCOVER_PAGE_LAST_REFRESH_TIME,
                            System.currentTimeMillis());
                }
            }
        }
    }
}
