/*
 * Shows the ongoing activities as a one- or two-column grid with pull-to-refresh, or an empty view
 * when there are none. onCreateView inflates rootView, and initView later reads it to find the
 * refresh layout, list and empty layout. initView then binds to the activity-scoped
 * EventOperationViewModel and starts the first load. The view model's ongoing list drives
 * showList, and its refresh flag, set from the scroll position, turns the refresh gesture on and
 * off. Pull-to-refresh reloads through the same view model call, with the refresh helper as the
 * finish callback.
 */
package com.hihonor.magichome.mine.activitylist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
public class OnGoingActivitiesFragment extends BaseFragment {
    private static final String TAG = "OnGoingActivitiesFragment";

    private EventOperationViewModel viewModel;

    protected EventOperationDataAdapt adapter;

    protected View rootView;
    private SmartRefreshLayout refreshLayout;
    private HwRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private final HiRefreshLayoutViewHelper refreshHelper = new HiRefreshLayoutViewHelper();

    @Override
    public int getResId() {
        return R.layout.ongoing_activity_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Context context = getContext();
        // Without a context nothing is set up, including viewModel, and no load is started.
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return;
        }
        refreshLayout = ViewUtils.findView(rootView, R.id.refresh_view);
        recyclerView = ViewUtils.findView(rootView, R.id.fragment_activity_list);
        emptyLayout = ViewUtils.findView(rootView, R.id.no_ongoing_activity_layout);

        RecyclerView.ItemDecoration itemDecoration;
        int columnCount = RasterizedUI.getInstance().getGridSpanCount();
        LogUtil.info(TAG, "initView columnCount:" + columnCount);
        // Two columns only on a tablet or unfolded device whose grid span is not 4; e.g. a tablet
        // with span 8 gets 2 columns, the same tablet with span 4 gets 1, and a phone gets 1
        // column with no horizontal gap.
        if ((SysUtil.isTablet(context) || SysUtil.isVivoOppoXiaomiUnfolded(context)) && (columnCount != 4)) {
            itemDecoration = new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2),
                getResources().getDimensionPixelSize(R.dimen.elementsMarginHorizontalM2), false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            itemDecoration = new GridSpacingItemDecoration(1,
                getResources().getDimensionPixelSize(R.dimen.elementsMarginVerticalM2), 0, false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        }
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new EventOperationDataAdapt(getContext());

        if (getActivity() != null) {
            // Scoped to the activity, so other fragments in the same activity get the same
            // instance and its lists; the observer stays registered as long as the activity lives.
            viewModel = new ViewModelProvider(getActivity()).get(EventOperationViewModel.class);
            viewModel.getOngoingActivities().observe(getActivity(), this::showList);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView12, int dx, int dy) {
                super.onScrolled(recyclerView12, dx, dy);
                //设置开启刷新功能
                if (!recyclerView12.canScrollVertically(-1)) {
                    viewModel.setRefreshEnabled(true);
                } else {
                    //关闭刷新
                    viewModel.setRefreshEnabled(false);
                }
            }
        });
        refreshHelper.attach(refreshLayout);
        refreshHelper.setEnableLoadMore(false);

        refreshHelper.setOnRefreshListener(this::requestRefresh);
        refreshHelper.setEnableNestedScroll(false);
        viewModel.getRefreshEnabled().observe(this, refreshHelper::setEnableRefresh);
        // logLoadStart runs when this first load finishes or fails, not when it starts, and it
        // only logs.
        viewModel.loadOngoingActivities(OnGoingActivitiesFragment::logLoadStart);
    }

    private static void logLoadStart() {
        LogUtil.info(TAG, "LoadOnGoingEventOperationInfo");
    }

    private void showList(List<EventOperationsItemBean> itemBeans) {
        // Null or empty input hides the refresh layout and shows the empty view; non-empty input
        // gets a copy without nulls and sets the adapter on the list again.
        if (itemBeans != null && itemBeans.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setDataList(ArrayUtils.copyNonNull(itemBeans));
            recyclerView.setAdapter(adapter);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // The begin and end calls bracket this lifecycle step for the instrumentation agent, so
        // the super call must stay between them.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // rootView must be set here before initView runs, since initView looks up all its views
        // from it.
        rootView = inflater.inflate(getResId(), container, false);
        LogUtil.info(TAG, "initView");
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * 刷新
     */
    protected void requestRefresh() {
        // The refresh helper's refresh method is passed as the finish callback, so it runs after
        // the reload succeeds or fails.
        viewModel.loadOngoingActivities(refreshHelper::refresh);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }
}
