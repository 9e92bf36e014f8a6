/*
 * Lets the user choose whether a scene location applies inside or outside an area, opens a map
 * bottom sheet to pick the place, and returns the result to the caller. initView reads the scene
 * category from the launching intent into a view model and fills two option items whose text
 * depends on that category. Tapping an option creates the sheet fragment with a default area,
 * starts a location helper that feeds fixes to it, and shows it. When the sheet posts a non-null
 * result under "fragment_gps_result", the activity keeps it in the view model and finishes,
 * returning it as a JSON extra.
 */
package com.hihonor.magichome.scene.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivitySceneGpsSelectBinding;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.ui.location.helper.SceneLocationHelper;
import com.hihonor.magichome.scene.ui.location.viewmodel.GpsSettingViewModel;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class GpsSettingActivity extends BaseActivity implements SceneLocationHelper.PermissionHelper {
    /**
     * Assigned in setContentView; initView and bindContent read its views, so it must be set
     * before they run.
     */
    public ActivitySceneGpsSelectBinding binding;

    /**
     * Set only in showGpsFragment when it builds a new sheet; the permission callbacks below call
     * into it.
     */
    public SceneLocationHelper locationHelper;

    public GpsSettingViewModel viewModel;

    public final void showGpsFragment(boolean isInRange) {
        // Clears any earlier pick, so finish returns no extra unless a new non-null result arrives
        // from this sheet.
        viewModel.setGpsInfo(null);
        String gpsFragmentTag = "gps_fragment";
        // An existing sheet with this tag is shown again as it is, with no new settings or helper.
        Fragment gpsFragment = getSupportFragmentManager().findFragmentByTag(gpsFragmentTag);
        if (gpsFragment == null) {
            SceneGpsInfo sceneGpsData = new SceneGpsInfo();
            sceneGpsData.setIsInRange(isInRange);
            // Each new sheet starts with a range of 500 and the in/out choice of the tapped item.
            sceneGpsData.setRange(500d);
            gpsFragment = GpsSettingFragment.newInstance(sceneGpsData, false);

            // 初始化LocationHelper
            locationHelper = new SceneLocationHelper(this, (GpsSettingFragment) gpsFragment);
            // Locating starts before the sheet is shown; the fragment stores an early fix and
            // copies it into its view model when it attaches.
            locationHelper.startLocating();
        }
        ((GpsSettingFragment) gpsFragment).show(getSupportFragmentManager(), gpsFragmentTag);
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK, so callers must check for the "scene_gps_info" extra to tell a
        // real pick from a plain close.
        Intent intent = new Intent();
        SceneGpsInfo gpsInfo = viewModel.getGpsInfo();
        if (gpsInfo != null) {
            intent.putExtra("scene_gps_info", GsonUtil.toJson5(gpsInfo));
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void initData() {
        // Bound to this activity's lifecycle; a result whose info is null is ignored and leaves
        // the activity open.
        getSupportFragmentManager().setFragmentResultListener("fragment_gps_result",
                this, (requestKey, resultBundle) -> {
                    if ("fragment_gps_result".equals(requestKey)) {
                        SceneGpsInfo gpsInfo = (SceneGpsInfo) resultBundle.getSerializable("scene_gps_info");
                        if (gpsInfo != null) {
                            viewModel.setGpsInfo(gpsInfo);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Must run before bindContent, which reads the category stored here.
        initViewModel();
        // 初始化全屏
        setFullWidth(binding.contentLayout);
        //初始化界面文本内容
        bindContent();
    }

    @Override
    public void onPermissionsGranted() {
        // Also reached from the sheet's locate button and from its capsule start path, both
        // through the PermissionHelper interface.
        locationHelper.startLocating();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission outcome to the helper so it can continue locating once access is
        // granted.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scene_gps_select);
    }

    public final void initViewModel() {
        viewModel = new ViewModelProvider(this).get(GpsSettingViewModel.class);
        Intent intent = getIntent();
        // Only the value "event" changes the texts in bindContent; any other value, including
        // none, gets the condition texts.
        String sceneCategory = IntentHelper.getStringExtra(intent, "extra_scene_category");
        viewModel.setSceneCategory(sceneCategory);
    }

    /**
     * 绑定内容
     */
    public final void bindContent() {
        if ("event".equals(viewModel.getSceneCategory())) {
            binding.titleBar.setTitleText(getString(R.string.scene_event_location_setting_title));
            binding.inRangeItem.setContent(R.drawable.ic_scene_gps_in, R.string.scene_event_location_setting_in_title,
                    R.string.scene_event_location_setting_in_desc);
            binding.outOfRangeItem.setContent(R.drawable.ic_scene_gps_out, R.string.scene_event_location_setting_out_title,
                    R.string.scene_event_location_setting_out_desc);
        } else {
            binding.titleBar.setTitleText(getString(R.string.scene_condition_location_setting_title));
            binding.inRangeItem.setContent(R.drawable.ic_scene_gps_in, R.string.scene_condition_location_setting_in_title,
                    R.string.scene_condition_location_setting_in_desc);
            binding.outOfRangeItem.setContent(R.drawable.ic_scene_gps_out, R.string.scene_condition_location_setting_out_title,
                    R.string.scene_condition_location_setting_out_desc);
        }
        // Out of range passes false and in range passes true into the new sheet's settings.
        binding.outOfRangeItem.setOnClickListener(v -> showGpsFragment(false));
        binding.inRangeItem.setOnClickListener(v -> showGpsFragment(true));
    }

    @Override
    public int getResId() {
        return R.layout.activity_scene_gps_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap each lifecycle step here and below; the default behaviour runs
        // unchanged between them.
        NBSTraceEngine.startTracing(GpsSettingActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Adds nothing; key handling stays with the parent class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GpsSettingActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GpsSettingActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GpsSettingActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GpsSettingActivity.class.getName());
        super.onStop();
    }
}
