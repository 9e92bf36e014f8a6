/*
 * Shows the usual feed in one list and swaps between a signed-in and a signed-out sub page
 * whenever the view model's status changes. A parent fragment acting as a bridge is found lazily
 * and cached. It gets scroll and position suppliers from this list, sets the list's bottom padding
 * and receives scroll events. Its data reaches each sub page through Params, together with a
 * callback that reloads the adapter. Configuration and window mode changes rebuild the current sub
 * page, and onResume and onPause report page entry and the time spent on the page.
 */
package com.hihonor.magichome.home.usual;

import android.content.Context;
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
import com.hihonor.magichome.databinding.FragmentHomeUsualBinding;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.home.HomeWithSubFragmentBridge;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.home.usual.subpage.HomeUsualLoginSubPage;
import com.hihonor.magichome.home.usual.subpage.HomeUsualNoLoginSubPage;
import com.hihonor.magichome.home.usual.subpage.HomeUsualSubPage;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.melmerix.lrvadapter.LAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * * 描述: 常用页面
 */
@NBSInstrumented
public class HomeUsualFragment extends BaseFragment {
    private static final String TAG = "HomeUsualFragment";
    public HomeWithSubFragmentBridge bridge;
    public LAdapter adapter;
    public FragmentHomeUsualBinding binding;
    public HomeUsualViewModel viewModel;

    public HomeUsualSubPage subPage;
    public boolean forceReload = false;

    public long lastResumeTime;

    /**
     * Caches the parent fragment when it implements the bridge. With no such parent it logs and
     * returns null on every call, so each caller has to handle null.
     */
    private HomeWithSubFragmentBridge getBridge() {
        if (bridge != null) {
            return bridge;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HomeWithSubFragmentBridge) {
            bridge = (HomeWithSubFragmentBridge) parentFragment;
        }
        if (bridge == null) {
            LogUtil.logInfo(TAG, "getHomeWithSubFragmentBridge :No find HomeWithSubFragmentBridge");
            return null;
        }
        return bridge;
    }

    private void refreshData() {
        // Serves as the sub page's onRefresh callback and replaces all of the adapter's data with
        // the page's current items.
        adapter.setData(subPage.getItems());
    }

    public static DeviceInteractionRepo getRepo(HomeWithSubFragmentBridge bridge) {
        return bridge.getViewModel().deviceInteractionRepo;
    }

    private Boolean isAtTop() {
        // canScrollVertically(-1) is false when the list cannot move further up, which means it is
        // at the top; isAtBottom passes 1 for the other end.
        return !binding.feedList.canScrollVertically(-1);
    }

    private Boolean isAtBottom() {
        return !binding.feedList.canScrollVertically(1);
    }

    private void updateBottomNavHeight(Integer height) {
        LogUtil.logInfo(TAG, "initView: bottomNavBarHeight2 " + height);
        HnBlurTopAndBottomBarHelper.setVerticalPadding(binding.feedList, 0, height);
    }

    private void bindBridge(HomeWithSubFragmentBridge bridge) {
        bridge.setScrollEnabledSupplier(this::isAtTop);
        bridge.setEditableSupplier(this::isAtBottom);
        LiveData<Integer> countLiveData = bridge.getCountLiveData();

        // Without a count source, the bottom padding is set once to the navigation bar height.
        // Otherwise each observed value becomes the padding for as long as the view lives.
        if (countLiveData == null) {
            Context context = requireContext();
            int navigationBarHeight = HnBlurTopAndBottomBarHelper.getNavigationBarHeight(context);
            LogUtil.logInfo(TAG, "initView: bottomNavBarHeight " + navigationBarHeight);
            HnBlurTopAndBottomBarHelper.setVerticalPadding(binding.feedList, 0, navigationBarHeight);
        } else {
            countLiveData.observe(getViewLifecycleOwner(), this::updateBottomNavHeight);
        }
        binding.feedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scroll state and every scroll movement are forwarded to the bridge.
                bridge.selectTab(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                bridge.refreshContent();
            }
        });

        // Registered once per view, because bindBridge runs from initView.
        initWindowModeObserver();
    }

    private static void clearTopCallback(HomeWithSubFragmentBridge bridge) {
        bridge.setScrollEnabledSupplier(null);
    }

    private static void clearBottomCallback(HomeWithSubFragmentBridge bridge) {
        bridge.setEditableSupplier(null);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_home_usual;
    }

    @Override
    public void initData() {
        adapter = new LAdapter();
        // Item animations are turned off here, and changeViewStatus turns them off again after
        // each page swap.
        binding.feedList.setItemAnimator(null);
        binding.feedList.setAdapter(adapter);
        // The view model is scoped to this fragment, so it outlives any single view.
        viewModel = new ViewModelProvider(this).get(HomeUsualViewModel.class);
        // Without a parent fragment the status is never observed, so no sub page is ever built.
        if (getParentFragment() == null) {
            LogUtil.logError(TAG, "getParentFragment is null");
            return;
        }

        viewModel.getViewStatusLiveData().observe(getViewLifecycleOwner(), this::changeViewStatus);
    }

    @Override
    public void initView() {
        KExt.ifPresent(getBridge(), this::bindBridge);
    }

    public final void changeViewStatus(HomeUsualViewModel.ViewStatus viewStatus) {
        LogUtil.logDebug(TAG, "changeViewStatus: " + viewStatus);
        // The outgoing page is detached and the adapter's Params tag cleared before anything new
        // is set up.
        if (subPage != null) {
            adapter.setTag(null);
            subPage.detach(getViewLifecycleOwner());
        }
        // A forced reload calls onRefreshItems on the outgoing page. The flag is then cleared
        // whatever the new status turns out to be.
        if (forceReload && subPage != null) {
            subPage.onRefreshItems();
        }
        forceReload = false;

        HomeUsualSubPage newSubPage;
        switch (viewStatus) {
            case LOGIN:
                newSubPage = new HomeUsualLoginSubPage();
                break;
            case NO_LOGIN:
                newSubPage = new HomeUsualNoLoginSubPage();
                break;
            // Any other status returns here, after the old page has been detached, and leaves the
            // list as it was.
            default:
                LogUtil.logDebug(TAG, "changeViewStatus: no this status");
                return;
        }
        subPage = newSubPage;
        // Decorations are removed from the last index down so the remaining indices stay valid;
        // the new page then adds its own in setupRecyclerView.
        for (int i = binding.feedList.getItemDecorationCount() - 1; i >= 0; --i) {
            binding.feedList.removeItemDecorationAt(i);
        }
        binding.feedList.setItemAnimator(null);

        newSubPage.setupRecyclerView(binding.feedList);
        HomeUsualSubPage.Params params = new HomeUsualSubPage.Params();
        params.viewModel = viewModel;
        params.context = requireContext();
        params.onRefresh = this::refreshData;
        // Sub pages receive the bridge's view through params.view.
        params.view = getBottomNavView();
        params.fragment = this;

        // With no bridge, the home info, status, scroll check and repository fields of Params stay
        // unset.
        HomeWithSubFragmentBridge bridge = getBridge();
        if (bridge != null) {
            params.briefInfoSupplier = bridge::getBriefInfo;
            params.detailInfo = bridge.getViewModel().getHomeDetailInfo();
            params.statusData = bridge.getViewModel().getHomeDetailStatus();
            // The bridge answers scroll checks against this fragment's list.
            params.checkFunction = (x, y) -> dispatchScroll(bridge, x, y);
            params.repoSupplier = () -> getRepo(bridge);
        }
        // The adapter gets the Params as its tag before the page is attached.
        adapter.setTag(params);
        newSubPage.attach(params, getViewLifecycleOwner());
    }


    /**
     * 监听窗口模式变化
     */
    public void initWindowModeObserver() {
        if (SysUtil.isWindowModeSupported()) {
            LogUtil.logInfo(TAG, "initWindowModeChanged.");
            SysUtil.getWindowModeLiveData().observe(getViewLifecycleOwner(), this::onWindowModeChanged);
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshes both operations, then re-applies the current status with forceReload set, so
        // the page is rebuilt for the new configuration.
        if (viewModel != null) {
            viewModel.refreshTopOperation();
            viewModel.refreshBottomOperation();
            if (viewModel != null && viewModel.getViewStatusLiveData().getValue() != null) {
                forceReload = true;
                changeViewStatus(viewModel.getViewStatusLiveData().getValue());
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // Binds to the view returned by the superclass. A null view ends the instrumentation
            // session before throwing, so every begin call is still matched by an end.
            binding = DataBindingUtil.bind(rootView);
        } else {
            IllegalArgumentException exception = new IllegalArgumentException("rootView is null");
            NBSFragmentSession.fragmentOnCreateViewEnd(this);
            throw exception;
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The page is detached and the bridge's suppliers are cleared before the view goes away,
        // so the bridge stops querying this list.
        if (subPage != null) {
            adapter.setTag(null);
            subPage.detach(getViewLifecycleOwner());
        }
        KExt.ifPresent(getBridge(), HomeUsualFragment::clearTopCallback);
        KExt.ifPresent(getBridge(), HomeUsualFragment::clearBottomCallback);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Time spent on the page since the last resume. For example, a resume at 10,000 ms and a
        // pause at 25,000 ms report 15,000 ms.
        long duration = System.currentTimeMillis() - lastResumeTime;
        HAUtil.reportExitPage("main_usual", intentWi, duration);
        // 退出页面
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        // Start time that onPause subtracts.
        lastResumeTime = System.currentTimeMillis();
        //进入页面
        PrefManager.putSecureStringPref(getContext(), PrefType.PREF_APP_SWITCH_HOME_TAB,"Cyy");

        HAUtil.reportEnterPage("main_usual", intentWi);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    public final Boolean dispatchScroll(HomeWithSubFragmentBridge bridge, Integer x, Integer y) {
        // Hands the bridge this list along with the x and y values and returns its answer.
        return bridge.handleScroll(binding.feedList, x, y);
    }

    public final void onWindowModeChanged(Boolean fullScreen) {
        // Only a change to full screen rebuilds the page, and it does so without forceReload;
        // other changes are ignored.
        if (fullScreen) {
            if (viewModel != null && viewModel.getViewStatusLiveData().getValue() != null) {
                changeViewStatus(viewModel.getViewStatusLiveData().getValue());
            }
        }
    }

    public final View getBottomNavView() {
        return KExt.mapIfNotNull(getBridge(), HomeWithSubFragmentBridge::getView2);
    }
}
