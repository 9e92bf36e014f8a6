/*
 * Hosts the screen that edits an EffectiveSetInfo. initView takes an activity-scoped
 * EffectSetViewModel and registers a fragment-result listener. It then adds EffectSetFragment to
 * the container. When a fragment on this activity's manager posts one of four step keys, a new
 * EffectiveSetPanelFragment bottom sheet opens. The panel fetches the same view model through
 * requireActivity(), so its edits show up here. The next button reads the view model's current
 * info, puts it as JSON into the result extra and finishes with RESULT_OK.
 */
package com.hihonor.magichome.scene.ui.effectset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class EffectiveSetActivity extends BaseActivity {

    public static final String TAG = EffectiveSetActivity.class.getSimpleName();

    public EffectSetViewModel viewModel;

    @Override
    public int getResId() {
        return R.layout.activity_effective_set;
    }

    @Override
    public void initView() {
        // Scoped to the activity so EffectiveSetPanelFragment, which asks requireActivity() for
        // EffectSetViewModel, gets this same instance and shares its EffectiveSetInfo.
        viewModel = new ViewModelProvider(this).get(EffectSetViewModel.class);
        // Registered on the activity's own fragment manager, so only results posted on that
        // manager under this key arrive here, such as from EffectSetFragment. The panel's child
        // results do not reach this listener. The activity is passed as lifecycle owner, which
        // ties delivery to its lifecycle.
        getSupportFragmentManager().setFragmentResultListener(
                "effective_set_request_key",
                this,
                (requestKey, bundle) -> {
                    String data = bundle.getString("effective_set_bundle_key");
                    if (data == null) {
                        LogUtil.d(TAG, "verityResultData: data is null");
                        return;
                    }
                    // Each of the four step keys opens a new panel without arguments. That panel's
                    // getEffectiveSetInfo returns null, so it falls back to the view model's info
                    // with hasInputInfo left false. Any other value is only logged.
                    switch (data) {
                        case "start_time":
                        case "end_time":
                        case "date_repeat":
                        case "effective_times":
                            new EffectiveSetPanelFragment().show(getSupportFragmentManager(), "effectiveSetPanelFragment");
                            break;
                        default:
                            LogUtil.error(TAG, new String[]{"Unexpected value: " + data});
                            break;
                    }
                }
        );
        // The flag defaults to true when the launching intent lacks the extra. It is passed
        // straight to EffectSetFragment.newInstance.
        boolean isDisableConditionPartial = IntentHelper.getBooleanExtra(getIntent(), "disable_condition_partial", true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_effective_set_contain, EffectSetFragment.newInstance(isDisableConditionPartial));
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {
        HwButton button = (HwButton) findViewById(R.id.nextButton_for_effective_time);
        button.setOnClickListener(v -> {
            // Reads the view model at click time, not at initData time, so edits confirmed in the
            // panel before the click are included.
            EffectiveSetInfo effectiveSetInfo = viewModel.getEffectiveSetInfo().getValue();
            Intent intent = new Intent();
            // The extra key matches the type name returned by
            // EffectiveSetConditionCapability.getType.
            intent.putExtra("effective_time_times", GsonUtil.toJson5(effectiveSetInfo));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below brackets its super call with NBS instrumentation calls, a
        // begin or start call before it and an end call after, except onStop, which has only the
        // call before.
        NBSTraceEngine.startTracing(EffectiveSetActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EffectiveSetActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EffectiveSetActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EffectiveSetActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EffectiveSetActivity.class.getName());
        super.onStop();
    }
}
