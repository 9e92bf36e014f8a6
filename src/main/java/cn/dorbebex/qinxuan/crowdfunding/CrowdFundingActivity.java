/*
 * Shows crowdfunding entries in a grid: two full-width header rows, then one cell per entry, with
 * pull-to-refresh and paged load-more. The activity is the view for CrowdFundingPresenter.
 * initData, pull refresh and the reload button ask the presenter for data, and the presenter
 * answers through showTopData, showBeforeDetail, showBeforeList, showFailure and showMessage.
 * Those callbacks switch between loading, content, empty and network-error displays, and those
 * displays' views are inflated from ViewStubs the first time they are needed. The page field is
 * shared by the refresh and load-more listeners, and updateGridLayout rebuilds the columns,
 * margins and spacing when the configuration changes.
 */
package cn.dorbebex.qinxuan.crowdfunding;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.crowdfunding.bean.BeforeCrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdFundingListBean;
import cn.dorbebex.qinxuan.crowdfunding.bean.CrowdfundingBean;
import cn.dorbebex.qinxuan.widget.CustomNewEndFooter;
import cn.dorbebex.qinxuan.widget.CustomRefreshHeader;
import cn.dorbebex.qinxuan.widget.HealthRefreshHeader;
import cn.dorbebex.qinxuan.widget.NewRefreshFooter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.honorchoice.basic.utils.NetUtils;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.HShopUtil;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/funding/funding_list")
public class CrowdFundingActivity extends BaseActivity<CrowdFundingPresenter> implements CrowdFundingContract.ContractView {
    /**
     * Created in initView after the grid layout is set up; positions 0 and 1 are headers, so
     * entries start at position 2.
     */
    public CrowdFundingAdapter adapter;
    /**
     * Filled from the "isFromNegativeScreen" intent extra in initData. When true, the toolbar back
     * button first navigates to "/choiceApp/main_activity" and then goes back.
     */
    public boolean fromNegativeScreen = false;
    public ViewStub loadingStub;
    /**
     * Stays null until showLoading first inflates loadingStub; the null check there keeps inflate
     * from running twice, which a ViewStub does not allow.
     */
    public View loadingView;
    public ViewStub networkErrorStub;
    /**
     * This field and errorMsgText are looked up only when the error view is first inflated, so
     * they are non-null by the time showNetworkError sets their text.
     */
    public TextView checkNetworkText;
    public TextView errorMsgText;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * Stays null until showEmpty first inflates emptyStub.
     */
    public View emptyView;

    public ViewStub emptyStub;
    /**
     * Stays null until the first showNetworkError; the reload button is wired at that moment only.
     */
    public View networkErrorView;
    /**
     * Kept so updateGridLayout can remove the old decoration before adding a new one.
     */
    public GridCrowFundingSpacingDecoration spacingDecoration;
    /**
     * Current page of the earlier-entries list: starts at 1, is reset to 1 on pull refresh, and is
     * incremented before each load-more, so the first load-more asks for page 2 with a page size
     * of 20.
     */
    public int page = 1;

    public class ItemClickListener implements CrowdFundingAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            // The first two positions are header items, not crowdfunding entries
            if (2 <= position) {
                // getItem can yield null for a position without an entry; the click is then
                // ignored.
                CrowdfundingBean crowdfundingBean = CrowdFundingActivity.this.adapter.getItem(position);
                if (crowdfundingBean != null) {
                    JumpUtils.jumpToGoodsDetailsWithSku(crowdfundingBean.getItem_id(), crowdfundingBean.getSbomCode());
                }
            }
        }
    }

    public View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each way out of onClick calls onClickEventExit, including the early return on a fast
            // double tap, so every enter call is paired with an exit.
            NBSActionInstrumentation.onClickEventEnter(v);
            if (UIUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Reports a fixed error code, then shows the loading display and requests only the top
            // list again; the earlier list is not re-requested from here.
            BaseActivity.reportCommonError("100000702");
            CrowdFundingActivity.this.showLoading();
            CrowdFundingActivity.this.presenter.loadCrowdfundingList();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void showFailure(String msg) {
        // The failure text is not displayed; every failure ends on the generic network-error
        // display.
        this.refreshLayout.t();
        showNetworkError();
    }

    @Override
    public void showMessage(String msg) {
        showNetworkError();
    }

    @Override
    public void showTopData(CrowdFundingListBean crowdFundingListBean) {
        this.refreshLayout.t();
        this.refreshLayout.K(true);
        if (crowdFundingListBean == null) {
            showEmpty();
        } else if (CollectionUtilEx.isNotEmpty(crowdFundingListBean.getCrowdfundingList())) {
            showContent();
            this.adapter.initTopData(crowdFundingListBean);
        } else {
            showEmpty();
        }
    }

    @Override
    public void showBeforeList(BeforeCrowdFundingListBean beforeCrowdFundingListBean) {
        this.refreshLayout.r(true);
        // A null bean leaves both the footer and the adapter as they are.
        if (beforeCrowdFundingListBean == null) {
            return;
        }
        List<CrowdfundingBean> list = beforeCrowdFundingListBean.getList();
        // An empty page swaps in CustomNewEndFooter and returns before the adapter is touched.
        if (CollectionUtilEx.isEmpty(list)) {
            this.refreshLayout.setRefreshFooter(new CustomNewEndFooter(this));
            this.refreshLayout.s();
            this.refreshLayout.M(true);
            this.refreshLayout.N(true);
            return;
        }
        // Non-empty pages are appended through addMoreData, while showBeforeDetail passes its list
        // to initBottomData instead.
        this.adapter.addMoreData(list);
    }

    @Override
    public void showBeforeDetail(BeforeCrowdFundingListBean beforeCrowdFundingListBean) {
        if (beforeCrowdFundingListBean == null) {
            return;
        }
        List<CrowdfundingBean> list = beforeCrowdFundingListBean.getList();
        // An empty earlier list keeps the current footer and adapter data.
        if (CollectionUtilEx.isEmpty(list)) {
            this.refreshLayout.K(false);
            return;
        }
        // A non-empty list installs NewRefreshFooter and makes the refresh layout visible (0 is
        // View.VISIBLE) before binding the list.
        this.refreshLayout.setRefreshFooter(new NewRefreshFooter(this));
        this.refreshLayout.setVisibility(0);
        this.adapter.initBottomData(list);
    }

    /**
     * Inflates the empty stub at most once, then hides the refresh layout, the list, and the
     * loading and error stubs (8 is View.GONE).
     */
    private void showEmpty() {
        if (this.emptyView == null) {
            this.emptyView = this.emptyStub.inflate();
        }
        this.refreshLayout.setVisibility(8);
        this.recyclerView.setVisibility(8);
        this.loadingStub.setVisibility(8);
        this.networkErrorStub.setVisibility(8);
        this.emptyStub.setVisibility(0);
    }

    /**
     * Hiding a stub that was never inflated does nothing, so these calls work whether or not each
     * stub has been inflated yet.
     */
    private void showContent() {
        this.refreshLayout.setVisibility(0);
        this.recyclerView.setVisibility(0);
        this.loadingStub.setVisibility(8);
        this.emptyStub.setVisibility(8);
        this.networkErrorStub.setVisibility(8);
    }

    /**
     * Hides the refresh layout and the error and empty stubs; the list keeps its current
     * visibility.
     */
    private void showLoading() {
        if (this.loadingView == null) {
            this.loadingView = this.loadingStub.inflate();
        }
        this.refreshLayout.setVisibility(8);
        this.loadingStub.setVisibility(0);
        this.networkErrorStub.setVisibility(8);
        this.emptyStub.setVisibility(8);
    }

    /**
     * The text lookups and reload wiring happen only on first inflation. The message texts are set
     * and the error code is reported on every call.
     */
    private void showNetworkError() {
        if (this.networkErrorView == null) {
            this.networkErrorView = this.networkErrorStub.inflate();
            this.errorMsgText = (TextView) this.networkErrorView.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.tv_error_msg);
            this.checkNetworkText = (TextView) this.networkErrorView.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.tv_check_network);
            this.networkErrorView.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.tv_Reload).setOnClickListener(this.reloadListener);
        }
        this.refreshLayout.K(false);
        this.refreshLayout.setVisibility(8);
        BaseActivity.reportCommonError("100000701");
        this.errorMsgText.setText(cn.dorbebex.qinxuan.honorchoice.home.R.string.network_request_error);
        this.checkNetworkText.setText(cn.dorbebex.qinxuan.honorchoice.home.R.string.please_check_network);
        this.recyclerView.setVisibility(8);
        this.loadingStub.setVisibility(8);
        this.networkErrorStub.setVisibility(0);
        this.emptyStub.setVisibility(8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return cn.dorbebex.qinxuan.honorchoice.home.R.layout.activity_crowdfunding_layout;
    }

    @Override
    public void initView() {
        // For the Uyghur locale, as reported by isUyghurLocale, a different navigation icon
        // replaces the toolbar default before the toolbar becomes the action bar.
        Toolbar toolbar = (Toolbar) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.toolbar_title);
        if (HShopUtil.INSTANCE.isUyghurLocale(this)) {
            toolbar.setNavigationIcon(cn.dorbebex.qinxuan.honorchoice.home.R.mipmap.mall_basic_back_icon_black_left);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (CrowdFundingActivity.this.fromNegativeScreen) {
                    ARouter.getInstance().build("/choiceApp/main_activity").navigation();
                }
                CrowdFundingActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // These lookups must come before updateGridLayout, which sets layout params on
        // refreshLayout and a layout manager on recyclerView.
        this.refreshLayout = (SmartRefreshLayout) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.smart_refresh_crowd_funding);
        this.recyclerView = (RecyclerView) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.rv_success_crowd_funding);
        this.networkErrorStub = (ViewStub) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.vs_network_error);
        this.loadingStub = (ViewStub) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.vs_load);
        this.emptyStub = (ViewStub) findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.vs_empty);
        this.refreshLayout.N(true);
        this.refreshLayout.K(true);
        this.refreshLayout.M(true);
        this.refreshLayout.I(true);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetUtils.isNetworkAvailable(CrowdFundingActivity.this)) {
                    CrowdFundingActivity.this.page = 1;
                    CrowdFundingActivity.this.presenter.loadCrowdfundingList();
                    CrowdFundingActivity.this.presenter.loadBeforeCrowdFundingList(1, 20);
                    return;
                }
                CrowdFundingActivity.this.showNetworkError();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment happens before the request and without a network check: from page
                // 1, the first load-more asks for page 2.
                CrowdFundingActivity.this.page++;
                CrowdFundingActivity.this.presenter.loadBeforeCrowdFundingPage(CrowdFundingActivity.this.page, 20);
            }
        });
        updateGridLayout();
        this.adapter = new CrowdFundingAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClick(new ItemClickListener());

        // The refresh header class depends on HShopBasicConfig.Companion.isDcFourteen().
        if (HShopBasicConfig.Companion.isDcFourteen()) {
            this.refreshLayout.setRefreshHeader(new HealthRefreshHeader(this));
        } else {
            this.refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        }
    }

    public final void updateGridLayout() {
        // Side margins are 12dp, or 24dp on a tablet or foldable that is not in multi-window mode.
        int closeW = UIUtils.dpToPx(this.context, 12.0f);
        if ((ViewUtils.isTablet(this.context) || ViewUtils.isFoldScreen(this.context)) && !ViewUtils.isActivityInMultiWindow(this.context)) {
            closeW = UIUtils.dpToPx(this.context, 24.0f);
        }
        // -1 is MATCH_PARENT for both width and height. The margins set next apply equally to the
        // start and end sides.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        lp.setMarginStart(closeW);
        lp.setMarginEnd(closeW);
        this.refreshLayout.setLayoutParams(lp);
        boolean isFoldOut = ViewUtils.isFoldScreen(this.context);
        // Column count starts at 2. Outside multi-window mode it is 3 for tablet portrait or a
        // foldable, and otherwise 4 for a tablet. For example, a foldable in full screen gets 3
        // columns, so each row holds three entries.
        int c = 2;
        if ((ViewUtils.isTabletPortrait(this.context) || isFoldOut) && !ViewUtils.isActivityInMultiWindow(this.context)) {
            c = 3;
        } else if (ViewUtils.isTablet(this.context) && !ViewUtils.isActivityInMultiWindow(this.context)) {
            c = 4;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, c);
        layoutManager.setReverseLayout(false);
        // 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        final int spanCount = c;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The two header items take the full row
                if (position == 0 || 1 == position) {
                    // Returning the full span count makes each header fill its own row whatever
                    // the column count is.
                    return spanCount;
                }
                return 1;
            }
        });
        int spaceDp = UIUtils.dpToPx(this, 12.0f);
        // RecyclerView keeps every decoration added to it, so without this removal each
        // configuration change would stack another spacing offset.
        GridCrowFundingSpacingDecoration gridCrowFundingSpacingDecoration = this.spacingDecoration;
        if (gridCrowFundingSpacingDecoration != null) {
            this.recyclerView.removeItemDecoration(gridCrowFundingSpacingDecoration);
            this.spacingDecoration = null;
        }
        // The decoration gets the same column count as the layout manager, with a 12dp gap both
        // ways.
        this.spacingDecoration = new GridCrowFundingSpacingDecoration(c, spaceDp, spaceDp);
        this.recyclerView.addItemDecoration(this.spacingDecoration);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extras check avoids reading from a null bundle when the activity is launched without
        // extras; fromNegativeScreen then keeps its false default.
        if (intent.getExtras() != null) {
            this.fromNegativeScreen = intent.getExtras().getBoolean("isFromNegativeScreen", false);
        }
        // Both requests go out together, with the loading display shown first; without a network
        // the error display is shown and nothing is requested.
        if (NetUtils.isNetworkAvailable(this)) {
            showLoading();
            this.presenter.loadCrowdfundingList();
            this.presenter.loadBeforeCrowdFundingList(1, 20);
            return;
        }
        showNetworkError();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes columns, margins and spacing, since tablet, foldable and multi-window checks
        // can give different answers after the change.
        updateGridLayout();
    }

    @Override
    public CrowdFundingPresenter createPresenter() {
        return new CrowdFundingPresenter(this);
    }

    @Override
    public void onStart() {
        // Like onCreate, onResume and onRestart, this wraps the super call between begin and end
        // instrumentation calls.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is recorded once, before super.onStop, rather than around it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code goes to the instrumentation first; the event is then handled normally and
        // the super result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Each touch event is passed to the gesture instrumentation before normal dispatch, and
        // the super result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }
}
