/*
 * Shows a user's cumulative points and ranks as six fixed rows, filled from one entity fetched
 * from the rank API. onCreate binds the views, then refresh shows the loading layout and runs a
 * GET request on a fresh ThreadQueueManager. Its callback posts to the main thread, which shows
 * either the content list or the empty layout. Each row binder reads the shared
 * mUserTotalComponentEntity field, so the adapter holds no data of its own. Tapping the empty
 * layout runs the same request again.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.http.constants.HttpRankApi;
import com.hihonor.crowdtestsdk.ranking.entity.UserTotalComponentEntity;
import com.hihonor.crowdtestsdk.task.entity.runnable.OnResult;
import com.hihonor.crowdtestsdk.task.entity.runnable.RunnableParams;
import com.hihonor.crowdtestsdk.task.model.runnable.CommonRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.ThreadQueueManager;
import com.hihonor.crowdtestsdk.task.util.MainHandler;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.EmptyView_ry;
import com.hihonor.crowdtestsdk.task.widget.LoadingView_ry;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 名次列表明细页面
 *
 */
@NBSInstrumented
public class TotalPointsDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * Set only by initDataView on the main thread and read by every row binder. While it is null,
     * each binder shows 0.0 as the score and 0 as the rank.
     */
    public UserTotalComponentEntity mUserTotalComponentEntity;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    /**
     * The content, loading and empty layouts are always passed together to the TaskUtil show
     * calls, which choose among them.
     */
    public LinearLayout mContentLayout;

    public LoadingView_ry mLoadingLayout;

    public EmptyView_ry mEmptyLayout;

    public ListView mDataLv;

    /**
     * Closes the screen; reached only through onBack, so it is debounced.
     */
    private void finishUI() {
        finish();
    }

    /**
     * Maps an adapter position to its row binder: 0 project, 1 cumulative total, 2 task, 3
     * questionnaire, 4 survey, 5 comment points. Any other position leaves the holder as it was,
     * but getCount limits positions to 0 through 5.
     */
    private void init(int position, ViewHolder holder) {
        switch (position) {
            case 0:
                initZero(holder);
                break;
            case 1:
                initOne(holder);
                break;
            case 2:
                initTwo(holder);
                break;
            case 3:
                initThree(holder);
                break;
            case 4:
                initFour(holder);
                break;
            case 5:
                initFive(holder);
                break;
        }
    }

    // 累计奖励总积分
    private void initOne(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_rewarding);
        holder.topPointTypeTv.setText(R.string.cum_total_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getCumTotalPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getCumTotalPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    // 累计升级任务积分
    private void initTwo(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_upgrade);
        holder.topPointTypeTv.setText(R.string.points_ranking_task_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getCumTotalTaskPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getCumTotalTaskPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    // 累计问卷积分
    private void initThree(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_ques);
        holder.topPointTypeTv.setText(R.string.points_ranking_tbdts_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getCumTotalQuesPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getCumTotalQuesPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    // 累计调查问卷积分
    private void initFour(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_survey);
        holder.topPointTypeTv.setText(R.string.points_ranking_survey_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getCumSurveyPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getCumSurveyPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    // 累计资讯评论积分
    private void initFive(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_active);
        holder.topPointTypeTv.setText(R.string.points_ranking_comment_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getCumCommentPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getCumCommentPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    // 项目积分统计
    private void initZero(ViewHolder holder) {
        holder.icon.setImageResource(R.drawable.points_project);
        holder.topPointTypeTv.setText(R.string.total_points_ranking_project_points);
        String topPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0.0 : mUserTotalComponentEntity.getRestTotalPoint());
        holder.topPointValueTv.setText(topPointValue);
        holder.bottomPointTypeTv.setText(R.string.points_ranking);
        String bottomPointValue = String
                .valueOf(mUserTotalComponentEntity == null ? 0 : mUserTotalComponentEntity.getRestTotalPointRank());
        holder.bottomPointValueTv.setText(bottomPointValue);
    }

    /**
     * Stores the result first, so the adapter created below reads it through the field. A null
     * result shows the empty layout with its own message instead of the list. Each successful load
     * installs a new adapter, which rebinds all six rows.
     */
    private void initDataView(final UserTotalComponentEntity content) {
        mUserTotalComponentEntity = content;
        if (mUserTotalComponentEntity == null) {
            TaskUtil.showEmptyLayout(mLoadingLayout, mEmptyLayout, mContentLayout, R.string.stage_tasks_can_not_be_empty);
            return;
        }
        TaskUtil.showContentLayout(mLoadingLayout, mEmptyLayout, mContentLayout);
        PointsAdapter adapter = new PointsAdapter();
        mDataLv.setAdapter(adapter);
    }

    /**
     * The first load takes the same path as a retry.
     */
    private void startWork() {
        refresh();
    }

    /**
     * Switches to the loading layout, then builds a GET request whose response must contain a data
     * field parsed as UserTotalComponentEntity. A new queue is made on each call and captured by
     * the callbacks, so a retry never shares a queue with an earlier request.
     */
    private void refresh() {
        TaskUtil.showLoadingLayout(mLoadingLayout, mEmptyLayout, mContentLayout);
        final ThreadQueueManager mThreadQueueManager = new ThreadQueueManager();
        CommonRunnable<UserTotalComponentEntity> commonRunnable = new CommonRunnable<UserTotalComponentEntity>(
                new RunnableParams.Builder().get(HttpRankApi.getUserTotalComponentUrl).isHasData(true) //返回值中是否包含data字段
                        .object(UserTotalComponentEntity.class) // data字段的类型
                        .onResult(new OnResult<UserTotalComponentEntity>() {
                            @Override
                            public void handleSuceessResult(final UserTotalComponentEntity result) {
                                // The queue is cleared before the UI work. The view update is
                                // posted to MainHandler because the callback may run off the main
                                // thread.
                                mThreadQueueManager.clear();
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 成功
                                        initDataView(result);
                                    }
                                });
                            }

                            @Override
                            public void handleFailResult(final String resultString) {
                                // On failure, a toast carries the server's result string, and the
                                // empty layout replaces the loading layout so the user can tap to
                                // retry.
                                mThreadQueueManager.clear();
                                MainHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // (服务器返回的)失败
                                        onFail(resultString, R.string.failed_to_load_data);
                                        // 显示空界面
                                        TaskUtil.showEmptyLayout(mLoadingLayout, mEmptyLayout, mContentLayout, R.string.empty_task_data);
                                    }
                                });
                            }
                        }).build());

        // The request is enqueued before execute starts the queue.
        mThreadQueueManager.next(commonRunnable);
        mThreadQueueManager.execute();
    }

    /**
     * Shows a failure toast built from the title resource and the error string.
     */
    private void onFail(final String errorCode, final int errorTitleId) {
        TaskUtil.showFailToast(this, errorTitleId, errorCode);
    }

    /**
     * Retries the load, going back through the loading layout.
     */
    private void onEmptyLayoutClick() {
        refresh();
    }

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. The fields
     * set here are used by refresh and the adapter.
     */
    public void initView() {
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mDataLv = findViewById(R.id.data_lv);

        mTitleBarLayout.setMenuVisibility(false);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each path out of these listeners calls onClickEventExit, so every enter call is
                // matched by an exit.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setTitle(getString(R.string.points_ranking_detail_info));
        mEmptyLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A fast second tap is ignored, so one retry does not start two requests.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Offline, only a toast is shown and the empty layout stays, so no request is
                // sent.
                if (!NetWorkUtil.isConnected(TotalPointsDetailActivity.this)) {
                    ToastUtils.b(TotalPointsDetailActivity.this, R.string.network_unconnected_note);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                onEmptyLayoutClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Shared by the title-bar back button and the system back key; a fast repeat press is dropped
     * before finishing.
     */
    private void onBack() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        finishUI();
    }

    /**
     * Always reports six rows, even before data arrives, because values come from the activity
     * field rather than from items. For that reason, getItem returns null.
     */
    public class PointsAdapter extends BaseAdapter {

        private PointsAdapter() {
        }

        @Override
        public int getCount() {
            // Must match the six cases in init; a larger count would give rows that are inflated
            // but never bound.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids 0 through 5.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated once, with a null parent, and its holder is stored as the tag.
            // A recycled row gets its holder back from the tag, which skips the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(TotalPointsDetailActivity.this).inflate(R.layout.total_points_detail_item_layout_ry, null);
                initView(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebinding is needed on every call because a recycled view still shows another
            // position's content.
            init(position, holder);
            return convertView;
        }
    }

    /**
     * Caches the five views of one row layout for reuse across recycling.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView topPointTypeTv;
        public TextView topPointValueTv;
        public TextView bottomPointTypeTv;
        public TextView bottomPointValueTv;

        private ViewHolder() {
        }
    }

    /**
     * Fills the holder from the row layout's ids; each ViewHolder is filled once, when its row is
     * inflated.
     */
    private void initView(View convertView, ViewHolder holder) {
        holder.icon = (ImageView) convertView.findViewById(R.id.points_detail_item_icon);
        holder.topPointTypeTv = (TextView) convertView.findViewById(R.id.top_point_type_tv);
        holder.topPointValueTv = (TextView) convertView.findViewById(R.id.top_point_value_tv);
        holder.bottomPointTypeTv = (TextView) convertView.findViewById(R.id.bottom_point_type_tv);
        holder.bottomPointValueTv = (TextView) convertView.findViewById(R.id.bottom_point_value_tv);
    }

    /**
     * Called in onCreate before initView, but does nothing.
     */
    private void initData() {
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content is added. initView needs the layout, and startWork needs the views, so
     * this order is required.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TotalPointsDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.points_detail_ac_layout_ry);
        initData();
        initView();
        startWork();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // onStop and onStart report the activity's state to the NBS monitor by class name, around
        // the super calls.
        NBSApplicationStateMonitor.getInstance().activityStopped(TotalPointsDetailActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TotalPointsDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        // The instrumentation begin and end calls bracket each super lifecycle call.
        NBSAppInstrumentation.activityRestartBeginIns(TotalPointsDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TotalPointsDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same debounced onBack as the title bar.
        onBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen height and width in dp; the tag text is used as it stands.
        L.i("BetaClub",
                "[SplashActivity.onConfigurationChanged]" + "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                        + ", " + "newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaves key handling to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
