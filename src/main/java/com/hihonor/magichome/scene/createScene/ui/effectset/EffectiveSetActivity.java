/*
 * Hosts EffectSetFragment for choosing a scene's effective time and returns the result to the
 * caller. initView creates the shared view model, registers for the fragment's results and adds
 * the fragment configured from intent extras. initData ties the fragment's completeness state to
 * the next button. Fragment results naming a start time, end time, date repeat or effective-times
 * edit open an EffectiveSetPanelFragment. Pressing next serializes the view model's info into the
 * result intent and finishes.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.util.InnerClassUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EffectiveSetActivity extends BaseActivity {
    private static final String TAG = "EffectiveSetActivity";
    public EffectSetFragment fragment;
    public EffectSetViewModel viewModel;

    @Override
    public int getResId() {
        return R.layout.activity_effective_set;
    }

    @Override
    public void initView() {
        // Activity-scoped; it is the same instance the fragment obtains through requireActivity.
        viewModel = new ViewModelProvider(this).get(EffectSetViewModel.class);
        // The listener is bound to this activity's lifecycle, so results posted while it is
        // stopped are delivered once it is started again.
        getSupportFragmentManager().setFragmentResultListener("effective_set_request_key", this,
                (requestKey, bundle) -> onFragmentResult(requestKey, bundle));
        // Defaults to true when the extra is absent. The value becomes the fragment's
        // showTimesAndRepeat flag.
        boolean isHideConditionSettings = IntentHelper.getBooleanSafe(getIntent(), "disable_condition_partial", true);
        String fromSource = IntentHelper.getStringSafe(getIntent(), "from_source");
        // Custom scene sources get a different app bar title; the fragment also hides its
        // effective-times row for them.
        if (SceneConstant.SUPPORT_CUSTOM_SCENE_TYPE.contains(fromSource)) {
            HonorAppBar madeBarAdd = findViewById(R.id.add_effective_settings_bar);
            madeBarAdd.setTitle(getString(R.string.effective_time));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // newInstance stores both values in static fields that the fragment reads.
        fragment = EffectSetFragment.newInstance(isHideConditionSettings, fromSource);
        transaction.add(R.id.fl_effective_set_contain, fragment);
        transaction.commit();
    }

    @Override
    public void initData() {
        HwButton nextButton = findViewById(R.id.nextButton_for_effective_time);
        // The callback is only stored here, and the fragment calls it as its state changes. It
        // enables the button at full alpha or disables it at 0.7 alpha.
        if (null != fragment) {
            fragment.setNextBtnCallBack(new InnerClassUtil.InnerNextBtnCallBack() {
                @Override
                public void onStateChanged(boolean state) {
                    if (state) {
                        nextButton.setAlpha(1.0f);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setAlpha(0.7f);
                        nextButton.setEnabled(false);
                    }
                }
            });
        }
        nextButton.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Reads the view model's info, which the fragment republishes on every choice, rather
            // than querying the fragment.
            EffectiveSetInfo info = viewModel.getInfoLiveData().getValue();
            Intent intent = new Intent();
            // Key effective_time_times carries the info serialized by GsonUtil, and the result is
            // always RESULT_OK.
            intent.putExtra("effective_time_times", GsonUtil.toJson5(info));
            setResult(RESULT_OK, intent);
            finish();
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Only the four editor edit types open the panel. all_day_effective and part_hour_effective
     * fall to the default branch and are only logged, since the fragment already applied them. A
     * missing payload is logged and ignored.
     */
    public final void onFragmentResult(String requestKey, Bundle result) {
        String data = result.getString("effective_set_bundle_key");
        if (null == data) {
            LogUtil.logWarn(TAG, "verityResultData: data is null");
            return;
        }
        switch (data) {
            case "start_time":
            case "date_repeat":
            case "end_time":
            case "effective_times":
                // A new panel is created and shown for each such result, under the same tag.
                new EffectiveSetPanelFragment().show(getSupportFragmentManager(), "effectiveSetPanelFragment");
                break;
            default:
                LogUtil.logDebug(TAG, "Unexpected value: " + data);
                break;
        }
    }

    /**
     * This and the remaining overrides wrap the framework calls with monitoring hooks and add no
     * behavior of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, keyEvent);
    }
}
