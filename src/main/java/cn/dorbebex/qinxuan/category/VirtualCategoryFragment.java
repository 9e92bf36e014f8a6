/*
 * Shows a paged, sortable grid of goods for one category and sub-category, and switches among
 * loading, content, empty and network-error views. initData reads the ids that newInstance stored
 * in the arguments. initView wires the views, the sort buttons, the adapter and the load-more
 * listener. loadData asks the presenter for one page using the shared fields currentPage,
 * sortField and sortOrder. The presenter answers through showGoodsList, onError or onNetworkError,
 * which replace or append adapter data, set the footer and choose the visible view. A sort change
 * resets currentPage to 1 before requesting again, and load-more increments it.
 */
package cn.dorbebex.qinxuan.category;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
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

import com.bumptech.glide.Glide;
import com.hihonor.honorchoice.basic.base.ui.BaseActivity;
import com.hihonor.honorchoice.basic.base.ui.BaseFragment;
import com.hihonor.honorchoice.basic.utils.UIUtils;
import com.hihonor.honorchoice.basic.utils.ViewUtils;
import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.CollectionUtilEx;
import com.hihonor.hshop.basic.utils.JumpUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

@NBSInstrumented
public class VirtualCategoryFragment extends BaseFragment<VirtualCategoryPresenter>
        implements VirtualCategoryContract.ContractView, View.OnClickListener {
    private static final String TAG = "VirtualCategoryFragment";
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout contentContainer;
    public ViewStub loadingStub;
    public ViewStub networkErrorStub;
    public ViewStub emptyStub;
    public String categoryId;
    public String subCategoryId;
    public ItemAdapter itemAdapter;
    /**
     * Page number of the next request. Page 1 replaces the adapter data in showGoodsList, and any
     * higher page appends to it.
     */
    public int currentPage = 1;
    public View sortTypeView;
    public TextView sortNewView;
    public TextView sortPriceView;
    public TextView sortDefaultView;
    public LinearLayout sortPriceLayout;
    public TextView sortRemarkView;
    public ImageView sortPriceIcon;
    public GridLayoutManager gridLayoutManager;
    public GridRecommendDecoration gridDecoration;
    public ImageView backToTopView;
    /**
     * Running sum of vertical scroll deltas in pixels since the list was last sent to the top;
     * onScrolled compares it with the screen height to toggle the back-to-top button.
     */
    public int scrollOffset;
    public String defaultSortKey = "default";
    public String newSortKey = "time";
    public String remarkSortKey = "remark";
    public String priceSortKey = "price";
    /**
     * Sort field sent to the presenter; it always holds one of the four sort key strings above,
     * and starts as the default key.
     */
    public String sortField = defaultSortKey;
    /**
     * The model maps "0" to "asc" and any other value to "desc", so these two codes are the only
     * values sortOrder takes.
     */
    public final String ascOrder = "0";
    public final String descOrder = "1";
    public String sortOrder = descOrder;
    public final int sortDefaultType = 0;
    public final int sortPriceType = 1;
    public final int sortNewType = 2;
    public final int sortRemarkType = 3;
    /**
     * Active sort option; onClick uses it to ignore a repeat tap on the already active default,
     * new or remark option.
     */
    public int sortType = sortDefaultType;
    public final int priceStateNone = 0;
    public final int priceStateUp = 1;
    public final int priceStateDown = 2;
    /**
     * Price toggle state: none until price is first tapped, then it alternates up and down on each
     * tap, and any other option resets it to none.
     */
    public int priceState = priceStateNone;
    public View emptyView;
    public View errorView;
    public TextView errorMsgText;
    public TextView checkNetworkText;
    public View loadingView;
    public OnScrollCallback scrollCallback;
    /**
     * Ignores rapid repeat taps, then hides the error view, requests the current page again and
     * switches to the loading view.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(UIUtils.isFastClick()){
                return;
            }
            networkErrorStub.setVisibility(View.GONE);
            BaseActivity.reportEvent("100000702");
            loadData();
            showLoading();
        }
    };

    /**
     * Rebuilds the layout manager and item spacing for the current screen; it is called from
     * initView and on each configuration change, so it must cope with an existing decoration.
     */
    private void updateGridLayout() {
        if (recyclerView == null) return;
        // column count depends on the screen type
        int spanCount = 2;
        if (ViewUtils.isPhone(getContext())) {
            spanCount = 2;
        } else if (ViewUtils.isLargeScreen(getContext())) {
            if (ViewUtils.isLargeScreen(getContext()) && ViewUtils.isPortrait(getContext())) {
                spanCount = 3;
            } else if (ViewUtils.isTablet(getContext())) {
                spanCount = 3;
            } else if (ViewUtils.isLandscape(getContext())) {
                spanCount = 4;
            }
        }
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(gridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        int topSpace = UIUtils.dp2px(getContext(), 12);
        int bottomSpace = UIUtils.dp2px(getContext(), 12);
        // The previous decoration is removed first; otherwise each rotation would stack another
        // spacing decoration and the gaps would keep growing.
        if (gridDecoration != null) {
            recyclerView.removeItemDecoration(gridDecoration);
        }
        gridDecoration = new GridRecommendDecoration(spanCount, topSpace, bottomSpace, false);
        recyclerView.addItemDecoration(gridDecoration);
        // Rebinds existing items so they are laid out again with the new column count.
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
        // Side margins are 24dp on tablets or large screens and 12dp otherwise, with a 12dp top
        // and no bottom margin, the same rule initView applies.
        SmartRefreshLayout.LayoutParams mLayoutParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        if (ViewUtils.isTablet(getContext()) || ViewUtils.isLargeScreen(getContext())) {
            mLayoutParams.setMargins(UIUtils.dp2px(getContext(), 24), UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 24), 0);
        } else {
            mLayoutParams.setMargins(UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 12), 0);
        }
    }

    /**
     * Prepares for a new sort: shows loading, restarts paging at page 1 and scrolls the list to
     * the top; the caller must call loadData afterwards.
     */
    private void resetAndRefresh() {
        showLoading();
        currentPage = 1;
        refreshLayout.R(false);
        refreshLayout.c();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Stores the ids under the same keys that initData reads back.
     */
    public static VirtualCategoryFragment newInstance(String categoryId, String subId) {
        VirtualCategoryFragment fragment = new VirtualCategoryFragment();
        Bundle args = new Bundle();
        args.putString("home_current_category_id", categoryId);
        args.putString("home_current_sub_category_id", subId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the footer by comparing currentPage with the pager total. Trace: total 3 and
     * currentPage 3 installs the end footer; currentPage 2 installs the normal load-more footer. A
     * null pagers takes a third branch.
     */
    private void updateFooter(PagersBean pagers) {
        if (pagers != null) {
            if (currentPage >= pagers.getTotal()) {
                refreshLayout.setRefreshFooter(new CustomNewEndFooter(getContext()));
                refreshLayout.s();
            } else {
                refreshLayout.K(true);
                refreshLayout.setRefreshFooter(new NewRefreshFooter(getContext()));
            }
        } else {
            refreshLayout.K(false);
        }
    }

    /**
     * Must run after showNetworkError, which inflates the error view and assigns errorMsgText and
     * checkNetworkText; on the first error those fields are null until then. It replaces the
     * default message with the server message and hides the check-network hint.
     */
    private void showErrorText(String msg) {
        errorMsgText.setText(msg);
        checkNetworkText.setVisibility(View.GONE);
    }

    /**
     * Exactly one of the four states is visible at a time; each show method sets all of them
     * explicitly.
     */
    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        loadingStub.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
    }

    private void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        loadingStub.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // just toggle the stub's visibility.
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyStub.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        loadingStub.setVisibility(View.VISIBLE);
        emptyStub.setVisibility(View.GONE);
        networkErrorStub.setVisibility(View.GONE);
    }

    /**
     * Resets all four options to gray with no underline drawable, then highlights the selected one
     * and records sortType. For price, priceState cycles none to up, up to down, down to up; the
     * other options reset it to none so the next price tap starts at up.
     */
    private void highlightSortOption(@IdRes int selectedItem) {
        int normalTextColor = getResources().getColor(R.color.choice_home_colorGray);
        sortDefaultView.setTextColor(normalTextColor);
        sortNewView.setTextColor(normalTextColor);
        sortRemarkView.setTextColor(normalTextColor);
        sortPriceView.setTextColor(normalTextColor);
        sortPriceIcon.setImageResource(R.mipmap.ic_price_invalidate_new);
        int highlightColor = getResources().getColor(R.color.choice_basic_text_red);
        sortDefaultView.setCompoundDrawables(null, null, null, null);
        sortNewView.setCompoundDrawables(null, null, null, null);
        sortRemarkView.setCompoundDrawables(null, null, null, null);
        sortPriceView.setCompoundDrawables(null, null, null, null);
        if (selectedItem == R.id.tv_sort_default) {
            sortDefaultView.setTextColor(highlightColor);
            showSortArrow(sortDefaultView);
            priceState = priceStateNone;
            sortType = sortDefaultType;
        } else if (selectedItem == R.id.tv_sort_new) {
            sortNewView.setTextColor(highlightColor);
            showSortArrow(sortNewView);
            priceState = priceStateNone;
            sortType = sortNewType;
        } else if (selectedItem == R.id.tv_sort_remark) {
            sortRemarkView.setTextColor(highlightColor);
            showSortArrow(sortRemarkView);
            priceState = priceStateNone;
            sortType = sortRemarkType;
        } else if (selectedItem == R.id.ll_sort_price) {
            sortPriceView.setTextColor(highlightColor);
            showSortArrow(sortPriceView);
            sortType = sortPriceType;
            if (priceState == priceStateNone || priceState == priceStateDown) {
                LogUtil.debug("this is SORT PRICE up");
                sortPriceIcon.setImageResource(R.mipmap.ic_price_up_new);
                priceState = priceStateUp;
            } else if (priceState == priceStateUp) {
                LogUtil.debug("this is SORT PRICE DOWN");
                sortPriceIcon.setImageResource(R.mipmap.ic_price_down_new);
                priceState = priceStateDown;
            }
        }
    }

    /**
     * Handles one page result. On page 1 a null result or an empty list shows the empty view; page
     * 1 replaces the adapter data and later pages append to it.
     */
    @Override
    public void showGoodsList(GoodsListBean list) {
        LogUtil.info("loadGoodsListDataSucceed begin");

        if (list == null && currentPage == 1) {
            showEmpty();
            refreshLayout.K(false);
            String traceData = "loadGoodsListDataSucceed showEmpty";
            LogUtil.info(traceData);
            return;
        }

        // The footer is updated before the empty-list check, so a later page with no items still
        // gets the end footer when the pager says so.
        updateFooter(list.getPagers());
        if (1 == currentPage) {
            refreshLayout.w(true);
        } else {
            refreshLayout.r(true);
        }

        List<GoodsBean> goodsList = list.getList();
        // On a later page an empty list returns here and leaves the items already shown untouched.
        if (CollectionUtilEx.isEmpty(goodsList)) {
            if (1 == currentPage) {
                showEmpty();
                LogUtil.info("showEmpty");
            }
            return;
        }

        if (1 == currentPage) {
            itemAdapter.setData(goodsList);
        } else {
            itemAdapter.addData(goodsList);
        }

        LogUtil.info("lklk showContent");
        showContent();
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.choice_home_fegment_virtual_category, null);
    }

    @Override
    public VirtualCategoryPresenter createPresenter() {
        return new VirtualCategoryPresenter(this);
    }

    /**
     * showNetworkError runs first because it inflates the error views that showErrorText writes
     * to.
     */
    @Override
    public void onError(int code, String msg) {
        showNetworkError();
        showErrorText(msg);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set from its minimum size
     * first; without bounds the underline would not appear. The drawable goes below the text.
     */
    public final void showSortArrow(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.drawable.sub_flag_draw);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    public void setScrollCallback(OnScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public interface OnScrollCallback {
        void onBackToTop();
    }

    /**
     * Missing arguments leave both ids null, and loadData then sends nulls to the presenter.
     */
    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getString("home_current_category_id");
            subCategoryId = args.getString("home_current_sub_category_id");
        }
        showLoading();
    }

    /**
     * Finds and wires all views. The loading stub is inflated eagerly, while the empty and error
     * stubs are inflated lazily on first use.
     */
    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rv_product);
        refreshLayout = rootView.findViewById(R.id.container);
        contentContainer = rootView.findViewById(R.id.rl_container);
        networkErrorStub = rootView.findViewById(R.id.vs_network_error);
        loadingStub = rootView.findViewById(R.id.vs_load);
        loadingView = loadingStub.inflate();
        emptyStub = rootView.findViewById(R.id.vs_empty);
        sortTypeView = rootView.findViewById(R.id.sort_type_view);
        sortDefaultView = rootView.findViewById(R.id.tv_sort_default);
        sortNewView = rootView.findViewById(R.id.tv_sort_new);
        sortPriceView = rootView.findViewById(R.id.tv_sort_price);
        sortRemarkView = rootView.findViewById(R.id.tv_sort_remark);
        sortPriceLayout = rootView.findViewById(R.id.ll_sort_price);
        sortPriceIcon = rootView.findViewById(R.id.iv_sort_price);
        sortDefaultView.setOnClickListener(this);
        sortNewView.setOnClickListener(this);
        sortRemarkView.setOnClickListener(this);
        sortPriceLayout.setOnClickListener(this);

        SmartRefreshLayout.LayoutParams mLayoutParams = (SmartRefreshLayout.LayoutParams) recyclerView.getLayoutParams();
        if (ViewUtils.isTablet(getContext()) || ViewUtils.isLargeScreen(getContext())) {
            mLayoutParams.setMargins(UIUtils.dp2px(getContext(), 24), UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 24), 0);
        } else {
            mLayoutParams.setMargins(UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 12), UIUtils.dp2px(getContext(), 12), 0);
        }

        recyclerView.addOnScrollListener(scrollListener);
        itemAdapter = new ItemAdapter(getContext());
        // Opens product details for the tapped position's item id and SKU code, ignoring rapid
        // repeat taps.
        itemAdapter.setOnProductItem(new OnItemClickListener() {
            @Override
            public void onItemClick(View viewItem, int position) {
                if(UIUtils.isFastClick()){
                    return;
                }
                GoodsBean item = itemAdapter.getGoodsItem(position);
                JumpUtils.toProductDetail(item.getItem_id(), item.getSkuCode());
            }
        });
        recyclerView.setAdapter(itemAdapter);
        updateGridLayout();
        refreshLayout.M(false);
        refreshLayout.N(false);
        // The page counter is incremented before the request, so showGoodsList sees currentPage
        // above 1 and appends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                loadData();
            }
        });
        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getContext()));
        // Starts with the default option highlighted, matching the initial sortField and sortType.
        highlightSortOption(R.id.tv_sort_default);
        backToTopView = rootView.findViewById(R.id.iv_back_top);
        backToTopView.setVisibility(View.GONE);
        // Jumps to the top and zeroes scrollOffset by hand, because the offset is a running sum of
        // scroll deltas; then it notifies any registered callback.
        backToTopView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                scrollOffset = 0;
                backToTopView.setVisibility(View.GONE);
                if (scrollCallback != null) {
                    scrollCallback.onBackToTop();
                }
            }
        });
        // Chooses the header by health mode, replacing the header set earlier in this method.
        if (HShopBasicConfig.Companion.isHealthMode()) {
            refreshLayout.setRefreshHeader(new HealthRefreshHeader(activity));
        } else {
            refreshLayout.setRefreshHeader(new CustomRefreshHeader(activity));
        }
    }

    /**
     * Inflates the error stub once, caching its two text views and binding the reload button to
     * retryClickListener. It then shows only the error view, writes the default texts and resets
     * the sort highlight and sortType to default.
     */
    public final void showNetworkError() {
        if (errorView == null) {
            errorView = networkErrorStub.inflate();
            errorMsgText = errorView.findViewById(R.id.tv_error_msg);
            checkNetworkText = errorView.findViewById(R.id.tv_check_network);
            errorView.findViewById(R.id.tv_Reload).setOnClickListener(retryClickListener);
        }
        LogUtil.print(TAG, "begin to shoe error ");
        networkErrorStub.setVisibility(View.VISIBLE);
        refreshLayout.K(false);
        loadingStub.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        emptyStub.setVisibility(View.GONE);
        BaseActivity.reportEvent("100000701");
        errorMsgText.setText(R.string.network_request_error);
        checkNetworkText.setText(R.string.please_check_network);
        highlightSortOption(R.id.tv_sort_default);
    }

    @Override
    public void onNetworkError(int code, String msg) {
        showNetworkError();
    }

    @Override
    public void loadData() {
        // Requests one page of 20 items using the shared category ids, sort fields and page
        // number.
        presenter.loadGoodsList(categoryId, subCategoryId, sortOrder, sortField, currentPage, 20);
    }

    /**
     * Default, new and remark ignore a tap on the option already active; price always refreshes
     * because each tap flips direction.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_sort_default) {
            if (sortType == sortDefaultType) {
                return;
            }
            resetAndRefresh();
            highlightSortOption(R.id.tv_sort_default);
            sortField = defaultSortKey;
            sortOrder = descOrder;
            loadData();
        } else if (viewId == R.id.tv_sort_new) {
            if (sortType == sortNewType) {
                return;
            }
            resetAndRefresh();
            highlightSortOption(R.id.tv_sort_new);
            sortField = newSortKey;
            sortOrder = descOrder;
            loadData();
        } else if (viewId == R.id.tv_sort_remark) {
            if (sortType == sortRemarkType) {
                return;
            }
            resetAndRefresh();
            highlightSortOption(R.id.tv_sort_remark);
            sortField = remarkSortKey;
            sortOrder = descOrder;
            loadData();
        } else if (viewId == R.id.ll_sort_price) {
            resetAndRefresh();
            sortField = priceSortKey;
            // highlightSortOption must run before the order check because it advances priceState.
            // Trace: first tap goes none to up and sends ascOrder "0"; second tap goes up to down
            // and sends descOrder "1".
            highlightSortOption(R.id.ll_sort_price);
            if (priceState == priceStateUp) {
                sortOrder = ascOrder;
            } else {
                sortOrder = descOrder;
            }
            loadData();
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // State 0 is the idle scroll state; the two branches handle an idle list and a moving
            // list.
            if (newState == 0) {
                Glide.with(getActivity()).t();
            } else {
                Glide.with(getActivity()).s();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dy;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Shows the button once the list has scrolled past 30% of the screen height: on a
            // 2000px tall screen, after more than 600px downwards.
            if (scrollOffset > screenHeight * 0.3) {
                backToTopView.setVisibility(View.VISIBLE);
            } else {
                backToTopView.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Recomputes columns, spacing and margins for the new screen orientation or size.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridLayout();
    }
}
