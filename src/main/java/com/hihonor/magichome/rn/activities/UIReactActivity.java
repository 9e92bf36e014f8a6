/*
 * Runs a React Native screen whose delegate adds only HonorHostPackage to the base package list.
 * The activity itself is both the component name provider and, through the cast, the IReactHost.
 * The other overrides call NetworkBench instrumentation hooks before or around the matching
 * superclass lifecycle and input calls.
 */
package com.hihonor.magichome.rn.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.facebook.react.ReactPackage;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.reactpackages.HonorHostPackage;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;

public class UIReactActivity extends BaseReactActivity {

    @Override
    public BaseReactActivityDelegate createReactActivityDelegate() {
        // Passing this twice means the activity is the name provider. The later cast also requires
        // it to implement IReactHost, or a ClassCastException is thrown when packages are built.
        return new BaseReactActivityDelegate(this, this) {
            @Override
            public List<ReactPackage> getPackages() {
                // The list returned by super is changed in place and returned, so it has to be
                // mutable.
                List<ReactPackage> packages = super.getPackages();
                packages.add(new HonorHostPackage((IReactHost) getPlainActivity()));
                return packages;
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is recorded for instrumentation before normal dispatch, and super's result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is reported to instrumentation before the superclass handles the event.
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
