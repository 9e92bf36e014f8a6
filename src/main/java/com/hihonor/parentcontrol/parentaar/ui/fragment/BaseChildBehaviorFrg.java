/*
 * Provides an abstract base fragment for one page of the child-behavior list, where a list inside
 * a sub-header view scrolls under a blurred top area. onCreateView inflates the layout, finds the
 * views, then locates the blur pattern and a linked header in the host activity's root view.
 * Subclasses bind a view model that pushes lists into updateAdapterData. That method swaps between
 * the empty container and the list, creates or updates the adapter, and turns blur on. Visibility
 * callbacks and scrolling re-bind the blur to this page's list and refresh the linked header. The
 * blur top padding is shared through the host activity, which must be a ChildBehaviorListActivity.
 */
package com.hihonor.parentcontrol.parentaar.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.activity.ChildBehaviorListActivity;
import com.hihonor.parentcontrol.parentaar.ui.adapter.ChildBehaviorAdapter;
import com.hihonor.parentcontrol.parentaar.ui.bean.BaseLabelItem;
import com.hihonor.parentcontrol.parentaar.ui.card.HwSubHeaderForBlur;
import com.hihonor.parentcontrol.parentaar.viewModel.ChildBehaviorViewModel;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 孩子行为列表Fragment基类
 *
 */

@NBSInstrumented
public abstract class BaseChildBehaviorFrg extends Fragment {
    protected static final int SCROLL_TAG = 130;

    private static final String TAG = "ChildBehaviorFragment";

    /**
     * One listener serves the whole page. It restores accessibility importance once scrolling
     * stops and refreshes the linked header while scrolling.
     */
    protected RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            /**
             * 当 RecyclerView 未在滚动时，代码中事件与事件触发 需要将视图设置为 可访问性重点 以使用该服务
             */
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            // After scrolling settles, every child the layout manager currently has attached is
            // marked important for accessibility.
            for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
                View childView = mLayoutManager.getChildAt(i);
                if (childView != null) {
                    ViewCompat.setImportantForAccessibility(childView, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only the page that is both not hidden and menu-visible updates the linked header, so
            // off-screen pages do not change the shared header.
            if (mLayoutManager == null || mLinkedHeaderView == null || isHidden() || !isMenuVisible()) {
                return;
            }
            refreshLinkViewVisibility();
        }
    };

    protected View mContentView;

    protected HwRecyclerView mRecyclerView;

    protected LinearLayoutManager mLayoutManager;

    protected HnBlurBasePattern mHnBlurBasePattern;

    protected HwSubHeaderForBlur mSubHeaderView;

    protected HwTextView mEmptyDescription;

    protected HwTextView mEmptyAbnormalOperDesc;

    protected FrameLayout mLinkedHeaderView;

    protected ChildBehaviorAdapter mAdapter;

    protected ChildBehaviorViewModel mViewModel;

    protected View mEmptyContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // initView must run before initBlur, because initBlur uses mSubHeaderView, which initView
        // assigns.
        mContentView = inflater.inflate(R.layout.fragment_child_behavior, container, false);
        initView(mContentView);
        initBlur(container);
        View root = mContentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);

        return root;
    }

    private int getBlurPaddingFromActivity(ChildBehaviorListActivity activity) {
        return activity.getBlurPadding();
    }

    private void initBlur(ViewGroup container) {
        // The lookup starts from the container's root view, so base_layout and the linked header
        // are found in the host activity's hierarchy rather than in this fragment's layout.
        View mContentView = container.getRootView();
        View mBaseLayout = mContentView.findViewById(R.id.base_layout);
        mLinkedHeaderView = mContentView.findViewById(getLinkHeaderViewId());
        mSubHeaderView.setLinkHeaderView(mLinkedHeaderView);
        //绑定布局
        if (mBaseLayout instanceof HnBlurBasePattern) {
            mHnBlurBasePattern = (HnBlurBasePattern) mBaseLayout;
            // Blur starts disabled. updateAdapterData enables it only once non-empty data has been
            // shown.
            mHnBlurBasePattern.setBlurEnabled(false);
            // Only the visible page in a live activity binds its list to the blur pattern; other
            // pages bind later in setMenuVisibility.
            if (!isHidden() && isMenuVisible() && mRecyclerView != null && isActivityValid()) {
                ((BaseActivity2) getActivity()).bindHnBlurBasePattern(mRecyclerView, 1);
                mSubHeaderView.attachOverScrollProxy();
            }
        }
        setBlurMarginTop();
    }

    private void initView(View view) {
        mSubHeaderView = view.findViewById(R.id.child_behavior_subheader);
        // The list belongs to the sub-header view, so the layout manager and adapter are later
        // installed through mSubHeaderView rather than on this list directly.
        mRecyclerView = mSubHeaderView.getRecyclerView();
        // setOnScrollListener keeps a single listener and replaces any listener set before.
        mRecyclerView.setOnScrollListener(mScrollListener);
        mEmptyContainer = view.findViewById(R.id.child_behavior_emptyContainer);
        mEmptyDescription = view.findViewById(R.id.empty_state_description);
        mEmptyAbnormalOperDesc = view.findViewById(R.id.abnormal_behavior_desc_tv);
        // This subclass hook runs after the empty-state views are looked up and before initBlur.
        adaptEmptyContainerView();
    }

    private boolean isActivityValid() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    private void refreshLinkViewVisibility() {
        if (mLayoutManager == null) {
            return;
        }

        if (mAdapter == null) {
            return;
        }

        int firstPos = mLayoutManager.findFirstVisibleItemPosition();
        int completeFirstPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        // A value of 0 means item 0 is fully visible, and -1 means no item is; in both cases the
        // list is at or near the top and the linked header is hidden.
        if (completeFirstPos <= 0) {
            mLinkedHeaderView.setVisibility(View.GONE);
            return;
        }
        // 需要调整标题且第一个可见条目为header时，隐藏浮窗
        if (isNeedAdjustSubHeaderTitle() && firstPos == 0 && mLinkedHeaderView != null) {
            mLinkedHeaderView.setVisibility(View.GONE);
            return;
        }

        //后退到操作按钮的 subHeader 根据绑定的状态一致
        if (mSubHeaderView != null && mLinkedHeaderView != null && mLinkedHeaderView.getVisibility() == View.GONE) {
            mSubHeaderView.setVisibilityState(View.VISIBLE);
        }

        // Reached only when the first fully visible item is past position 0; the adapter then
        // updates its sticky date.
        mAdapter.updateStickyDate();
    }

    private void setBlurPaddingToActivity(ChildBehaviorListActivity activity, int paddingTop) {
        activity.setBlurPadding(paddingTop);
    }

    /**
     * 设置模糊组件滚动的安全padding
     */
    private void setBlurPaddingTop() {
        if (isHidden() || !isMenuVisible() || mHnBlurBasePattern == null || mHnBlurBasePattern.getScrollableView() == null) {
            return;
        }
        // This cast requires the host to be a ChildBehaviorListActivity; the padding cache lives
        // there so sibling pages share one value.
        ChildBehaviorListActivity activity = (ChildBehaviorListActivity) getActivity();
        //1、优先使用activity缓存的padding
        int paddingTop = getBlurPaddingFromActivity(activity);
        // A cached value of 0 counts as not cached, so a computed padding of 0 is recomputed on
        // every call.
        if (paddingTop != 0) {
            mHnBlurBasePattern.setScrollableViewPaddingTop(paddingTop);
            mHnBlurBasePattern.setPaddingForView(mRecyclerView);
            return;
        }

        //2、根据模糊顶部高度计算padding
        int height = 0;
        if (mLinkedHeaderView != null) {
            height = mLinkedHeaderView.getMeasuredHeight();
        }
        Logger2.info(TAG, "mRecyclerView.paddingTop=" + mRecyclerView.getPaddingTop() + ", patternTop=" + mHnBlurBasePattern.getTopContainerHeight() + ", height:" + height);
        //减掉subFrgmt中的维护状态的头部高度 即mLinkedHeaderView.getMeasuredHeight()
        paddingTop = mHnBlurBasePattern.getTopContainerHeight() - height;

        //设置需要滚动view的顶部滚动偏移量
        mHnBlurBasePattern.setScrollableViewPaddingTop(paddingTop);
        //设置padding
        mHnBlurBasePattern.setPaddingForView(mRecyclerView);
        //3、缓存padding
        setBlurPaddingToActivity(activity, paddingTop);
    }

    public abstract void adaptEmptyContainerView();

    /**
     * 绑定VM
     */
    public abstract void bindViewModel();

    /**
     * getFrgmtIndex 返回分馆下标
     */
    public abstract int getFrgmtIndex();

    /**
     * getLinkHeaderViewId 返回处理状态标题栏
     */

    public abstract int getLinkHeaderViewId();

    /**
     * isNeedAdjustSubHeaderTitle 标题栏是否需要调整
     */
    public abstract boolean isNeedAdjustSubHeaderTitle();

    /**
     * isNeedJump 是否需要跳转到最新的未处理信息
     */
    public abstract boolean isNeedJump();

    public void jumpToLatestUnReadMsg(List<BaseLabelItem> behaviors) {
    }

    public void setBlurMarginTop() {
        //空容器需要补充 避让布局计算
        setEmptyContainerMargin();
    }

    /**
     * The empty container is pushed down by the full blur top height so the empty state is not
     * drawn under the blurred area. This does nothing before initBlur has found the pattern or
     * when the layout params carry no margins.
     */
    public void setEmptyContainerMargin() {
        if (mHnBlurBasePattern == null || mEmptyContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = mEmptyContainer.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        marginParams.topMargin = mHnBlurBasePattern.getTopContainerHeight();
        mEmptyContainer.setLayoutParams(marginParams);
    }


    /**
     * The swap happens only when the empty container is currently gone, so repeated empty updates
     * do not reset the views again. setSubHeaderViewVisible is the reverse swap.
     */
    public void setEmptyContainerVisible() {
        if (mSubHeaderView != null && mEmptyContainer != null && mEmptyContainer.getVisibility() == View.GONE) {
            mSubHeaderView.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);

        super.onResume();
        // Padding is recomputed on each resume; setBlurPaddingTop itself skips pages that are
        // hidden or not menu-visible.
        setBlurPaddingTop();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass binds its view model only once the view hierarchy exists, so data delivered
        // to updateAdapterData finds the views already set up.
        bindViewModel();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 设置菜单可见性
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        //在分馆可视相关操作
        if (!isHidden() && isMenuVisible() && mRecyclerView != null) {
            // On becoming the visible page, this list takes over the shared blur, and the linked
            // header and padding are refreshed to match this list's scroll position.
            if (isActivityValid()) {
                ((BaseActivity2) getActivity()).bindHnBlurBasePattern(mRecyclerView, 1);
                //视图出现的时候 根据滑动距离刷新一次维护状态栏的view
                refreshLinkViewVisibility();
                //视图出现的时候需要重新设置模糊滑动padding距离
                setBlurPaddingTop();
            }
        }
    }

    public void setSubHeaderViewVisible() {
        if (mSubHeaderView != null && mEmptyContainer != null && mSubHeaderView.getVisibility() == View.GONE) {
            mSubHeaderView.setVisibility(View.VISIBLE);
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 设置分馆可见性
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has found the list and the blur pattern, only the tracking call
        // runs.
        if ((mRecyclerView == null) || (mHnBlurBasePattern == null)) {
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        if (!isHidden() && isVisibleToUser) {
            HnPatternHelper.l(mRecyclerView, mHnBlurBasePattern);
            if (mSubHeaderView != null) {
                mSubHeaderView.attachOverScrollProxy();
            }
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * A null or empty list shows the empty container and returns without touching the adapter. The
     * first non-empty list creates the layout manager and adapter; later lists are passed to the
     * existing adapter through setBehaviors.
     */
    public void updateAdapterData(List<BaseLabelItem> behaviors) {
        Logger2.info(TAG, "to updateAdapterData");
        //1、刷新模糊区域
        setBlurMarginTop();

        //数据展示的数据和维护栏都不展示的情况
        if (behaviors == null || behaviors.isEmpty()) {
            setEmptyContainerVisible();
            return;
        }
        if (mSubHeaderView == null) {
            return;
        }
        setSubHeaderViewVisible();

        //5、数据源可用，刷新数据
        if (mAdapter == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mSubHeaderView.setLayoutManager(mLayoutManager);
            mAdapter = new ChildBehaviorAdapter(behaviors, getActivity(), mLayoutManager);
            mSubHeaderView.setAdapter(mAdapter);
        } else {
            mAdapter.setBehaviors(behaviors);
        }
        if (mHnBlurBasePattern != null) {
            // Blur is enabled only after real data is shown, since initBlur disabled it.
            mHnBlurBasePattern.setBlurEnabled(true);
        }

        //5.1、跳转到最近未读消息
        if (isNeedJump()) {
            // Runs on every non-empty update for which the subclass returns true. The base
            // jumpToLatestUnReadMsg does nothing.
            jumpToLatestUnReadMsg(behaviors);
        }
    }
}
