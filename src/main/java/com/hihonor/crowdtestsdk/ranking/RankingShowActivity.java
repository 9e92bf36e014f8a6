/*
 * Hosts the ranking page for one project. It reads the project id and name from the launching
 * intent, adds two ActivityRankingsItemFragment pages, and starts a background fetch of the
 * personal points component. The activity registers with EventBus in onCreate before initView
 * submits that fetch. onEvent then pushes the component data into every fragment on the UI thread.
 * The activity unregisters in onDestroy.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.home.BaseTableWidgetActivity;
import com.hihonor.crowdtestsdk.ranking.event.ActivityPersonalIntegralComponentEvent;
import com.hihonor.crowdtestsdk.ranking.model.ActivityPersonalIntegralComponentGetRunnable;
import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class RankingShowActivity extends BaseTableWidgetActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the intent extras in getFragmentData. It stays null if an extra is missing or
     * reading it fails.
     */
    public String projectId;
    public String projectName;

    /**
     * 方法的功能 获取动态数据
     */
    @Override
    public void getFragmentData() {
        // 获取问题列表页需要的数据信息
        if (getIntent() == null) {
            return;
        }
        // With no intent, the method returns before adding any fragment. A failure while reading
        // the extras is logged, and both fragments are still added with whatever values the fields
        // hold.
        try {
            projectId = getIntent().getStringExtra("projectId");
            projectName = getIntent().getStringExtra("projectName");
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[RankingShowActivity.getFragmentData]exception:" + e);
        }
        // The two pages share the same project id and name and differ only in the third argument,
        // 0 and 2.
        addFragment(ActivityRankingsItemFragment.newInstance(projectId, projectName, 0));
        addFragment(ActivityRankingsItemFragment.newInstance(projectId, projectName, 2));
    }

    @Override
    public void initView() {
        super.initView();
        // Reads projectName here and projectId below, as set by getFragmentData. If that method
        // has not run yet, both the title and the request get null.
        setTitleImageAndText(R.drawable.titlebar_personal_ranking, projectName);
        // 获取个人积分组件数据
        ActivityPersonalIntegralComponentGetRunnable componentGetRunnable = new ActivityPersonalIntegralComponentGetRunnable(projectId);
        // The fetch runs on the shared thread pool, and this method returns without waiting for
        // it.
        ThreadPoolManager.getInstance().addExecuteTask(componentGetRunnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(RankingShowActivity.class.getName());
        super.onCreate(bundle);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project_ranking_home_ry);
        // Registration happens before initView submits the fetch, so this activity is already
        // subscribed when the fetch starts.
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 方法的功能 UI 更新的消息通知
     *
     * @param event 事件
     */
    @Subscribe
    public void onEvent(final ActivityPersonalIntegralComponentEvent event) {
        if (event == null) {
            return;
        }
        // EventBus's default mode delivers the event on the posting thread, so the fragment
        // updates are moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only message type 201 leads to a fragment update; any other type leaves the
                // pages unchanged.
                if (event.getmMessageType() == 201) {
                    ArrayList<Fragment> fragmentList = getFragmentList();
                    if (fragmentList == null || fragmentList.isEmpty()) {
                        return;
                    }
                    for (Fragment fragment : fragmentList) {
                        // The cast relies on the list holding only ActivityRankingsItemFragment
                        // pages, which is the only type getFragmentData adds. A null entry is
                        // skipped.
                        ActivityRankingsItemFragment fragmentItem = (ActivityRankingsItemFragment) fragment;
                        if (fragmentItem == null) {
                            continue;
                        }
                        fragmentItem.updatePersonalIntegralComponent(event.getData());
                    }
                } else {
                    event.getmMessageType();
                }
            }
        });
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RankingShowActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RankingShowActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RankingShowActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RankingShowActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
