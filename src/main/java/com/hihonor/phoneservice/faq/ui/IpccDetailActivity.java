/*
 * Shows a web page whose address comes from the intent extra "ipcc_url_extra", building on the
 * shared FAQ web activity. setupIpccPage sets a loading title, runs the base setup, then takes the
 * URL from the extras. The lifecycle callbacks wrap each base call in NBS tracing calls.
 */
package com.hihonor.phoneservice.faq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hihonor.phoneservice.faq.FaqCommonWebActivity;
import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Web page that loads the IPCC URL passed in the intent extras.
 */
@NBSInstrumented
public class IpccDetailActivity extends FaqCommonWebActivity {

    @Override
    public void setupIpccPage() {
        // The loading title is set before the base setup runs.
        setTitle(R.string.faq_sdk_common_loading);
        super.setupIpccPage();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                try {
                    // This runs after the base setup, so a value from the extras replaces whatever
                    // webUrl held. If the intent or its extras are null, webUrl keeps its earlier
                    // value.
                    webUrl = bundle.getString("ipcc_url_extra");
                } catch (ClassCastException ex) {
                    FaqLogger.e("IpccDetailActivity", ex.getMessage());
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Returns false for every URL; the URL is never checked.
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate and ends after it, so the whole creation is
        // timed.
        NBSTraceEngine.startTracing(IpccDetailActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The begin and end markers bracket the base call.
        NBSAppInstrumentation.activityRestartBeginIns(IpccDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IpccDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the state monitor before the base call.
        NBSApplicationStateMonitor.getInstance().activityStarted(IpccDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported with no end marker after it, unlike the other callbacks.
        NBSApplicationStateMonitor.getInstance().activityStopped(IpccDetailActivity.class.getName());
        super.onStop();
    }
}
