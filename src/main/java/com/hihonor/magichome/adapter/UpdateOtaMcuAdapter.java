/*
 * Shows one row per device firmware/MCU update, each with a progress button that starts an
 * over-the-air update and then follows it to the end. Each row's button state is kept in a
 * PluginUpdateBean keyed by node id: versionCode holds the state, targetVersionCode the progress
 * and remoteUrl the button text. The state setters write that bean from whichever thread delivers
 * OTA callbacks, then post a message to a main-looper Handler, which redraws the button and
 * removes the row once install success (state 10) is reached. startDownload registers one status
 * listener per node in otaStatusListeners, and terminal statuses remove it again. setItems must
 * run before rows bind, because it builds the expand states and beans that bindItem and the
 * handler read; release drops pending messages and unregisters every listener.
 */
package com.hihonor.magichome.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.devicemanager.ota.DeviceVersion;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo;
import com.hihonor.magichome.appupdate.OtaMcuCheckUpdateActivity;
import com.hihonor.magichome.databinding.ActivityMyOtaMcuUpdateItemBinding;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.deviceota.IDeviceOta;
import com.hihonor.magichome.deviceota.IDeviceOtaUpdateStatus;
import com.hihonor.magichome.pluginmanager.PluginUpdateBean;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OTA and MCU upgrade list adapter.
 * <p>
 * Displays the available OTA and/or MCU upgrades of devices in a list,
 * each item having its own download / install action.
 */
@NBSInstrumented
public class UpdateOtaMcuAdapter extends BaseRecyclerBindingAdapter<DeviceOtaMcuUpdateInfo> {
    private static final String TAG = "OtaMcuCheckUpdateTag";
    // expanded state list
    public final List<Integer> itemExpandStates;
    public final Context context;
    /**
     * Maps node id to the bean that stands for that row's button: versionCode is the state (0
     * idle/failed, 4 ready, 5 downloading, 8 installing, 10 installed), targetVersionCode is the
     * progress and remoteUrl is the text shown.
     */
    public final Map<String, PluginUpdateBean> pluginUpdateBeans; // pluginVersionBean
    public final IDeviceOta deviceOta;
    /**
     * Maps node id to the listener that startDownload created for it; an entry stays until a
     * terminal status, onFail or release calls removeListener.
     */
    public final ConcurrentHashMap<String, IDeviceOtaUpdateStatus> otaStatusListeners;
    /**
     * Bound to the main looper so that button redraws run on the UI thread; it is null after
     * release until setItems recreates it.
     */
    public Handler handler;
    public DownloadStatusChangedListener downloadStatusListener;
    public OnUpDateListener onUpDateListener;

    /**
     * constructor
     *
     * @param context   context
     * @param layoutRes layout resource id
     * @param brId      binding id
     * @param onClickListener click listener
     */
    public UpdateOtaMcuAdapter(@NonNull Context context, int layoutRes, int brId,
        View.OnClickListener onClickListener) {
        super(layoutRes, brId, onClickListener);
        this.context = context;
        this.itemExpandStates = new ArrayList<>();
        this.pluginUpdateBeans = new ConcurrentHashMap<>();
        this.deviceOta = DeviceOtaApiManager.getInstance();
        this.otaStatusListeners = new ConcurrentHashMap<>();
        initHandler();
    }

    /**
     * Called from the constructor, and again from setItems when release has nulled the handler, so
     * that postButtonUpdate has a target again.
     */
    public final void initHandler() {
        handler = new Handler(Looper.getMainLooper()) {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void handleMessage(@NonNull Message msg) {
                // Each exit path must reach the matching sufRunMethod call, which is why the early
                // return below repeats it.
                NBSRunnableInstrumentation.preRunMethod(this);
                // What 1 is the only message kind, and postButtonUpdate is what posts it, with the
                // button in obj and the row position in arg1.
                if (msg.what == 1) {
                    Object obj = msg.obj;
                    if (obj instanceof HwProgressButton) {
                        HwProgressButton menuProcessButton = (HwProgressButton) obj;
                        int pos = msg.arg1;
                        // bindItem tags the button with the position it is bound to, so a message
                        // whose button has since been rebound to another row is dropped instead of
                        // drawing that row's state.
                        if ((int) menuProcessButton.getTag() == pos) {
                            List<DeviceOtaMcuUpdateInfo> list = getItems();
                            DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo = ArrayUtils.getItemAt(list, pos);
                            if (null == deviceOtaMcuUpdateInfo) {
                                NBSRunnableInstrumentation.sufRunMethod(this);
                                return;
                            }
                            String nodeId = deviceOtaMcuUpdateInfo.getNodeId();
                            PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
                            updateButtonState(menuProcessButton, pluginFileBean);
                            // State 10 is set only by onInstallSuccess; the row is removed after
                            // the button has been redrawn, and the listener receives the old
                            // position.
                            if (pluginFileBean != null && pluginFileBean.getVersionCode() == 10) {
                                LogUtil.logInfo(TAG, "INSTALL_SUCCESS :" + pos);
                                removeItem(pos);
                                if (onUpDateListener != null) {
                                    onUpDateListener.onInstallSuccess(pos);
                                }
                            }
                        }
                    }
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    /**
     * Builds an ordered parameter map and hands it to HAUtil: fixed event keys, an elapsed time
     * and a result when present, the device data for nodeId, and four info fields that become ""
     * when missing.
     */
    private void reportOtaEvent(String eventTag, String eventDesc, String operName, String nodeId,
        DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo, long startTime, String result) {
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("eventTag", eventTag);
        params.put("eventDesc", eventDesc);
        params.put("operName", operName);
        // A startTime of 0, as passed by onConfirmDownload, omits timeStamp; for example, a start
        // of 1000 and a current time of 4500 report "3500" milliseconds.
        if (startTime > 0) {
            long c = System.currentTimeMillis() - startTime;
            params.put("timeStamp", String.valueOf(c));
        }
        if (!StringUtil.isNullOrEmpty(result)) {
            params.put("operResult", result);
        }
        params.putAll(DeviceUtil.getDevDataMap(deviceInfo));
        if (deviceOtaMcuUpdateInfo != null) {
            String deviceName = deviceOtaMcuUpdateInfo.getDeviceName();
            String newOtaVersionSize = deviceOtaMcuUpdateInfo.getFirmwareInfo();
            DeviceVersion currentVersion = deviceOtaMcuUpdateInfo.getCurrentVersion();
            DeviceVersion latestVersion = deviceOtaMcuUpdateInfo.getLatestVersion();
            // The current version fills newOtaVersion and the latest version fills newMcuVersion;
            // a null version object or an empty string both end up as "".
            String newOtaVersion = currentVersion != null ? currentVersion.getVersion() : "";
            String newMcuVersion = latestVersion != null ? latestVersion.getVersion() : "";
            params.put("prd_id", StringUtil.isNullOrEmpty(deviceName) ? "" : deviceName);
            params.put("devName", StringUtil.isNullOrEmpty(newOtaVersionSize) ? "" : newOtaVersionSize);
            params.put("newOtaVersion", StringUtil.isNullOrEmpty(newOtaVersion) ? "" : newOtaVersion);
            params.put("newMcuVersion", StringUtil.isNullOrEmpty(newMcuVersion) ? "" : newMcuVersion);
        } else {
            params.put("prd_id", "");
            params.put("devName", "");
            params.put("newOtaVersion", "");
            params.put("newMcuVersion", "");
        }
        HAUtil.reportEvent880012100(params);
    }

    private PluginUpdateBean getPluginBean(String nodeId) {
        // Both accessors lock the map itself, so a callback thread and the main thread go through
        // one monitor when reading or replacing a node's bean.
        synchronized (pluginUpdateBeans) {
            return pluginUpdateBeans.get(nodeId);
        }
    }

    private void putPluginBean(String nodeId, PluginUpdateBean pluginFileBean) {
        synchronized (pluginUpdateBeans) {
            pluginUpdateBeans.put(nodeId, pluginFileBean);
        }
    }

    /**
     * Each state setter below follows the same pattern: it rewrites the node's bean when one
     * exists and then always posts a redraw. When no bean exists, the handler later finds null and
     * updateButtonState leaves the button alone.
     */
    public final void onReadyToDownload(String nodeId, HwProgressButton holder, int position) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            // State 4 with progress 0: updateButtonState shows the ready text and disables the
            // button so that it cannot be pressed twice.
            pluginFileBean.setVersionCode(4);
            pluginFileBean.setTargetVersionCode(0);
            pluginFileBean.setRemoteUrl(context.getString(R.string.plugin_update_ready_to_download));
        }
        postButtonUpdate(holder, position);
    }

    private void onDownloadProgress(String nodeId, HwProgressButton holder, int position, int progress) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            // State 5 stores the progress both as a number for the bar and as its decimal string
            // in the text field, so 42 becomes 42 and "42".
            pluginFileBean.setVersionCode(5);
            pluginFileBean.setTargetVersionCode(progress);
            pluginFileBean.setRemoteUrl(String.valueOf(progress));
        }
        postButtonUpdate(holder, position);
    }

    public final void onInstalling(String nodeId, HwProgressButton holder, int position) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            // State 8 pins progress at 100 while the device installs; the button shows the
            // installing text and stays disabled.
            pluginFileBean.setVersionCode(8);
            pluginFileBean.setTargetVersionCode(100);
            pluginFileBean.setRemoteUrl(context.getString(R.string.plugin_update_install_install));
        }
        postButtonUpdate(holder, position);
    }

    public final void onInstallSuccess(String nodeId, HwProgressButton holder, int position) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            // State 10 is what makes the handler remove the row and notify onUpDateListener.
            pluginFileBean.setVersionCode(10);
            pluginFileBean.setTargetVersionCode(100);
            pluginFileBean.setRemoteUrl(context.getString(R.string.plugin_update_install_success));
        }
        postButtonUpdate(holder, position);
    }

    public final void onInstallFail(String nodeId, HwProgressButton holder, int position) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            // Failure returns to state 0, which updateButtonState treats as idle and enabled, so
            // the user can retry from the same button.
            pluginFileBean.setVersionCode(0);
            pluginFileBean.setTargetVersionCode(0);
            pluginFileBean.setRemoteUrl(context.getString(R.string.plugin_update_install_fail));
        }
        postButtonUpdate(holder, position);
    }

    public final void onDownloadFailed(String nodeId, HwProgressButton holder, int position) {
        PluginUpdateBean pluginFileBean = getPluginBean(nodeId);
        if (pluginFileBean != null) {
            pluginFileBean.setVersionCode(0);
            pluginFileBean.setTargetVersionCode(0);
            pluginFileBean.setRemoteUrl(context.getString(R.string.plugin_update_download_fail));
        }
        postButtonUpdate(holder, position);
    }

    /**
     * Gets otaStatusListeners.
     *
     * @return otaStatusListeners
     */
    public ConcurrentHashMap<String, IDeviceOtaUpdateStatus> getOtaStatusListeners() {
        // Returns null rather than an empty map when no download is tracked, so callers must check
        // for null.
        if (otaStatusListeners != null && !otaStatusListeners.isEmpty()) {
            return otaStatusListeners;
        }
        return null;
    }

    /**
     * Determines whether downloading is in progress
     *
     * @return true is downloading
     */
    public boolean isDownloading() {
        // A download counts as running while any node still has a registered listener, whatever
        // its stage.
        boolean isDo = otaStatusListeners != null && !otaStatusListeners.isEmpty();
        LogUtil.logInfo(TAG, "isDownloading : " + isDo);
        return isDo;
    }

    /**
     * Message.obtain sets the handler as the target, and sendToTarget queues the message on the
     * main looper; once release has run, the update is only logged and then dropped.
     */
    public final void postButtonUpdate(HwProgressButton holder, int position) {
        if (handler == null) {
            LogUtil.logInfo(TAG, "null handler");
        } else {
            Message message = Message.obtain(handler, 1, holder);
            message.arg1 = position;
            message.sendToTarget();
        }
    }

    /**
     * Fills one row from its item and bean, wires the detail and download buttons with this
     * position, and asks for the node's live OTA status so that an update already under way is
     * tracked again.
     */
    @Override
    public void bindItem(ViewDataBinding dataBinding, int position) {
        List<DeviceOtaMcuUpdateInfo> deviceOtaMcuUpdateInfos = getItems();
        if (deviceOtaMcuUpdateInfos == null) {
            LogUtil.logInfo(TAG, "UpdateOtaMcuUpdateAdapter null list");
            return;
        }
        if (deviceOtaMcuUpdateInfos.size() == 0) {
            LogUtil.logInfo(TAG, "UpdateOtaMcuUpdateAdapter list size 0");
            return;
        }
        // Returns before any view is touched when there is no list or no context, so the row keeps
        // whatever it showed before.
        if (context == null) {
            LogUtil.logWarn(TAG, "UpdateOtaMcuUpdateAdapter bindItem mContext is null");
            return;
        }
        View root = dataBinding.getRoot();
        DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo = getItems().get(position);
        if (deviceOtaMcuUpdateInfo == null) {
            return;
        }
        // The root and the button both carry the position; the handler compares the button tag
        // with the position in each message.
        root.setTag(position);
        if (dataBinding instanceof ActivityMyOtaMcuUpdateItemBinding) {
            ActivityMyOtaMcuUpdateItemBinding itemBinding = (ActivityMyOtaMcuUpdateItemBinding) dataBinding;
            DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, deviceOtaMcuUpdateInfo.getNodeId(), false,
                false);
            String subCategory = deviceInfo != null ? deviceInfo.getSubDevType() : "";
            DeviceUtil.loadIcon(context, itemBinding.appUpdatePluginIcon, deviceOtaMcuUpdateInfo.getDeviceName(),
                "/icon", "Icon_S.png", subCategory);
            bindVersionInfo(itemBinding, deviceOtaMcuUpdateInfo);
            itemBinding.updatePluginUpdate.setTag(position);
            // The lambda captures this position, so after removeItem the later rows depend on
            // notifyItemRangeChanged rebinding them with new positions.
            itemBinding.updatePluginUpdate.setOnClickListener(view -> onDownloadButtonClick(deviceOtaMcuUpdateInfo, position, view));

            PluginUpdateBean pluginFileBean = getPluginBean(deviceOtaMcuUpdateInfo.getNodeId());
            // Redraws the button from the stored bean, so a recycled view shows this node's
            // current progress rather than the last row's.
            updateButtonState(itemBinding.updatePluginUpdate, pluginFileBean);
            bindDetail(itemBinding, deviceOtaMcuUpdateInfo, position);
            DeviceOtaApiManager.getInstance().getOtaStatus(deviceOtaMcuUpdateInfo.getNodeId(), new DeviceCallback<OTAStatus>() {
                @Override
                public void onSuccess(OTAStatus o) {
                    LogUtil.logInfo(TAG, "getOtaStatus onSuccess : " + o.getValue());
                    // An upgrade already running or already downloaded is resumed with
                    // showDetailDialog true, which tracks the node's listener without calling
                    // updateDeviceOta again.
                    if (o == OTAStatus.IS_UPGRADING || o == OTAStatus.DOWNLOAD_FINISHED) {
                        startDownloadIfNetwork(itemBinding.updatePluginUpdate, deviceOtaMcuUpdateInfo, position, true);
                    }
                }

                @Override
                public void onFail(String s, String s1) {
                    LogUtil.logInfo(TAG, "getOtaStatus onFail : " + s);
                }
            });
        }
    }

    /**
     * Applies the saved expand state and fills both description sections; each title and text pair
     * is hidden as a unit when its version has no description.
     */
    public final void bindDetail(ActivityMyOtaMcuUpdateItemBinding itemBinding, DeviceOtaMcuUpdateInfo deviceUpdateInfo,
        int position) {
        // initialize state
        updateDetailVisibility(position, itemBinding);

        itemBinding.appUpdatePluginDetailBtn.setOnClickListener(view -> onDetailToggle(itemBinding, position, view));

        DeviceVersion currentVersion = deviceUpdateInfo.getCurrentVersion();
        if (currentVersion != null && !StringUtil.isNullOrEmpty(currentVersion.getDescription())) {
            String description = currentVersion.getDescription();
            itemBinding.otaDetailTv.setText(description);
            itemBinding.otaDetailTitle.setVisibility(View.VISIBLE);
            itemBinding.otaDetailTv.setVisibility(View.VISIBLE);
        } else {
            // no current version description
            itemBinding.otaDetailTitle.setVisibility(View.GONE);
            itemBinding.otaDetailTv.setVisibility(View.GONE);
        }

        DeviceVersion latestVersion = deviceUpdateInfo.getLatestVersion();
        if (latestVersion != null && !StringUtil.isNullOrEmpty(latestVersion.getDescription())) {
            String description = latestVersion.getDescription();
            itemBinding.mcuDetailTv.setText(description);
            itemBinding.mcuDetailTitle.setVisibility(View.VISIBLE);
            itemBinding.mcuDetailTv.setVisibility(View.VISIBLE);
        } else {
            // no latest version description
            itemBinding.mcuDetailTitle.setVisibility(View.GONE);
            itemBinding.mcuDetailTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the firmware info as the title and picks a version layout: both versions when both
     * exist, otherwise only the one present, placed in the mcuNewVersion view.
     */
    public final void bindVersionInfo(ActivityMyOtaMcuUpdateItemBinding itemBinding,
        DeviceOtaMcuUpdateInfo deviceUpdateInfo) {
        itemBinding.appUpdatePluginTitle.setText(deviceUpdateInfo.getFirmwareInfo());
        DeviceVersion currentVersion = deviceUpdateInfo.getCurrentVersion();
        DeviceVersion latestVersion = deviceUpdateInfo.getLatestVersion();
        // mcuNewVersion is made visible in every case because it is the line each of the three
        // branches writes to.
        itemBinding.mcuNewVersion.setVisibility(View.VISIBLE);
        if (currentVersion != null && !StringUtil.isNullOrEmpty(currentVersion.getVersion())
            && latestVersion != null && !StringUtil.isNullOrEmpty(latestVersion.getVersion())) {
            itemBinding.otaNewVersion.setText(
                context.getString(R.string.check_update_firmware_new_version, currentVersion.getVersion()));
            itemBinding.mcuNewVersion.setText(context.getString(R.string.check_update_mcu_new_version,
                latestVersion.getVersion()));
            itemBinding.otaNewVersion.setVisibility(View.VISIBLE);
        } else if (currentVersion != null && !StringUtil.isNullOrEmpty(currentVersion.getVersion())) {
            itemBinding.mcuNewVersion.setText(
                context.getString(R.string.check_update_firmware_new_version, currentVersion.getVersion()));
            itemBinding.otaNewVersion.setVisibility(View.GONE);
        } else if (latestVersion != null && !StringUtil.isNullOrEmpty(latestVersion.getVersion())) {
            itemBinding.mcuNewVersion.setText(context.getString(R.string.check_update_mcu_new_version,
                latestVersion.getVersion()));
            itemBinding.otaNewVersion.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the entry from both parallel lists together so that they stay aligned, then tells
     * the view to drop the row and rebind the ones after it.
     */
    public final void removeItem(int pos) {
        List<DeviceOtaMcuUpdateInfo> deviceUpdateInfos = getItems();
        // Positions that are out of range for either list are ignored, so a repeated success
        // message for a position that is already removed does nothing.
        if (deviceUpdateInfos == null || deviceUpdateInfos.size() <= pos) {
            return;
        }
        if (itemExpandStates == null || itemExpandStates.size() <= pos) {
            return;
        }
        LogUtil.logInfo(TAG, "removeItem position is :" + pos);
        deviceUpdateInfos.remove(pos);
        itemExpandStates.remove(pos);
        notifyItemRemoved(pos);
        // With 5 rows and pos 1, four remain, so rows 1 to 3 are rebound and pick up positions one
        // lower for their tags and click lambdas.
        notifyItemRangeChanged(pos, deviceUpdateInfos.size() - pos);
    }

    /**
     * Reports the user's update request with no start time and no result, then starts the download
     * in normal mode so that updateDeviceOta is called.
     */
    public final void onConfirmDownload(DeviceOtaMcuUpdateInfo deviceOtaMcuUpdateInfo, View v,
        int pos) {
        reportOtaEvent("020000144", "devOtaMcuUpdate", "devOtaMcuUpdate", deviceOtaMcuUpdateInfo.getNodeId(),
            deviceOtaMcuUpdateInfo, 0L, "");
        // The cast holds because onDownloadButtonClick only reaches this method after checking
        // that the view is an HwProgressButton.
        HwProgressButton holder = (HwProgressButton) v;
        startDownloadIfNetwork(holder, deviceOtaMcuUpdateInfo, pos, false);
    }

    /**
     * Without network, only a toast is shown; no listener is registered and the button state is
     * left unchanged.
     */
    public final void startDownloadIfNetwork(HwProgressButton holder, DeviceOtaMcuUpdateInfo info, int position,
        boolean showDetailDialog) {
        if (SysUtil.isNetworkAvailableNow()) {
            startDownload(holder, info, position, showDetailDialog);
        } else {
            LogUtil.logInfo(TAG, "no network");
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
        }
    }

    /**
     * When called on the main thread, hands the same call to the thread pool and returns;
     * otherwise it builds the node's status listener, stores it and, in normal mode, starts the
     * update.
     */
    public final void startDownload(final HwProgressButton holder, final DeviceOtaMcuUpdateInfo deviceUpdateInfo,
        final int position,
        boolean showDetailDialog) {
        // The start time is read on each call, so in the re-dispatched call it is the time the
        // worker thread runs, and result events measure from that point.
        long startTime = System.currentTimeMillis();
        if (!SysUtil.isMainThread()) {
            final String nodeId = deviceUpdateInfo.getNodeId();
            // Every callback of this listener may run off the main thread; each one changes state
            // through the setters, which hand drawing to the main-looper handler.
            IDeviceOtaUpdateStatus otaUpgradeListener = new IDeviceOtaUpdateStatus() {
                @Override
                public void onOtaProgressChanged(int progress) {
                    LogUtil.logInfo(TAG,
                        "onOtaProgressChanged nodeId:" + SecurityUtil.maskEdges(nodeId) + ",progress:" + progress);
                    onDownloadProgress(nodeId, holder, position, progress);
                }

                @Override
                public void onOtaStatusChanged(int status) {
                    LogUtil.logInfo(TAG,
                        "onOtaStatusChanged nodeId:" + SecurityUtil.maskEdges(nodeId) + ",status:" + status);
                    // Download finished is not terminal: the listener stays registered and the
                    // button moves to installing while it waits for success or failure.
                    if (OTAStatus.DOWNLOAD_FINISHED.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                            "devOtaMcuUpdate", nodeId, deviceUpdateInfo, startTime,
                            String.valueOf(OTAStatus.DOWNLOAD_FINISHED.getValue()));
                        onInstalling(nodeId, holder, position);
                    }
                    // Time-out, upgrade success and upgrade failure are terminal: each one reports
                    // its result, sets the final button state, unregisters the listener and tells
                    // downloadStatusListener.
                    if (OTAStatus.TIME_OUT.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                            "devOtaMcuUpdate", nodeId, deviceUpdateInfo, startTime,
                            String.valueOf(OTAStatus.TIME_OUT.getValue()));
                        onDownloadFailed(nodeId, holder, position);
                        removeListener(nodeId);
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onDownloadAborted();
                        }
                    }
                    if (OTAStatus.UPGRADE_SUCCESS.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                            "devOtaMcuUpdate", nodeId, deviceUpdateInfo, startTime,
                            String.valueOf(OTAStatus.UPGRADE_SUCCESS.getValue()));
                        onInstallSuccess(nodeId, holder, position);
                        removeListener(nodeId);
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onUpgradeSuccess();
                        }
                    }
                    if (OTAStatus.UPGRADE_FAIL.getValue() == status) {
                        reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                            "devOtaMcuUpdate", nodeId, deviceUpdateInfo, startTime,
                            String.valueOf(OTAStatus.UPGRADE_FAIL.getValue()));
                        onInstallFail(nodeId, holder, position);
                        removeListener(nodeId);
                        if (downloadStatusListener != null) {
                            downloadStatusListener.onDownloadAborted();
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    LogUtil.logInfo(TAG,
                        "onFail nodeId:" + SecurityUtil.maskEdges(nodeId) + ",errorCode:" + i
                            + ",errorMsg:" + s);
                    // Error code 102 returns before any report, state change or listener removal,
                    // so tracking continues for that node.
                    if (i == 102) {
                        // error code 102 is ignored
                        return;
                    }
                    // Any other error is reported as code and message joined by "--", for example
                    // 7 and "x" give "7--x".
                    reportOtaEvent("020000147", "devOtaMcuUpdateResult",
                        "devOtaMcuUpdate", nodeId, deviceUpdateInfo, startTime, i + "--" + s);
                    onDownloadFailed(nodeId, holder, position);
                    removeListener(nodeId);
                    if (downloadStatusListener != null) {
                        downloadStatusListener.onDownloadAborted();
                    }
                }
            };

            // Storing by node id replaces any listener stored earlier for the same node, and the
            // map becoming non-empty is what isDownloading checks.
            otaStatusListeners.put(nodeId, otaUpgradeListener);

            // In resume mode only the map entry and the start notice happen; the button is left in
            // the state the bean already holds.
            if (!showDetailDialog) {
                onReadyToDownload(nodeId, holder, position);
                deviceOta.updateDeviceOta(nodeId, deviceUpdateInfo.getDeviceName(), otaUpgradeListener);
            }

            /**start download**/
            if (downloadStatusListener != null) {
                // Sent for both the normal and the resume path, straight after the listener is
                // stored.
                downloadStatusListener.onDownloadStarted();
            }
        } else {
            // Re-enters with the same arguments, so that this branch runs once, and from a pool
            // thread.
            ThreadPoolManager.getInstance().execute(
                () -> startDownload(holder, deviceUpdateInfo, position, showDetailDialog));
        }
    }

    /**
     * Removes the node's listener from the map and unregisters it from the OTA manager; an empty
     * id or a node with no entry only logs.
     */
    public final void removeListener(String nodeId) {
        LogUtil.logInfo(TAG, "removeOTAUpgradeListener :" + SecurityUtil.maskEdges(nodeId));
        if (StringUtil.isNullOrEmpty(nodeId)) {
            return;
        }
        if (otaStatusListeners != null) {
            // Removing from the map before unregistering means a second call for the same node
            // finds null and stops there.
            IDeviceOtaUpdateStatus otaUpgradeListener = otaStatusListeners.remove(nodeId);
            if (otaUpgradeListener == null) {
                LogUtil.logInfo(TAG,
                    "removeOTAUpgradeListener otaUpgradeListener is null :" + SecurityUtil.maskEdges(nodeId));
                return;
            }
            deviceOta.unRegisterOtaUpdateListener(nodeId, otaUpgradeListener, null);
        }
    }

    /**
     * Iterating the keys of a ConcurrentHashMap while removeListener deletes from it does not
     * throw, because its iterators are weakly consistent.
     */
    public final void removeAllListeners() {
        if (otaStatusListeners != null) {
            LogUtil.logInfo(TAG, "removeAllOTAUpgradeListener :" + otaStatusListeners.size());
            for (String key : otaStatusListeners.keySet()) {
                removeListener(key);
            }
        }
    }

    /**
     * set Download Status Changed Listener
     *
     * @param downloadStatusListener downloadStatusListener
     */
    public void setDownloadStatusListener(DownloadStatusChangedListener downloadStatusListener) {
        this.downloadStatusListener = downloadStatusListener;
    }

    public void setOnUpDateListener(OnUpDateListener onUpDateListener) {
        this.onUpDateListener = onUpDateListener;
    }

    /**
     * Dropping queued messages first keeps redraws for views that are being torn down from
     * running; with the handler null, later posts are ignored until setItems runs.
     */
    public void release() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        removeAllListeners();
    }

    /**
     * Reads the current arrow rotation to decide the direction, stores the new state for this
     * position and redraws from the stored state, so a rebound view keeps the choice.
     */
    public final void onDetailToggle(ActivityMyOtaMcuUpdateItemBinding itemBinding, int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Rotation 0 means the details are collapsed: expand them, and vice versa
        if (itemBinding.appUpdatePluginDetailBtn.getRotation() == 0) {
            // The arrow is rotated together with showing the details
            itemExpandStates.set(position, 180);
        } else {
            // Collapsing stores 0, the value updateDetailVisibility treats as hidden.
            itemExpandStates.set(position, 0);
        }
        updateDetailVisibility(position, itemBinding);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Acts only when the view is the progress button and the context is the check-update activity;
     * it passes onConfirmDownload to confirmStopChecking as the callback to run.
     */
    public final void onDownloadButtonClick(DeviceOtaMcuUpdateInfo info, int position, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view instanceof HwProgressButton && context instanceof OtaMcuCheckUpdateActivity) {
            ((OtaMcuCheckUpdateActivity) context).confirmStopChecking(() -> onConfirmDownload(info, view, position));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Only 0 counts as collapsed; any other stored value shows the panel with the arrow at 180.
     */
    public final void updateDetailVisibility(int position, ActivityMyOtaMcuUpdateItemBinding itemBinding) {
        int state = itemExpandStates.get(position);
        if (state == 0) {
            itemBinding.appUpdatePluginDetailBtn.setRotation(0);
            itemBinding.appUpdatePluginDetailRl.setVisibility(View.GONE);
        } else {
            itemBinding.appUpdatePluginDetailBtn.setRotation(180);
            itemBinding.appUpdatePluginDetailRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the stored state to the button: 5 shows progress, 8 shows progress with the installing
     * text, 4 shows the ready text, and any other value shows the bean's text; only the last case
     * enables the button.
     */
    public final void updateButtonState(HwProgressButton holder, PluginUpdateBean pluginFileBean) {
        if (pluginFileBean == null) {
            return;
        }
        int versionStatus = pluginFileBean.getVersionCode();
        // Downloading keeps the button disabled so that a second tap cannot start a parallel
        // update for the node.
        if (versionStatus == 5) {
            holder.setProgress(pluginFileBean.getTargetVersionCode());
            holder.d(0);
            holder.setEnabled(false);
        } else if (versionStatus == 8) {
            holder.setProgress(pluginFileBean.getTargetVersionCode());
            holder.setPauseText(pluginFileBean.getRemoteUrl());
            holder.f();
            holder.setEnabled(false);
        } else if (versionStatus == 4) {
            holder.e();
            holder.setIdleText(pluginFileBean.getRemoteUrl());
            holder.setEnabled(false);
        } else {
            holder.e();
            holder.setIdleText(pluginFileBean.getRemoteUrl());
            holder.setEnabled(true);
        }
    }

    /**
     * Resets all row state for a new list: pending redraws are dropped, because their positions
     * refer to the old list, every row starts collapsed, and every node gets a fresh idle bean.
     */
    @Override
    public void setItems(List<DeviceOtaMcuUpdateInfo> items) {
        // The handler is recreated only when release has nulled it; otherwise its queue is cleared
        // and it is reused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            initHandler();
        }
        itemExpandStates.clear();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                // plugin detail  initials not open
                itemExpandStates.add(0);
                DeviceOtaMcuUpdateInfo item = items.get(i);
                String nodeId = item.getNodeId();
                // A new bean replaces any earlier one for the node, so a progress state from the
                // old list is lost; when two items share a node id, the later one's bean is the
                // one kept.
                PluginUpdateBean pluginFileBean = new PluginUpdateBean(item.getFirmwareInfo(), null,
                    false);
                pluginFileBean.setVersionCode(0);
                pluginFileBean.setTargetVersionCode(0);
                pluginFileBean.setRemoteUrl(context.getString(R.string.check_update_app_update));
                putPluginBean(nodeId, pluginFileBean);
            }
        }
        // Runs after the expand states and beans exist, so that any binding it triggers can read
        // both.
        super.setItems(items);
    }

    /**
     * download status changed listeners,when download start and stop,it will notify
     */
    public interface DownloadStatusChangedListener {
        /**
         * Triggered when downloading starts
         */
        void onDownloadStarted();

        /**
         * Triggered when the upgrade is successful
         */
        void onUpgradeSuccess();

        /**
         * Triggered when the download or upgrade fails or times out
         */
        void onDownloadAborted();
    }

    /**
     * DealStopCheckCallback
     */
    public interface DealStopCheckCallback {
        /**
         * onConfirmed
         */
        void onConfirmed();
    }

    /**
     * upDateListener
     *
     */
    public interface OnUpDateListener {
        /**
         * upgrade successful
         * @param pos pos
         */
        void onInstallSuccess(int pos);
    }
}
