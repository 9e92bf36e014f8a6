/*
 * Drives a list of devices that have pending firmware or MCU updates, binding each row's version
 * text, expandable details and progress button, and runs the over-the-air upgrade for a row when
 * it is tapped or when the device reports an upgrade already under way. Per-device display state
 * lives in PluginUpdateBean objects keyed by device id. OTA callbacks change that bean and then
 * post a message carrying the row's button and position. A main-looper handler repaints the button
 * from the bean. setData seeds the beans and expand states before rows bind. release drops pending
 * messages and unregisters every tracked upgrade listener.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuUpdateItemBinding;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.pluginmanager.PluginUpdateBean;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rows are DeviceOtaMcuUpdateInfo items. expandStates is index-aligned with the data list, and
 * pluginUpdateBeans is keyed by each row's device id, so both must change together with the list.
 */
public class UpdateOtaMcuUpdateAdapter extends BaseRecyclerBindingAdapter<DeviceOtaMcuUpdateInfo> {
    private static final String TAG = UpdateOtaMcuUpdateAdapter.class.getSimpleName();

    private final Context context;
    /**
     * One entry per row: 0 means collapsed and 180 means expanded, which is also the arrow
     * rotation in degrees. removeItem removes the entry at the same index as the data item so the
     * two lists stay aligned.
     */
    private final List<Integer> expandStates;
    /**
     * Keyed by device id and filled in setData. Rows that share a device id share one bean, and
     * the last row written wins.
     */
    private final Map<String, PluginUpdateBean> pluginUpdateBeans;
    private final DeviceProfileManager deviceProfileManager;

    /**
     * Bound to the main looper. It is set to null by release and recreated by setData, and
     * postButtonMessage drops updates while it is null.
     */
    private Handler messageHandler;
    /**
     * Maps a device id to the listener registered with that device's OTAUpdater. A key is present
     * from registration until timeout, success, failure or an exception removes it, so the key set
     * is the set of devices with an upgrade in flight.
     */
    private ConcurrentHashMap<String, OTAUpgradeListener> otaUpgradeListeners;
    private OnUpDateListener onUpdateListener;
    private DownloadStatusChangedListener downloadStatusChangedListener;

    /**
     * The handler is created here so that button updates can be posted even before the first
     * setData call.
     */
    public UpdateOtaMcuUpdateAdapter(@NonNull Context context, int layoutRes, int bind, View.OnClickListener onClickListener) {
        super(layoutRes, bind, onClickListener);
        this.context = context;
        expandStates = new ArrayList<>();
        pluginUpdateBeans = new ConcurrentHashMap<>();
        deviceProfileManager = DeviceProfileManager.getInstance(context);
        otaUpgradeListeners = new ConcurrentHashMap<>();

        initHandler();
    }

    /**
     * Status 4 makes updateButtonState show the idle text and disable the button, so it cannot be
     * tapped again while the start request is sent. If no bean exists, the message is still
     * posted, but the repaint then leaves the button unchanged.
     */
    private void showReadyToDownload(String deviceId, HwProgressButton progressButton, int position) {
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            pluginUpdateBean.setStatus(4);
            pluginUpdateBean.setProgress(0);
            pluginUpdateBean.setStatusText(context.getString(R.string.plugin_update_ready_to_download));
        }
        postButtonMessage(progressButton, position);
    }

    /**
     * Returns a new list holding the device ids currently in the listener map, or an empty list
     * when nothing is in flight.
     */
    public ArrayList<String> getDownloadingKeys() {
        ArrayList<String> downloadingKeys = new ArrayList<>();
        if (otaUpgradeListeners != null) {
            Set<String> temp = otaUpgradeListeners.keySet();
            downloadingKeys.addAll(temp);
        }
        return downloadingKeys;
    }

    private void initHandler() {
        // Using the main looper means button repaints run on the UI thread whatever thread the OTA
        // callback arrived on.
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                // 1 is the only message type, sent by postButtonMessage with the button in obj and
                // the row index in arg1.
                if (message.what == 1) {
                    if (message.obj instanceof HwProgressButton) {
                        HwProgressButton hwProgressButton = (HwProgressButton) message.obj;
                        int position = message.arg1;
                        // bindItem tags each button with its row. If a recycled button has since
                        // been bound to another row, the tags differ and the stale update is
                        // dropped: for example, arg1 is 3 but the button is now tagged 7, so
                        // nothing is repainted.
                        if ((int) hwProgressButton.getTag() != position) { // 刷新前判断一次是否来自当前列表
                            return;
                        }
                        if (getDataList().get(position) == null) {
                            return;
                        }
                        String deviceId = getDataList().get(position).getDeviceId();
                        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
                        updateButtonState(hwProgressButton, pluginUpdateBean);
                        // Status 10 is set only by showInstallSuccess. The finished row is
                        // removed, and the listener then receives the index the row had before
                        // removal.
                        if (pluginUpdateBean != null && pluginUpdateBean.getStatus() == 10) {
                            LogUtil.info(TAG, "INSTALL_SUCCESS :" + position);
                            removeItem(position);
                            if (onUpdateListener != null) {
                                onUpdateListener.onInstallSuccess(position);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * 当前是否在下载
     *
     * @return boolean
     */
    public boolean isDownloading() {
        // True while at least one device has a registered upgrade listener.
        boolean downloading = otaUpgradeListeners != null && otaUpgradeListeners.size() > 0;
        LogUtil.info(TAG, "isDownloading : " + downloading);
        return downloading;
    }

    private void removeAllOtaUpgradeListeners() {
        if (otaUpgradeListeners != null) {
            LogUtil.info(TAG, "removeAllOTAUpgradeListener :" + otaUpgradeListeners.size());
            // Removing entries while iterating the key set is allowed here because
            // ConcurrentHashMap iterators are weakly consistent and do not throw
            // ConcurrentModificationException.
            for (String deviceId : otaUpgradeListeners.keySet()) {
                removeOtaUpgradeListener(deviceId);
            }
        }
    }

    public void release() {
        if (messageHandler != null) {
            // The handler is cleared before unregistering, so any callback that arrives during
            // teardown finds a null handler and posts nothing.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        removeAllOtaUpgradeListeners();
    }

    /**
     * 删除列表项
     *
     * @param position 删除的索引
     */
    private void removeItem(int position) {
        List<DeviceOtaMcuUpdateInfo> items = getDataList();
        // The position must be valid in both the data list and expandStates. Otherwise nothing is
        // removed, which keeps the two lists aligned.
        if (items == null || items.size() <= position || expandStates == null || expandStates.size() <= position) {
            return;
        }
        LogUtil.info(TAG, "removeItem position is :" + position);
        items.remove(position);
        expandStates.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so that their tags and captured positions shift
        // down by one. For example, with 5 rows and index 1 removed, 4 remain and rows 1 to 3 are
        // rebound (start 1, count 3).
        notifyItemRangeChanged(position, items.size() - position);
    }

    // 升级失败状态刷新
    private void showInstallFailed(String deviceId, HwProgressButton progressButton, int position) {
        // Status 0 falls into the default branch of updateButtonState, which re-enables the button
        // with the failure text so the user can retry.
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            pluginUpdateBean.setStatus(0);
            pluginUpdateBean.setProgress(0);
            pluginUpdateBean.setStatusText(context.getString(R.string.plugin_update_install_fail));
        }
        postButtonMessage(progressButton, position);
    }

    /**
     * Sets status 10 with full progress. When the handler processes the posted message, it sees
     * status 10 and removes the row.
     */
    private void showInstallSuccess(String deviceId, HwProgressButton progressButton, int position) {
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            pluginUpdateBean.setStatus(10);
            pluginUpdateBean.setProgress(100);
            pluginUpdateBean.setStatusText(context.getString(R.string.plugin_update_install_success));
        }
        postButtonMessage(progressButton, position);
    }

    /**
     * The map entry is removed before unregistering. If getOtaUpdater or the unregister call
     * throws DeviceException, the error is only logged and the entry stays removed. An id with no
     * entry returns early.
     */
    private void removeOtaUpgradeListener(String deviceId) {
        LogUtil.info(TAG, "removeOTAUpgradeListener :" + deviceId);
        if (StringUtil.isEmpty(deviceId) || otaUpgradeListeners == null) {
            return;
        }
        OTAUpgradeListener otaUpgradeListener = otaUpgradeListeners.remove(deviceId);
        if (otaUpgradeListener == null) {
            LogUtil.info(TAG, "removeOTAUpgradeListener otaUpgradeListener is null :" + deviceId);
            return;
        }
        try {
            deviceProfileManager.getOtaUpdater(deviceId).unregisterOtaUpgradeListener(otaUpgradeListener);
        } catch (DeviceException deviceException) {
            LogUtil.info(TAG, "unregisterOtaUpgradeListener error :" + deviceId);
        }
    }

    /**
     * 设置升级监听
     *
     * @param onUpdateListener 监听
     */
    public void setOnUpdateListener(OnUpDateListener onUpdateListener) {
        // onInstallSuccess is called from the main-looper handler right after the row is removed.
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * 设置下载状态变化监听
     *
     * @param listener 回调状态
     */
    public void setDownloadStatusChangedListener(DownloadStatusChangedListener listener) {
        // These callbacks are not routed through the handler, so they run on the calling thread.
        // onUpgradeStarted and the exception path run on the pool thread used by startDownload.
        this.downloadStatusChangedListener = listener;
    }

    @Override
    public void setData(List list) {
        // Pending repaint messages carry positions from the old list, so they are discarded. If
        // release nulled the handler, a new one is created so that updates work again.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        } else {
            initHandler();
        }
        expandStates.clear();
        if (list != null && list.size() > 0) {
            for (int index = 0; index < list.size(); index++) {
                // Every element gets a collapsed entry, including elements of other types, so
                // indexes match the list.
                expandStates.add(0);
                if (list.get(index) instanceof DeviceOtaMcuUpdateInfo) {
                    DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo = (DeviceOtaMcuUpdateInfo) list.get(index);
                    String deviceId = deviceOtaMcuUpdateInfo.getDeviceId();
                    // A fresh bean with status 0 returns every button to the enabled idle state
                    // with the update text, even for a device that was mid-upgrade. bindItem's OTA
                    // status query then reattaches to such a device.
                    PluginUpdateBean pluginUpdateBean = new PluginUpdateBean(deviceOtaMcuUpdateInfo.getDeviceName(),
                            null, false);
                    pluginUpdateBean.setStatus(0);
                    pluginUpdateBean.setProgress(0);
                    pluginUpdateBean.setStatusText(context.getString(R.string.check_update_app_update));

                    putPluginUpdateBean(deviceId, pluginUpdateBean);
                }
            }
        }
        // The beans are seeded before the base class stores the list, so bindItem can find them
        // when rows bind.
        super.setData(list);
    }

    @Override
    public void bindItem(ViewDataBinding binding, final int position) {
        List<DeviceOtaMcuUpdateInfo> updateInfoList = getDataList();
        if (updateInfoList == null) {
            LogUtil.info(TAG, "null list");
            return;
        }
        if (updateInfoList.size() == 0) {
            LogUtil.info(TAG, "list size 0");
            return;
        }
        if (context == null) {
            LogUtil.warn(TAG, "bindItem mContext is null");
            return;
        }
        View view = binding.getRoot();
        if (null == getDataList().get(position)) {
            return;
        }
        DeviceOtaMcuUpdateInfo deviceUpdateItem = getDataList().get(position);
        // The root view's tag records the row index it was last bound to.
        view.setTag(position);
        if (binding instanceof ActivityMyOtaMcuUpdateItemBinding) {
            ActivityMyOtaMcuUpdateItemBinding updateItemBinding = (ActivityMyOtaMcuUpdateItemBinding) binding;
            DeviceUtil.loadDeviceIcon(this.context, updateItemBinding.ivDeviceIcon, "",
                    deviceUpdateItem.getProductId(), "/icon", "Icon_S.png");
            bindVersionInfo(updateItemBinding, deviceUpdateItem);
            // This tag lets the handler reject updates meant for a row this button no longer
            // shows.
            updateItemBinding.btnUpdate.setTag(position);

            updateItemBinding.btnUpdate.setOnClickListener(view1 -> {
                if (view1 instanceof HwProgressButton) {
                    // A tap reports an event with no start time, so no elapsed time is sent. It
                    // then starts a fresh upgrade with isUpgrading set to false.
                    reportOtaEvent("020000144", "devOtaMcuUpdate", "devOtaMcuUpdate",
                            deviceUpdateItem.getDeviceId(), deviceUpdateItem, 0, "");
                    checkNetworkAndDownload((HwProgressButton) view1, deviceUpdateItem, position, false);
                }
            });
            PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceUpdateItem.getDeviceId());
            // The button is painted from the bean at once, so a rebound row shows the current
            // download state before any new callback arrives.
            updateButtonState(updateItemBinding.btnUpdate, pluginUpdateBean);

            bindExpandToggle(updateItemBinding, deviceUpdateItem, position);
            // Each bind asks the device for its OTA status. If the device is already upgrading or
            // has finished downloading, a listener is attached with isUpgrading set to true, so
            // progress is shown again without sending another start request.
            DeviceProfileManager.getInstance(context).getOtaStatus(deviceUpdateItem.getDeviceId(),
                    new DeviceCallback<OTAStatus>() {
                @Override
                public void onSuccess(OTAStatus otaStatus) {
                    int status = otaStatus.getValue();
                    LogUtil.info(TAG, "getOtaStatus onSuccess : " + status);
                    if (otaStatus == OTAStatus.IS_UPGRADING || otaStatus == OTAStatus.DOWNLOAD_FINISHED) {
                        checkNetworkAndDownload(updateItemBinding.btnUpdate, deviceUpdateItem, position, true);
                    }
                }

                @Override
                public void onFail(String reason, String msg) {
                    LogUtil.info(TAG, "getOtaStatus onFail : " + reason);
                }
            });
        }
    }

    /**
     * Builds an insertion-ordered map: tag, description and operation name, then elapsed
     * milliseconds only when startTime is above 0, then the result only when non-empty, then the
     * device parameters, and last the two new version strings, with "" when a version is missing.
     */
    private void reportOtaEvent(String eventTag, String eventName, String operName, String deviceId,
                                DeviceOtaMcuUpdateInfo deviceUpdateItem, long startTime, String operResult) {
        final DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, HomeDataCacher.getInstance().getCurrentHome(),
                deviceId);
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        dataMap.put("eventTag", eventTag);
        dataMap.put("eventDesc", eventName);
        dataMap.put("operName", operName);
        if (startTime > 0) {
            // For example, a start 2500 ms ago is sent as "2500".
            dataMap.put("timeStamp", String.valueOf(System.currentTimeMillis() - startTime));
        }
        if (!StringUtil.isEmpty(operResult)) {
            dataMap.put("operResult", operResult);
        }

        dataMap.putAll(HAUtil.getDeviceInfoParams(deviceInfo));

        if (deviceUpdateItem != null) {
            DeviceVersion firmwareVersion = deviceUpdateItem.getFirmwareVersion();
            DeviceVersion mcuVersion = deviceUpdateItem.getMcuVersion();
            String newOtaVersion = firmwareVersion == null ? null : firmwareVersion.getVersion();
            String newMcuVersion = mcuVersion == null ? null : mcuVersion.getVersion();
            dataMap.put("newOtaVersion", StringUtil.isEmpty(newOtaVersion) ? "" : newOtaVersion);
            dataMap.put("newMcuVersion", StringUtil.isEmpty(newMcuVersion) ? "" : newMcuVersion);
        } else {
            String newOtaVersion = "";
            String newMcuVersion = "";
            dataMap.put("newOtaVersion", newOtaVersion);
            dataMap.put("newMcuVersion", newMcuVersion);
        }

        HAUtil.reportEvent(dataMap);
    }

    /**
     * With both versions present, the firmware version goes in tvFirmwareVersion and the MCU
     * version in tvNewVersion. With only one present, that one goes in tvNewVersion and
     * tvFirmwareVersion is hidden. With neither present, no branch runs, and the text views keep
     * whatever an earlier binding set.
     */
    private void bindVersionInfo(ActivityMyOtaMcuUpdateItemBinding updateItemBinding, DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo) {
        updateItemBinding.tvDeviceName.setText(deviceOtaMcuUpdateInfo.getDeviceName());
        DeviceVersion firmwareVersion = deviceOtaMcuUpdateInfo.getFirmwareVersion();
        DeviceVersion mcuVersion = deviceOtaMcuUpdateInfo.getMcuVersion();
        updateItemBinding.tvNewVersion.setVisibility(View.VISIBLE);
        if (firmwareVersion != null && !StringUtil.isEmpty(firmwareVersion.getVersion())
                && mcuVersion != null && !StringUtil.isEmpty(mcuVersion.getVersion())) {
            updateItemBinding.tvFirmwareVersion.setText(context.getString(R.string.check_update_firmware_new_version,
                    firmwareVersion.getVersion()));
            updateItemBinding.tvNewVersion.setText(context.getString(R.string.check_update_mcu_new_version,
                    mcuVersion.getVersion()));
            updateItemBinding.tvFirmwareVersion.setVisibility(View.VISIBLE);
        } else if (firmwareVersion != null && !StringUtil.isEmpty(firmwareVersion.getVersion())) {
            updateItemBinding.tvNewVersion.setText(context.getString(R.string.check_update_firmware_new_version,
                    firmwareVersion.getVersion()));
            updateItemBinding.tvFirmwareVersion.setVisibility(View.GONE);
        } else if (mcuVersion != null && !StringUtil.isEmpty(mcuVersion.getVersion())) {
            updateItemBinding.tvNewVersion.setText(context.getString(R.string.check_update_mcu_new_version,
                    mcuVersion.getVersion()));
            updateItemBinding.tvFirmwareVersion.setVisibility(View.GONE);
        }
    }

    private void bindExpandToggle(ActivityMyOtaMcuUpdateItemBinding updateItemBinding,
                                  DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo, final int position) {
        // The saved state is applied first, so a recycled row shows this row's expansion state
        // rather than the state of the row it showed before.
        updateExpandState(position, updateItemBinding);
        updateItemBinding.ivExpandArrow.setOnClickListener(v -> {
            // The current arrow rotation decides the toggle: 0 stores 180 (expand), and anything
            // else stores 0 (collapse). The stored value is then reapplied to the views.
            if (updateItemBinding.ivExpandArrow.getRotation() == 0) {
                expandStates.set(position, 180);
            } else {
                expandStates.set(position, 0);
            }
            updateExpandState(position, updateItemBinding);
        });
        DeviceVersion firmwareVersion = deviceOtaMcuUpdateInfo.getFirmwareVersion();
        // Each description block and its title are shown only when that version has a non-empty
        // description, and both are hidden otherwise.
        if (firmwareVersion != null && !StringUtil.isEmpty(firmwareVersion.getDescription())) {
            String firmwareUpdateDesc = firmwareVersion.getDescription();
            updateItemBinding.tvFirmwareDesc.setText(firmwareUpdateDesc);
            updateItemBinding.tvFirmwareDescTitle.setVisibility(View.VISIBLE);
            updateItemBinding.tvFirmwareDesc.setVisibility(View.VISIBLE);
        } else {
            updateItemBinding.tvFirmwareDescTitle.setVisibility(View.GONE);
            updateItemBinding.tvFirmwareDesc.setVisibility(View.GONE);
        }
        DeviceVersion mcuVersion = deviceOtaMcuUpdateInfo.getMcuVersion();
        if (mcuVersion != null && !StringUtil.isEmpty(mcuVersion.getDescription())) {
            String mcuUpdateDesc = mcuVersion.getDescription();
            updateItemBinding.tvMcuDesc.setText(mcuUpdateDesc);
            updateItemBinding.tvMcuDescTitle.setVisibility(View.VISIBLE);
            updateItemBinding.tvMcuDesc.setVisibility(View.VISIBLE);
        } else {
            updateItemBinding.tvMcuDescTitle.setVisibility(View.GONE);
            updateItemBinding.tvMcuDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Status 5 (downloading) shows progress with the button disabled. Status 8 (installing) shows
     * progress and the bean's text with the button disabled. Status 4 (ready) shows the idle text
     * with the button disabled. Any other status, such as 0 after a failure, re-enables the button
     * with its text. A null bean leaves the button untouched.
     */
    private void updateButtonState(HwProgressButton progressButton, PluginUpdateBean pluginUpdateBean) {
        if (pluginUpdateBean != null) {
            int status = pluginUpdateBean.getStatus();
            if (status == 5) {
                progressButton.setProgress(pluginUpdateBean.getProgress());
                progressButton.b(0);
                progressButton.setEnabled(false);
            } else if (status == 8) {
                progressButton.setProgress(pluginUpdateBean.getProgress());
                progressButton.setPauseText(pluginUpdateBean.getStatusText());
                progressButton.b();
                progressButton.setEnabled(false);
            } else if (status == 4) {
                progressButton.a();
                progressButton.setIdleText(pluginUpdateBean.getStatusText());
                progressButton.setEnabled(false);
            } else {
                progressButton.a();
                progressButton.setIdleText(pluginUpdateBean.getStatusText());
                progressButton.setEnabled(true);
            }
        }
    }

    private void checkNetworkAndDownload(HwProgressButton progressButton, DeviceOtaMcuUpdateInfo deviceUpdateItem, int position, boolean isUpgrading) {
        // Without a network, only a toast is shown. No listener is registered and the button state
        // is left unchanged.
        if (!SysUtil.isNetworkConnected()) {
            LogUtil.info(TAG, "no network");
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }
        // 开启下载
        startDownload(progressButton, deviceUpdateItem, position, isUpgrading);
    }

    // 升级中状态刷新
    private void showInstalling(String deviceId, HwProgressButton progressButton, int position) {
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            // Used once the download finishes: the bar is shown full while the device installs.
            pluginUpdateBean.setStatus(8);
            pluginUpdateBean.setProgress(100);
            pluginUpdateBean.setStatusText(context.getString(R.string.plugin_update_install_install));
        }
        postButtonMessage(progressButton, position);
    }

    /**
     * 开始下载
     *
     * @param progressButton  当前按钮
     * @param deviceUpdateItem 当前父item
     * @param position         item索引
     * @param isUpgrading      是否升级中
     */
    private void startDownload(final HwProgressButton progressButton, final DeviceOtaMcuUpdateInfo deviceUpdateItem,
                               final int position, final boolean isUpgrading) {
        // On the main thread this call only hands off to the pool and returns. The elapsed time
        // used by the result events therefore comes from the startTime taken in the second,
        // pool-thread call.
        final long startTime = System.currentTimeMillis();
        // 主线程中切到线程池执行
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    startDownload(progressButton, deviceUpdateItem, position, isUpgrading);
                }
            });
            return;
        }

        // The device id keys the listener map and the bean lookup, and it is the device reported
        // in events.
        final String key = deviceUpdateItem.getDeviceId();
        try {
            OTAUpdater otaUpdater = DeviceProfileManager.getInstance(context).getOtaUpdater(key);
            // Only onOtaStatusChanged and onOtaProgressChanged change state. The other callbacks
            // only log.
            OTAUpgradeListener otaUpgradeListener = new OTAUpgradeListener() {
                @Override
                public void onAutoOtaSwitchChanged(int value) {
                    LogUtil.info(TAG, "onAutoOtaSwitchChanged=" + key + " :" + value);
                }

                @Override
                public void onDownloadTimeoutChanged(int value) {
                    LogUtil.info(TAG, "onDownloadTimeoutChanged=" + key + " :" + value);
                }

                @Override
                public void onMCUNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.info(TAG, "onMCUNewVersionChanged=" + key + " :" + deviceVersion.getVersion());
                }

                @Override
                public void onNewVersionChanged(DeviceVersion deviceVersion) {
                    LogUtil.info(TAG, "onNewVersionChanged=" + key + " :" + deviceVersion.getVersion());
                }

                @Override
                public void onOtaStatusChanged(int status) {
                    LogUtil.info(TAG, "onOtaStatusChanged=" + key + " :" + status);
                    // After the download finishes, the listener stays registered because the
                    // upgrade continues to a final status.
                    if (OTAStatus.DOWNLOAD_FINISHED.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                                "devOtaMcuUpdate", key, deviceUpdateItem, startTime,
                                String.valueOf(OTAStatus.DOWNLOAD_FINISHED.getValue()));
                        showInstalling(key, progressButton, position);
                    }

                    // A timeout ends the attempt: the button is re-enabled with the download
                    // failure text and the listener is dropped.
                    if (OTAStatus.TIME_OUT.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                                "devOtaMcuUpdate", key, deviceUpdateItem, startTime,
                                String.valueOf(OTAStatus.TIME_OUT.getValue()));
                        // 显示下载失败以及下载重试按钮
                        showDownloadFailed(key, progressButton, position);

                        // 删除监听
                        removeOtaUpgradeListener(key);
                        if (downloadStatusChangedListener != null) {
                            downloadStatusChangedListener.onUpgradeFailed();
                        }
                    }

                    // Success is a final status. The bean reaches status 10, which makes the
                    // handler remove the row, and the listener is dropped.
                    if (OTAStatus.UPGRADE_SUCCESS.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                                "devOtaMcuUpdate", key, deviceUpdateItem, startTime,
                                String.valueOf(OTAStatus.UPGRADE_SUCCESS.getValue()));
                        showInstallSuccess(key, progressButton, position);
                        removeOtaUpgradeListener(key);
                        if (downloadStatusChangedListener != null) {
                            downloadStatusChangedListener.onUpgradeSuccess();
                        }
                    }

                    // Failure is a final status. The button is re-enabled with the install failure
                    // text so the upgrade can be retried.
                    if (OTAStatus.UPGRADE_FAIL.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                                "devOtaMcuUpdate", key, deviceUpdateItem, startTime,
                                String.valueOf(OTAStatus.UPGRADE_FAIL.getValue()));
                        showInstallFailed(key, progressButton, position);
                        removeOtaUpgradeListener(key);
                        if (downloadStatusChangedListener != null) {
                            downloadStatusChangedListener.onUpgradeFailed();
                        }
                    }
                }

                // 升级进度
                @Override
                public void onOtaProgressChanged(int progress) {
                    LogUtil.info(TAG, "onOtaProgressChanged=" + key + " :" + progress);
                    // Each progress callback sets status 5 and posts a repaint. The status text is
                    // the progress number as a string, for example 42 becomes "42".
                    showDownloadProgress(key, progressButton, position, progress);
                }
            };
            otaUpdater.registerOtaUpgradeListener(otaUpgradeListener);
            // The map entry is added after registration succeeds, so a registration exception
            // leaves no entry, and removeOtaUpgradeListener then returns early.
            otaUpgradeListeners.put(key, otaUpgradeListener);

            // When the upgrade is already running on the device, only the listener is attached. A
            // fresh upgrade first disables the button, then sends the start request with this
            // app's version name.
            if (!isUpgrading) {
                showReadyToDownload(key, progressButton, position);
                otaUpdater.startUpgradeVersion(ApkUtil.getVersionName(HonorApplication.getContext()));
            }
            if (downloadStatusChangedListener != null) {
                // onUpgradeStarted fires for both fresh and reattached upgrades.
                downloadStatusChangedListener.onUpgradeStarted();
            }
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, deviceException, "exception:" + deviceException.getErrorCode());
            reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                    "devOtaMcuUpdate", key, deviceUpdateItem, startTime,
                    deviceException.getErrorCode().getErrorCode()
                            + "--" + deviceException.getErrorCode().getErrorMsg());
            // 显示下载失败以及下载重试按钮
            showDownloadFailed(key, progressButton, position);
            // 删除监听
            removeOtaUpgradeListener(key);
            if (downloadStatusChangedListener != null) {
                downloadStatusChangedListener.onUpgradeFailed();
            }
        }
    }

    // 下载中进度刷新
    private void showDownloadProgress(String deviceId, HwProgressButton progressButton, int position, int progress) {
        // Status 5 makes updateButtonState show this progress value with the button disabled.
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            pluginUpdateBean.setStatus(5);
            pluginUpdateBean.setProgress(progress);
            pluginUpdateBean.setStatusText(String.valueOf(progress));
        }
        postButtonMessage(progressButton, position);
    }

    //  下载失败状态刷新
    private void showDownloadFailed(String deviceId, HwProgressButton progressButton, int position) {
        PluginUpdateBean pluginUpdateBean = findPluginUpdateBean(deviceId);
        if (pluginUpdateBean != null) {
            pluginUpdateBean.setStatus(0);
            pluginUpdateBean.setProgress(0);
            pluginUpdateBean.setStatusText(context.getString(R.string.plugin_update_download_fail));
        }
        postButtonMessage(progressButton, position);
    }

    /**
     * The bean has already been changed by the caller. A null handler only skips the repaint, so
     * the next bind shows the new state.
     */
    private void postButtonMessage(HwProgressButton progressButton, int position) {
        if (messageHandler == null) {
            LogUtil.info(TAG, "null handler");
            return;
        }
        // The button goes in obj and the row index in arg1. obtain reuses a pooled Message instead
        // of allocating a new one.
        Message message = Message.obtain(messageHandler, 1, progressButton);
        message.arg1 = position;
        message.sendToTarget();
    }

    private void updateExpandState(int position, ActivityMyOtaMcuUpdateItemBinding updateItemBinding) {
        // 0 means collapsed. Any other stored value shows the detail area with the arrow turned
        // 180 degrees.
        if (expandStates.get(position) == 0) {
            updateItemBinding.ivExpandArrow.setRotation(0);
            updateItemBinding.llUpdateDetail.setVisibility(View.GONE);
        } else {
            updateItemBinding.ivExpandArrow.setRotation(180);
            updateItemBinding.llUpdateDetail.setVisibility(View.VISIBLE);
        }
    }

    private PluginUpdateBean findPluginUpdateBean(String deviceId) {
        // Returns null for a device id that setData never seeded. Every caller checks for null
        // before using the bean.
        synchronized (pluginUpdateBeans) {
            PluginUpdateBean bean = pluginUpdateBeans.get(deviceId);
            return bean;
        }
    }

    private void putPluginUpdateBean(String deviceId, PluginUpdateBean bean) {
        // Called only from setData. A repeated device id replaces the earlier bean.
        synchronized (pluginUpdateBeans) {
            pluginUpdateBeans.put(deviceId, bean);
        }
    }

    /**
     * 升级状态变化回调
     */
    public interface DownloadStatusChangedListener {
        /**
         * 升级开始
         */
        void onUpgradeStarted();

        /**
         * 升级失败
         */
        void onUpgradeFailed();

        /**
         * 升级成功
         */
        void onUpgradeSuccess();
    }

    /**
     * 安装成功回调
     */
    public interface OnUpDateListener {
        /**
         * 完成安装
         *
         * @param position 安装成功指定项
         */
        void onInstallSuccess(int position);
    }
}
