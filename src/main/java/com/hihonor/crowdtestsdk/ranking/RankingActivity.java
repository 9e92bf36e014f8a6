/*
 * Screen that hosts the ranking tabs through BaseTableWidgetActivity. getFragmentData adds the
 * total points ranking fragment and then the project ranking fragment, in that order. onCreate
 * removes the title bar, sets the layout and calls initView, while the NBS calls around each
 * lifecycle step record tracing. The remaining overrides only pass through to the base class.
 */
package com.hihonor.crowdtestsdk.ranking;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.home.BaseTableWidgetActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 排名TAB页面
 */
@NBSInstrumented
public class RankingActivity extends BaseTableWidgetActivity {
    public NBSTraceUnit _nbs_trace;

    @Override
    public void getFragmentData() {
        // With no intent no tabs are added.
        if (getIntent() == null) {
            return;
        }
        // tab "总积分排名"
        addFragment(TotalPointsRankingFragment.newInstance());
        // tab "用户测试排名"
        addFragment(RankingProjectFragment.newInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RankingActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // is set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ranking_home_ry);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RankingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RankingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The NBS start hook runs before super.onStart, and the matching stop hook in onStop also
        // runs first.
        NBSApplicationStateMonitor.getInstance().activityStarted(RankingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RankingActivity.class.getName());
        super.onStop();
    }
}
