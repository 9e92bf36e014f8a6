/*
 * Default React page activity, routed at /rn/common, that builds a CommonReactActivityDelegate and
 * adds instrumentation calls around each lifecycle, touch and key callback. On tablets it applies
 * PadHalfScreenUtils before the base class sets up the window.
 */
package com.hihonor.magichome.rn.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.PadHalfScreenUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@Route(path = "/rn/common", extras = 0, name = "通用RN界面")
public class CommonReactActivity extends BaseReactActivity {

    @Override
    public BaseReactActivityDelegate createReactActivityDelegate() {
        // The activity is passed as both the host and the main component name provider;
        // BaseReactActivity answers that name with packagePath.
        return new CommonReactActivityDelegate(this, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Runs before super.onCreate, so it precedes the base window setup and React view
        // creation; phones skip it.
        if (SysUtil.isTablet(this)) {
            PadHalfScreenUtils utils = new PadHalfScreenUtils();
            utils.applyHalfScreen(this);
        }

        super.onCreate(savedInstanceState);
        // Ends the create timing started above, after all parent setup has finished.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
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
        // The stop is recorded before the parent's onStop runs.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
