/*
 * Shows a screen telling the user there is no network connection, with two numbered tip texts and
 * a button that opens the system settings. getResId supplies the layout. initView looks up the tip
 * views and wires the click handlers, and initData formats the tips into those views, so initView
 * must run before initData or the tip fields are still null. onClick sends the settings button and
 * the back control to their actions and logs any other id. The remaining lifecycle overrides only
 * wrap the superclass calls with instrumentation hooks.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Registered under a route path, so other code can open this screen through the router by that
 * path instead of by class.
 */
@NBSInstrumented
@Route(path = "/app/no_network", name = "设置网络界面")
public class NoNetworkActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = NoNetworkActivity.class.getSimpleName();

    /**
     * Assigned in initView and null until then; initData writes the formatted tip into it.
     */
    public HwTextView tipText4;

    public HwTextView tipText5;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getResId() {
        return R.layout.activity_no_network;
    }

    @Override
    public void initData() {
        // The integers 1 and 2 are passed as format arguments to the string resources, so the tip
        // numbering is supplied by the code and each resource decides how it appears.
        tipText4.setText(getString(R.string.no_network_tip4, 1));
        tipText5.setText(getString(R.string.no_network_tip5, 2));
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initView() {
        tipText4 = findViewById(R.id.no_network_tip4);
        tipText5 = findViewById(R.id.no_network_tip5);
        HonorAppBar appBar = findViewById(R.id.app_bar);
        // The app bar may be missing from the layout, so the listener is attached only when the
        // view was found.
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
        setFullWidth(R.id.no_network_content_layout);
        findViewById(R.id.btn_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int nID = v.getId();
        if (nID == R.id.btn_check) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // The settings screen is started through the helper with this tag for its logging, and
            // this screen then closes whether or not the launch succeeded.
            IntentHelper.startActivitySafe(this, intent, TAG);
            finish();
        } else if (nID == R.id.titlebar_back) {
            finish();
        } else {
            // Any other view id is ignored apart from a debug log.
            LogUtil.logDebug("don't handle the click event");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
