/*
 * Shows a paged grid of goods for one virtual category whose id, name and launch source arrive as
 * intent extras. initData shows the loading stub and requests page pageIndex through the
 * presenter, and it relies on views that initView looks up. The ContractView callbacks switch the
 * screen between the content, empty, loading and error areas. pageIndex is the shared paging
 * state: pull-to-refresh resets it to 1, load-more increments it, and showGoodsList reads it to
 * choose between replacing and appending items. The grid's column count is rebuilt whenever the
 * configuration changes.
 */
package cn.dorbebex.qinxuan.category;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.GoodsListBean;
import cn.dorbebex.qinxuan.honorchoice.home.bean.PagersBean;
import cn.dorbebex.qinxuan.recommend.OnItemClickListener;
import cn.dorbebex.qinxuan.search.GridRecommendDecoration;
import cn.dorbebex.qinxuan.search.ItemAdapter;
import cn.dorbebex.qinxuan.widget.CustomNewEndFooter;
import cn.dorbebex.qinxuan.widget.CustomRefreshHeader;
import cn.dorbebex.qinxuan.widget.HealthRefreshHeader;
import cn.dorbebex.qinxuan.widget.NewRefreshFooter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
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

/**
 * Registered under this route path so the router can open it by path.
 */
@Route(path = "/category/virtual_category_new")
public class VirtualCategoryActivityNew extends BaseActivity<VirtualCategoryPresenter>
    implements VirtualCategoryContract.ContractView {

    public String categoryId;
    public String categoryName;
    /**
     * One-based page number sent with each request; showGoodsList treats 1 as a first page and any
     * higher value as a later page.
     */
    public int pageIndex = 1;
    /**
     * Running sum of vertical scroll deltas that decides whether back-to-top is shown; it is reset
     * to 0 when that button jumps to the top.
     */
    public int scrollOffset = 0;
    /**
     * Sort key passed with every request; nothing here changes it from the default.
     */
    public String sortType = "default";
    public RecyclerView recyclerView;
    public ViewStub networkErrorStub;
    /**
     * Null until the error stub is first inflated; Z0 checks it so the error layout is inflated
     * and wired only once.
     */
    public View networkErrorView;
    public ViewStub emptyStub;
    /**
     * Null until Y0 first inflates the empty stub, which it does only once.
     */
    public View emptyView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout containerLayout;
    public ViewStub loadStub;
    public View loadView;
    public ItemAdapter adapter;
    public ImageView backTopView;
    public GridRecommendDecoration recommendDecoration;
    public GridLayoutManager gridLayoutManager;

    /**
     * Ignored on a fast double click; otherwise it hides the error area, reports an error code,
     * re-requests the current pageIndex and shows loading. The exit hook runs on both return
     * paths, so enter and exit stay paired.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (UIUtils.isFastDoubleClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            networkErrorStub.setVisibility(View.GONE);
            reportCommonError("100000702");
            loadData();
            showLoading();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Both are assigned only when Z0 inflates the error layout, so W0 has to run after Z0, as it
     * does in onError.
     */
    public TextView errorMsgView;
    public TextView checkNetworkView;
    /**
     * Back-to-top shows once the accumulated offset passes 30% of the screen height. For example,
     * on a 2400 px tall screen it appears after 720 px of downward scroll and hides again below
     * that. Image requests pause while the list moves and resume when it goes idle, with Glide
     * skipped once the activity is finishing or destroyed.
     */
    public RecyclerView.OnScrollListener scrollListener =
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                DisplayMetrics outMetrics = getResources().getDisplayMetrics();
                int totalHeight = outMetrics.heightPixels;
                if (scrollOffset > (totalHeight * 0.3)) {
                    backTopView.setVisibility(View.VISIBLE);
                } else {
                    backTopView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(VirtualCategoryActivityNew.this).resumeRequests();
                    }
                } else {
                    if (!isFinishing() && !isDestroyed()) {
                        Glide.with(VirtualCategoryActivityNew.this).pauseRequests();
                    }
                }
            }
        };
    /**
     * Read from the intent; when true, the toolbar back button also opens the main activity before
     * going back.
     */
    public boolean fromNegativeScreen = false;


    @Override
    public int getLayoutId() {
        return R.layout.choice_home_activity_virtual_category;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Extras are optional; without them categoryId and categoryName stay null and
        // fromNegativeScreen stays false.
        if (intent.getExtras() != null) {
            categoryId = intent.getExtras().getString("key_VirtualCategory_id", "");
            categoryName = intent.getExtras().getString("key_VirtualCategory_NAME", "");
            fromNegativeScreen = intent.getExtras().getBoolean("isFromNegativeScreen", false);
        }
        getSupportActionBar().setTitle(categoryName);
        // Loading is shown before the request is sent, so the loading stub covers the screen until
        // a callback swaps it out.
        showLoading();
        loadData();
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.tb_title);

        // For the Uyghur locale an alternate navigation icon replaces the default one.
        if (HShopUtil.INSTANCE.isUyghurLocale(this)) {
            toolbar.setNavigationIcon(R.mipmap.mall_basic_back_icon_black_left);
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // When launched from the negative screen, the main activity is opened first and
                // then this screen is backed out of.
                if (fromNegativeScreen) {
                    ARouter.getInstance().build("/choiceApp/main_activity").navigation();
                }
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        recyclerView = findViewById(R.id.rv_product);
        refreshLayout = findViewById(R.id.container);
        containerLayout = findViewById(R.id.rl_container);
        networkErrorStub = findViewById(R.id.vs_network_error);
        loadStub = findViewById(R.id.vs_load);
        // The loading stub is inflated eagerly, so later setVisibility calls on loadStub act on
        // its inflated view. The empty and error stubs are inflated lazily instead.
        loadView = loadStub.inflate();
        emptyStub = findViewById(R.id.vs_empty);

        // The cast assumes the list's layout params are SmartRefreshLayout params. Tablets and
        // fold screens outside multi-window get 24 dp side margins; everything else gets 12 dp.
        // The top margin is 12 dp in both cases.
        ViewGroup.MarginLayoutParams layoutParams =
            (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        if ((ViewUtils.isTablet(context) || ViewUtils.isFoldScreen(context)) && !ViewUtils.isActivityInMultiWindow(
            context)) {
            layoutParams.setMargins(UIUtils.dpToPx(context, 24F), UIUtils.dpToPx(context, 12F),
                UIUtils.dpToPx(context, 24F), 0);
        } else {
            layoutParams.setMargins(UIUtils.dpToPx(context, 12F), UIUtils.dpToPx(context, 12F),
                UIUtils.dpToPx(context, 12F), 0);
        }
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new ItemAdapter(this);
        adapter.setOnProductItem(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                // The clicked position is mapped back to its bean through the adapter, and the
                // detail page opens by item id and SKU.
                GoodsBean bean = adapter.getGoodsItem(position);
                JumpUtils.jumpToGoodsDetailsWithSku(bean.getItem_id(), bean.getSkuCode());
            }
        });
        recyclerView.setAdapter(adapter);
        // T0 runs after the adapter exists, so it can also apply the span-based item style to the
        // adapter.
        T0();
        refreshLayout.M(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so showGoodsList replaces the list instead of
                // appending to it.
                pageIndex = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout1) {
                // pageIndex is advanced before the request, so its response is handled as a later
                // page and appended.
                pageIndex++;
                loadData();
            }
        });
        if (HShopBasicConfig.Companion.isDcFourteen()) {
            refreshLayout.setRefreshHeader(new HealthRefreshHeader(this));
        } else {
            refreshLayout.setRefreshHeader(new CustomRefreshHeader(this));
        }

        backTopView = findViewById(R.id.iv_back_top);
        backTopView.setVisibility(View.GONE);
        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Jumps without animation and clears the running offset; otherwise the scroll
                // listener's total would keep the button visible.
                recyclerView.scrollToPosition(0);
                scrollOffset = 0;
                backTopView.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    @Override
    public void setListeners() {

    }

    /**
     * Requests page pageIndex of categoryId with a page size of 20 and the current sortType.
     */
    private void loadData() {
        presenter.loadGoodsList("0", categoryId, "1", sortType, pageIndex, 20);
    }

    /**
     * Hides the content, empty and error areas and leaves only the loading stub visible.
     */
    private void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        loadStub.setVisibility(View.VISIBLE);
        emptyStub.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
    }

    @Override
    public void showGoodsList(GoodsListBean dataBean) {
        // A null response on page 1 shows the empty state and returns before any pager or list
        // handling.
        if (null == dataBean && 1 == pageIndex) {
            Y0();
            refreshLayout.K(false);
            return;
        }

        // The footer is updated from the pager info before the list is checked, so the update
        // applies even when the page turns out empty.
        V0(dataBean.getPagers());
        if (1 == pageIndex) {
            refreshLayout.w(true);
        } else {
            refreshLayout.r(true);
        }
        List<GoodsBean> list = dataBean.getList();
        // An empty first page shows the empty state. An empty later page returns and leaves the
        // current items and visibility untouched.
        if (CollectionUtilEx.isEmpty(list)) {
            if (1 == pageIndex) {
                Y0();
            }
            return;
        }
        // Page 1 replaces the adapter's goods and later pages append; for example, after three
        // loads of 20 the grid holds 60 items.
        if (1 == pageIndex) {
            adapter.replaceGoods(list);
        } else {
            adapter.appendGoods(list);
        }
        // Only a non-empty page gets here, and it switches to the content view.
        X0();
    }

    @Override
    public VirtualCategoryPresenter createPresenter() {
        return new VirtualCategoryPresenter(this);
    }

    /**
     * Treats getTotal as a page count compared with pageIndex. With a total of 5, pageIndex 5
     * installs the end footer, while pageIndex 2 keeps the load-more footer. A null pager calls
     * K(false) instead.
     */
    public final void V0(PagersBean pagersBean) {
        if (pagersBean != null) {
            if (pageIndex >= pagersBean.getTotal()) {
                refreshLayout.setRefreshFooter(new CustomNewEndFooter(this));
                refreshLayout.s();
            } else {
                refreshLayout.K(true);
                refreshLayout.setRefreshFooter(new NewRefreshFooter(this));
            }
        } else {
            refreshLayout.K(false);
        }
    }

    /**
     * Shows the list and both of its containers, and hides the loading, empty and error areas.
     */
    private void X0() {
        refreshLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        loadStub.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
    }

    /**
     * Shows only the empty area, inflating it on first use, and hides the list, loading and error
     * views.
     */
    private void Y0() {
        refreshLayout.setVisibility(View.GONE);
        loadStub.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
        if (null == emptyView) {
            emptyView = emptyStub.inflate();
        }
        emptyStub.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int code, String message) {
        // Z0 runs first, so the error views exist and get the default texts. W0 then replaces the
        // message with the one passed in and hides the check-network line.
        Z0();
        W0(message);
    }

    private void W0(String message) {
        errorMsgView.setText(message);
        checkNetworkView.setVisibility(View.GONE);
    }


    /**
     * Inflates the error layout once, caches its two text views and wires the retry button. It
     * then shows only the error area, reports an error code and resets both texts to the generic
     * network strings, so an earlier message passed in does not linger.
     */
    private void Z0() {
        if (networkErrorView == null) {
            networkErrorView = networkErrorStub.inflate();
            errorMsgView = networkErrorView.findViewById(R.id.tv_error_msg);
            checkNetworkView = networkErrorView.findViewById(R.id.tv_check_network);
            networkErrorView.findViewById(R.id.tv_Reload).setOnClickListener(retryClickListener);
        }
        networkErrorStub.setVisibility(View.VISIBLE);
        refreshLayout.K(false);
        loadStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        reportCommonError("100000701");
        errorMsgView.setText(R.string.network_request_error);
        checkNetworkView.setText(R.string.please_check_network);
    }

    /**
     * Shows the error area with Z0's generic texts and skips W0's message override.
     */
    @Override
    public void onNetworkError(int code, String message) {
        Z0();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the instrumentation first; the return value comes only from normal
        // dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count follows the new screen size, fold state or
        // multi-window mode.
        T0();
    }

    /**
     * Returns early if the list view has not been looked up yet. The first matching branch wins: 3
     * columns for fold screens or tablets outside multi-window, 4 for wide tablets outside
     * multi-window, and 2 otherwise.
     */
    private void T0() {
        if (recyclerView == null) {
            return;
        }
        int spanCount;
        if (((ViewUtils.isFoldScreen(context) && ViewUtils.isFoldScreen(context)) || ViewUtils.isTablet(context))
            && !ViewUtils.isActivityInMultiWindow(context)) {
            spanCount = 3;
        } else if (ViewUtils.isWideTablet(context) && !ViewUtils.isActivityInMultiWindow(context)) {
            spanCount = 4;
        } else {
            spanCount = 2;
        }
        // A fresh layout manager is installed on each rebuild rather than updating the span count
        // in place.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        int leftSpace = UIUtils.dpToPx(this, 12F);
        int bottomSpace = UIUtils.dpToPx(this, 12F);
        // The previous decoration is removed first; without this, each rebuild would stack another
        // set of item spacings.
        if (recommendDecoration != null) {
            recyclerView.removeItemDecoration(recommendDecoration);
        }
        recommendDecoration = new GridRecommendDecoration(spanCount, leftSpace, bottomSpace, false);
        recyclerView.addItemDecoration(recommendDecoration);

        // The adapter's item style follows the span count, and notifyDataSetChanged rebinds every
        // item in the new style.
        if (adapter != null) {
            adapter.setItemStyle(spanCount);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This and the following lifecycle and key overrides only wrap the base calls in
     * instrumentation hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
