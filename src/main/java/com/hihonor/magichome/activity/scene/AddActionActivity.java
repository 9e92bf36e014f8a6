/*
 * Presents the entry points for adding an action to a scene: device, system settings, scene
 * control and system capability. Each usable entry opens a chooser through the single
 * resultLauncher. When a chooser returns RESULT_OK, its data goes straight back to this screen's
 * caller and the screen finishes, so the caller gets one result whichever path was taken. Whether
 * the device entry is usable comes from DealAddSceneManager and is re-read whenever its observer
 * fires. The scene entry and its auto/manual sub-options come from boolean intent extras that
 * default to true.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityAddActionBinding;
import com.hihonor.magichome.scene.OnAdpterClickListener;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.ui.system.SystemCapabilityActivity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 添加设备执行动作
 *
 */
@Deprecated
@NBSInstrumented
public class AddActionActivity extends BaseActivity implements OnAdpterClickListener {
    public static final String TAG = AddActionActivity.class.getSimpleName();

    /**
     * Decides whether the device entry is dimmed and unclickable. It is read from
     * DealAddSceneManager in readIntentFlags and again on every observer callback, so the latest
     * manager state wins.
     */
    public boolean deviceItemEnabled = true;

    /**
     * Set from the "ControlScene" extra and consulted once in setupClickListeners to choose
     * between a live and a dimmed scene entry.
     */
    public boolean controlSceneEnabled = true;

    /**
     * This flag and the manual one are not applied on this screen; they are forwarded unchanged as
     * extras to AddActionSceneActivity.
     */
    public boolean controlSceneAutoEnabled = true;

    public boolean controlSceneManualEnabled = true;

    public ActivityAddActionBinding binding;

    /**
     * Fires on DealAddSceneManager state changes. It refreshes the device entry and shows the card
     * layout that initView hides while the manager is loading.
     */
    public DealAddSceneManager.ShowCardObserver cardObserver = new DealAddSceneManager.ShowCardObserver() {
        @Override
        public void onStateChanged() {
            LogUtil.info(TAG, "HomeDeviceListObserver dealHomeDeviceList");
            deviceItemEnabled = DealAddSceneManager.getInstance().isActionShowable();
            updateDeviceItem();
            binding.cardLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. One launcher serves every entry.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Any result other than RESULT_OK, including a cancelled chooser, is ignored and
                // this screen stays open.
                if (result.getResultCode() == RESULT_OK) {
                    // Forwards the chooser's Intent unchanged, so whatever extras it set reach
                    // this screen's caller.
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            });

    @Override
    public void initData() {
        // Must come before setupClickListeners, which reads the flags set here to decide which
        // entries are enabled.
        readIntentFlags();
        setupClickListeners();
    }

    @Override
    public void initView() {
        // Cards stay hidden until the observer reports a change; if the manager is not loading,
        // their visibility is left as it is.
        if (DealAddSceneManager.getInstance().isLoading()) {
            binding.cardLayout.setVisibility(View.GONE);
        }
        // Paired with removeObserver in onDestroy.
        DealAddSceneManager.getInstance().addObserver(cardObserver);
        // The back icon may be absent, so the listener is attached only when it exists; the tap is
        // reported before finishing.
        if (binding.titleBar.getBackIcon() != null) {
            binding.titleBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    HAUtil.reportEvent("010002351", null, "titlebar_back");
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        binding.deviceItem.setVariable(80, getString(R.string.scene_add_condition_device));
        binding.deviceItem.setVariable(74, getString(R.string.scene_add_condition_device_sub));
        binding.deviceItem.iconBackground.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_3_background);
        binding.deviceItem.icon.setImageResource(R.drawable.icsvg_hnlife_wifi_filled_local);
        binding.systemItem.setVariable(80, getString(R.string.scene_add_action_system));
        binding.systemItem.setVariable(74, getString(R.string.scene_add_action_system_sub));
        binding.systemItem.iconBackground.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_10_background);
        binding.systemItem.icon.setImageResource(R.drawable.icsvg_public_settings_local);

        binding.sceneItem.setVariable(80, getString(R.string.scene_add_action_contorl));

        // The scene entry shows only a title, so its summary line is hidden.
        binding.sceneItem.summaryText.setVisibility(View.GONE);
        binding.sceneItem.iconBackground.setBackgroundResource(R.drawable.vector_drawable_scenes_emui_color_2_background);
        binding.sceneItem.icon.setImageResource(R.drawable.icsvg_public_object_temp_filled_local);
    }

    @Override
    public int getResId() {
        return R.layout.activity_add_action;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddActionActivity.class.getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so later manager updates no longer reach this activity's
        // binding.
        DealAddSceneManager.getInstance().removeObserver(cardObserver);
        super.onDestroy();
    }

    @Override
    public void setContentView() {
        // binding stays null until this runs, and the other setup methods dereference it, so they
        // must run after it.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    public final void readIntentFlags() {
        deviceItemEnabled = DealAddSceneManager.getInstance().isActionShowable();
        controlSceneEnabled = IntentHelper.getBooleanExtra(getIntent(), "ControlScene", true);
        controlSceneAutoEnabled = IntentHelper.getBooleanExtra(getIntent(),
            "ControlSceneAuto", true);
        controlSceneManualEnabled = IntentHelper.getBooleanExtra(getIntent(),
            "ControlSceneManual", true);
    }

    /**
     * Runs from setupClickListeners and from every observer callback. An enabled call sets a fresh
     * listener, replacing any earlier one. A disabled call dims the item to 30% opacity and turns
     * off clickability.
     */
    public final void updateDeviceItem() {
        LogUtil.debug(TAG, "DeviceItemEnable : " + deviceItemEnabled);
        if (deviceItemEnabled) {
            binding.deviceItem.itemLayout.setAlpha(1f);
            binding.deviceItem.itemLayout.setClickable(true);
            binding.deviceItem.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.reportEvent("010002352", null, "itemClick");
                    Intent intent = new Intent(mContext, AddSceneDeviceActivity.class);
                    // Passes type 2 to AddSceneDeviceActivity, which reads it from the intent.
                    intent.putExtra("type", 2);
                    resultLauncher.launch(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            binding.deviceItem.itemLayout.setAlpha(0.3f);
            binding.deviceItem.itemLayout.setClickable(false);
        }
    }

    public void setupClickListeners() {
        updateDeviceItem();

        // The system entry has no flag and is always wired.
        binding.systemItem.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                HAUtil.reportEvent("010002353", null, "itemClick");
                Intent intent = new Intent(mContext, AddActionSystemActivity.class);
                resultLauncher.launch(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // When disabled, the scene entry gets no listener and is dimmed to 30% opacity like the
        // device entry.
        if (controlSceneEnabled) {
            binding.sceneItem.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    HAUtil.reportEvent("010002354", null, "itemClick");
                    Intent intent = new Intent(mContext, AddActionSceneActivity.class);
                    intent.putExtra("ControlSceneAuto",
                            controlSceneAutoEnabled);
                    intent.putExtra("ControlSceneManual",
                            controlSceneManualEnabled);
                    resultLauncher.launch(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            binding.sceneItem.itemLayout.setAlpha(0.3f);
            binding.sceneItem.itemLayout.setClickable(false);
        }

        // The capability entry is also always wired; its intent is built by
        // SystemCapabilityActivity.createIntent with "action", and its result goes through the
        // same launcher.
        binding.capabilityItem.itemLayout.setOnClickListener((v) -> {
            Intent intent = SystemCapabilityActivity.createIntent(this, "action");
            resultLauncher.launch(intent);
        });
    }

    /**
     * The OnAdpterClickListener callbacks do nothing here; this screen responds only to its own
     * item listeners.
     */
    @Override
    public void onDeviceInfoClick(DeviceCaPropertyInfo deviceInfo, int position) {
    }

    @Override
    public void onSceneItemClick(String sceneId, String type, int start, int finish) {
    }

    @Override
    public void onOptionClick(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Like the other lifecycle overrides, this wraps the superclass call in NBS monitoring hooks
     * without adding behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddActionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddActionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddActionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddActionActivity.class.getName());
        super.onStop();
    }
}
