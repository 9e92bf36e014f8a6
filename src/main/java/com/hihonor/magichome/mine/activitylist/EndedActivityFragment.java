/*
 * Shows the ended activities in a pull-to-refresh grid, or an empty layout when there are none.
 * onCreateView inflates rootView, and initView finds its views there, picks one or two columns,
 * and wires the adapter, scroll listener and refresh helper. Data comes from an
 * EventOperationViewModel scoped to the host activity; the fragment observes its ended list and
 * loading flag and asks it to load at setup and on each pull.
 */
package com.hihonor.magichome.mine.activitylist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutViewHelper;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

@NBSInstrumented
public class EndedActivityFragment extends BaseFragment {
    private static final String TAG = "EndedActivityFragment";
    /**
     * Attached to refreshLayout in initView; its refresh method is the callback handed to the view
     * model for pull-triggered loads.
     */
    public final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();
    public HwRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public View rootView;
    public EventOperationDataAdapt adapter;
    public EventOperationViewModel viewModel;

    /**
     * Runs on each value of the ended-activities LiveData. Null or empty hides the refresh layout
     * and shows emptyLayout; otherwise the adapter gets the list returned by
     * ArrayUtils.copyNonNull and is set on the recycler view again on every update.
     */
    private void updateEventList(List<EventOperationsItemBean> eventOperationsItems) {
        if (eventOperationsItems == null || eventOperationsItems.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            List<EventOperationsItemBean> eventOperationList = ArrayUtils.copyNonNull(eventOperationsItems);
            adapter.setDataList(eventOperationList);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Refresh listener: reloads through the view model, passing refreshHelper.refresh as the
     * callback it receives.
     */
    private void loadEndedEvents() {
        viewModel.loadEndedActivities(refreshHelper::refresh);
    }

    @Override
    public int getResId() {
        return R.layout.ended_activity_fragment;
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initView");
        Context fragmentContext = getContext();
        // Without a context the layout manager and dimensions below cannot be built, so setup
        // stops and nothing is loaded.
        if (fragmentContext == null) {
            LogUtil.logWarn(TAG, "context is null");
            return;
        }
        // rootView is assigned in onCreateView, so that must have run before these lookups.
        recyclerView = (HwRecyclerView) ViewUtils.findView(rootView, R.id.fragment_activity_list);
        refreshLayout = (SmartRefreshLayout) ViewUtils.findView(rootView, R.id.refresh_view);
        emptyLayout = (LinearLayout) ViewUtils.findView(rootView, R.id.no_ended_activity_layout);
        int columnCount = RasterizedUI.getInstance().getGridSpanCount();
        LogUtil.logInfo(TAG, "initView columnCount:" +  columnCount);
        GridSpacingItemDecoration itemDecoration;
        GridLayoutManager layoutManager;
        // Two columns with horizontal spacing only on a tablet or an unfolded device, and only
        // when the grid span count is not 4; a tablet reporting 4 takes the single-column branch,
        // as does any other device.
        if ((SysUtil.isTablet(fragmentContext) || SysUtil.isVivoOppoXiaomiUnfolded(fragmentContext)) && columnCount != 4) {
            itemDecoration = new GridSpacingItemDecoration(2,
                    getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2),
                    getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2),
                    false);
            layoutManager = new GridLayoutManager(fragmentContext, 2);
        } else {
            itemDecoration = new GridSpacingItemDecoration(1,
                    getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2),
                    0,
                    false);
            layoutManager = new GridLayoutManager(fragmentContext, 1);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new EventOperationDataAdapt(getContext());
        if (getActivity() != null) {
            // Scoped to the activity, so this is the same model instance the host activity holds;
            // observing with the activity as owner keeps this observer until the activity is
            // destroyed.
            viewModel = new ViewModelProvider(getActivity()).get(EventOperationViewModel.class);
            viewModel.getEndedActivities().observe(getActivity(), this::updateEventList);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);
                // canScrollVertically(-1) is false when the list cannot move further up; the flag
                // set here feeds setEnableRefresh below, so pulling refreshes only from the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    // 移动到顶部了
                    viewModel.setLoading(true);
                } else {
                    // 没有移动到顶部
                    viewModel.setLoading(false);
                }
            }
        });
        refreshHelper.attach(refreshLayout);
        // Only pull-down refresh is used; load-more and nested scrolling are turned off.
        refreshHelper.setEnableLoadMore(false);
        refreshHelper.setOnRefreshListener(this::loadEndedEvents);
        refreshHelper.setEnableNestedScroll(false);
        // Turns pulling on or off whenever the scroll listener changes the loading flag.
        viewModel.getLoading().observe(this, refreshHelper::setEnableRefresh);

        // Initial load at view setup; this callback only logs.
        viewModel.loadEndedActivities(EndedActivityFragment::logLoadEndedEvents);
    }

    private static void logLoadEndedEvents() {
        LogUtil.logInfo(TAG, "LoadEndedEventOperationInfo");
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        rootView = inflater.inflate(R.layout.ended_activity_fragment, container, false);
        LogUtil.logInfo(TAG, "initView");
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return rootView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
