/*
 * Lets the user choose whether a location scene applies on entering or on leaving an area, then
 * returns the chosen GPS settings to the caller. The intent's extra_scene_category picks event or
 * condition wording for the title and both options, and each option opens a GpsSettingFragment
 * dialog seeded with the in/out flag and a range of 500.0 while a SceneLocationHelper starts a
 * location check. The dialog reports back through the fragment result key fragment_gps_result;
 * onGpsResult stores the SceneGpsInfo in the view model and finishes, and finish serializes that
 * info to JSON as the activity result.
 */
package com.hihonor.magichome.scene.createScene.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.createScene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.createScene.ui.location.viewmodel.GpsSettingViewModel;
import com.hihonor.magichome.scene.databinding.ActivitySceneGpsSelectBinding;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * GPS地理围栏设置界面
 */
@NBSInstrumented
public class GpsSettingActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper {

    /**
     * Assigned in setContentView and read by initView and setupViews, so it has to be set before
     * they run.
     */
    public ActivitySceneGpsSelectBinding binding;
    /**
     * Holds the category, stored through setAddress, and the selected GPS info that finish
     * returns.
     */
    public GpsSettingViewModel viewModel;
    /**
     * Created only when showGpsDialog builds a new fragment, so it is null before the first tap;
     * handlePermission checks for that.
     */
    public SceneLocationHelper locationHelper;

    @Override
    public int getResId() {
        return R.layout.activity_scene_gps_select;
    }

    @Override
    public void initData() {
        // The listener is bound to this activity's lifecycle and answers the key the GPS fragment
        // sets.
        getSupportFragmentManager().setFragmentResultListener("fragment_gps_result", this,
            this::onGpsResult);
    }

    /**
     * A result without scene_gps_info keeps the activity open; a valid one is stored before finish
     * so finish can attach it.
     */
    public final void onGpsResult(String requestKey, Bundle bundle) {
        if ("fragment_gps_result".equals(requestKey)) {
            SceneGpsInfo gpsInfo = (SceneGpsInfo) bundle.getSerializable(
                "scene_gps_info");
            if (gpsInfo != null) {
                viewModel.setGpsInfo(gpsInfo);
                finish();
            }
        }
    }

    @Override
    public void initView() {
        initViewModel();
        setFullWidth(binding.viewRoot);
        setupViews();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(GpsSettingViewModel.class);
        // The category string goes into the view model through setAddress and is compared with
        // event in setupViews.
        String category = IntentHelper.getStringSafe(getIntent(), "extra_scene_category");
        viewModel.setAddress(category);
    }

    /**
     * Any category other than exactly event, null included, gets the condition texts.
     */
    public final void setupViews() {
        // 根据类型设置不同的标题和文案
        if ("event".equals(viewModel.getAddress())) {
            binding.appBar.setTitleText(
                getString(R.string.scene_event_location_setting_title));
            binding.sceneGpsIn.setContent(R.drawable.ic_scene_gps_in,
                R.string.scene_event_location_setting_in_title,
                R.string.scene_event_location_setting_in_desc);
            binding.sceneGpsOut.setContent(R.drawable.ic_scene_gps_out,
                R.string.scene_event_location_setting_out_title,
                R.string.scene_event_location_setting_out_desc);
        } else {
            binding.appBar.setTitleText(
                getString(R.string.scene_condition_location_setting_title));
            binding.sceneGpsIn.setContent(R.drawable.ic_scene_gps_in,
                R.string.scene_condition_location_setting_in_title,
                R.string.scene_condition_location_setting_in_desc);
            binding.sceneGpsOut.setContent(R.drawable.ic_scene_gps_out,
                R.string.scene_condition_location_setting_out_title,
                R.string.scene_condition_location_setting_out_desc);
        }
        binding.sceneGpsOut.setOnClickListener(this::onOutRangeClicked);
        binding.sceneGpsIn.setOnClickListener(this::onInRangeClicked);
    }

    private void onOutRangeClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showGpsDialog(false);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onInRangeClicked(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        showGpsDialog(true);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void showGpsDialog(boolean isInRange) {
        // Rapid repeat taps are ignored so no second dialog or helper is created.
        if (DoubleClickUtil.isDoubleClick()) {
            LogUtil.F(TAG, "double click !");
            return;
        }
        // Clearing the previous selection means finishing without a new result returns no
        // scene_gps_info.
        viewModel.setGpsInfo(null);

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
            "gps_fragment");
        // A new fragment and helper are built only when none is registered under gps_fragment; an
        // existing fragment is reused as is, keeping the in/out flag it was created with.
        if (fragment == null) {
            SceneGpsInfo info = new SceneGpsInfo();
            info.setIsInRange(isInRange);
            info.setRange(500.0);
            fragment = GpsSettingFragment.newInstance(info, false);
            locationHelper = new SceneLocationHelper(this,
                (GpsSettingFragment) fragment);
            locationHelper.checkAndLocate();
        }

        // Returning when the fragment is already resumed avoids calling show on a dialog that is
        // on screen.
        if (fragment.isResumed()) {
            return;
        }
        ((GpsSettingFragment) fragment).show(getSupportFragmentManager(),
            "gps_fragment");
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scene_gps_select);
    }

    /**
     * Called through SceneLocationHelper.PermissionHelper; re-runs the location check on the
     * existing helper.
     */
    @Override
    public void handlePermission() {
        if (locationHelper != null) {
            locationHelper.checkAndLocate();
        } else {
            LogUtil.P(TAG, "requestLocationPermission---sceneLocationHelper is null");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so the helper can continue after the permission prompt.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs on every exit path, the back key included, and always reports RESULT_OK; the JSON extra
     * is present only when the view model holds GPS info.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (viewModel.getGpsInfo() != null) {
            intent.putExtra("scene_gps_info", GsonUtil.toJson(viewModel.getGpsInfo()));
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass calls with NBS
     * instrumentation hooks and add no behavior of their own.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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

    /**
     * onStop reports a single hook before super, unlike the begin and end pairs above.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
