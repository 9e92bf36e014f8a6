/*
 * Shows a project's issues on a two-tab page built by CommonMultiPageActivity. getFragmentData
 * reads projectId, projectName and type from the launch intent and adds two
 * BetaIssueListFragmentNew tabs for that project, which differ only in their boolean flag.
 * onCreate sets the layout, runs initView to title the page with projectName, and opens the second
 * tab when type is "pendingMessageTo" or the hasUnhandled extra is true. Lifecycle overrides wrap
 * their super calls with NBS timing reports.
 */
package com.hihonor.crowdtestsdk.history.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ProjectActivityNew extends CommonMultiPageActivity{
    public static final String UPDATE_ACTION
            = "com.hihonor.crowdtestsdk.update_issue_list";
    public NBSTraceUnit _nbs_trace;
    public String type;
    public String projectId;
    public String projectName;
    /**
     * 有正在处理的问题
     */
    public boolean hasUnhandled;

    /**
     * A failure while reading extras is logged and the method goes on with whichever fields were
     * already set.
     */
    @Override
    public void getFragmentData() {
        if (getIntent() == null) {
            return;
        }
        try {
            projectId = getIntent().getStringExtra("projectId");
            projectName = getIntent().getStringExtra("projectName");
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[ProjectActivity.getFragmentData]exception:" + e);
        }
        // The activity is finished only when both projectId and projectName are null or empty; one
        // of them is enough to continue.
        if (TextUtils.isEmpty(projectId) && TextUtils.isEmpty(projectName)) {
            finish();
        }
        // Tab 0 gets the false flag and tab 1 the true flag; switchTab(1) in onCreate selects the
        // second of these.
        addFragment(BetaIssueListFragmentNew.newInstance(projectId, false));
        addFragment(BetaIssueListFragmentNew.newInstance(projectId, true));

    }

    @Override
    public boolean MenuVisibility() {
        return true;
    }

    /**
     * The title is projectName as read from the intent, which may be null.
     */
    @Override
    public void initView() {
        super.initView();
        setTitleText(projectName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ProjectActivityNew.class.getName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_project_new_ry);
        initView();
        // The null check covers a missing type extra, in which case the first tab stays selected.
        if (type != null && type.equals("pendingMessageTo")) {
            this.switchTab(1);
            this.switchTabTitle(1);
        }
        // Read straight from the intent, defaulting to false; either this flag or the type check
        // is enough to select the second tab.
        this.hasUnhandled = getIntent().getBooleanExtra("hasUnhandled", false);
        if (hasUnhandled) {
            this.switchTab(1);
            this.switchTabTitle(1);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ProjectActivityNew.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ProjectActivityNew.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ProjectActivityNew.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ProjectActivityNew.class.getName());
        super.onStop();
    }
}
