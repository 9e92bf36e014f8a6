/*
 * Shows the staged-test screen for a single task. onCreate removes the window title and inflates
 * the layout. Then initData loads the TaskSystemEntity kept in DataMapUtil under the key
 * "TaskSystemEntity", and initView builds the title bar, detail view, submit area and stage list
 * from that entity. initData must run before initView, because the view setup reads
 * mTaskSystemEntity throughout. The hardware back key and the title-bar back arrow both go through
 * TaskUtil.onBack with the stage list and scroll view, and the lifecycle overrides wrap their
 * superclass calls in NBS tracing hooks.
 */
package com.hihonor.crowdtestsdk.task.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.feeling.utils.DataMapUtil;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.crowdtestsdk.feeling.widgets.FeelingTitleBarLayout_ry;
import com.hihonor.crowdtestsdk.home.BaseActivity;
import com.hihonor.crowdtestsdk.task.entity.TaskSystemEntity;
import com.hihonor.crowdtestsdk.task.entity.stage.StageParamEntity;
import com.hihonor.crowdtestsdk.task.util.NetWorkUtil;
import com.hihonor.crowdtestsdk.task.util.StageUtil;
import com.hihonor.crowdtestsdk.task.util.StringUtil;
import com.hihonor.crowdtestsdk.task.util.TaskUtil;
import com.hihonor.crowdtestsdk.task.widget.MoreDetailView_ry;
import com.huawei.androidcommon.utils.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class StageTaskActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    public ScrollView mLayoutScrollview;

    public FeelingTitleBarLayout_ry mTitleBarLayout;

    public LinearLayout mStageLv;

    public Button mSubmitBtn;

    public RelativeLayout mSubmitLayout;

    public MoreDetailView_ry mMoreDetailViewRy;

    /**
     * Task shown on this screen, set only by initData; initView dereferences it for the title, the
     * detail view, the special-type check and the stage list.
     */
    public TaskSystemEntity mTaskSystemEntity;

    @Override
    public void onRestart() {
        // The begin and end hooks bracket super.onRestart so the NBS agent can time the restart on
        // its own.
        NBSAppInstrumentation.activityRestartBeginIns("com.hihonor.crowdtestsdk.task.ui.activity.StageTaskActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the NBS state monitor before the superclass runs, and the end
        // hook fires after it.
        NBSApplicationStateMonitor.getInstance().activityStarted("com.hihonor.crowdtestsdk.task.ui.activity.StageTaskActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.hihonor.crowdtestsdk.task.ui.activity.StageTaskActivity");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // A stop is only reported to the state monitor; no end hook follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped("com.hihonor.crowdtestsdk.task.ui.activity.StageTaskActivity");
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the timed span covers layout inflation and both
        // init steps up to activityCreateEndIns.
        NBSTraceEngine.startTracing(StageTaskActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Android only accepts window feature requests before content is added, so this line must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stage_task_ry);
        // Order matters: initView reads mTaskSystemEntity, which initData fills.
        initData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; the activity does not rebuild its views here.
        L.i("BetaClub",
                "[SplashActivity.onConfigurationChanged]" + "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                        + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The entity is read from DataMapUtil, not from the intent's extras; a null intent only stops
     * the method early. A missing entry or a failed cast shows TaskUtil.errorTip and leaves
     * mTaskSystemEntity unchanged.
     */
    private void initData() {
        if (getIntent() == null) {
            return;
        }
        try {
            Object object = DataMapUtil.get("TaskSystemEntity");
            if (object == null) {
                TaskUtil.errorTip(this);
                return;
            }
            mTaskSystemEntity = (TaskSystemEntity) object;
        } catch (Exception e) {
            TaskUtil.errorTip(this);
            L.e("BetaClub", "[StageTaskActivity.initData]:" + e.getMessage());
        }
    }

    /**
     * Finds and wires every view in the layout, then fills the stage container from the task.
     */
    public void initView() {
        //标题初始化
        mTitleBarLayout = findViewById(R.id.title_bar_layout);
        mTitleBarLayout.setMenuVisibility(false);
        mTitleBarLayout.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // mStageLv and mLayoutScrollview are assigned further down in initView, but this
                // listener only reads them when tapped, and by then both are set.
                TaskUtil.onBack(StageTaskActivity.this, mStageLv, mLayoutScrollview);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The task name is cut by StringUtil.substring to MAX_LENGTH_15, which is 15 characters.
        mTitleBarLayout.setTitle(StringUtil.substring(mTaskSystemEntity.getTaskName(), MAX_LENGTH_15));
        mLayoutScrollview = findViewById(R.id.service_scrollview);
        mMoreDetailViewRy = findViewById(R.id.more_detail_view);
        // The detail view gets the same entity, so it shows the task whose name is in the title.
        mMoreDetailViewRy.initData(mTaskSystemEntity);
        mSubmitLayout = findViewById(R.id.submit_layout);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onSubmit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The type string is compared ignoring case. For this type the detail view's "more" state
        // is turned off, and the submit area is set to GONE so it takes no space.
        if ("special_task_type_16".equalsIgnoreCase(mTaskSystemEntity.getSpecialTaskType())) {
            mMoreDetailViewRy.setMoreStatus(false);
            mSubmitLayout.setVisibility(View.GONE);
        }
        mStageLv = findViewById(R.id.stage_lv);
        // initStageView fills the stage container using a fresh StageParamEntity. It returns true
        // when the task's type cannot run as a staged test, which triggers the dialog below.
        boolean showUnfitDialog = StageUtil.initStageView(this, mStageLv, mTaskSystemEntity, new StageParamEntity());
        if (showUnfitDialog) {
            // 不支持分阶段测试的类型，弹出提示
            StageUtil.showUnfitDialog(this, R.string.notification_stage_unsupported_type);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same back path as the title-bar arrow, so both exits behave alike.
        TaskUtil.onBack(this, mStageLv, mLayoutScrollview);
    }

    private void submit() {
    }

    /**
     * Two guards run in order before submit: a fast repeat tap is dropped silently, and a missing
     * network connection shows a toast.
     */
    private void onSubmit() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            // 防止快速点击
            return;
        }
        if (!NetWorkUtil.isConnected(this)) {
            ToastUtils.b(this, R.string.network_unconnected_note);
            return;
        }
        submit();
    }

    /**
     * Character cap for the title text in initView.
     */
    private static final int MAX_LENGTH_15 = 15;
}
