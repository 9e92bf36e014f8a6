/*
 * Shows the current user's account, user-type icon and animated total points above a
 * pull-to-refresh list of historical point records. The records are fetched page by page by
 * background tasks. initView wires the views and submits an AllIntegralGetRunnable, and the
 * refresh and load-more callbacks set mLoadType and mPageIndex before submitting a
 * TaskHistoricalIntegralGetRunnable for that page. Results come back as EventBus events and are
 * handled on the UI thread, where success and fail read mLoadType to decide whether to clear or
 * extend the list and which finish call to make, then reset it to 0. Registration with EventBus
 * happens in onCreate and is undone in onDestroy.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.ranking.RankingActivity;
import com.hihonor.crowdtestsdk.task.entity.TaskHistoricalIntegralEntity;
import com.hihonor.crowdtestsdk.task.entity.event.AllIntegralEvent;
import com.hihonor.crowdtestsdk.task.entity.event.TaskHistoricalIntegralGetEvent;
import com.hihonor.crowdtestsdk.task.model.runnable.AllIntegralGetRunnable;
import com.hihonor.crowdtestsdk.task.model.runnable.TaskHistoricalIntegralGetRunnable;
import com.hihonor.crowdtestsdk.task.ui.adapter.TaskHistoricalIntegralAdapter;
import com.hihonor.crowdtestsdk.task.util.NumberUtil;
import com.hihonor.crowdtestsdk.task.widget.RiseNumberTextView_ry;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.hihonor.crowdtestsdk.utils.preference.DataPreferenceUtils;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.Mode;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullToRefreshLayout_ry;
import com.hihonor.crowdtestsdk.widgets.pulltorefreshandload.PullableListView_ry;
import com.huawei.androidcommon.utils.ComponentUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class IntegralHistoryActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    public FeelingTitleBarLayout_ry mTitleBarLayout;
    public ImageView mUserTypeIv;
    public TextView mAccountTv;
    public RiseNumberTextView_ry mTotalPointTv;
    public LinearLayout mTotalPointLayout;
    public RelativeLayout mEmptyView;
    public PullableListView_ry mListView;
    public PullToRefreshLayout_ry mListLayout;
    public TaskHistoricalIntegralAdapter mTaskHistoricalIntegralAdapter;
    /**
     * Backing list handed to the adapter in initView; the code only clears and appends to it and
     * never reassigns it, then notifies the adapter through updateUI.
     */
    public List<TaskHistoricalIntegralEntity> mTaskHistoricalIntegrals = new ArrayList<>();
    /**
     * One-based number of the page last requested; refresh resets it to 1 and load-more increments
     * it, while success and fail step it back when a load-more brings nothing.
     */
    public int mPageIndex = 1;
    // 0 = idle, 1 = refreshing, 2 = loading more
    public int mLoadType = 0;

    /**
     * Registers with EventBus before initView, so the subscriber already exists when the tasks
     * that initView and the list callbacks submit post their results.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(IntegralHistoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_task_historical_integral_ry);
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mTitleBarLayout = (FeelingTitleBarLayout_ry) findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                onBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mTitleBarLayout.setTitle(getString(R.string.task_integral_historical));

        mEmptyView = (RelativeLayout) findViewById(R.id.empty_layout);

        mTotalPointLayout = (LinearLayout) findViewById(R.id.total_point_layout);
        mUserTypeIv = (ImageView) findViewById(R.id.total_point_user_type);
        mAccountTv = (TextView) findViewById(R.id.total_point_account);
        mTotalPointTv = (RiseNumberTextView_ry) findViewById(R.id.total_point_points);
        mTotalPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // A click that DoubleClickUtil reports as too fast returns early, still closing
                // the instrumentation bracket opened above.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                ComponentUtils.a(IntegralHistoryActivity.this, RankingActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mAccountTv.setText(PreferenceUtils.getCurrentUserAccount());
        // User type 1 gets the VIP icon, everyone else the default one
        mUserTypeIv.setImageResource(SettingsPreferenceUtils.getCurrentUserType() == 1
                ? R.drawable.personal_information_vip : R.drawable.personal_information_default);

        mListLayout = (PullToRefreshLayout_ry) findViewById(R.id.list_layout);
        mListView = (PullableListView_ry) findViewById(R.id.list_view);

        // Both pull directions are enabled, and the listener below maps onRefresh to
        // onTaskListRefresh and onLoadMore to onTaskListLoadMore.
        mListView.setMode(Mode.BOTH);
        mListLayout.setOnRefreshListener(new PullToRefreshLayout_ry.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout_ry pullToRefreshLayout) {
                onTaskListLoadMore();
            }

            @Override
            public void onRefresh(PullToRefreshLayout_ry pullToRefreshLayout) {
                onTaskListRefresh();
            }
        });
        mTaskHistoricalIntegralAdapter = new TaskHistoricalIntegralAdapter(IntegralHistoryActivity.this, mTaskHistoricalIntegrals);
        mListView.setAdapter(mTaskHistoricalIntegralAdapter);
        // No page request is submitted directly in initView; page loads are only submitted from
        // onTaskListRefresh and onTaskListLoadMore.
        mListLayout.autoRefresh(5);

        // The total-points request runs apart from list paging; when its event arrives,
        // setAllIntegral reads the total from preferences rather than from the event.
        ThreadPoolManager.getInstance().addExecuteTask(new AllIntegralGetRunnable());
    }

    /**
     * Example: with pages 1 and 2 shown, mPageIndex is 2; this sets it to 3 and requests page 3,
     * and success or fail later decide whether it stays at 3.
     */
    public void onTaskListLoadMore() {
        mLoadType = 2;
        mPageIndex++;
        ThreadPoolManager.getInstance().addExecuteTask(new TaskHistoricalIntegralGetRunnable(mPageIndex));
    }

    /**
     * Restarts paging from page 1; success will then clear the current records before adding the
     * returned ones.
     */
    public void onTaskListRefresh() {
        mLoadType = 1;
        mPageIndex = 1;
        ThreadPoolManager.getInstance().addExecuteTask(new TaskHistoricalIntegralGetRunnable(mPageIndex));
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IntegralHistoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IntegralHistoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IntegralHistoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IntegralHistoryActivity.class.getName());
        super.onStop();
    }

    /**
     * Unregisters to balance the registration in onCreate, so EventBus no longer holds or calls
     * this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus when a page result is posted; the work moves to the UI thread because
     * success and fail change views and the adapter's list. Type 201 goes to success and 101 to
     * fail; any other type is dropped without resetting mLoadType.
     */
    @Subscribe
    public void onEvent(final TaskHistoricalIntegralGetEvent event) {
        if (event == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getmMessageType() == 201) {
                    success(event);
                } else if (event.getmMessageType() == 101) {
                    fail();
                }
            }
        });
    }

    /**
     * Only the arrival of this event matters; its contents are not read.
     */
    @Subscribe
    public void onEvent(final AllIntegralEvent event) {
        if (event == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAllIntegral();
            }
        });
    }

    /**
     * Parses the stored total with NumberUtil.parseFloat and gives it to mTotalPointTv with a 1500
     * ms duration before starting it.
     */
    private void setAllIntegral() {
        String allIntegral = DataPreferenceUtils.getTaskAllIntegral();
        float score = NumberUtil.parseFloat(allIntegral);
        mTotalPointTv.withNumber(score).setDuration(1500L).start();
    }

    /**
     * For a refresh (mLoadType 1), old records are cleared first, so the list holds only page 1.
     * For a load-more (mLoadType 2), an empty page means there is nothing further: mPageIndex
     * drops back, e.g. from 4 to 3, so the next pull asks for page 4 again, and a toast is shown.
     * With mLoadType 0 the records are simply appended. The empty view is then re-evaluated and
     * the mode reset to idle.
     */
    private void success(final TaskHistoricalIntegralGetEvent event) {
        if (mLoadType == 1) {
            mListLayout.refreshFinish(0);
            mTaskHistoricalIntegrals.clear();
        } else if (mLoadType == 2) {
            mListLayout.loadMoreFinish(0);
            if (event.getDatas().isEmpty()) {
                mPageIndex--;
                ToastUtils.b(IntegralHistoryActivity.this, getString(R.string.drop_down_list_footer_no_more_text));
            }
        }
        mTaskHistoricalIntegrals.addAll(event.getDatas());
        updateUI();
        isShowEmptyView();
        mLoadType = 0;
    }

    /**
     * Leaves the list as it was; a failed load-more steps the page counter back, e.g. from 4 to 3,
     * so a retry requests the same page. The finish calls get 1 here where success passes 0.
     */
    private void fail() {
        if (mLoadType == 1) {
            mListLayout.refreshFinish(1);
        } else if (mLoadType == 2) {
            --mPageIndex;
            mListLayout.loadMoreFinish(1);
        }
        isShowEmptyView();
        mLoadType = 0;
    }

    /**
     * Shows the empty placeholder only while no records are held, which includes after a failed
     * first refresh.
     */
    private void isShowEmptyView() {
        if (mTaskHistoricalIntegrals.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void updateUI() {
        if (null != mTaskHistoricalIntegralAdapter) {
            mTaskHistoricalIntegralAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignores a back action that DoubleClickUtil reports as too fast; otherwise the activity
     * finishes.
     */
    private void onBack() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        IntegralHistoryActivity.this.finish();
    }

    /**
     * Routes the system back key through onBack for the same debounce, without calling
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs the new screen size in dp; nothing is laid out again here.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i("BetaClub", "[SplashActivity.onConfigurationChanged]newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

}
