/*
 * Shows the product encyclopedia home screen: a category tab strip over a ViewPager2 of category
 * pages, an operation banner area, and a search box whose matches replace the pages. initView
 * first sizes the layout from the column system. It then observes ProductViewModel products, so
 * that setupCategories builds the tabs and wires up search, and it loads the operation view.
 * Search state lives only in view visibility: the device cover and the search result frame decide
 * whether back leaves search or finishes the activity. The layout is recomputed on configuration,
 * window mode and inset changes, and getResources forces the font scale back to 1.
 */
package com.hihonor.magichome.productencyclopedia;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ProductEncyclopediaHomepageActivityBinding;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.operation.Util.OpOperation;
import com.hihonor.operation.Util.OperationRasterizedUI;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.template.operation.OperationLinearView;
import com.hihonor.operation.template.operation.ResultObserver;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 产品百科首页
 */
@NBSInstrumented
@Route(path = "/my/product", name = "产品百科首页")
public class ProductEncyclopediaActivity extends BaseActivity implements IProductEncylopedia
{
    /**
     * Passed to columnSystem.v() before r(), n() and o() are read in adjustLayoutWidth.
     */
    private static final int COLUM_SECTION = 12;

    public ProductEncyclopediaHomepageActivityBinding binding;

    public ProductViewModel viewModel;

    public OperationLinearView operationView;

    public ProductSubTabAdapter subTabAdapter;

    public ProductSearchAdapt searchAdapter;

    /**
     * Matches from the latest searchDevice call; cleared at the start of each search and handed to
     * searchAdapter through updateData.
     */
    public List<ProductDtoItemBean> searchResult = new ArrayList<>();

    /**
     * Time in milliseconds of the last inset-triggered column refresh; starting at 0 means the
     * first inset callback always passes the one-second check.
     */
    public long lastCheckVoxSupportTime = 0;

    public HwSubTabWidget productEncyclopediaTabLayout;

    /**
     * Back arrow inside the search view, found by id in initViewLayout; shown by showDeviceCover
     * and by searchDevice when there are matches, hidden by resetSearchView.
     */
    public HwImageView backButton;

    /**
     * setRootView
     */
    @Override
    public void setContentView()
    {
        // 字体放大设置
        DisplayUtil.applyDisplayDensity(this);
        int layoutId = getResId();
        // DataBindingUtil both sets the content view and yields the binding that every other
        // method reads, so density has to be applied before this inflation.
        binding = DataBindingUtil.setContentView(this, layoutId);
    }

    /**
     * get layoutId
     *
     * @return layout id
     */
    @Override
    public int getResId()
    {
        return R.layout.product_encyclopedia_homepage_activity;
    }

    /**
     * Pins fontScale to 1: when the current configuration has any other scale, it is replaced by a
     * default Configuration and pushed into the Resources, so text ignores the system font size.
     * For example, fontScale 1.3 becomes 1, while 1 passes through untouched. setToDefaults resets
     * every other configuration field as well, not only fontScale.
     */
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1)
        {
            configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void initData()
    {

    }

    /**
     * Builds the screen first, then registers window mode and inset listeners only where
     * SysUtil.isVivoMateX() is true.
     */
    @Override
    public void initView()
    {
        initViewLayout();
        initWindowModeChanged();
    }

    /**
     * Treats productId as a tab index. Values outside 0 to count-1 are logged and ignored, so with
     * 3 tabs an id of 3 or -1 changes nothing. Otherwise the tab fetched with I() is marked
     * selected and then passed to a0().
     */
    @Override
    public void onProductSelected(int productId)
    {
        int tabCount = binding.productEncyclopediaTabLayout.getSubTabCount();
        if (productId < 0 || productId >= tabCount)
        {
            LogUtil.logWarn(TAG, "switchPage error, out of page: " + productId);
            return;
        }

        HwSubTabWidget subTabWidget = binding.productEncyclopediaTabLayout;
        HwSubTab subTab = subTabWidget.I(productId);
        subTabWidget.setSubTabSelected(productId);
        subTabWidget.a0(subTab);
    }

    @Override
    public void onBackPressed()
    {
        handleBack();
    }

    /**
     * Back first leaves search mode when either the device cover or the search result frame is
     * visible; only when neither is showing does it finish the activity.
     */
    private void handleBack()
    {
        // 搜索状态下返回先退出搜索
        if ((binding.deviceCover != null && binding.deviceCover.getVisibility() == View.VISIBLE) ||
                (binding.searchResultColumnFrameLayout != null &&
                        binding.searchResultColumnFrameLayout.getVisibility() == View.VISIBLE))
        {
            resetSearchView();
        }
        else
        {
            finish();
        }
    }

    /**
     * Returns to browsing. It hides the cover and the results, restores the pager, toolbar, tabs
     * and operation area, and hides the back arrow. It also removes the status bar padding that
     * showDeviceCover added and clears search focus. The navigation bar colour is reset only when
     * the cover exists.
     */
    private void resetSearchView()
    {
        if (binding.deviceCover != null)
        {
            binding.deviceCover.setVisibility(View.GONE);
            getWindow().setNavigationBarColor(getColor(R.color.magic_color_bg_cardview));
        }
        if (binding.searchResultColumnFrameLayout != null)
        {
            binding.searchResultColumnFrameLayout.setVisibility(View.GONE);
        }
        binding.searchResultColumnFrameLayout.setVisibility(View.GONE);
        binding.productEncyclopediaViewPager.setVisibility(View.VISIBLE);
        binding.productToolBar.setVisibility(View.VISIBLE);
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.operationContainer.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        binding.searchLayout.setPadding(0, 0, 0, 0);
        binding.productEncyclopediaSearch.clearFocus();
    }

    /**
     * Enters search mode without results: hides the toolbar, shows the cover, tints the navigation
     * bar to match it, and pads the search layout by the status bar height now that the toolbar no
     * longer occupies that space.
     */
    private void showDeviceCover()
    {
        binding.productToolBar.setVisibility(View.GONE);
        binding.deviceCover.setVisibility(View.VISIBLE);
        getWindow().setNavigationBarColor(getColor(R.color.add_device_search_bgColor));
        backButton.setVisibility(View.VISIBLE);
        binding.searchLayout.setPadding(0, SysUtil.getStatusBarHeight(this), 0, 0);
    }

    /**
     * A non-default font scale reruns getResources to pin it back to 1 before the super call.
     * Afterwards, isVivoMateX devices only refresh column info, while all others recompute widths
     * and reload through initViewLayout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (newConfig.fontScale != 1)
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
        if (SysUtil.isVivoMateX())
        {
            updateVoxColumnCount();
        }
        else
        {
            // 适配pad或折叠屏展开，竖屏到横屏、小窗等卡片宽度更新
            initViewLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * refreshOnResume needs operationView, which is created in initViewLayout; before initView has
     * run the field is null.
     */
    @Override
    public void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        operationView.refreshOnResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart()
    {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * 适配平板/折叠屏
     */
    private void adjustLayoutWidth()
    {
        // The widths below are read only after v(COLUM_SECTION) has been applied to the shared
        // column system.
        HwColumnSystem columnSystem = RasterizedUI.getInstance().getColumnSystem();
        columnSystem.v(COLUM_SECTION);

        // 默认宽度为4列加3个间距
        float widthTmp = 4 * columnSystem.r() + 3 * columnSystem.n();
        // The wider branch applies to tablets or folded-ratio screens outside multi-window, or
        // when isUnfoldedAndNotMultiWindow holds. For example, with r() = 100 and n() = 20 the
        // width becomes 8*100+7*20 = 940 instead of 4*100+3*20 = 460.
        if (((SysUtil.isTablet(this) || SysUtil.isFoldedRatio(this)) && !isInMultiWindowMode()) ||
                SysUtil.isUnfoldedAndNotMultiWindow(this))
        {
            LogUtil.logInfo(TAG, "setLayout is pad or unfold or vox unfold");
            // 平板/折叠屏展开时宽度为8列加7个间距
            widthTmp = 8 * columnSystem.r() + 7 * columnSystem.n();
        }
        else
        {
            LogUtil.logInfo(TAG, "setLayout normal");
        }

        // The cast truncates toward zero, so 460.7 becomes 460.
        int width = (int) (widthTmp);
        binding.searchLayout.getLayoutParams().width = width;
        binding.searchLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The operation area and the tab strip are narrowed only on tablets; elsewhere they keep
        // the widths from the layout file.
        if (SysUtil.isTablet(this))
        {
            binding.operationContainer.getLayoutParams().width = width;
            binding.operationContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (SysUtil.isTablet(this))
        {
            binding.tabLayout.getLayoutParams().width = width;
            binding.tabLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        binding.searchResultColumnFrameLayout.getLayoutParams().width = width;
        // The pager is wider than the content by o() on each side; width 460 with o() = 24 gives
        // 508. Its height is set to 0.
        binding.productEncyclopediaViewPager.getLayoutParams().width = width + columnSystem.o() * 2;
        binding.productEncyclopediaViewPager.getLayoutParams().height = 0;
    }

    /**
     * Joins every category's products into one list in category order, skipping any category whose
     * name equals the localized product_recommend string so that its entries are not searched. For
     * example, categories Recommend [A], TV [B, C] and Audio [D] give [B, C, D].
     */
    public final List<ProductDtoItemBean> flattenProducts(List<DeviceCategoryProductDtoItemBean> categoryList)
    {
        List<ProductDtoItemBean> result = new ArrayList<>();
        for (DeviceCategoryProductDtoItemBean category : categoryList)
        {
            if (!category.getDeviceCategoryName().equals(SysUtil.getResString(R.string.product_recommend)))
            {
                result.addAll(category.getProductDtoList());
            }
        }
        return result;
    }

    /**
     * Runs on each products emission. The tab strip is shown only when there are categories and no
     * search results are open. The widget is reset with Y(), and one sub tab is added per category
     * with only the first flagged. The adapter then links the pager and the tabs before tab 0 is
     * selected. Search listeners are rebound with this same data, so search always filters the
     * latest emitted list.
     */
    public final void setupCategories(List<DeviceCategoryProductDtoItemBean> data)
    {
        boolean hasCategories = ListUtil.isNotEmpty(data);
        boolean isSearchVisible = ViewUtils.isVisible(binding.searchResultColumnFrameLayout);
        ViewUtils.setVisible(binding.tabLayout, hasCategories && !isSearchVisible);

        productEncyclopediaTabLayout = binding.productEncyclopediaTabLayout;
        productEncyclopediaTabLayout.Y();

        ViewPager2 viewPager = binding.productEncyclopediaViewPager;
        subTabAdapter = new ProductSubTabAdapter(this, viewPager, productEncyclopediaTabLayout, data);

        for (int i = 0; i < data.size(); i++)
        {
            HwSubTab subTab = productEncyclopediaTabLayout.U(data.get(i).getDeviceCategoryName());
            subTabAdapter.addSubTab(subTab, i == 0);
        }

        viewPager.setAdapter(subTabAdapter);
        productEncyclopediaTabLayout.setSubTabSelected(0);

        binding.productBottomImage.setOnClickListener(this::onBottomImageClick);

        setupSearchListeners(data);
    }

    /**
     * Called from initView and again on configuration or split-window changes. Each call
     * recomputes widths, hides the search results, observes products again, creates and loads a
     * new operationView, and requests the product list again. The field then points to the newest
     * operation view, which is the one onResume refreshes.
     */
    public final void initViewLayout()
    {
        LogUtil.logInfo(TAG, "initViewLayout.");
        adjustLayoutWidth();

        backButton = findViewById(R.id.hwsearchview_back_button);

        backButton.setVisibility(View.GONE);
        binding.searchResultColumnFrameLayout.setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        viewModel.getProducts().observe(this, this::setupCategories);

        // 加载运营位
        operationView = OperationApi.createOperationLinearView(mContext);
        operationView.bindActivityViewModel(this)
                .observe(this, this::onOperationResult);
        operationView.loadOperation("18000", "");
        viewModel.loadProducts();
        makeGestureNaviTransparent();
    }

    /**
     * 监听窗口模式和WindowInsets变化以更新布局
     */
    public void initWindowModeChanged()
    {
        // Elsewhere no listeners are added, so onConfigurationChanged alone drives relayout.
        if (SysUtil.isVivoMateX())
        {
            LogUtil.logInfo(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData().observe(this, this::onWindowModeChanged);
            getWindow().getDecorView().setOnApplyWindowInsetsListener(this::onWindowInsetsApplied);
        }
    }

    public final void onBottomImageClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v);
        ProductSubTabBottomFragment fragment = new ProductSubTabBottomFragment();
        fragment.show(getSupportFragmentManager(), "dialog");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Rebuilds the operation container on each result: old children are removed, and operationView
     * is added back only when the result has at least one floor, so zero floors leave the area
     * empty. A null result leaves the container as it was.
     */
    public final void onOperationResult(ResultObserver result)
    {
        if (result != null)
        {
            int floorCount = result.getFloorCount();
            binding.operationContainer.removeAllViews();
            if (floorCount > 0)
            {
                binding.operationContainer.addView(operationView);
            }
        }
    }

    /**
     * Only a true value, meaning split mode, triggers relayout; false is ignored.
     */
    public final void onWindowModeChanged(Boolean isSplit)
    {
        if (isSplit)
        {
            initViewLayout();
        }
    }

    /**
     * Limits the column refresh to once per second. With the last run at 4500 ms, insets arriving
     * at 5000 ms are skipped (500 is not over 1000), while insets at 5600 ms refresh (1100 >
     * 1000). The insets are returned unchanged either way.
     */
    public final WindowInsets onWindowInsetsApplied(View v, WindowInsets insets)
    {
        long curTime = System.currentTimeMillis();
        if (curTime - lastCheckVoxSupportTime > 1000)
        {
            LogUtil.logInfo(TAG, "initWindowModeChanged OnApplyWindowInsetsListener check update");
            lastCheckVoxSupportTime = curTime;
            updateVoxColumnCount();
        }
        return insets;
    }

    /**
     * The query listener captures data, so searches filter the list passed here. Both submit and
     * every text change enter search mode and filter; returning false leaves SearchView's default
     * handling in place.
     */
    public final void setupSearchListeners(List<DeviceCategoryProductDtoItemBean> data)
    {
        binding.deviceCover.setOnClickListener(this::onDeviceCoverClick);

        binding.productEncyclopediaSearch.setFocusableInTouchMode(true);
        binding.productEncyclopediaSearch.setOnQueryTextFocusChangeListener(this::onSearchFocusChanged);

        binding.productEncyclopediaSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
                LogUtil.logInfo(TAG, "onQueryTextSubmit =" + s);
                showDeviceCover();
                searchDevice(s, data);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                LogUtil.logInfo(TAG, "onQueryTextChange =" + s);
                showDeviceCover();
                searchDevice(s, data);
                return false;
            }
        });

        backButton.setOnClickListener(this::onBackButtonClick);

        // Results appear in a one-column grid fed by searchAdapter, which starts from a copy of
        // searchResult.
        searchAdapter = new ProductSearchAdapt(this);
        searchAdapter.setDataList(ArrayUtils.copyNonNull(searchResult));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        binding.searchResult.setLayoutManager(gridLayoutManager);
        binding.searchResult.setAdapter(searchAdapter);
    }

    public final void onDeviceCoverClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v);
        resetSearchView();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reports a search event on every focus change, gain or loss, using the current query or
     * placeholder text when the query is empty; only gaining focus enters search mode.
     */
    public final void onSearchFocusChanged(View v, boolean hasFocus)
    {
        String search = binding.productEncyclopediaSearch.getQuery().toString();
        search = TextUtils.isEmpty(search) ? "no search content" : search;
        OpOperation.reportOperation(OpOperation.buildProductSearchEvent(search));
        if (hasFocus)
        {
            showDeviceCover();
        }
    }

    public final void onBackButtonClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v);
        resetSearchView();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Filters the flattened products by substring: first case-sensitive, then lower-cased under
     * the default locale, so the query tv matches a name containing TV. An empty query or no
     * matches keeps the cover shown over the browsing views. Otherwise the result list replaces
     * the pager, toolbar, tabs and operation area. searchAdapter always receives the final list,
     * which is empty in the first case.
     */
    public final void searchDevice(String s, List<DeviceCategoryProductDtoItemBean> productData)
    {
        LogUtil.logInfo(TAG, "searchDevice string= " + s);
        searchResult.clear();
        searchAdapter.clearData();

        List<ProductDtoItemBean> allProducts = flattenProducts(productData);

        for (ProductDtoItemBean item : allProducts)
        {
            if (item.getProductName().contains(s) ||
                    item.getProductName().toLowerCase(Locale.getDefault()).contains(s.toLowerCase(Locale.getDefault())))
            {
                searchResult.add(item);
            }
        }

        // An empty query matches every name, so its results are cleared here instead of being
        // shown as the full product list.
        if (s.length() == 0 || searchResult.size() == 0)
        {
            searchResult.clear();
            searchAdapter.clearData();
            binding.searchResultColumnFrameLayout.setVisibility(View.GONE);
            binding.productEncyclopediaViewPager.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            binding.operationContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            binding.deviceCover.setVisibility(View.VISIBLE);
            getWindow().setNavigationBarColor(getColor(R.color.add_device_search_bgColor));
        }
        else
        {
            binding.searchResultColumnFrameLayout.setVisibility(View.VISIBLE);
            binding.productEncyclopediaViewPager.setVisibility(View.GONE);
            binding.productToolBar.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.operationContainer.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            binding.deviceCover.setVisibility(View.GONE);
            getWindow().setNavigationBarColor(getColor(R.color.magic_color_bg_cardview));
        }
        searchAdapter.updateData(searchResult);
    }

    /**
     * 分发触摸事件，并记录手势埋点
     *
     * @param event 事件
     * @return 是否消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 刷新VOX栅格列数并检查窗口模式变化
     */
    public void updateVoxColumnCount()
    {
        // Does something only when isVivoMateX() is true: refreshes column info, logs the returned
        // count without using it further, and checks for a window mode change.
        if (SysUtil.isVivoMateX())
        {
            int voxTotalColumnCount = OperationRasterizedUI.getInstance().refreshVoxColumnInfo();
            LogUtil.logInfo(TAG, "updateVoxColumnCount voxTotalColumnCount: " + voxTotalColumnCount);
            SysUtil.checkWindowModeChanged(this);
        }
    }
}
