/*
 * Backs the Bluetooth device exception page, whose main action is deleting the device after the
 * user confirms. Deletion is a chain of asynchronous callbacks. removeDevice checks the network
 * and nodeId, then asks for the command encoding type, and next either closes the device
 * connection or queries OTA status. Every path except a failed connection close ends in
 * handleRemoveDeviceAfterOtaStatus, which refuses while an upgrade is in progress and otherwise
 * removes the device and clears its cached state. The remaining overrides wrap lifecycle and input
 * callbacks with instrumentation hooks around the superclass calls.
 */
package com.hihonor.magichome.activity.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.databinding.ActivityBleDeviceExceptionBinding;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 蓝牙设备异常Activity
 */
@Route(path = "/device/ble_device_exception_page", name = "蓝牙设备异常页", extras = 1)
@NBSInstrumented
public class BleDeviceExceptionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = BleDeviceExceptionActivity.class.getSimpleName();

    /**
     * Filled from the launching intent in initView. nodeId keys every device call below, while
     * deviceId keys the widget and temperature cache cleanup.
     */
    public String nodeId;
    public String prodId;
    public String deviceType;
    public String deviceId;
    public ActivityBleDeviceExceptionBinding binding;

    @Override
    public int getResId() {
        return R.layout.activity_ble_device_exception;
    }

    @Override
    public void setContentView() {
        // Keeps the data-binding object, which initView needs for the app bar and delete image
        // listeners.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // A launch without nodeId leaves it null or empty, and removeDevice then stops before any
        // device call.
        Intent intent = getIntent();
        nodeId = IntentHelper.getStringSafe(intent, "nodeId");
        prodId = IntentHelper.getStringSafe(intent, "prodId");
        deviceType = IntentHelper.getStringSafe(intent, "deviceType");
        deviceId = IntentHelper.getStringSafe(intent, "deviceID");
        setFullWidth(R.id.ll_msg);
        findViewById(R.id.ll_msg).setOnClickListener(this);
        // The activity itself is the click listener for the message row, the app bar and the
        // delete image, and onClick dispatches on view id.
        binding.appBar.setAppBarListener(this);
        binding.deleteImage.setOnClickListener(this);
        CommonBottomMarginUtil.a(this, binding.deleteImage);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The message row matches neither id, so its clicks only pass through the instrumentation
        // enter and exit pair.
        int id = v.getId();
        if (id == R.id.titlebar_back) {
            finish();
        } else if (id == R.id.delete_image) {
            showDeleteConfirmDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void showDeleteConfirmDialog() {
        // Deletion starts only on confirm, and the method reference makes removeDevice read the
        // activity's fields at that moment.
        ConfirmListener confirmListener = this::removeDevice;
        DialogUtil.p0(mContext, confirmListener, mContext.getString(R.string.delete_device_hint),
                mContext.getString(R.string.cancel), mContext.getString(R.string.confirm));
    }

    /**
     * Entry to the delete chain; each asynchronous step hands its result to the next through a
     * callback wrapped in DeviceCallbackBackToUIThread.
     */
    public final void removeDevice() {
        LogUtil.F(TAG, "removeDevice");
        // The network check comes before nodeId validation, so with no network and no nodeId only
        // the network reason is reported.
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.p(mContext, R.string.msg_no_network_connection);
            LogUtil.u(TAG, "removeDevice no network");
            return;
        }

        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.P(TAG, "removeDevice nodeId == null");
            return;
        }
        // Only a masked form of nodeId reaches the log.
        LogUtil.F(TAG, "getDeviceCmdEncodeType --" + SecurityUtil.maskLeadingSixtyPercent(nodeId));
        DeviceProfileManager.getInstance(mContext).getDeviceCmdEncodeType(nodeId,
                new DeviceCallbackBackToUIThread<>(new DeviceCallback<Device.CmdEncodeType>() {
                    @Override
                    public void onSuccess(Device.CmdEncodeType cmdEncodeType) {
                        LogUtil.F(TAG, "getDeviceCmdEncodeType onSuccess --" + cmdEncodeType);
                        // BLE_RAW and PROFILE_TLV devices get their connection closed and skip the
                        // OTA query entirely; every other type goes through queryOtaStatus.
                        boolean isRawOrV7 = Device.CmdEncodeType.BLE_RAW == cmdEncodeType
                                || Device.CmdEncodeType.PROFILE_TLV == cmdEncodeType;
                        if (isRawOrV7) {
                            DeviceProfileManager.getInstance(mContext).closeDeviceConnection(nodeId,
                                    new DeviceCallbackBackToUIThread<>(new DeviceCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean status) {
                                            LogUtil.F(TAG, "removeDevice closeDeviceConnection, onSuccess status is :" + status);
                                            // null differs from all four states tested in the
                                            // guard, so removal proceeds with no OTA check.
                                            handleRemoveDeviceAfterOtaStatus(null);
                                        }

                                        @Override
                                        public void onFail(String errorCode, String errorInfo) {
                                            // A failed close ends the chain here: the device is
                                            // not removed and the page stays open.
                                            LogUtil.u(TAG, "removeDevice closeDeviceConnection, errorCode :" + errorCode);
                                        }
                                    }));
                        } else {
                            queryOtaStatus();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.u(TAG, "getDeviceCmdEncodeType onFail -- " + errorCode);
                        // When the encoding type cannot be read, the device is handled like a
                        // non-raw one and falls back to the OTA check.
                        queryOtaStatus();
                    }
                }));
    }

    /**
     * Reads the current OTA state so deletion can be blocked while checking, downloading or
     * upgrading.
     */
    public final void queryOtaStatus() {
        DeviceOtaApiManager.getInstance().getOtaStatus(nodeId,
                new DeviceCallbackBackToUIThread<>(new DeviceCallback<OTAStatus>() {
                    @Override
                    public void onSuccess(OTAStatus otaStatus) {
                        LogUtil.F(TAG, "removeDevice, getOtaStatus, onSuccess");
                        handleRemoveDeviceAfterOtaStatus(otaStatus);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.u(TAG, "removeDevice, getOtaStatus, onFail, errorInfo = " + errorCode);
                        // An unreadable OTA state is passed as null, which lets deletion go ahead
                        // rather than blocking it.
                        handleRemoveDeviceAfterOtaStatus(null);
                    }
                }));
    }

    /**
     * 处理设备如果不是正在升级,进行设备删除.
     *
     * @param otaStatus ota 状态.
     */
    public final void handleRemoveDeviceAfterOtaStatus(OTAStatus otaStatus) {
        // Only the four in-progress states take the else branch. For example, IS_UPGRADING is
        // refused, while null or any other state continues toward removal.
        if (otaStatus != OTAStatus.IS_CHECKING && otaStatus != OTAStatus.FINISH_CHECKING
                && otaStatus != OTAStatus.IS_UPGRADING && otaStatus != OTAStatus.DOWNLOAD_FINISHED) {
            LogUtil.F(TAG, "handleRemoveDeviceAfterGetOtaStatus devType=" + deviceType);

            // Only deviceType 082 has a removal path; for any other type the method logs and
            // returns with the page still open.
            if ("082".equals(deviceType)) {
                // Type and product id are written to preferences before removeBtDevice is called,
                // so they are stored even if removal fails.
                PrefManager.putString(mContext, PrefType.PREF_REMOVE_DEV_TYPE, deviceType);
                PrefManager.putString(mContext, PrefType.PREF_REMOVE_DEV_PROD_ID, prodId);
                BleDeviceManager.getInstance(mContext).removeBtDevice(nodeId, new BluetoothDeviceManager.OnDeleteCallback() {
                    @Override
                    public void onSuccess() {
                        // Cleanup uses deviceId for the widget and the temperature cache, but
                        // nodeId for the shortcut.
                        WidgetUtil.removeWidget(deviceId);
                        // 成功则清除缓存
                        TemperatureConstants.removeDevice(deviceId);
                        ShortcutUtil.disableShortcut(mContext, nodeId);
                        // The page closes only on success, so after a failure the user stays here
                        // and can try again.
                        finish();
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.o(R.string.delete_failure);
                    }
                });
            }
        } else {
            LogUtil.F(TAG, "handleRemoveDeviceAfterGetOtaStatus, device is updating");
            ToastUtil.p(mContext, R.string.device_is_updating_tips);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with instrumentation begin and end
        // hooks; onStop only has one hook, before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        // The key is recorded before default handling, and the superclass result is returned
        // unchanged.
        boolean isDown = super.onKeyDown(keyCode, event);
        return isDown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch event is recorded before normal dispatch, whose result is returned as is.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        boolean isDispatch = super.dispatchTouchEvent(ev);
        return isDispatch;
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
}
