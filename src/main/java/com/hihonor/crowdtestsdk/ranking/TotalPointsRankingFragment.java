/*
 * Shows a total-points leaderboard, with a header for the signed-in user's account, rank and
 * points. Once the activity exists, startWork fetches the header through a ThreadQueueManager
 * runnable and triggers the pull layout's refresh. A pull-down or a pull-up launches a
 * LoadRankingDataTask, which downloads pages on a thread pool and then, on the main thread,
 * replaces the contents of pointsRankingDataList. The adapter holds that same list, so later loads
 * only need notifyDataSetChanged. isShowEmptyView switches between the list box and an empty view,
 * and tapping the empty view retries the load.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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
import com.hihonor.crowdtestsdk.bases.TotalPointsRankingItem;
import com.hihonor.crowdtestsdk.bases.UserTotalPointRankEntity;
import com.hihonor.crowdtestsdk.home.BaseFragment;
import com.hihonor.crowdtestsdk.http.api.HttpRankAccess;
import com.hihonor.crowdtestsdk.http.constants.HttpRankApi;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TotalPointsRankingFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Host activity, assigned in onActivityCreated and null until then; the header callback and
     * the details screen both read it, so they depend on that call having run.
     */
    public FragmentActivity context;
    /**
     * Inflated once and kept when the view is recreated, so the widgets and listeners set up in
     * initView survive; onCreateView reattaches it instead of inflating again.
     */
    public View rootView;
    public TotalPointsRankingItem currentAccountInfo;

    public PullToRefreshLayout_ry rankingPullLayout;
    public TextView pointMyAccount;
    public ImageView pointMyUserType;
    public TextView pointMyRanking;
    public TextView pointMyTotalPoint;
    public PullableListView_ry chartListView;

    public LinearLayout pointDetailLl;
    public LinearLayout emptyView;
    public LinearLayout pointDataBoxLl;

    /**
     * Created on the first successful load and bound to pointsRankingDataList itself, so later
     * loads change that list and notify rather than building a new adapter.
     */
    public TotalPointsRankingListAdapter pointsRankingAdapter;
    /**
     * Changed only in LoadRankingDataTask.onPostExecute on the main thread, where it is cleared
     * and refilled on every load, never appended to.
     */
    public List<RankingItemEntity> pointsRankingDataList = new ArrayList<>();

    public static Fragment newInstance() {
        return new TotalPointsRankingFragment();
    }

    public TotalPointsRankingFragment() {
        L.i("BETACLUB_SDK_ALL", "[TotalPointsRankingFragment] non-parameter constructor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment", container);

        // A kept root may still be attached to the container of an earlier view, and a view can
        // have only one parent, so it is detached first or adding it again would throw.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Reached on the first call only; attachToRoot is false because the fragment manager
            // adds the returned view itself.
            rootView = inflater.inflate(R.layout.total_points_ranking_show_ry, container, false);
            initView(rootView);
        }

        View resultView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment");
        return resultView;
    }

    @Override
    public void initView(View view) {
        rankingPullLayout = view.findViewById(R.id.ranking_pull_layout);
        chartListView = view.findViewById(R.id.ranking_chart_listview);
        // 个人排名
        pointMyRanking = view.findViewById(R.id.total_point_ranking_my_ranking);
        // 积分详情所在ll
        pointDetailLl = view.findViewById(R.id.total_point_ranking_detail_layout);
        // 我的当前账号信息
        pointMyAccount = view.findViewById(R.id.total_point_ranking_my_account);
        // 我的总积分
        pointMyTotalPoint = view.findViewById(R.id.total_point_ranking_my_points);
        // 账号的用户类型
        pointMyUserType = view.findViewById(R.id.total_point_ranking_user_type);

        pointDataBoxLl = view.findViewById(R.id.points_ranking_data_box);
        emptyView = view.findViewById(R.id.ranking_empty_layout);

        // Set before the listener below, whose two callbacks differ only in the isDrapDown flag
        // they pass to startGetRankingInfo.
        chartListView.setMode(Mode.BOTH);

        rankingPullLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                // The empty view is hidden while the request is in flight; the task's result
                // decides whether it comes back.
                emptyView.setVisibility(View.GONE);

                startGetRankingInfo(false);
            }

            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                emptyView.setVisibility(View.GONE);

                startGetRankingInfo(true);
            }
        });

        // A tap on the empty view retries: it starts the layout's refresh animation, makes the
        // list box visible and runs a pull-down load of page one.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                rankingPullLayout.autoRefresh();

                isShowEmptyView(false);
                startGetRankingInfo(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        pointDetailLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 查看详情点击事件
                turn2PointsDetailUi();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before startWork, because the header callback reads it to format the
        // rank string.
        context = getActivity();
        startWork();
    }

    /**
     * The two loads are independent, and neither waits for the other, so either may finish first.
     */
    @Override
    public void startWork() {
        // 查询当前个人信息数据
        getUserTotalPointRank();
        // 查询排行榜数据
        rankingPullLayout.autoRefresh();
    }

    /**
     * Queues a single GET of the user's own rank, parsed as UserTotalPointRankEntity. The queue is
     * cleared on both outcomes, and on failure the header keeps whatever it showed before.
     */
    private void getUserTotalPointRank() {
        ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        mThreadQueueManager
                .next(new CommonRunnable(new RunnableParams.Builder().get(HttpRankApi.getUserTotalPointRank)
                        .object(UserTotalPointRankEntity.class).isHasData(true)
                        .onResult(new OnResult<UserTotalPointRankEntity>() {
                            @Override
                            public void handleFailResult(String errorInfo) {
                                mThreadQueueManager.clear();
                            }

                            @Override
                            public void handleSuceessResult(final UserTotalPointRankEntity data) {
                                // The result callback may arrive off the UI thread, so the view
                                // updates are posted to the main handler.
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pointMyAccount.setText(data.getW3Account());
                                        // A user type of 1 selects the VIP badge; any other value
                                        // shows the default badge.
                                        pointMyUserType.setImageResource(
                                                SettingsPreferenceUtils.getCurrentUserType() == 1
                                                        ? R.drawable.personal_information_vip
                                                        : R.drawable.personal_information_default);
                                        // The rank is put into a localized format string and
                                        // rendered as HTML, so the string resource can carry
                                        // markup around the number.
                                        pointMyRanking.setText(Html.fromHtml(String.format(
                                                context.getString(
                                                        R.string.points_ranking_my_ranking),
                                                String.valueOf(data.getTotalPointRank()))));
                                        pointMyTotalPoint
                                                .setText(String.valueOf(data.getTotalPoint()));
                                    }
                                });
                                mThreadQueueManager.clear();
                            }
                        }).build()));
        mThreadQueueManager.execute();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(TotalPointsRankingFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(TotalPointsRankingFragment.class.getName());
    }



    private void startGetRankingInfo(boolean isDrapDown) {
        // Runs on the shared AsyncTask thread pool, so a refresh and a load-more started together
        // can run in parallel, and whichever finishes last sets the list.
        new LoadRankingDataTask(isDrapDown).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A false result, which comes from an empty download, shows the empty view and leaves the
     * adapter alone. The list argument is used only when the adapter is first created; callers
     * pass pointsRankingDataList, so each later notify reflects that list's new contents.
     */
    private void completeGetPointsRankingInfo(boolean result,
            List<RankingItemEntity> rankingItemEntities) {
        if (result) {
            if (this.pointsRankingAdapter == null) {
                this.pointsRankingAdapter = new TotalPointsRankingListAdapter(getActivity(),
                        rankingItemEntities);
                chartListView.setAdapter(this.pointsRankingAdapter);
            } else {
                this.pointsRankingAdapter.notifyDataSetChanged();
            }
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    private void turn2PointsDetailUi() {
        // Opens the details screen with currentAccountInfo under the key "currentAccountInfo";
        // context must already have been set in onActivityCreated.
        Intent intent = new Intent(context, TotalPointsDetailActivity.class);
        intent.putExtra("currentAccountInfo", currentAccountInfo);
        startActivity(intent);
    }

    /**
     * true hides the list box and shows the empty view; false does the reverse.
     */
    private void isShowEmptyView(boolean isShow) {
        if (isShow) {
            pointDataBoxLl.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            pointDataBoxLl.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TotalPointsRankingFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // The instrumentation begin and end calls bracket the super call.
        NBSFragmentSession.fragmentSessionResumeBegin(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TotalPointsRankingFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TotalPointsRankingFragment.class.getName(), "com.hihonor.crowdtestsdk.ranking.TotalPointsRankingFragment");
    }

    /**
     * Loads ranking pages in the background and publishes them to the shared list on the main
     * thread. An AsyncTask runs only once, so each pull creates a new task.
     */
    public class LoadRankingDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * 每页条数
         */
        public int pageSize = 50;
        /**
         * 数据表
         */
        public List<RankingItemEntity> items = new ArrayList<>();
        /**
         * 数据表已有条目
         */
        public int currentSize;
        /**
         * 是否下拉刷新
         */
        public boolean isDrapDown;

        /**
         * currentSize is read here, on the thread that creates the task, so the background step
         * never reads the shared list.
         */
        public LoadRankingDataTask(boolean isDrapDown) {
            this.isDrapDown = isDrapDown;
            currentSize = pointsRankingDataList.size();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A pull-down always refetches page one only, and anything loaded beyond it is
            // dropped.
            if (isDrapDown) {
                items = HttpRankAccess.getTotalPointsRankingData(1, pageSize);
            } else {
                // A load-more with less than one full page, such as 30 items, just refetches page
                // one rather than asking for page two.
                if (currentSize < pageSize) {
                    items = HttpRankAccess.getTotalPointsRankingData(1, pageSize);
                } else {
                    // Otherwise every page up to one past the current count is fetched again,
                    // starting from page one. With 50 items this gives (50+50)/50 = 2 pages, and
                    // with 120 items it gives 170/50 = 3 pages, so the rebuilt list can grow by at
                    // most one page.
                    int count = (currentSize + pageSize) / pageSize;
                    for (int i = 0; i < count; i++) {
                        items.addAll(HttpRankAccess.getTotalPointsRankingData(i + 1, pageSize));
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // The shared list is replaced as a whole because the task fetched everything from page
            // one; a null or empty result leaves it empty.
            pointsRankingDataList.clear();
            if (items != null && !items.isEmpty()) {
                pointsRankingDataList.addAll(items);
            }

            // An empty list shows the empty view. The finish call goes to whichever end started
            // the task, refresh or load-more, and is passed 1 when the list is empty and 0
            // otherwise.
            if (pointsRankingDataList == null || pointsRankingDataList.isEmpty()) {
                completeGetPointsRankingInfo(false, null);
                if (isDrapDown) {
                    rankingPullLayout.refreshFinish(1);
                } else {
                    rankingPullLayout.loadMoreFinish(1);
                }
            } else {
                completeGetPointsRankingInfo(true, pointsRankingDataList);
                if (isDrapDown) {
                    rankingPullLayout.refreshFinish(0);
                } else {
                    rankingPullLayout.loadMoreFinish(0);
                }
            }
        }
    }
}
