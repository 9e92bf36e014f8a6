/*
 * Shows the personalized-service description screen, with one switch that mirrors and updates the
 * personalEnabled flag held by the RecommendManager singleton. setContentView inflates the layout
 * through data binding so that initData and initView can reach the switch and the app bar.
 * initData first sets the switch from the shared flag, then attaches the listener, and from then
 * on each toggle writes straight back to that flag. The lifecycle, key and touch overrides only
 * wrap the superclass calls with NBS instrumentation hooks.
 */
package com.hihonor.magichome.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.setting.util.RecommendManager;
import com.hihonor.magichome.databinding.ActivityPersonalSvrDescBinding;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonalSvrDescActivity extends BaseActivity {

    private static final String TAG = "PersonalSvrDescActivity";

    /**
     * initData and initView dereference this without a null check, so both depend on
     * setContentView having run first.
     */
    public ActivityPersonalSvrDescBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_personal_svr_desc;
    }

    @Override
    public void setContentView() {
        // DataBindingUtil is used instead of the plain setContentView so the generated binding,
        // which exposes settingAd and appBar, is kept for later use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_svr_desc);
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "PersonalSvrDescActivity initData");
        // The switch is set before the listener is attached, so the listener only sees changes
        // made after this point.
        binding.settingAd.setSwitchChecked(RecommendManager.getInstance().personalEnabled);
        binding.settingAd.setOnSwitchCheckedListener((view, isChecked) ->
                PersonalSvrDescActivity.onPersonalAdSwitchChanged(view, isChecked));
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

    /**
     * Stores the state of the personalized advertisement switch.
     *
     * @param view CompoundButton
     * @param isChecked boolean
     */
    public static void onPersonalAdSwitchChanged(CompoundButton view, boolean isChecked) {
        // The view argument is unused; only the boolean reaches the shared field, where other
        // readers of RecommendManager pick it up.
        RecommendManager.getInstance().personalEnabled = isChecked;
        LogUtil.logInfo(TAG, "tempPersonalAdSwitch------>:" + isChecked);
    }

    @Override
    public void initView() {
        // When getBackIcon returns null, no click handler is installed and the screen gets no
        // in-app close action.
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(view -> {
                // The enter and exit calls bracket finish so that NBS records the click as one
                // action.
                NBSActionInstrumentation.onClickEventEnter(view);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            });
        }
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
