/*
 * Shows one paged leaderboard for a project, picked by rankType, plus a card with the user's own
 * rank and points. Pull-down and pull-up gestures call onRankingRefresh and onRankingLoadMore.
 * These record the load type and page, then queue an ActivityRankingGetRunnable on the shared
 * thread pool. The result comes back as an ActivityRankingEvent on EventBus, and onEvent moves it
 * to the UI thread and hands it to success or fail. Those two finish the gesture, merge rows into
 * the list the adapter shares, toggle the empty view and reset the load type. The personal card is
 * filled only after a parent supplies its data through updatePersonalIntegralComponent.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.bases.RankingItemEntity;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.ranking.event.ActivityRankingEvent;
import com.hihonor.crowdtestsdk.ranking.model.ActivityRankingGetRunnable;
import com.hihonor.crowdtestsdk.task.entity.MonthlyPersonalIntegralComponentEntity;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class ActivityRankingsItemFragment extends BaseFragment {

    /**
     * Values of rankType, passed in through newInstance; initTotalPersonalIntegralComponent uses
     * them to pick which rank and point pair of the personal data to show, and each fragment drops
     * events whose rank type differs from its own.
     */
    public static final int RANK_TYPE_TOTAL = 0;
    public static final int RANK_TYPE_TASK = 1;
    public static final int RANK_TYPE_QUES = 2;
    public static final int RANK_TYPE_SURVEY = 3;
    public static final int RANK_TYPE_COMMENT = 4;

    public FragmentActivity context;
    public String projectId;
    public String projectName;
    public int rankType;
    public TotalPointsRankingListAdapter pointsRankingAdapter;
    /**
     * The adapter built in initView holds this same list, so it must be changed in place with
     * clear and addAll, never replaced, and each change must be followed by notifyDataSetChanged.
     */
    public List<RankingItemEntity> pointsRankingDataList = new ArrayList<>();
    /**
     * Refresh resets it to 1 and load-more increments it before the request; it is stepped back by
     * one when a load-more fails or returns no rows, so the same page is asked for again.
     */
    public int mPageIndex = 1; // 当前数据的应展示的页数
    /**
     * Reset to 0 after each handled response, so success and fail finish the matching gesture only
     * while a request is outstanding.
     */
    public int mLoadType = 0; // 页面加载方式 1为下拉，2为上拉
    public View rootViewActivityRankings;
    public PullableListView_ry chartListViewActivityRankings;
    public LinearLayout pointDataBoxLlActivityRankings;
    public LinearLayout emptyView;
    public LinearLayout personalIntegralComponentLayout;
    public PullToRefreshLayout_ry rankingPullLayout;

    public TextView pointMyRanking;
    public TextView pointMyAccount;
    public TextView pointMyTotalPoint;
    public ImageView pointMyUserType;
    /**
     * Null until updatePersonalIntegralComponent is called; while it is null the personal card is
     * left untouched.
     */
    public MonthlyPersonalIntegralComponentEntity mMonthlyPersonalIntegralComponentEntity;

    public ActivityRankingsItemFragment() {
        L.i("BetaClub", "[ActivityRankingItemFragment] non-parameter constructor");
    }

    /**
     * 获取传递过来的数据
     */
    private void getData() {
        // Assumes the fragment was built with newInstance; the keys read here must match the ones
        // written there.
        Bundle args = getArguments();
        projectId = args.getString("projectId");
        projectName = args.getString("projectName");
        rankType = args.getInt("rankType");
    }

    // pull down to refresh
    public void onRankingRefresh() {
        // A refresh replaces the whole list starting from page 1; the empty view is hidden while
        // the request runs and is shown again by isShowEmptyView only if the result is empty.
        emptyView.setVisibility(View.GONE);
        mLoadType = 1;
        mPageIndex = 1;
        ThreadPoolManager.getInstance()
                .addExecuteTask(new ActivityRankingGetRunnable(projectId, rankType, mPageIndex));
    }

    // pull up to load more
    public void onRankingLoadMore() {
        emptyView.setVisibility(View.GONE);
        mLoadType = 2;
        // The page is advanced before the request, and success or fail undo this step when nothing
        // comes back. For example, if page 3 returns no rows, mPageIndex goes back to 2 and the
        // next pull-up asks for page 3 again.
        mPageIndex += 1;
        ThreadPoolManager.getInstance()
                .addExecuteTask(new ActivityRankingGetRunnable(projectId, rankType, mPageIndex));
    }

    @Subscribe
    public void onEvent(ActivityRankingEvent event) {
        if (event == null) {
            return;
        }
        // With EventBus's default thread mode the subscriber runs on the posting thread, so all
        // view work is moved to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every registered instance receives every ActivityRankingEvent, so each one keeps
                // only the events for its own rank type.
                if (event.getRankType() != rankType) {
                    return;
                }
                // 成功
                if (event.getmMessageType() == 201) {
                    success(event);
                } else if (event.getmMessageType() == 101) {
                    fail();
                }
            }
        });
    }

    /**
     * Refresh data replaces the list and load-more data is appended, both through the same addAll
     * below.
     */
    private void success(ActivityRankingEvent event) {

        if (mLoadType == 1) {
            // 结束下拉
            rankingPullLayout.refreshFinish(0);
            // A refresh discards the old rows before the new page is added.
            pointsRankingDataList.clear();
        } else if (mLoadType == 2) {
            // 结束上啦
            rankingPullLayout.loadMoreFinish(0);
            // An empty load-more page is treated as the end of the list: the page counter is
            // stepped back and a no-more toast is shown, using the context set in
            // onActivityCreated.
            if (event.getDatas().isEmpty()) {
                mPageIndex -= 1;
                ToastUtils.b(context, context.getString(R.string.drop_down_list_footer_no_more_text));
            }
        }
        pointsRankingDataList.addAll(event.getDatas());
        updateUI();
        isShowEmptyView();
        mLoadType = 0;
    }

    private void isShowEmptyView() {
        if (pointsRankingDataList.isEmpty()) {
            // With no rows, the list box is hidden and the empty view is shown in its place;
            // tapping that view starts a refresh.
            pointDataBoxLlActivityRankings.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            pointDataBoxLlActivityRankings.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateUI() {

        if (pointsRankingAdapter != null) {
            pointsRankingAdapter.notifyDataSetChanged();
        }
        // The personal card is redrawn on every successful load, so it stays in step with the
        // list.
        initTotalPersonalIntegralComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ActivityRankingsItemFragment.class.getName());
        super.onCreate(savedInstanceState);
        getData();
        NBSFragmentSession.fragmentOnCreateEnd(ActivityRankingsItemFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ActivityRankingsItemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment", container);
        // 复用已创建的根布局，先从原父控件中移除
        if (rootViewActivityRankings != null) {
            // A View can have only one parent, so the kept root is detached from the container it
            // was last in before it is returned again.
            ViewGroup parent = (ViewGroup) rootViewActivityRankings.getParent();
            if (parent != null) {
                parent.removeView(rootViewActivityRankings);
            }
        } else {
            rootViewActivityRankings = inflater.inflate(R.layout.activity_rankings_layout_ry, container, false);
        }
        // initView runs on every call, binding the views again and building a new adapter over the
        // same list, so rows loaded earlier still show.
        initView(rootViewActivityRankings);
        NBSFragmentSession.fragmentOnCreateViewEnd(ActivityRankingsItemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment");
        return rootViewActivityRankings;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set here and is used later for the no-more toast and for the rank string on
        // the personal card.
        context = getActivity();
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // destroyed and recreated within the fragment's life.
        EventBus.getDefault().register(this);
        startWork();
    }

    @Override
    public void startWork() {
        // Without both a project id and a project name, no request is started and the list stays
        // as it is.
        if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(projectName)) {
            rankingPullLayout.autoRefresh();
        }
    }

    /**
     * A failure keeps the rows already shown. The pull layout is finished with state 1 instead of
     * the 0 that success uses, and a failed load-more undoes its page step.
     */
    private void fail() {
        if (mLoadType == 1) {
            // 结束下拉
            rankingPullLayout.refreshFinish(1);
        } else if (mLoadType == 2) {
            // 结束上拉
            mPageIndex -= 1;
            rankingPullLayout.loadMoreFinish(1);
        }

        isShowEmptyView();
        mLoadType = 0;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        rankingPullLayout = (PullToRefreshLayout_ry) view.findViewById(R.id.ranking_pull_layout);
        chartListViewActivityRankings = (PullableListView_ry) view.findViewById(R.id.ranking_chart_listview);
        pointMyRanking = (TextView) view.findViewById(R.id.total_point_ranking_my_ranking);
        pointMyAccount = (TextView) view.findViewById(R.id.total_point_ranking_my_account);
        pointMyTotalPoint = (TextView) view.findViewById(R.id.total_point_ranking_my_points);
        pointMyUserType = (ImageView) view.findViewById(R.id.total_point_ranking_user_type);

        pointDataBoxLlActivityRankings = (LinearLayout) view.findViewById(R.id.points_ranking_data_box);
        emptyView = (LinearLayout) view.findViewById(R.id.ranking_empty_layout);
        personalIntegralComponentLayout = (LinearLayout) view.findViewById(R.id.total_point_ranking_layout);

        // 设置下拉上啦状态
        chartListViewActivityRankings.setMode(Mode.BOTH);
        // Both gestures of the pull layout lead into onRankingRefresh and onRankingLoadMore, which
        // set the mLoadType that success and fail read later.
        rankingPullLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                onRankingLoadMore();
            }

            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                onRankingRefresh();
            }
        });
        // Tapping the empty view asks the pull layout to refresh again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                rankingPullLayout.autoRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        personalIntegralComponentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter keeps a reference to pointsRankingDataList itself, so later changes to that
        // list appear once notifyDataSetChanged is called.
        pointsRankingAdapter = new TotalPointsRankingListAdapter(getActivity(), pointsRankingDataList);
        chartListViewActivityRankings.setAdapter(pointsRankingAdapter);
    }

    // 初始化个人看板
    private void initTotalPersonalIntegralComponent() {
        // Nothing is drawn until a parent has supplied the personal data; this method is the only
        // place the card is made visible.
        if (mMonthlyPersonalIntegralComponentEntity == null) {
            return;
        }
        personalIntegralComponentLayout.setVisibility(View.VISIBLE);
        int rankingIndex = 0;
        float pointMyTotal = 0;
        // Picks the rank and points that match this fragment's rankType; an unknown type falls to
        // default and shows rank 0 and points 0.0.
        switch (rankType) {
            case RANK_TYPE_TOTAL:
                rankingIndex = mMonthlyPersonalIntegralComponentEntity.getTotalPointRank();
                pointMyTotal = mMonthlyPersonalIntegralComponentEntity.getTotalPoint();
                break;
            case RANK_TYPE_TASK:
                rankingIndex = mMonthlyPersonalIntegralComponentEntity.getTaskPointRank();
                pointMyTotal = mMonthlyPersonalIntegralComponentEntity.getTaskPoint();
                break;
            case RANK_TYPE_QUES:
                rankingIndex = mMonthlyPersonalIntegralComponentEntity.getQuesPointRank();
                pointMyTotal = mMonthlyPersonalIntegralComponentEntity.getQuesPoint();
                break;
            case RANK_TYPE_SURVEY:
                rankingIndex = mMonthlyPersonalIntegralComponentEntity.getSurveyPointRank();
                pointMyTotal = mMonthlyPersonalIntegralComponentEntity.getSurveyPoint();
                break;
            case RANK_TYPE_COMMENT:
                rankingIndex = mMonthlyPersonalIntegralComponentEntity.getCommentPointRank();
                pointMyTotal = mMonthlyPersonalIntegralComponentEntity.getCommentPoint();
                break;
            default:
                break;
        }
        pointMyAccount.setText(mMonthlyPersonalIntegralComponentEntity.getW3Account());
        // A stored user type of 1 selects the VIP badge; any other value gets the default badge.
        pointMyUserType.setImageResource(SettingsPreferenceUtils.getCurrentUserType() == 1
                ? R.drawable.personal_information_vip
                : R.drawable.personal_information_default);
        // The rank is formatted into a string resource as text and the result is parsed as HTML,
        // so markup in that resource styles the number; rank 7, for example, is inserted as "7".
        pointMyRanking.setText(Html.fromHtml(String.format(context.getString(R.string.points_ranking_my_ranking), String.valueOf(rankingIndex))));
        // String.valueOf on a float always shows a decimal part, so 12 points appear as "12.0".
        pointMyTotalPoint.setText(String.valueOf(pointMyTotal));
    }

    /**
     * 主动从父控件获取数据
     *
     * @param mMonthlyPersonalIntegralComponentEntity
     */
    public void updatePersonalIntegralComponent(MonthlyPersonalIntegralComponentEntity mMonthlyPersonalIntegralComponentEntity) {
        // Drawing the card needs the views bound by initView and the context from
        // onActivityCreated; the stored entity is also reused by every later successful load.
        this.mMonthlyPersonalIntegralComponentEntity = mMonthlyPersonalIntegralComponentEntity;
        initTotalPersonalIntegralComponent();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ActivityRankingsItemFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ActivityRankingsItemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ActivityRankingsItemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ActivityRankingsItemFragment.class.getName(),
                        "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ActivityRankingsItemFragment.class.getName(),
                "com.hihonor.crowdtestsdk.ranking.ActivityRankingsItemFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ActivityRankingsItemFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 通过项目ID和项目名称实例化ActivityRankingsItemFragment
     *
     * @param projectId   活动ID
     * @param projectName 活动名称
     * @return fragment
     */
    public static Fragment newInstance(String projectId, String projectName, int rankType) {
        // Arguments go in a Bundle instead of constructor parameters so the system can recreate
        // the fragment with its no-argument constructor, and getData can still read them.
        Fragment fragment = new ActivityRankingsItemFragment();
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        args.putInt("rankType", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    public NBSTraceUnit _nbs_trace;
}
