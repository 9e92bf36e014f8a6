/*
 * Shows a screen with a title bar that hosts LocalFragment. onCreate removes the window title,
 * sets the layout and title bar, then places a new LocalFragment in the container; this order
 * matters because the container exists only after setContentView. The remaining overrides wrap
 * their super calls with NBS timing and app-state reports.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class LocalHistoryActivity extends FragmentActivity {
    public NBSTraceUnit _nbs_trace;
    public FeelingTitleBarLayout_ry mTitleBarLayout;
    /**
     * replace, rather than add, leaves a single LocalFragment in the container even when the
     * fragment manager restored one after recreation.
     */
    public void getFragmentData() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.sdk_crowdtest_issue_type_container, new LocalFragment());
        ft.commit();
    }
    /**
     * Title uses font size 16, hides the back control and shows the menu.
     */
    public void initLayout() {
        setContentView(R.layout.sdk_crowdtest_activity_home_ry);
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setTitle(getString(R.string.history_local_record));
        mTitleBarLayout.setTitleFontSize(16);
        mTitleBarLayout.setBackVisibility(false);
        mTitleBarLayout.setMenuVisibility(true);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LocalHistoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initLayout, since window features cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getIntentData();
        initLayout();
        getFragmentData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getIntentData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LocalHistoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LocalHistoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LocalHistoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LocalHistoryActivity.class.getName());
        super.onStop();
    }
}
