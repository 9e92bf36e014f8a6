/*
 * Settings screen with a switch that controls whether the smart coins entry is shown. initData
 * reads the switch state from the MMKV store of the preference-manager file, defaulting to true
 * when the key is absent, then attaches a listener that reports each change through
 * CoinEntranceManager and saves it under the same key. The app-bar back icon and the back key both
 * end in closePage, which finishes the activity; the other overrides add only instrumentation.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySettingPersonalFunctionBinding;
import com.hihonor.magichome.extrance.CoinEntranceManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SettingPersonalFunctionActivity extends BaseActivity {

    private static final String TAG = SettingPersonalFunctionActivity.class.getSimpleName();

    private ActivitySettingPersonalFunctionBinding binding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        // The layout is still named here, while setContentView inflates it through data binding to
        // get the binding used by initData and initView.
        return R.layout.activity_setting_personal_function;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_setting_personal_function);
    }

    @Override
    public void initData() {
        // Defaults to true, so the switch is on when nothing has been saved yet.
        boolean isChecked =  HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                .getBoolean(PrefType.PREF_SMART_COINS_SHOW_SWITCH.getPrefKey(),true);
        // Set before the listener is attached, so this initial state is neither reported nor
        // written back.
        binding.settingSmartCoinsSwitch.setSwitchChecked(isChecked);
        binding.settingSmartCoinsSwitch.setOnSwitchCheckedListener((compoundButton, checked) -> {
            LogUtil.logInfo(TAG, "settingSmartCoinsSwitch isChecked:" + checked);
            // Reports and then saves each user flip; the save uses the same key as the read above,
            // so the next visit shows the saved state.
            CoinEntranceManager.reportSmartCoinsSwitch(checked);
            HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE)
                    .putBoolean(PrefType.PREF_SMART_COINS_SHOW_SWITCH.getPrefKey(), checked);
        });
    }

    @Override
    public void initView() {
        // The app bar may have no back icon, and then no click handler is attached.
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(view -> {
                NBSActionInstrumentation.onClickEventEnter(view);
                closePage();
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * The only exit used by the back icon and the back key; it just calls finish.
     */
    public void closePage() {
        finish();
    }
}
