/*
 * Drives the firmware update screen. It collects the OTA-capable devices (every supported device,
 * or only the one passed as the "nodeId" extra), checks them one at a time, and moves each device
 * that reports a version into a list from which updates run. A pass starts in resetAndStartCheck,
 * which fills updateInfoMap, checkUpdateList and checkableNodeIds in step and then calls
 * startCheckAt(0). Version results are handled in handleCheckResult off the main thread, and a
 * MESSAGE_START_CHECK_NEXT_DEVICE message carrying the position moves the chain to the next index
 * on the main looper. checkUpdateList shrinks as devices reach CHECK_FINISHED, so whether it is
 * empty decides the button label and the layout. Leaving during a download goes through a
 * background lookup and, for BLE_RAW or PROFILE_TLV devices, a stop-update dialog before the page
 * finishes.
 */
package com.hihonor.magichome.appupdate;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.DoubleClickUtil;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.adapter.CheckOtaMcuAdapter;
import com.hihonor.magichome.adapter.UpdateOtaMcuAdapter;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuUpdateBinding;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOta;
import com.hihonor.magichome.deviceota.IDeviceOtaCheckStatus;
import com.hihonor.magichome.deviceota.IDeviceOtaUpdateStatus;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 检查固件更新入口页面
 *
 */
@Route(path = "/ota/check", name = "固件更新", extras = 1)
public class OtaMcuCheckUpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OtaMcuCheckUpdateTag";

    /**
     * Message codes for messageHandler. Pool threads post these so that view changes and steps
     * through the check chain run on the main looper.
     */
    private static final int MESSAGE_FINISH = 1;
    private static final int MESSAGE_CONFIRM_STOP_UPDATE = 2;
    private static final int MESSAGE_DOWNLOAD_STARTED = 3;
    private static final int MESSAGE_UPGRADE_SUCCESS = 4;
    private static final int MESSAGE_DOWNLOAD_CANCEL = 5;
    private static final int MESSAGE_RESET_CHECK_BUTTON = 6;
    private static final int MESSAGE_REFRESH_CHECK_LIST = 7;
    private static final int MESSAGE_START_CHECK_NEXT_DEVICE = 8;
    /**
     * Bundle key under which sendUpdatableDeviceList passes the node ids whose running updates the
     * user is asked to stop.
     */
    private static final String KEY_DEVICE_LIST = "KEY_DEVICE_LIST";

    /**
     * Adapter for the pending-check list. Its status listener sends taps on items to
     * onCheckStatusChanged.
     */
    private CheckOtaMcuAdapter checkAdapter;
    // 点击检查更新时刷新列表,检查完成一个更新一个
    private final List<DeviceOtaMcuUpdateInfo> checkUpdateList = new ArrayList<>();

    // 要更新的设备列表，展示在页面上
    private final List<DeviceOtaMcuUpdateInfo> updatableList = new ArrayList<>();
    /**
     * Assigned in setContentView. initView, initData and every view change below dereference it,
     * so they depend on it having been set.
     */
    private ActivityMyOtaMcuUpdateBinding binding;
    /**
     * Holds whichever confirmation dialog was shown last. MESSAGE_FINISH dismisses it before
     * finishing.
     */
    private CustomDialog dialog;
    /**
     * Set in initData. Every version check, stop call and auto-switch query goes through it.
     */
    private IDeviceOta deviceOta;
    /**
     * Created in initView. Its isDownloading() result gates the check button, the auto-update
     * entry and the exit path.
     */
    private UpdateOtaMcuAdapter updateAdapter;
    /**
     * The order of this list is the check order. The positions carried in
     * MESSAGE_START_CHECK_NEXT_DEVICE index into it.
     */
    private final List<String> checkableNodeIds  = new ArrayList<>(); // 全部将要检查的节点id
    /**
     * Used only by postContentRefresh, to run refreshContent on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread even when a message is sent
     * from a ThreadPoolManager task.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_FINISH:
                    // Cleared before finishing so the guard in goBack is not left set.
                    exitPending = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                    break;
                case MESSAGE_CONFIRM_STOP_UPDATE:
                    // Cleared so that, if the user chooses to continue updating, a later back
                    // press can start the exit flow again.
                    exitPending = false;
                    Bundle bundle = msg.getData();
                    if (bundle == null) {
                        finish();
                        break;
                    }
                    ArrayList<String> deviceList = bundle.getStringArrayList(KEY_DEVICE_LIST);
                    // An empty list means no downloading device needs confirmation, so the page
                    // closes right away.
                    if (deviceList != null && !deviceList.isEmpty()) {
                        showStopUpdateDialog(deviceList);
                    } else {
                        finish();
                    }
                    break;
                case MESSAGE_DOWNLOAD_STARTED:
                    // Passing true disables the button while a download runs; see
                    // setCheckButtonEnabled.
                    setCheckButtonEnabled(true);
                    break;
                case MESSAGE_UPGRADE_SUCCESS:
                case MESSAGE_DOWNLOAD_CANCEL:
                    // Passing false re-enables the button unless the adapter still reports a
                    // download.
                    setCheckButtonEnabled(false);
                    break;
                case MESSAGE_RESET_CHECK_BUTTON:
                    binding.updateCheckBtn.setText(R.string.check_update_text);
                    break;
                case MESSAGE_REFRESH_CHECK_LIST:
                    // Drops CHECK_FINISHED entries from the pending list, then lays out the page
                    // from what is still pending and what is updatable.
                    updateCheckUpdateList();
                    setContentVisibility(updatableList);
                    break;
                case MESSAGE_START_CHECK_NEXT_DEVICE:
                    // arg1 is the index just handled, so the next one is arg1 + 1. For example,
                    // with three ids, arg1 = 0 starts index 1, and arg1 = 2 gives 3, which ends
                    // the pass.
                    int msgPositon = msg.arg1;
                    msgPositon++;
                    if (msgPositon >= checkableNodeIds.size()) {
                        LogUtil.info(TAG, "check finished");
                        updateCheckUpdateList();
                        setContentVisibility(updatableList);
                    } else {
                        startCheckAt(msgPositon);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True while a back press is waiting for the stop-update lookup or dialog. The FINISH and
     * CONFIRM messages clear it.
     */
    private boolean exitPending = false;

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public int getResId() {
        return R.layout.activity_my_ota_mcu_update;
    }
    /**
     * Read from the "nodeId" intent extra. Empty means every supported device is checked;
     * otherwise only this node is.
     */
    private String nodeId;
    /**
     * Used by sendUpdatableDeviceList to read each downloading device's command encoding.
     */
    private DeviceProfileManager deviceProfileManager;
    /**
     * Keyed by node id and read from pool threads. It is also the lock object in
     * handleCheckResult.
     */
    private final ConcurrentHashMap<String, DeviceOtaMcuUpdateInfo> updateInfoMap = new ConcurrentHashMap<>();

    @Override
    public void initData() {
        deviceOta = DeviceOtaApiManager.getInstance();
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        deviceProfileManager = DeviceProfileManager.getInstance(this);
        if (TextUtils.isEmpty(nodeId)) { // 未指定设备时，检查全部设备
            binding.preferenceOtaAutoUpdate.setVisibility(View.VISIBLE);
            resetAndStartCheck();
        } else {
            // For a single device, the auto-update entry is shown only when a non-empty switch
            // value comes back. The check pass starts inside this callback, so when the query
            // fails no check runs.
            deviceOta.getDeviceAutoOtaSwitch(nodeId, new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                @Override
                public void onSuccess(String deviceAutoOtaSwitch) {
                    LogUtil.info(TAG, "getDeviceAutoOtaSwitch success deviceAutoOtaSwitch:" + deviceAutoOtaSwitch);
                    if (StringUtil.isNullOrEmpty(deviceAutoOtaSwitch)) {
                        binding.preferenceOtaAutoUpdate.setVisibility(View.GONE);
                    } else {
                        binding.preferenceOtaAutoUpdate.setVisibility(View.VISIBLE);
                    }
                    resetAndStartCheck();
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                }
            }));
        }
        // updateAdapter is assigned only in initView, so this line relies on initView having run
        // before initData.
        updateAdapter.setOnUpDateListener(this::onUpdateListChanged);
    }

    @Override
    public void initView() {
        binding.appBar.setAppBarListener(this);
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(this);
        }
        binding.updateTips.setText(String.format(getString(R.string.update_tips_firmware),
                getString(R.string.check_update_app_update)));
        binding.updateCheckBtn.setOnClickListener(this);
        binding.rlMsgEmpty.setVisibility(View.GONE);
        binding.preferenceOtaAutoUpdate.setOnClickListener(this);
        binding.waitCheck.setOnClickListener(this);
        binding.subWaitCheck.setOnClickListener(this);
        // The anchor is enabled so that the wait-check taps in onClick can raise the sheet to
        // ANCHORED.
        binding.hwBottomSheet.setEnableAnchor(true);
        binding.ivBack.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        binding.updateOtaUpdateList.setLayoutManager(linearLayoutManager);
        // 检查列表
        binding.checkList.setLayoutManager(new LinearLayoutManager(this));
        updateAdapter = new UpdateOtaMcuAdapter(this, R.layout.activity_my_ota_mcu_update_item, BR.item, this);
        binding.updateOtaUpdateList.setAdapter(updateAdapter);
        checkAdapter = new CheckOtaMcuAdapter(this, R.layout.ota_check_item, BR.item, this);
        // Taps on check-list items arrive in onCheckStatusChanged, which toggles or stops that
        // device's check.
        checkAdapter.setStatusListener(this::onCheckStatusChanged);
        binding.checkList.setAdapter(checkAdapter);

        // 需要在适配器中注册一个下载状态变化监听器
        updateAdapter.setDownloadStatusListener(new UpdateOtaMcuAdapter.DownloadStatusChangedListener() {
            @Override
            public void onDownloadStarted() {
                // These callbacks only post messages, so they may come from any thread; the button
                // state itself changes in handleMessage.
                sendMessage(MESSAGE_DOWNLOAD_STARTED);
            }

            @Override
            public void onUpgradeSuccess() {
                sendMessage(MESSAGE_UPGRADE_SUCCESS);
            }

            @Override
            public void onDownloadAborted() {
                sendMessage(MESSAGE_DOWNLOAD_CANCEL);
            }
        });
        // 使用工具类处理CommonBottomLayout底部区域适配
        CommonBottomMarginUtil.adjustBottomMargin(this, binding.updateCheckFrame);
    }

    private void postContentRefresh() {
        // Posting keeps refreshContent on the main thread. handleCheckResult calls this from a
        // pool thread.
        mainHandler.post(this::refreshContent);
    }

    private void sendMessage(int messageType) {
        Message message = messageHandler.obtainMessage(messageType);
        messageHandler.sendMessage(message);
    }

    private void setLoadingVisible(boolean isVisible) {
        LogUtil.info(TAG, "showOrDismissProgressDialog :" + isVisible);
        // true hides loadingLayout because results are ready. false shows it, which
        // resetAndStartCheck does at the start of a pass. columnRelativeLayout is made visible in
        // both branches.
        if (isVisible) {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.columnRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.columnRelativeLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void goBack() {
        // While an update downloads, the exit is deferred: the device lookup runs on a pool thread
        // and its result returns as MESSAGE_CONFIRM_STOP_UPDATE.
        if (updateAdapter != null && updateAdapter.isDownloading()) {
            // Stops repeated back presses from queuing several lookups and dialogs before the
            // first answer arrives.
            if (exitPending) {
                return;
            }
            exitPending = true;
            ThreadPoolManager.getInstance().execute(this::sendUpdatableDeviceList);
        } else {
            finish();
        }
    }

    private void resetAndStartCheck() {
        // All four collections are cleared together because startCheckAt and updateCheckUpdateList
        // expect the map, the pending list and the id list to hold the same devices.
        updateInfoMap.clear();
        updatableList.clear();
        checkUpdateList.clear();
        checkableNodeIds.clear();
        setLoadingVisible(false);
        // 开始检查时，点击按钮显示为“停止检查”，检查完毕后显示为“检查更新”
        binding.updateCheckBtn.setText(R.string.stop_checking);
        // The callback reads checkableNodeIds rather than its argument; both are the same list,
        // since collectCheckableNodeIds passes the field.
        collectCheckableNodeIds(new DeviceCallbackBackToUIThread<List<String>>(new DeviceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                LogUtil.info(TAG, "CheckableNodeIds allCheckableNodeIds.size:" + checkableNodeIds.size());
                // With no checkable device, refreshContent hides the loading layout and, with both
                // lists empty, shows the empty placeholder.
                if (checkableNodeIds.isEmpty()) {
                    postContentRefresh();
                } else {
                    checkAdapter.setItems(checkUpdateList);
                    // 开始检查
                    startCheckAt(0);
                }
            }

            // Nothing happens on failure. The button keeps the stop-checking label and no pass
            // begins.
            @Override
            public void onFail(String errorCode, String errorInfo) {
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        // Data binding inflates the layout from getResId and sets binding, which every later view
        // access uses.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    private void collectCheckableNodeIds(final DeviceCallback<List<String>> callback) {
        LogUtil.info(TAG, "getCheckableNodeIds mNodeId is single device check:" + TextUtils.isEmpty(nodeId));
        // An empty nodeId means every device the OTA manager reports as supported. Otherwise only
        // the given node is checked, and only if it supports OTA.
        if (TextUtils.isEmpty(nodeId)) {
            deviceOta.getSupportOtaDevices(new DeviceCallback<List<Device>>() {
                @Override
                public void onSuccess(List<Device> result) {
                    LogUtil.info(TAG, "getCheckableNodeIds getAllSupportOtaDevices size:" + result.size());
                    if (ListUtil.isEmpty(result)) {
                        // The callback always receives the shared checkableNodeIds field, filled
                        // by addCheckableDevice, never the raw device list.
                        callback.onSuccess(checkableNodeIds);
                        return;
                    }
                    for (Device device : result) {
                        addCheckableDevice(device);
                    }
                    callback.onSuccess(checkableNodeIds);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.info(TAG, "getCheckableNodeIds getAllSupportOtaDevices errorCode:" + errorCode
                        + " ,errorInfo:" + errorInfo);
                }
            }, true);
        } else {
            deviceOta.isSupportOta(nodeId, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSupportOta) {
                    LogUtil.info(TAG, "getCheckableNodeIds single device isSupportOta:" + isSupportOta + " ,nodeId:"
                        + SecurityUtil.maskEdges(nodeId));
                    // An unsupported node gets the callback with an empty list, which leads to the
                    // empty-state page.
                    if (!isSupportOta) {
                        callback.onSuccess(checkableNodeIds);
                        return;
                    }
                    Device device = null;
                    // A lookup failure is only logged. The callback still runs, with an empty list
                    // because nothing was added.
                    try {
                        device = DeviceProfileManager.getInstance(OtaMcuCheckUpdateActivity.this).getDeviceById(nodeId);
                        addCheckableDevice(device);
                    } catch (DeviceException e) {
                        LogUtil.error(TAG, "getCheckableNodeIds getDeviceById error:" + e.getMessage());
                    }
                    callback.onSuccess(checkableNodeIds);
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.info(TAG, "getCheckableNodeIds isSupportOta errorCode:" + errorCode
                        + " ,errorInfo:" + errorInfo);
                }
            });
        }
    }

    private void startCheckAt(int position) {
        // 开始检查更新
        String id = checkableNodeIds.get(position);
        LogUtil.info(TAG, "getCheckList: nodeId:" + SecurityUtil.maskEdges(id) + " ,position:" + position);

        DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo = updateInfoMap.get(id);
        // Each early exit below still posts the next-check message, so one skipped device never
        // stalls the chain.
        if (deviceOtaUpdateInfo == null) {
            LogUtil.warn(TAG, "getCheckList updateInfo is null :" + SecurityUtil.maskEdges(id));
            sendNextCheckMessage(position);
            return;
        }
        // A device already CHECKING is not started again; the chain just moves on.
        if (deviceOtaUpdateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
            LogUtil.info(TAG, "getCheckList is checking return");
            sendNextCheckMessage(position);
            return;
        }
        // CANCEL_CHECK is set by tapping a WAITING item in cancelDeviceCheck. Marking the device
        // finished here makes updateCheckUpdateList drop it.
        if (deviceOtaUpdateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CANCEL_CHECK) {
            LogUtil.info(TAG, "getCheckList is cancel_check start check next");
            deviceOtaUpdateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED);
            sendNextCheckMessage(position);
            return;
        }
        // The two versions arrive separately. onVersionAvailable fills the current version (code
        // 1) and onVersionLatest the latest (code 2), and handleCheckResult moves on only when
        // both are present.
        IDeviceOtaCheckStatus statusCallBack = new IDeviceOtaCheckStatus() {
            @Override
            public void onVersionAvailable(DeviceVersion deviceVersion) {
                LogUtil.info(TAG, "onNewVersionChanged nodeId:" + SecurityUtil.maskEdges(id)
                    + " ,version:" + deviceVersion.getVersion());
                // The version and description are copied into a new DeviceVersion before being
                // stored.
                handleCheckResult(deviceOtaUpdateInfo, 1,
                    new DeviceVersion(deviceVersion.getVersion(), deviceVersion.getDescription()), position, this);
            }

            @Override
            public void onVersionLatest(DeviceVersion deviceVersion) {
                LogUtil.info(TAG, "onMCUNewVersionChanged nodeId:" + SecurityUtil.maskEdges(id)
                    + " ,version:" + deviceVersion.getVersion());
                handleCheckResult(deviceOtaUpdateInfo, 2,
                    new DeviceVersion(deviceVersion.getVersion(), deviceVersion.getDescription()), position, this);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                LogUtil.info(TAG, "registerOtaUpgradeListener error:" + errorCode + " ,errMsg:"
                    + errorMsg + " ,position:" + position);
                // On failure the listener is removed and the device is finished at once, so the
                // chain advances without waiting for versions.
                deviceOta.unRegisterOtaCheckUpdateListener(id, this, null);
                deviceOtaUpdateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED);
                sendNextCheckMessage(position);
                LogUtil.info(TAG, "getCheckList is cancel_check start check next");
            }
        };
        deviceOta.checkDeviceOtaUpdate(id, statusCallBack);
        LogUtil.info(TAG, "startCheckVersionUpdate: " + SecurityUtil.maskEdges(id));
        // The status is set after the request is issued. updateCheckUpdateList then hands the
        // pending list, with this device now CHECKING, to the adapter.
        deviceOtaUpdateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECKING);

        // 刷新页面
        updateCheckUpdateList();
    }

    private void handleCheckResult(final DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo, final int whichVersion,
        final DeviceVersion deviceVersion, final int position, final IDeviceOtaCheckStatus statusCallBack) {
        // On the main thread the work is handed to a pool thread through
        // handleCheckResultOnThread, which calls back into this method; the second call skips this
        // branch and does the work.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(
                () -> handleCheckResultOnThread(deviceOtaUpdateInfo, whichVersion, deviceVersion,
                    position, statusCallBack));
            return;
        }
        // Locking on updateInfoMap serializes the two version callbacks of one device and the
        // callbacks of different devices. This way the both-versions test and the add to
        // updatableList see each other's writes.
        synchronized (updateInfoMap) {
        if (deviceOtaUpdateInfo == null) {
            return;
        }
        if (whichVersion == 1) {
            deviceOtaUpdateInfo.setCurrentVersion(deviceVersion);
        } else if (whichVersion == 2) {
            deviceOtaUpdateInfo.setLatestVersion(deviceVersion);
        } else {
            return;
        }
        // The first callback to arrive marks the device finished and queues a list refresh, which
        // removes it from the pending list. The second callback finds it already finished and
        // skips this step.
        if (deviceOtaUpdateInfo.getStatus() != DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED) {
            LogUtil.info(TAG, "changeCheckUpdate sendRefreshCheckListMsg");
            deviceOtaUpdateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED);
            sendRefreshMessage();
        }
        DeviceVersion currentVersion = deviceOtaUpdateInfo.getCurrentVersion();
        DeviceVersion latestVersion = deviceOtaUpdateInfo.getLatestVersion();
        // For example, onVersionAvailable sets current while latest is still null, so nothing more
        // happens. onVersionLatest then sets latest; both are non-null, so the listener is removed
        // and the next device starts.
        if (currentVersion != null && latestVersion != null) {
            deviceOta.unRegisterOtaCheckUpdateListener(deviceOtaUpdateInfo.getNodeId(), statusCallBack, null);
            // A device joins updatableList only if at least one version string is non-empty.
            // contains() stops a duplicate entry when results repeat.
            if ((!StringUtil.isNullOrEmpty(currentVersion.getVersion())
                || !StringUtil.isNullOrEmpty(latestVersion.getVersion()))
                && !updatableList.contains(deviceOtaUpdateInfo)) {
                updatableList.add(deviceOtaUpdateInfo);
            }

            sendNextCheckMessage(position);
            postContentRefresh();
        }
        }
    }

    private void sendNextCheckMessage(int position) {
        // arg1 is the index of the device just handled; handleMessage adds one to reach the next
        // device.
        Message message = new Message();
        message.arg1 = position;
        message.what = MESSAGE_START_CHECK_NEXT_DEVICE;
        messageHandler.sendMessage(message);
    }

    private void addCheckableDevice(final Device device) {
        String prodId = device.getProdId();
        String id = device.getNodeId();
        LogUtil.info(TAG, "getCheckableNodeIds ,prodId:" + prodId + " ,nodeId:" + SecurityUtil.maskEdges(id));
        DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo = new DeviceOtaMcuUpdateInfo();
        deviceOtaUpdateInfo.setNodeId(id);
        deviceOtaUpdateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.WAITING);
        // A device with no DeviceInfo in HomeRepository is logged and left out of all three
        // collections, so it is never checked.
        DeviceInfo deviceInfo = HomeRepository.getInstance(this).getDevInfoByNodeId(id);
        if (deviceInfo != null) {
            String subDevType = deviceInfo.getSubDevType();
            String devName = deviceInfo.getDevName();
            // The fields are filled as they stand: sn from subDevType, name from prodId, firmware
            // info from devName. reportOtaEvent reads the name and firmware info back.
            deviceOtaUpdateInfo.setDeviceSn(subDevType);
            deviceOtaUpdateInfo.setDeviceName(prodId);
            deviceOtaUpdateInfo.setFirmwareInfo(devName);
            // The checked flag is true for BLE devices, or when the pair mode for prodId is an
            // earphone pair mode.
            boolean isBleDevice = ConnectingDeviceActivityManager.isBleDevice(prodId)
            || BluetoothUtil.isEarphonePairMode(BluetoothUtil.getPairMode(prodId));
            deviceOtaUpdateInfo.setChecked(isBleDevice);
            // The same instance goes into the map and the pending list, and the id joins
            // checkableNodeIds, so all three stay in step and in the same order.
            updateInfoMap.put(id, deviceOtaUpdateInfo);
            checkUpdateList.add(deviceOtaUpdateInfo);
            checkableNodeIds.add(id);
        } else {
            LogUtil.info(TAG, "getCheckableNodeIds getDevInfoByNodeId is null nodeId:" + SecurityUtil.maskEdges(id));
        }
    }

    private boolean isCheckUpdateListEmpty() {
        // An empty pending list is read as no check pass running.
        return ListUtil.isEmpty(checkUpdateList);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            goBack();
        } else if (id == R.id.app_update_plugin_update || id == R.id.update_check_btn) {
            // A click within 1000 ms of the previous one is ignored.
            if (DoubleClickUtil.checkRapidClick(1 * 1000)) {
                return;
            }
            if (!SysUtil.isNetworkAvailable()) {
                LogUtil.info(TAG, "onClick no network");
                ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
                return;
            }
            // Checks are blocked while any update downloads.
            if (updateAdapter != null && updateAdapter.isDownloading()) {
                LogUtil.info(TAG, "onClick isDownloading");
                return;
            }
            // The button toggles. A non-empty pending list means a pass is running, so it is
            // stopped; otherwise a fresh pass starts.
            if (ListUtil.isNotEmpty(checkUpdateList)) {
                stopAllChecking(false);
                binding.updateCheckBtn.setText(R.string.check_update_text);
            } else {
                resetAndStartCheck();
            }
        } else if (id == R.id.preference_ota_auto_update) {
            if (updateAdapter != null && updateAdapter.isDownloading()) {
                return;
            }
            // nodeId is passed on as it is, empty when the page checks all devices.
            Intent intent = new Intent(this, OtaMcuAutoUpdateActivity.class);
            intent.putExtra("nodeId", nodeId);
            IntentHelper.startActivitySafely(this, intent, TAG);
        } else if (id == R.id.wait_check || id == R.id.sub_wait_check) {
            if (binding.hwBottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN) {
                binding.hwBottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
            }
        } else if (id == R.id.iv_back) {
            if (binding.hwBottomSheet.getSheetState() != HwBottomSheet.SheetState.HIDDEN) {
                binding.hwBottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here means a change made in the auto-update screen shows when this page
        // returns to the front.
        refreshAutoUpdateSwitch();
    }

    private void refreshAutoUpdateSwitch() {
        boolean isAutoUpdate = PrefManager.getBoolean(mContext, PrefType.PREF_APP_FIRMWARE_AUTO_UPDATE);
        if (isAutoUpdate) {
            binding.preferenceOtaAutoUpdate.setDescriptor(R.string.firmware_auto_update_switch_turn_on);
        } else {
            binding.preferenceOtaAutoUpdate.setDescriptor(R.string.firmware_auto_update_switch_turn_off);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The update adapter is released with the page.
        if (updateAdapter != null) {
            updateAdapter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // BACK is consumed. goBack may defer the exit, and stopAllChecking(true) then finishes at
        // once if nothing is pending, or otherwise stops the checks without sending list
        // refreshes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.info(TAG, "KEYCODE_BACK");
            goBack();
            stopAllChecking(true);
            return true;
        } else {
            LogUtil.info(TAG, "onKeyDown");
            return super.onKeyDown(keyCode, ev);
        }
    }

    private void setCheckButtonEnabled(boolean enabled) {
        // The flag reads as "download started". true disables the button; false enables it when
        // there is no adapter or the adapter reports no download.
        if (enabled) {
            binding.updateCheckBtn.setEnabled(false);
        } else {
            if (updateAdapter == null) {
                binding.updateCheckBtn.setEnabled(true);
            } else {
                if (updateAdapter.isDownloading()) {
                    binding.updateCheckBtn.setEnabled(false);
                } else {
                    binding.updateCheckBtn.setEnabled(true);
                }
            }
        }
    }

    // 设置界面内容是否显示
    private void setContentVisibility(List<DeviceOtaMcuUpdateInfo> updateInfoList) {
        LogUtil.info(TAG, "setContentVisible mUpdatableOtaAndMcuList:" + (updateInfoList == null ? 0 : updateInfoList.size()));
        if (ListUtil.isEmpty(updateInfoList)) {
            // 没有设备需要更新，显示占位，展示空白
            if (!isCheckUpdateListEmpty()) {
                binding.updateCheckBtn.setText(R.string.stop_checking);
                binding.rlMsgEmpty.setVisibility(View.GONE);
                binding.loadingLayout.setVisibility(View.VISIBLE);
            } else {
                // Nothing pending and nothing updatable: the empty placeholder replaces the
                // loading view, the label returns to check, and the sheet is hidden.
                binding.rlMsgEmpty.setVisibility(View.VISIBLE);
                binding.loadingLayout.setVisibility(View.GONE);
                binding.updateCheckBtn.setText(R.string.check_update_text);
                if (binding.hwBottomSheet.getSheetState() != HwBottomSheet.SheetState.HIDDEN) {
                    binding.hwBottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
                }
            }
            binding.oatAndMcuUpdateContent.setVisibility(View.GONE);
        } else {
            // 发现可更新设备，显示list
            binding.rlMsgEmpty.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.oatAndMcuUpdateContent.setVisibility(View.VISIBLE);
            binding.otaMcuUpdateCount.setVisibility(View.VISIBLE);
            binding.updateOtaUpdateList.setVisibility(View.VISIBLE);
            // With updatable devices shown, an empty pending list means the pass is over, so the
            // progress bar and wait-check entry go away and the sheet is hidden; otherwise they
            // stay visible.
            if (isCheckUpdateListEmpty()) {
                binding.progressBar.setVisibility(View.GONE);
                binding.subWaitCheck.setVisibility(View.GONE);
                binding.updateCheckBtn.setText(R.string.check_update_text);
                if (binding.hwBottomSheet.getSheetState() != HwBottomSheet.SheetState.HIDDEN) {
                    binding.hwBottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
                }
            } else {
                binding.updateCheckBtn.setText(R.string.stop_checking);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.subWaitCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    // 设备检查可更新后，刷新页面
    private void refreshPluginCheckResult(List<DeviceOtaMcuUpdateInfo> deviceUpdateList) {
        if (deviceUpdateList == null || deviceUpdateList.isEmpty()) {
            return;
        }
        LogUtil.info(TAG, "PluginCheckResult refresh : " + deviceUpdateList.size());
        // The adapter always gets the updatableList field; the parameter only decides the empty
        // early return.
        updateAdapter.setItems(updatableList);
    }

    private void updateCheckUpdateList() {
        if (ListUtil.isEmpty(checkUpdateList)) {
            LogUtil.warn(TAG, "updateCheckUpdateList mCheckUpdateList is null or empty return");
            return;
        }
        // Iterator.remove lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<DeviceOtaMcuUpdateInfo> iterator = checkUpdateList.iterator();
        while (iterator.hasNext()) {
            DeviceOtaMcuUpdateInfo updateInfo = iterator.next();
            if (updateInfo != null) {
                String updateInfoId = updateInfo.getNodeId();
                // The map holds the same instances that addCheckableDevice put in this list, so
                // this copy only changes something if an entry was replaced.
                DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo = updateInfoMap.get(updateInfoId);
                if (deviceOtaUpdateInfo != null) {
                    updateInfo.setStatus(deviceOtaUpdateInfo.getStatus());
                }
                // CHECK_FINISHED entries leave the pending list. Once all have left, the list is
                // empty and the page treats the pass as done.
                if (updateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED) {
                    LogUtil.info(TAG, "updateCheckUpdateList remove check finished device ：" + SecurityUtil.maskEdges(updateInfoId));
                    iterator.remove();
                }
            }
        }
        LogUtil.info(TAG, "updateCheckUpdateList mCheckUpdateList.size:" + checkUpdateList.size());
        checkAdapter.setItems(checkUpdateList);
    }

    private void sendRefreshMessage() {
        LogUtil.info(TAG, "sendRefreshCheckListMsg");
        // The handler answers with updateCheckUpdateList and setContentVisibility on the main
        // thread.
        Message message = messageHandler.obtainMessage(MESSAGE_REFRESH_CHECK_LIST);
        messageHandler.sendMessage(message);
    }


    // 展示有多台设备需要停止检查
    private void showStopCheckDialog(List<DeviceOtaMcuUpdateInfo> mCheckUpdateList, UpdateOtaMcuAdapter.DealStopCheckCallback
        stopCheckCallback) {
        // The copy keeps the devices to cancel, since the confirm handler clears checkUpdateList
        // before cancelChecking runs on the pool.
        List<DeviceOtaMcuUpdateInfo> deviceOtaUpdateInfoList = new ArrayList<>(mCheckUpdateList);
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_text, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        textView.setText(mContext.getString(R.string.stop_check_other_device_tips));
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT)
            .setCustomView(view)
            .setNegativeButton(mContext.getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss())
            .setPositiveButton(mContext.getString(R.string.check_update_app_update),
                (dialog, which) -> {
                    if (stopCheckCallback != null) {
                        stopCheckCallback.onConfirmed();
                    }
                    checkUpdateList.clear();
                    sendRefreshMessage();
                    // Stopping runs off the main thread, and only entries still CHECKING get a
                    // stop call.
                    ThreadPoolManager.getInstance().execute(() -> cancelChecking(
                        deviceOtaUpdateInfoList));
                    dialog.dismiss();
                });
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        // Kept in the field so MESSAGE_FINISH can dismiss it. setCancelable(false) forces a button
        // choice.
        dialog = builder.createDialog();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void confirmStopChecking(UpdateOtaMcuAdapter.DealStopCheckCallback stopCheckCallback) {
        boolean isChecking = false;
        // The dialog is shown only if some pending device is CHECKING; otherwise the callback is
        // confirmed at once.
        for (DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo : checkUpdateList) {
            if (deviceOtaUpdateInfo != null
                && deviceOtaUpdateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
                isChecking = true;
                break;
            }
        }
        LogUtil.info(TAG, "isChecking:" + isChecking);
        if (isChecking) {
            showStopCheckDialog(checkUpdateList, stopCheckCallback);
        } else {
            if (stopCheckCallback != null) {
                stopCheckCallback.onConfirmed();
            }
        }
    }

    private void onCheckStatusChanged(DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo) {
        LogUtil.info(TAG, "onCheckStausChanged info.status:" + deviceOtaUpdateInfo.getStatus()
            + "---info:" + SecurityUtil.maskEdges(deviceOtaUpdateInfo.getNodeId()));
        // Every tap on a check-list item goes to cancelDeviceCheck, which chooses what to do from
        // the item's current status.
        cancelDeviceCheck(deviceOtaUpdateInfo);
    }

    private void cancelDeviceCheck(final DeviceOtaMcuUpdateInfo updateInfo) {
        // The work runs off the main thread. From the UI the call moves to the pool through
        // cancelDeviceCheckOnThread and returns here.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> cancelDeviceCheckOnThread(updateInfo));
            return;
        }
        if (updateInfo == null) {
            LogUtil.warn(TAG, "cancelCheck info=null return");
            return;
        }
        // A running check is stopped and finished, and the chain resumes after this device's
        // index. The refresh message is skipped because the next-check path updates the list
        // itself.
        if (updateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
            deviceOta.stopOtaCheckVersion(updateInfo.getNodeId(), null);
            updateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED);
            DeviceOtaMcuUpdateInfo udateInfo = updateInfoMap.get(updateInfo.getNodeId());
            if (udateInfo != null) {
                udateInfo.setStatus(updateInfo.getStatus());
            }
            Message message = new Message();
            // indexOfNodeId returns 0 for an unknown id, so the handler would continue at index 1.
            message.arg1 = indexOfNodeId(updateInfo.getNodeId());
            message.what = MESSAGE_START_CHECK_NEXT_DEVICE;
            messageHandler.sendMessage(message);
            return;
        } else if (updateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.WAITING) {
            updateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CANCEL_CHECK);
            reportOtaEvent("020000141", "devOtaCancelCheck",
                "devOtaCancelCheck", updateInfo.getNodeId(), updateInfo, 0, "");
        } else if (updateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CANCEL_CHECK) {
            updateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.WAITING);
            reportOtaEvent("020000142", "devOtaCheckUpdate",
                "devOtaCheckUpdate", updateInfo.getNodeId(), updateInfo, 0, "");
        }
        sendRefreshMessage();
    }

    private void handleCheckResultOnThread(final DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo,
        final int whichVersion, final DeviceVersion deviceVersion, final int position,
        final IDeviceOtaCheckStatus statusCallBack) {
        handleCheckResult(deviceOtaUpdateInfo, whichVersion, deviceVersion, position, statusCallBack);
    }

    private void cancelDeviceCheckOnThread(final DeviceOtaMcuUpdateInfo updateInfo) {
        cancelDeviceCheck(updateInfo);
    }

    private int indexOfNodeId(String nodeId) {
        // Linear search over checkableNodeIds. For example, with ids [a, b, c], "c" gives 2, while
        // a missing id gives 0, the same as the first entry.
        int position = 0;
        for (int i = 0; i < checkableNodeIds.size(); i++) {
            if (TextUtils.equals(nodeId, checkableNodeIds.get(i))) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void reportOtaEvent(String eventTag, String eventDesc, String operName, String nodeId,
        DeviceOtaMcuUpdateInfo deviceOtaUpdateInfo, long mTimeStamp, String result) {
        DeviceInfo currentDevice = DeviceUtil.getDeviceInfo(mContext, nodeId, false, false);
        // LinkedHashMap keeps insertion order: the three event fields, the optional time and
        // result, the device data, then prd_id and devName.
        LinkedHashMap map = new LinkedHashMap();
        map.put("eventTag", eventTag);
        map.put("eventDesc", eventDesc);
        map.put("operName", operName);
        String deviceName = "";
        String devNickName = "";
        // Elapsed time is added only for a positive start stamp; a start 1500 ms ago gives "1500".
        // Both callers here pass 0 and "", so neither optional key is set.
        if (mTimeStamp > 0) {
            map.put("timeStamp", String.valueOf(System.currentTimeMillis() - mTimeStamp));
        }
        if (!StringUtil.isNullOrEmpty(result)) {
            map.put("operResult", result);
        }
        map.putAll(DeviceUtil.getDevDataMap(currentDevice));
        // These puts come after putAll, so they replace any prd_id or devName keys from the device
        // data map.
        if (deviceOtaUpdateInfo != null) {
            deviceName = deviceOtaUpdateInfo.getDeviceName();
            devNickName = deviceOtaUpdateInfo.getFirmwareInfo();
            map.put("prd_id", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
            map.put("devName", StringUtil.isNullOrEmpty(devNickName) ? "" : devNickName);
        } else {
            map.put("prd_id", "");
            map.put("devName", "");
        }
        HAUtil.reportEvent(map);
    }

    private void stopAllChecking(final boolean isCloseAll) {
        // With isCloseAll set and nothing pending, the page just finishes. Otherwise the pending
        // list is emptied first, so the UI reads as not checking, and each known device is stopped
        // in its own pool task.
        if (ListUtil.isEmpty(checkUpdateList) && isCloseAll) {
            finish();
        } else {
            checkUpdateList.clear();
            for (String deviceId : updateInfoMap.keySet()) {
                ThreadPoolManager.getInstance().execute(() -> stopCheckingDevice(deviceId, isCloseAll));
            }
        }
    }
    private void stopCheckingDevice(final String deviceId, final boolean isCloseAll) {
        DeviceOtaMcuUpdateInfo updateInfo = updateInfoMap.get(deviceId);
        // A device that is not CHECKING is marked finished. A CHECKING one keeps its status and
        // only has its version check stopped.
        if (updateInfo != null && updateInfo.getStatus() != DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
            updateInfo.setStatus(DeviceOtaMcuUpdateInfo.STATUS.CHECK_FINISHED);
        }
        if (updateInfo != null && updateInfo.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
            deviceOta.stopOtaCheckVersion(updateInfo.getNodeId(), null);
            LogUtil.info(TAG, "stopChecking stopCheckVersion:" + SecurityUtil.maskEdges(deviceId));
        }
        // On the closing path no per-device refresh message is sent.
        if (!isCloseAll) {
            sendRefreshMessage();
        }
    }

    private void refreshContent() {
        // true hides the loading layout before the content and the updatable list are laid out.
        setLoadingVisible(true);
        setContentVisibility(updatableList);
        // 刷新检查到的设备列表
        refreshPluginCheckResult(updatableList);
    }

    private void cancelChecking(List<DeviceOtaMcuUpdateInfo> deviceOtaUpdateInfo) {
        // Walks the snapshot taken in showStopCheckDialog; only entries still CHECKING get a stop
        // call.
        for (DeviceOtaMcuUpdateInfo info : deviceOtaUpdateInfo) {
            if (info.getStatus() == DeviceOtaMcuUpdateInfo.STATUS.CHECKING) {
                deviceOta.stopOtaCheckVersion(info.getNodeId(), null);
            }
        }
    }

    private void stopUpdateForDevices(ArrayList<String> deviceList) {
        for (String nodeId : deviceList) {
            deviceOta.stopOtaUpdate(nodeId, null);
        }
        // MESSAGE_FINISH is sent after every stop request is issued, so the dialog is dismissed
        // and the page closes only then.
        messageHandler.sendEmptyMessage(MESSAGE_FINISH);
    }

    private void sendUpdatableDeviceList() {
        // The keys of the adapter's OTA status listener map are the device ids examined. Only
        // those with a command encoding of BLE_RAW or PROFILE_TLV are offered for stopping.
        ConcurrentHashMap<String, IDeviceOtaUpdateStatus> updatableMap = updateAdapter.getOtaStatusListeners();
        ArrayList<String> bleDeviceList = new ArrayList<>();
        if (updatableMap != null && !updatableMap.isEmpty()) {
            Set<String> devIds = updatableMap.keySet();
            for (String id : devIds) {
                try {
                    Device device = deviceProfileManager.getDeviceById(id);
                    Device.CmdEncodeType cmdEncodeType = device != null ?
                        device.getCmdEncodeType() : null;
                    if (Device.CmdEncodeType.BLE_RAW == cmdEncodeType
                        || Device.CmdEncodeType.PROFILE_TLV == cmdEncodeType) {
                        bleDeviceList.add(id);
                    }
                } catch (DeviceException e) {
                    // A lookup failure just leaves that id out.
                    LogUtil.error(TAG, "getCmdEncodeType Exception：" + e.getErrorCode().getErrorMsg());
                }
            }

        }
        // Sent even when the list is empty; the handler then finishes without a dialog.
        Message message = messageHandler.obtainMessage(MESSAGE_CONFIRM_STOP_UPDATE);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_DEVICE_LIST, bleDeviceList);
        message.setData(bundle);
        messageHandler.sendMessage(message);
    }

    private void onUpdateListChanged(int mSize) {
        List<DeviceOtaMcuUpdateInfo> mOtaList = updateAdapter.getItems();
        // A non-empty list is only logged. When the adapter empties, the page is laid out again
        // and shows the loading state or the empty placeholder, depending on the pending list.
        if (mOtaList != null && !mOtaList.isEmpty()) {
                LogUtil.info(TAG, "onUpDateListener refresh : " + mOtaList.size());
        } else {
            setContentVisibility(mOtaList);
        }
    }

    private void showStopUpdateDialog(ArrayList<String> deviceList) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_text, null);
        TextView textView = view.findViewById(R.id.dialog_text);
        textView.setText(mContext.getString(R.string.plugin_update_stop_update_tips));

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setStyle(CustomDialog.STYLE.WARNING_BUTTON)
            .setCustomView(view)
            .setNegativeButton(mContext.getString(R.string.plugin_update_continue_update),
                (dialog, which) -> dialog.dismiss())
            .setPositiveButton(mContext.getString(R.string.plugin_update_stop_update),
                (dialog, which) -> {
                    ThreadPoolManager.getInstance().execute(() -> stopUpdateForDevices(deviceList));
                });
        builder.setOnCheckedChangeListener(null);
        builder.setUseDefaultClickListener(false);
        dialog = builder.createDialog();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        binding.hwBottomSheet.e1(newConfig);
        // After the configuration is forwarded to the sheet, its height gap is reset to 0 and a
        // layout pass is requested.
        binding.hwBottomSheet.setHeightGap(0);
        binding.hwBottomSheet.requestLayout();
    }
}
