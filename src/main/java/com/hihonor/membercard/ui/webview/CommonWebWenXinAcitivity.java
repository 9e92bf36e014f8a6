/*
 * Adds instrumentation begin/end hooks around the lifecycle, touch and key callbacks of the common
 * web screen, and closes the screen the second time it is resumed.
 */
package com.hihonor.membercard.ui.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommonWebWenXinAcitivity extends McCommonWebActivity {

    /**
     * Armed at the end of each onResume; a resume that finds it already true finishes the
     * activity.
     */
    public Boolean finishOnResume = false;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Example: the first resume sees false and only sets the flag to true. After the user
        // leaves and comes back, the next resume sees true, resets it and calls finish, so the
        // screen is shown once and closed on return.
        if (finishOnResume) {
            finishOnResume = false;
            finish();
        }
        finishOnResume = true;
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
