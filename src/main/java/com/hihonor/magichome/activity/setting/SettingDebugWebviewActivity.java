/*
 * Lets the user edit a stored debug address: initView fills the edit field from preferences, and
 * the button saves whatever the field holds back to the same preference key and closes the screen.
 * The lifecycle overrides wrap each superclass call in NBS tracing calls, so the base activity's
 * own work runs between a begin marker and an end marker.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SettingDebugWebviewActivity extends BaseActivity {

    /**
     * Set in initView and read later by the click handler, so initView must run before any click
     * can be handled.
     */
    public HwEditText addressEditText;

    @Override
    public int getResId() {
        return R.layout.activity_setting_debug_webview;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        addressEditText = findViewById(R.id.address_et);
        // The field is filled only when a stored value exists; an empty or missing value leaves
        // the layout's default text in place.
        String debugAddress = PrefManager.getString(mContext, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS);
        if (!StringUtil.isEmpty(debugAddress)) {
            addressEditText.setText(debugAddress);
        }
        findViewById(R.id.btn_to_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only non-empty text produces a toast, but the save below runs in every case, so
                // pressing the button with a cleared field stores an empty string.
                if (!StringUtil.isEmpty(addressEditText.getText().toString())) {
                    ToastUtil.show(addressEditText.getText().toString());
                }
                PrefManager.putString(mContext, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS, addressEditText.getText().toString());
                // finish is called inside the instrumentation bracket, so the exit marker is still
                // recorded after the screen has been asked to close.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key straight to the superclass, so key handling matches the base activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's setup falls inside the
        // measured span.
        NBSTraceEngine.startTracing(SettingDebugWebviewActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SettingDebugWebviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SettingDebugWebviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SettingDebugWebviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle overrides, no end marker follows the superclass call here.
        NBSApplicationStateMonitor.getInstance().activityStopped(SettingDebugWebviewActivity.class.getName());
        super.onStop();
    }
}
