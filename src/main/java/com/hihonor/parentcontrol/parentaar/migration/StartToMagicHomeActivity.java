/*
 * A pass-through screen: on creation it calls DataMigrationWindowUtil.goMagicHome and sends one
 * usage report, and it builds no views of its own. The lifecycle and input overrides wrap each
 * super call with NBS instrumentation calls. When stopped it asks ActivityTracker to close
 * non-parent activities, and it returns false from BaseActivity2's account and permission check
 * hooks.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.presenter.NoRegisterPresenterThree;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
public class StartToMagicHomeActivity extends BaseActivity2 {

    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        return new NoRegisterPresenterThree();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty because this screen shows no layout of its own.
     */
    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // super.onCreate must run first, as Android requires of an activity; the jump happens next
        // and the report is sent after it.
        super.onCreate(savedInstanceState);
        DataMigrationWindowUtil.goMagicHome(this);
        reportGoMagicHome();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Closing non-parent activities happens only after this activity has itself stopped.
        ActivityTracker.INSTANCE.closeNonParentActivities();
    }

    private void reportGoMagicHome() {
        String appPackageName = CommonUtils2.getAppPackageName(this);
        // The report is sent only when this app's package differs from the hard-coded package
        // name; running inside that package sends nothing.
        if (!"com.hihonor.magichome".equals(appPackageName)) {
            LinkedHashMap<String, String> params = ReporterUtils.newParams();
            // The value is sent exactly as written, with its leading space.
            params.put("parent_to_magichome", " 4");
            ReporterUtils.reportNamedWithParams("800001030004", params);
        }
    }

    @Override
    public boolean isNeedCheckAccount() {
        // Both check hooks return false, turning them off for this screen.
        return false;
    }

    @Override
    public boolean isNeedCheckPermission() {
        return false;
    }
}
