/*
 * Hosts a list-based space page inside a parent fragment and swaps between a logged-in and a
 * logged-out sub-page whenever the view model's view status changes. initData observes that
 * status, and updateViewStatus tears down the previous sub-page, clears old item decorations, lets
 * the new sub-page configure the list and refresh layout, then hands it a Params bundle that is
 * also stored as the adapter's tag. When the parent fragment implements the bridge, setupBridge
 * wires scroll-edge suppliers, bottom padding, scroll forwarding and window-mode observation, and
 * onDestroyView unhooks the suppliers. Configuration and window-mode changes rebuild the current
 * sub-page through the same updateViewStatus path.
 */
package com.hihonor.magichome.home.space;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.blur.HnBlurTopAndBottomBarHelper;
import com.hihonor.magichome.databinding.FragmentHomeSpaceBinding;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.HomeWithSubFragmentBridge;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.space.subpage.HomeSpaceLoginSubPage;
import com.hihonor.magichome.home.space.subpage.HomeSpaceNoLoginSubPage;
import com.hihonor.magichome.home.space.subpage.HomeSpaceSubPage;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeSpaceFragment extends BaseFragment {


    private static final String TAG = "HomeSpaceFragment";

    /**
     * 绑定的数据视图
     */
    public FragmentHomeSpaceBinding binding;

    /**
     * 适配器
     */
    public final LAdapter adapter = new LAdapter();

    /**
     * 数据View model
     */
    public HomeSpaceViewModel viewModel9;

    /**
     * 当前控制的SubPage
     */
    public HomeSpaceSubPage subPage;

    /**
     * 宿主Fragment桥接
     */
    public HomeWithSubFragmentBridge homeBridge;

    /**
     * The base class inflates this layout, and onCreateView then binds the inflated root.
     */
    @Override
    public int getResId() {
        return R.layout.fragment_home_space;
    }

    @Override
    public void initData() {
        // The view model is scoped to this fragment, but the observer is tied to the view
        // lifecycle, so each new view registers again and receives the latest status, which
        // rebuilds the sub-page.
        viewModel9 = new ViewModelProvider(this).get(HomeSpaceViewModel.class);
        viewModel9.getViewStatus().observe(getViewLifecycleOwner(), this::updateViewStatus);
    }

    @Override
    public void initView() {
        binding.recyclerSpace.setAdapter(adapter);
        // Bridge wiring runs only when a parent bridge is found.
        KExt.ifPresent(getHomeBridge(), this::setupBridge);
    }

    public final void updateViewStatus(HomeSpaceViewModel.ViewStatus status) {
        LogUtil.log(TAG, "changeViewStatus: " + status);
        // The old page is destroyed and the adapter's tag cleared before a replacement is built,
        // so the adapter never carries the previous page's Params.
        if (subPage != null) {
            adapter.setTag(null);
            subPage.destroy(getViewLifecycleOwner());
        }
        // 创建新的页面
        switch (status) {
            case LOGIN:
                subPage = new HomeSpaceLoginSubPage();
                break;
            case NO_LOGIN:
                subPage = new HomeSpaceNoLoginSubPage();
                break;
            // Any other status returns after the teardown above, so no new page is initialised or
            // given Params.
            default:
                LogUtil.log(TAG, "changeViewStatus: no this status");
                return;
        }
        final HomeSpaceSubPage thisPage = subPage;
        // 初始化RecyclerView
        for (int i = binding.recyclerSpace.getItemDecorationCount() - 1; i >= 0; i--) {
            binding.recyclerSpace.removeItemDecorationAt(i);
        }
        thisPage.setupRecyclerView(binding.recyclerSpace);
        thisPage.configureRefreshLayout(binding.refreshLayout);
        // 构建参数
        HomeSpaceSubPage.Params params = new HomeSpaceSubPage.Params();
        params.viewModel = viewModel9;
        params.context = requireContext();
        // The sub-page calls this to push its current items into the shared adapter.
        params.refreshCallback = this::updateSubPageData;
        params.fragment = this;

        // Without a bridge, the detail, title, loading, height and repo fields of Params stay
        // unset.
        HomeWithSubFragmentBridge bridge = getHomeBridge();
        if (bridge != null) {
            params.detailLiveData = bridge.getViewModel().getHomeDetailInfo();
            params.titleLiveData = bridge.getViewModel().getHomeListStatus();
            params.loadCallback = bridge::refreshContent;
            // The supplier reads the repo from the bridge's view model each time it is called, not
            // once here.
            params.repoSupplier = () -> getDeviceRepo(bridge);
            params.enabledLiveData = bridge.getViewModel().getDeviceLoading();
            params.heightLiveData = bridge.getCountLiveData();
        }
        // The tag is set before init so the adapter already holds the Params while the page
        // initialises.
        adapter.setTag(params);
        thisPage.init(params, getViewLifecycleOwner());
    }

    /**
     * 获取设备交互数据仓库
     *
     * @param bridge 从这里拿
     */
    public static DeviceInteractionRepo getDeviceRepo(HomeWithSubFragmentBridge bridge) {
        return bridge.getViewModel().deviceInteractionRepo;
    }

    /**
     * 获取宿主Fragment
     *
     * @return 宿主Fragment
     */
    public final HomeWithSubFragmentBridge getHomeBridge() {
        // A found bridge is cached. A failed lookup is not, so each call retries getParentFragment
        // and logs again.
        if (homeBridge == null) {
            Fragment homeF = getParentFragment();
            if (homeF instanceof HomeWithSubFragmentBridge) {
                homeBridge = (HomeWithSubFragmentBridge) homeF;
            }
            if (homeBridge == null) {
                LogUtil.logLines(TAG, "getHomeWithSubFragmentBridge:No find");
                return null;
            }
        }
        return homeBridge;
    }

    /**
     * 监听窗口模式变化
     */
    public void initWindowModeObserver() {
        // The observer is registered only when the system reports window-mode support, and it
        // stops with the view lifecycle.
        if (SysUtil.isWindowModeSupported()) {
            LogUtil.logLines(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData().observe(getViewLifecycleOwner(), this::onWindowModeChanged);
        }
    }

    /**
     * 更新子页面的数据
     */
    public final void updateSubPageData() {
        // This replaces the adapter's whole data set with the active sub-page's items.
        adapter.setData(subPage.getItems());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After reloading the top and bottom operation data, the current sub-page is rebuilt with
        // the existing status so it is set up again under the new configuration. The rebuild is
        // skipped if no status has arrived yet.
        if (viewModel9 != null) {
            viewModel9.loadTopOperation();
            viewModel9.loadBottomOperation();
        }
        if (viewModel9 != null && viewModel9.getViewStatus().getValue() != null) {
            LogUtil.logLines(TAG, "initWindowModeChanged changed");
            updateViewStatus(viewModel9.getViewStatus().getValue());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Instrumentation begin and end calls bracket the body, so the end call is made before the
        // exception on the null-root path too.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("rootView is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw illegalArgumentException;
        }
        // This binds the root the base class already inflated instead of inflating a second copy.
        binding = DataBindingUtil.bind(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors updateViewStatus. Both suppliers are then cleared so the parent stops
        // querying this fragment's list once its view is gone, and super runs last.
        if (subPage != null) {
            adapter.setTag(null);
            subPage.destroy(getViewLifecycleOwner());
        }
        KExt.ifPresent(getHomeBridge(), HomeSpaceFragment::clearTopScrollChecker);
        KExt.ifPresent(getHomeBridge(), HomeSpaceFragment::clearBottomScrollChecker);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time on the page is the current time minus the timestamp taken in the latest onResume.
        HAUtil.reportExitPage("main_space", intentWi, System.currentTimeMillis() - lastResumeTime);
    }

    /**
     * Wall-clock milliseconds recorded in onResume and read in onPause.
     */
    public long lastResumeTime;

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
        LogUtil.logLines(TAG, "onResume: ");
        // Each resume writes this fixed value under the home-tab preference key.
        PrefManager.putString(getContext(), PrefType.PREF_APP_SWITCH_HOME_TAB, "Kjy");
        HAUtil.reportEnterPage("main_space", intentWi);
        NBSFragmentSession.fragmentResumeEnd(this);
    }


    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public final Boolean isAtTop() {
        // canScrollVertically(-1) is false when nothing remains above, so this is true at the top.
        // It is handed to the bridge as the refresh-enabled supplier.
        return !binding.recyclerSpace.canScrollVertically(-1);
    }

    public final Boolean isAtBottom() {
        // Direction 1 checks downward, so this is true when the list cannot scroll further down.
        // It serves as the drag-enabled supplier.
        return !binding.recyclerSpace.canScrollVertically(1);
    }

    public static void clearTopScrollChecker(HomeWithSubFragmentBridge b) {
        b.setRefreshEnabledSupplier(null);
    }

    public static void clearBottomScrollChecker(HomeWithSubFragmentBridge b) {
        b.setDragEnabledSupplier(null);
    }

    public final void applyBottomNavHeight(Integer bottomNavBarHeight) {
        LogUtil.logLines(TAG, "initView: bottomNavBarHeight2 " + bottomNavBarHeight);
        // The top padding is 0 and the bottom padding equals the observed navigation bar height.
        HnBlurTopAndBottomBarHelper.setVerticalPadding(binding.recyclerSpace, 0, bottomNavBarHeight);
    }

    public final void setupBridge(HomeWithSubFragmentBridge b) {
        b.setRefreshEnabledSupplier(this::isAtTop);
        b.setDragEnabledSupplier(this::isAtBottom);
        LiveData<Integer> bottomNavBarHeightLD;
        // Without a height LiveData from the bridge, the padding is set once from the helper's
        // navigation bar height; otherwise it follows each emitted height.
        if ((bottomNavBarHeightLD = b.getCountLiveData()) == null) {
            int bottomNavBarHeight = HnBlurTopAndBottomBarHelper.getNavigationBarHeight(requireContext());
            LogUtil.logLines(TAG, "initView: bottomNavBarHeight " + bottomNavBarHeight);
            HnBlurTopAndBottomBarHelper.setVerticalPadding(binding.recyclerSpace, 0, bottomNavBarHeight);
        } else {
            bottomNavBarHeightLD.observe(getViewLifecycleOwner(), this::applyBottomNavHeight);
        }

        // Scroll state changes and per-scroll deltas are forwarded to the bridge. The listener is
        // added once per call, and initView calls this once per view.
        binding.recyclerSpace.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                b.selectTab(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                b.handleScroll(recyclerView, dx, dy);
            }
        });
        // Window-mode observation therefore starts only when a bridge was found.
        initWindowModeObserver();
    }

    // init Window Mode Changed.

    public final void onWindowModeChanged(Boolean isChanged) {
        // The page is rebuilt only when the flag is true and a view status already exists, using
        // the same path as a status change.
        if (isChanged && viewModel9 != null && viewModel9.getViewStatus().getValue() != null) {
            LogUtil.logLines(TAG, "initWindowModeChanged changed");
            updateViewStatus(viewModel9.getViewStatus().getValue());
        }
    }
}
