/*
 * Lets the user choose between two network modes, an IPv4 row and an IPv4/IPv6 row, each a layout
 * holding a radio button. The choice is stored in DataHolder under the key wifi_network_mode as
 * 0x01 or 0x02. onResume reads the value back each time the screen comes to the front and checks
 * the matching radio. Tapping a row checks its radio and writes the new value at once. The other
 * lifecycle overrides put NBS agent begin/end calls around the super calls.
 */
package com.hihonor.routerplugin.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.DataHolder;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiagnoseNetModeActivity extends GuideBaseActivity implements View.OnClickListener {
    private static final String TAG = DiagnoseNetModeActivity.class.getSimpleName();

    private HwRadioButton mIpv4Radio;
    private HwRadioButton mIpv4V6Radio;
    /**
     * Row containers that act as the click targets; their ids choose the branch in onClick.
     */
    private LinearLayout mIpv4Layout, mIpv4V6VLayout;

    @Override
    public void initComplete() {

    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.aar_activity_diagnose_network_mode_layout);
        mIpv4Radio = findViewById(R.id.aar_network_mode_ipv4_check);
        mIpv4V6Radio = findViewById(R.id.aar_network_mode_ipv4v6_check);
        mIpv4Layout = findViewById(R.id.aar_network_mode_ipv4_layout);
        mIpv4V6VLayout = findViewById(R.id.aar_network_mode_ipv4v6_layout);
        mIpv4Layout.setOnClickListener(this);
        mIpv4V6VLayout.setOnClickListener(this);
    }

    private void onBackClick() {
        finish();
    }


    private void initData() {
        // Defaults to -1 when nothing is stored, which reaches the branch that unchecks both
        // radios.
        int value = DataHolder.getInstance().getAdvConfigData("wifi_network_mode", -1);
        setModeStatsuView(value);
    }



    private void setModeStatsuView(int value) {
        // Returns early while the radios are still null, that is, before initView has assigned
        // them.
        if (mIpv4Radio == null || mIpv4V6Radio == null) {
            return;
        }
        // A value of 1 checks IPv4 and 2 checks IPv4/IPv6; any other value, such as -1, leaves
        // both unchecked. Both radios are set in every branch, so the pair never shows two checks.
        if (value == 0x01) {
            mIpv4Radio.setChecked(true);
            mIpv4V6Radio.setChecked(false);
        } else if (value == 0x02) {
            mIpv4Radio.setChecked(false);
            mIpv4V6Radio.setChecked(true);
        } else {
            mIpv4Radio.setChecked(false);
            mIpv4V6Radio.setChecked(false);
        }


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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs after super.onResume on every resume, so the radios reflect the stored value each
        // time the screen comes back.
        initData();
        NBSAppInstrumentation.activityResumeEndIns();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The radios are not null-checked here because clicks come only from the two layouts, and
        // initView sets their listeners after assigning the radios.
        int id = view.getId();
        if (id == R.id.aar_network_mode_ipv4_layout) {
            mIpv4Radio.setChecked(true);
            mIpv4V6Radio.setChecked(false);
            // Written as soon as the row is tapped; there is no separate confirm step on this
            // screen.
            DataHolder.getInstance().setAdvConfigData("wifi_network_mode", 0x01);
        } else if (id == R.id.aar_network_mode_ipv4v6_layout) {
            mIpv4Radio.setChecked(false);
            mIpv4V6Radio.setChecked(true);
            DataHolder.getInstance().setAdvConfigData("wifi_network_mode", 0x02);
        } else {
            LogUtil.debug(TAG, "no click event");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Returns false for every key without calling super. Only the back key is acted on,
        // through onBackPressed; other keys get no default handling from this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }
}
