package com.dorbebex.kidswatch.app.business.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchFirmwareActivity;
import com.dorbebex.kidswatch.app.business.setting.ota.WatchOtaManager;
import com.dorbebex.kidswatch.app.business.setting.ota.bean.WatchDeviceVersion;
import com.dorbebex.kidswatch.app.business.setting.ota.event.WatchOtaEvent;
import com.dorbebex.kidswatch.app.business.setting.viewmodel.WatchSettingsViewModel;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every lifecycle, touch, key and click override below wraps its super call or body in
 * instrumentation begin/end hooks. onClick must call the exit hook on each return path, including
 * its early return for fast double clicks.
 */
@NBSInstrumented
public class WatchSettingsActivity extends TitleBarBaseActivity implements View.OnClickListener {

    public static final String TAG = "WatchSettingsActivity";

    private CommonSettingView mTimeDisplayFormatView;

    private CommonSettingView mSoundModelView;

    private CommonSwitchView mWatchNetworkView;

    private CommonSettingView mWatchWlanSetView;

    private CommonSwitchView mVolteVoiceCallView;

    private CommonSettingView mDeviceNameView;

    private CommonSettingView mSosEmergencyCallView;

    private CommonSettingView mReservePowerView;

    private CommonSettingView mPowerManagerView;

    private CommonSettingView mDeviceInformationView;

    private CommonSettingView mVersionInformationView;

    private CommonSettingView mLegalInformationView;

    private CommonSettingView mFirmwareUpdateView;

    private View mUnbindView;

    private CommonSelectDialog mTimeFormatDialog;

    private WatchSettingsViewModel mSettingsViewModel;

    /**
     * Null until the first OTA version event arrives. Once set, it is passed to the firmware
     * screen under the "NewDeviceVersion" extra.
     */
    private WatchDeviceVersion mOtaDeviceVersion;

    /**
     * HOUR_12 and HOUR_24 fill the format argument of the time strings. updateData and the dialog
     * build the same strings, so the dialog's current text can match one of its items.
     */
    private static final int HOUR_12 = 12;

    private static final int HOUR_24 = 24;

    /**
     * Starts as "app" and is then overwritten by the intent's "from" extra in initData.
     */
    private String source = "app"; // 来源

    /**
     * Saved in the rename confirm callback so the name-change observer can close it only after the
     * rename succeeds. It is also dismissed in onDestroy.
     */
    private DialogInterface mEditNameDialog;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_settings;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        super.initData();
        mDeviceNameView.setDesc(WatchDeviceManager.getInstance().getCurDevName());
        boolean isAdmin = WatchDeviceManager.getInstance().isOwner();
        mDeviceNameView.showArrow(isAdmin);
        Intent curIntent = getIntent();
        if (curIntent != null) {
            // Whatever the extra yields replaces the "app" default. Only a non-empty result is
            // copied into the helper's static source, so an empty one leaves the helper's value as
            // it was.
            source = IntentHelper.getStringSafe(curIntent, "from");
        }
        if (!TextUtils.isEmpty(source)) {
            WatchSettingsHelper.source = source;
        }
        // Until this fetch calls back, the rows show whatever the helper already held when
        // onResume called updateData. The callback redraws all rows from the fetched values.
        WatchSettingsHelper.getInstance().getSettings(() -> updateData());
        // The version result comes back through mVersionMutableLiveData, observed in
        // initLiveDataListeners. Within this class, mOtaDeviceVersion is set only in
        // onWatchOtaDeviceVersionEvent.
        mSettingsViewModel.getFirmwareVersion();
        mSettingsViewModel.getOtaUpdateInfo();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Paired with the unregister in onDestroy. The @Subscribe methods below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        mTimeDisplayFormatView = findViewById(R.id.time_display_format_view);
        mSoundModelView = findViewById(R.id.watch_sound_model_view);
        mWatchNetworkView = findViewById(R.id.watch_network_view);
        mWatchWlanSetView = findViewById(R.id.watch_wlan_set_view);
        mVolteVoiceCallView = findViewById(R.id.volte_voice_call_view);
        mDeviceNameView = findViewById(R.id.device_name_view);
        mSosEmergencyCallView = findViewById(R.id.sos_emergency_call_view);
        mReservePowerView = findViewById(R.id.reserved_power_view);
        mPowerManagerView = findViewById(R.id.power_manager_view);
        mDeviceInformationView = findViewById(R.id.device_information_view);
        mVersionInformationView = findViewById(R.id.version_information_view);
        mLegalInformationView = findViewById(R.id.legal_information_view);
        mFirmwareUpdateView = findViewById(R.id.firmware_update_view);
        mUnbindView = findViewById(R.id.tv_delete_device);

        // Whatever result code comes back, the switch is reset to the value the helper reports.
        // The UI therefore follows the helper's stored state rather than the tap.
        mWatchNetworkView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            Console.log.i(TAG, isChecked ? "开启4G网络" : "关闭4G网络");
            WatchSettingsHelper.getInstance().updateSettings(
                    "watch://settings/network_4g/enabled", isChecked ? "1" : "0", code -> {
                        mWatchNetworkView.setIsChecked(WatchSettingsHelper.getInstance().getWatchNetWork4GEnabled());
                    });
        });

        // Same pattern as the network switch: send "1" or "0", then reset the switch from the
        // helper's stored value.
        mVolteVoiceCallView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            // 在setChecked接口也会触发回调，这里忽略不是用户操作引起的回调
            if (!buttonView.isPressed()) {
                return;
            }
            Console.log.i(TAG, isChecked ? "开启VoLTE语音通话" : "关闭VoLTE语音通话");
            WatchSettingsHelper.getInstance().updateSettings(
                    "watch://settings/volte_call/enabled", isChecked ? "1" : "0", code -> {
                        mVolteVoiceCallView.setIsChecked(WatchSettingsHelper.getInstance().getWatchVolteCallEnabled());
                    });
        });

        // All of these rows share the single onClick dispatcher, which branches on view id.
        mTimeDisplayFormatView.setOnClickListener(this);
        mSoundModelView.setOnClickListener(this);
        mDeviceNameView.setOnClickListener(this);
        mSosEmergencyCallView.setOnClickListener(this);
        mReservePowerView.setOnClickListener(this);
        mPowerManagerView.setOnClickListener(this);
        mWatchWlanSetView.setOnClickListener(this);
        mLegalInformationView.setOnClickListener(this);
        mDeviceInformationView.setOnClickListener(this);
        mFirmwareUpdateView.setOnClickListener(this);
        mUnbindView.setOnClickListener(this);

        // Must be created before initLiveDataListeners dereferences it and before initData calls
        // its fetch methods.
        mSettingsViewModel = new ViewModelProvider(this).get(WatchSettingsViewModel.class);
        initLiveDataListeners();
        CommonBottomMarginUtil.setBottomMargin(this, mUnbindView);
    }

    /**
     * Observers are tied to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private void initLiveDataListeners() {
        mSettingsViewModel.mModifyNameLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String devName) {
                // Runs on a successful rename: it updates the manager's cached name and the row
                // text, shows a toast, and then closes the edit dialog saved in
                // showDisplayNameEdit.
                WatchDeviceManager.getInstance().setCurDevName(devName);
                mDeviceNameView.setDesc(devName);
                SystemUtils.showToast(WatchSettingsActivity.this, R.string.kidswatch_edit_success);
                if (mEditNameDialog != null) {
                    mEditNameDialog.dismiss();
                }
            }
        });

        mSettingsViewModel.mVersionMutableLiveData.observe(this, new Observer<DeviceVersion>() {
            @Override
            public void onChanged(DeviceVersion deviceVersion) {
                // A null version is ignored, so the row keeps its previous text.
                if (deviceVersion != null) {
                    mVersionInformationView.setDesc(deviceVersion.getSoftwareVersion());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A second tap that arrives too soon is dropped, but the instrumentation exit hook still
        // has to run before returning.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.device_name_view) {
            // For non-owners this tap does nothing, which matches the arrow hidden in initData.
            if (WatchDeviceManager.getInstance().isOwner()) {
                showDisplayNameEdit();
            }
        } else if (view.getId() == R.id.time_display_format_view) {
            showTimeFormatDialog();
        } else if (view.getId() == R.id.watch_sound_model_view) {
            Intent intent = new Intent(this, WatchSoundModelSettingsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.sos_emergency_call_view) {
            WatchStatisticUtils.report("030000325", "usual_sos", "2");
            Intent intent = new Intent(this, WatchEmergencyContactsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.reserved_power_view) {
            WatchStatisticUtils.report("030000326", "usual_reserved_power", "2");
            Intent intent = new Intent(this, WatchReservedPowerActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.power_manager_view) {
            WatchStatisticUtils.report("030000327", "usual_switch_manager", "2");
            Intent intent = new Intent(this, WatchPowerManagerActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.watch_wlan_set_view) {
            WatchStatisticUtils.report("030000328", "usual_wifi_setting", "2");
            Intent intent = new Intent(this, WatchWatchWlanSettingsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.device_information_view) {
            Intent intent = new Intent(this, WatchDeviceInformationActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.legal_information_view) {
            Intent intent = new Intent(this, WatchLegalInfoSettingsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (view.getId() == R.id.tv_delete_device) {
            // The owner flag is passed along, so the unbind behaviour can differ between owner and
            // non-owner.
            BindManager.getInstance().unBindDevice(this, WatchDeviceManager.getInstance().isOwner(), null);
        } else if (view.getId() == R.id.firmware_update_view) {
            WatchStatisticUtils.report("030000329", "usual_bind_upgrade", "1");
            Intent intent = new Intent(this, WatchFirmwareActivity.class);
            // Clears the new badge before leaving. It reappears only if another version event
            // brings a non-empty version.
            mFirmwareUpdateView.setNewTag(false);
            if (mOtaDeviceVersion != null) {
                // The extra is added only after a version event has arrived; otherwise the
                // firmware screen starts without it.
                intent.putExtra("NewDeviceVersion", mOtaDeviceVersion);
            }
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showTimeFormatDialog() {
        // Closes any dialog still showing before a new one is built, so at most one is ever
        // visible.
        if (mTimeFormatDialog != null && mTimeFormatDialog.isShowing()) {
            mTimeFormatDialog.dismiss();
        }
        // Position 0 is the 24-hour item and maps to "1"; position 1 is the 12-hour item and maps
        // to "0". This mirrors updateData, where a stored 1 displays the 24-hour text. The row's
        // current text is passed in so the matching item can be preselected.
        mTimeFormatDialog = new CommonSelectDialog(WatchSettingsActivity.this,
                getString(R.string.kidswatch_time_24_hour, HOUR_24),
                getString(R.string.kidswatch_time_12_hour, HOUR_12),
                mTimeDisplayFormatView.getDesc(), new CommonSelectDialog.OnSelectListener() {
                    @Override
                    public void onItemSelect(int position, String text) {
                        // The row text changes immediately, and the null callback means nothing is
                        // reverted if the update fails.
                        mTimeDisplayFormatView.setDesc(text);
                        WatchSettingsHelper.getInstance().updateSettings(
                                "watch://settings/time_display/format_mode", position == 0 ? "1" : "0", null);
                    }
                });
        mTimeFormatDialog.show();
    }

    /**
     * Maps sound model 1 to vibration and 2 to vibration plus ringtone; any other value keeps the
     * ringtone text. For example, a stored 2 shows the vibration-ringtone string.
     */
    private void updateData() {
        String desc = getString(R.string.kidswatch_close_sound_model_ringtone);
        switch (WatchSettingsHelper.getInstance().getWatchSoundModel()) {
            case 1:
                desc = getString(R.string.kidswatch_close_sound_model_vibration);
                break;
            case 2:
                desc = getString(R.string.kidswatch_close_sound_model_vibration_ringtone);
                break;
            default:
                break;
        }
        mSoundModelView.setDesc(desc);
        mWatchNetworkView.setIsChecked(WatchSettingsHelper.getInstance().getWatchNetWork4GEnabled());
        mVolteVoiceCallView.setIsChecked(WatchSettingsHelper.getInstance().getWatchVolteCallEnabled());
        mTimeDisplayFormatView.setDesc(WatchSettingsHelper.getInstance().getWatchTimeDisplayModel() == 1
                ? getString(R.string.kidswatch_time_24_hour, HOUR_24)
                : getString(R.string.kidswatch_time_12_hour, HOUR_12));
        // Shows an empty description when a valid SOS contact exists; otherwise it shows the
        // not-set text.
        mSosEmergencyCallView.setDesc(WatchSettingsHelper.getInstance().hasValidSosContact() ?
                "" : getString(R.string.kidswatch_not_set));

        boolean enable = WatchSettingsHelper.getInstance().getReservedPowerEnable();
        String powerValue = WatchSettingsHelper.getInstance().getReservedPowerValue();
        // When enabled, a stored "35" becomes "35%" and an empty value becomes "20%". When
        // disabled, the row shows the not-in-use text whatever value is stored.
        if (enable) {
            if (TextUtils.isEmpty(powerValue)) {
                powerValue = "20";
            }
            powerValue += "%";
        } else {
            powerValue = getString(R.string.kidswatch_not_in_use);
        }
        mReservePowerView.setDesc(powerValue);
    }

    /**
     * Opens the name editor prefilled with the current row text. On cancel, it only logs.
     */
    private void showDisplayNameEdit() {
        DialogUtil.showDeviceNameEditDialog(
                WatchSettingsActivity.this,
                getString(R.string.kidswatch_device_name),
                R.string.kidswatch_common_ui_confirm,
                R.string.kidswatch_common_ui_cancel,
                getString(R.string.home_select_home_enter_device_name),
                mDeviceNameView.getDesc(),
                0, 63, (dialog, inputText) -> {
                    // Repeated confirm taps are dropped, so only one rename request is sent.
                    if (SystemUtils.isFastDoubleClick()) {
                        return;
                    }
                    // With no network, the dialog stays open and no request is made.
                    if (!SysUtil.isNetworkConnected(WatchSettingsActivity.this)) {
                        ToastUtil.showToast(WatchSettingsActivity.this,
                                R.string.msg_no_network_connection);
                        return;
                    }
                    // The dialog is stored rather than closed here, so it stays open until the
                    // mModifyNameLiveData observer confirms success.
                    mEditNameDialog = dialog;
                    mSettingsViewModel.editNameInternal(inputText);
                }, () -> LogUtil.logInfo(TAG, "edit devName cancel input."), null);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Refreshes rows from the helper's cache, so changes made on sub-screens show up on
        // return.
        updateData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery and closes any pending rename dialog, then resets the OTA updater
        // proxy that onOtaStatusEvent also resets.
        EventBus.getDefault().unregister(this);
        if (mEditNameDialog != null) {
            mEditNameDialog.dismiss();
        }
        WatchOtaManager.getInstance().resetOtaUpdaterProxy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchOtaDeviceVersionEvent(WatchOtaEvent.WatchOtaDeviceVersionEvent event) {
        Console.log.i(TAG, "onWatchOtaDeviceVersionEvent getVersion = " +
                event.deviceVersion.getSoftwareVersion() + ", getDescription " + event.deviceVersion.getHardwareVersion());

        mOtaDeviceVersion = new WatchDeviceVersion();
        mOtaDeviceVersion.setDescription(event.deviceVersion.getHardwareVersion());
        mOtaDeviceVersion.setVersion(event.deviceVersion.getSoftwareVersion());
        boolean isFirmWareUpdateVisible = !TextUtils.isEmpty(mOtaDeviceVersion.getVersion());
        mFirmwareUpdateView.setNewTag(isFirmWareUpdateVisible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaStatusEvent(WatchOtaEvent.OtaStatusEvent event) {
        // Only UPGRADE_SUCCESS is handled. The proxy is reset before the firmware version and OTA
        // info are fetched again, so the version row and badge update after the upgrade.
        if (event.otaStatus == WatchOtaEvent.OtaStatus.UPGRADE_SUCCESS) {
            WatchOtaManager.getInstance().resetOtaUpdaterProxy();
            mSettingsViewModel.getFirmwareVersion();
            mSettingsViewModel.getOtaUpdateInfo();
        }
    }

}
