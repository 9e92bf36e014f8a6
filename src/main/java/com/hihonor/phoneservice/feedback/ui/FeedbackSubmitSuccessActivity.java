/*
 * Implements the FeedBaseActivity hooks for the screen shown after feedback is submitted. initView
 * sets the title and hides the submit button, initData reads the "problemEnity" parcelable from
 * the launching intent, and initListener registers this activity as the button's click listener.
 * The lifecycle callbacks wrap their superclass calls with NBS agent calls keyed by the class
 * name.
 */
package com.hihonor.phoneservice.feedback.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.hihonor.phoneservice.feedback.entity.FeedBackResponse;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FeedbackSubmitSuccessActivity extends FeedBaseActivity implements View.OnClickListener {
    /**
     * Set in initView and dereferenced in initListener, so initView must run first or
     * setOnClickListener throws NullPointerException.
     */
    public Button submitButton;

    @Override
    public void initView() {
        setTitle(getString(com.hihonor.phoneservice.feedback.R.string.faq_sdk_feedback));
        submitButton = findViewById(com.hihonor.phoneservice.feedback.R.id.btn_submit);
        // Hidden as soon as it is found, so the listener added in initListener only receives taps
        // once the button is made visible again.
        submitButton.setVisibility(View.GONE);
        TextView serialNumberView = findViewById(com.hihonor.phoneservice.feedback.R.id.tv_sr_number);
    }

    @Override
    public void initData() {
        readProblemEntity();
    }

    public final void readProblemEntity() {
        Intent intent = getIntent();
        // Checks for a null intent before reading the extra; getParcelableExtra itself returns
        // null when the "problemEnity" key is absent.
        if (intent != null) {
            FeedBackResponse.ProblemEnity problemEnity = intent.getParcelableExtra("problemEnity");
        }
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return com.hihonor.phoneservice.feedback.R.layout.feedback_sdk_activity_submit_success;
    }

    @Override
    public int[] getMarginViewIds() {
        // Returns a one-element array holding the id of the rl_submit container for the base
        // class.
        return new int[]{com.hihonor.phoneservice.feedback.R.id.rl_submit};
    }

    @Override
    public void onClick(View v) {
        // The double-click check runs between the agent's enter and exit calls, and exit is always
        // reached because nothing in between returns early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoDoubleClickUtil.isDoubleClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base class setup falls inside the trace that
        // activityCreateEndIns closes afterwards.
        NBSTraceEngine.startTracing(FeedbackSubmitSuccessActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackSubmitSuccessActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackSubmitSuccessActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackSubmitSuccessActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike onStart, onResume and onRestart, this callback has no end call after
        // super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackSubmitSuccessActivity.class.getName());
        super.onStop();
    }
}
