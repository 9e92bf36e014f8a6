/*
 * Builds the lab page. initView shows each lab switch only when LabDevManager's flag for it is
 * set, shows the divider only when both switches are shown, shows a placeholder when neither is,
 * and wires each switch to its management page. initData then asks LabDevManager for the saved
 * discovery state of both switches and applies it on the UI thread. A toggle by the user is saved
 * through LabDevManager and reverted if the save fails. The pressed check keeps states set from
 * code, such as refreshes and reverts, from being saved again.
 */
package com.hihonor.magichome.activity.mine.lab;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityLabMainBinding;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

/**
 * 实验室首页：网络设备和音频设备两项实验功能的发现开关，以及进入各自的管理页
 */
@Route(path = "/my/lab_main", name = "实验室", extras = 1)
public class LabMainActivity extends BaseActivity {
    private static final String TAG = "LabMainActivity";

    /**
     * These codes go to LabDevManager unchanged as the lab type and also appear in the log lines.
     */
    private static final int LAB_TYPE_NET = 1;

    private static final int LAB_TYPE_AUDIO = 2;

    public ActivityLabMainBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_lab_main;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        binding.appBar.setTitle(getString(R.string.mine_lab_main_title));
        LabDevManager labDevManager = LabDevManager.getInstance();
        boolean hasNet = labDevManager.netDevSwitch;
        boolean hasAudio = labDevManager.earDevSwitch;
        binding.labMainSwitchNetworkDevice.setVisibility(hasNet ? View.VISIBLE : View.GONE);
        binding.labMainSwitchAudioDevice.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        // The divider only separates the two rows, so it is hidden unless both show. For example,
        // network on and audio off hides it.
        binding.labMainSwitchLine.setVisibility(hasNet && hasAudio ? View.VISIBLE : View.GONE);
        binding.labMainContentLayout.setVisibility(hasNet || hasAudio ? View.VISIBLE : View.GONE);
        binding.labMainContentNone.setVisibility(hasNet || hasAudio ? View.GONE : View.VISIBLE);
        initLabItem(binding.labMainSwitchNetworkDevice, LAB_TYPE_NET, LabNetworkDeviceActivity.class);
        initLabItem(binding.labMainSwitchAudioDevice, LAB_TYPE_AUDIO, LabAudioDeviceActivity.class);
    }

    @Override
    public void initData() {
        refreshSwitch(binding.labMainSwitchNetworkDevice, LAB_TYPE_NET);
        refreshSwitch(binding.labMainSwitchAudioDevice, LAB_TYPE_AUDIO);
    }

    private void initLabItem(HiPreferenceSwitchView item, int labType, Class<?> page) {
        // Tapping the row body opens the management page. The switch itself is handled by the
        // separate listener below.
        item.setClickOnListener(v -> startActivity(new Intent(this, page)));
        item.setOnSwitchCheckedListener((buttonView, isChecked) -> {
            // Only a change made while the user presses the switch is saved. Checked states set
            // from code, such as the refresh or the revert below, stop here.
            if (!buttonView.isPressed()) {
                return;
            }
            // The switch state is sent as 1 for on and 0 for off.
            LabDevManager.getInstance().saveDevDiscoverSwitch(labType, isChecked ? 1 : 0,
                    new DeviceCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            LogUtil.info(TAG, "save switch " + labType + ": " + result);
                        }

                        @Override
                        public void onFail(String errorCode, String errorInfo) {
                            LogUtil.warn(TAG, "save switch " + labType + " failed: " + errorCode);
                            // The save failed, so the switch is put back to its state before the
                            // press. The change is posted to the UI thread because the view is
                            // touched from the callback.
                            runOnUiThread(() -> item.setSwitchChecked(!isChecked));
                        }
                    });
        });
    }

    private void refreshSwitch(HiPreferenceSwitchView item, int labType) {
        LabDevManager.getInstance().getDevDiscoverSwitch(labType, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isOpen) {
                // Only Boolean.TRUE checks the switch, so a null or false result leaves it off.
                runOnUiThread(() -> item.setSwitchChecked(Boolean.TRUE.equals(isOpen)));
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // On failure the switch's state is not changed.
                LogUtil.warn(TAG, "get switch " + labType + " failed: " + errorCode);
            }
        });
    }
}
