/*
 * Hosts the issue-history screen as a tab widget whose pages are a ProjectFragment and a
 * LocalFragment, supplied to the base class through getFragmentData. On creation it registers with
 * the default EventBus. If IssueUtil reports that a load is still running, it shows a loading
 * dialog that stays up until an IssueEvent carries a success or failure message. onDestroy
 * unregisters from EventBus. Most lifecycle overrides only wrap the superclass call with tracing
 * begin and end calls.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.history.utils.IssueUtil;
import com.hihonor.crowdtestsdk.history.vo.IssueEvent;
import com.hihonor.crowdtestsdk.home.BaseTableWidgetActivity;
import com.hihonor.crowdtestsdk.utils.preference.DataPreferenceUtils;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@NBSInstrumented
public class HistoryActivity extends BaseTableWidgetActivity {
    public NBSTraceUnit _nbs_trace;

    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing begins before any other work, and both return paths below close it with
        // activityCreateEndIns, so any new early return must do the same.
        NBSTraceEngine.startTracing(HistoryActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_history_ry);
        // Registering before the dialog can be shown lets the IssueEvent that dismisses it reach
        // onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // With a load already running, the dialog stays up until onEvent sees a success or failure
        // message; otherwise no dialog is shown.
        if (IssueUtil.isIsRun()) {
            showProgressDialog(getString(R.string.text_is_loading));
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleImageAndText(R.drawable.titlebar_personal_issue, R.string.history_record);
        // Only the exact extra value "project" selects tab 0; a missing or different value leaves
        // tab selection untouched.
        String tempData = getIntent().getStringExtra("project");
        if (tempData != null) {
            if ("project".equals(tempData)) {
                // The page and its title are switched together so they stay in step.
                switchTab(0);
                switchTabTitle(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final IssueEvent event) {
        if (event == null) {
            return;
        }
        // A subscriber without a thread mode is called on the posting thread, so the dialog and
        // preference work is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 201: loading succeeded, 101: loading failed
                if (event.getmMessageType() == 201) {
                    dismissProgressDialog();
                    // Only a success sets this preference flag; a failure leaves it as it was.
                    DataPreferenceUtils.setFirstLoadIssueToPref(true);
                } else if (event.getmMessageType() == 101) {
                    dismissProgressDialog();
                    ToastUtils.b(HistoryActivity.this, getString(R.string.data_loading_failed));
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HistoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HistoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HistoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HistoryActivity.class.getName());
        super.onStop();

    }

    @Override
    public void getFragmentData() {
        // Fragments are added in this order, and the switchTab(0) call in initView refers to the
        // first position.
        addFragment(new ProjectFragment());
        addFragment(new LocalFragment());
    }
}
