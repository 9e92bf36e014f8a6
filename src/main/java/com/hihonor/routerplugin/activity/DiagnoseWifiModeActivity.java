/*
 * Lets the user choose between two Wi-Fi modes, a normal row and a passwall row, each a layout
 * with a radio button. The choice is stored in DataHolder under wifi_mode_status as 0x01 for
 * normal or 0x02 for passwall. onResume reads the value back on every return to the front and
 * checks the matching radio, and tapping a row checks its radio and stores the value at once.
 * Outside the Chinese area, the two radio labels are replaced with QoS high and medium strings.
 * The other lifecycle overrides bracket the super calls with NBS agent calls.
 */
package com.hihonor.routerplugin.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.DataHolder;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiagnoseWifiModeActivity extends GuideBaseActivity implements View.OnClickListener {

    private HwRadioButton mNormalRadio;
    private HwRadioButton mPasswallRadio;
    /**
     * Row containers that act as click targets; their ids choose the branch in onClick.
     */
    private LinearLayout mNormalLayout, mPassWallLayout;
    private static final String TAG = DiagnoseWifiModeActivity.class.getSimpleName();

    @Override
    public void initComplete() {

    }

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.aar_activity_diagnose_wifi_mode_layout);
        mNormalRadio = findViewById(R.id.aar_wifi_mode_normal_check);
        mPasswallRadio = findViewById(R.id.aar_wifi_mode_passwal_check);
        mNormalLayout = findViewById(R.id.aar_wifi_mode_normal_layout);
        mPassWallLayout = findViewById(R.id.aar_wifi_mode_passwall_layout);
        mNormalLayout.setOnClickListener(this);
        mPassWallLayout.setOnClickListener(this);
    }

    private void onBackClick() {
        finish();
    }


    private void initData() {
        // Defaults to -1 when nothing is stored, which leaves both radios unchecked.
        int value = DataHolder.getInstance().getAdvConfigData("wifi_mode_status", -1);
        setModeStatsuView(value);
    }



    private void setModeStatsuView(int value) {
        // Returns early, skipping both the check state and the label change, while initView has
        // not yet assigned the radios.
        if (mNormalRadio == null || mPasswallRadio == null) {
            return;
        }
        // A value of 1 checks normal and 2 checks passwall; any other value leaves both unchecked.
        // Both radios are set in every branch, so only one can show as checked.
        if (value == 0x01) {
            mNormalRadio.setChecked(true);
            mPasswallRadio.setChecked(false);
        } else if (value == 0x02) {
            mNormalRadio.setChecked(false);
            mPasswallRadio.setChecked(true);
        } else {
            mNormalRadio.setChecked(false);
            mPasswallRadio.setChecked(false);
        }
        // Runs on every resume after the check state is set. When App.isChineseArea() is false,
        // the passwall radio shows IDS_main_qos_high and the normal radio shows
        // IDS_main_qos_medium; otherwise the layout's own labels stay.
        if (!App.isChineseArea()) {
            mPasswallRadio.setText(getString(R.string.IDS_main_qos_high));
            mNormalRadio.setText(getString(R.string.IDS_main_qos_medium));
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
        // Runs after super.onResume on each resume, so both the checked radio and the
        // area-dependent labels are refreshed every time.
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
        // No null check on the radios because clicks come only from the two layouts, whose
        // listeners initView sets after assigning the radios.
        int id = view.getId();
        if (id == R.id.aar_wifi_mode_normal_layout) {
            mNormalRadio.setChecked(true);
            mPasswallRadio.setChecked(false);
            DataHolder.getInstance().setAdvConfigData("wifi_mode_status", 0x01);
        } else if (id == R.id.aar_wifi_mode_passwall_layout) {
            mNormalRadio.setChecked(false);
            mPasswallRadio.setChecked(true);
            // Stored as soon as the row is tapped; a later onResume reads this same value back.
            DataHolder.getInstance().setAdvConfigData("wifi_mode_status", 0x02);
        } else {
            LogUtil.debug(TAG, "no click event");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // Returns false for every key without calling super. Only the back key is acted on,
        // through onBackPressed; other keys get no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }
}
