/*
 * Hosts a RecommendFragment child in fl_fragment_vmall and tracks how the page is shown. onResume
 * finds or adds the child, then 500 ms later attaches a single scroll listener. That listener sums
 * the list's vertical scroll and tells BottomTabManager, for tab 3, whether the list has passed
 * one screen height. Reselecting that tab calls scrollToTop, which smooth-scrolls the list to item
 * 0. Render time runs from onCreate to the moment applyBottomPadding posts to layoutTimeData. It
 * is reported through an observer registered on the first resume, while enter, exit and exposure
 * events are reported on resume and pause.
 */
package com.hihonor.magichome.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendFragment;

import com.hihonor.magichome.R;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.mvvm.MainViewModel;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.UxUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Collection;

/**
 * 荣耀购界面fragment
 *
 */
public class VMallFragment extends BaseFragment {
    private static final String TAG = "VMallFragment";
    public RecommendFragment recommendFragment;
    public View rootView;
    public LinearLayout toolbar;

    // 列表累计滑动距离
    public int scrollY = 0;

    // 进入时间相关
    public long createTime5;
    public long resumeTimeMillis;

    /**
     * Counts render-time reports; while zero, onResume registers the layoutTimeData observer.
     */
    public int loadCount = 0;
    /**
     * Holds the elapsedRealtime at which bottom padding was applied; its observer is
     * reportStayTime.
     */
    public final MutableLiveData<Long> layoutTimeData = new MutableLiveData<>();

    /**
     * Ensures only one scroll listener is added per fragment instance; cleared in onDestroy.
     */
    public boolean scrollListenerAttached = false;

    private void initToolbar() {
        if (getContext() == null || getContext().getResources() == null || toolbar == null) {
            LogUtil.error(TAG, "initToolbar has wrong, return");
            return;
        }
        // Pushes the toolbar below the status bar with a top margin; the cast requires a
        // RelativeLayout parent.
        int statusBarHeight = SysUtil.getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        toolbar.setLayoutParams(lp);
        int margins = getContext().getResources().getDimensionPixelSize(R.dimen.maxPaddingStart);
        toolbar.setPadding(margins, 0, margins, 0);
    }

    @Override
    public int getResId() {
        return R.layout.fragment_vmall;
    }

    private void applyBottomPadding() {
        // Searches the whole window for the bottom navigation bar and adds its height to the
        // bottom padding so content ends above it. Each call adds to the existing padding.
        View bottomView = rootView.getRootView().findViewById(R.id.nav_tab_ll);
        int height;
        if (bottomView == null) {
            LogUtil.warn(TAG, "initView bottomView is null");
            height = 0;
        } else {
            height = bottomView.getHeight();
        }
        rootView.setPadding(rootView.getPaddingLeft(),
                rootView.getPaddingTop(),
                rootView.getPaddingRight(),
                rootView.getPaddingBottom() + height);
        // Marks layout completion for the render-time report.
        layoutTimeData.setValue(SystemClock.elapsedRealtime());
    }

    @Override
    public void initView() {
        rootView = getView();
        if (rootView == null) {
            LogUtil.info(TAG, "rootView is null");
            return;
        }
        // Posted so it runs after layout, when the navigation bar has a measured height.
        rootView.post(this::applyBottomPadding);
        toolbar = rootView.findViewById(R.id.title_toolbar);
        initToolbar();
        // Tab 3's refresh callback scrolls this page back to the top.
        BottomTabManager.getInstance().setRefreshCallback(3, this::scrollToTop);
    }

    /**
     * scrollToTop
     *
     * @param type click Type
     */
    public final void scrollToTop(int type) {
        LogUtil.info(TAG, "VMallFragment scrollToTop.");
        if (recommendFragment != null) {
            if (recommendFragment.getView() == null) {
                return;
            }
            SmartRefreshLayout refreshLayout =
                    rootView.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.smart_refresh);
            RecyclerView recyclerView =
                    refreshLayout.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.recyclerView);
            // Snaps item 0 to the top edge; 0.01 ms per pixel makes even long lists scroll back
            // almost at once.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 0.01f;
                }
            };
            smoothScroller.setTargetPosition(0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).startSmoothScroll(smoothScroller);
            }
            // Calls m on the refresh layout 250 ms after the scroll begins.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.m();
                }
            }, 250);
        }
    }

    public final void reportStayTime(Long elapsed) {
        // Both times come from elapsedRealtime, so the difference is the render time since
        // onCreate; incrementing loadCount stops later resumes from registering another observer.
        HAOpsUtil.reportPageRender("mall", elapsed - createTime5);
        loadCount += 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting point for the render-time report, on the same clock as layoutTimeData.
        createTime5 = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets per-instance counters so a recreated view gets a fresh listener and scroll sum.
        loadCount = 0;
        scrollY = 0;
        scrollListenerAttached = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recommendFragment != null) {
            recommendFragment.setUserVisibleHint(false);
        }
        // Exposure and exit durations use wall-clock time from resumeTimeMillis, not the
        // elapsedRealtime clock used for render time.
        HAUtil.reportExposeTime(getContext(), "HonorChoiceFragment", resumeTimeMillis,
            "020001006", "HonorChoiceFragmentExpose");
        HAUtil.reportExitPage("mall", intentWi, System.currentTimeMillis() - resumeTimeMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
        notifyMainActivity();
        if (recommendFragment == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Collection<Fragment> fragments = fragmentManager.getFragments();
            // Reuses a RecommendFragment the child manager already holds, e.g. after recreation; a
            // new one is added only when none is found.
            for (Fragment fragment : fragments) {
                if (fragment instanceof RecommendFragment) {
                    recommendFragment = (RecommendFragment) fragment;
                }
            }
            if (recommendFragment == null) {
                recommendFragment = new RecommendFragment();
                transaction.add(R.id.fl_fragment_vmall, recommendFragment);
            }
            transaction.show(recommendFragment);
            transaction.commitAllowingStateLoss();
            // Delayed 500 ms so the child has built its views; exits quietly if the root or
            // refresh layout is gone.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rootView == null) {
                        return;
                    }
                    SmartRefreshLayout refreshLayout =
                            rootView.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.smart_refresh);
                    if (refreshLayout == null) {
                        return;
                    }
                    RecyclerView recyclerView =
                            refreshLayout.findViewById(cn.dorbebex.qinxuan.honorchoice.home.R.id.recyclerView);

                    if (!scrollListenerAttached) {
                        scrollListenerAttached = true;
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                LogUtil.info(TAG, "onScrollStateChanged newState:" + newState);
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                LogUtil.info(TAG, "onScrollChange dy:" + dy + ",scrollY:" + scrollY);
                                super.onScrolled(recyclerView, dx, dy);
                                // Positive dy means scrolling down, e.g. on a 2400 px screen the
                                // flag becomes true once the sum reaches 2400.
                                scrollY += dy;
                                BottomTabManager.getInstance().handleScrollStatus(
                                        3,
                                        scrollY >= UxUtils.getRealScreenHeight(getActivity()), true);
                            }
                        });
                    }
                }
            }, 500);
        }
        // recommendFragment is always set by this point; it is not marked visible while its
        // statement dialog is showing.
        if (!recommendFragment.isStatementDialogShowing()) {
            LogUtil.info(TAG, "recommendFragment setVisibleHint");
            recommendFragment.setUserVisibleHint(true);
        }
        HAUtil.reportEnterPage("mall", intentWi);
        if (loadCount == 0) {
            // LiveData delivers its latest value to a new observer, so a timestamp posted before
            // this first resume is still reported.
            layoutTimeData.observe(getViewLifecycleOwner(), this::reportStayTime);
        }
        // Passes the main view model to resetFlag through KExt.ifPresent.
        KExt.ifPresent((MainViewModel) getViewModel(), VMallFragment::resetFlag);
    }

    /**
     * 还原刷新标记位
     *
     * @param model 主界面model
     */
    public static void resetFlag(final MainViewModel model) {
        // Writes false only when the value is null or true, so an existing false is not set again.
        Boolean aBoolean = model.refreshingLiveData.getValue();
        if (aBoolean == null || aBoolean) {
            model.refreshingLiveData.setValue(false);
        }
    }

    @Override
    public void initData() {
    }
}
