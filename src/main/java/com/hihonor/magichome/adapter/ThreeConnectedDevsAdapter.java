/*
 * Shows one list of devices as rows with icon, name and room, and turns a row tap into a chain of
 * checks that ends by opening the device's plugin. The tap first runs an asynchronous
 * health-device check. onHealthDeviceChecked then applies its gates and asks for the UI type. The
 * UI type feeds queryPluginVersion, and onPluginVersionChecked picks an H5 start, an
 * installed-plugin start, or launchOrDownloadPlugin. If the UI type lookup fails, the flow falls
 * back straight to launchOrDownloadPlugin. Either start path refreshes the widget manager only
 * when the start reports success.
 */
package com.hihonor.magichome.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.activity.threeManage.ConnectedDevicesListActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the list reference it is given and reads it on every bind, so entries changed in the click
 * flow are seen by later binds.
 */
@NBSInstrumented
public class ThreeConnectedDevsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ThrConnectedDevs";

    /**
     * Used as the context for icon loading, device lookups, plugin starts and the download
     * activity intent.
     */
    public final ConnectedDevicesListActivity activity;

    /**
     * When true, the row at the last position hides its divider, so a nested list can end without
     * a trailing line.
     */
    public final boolean hideLastDivider;

    /**
     * May be null. getItemCount treats null as an empty list.
     */
    public final List<DeviceInfo> devices;

    public ThreeConnectedDevsAdapter(ConnectedDevicesListActivity activity, List<DeviceInfo> devices,
            boolean hide) {
        this.activity = activity;
        this.devices = devices;
        hideLastDivider = hide;
    }

    @Override
    @NonNull
    public ThrDevHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_three_connected_devices_item, parent, false);
        return new ThrDevHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for click instrumentation before the row is filled.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // onCreateViewHolder only creates ThrDevHolder instances, so this cast always holds.
        bindDeviceHolder((ThrDevHolder)holder, position);
    }

    /**
     * 进行设备详情绑定
     */
    public void bindDeviceHolder(@NonNull ThrDevHolder holder, int pos) {
        if (devices.size() == 0) {
            LogUtil.logWarn(TAG, "list size 0");
            return;
        }
        // A null entry returns before any view is set, so the holder keeps whatever it showed
        // before.
        DeviceInfo deviceInfo = devices.get(pos);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "no dev info");
            return;
        }
        holder.devName.setText(deviceInfo.getDevName());
        holder.devRoom.setText(deviceInfo.getRoomName());
        // Loads the small icon, keyed by product id, sub device type and node id.
        DeviceUtil.loadIcon(activity, holder.devIcon, deviceInfo.getProdId(), "/icon",
                "Icon_S.png", deviceInfo.getSubDevType(), "", deviceInfo.getNodeId());

        // Set again on every bind, so a recycled holder always opens the device it currently
        // shows.
        holder.itemView.setOnClickListener(view -> onCardClick(deviceInfo, view));

        // Example: with hide true and 3 devices, pos 2 is INVISIBLE, which keeps its space, and
        // pos 0 and 1 are VISIBLE. The else branch is needed because recycled holders may carry
        // INVISIBLE from an earlier last row.
        if (hideLastDivider && pos == devices.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 卡片点击跳转
     */
    public final void onCardClick(DeviceInfo deviceInfo, View view) {
        // Enter and exit bracket the whole click handling for the instrumentation library.
        NBSActionInstrumentation.onClickEventEnter(view);
        checkHealthDevice(view, deviceInfo);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void checkHealthDevice(View view, DeviceInfo deviceInfo) {
        if (view == null || deviceInfo == null) {
            LogUtil.logInfo(TAG, "null dev info");
            return;
        }
        // The result comes back through a callback with two flags. Both are passed on, but only
        // the first is logged later.
        HealthDeviceUtil.checkHealthDevice(deviceInfo.getProdId(),
                (isHealthDevice, isWearAndEcology) -> onHealthDeviceChecked(deviceInfo,
                        isHealthDevice, isWearAndEcology));
    }

    /**
     * The gates run in order: device not supported, then test channel with a product that is not
     * enabled, then a limited device type. Any of them ends the tap with no UI feedback from this
     * method.
     */
    public final void onHealthDeviceChecked(DeviceInfo deviceInfo, boolean isSupport,
            boolean isWearAndEcology) {
        LogUtil.logInfoFormatted(TAG, true, "isHealthDevice is {}", String.valueOf(isSupport));
        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProdId(),
                true)) {
            LogUtil.logWarnFormatted(TAG, true,
                    "showRouterDialog, current device is {}, isSupportMagicHome is false",
                    SecurityUtil.maskContact(deviceInfo.getProdId()));
            return;
        }
        if (BuildConfigUtil.getInstance().isTestChannel()
                && !MagicLinkDevUtils.getInstance().isProductIdEnabled(deviceInfo.getProdId())) {
            LogUtil.logError(TAG, " isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
            return;
        }

        if (MagicLinkDevUtils.getInstance().isLimitDevType(deviceInfo.getDevType())) {
            return;
        }
        // Fetches the device again by node id and copies its third-party device id onto the row's
        // own DeviceInfo, so the list entry itself is changed.
        DeviceInfo tempDeviceInfo = DeviceUtil.getDeviceInfo(activity, deviceInfo.getNodeId(),
                false, false);
        if (tempDeviceInfo != null) {
            deviceInfo.setThirdDevId(tempDeviceInfo.getThirdDevId());
        }
        // Passes source 0 and the fetched info, which may be null, before the plugin is opened.
        PluginPageExposeUtil.setSourceAndDevice(0, tempDeviceInfo);
        // The callback is wrapped so it runs on the UI thread. Success continues with the returned
        // UI type, and failure skips the version query.
        DeviceUtil.getUiType(activity, deviceInfo.getProdId(),
                new DeviceCallbackBackToUIThread<>(new DeviceCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.logInfo(TAG, "onClickCard, getUiType, onSuccess, data = " + data);
                        queryPluginVersion(deviceInfo, data);
                    }

                    @Override
                    public void onFail(String errorCode, String errorInfo) {
                        LogUtil.logInfo(TAG, "onClickCard, getUiType, onSuccess, errorInfo = "
                                + errorInfo);
                        launchOrDownloadPlugin(deviceInfo);
                    }
                }));
        // This event is built and reported right after getUiType is called, whatever the UI type
        // lookup later returns.
        LinkedHashMap<String, String> hAParams = new LinkedHashMap<>();
        hAParams.put("eventTag", "020002115");
        hAParams.put("eventDesc", "itemClick");
        hAParams.put("operName", "itemClick");
        hAParams.put("partnerId", deviceInfo.getCategoryId());
        hAParams.put("devId", deviceInfo.getDevId());
        HAUtil.reportEvent880014100(hAParams);
    }

    /**
     * Asks for the plugin version by device type, product id and UI type. The result goes to
     * onPluginVersionChecked together with the same UI type.
     */
    public final void queryPluginVersion(DeviceInfo deviceInfo, String uiType) {
        PluginApiManager.getInstance().fetchPluginVersion(deviceInfo.getDevType(),
                deviceInfo.getProdId(), uiType,
                pluginVersionBean -> onPluginVersionChecked(deviceInfo, uiType, pluginVersionBean));
    }

    public final void onPluginVersionChecked(DeviceInfo deviceInfo, String uiType, PluginVersionBean pluginVersionBean) {
        LogUtil.logInfo(TAG, "onClickCard checkCanUsedPluginVersion");
        // A false result stops the flow. Any check outcome is shown through
        // handlePluginCheckResult.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                this::handlePluginCheckResult);
        LogUtil.logInfo(TAG, "onClickCard isSupportBind = " + isSupportBind);
        if (!isSupportBind) {
            return;
        }
        // For partners with rights support, the confirm-right flag is copied into needCheck.
        // launchOrDownloadPlugin later passes it on as the need-check status.
        if (NeedCheckManager.isSupportRights(deviceInfo.getPartnerId())) {
            DeviceListBean deviceInfoRight =
                    NeedCheckManager.getDeviceRights(activity, deviceInfo.getDevId());
            if (deviceInfoRight != null && deviceInfoRight.getCustomProperty() != null) {
                LogUtil.logInfo(TAG, "onClickCard getMideaConfirmRight= "
                        + deviceInfoRight.getCustomProperty().getMideaConfirmRight());
                deviceInfo.setNeedCheck(deviceInfoRight.getCustomProperty().getMideaConfirmRight());
            }
        }
        LogUtil.logInfo(TAG, "pluginVersionBean.getPluginType() = " + pluginVersionBean.getPluginType());
        // The H5 test comes first. Example: plugin type 2 with UI type "third_app" still takes the
        // H5 path. Anything matching neither H5 nor third app falls through to launch or download.
        if (pluginVersionBean.getPluginType() == 2
                || "H5".equals(uiType)) {
            UpdatePluginVersionInfo updatePluginVersionInfo = pluginVersionBean.getUpdatePluginVersionInfo();
            // Without update info the H5 start gets a null remote URL.
            String h5RemoteUrl = updatePluginVersionInfo != null ?
                    updatePluginVersionInfo.getRemoteUrl() : null;
            startH5Plugin(deviceInfo, h5RemoteUrl);
        } else if (pluginVersionBean.getPluginType() == Plugins.THIRD_APP.type()
                || "third_app".equals(uiType)) {
            LogUtil.logInfo(TAG, "deviceLog_detail try to start third app");
            startInstalledPlugin(deviceInfo);
        } else {
            launchOrDownloadPlugin(deviceInfo);
        }
    }

    public final void handlePluginCheckResult(CheckPluginResult ualResponse) {
        // A null result shows nothing.
        if (null != ualResponse) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(activity,
                    ualResponse.getResultAction(), TAG);
        }
    }

    public final void startH5Plugin(DeviceInfo deviceInfo, String url) {
        // Marks the version as already checked and fixes the UI type to "H5" for this start.
        StartPluginParam param = StartPluginParam.newBuilder().setNodeId(deviceInfo.getNodeId())
                .setDevType(deviceInfo.getDevType()).setPluginUiType("H5")
                .setCanUsedPluginVersionChecked(true).setH5RemoteUrl(url).build();
        PluginApiManager.getInstance().startPlugin(activity, deviceInfo, param,
                (isCorrectCall, reason) ->
                onH5PluginStarted(deviceInfo, isCorrectCall, reason));
    }

    /**
     * Static because it needs only its arguments. The widget manager is refreshed only when the
     * start call reports success.
     */
    public static void onH5PluginStarted(DeviceInfo deviceInfo, boolean isCorrectCall, String reason) {
        LogUtil.logInfo(TAG, "start h5 plugin = " + isCorrectCall);
        if (isCorrectCall) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    public final void launchOrDownloadPlugin(final DeviceInfo deviceInfo) {
        // The package name is stored on deviceInfo before isDeviceSupported is asked, and is
        // reused as the plugin name for the download page.
        String packageName = PluginApiManager.getInstance().getDeviceModel(deviceInfo);
        deviceInfo.setPackageName(packageName);
        boolean status = PluginApiManager.getInstance().isDeviceSupported(deviceInfo);
        LogUtil.logInfo(TAG, "plugin status = " + status);
        if (status) {
            startInstalledPlugin(deviceInfo);
        } else {
            // When the plugin is not supported yet, the download activity receives every start
            // value under the "startParams" extra.
            Intent intent = new Intent();
            intent.setClass(activity, PluginDownloadActivity.class);
            StartPluginParam param = StartPluginParam.newBuilder()
                    .setPluginName(packageName)
                    .setNodeId(deviceInfo.getNodeId())
                    .setProdId(deviceInfo.getProdId())
                    .setDevType(deviceInfo.getDevType())
                    .setNeedCheckStatus(deviceInfo.getNeedCheck())
                    .build();
            intent.putExtra("startParams", param);
            IntentHelper.startActivitySafe(activity, intent, TAG);
        }
    }

    public final void startInstalledPlugin(DeviceInfo deviceInfo) {
        // Unlike startH5Plugin, no UI type or remote URL is set here.
        StartPluginParam param = StartPluginParam.newBuilder().setNodeId(deviceInfo.getNodeId())
                .setDevType(deviceInfo.getDevType()).setCanUsedPluginVersionChecked(true).build();
        PluginApiManager.getInstance().startPlugin(activity, deviceInfo, param, (isCorrectCall, reason) -> {
            onPluginStarted(deviceInfo, isCorrectCall, reason);
        });
    }

    public static void onPluginStarted(DeviceInfo deviceInfo, boolean isCorrectCall, String reason) {
        LogUtil.logInfo(TAG, "plugin start = " + isCorrectCall);
        if (isCorrectCall) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * 设备卡片
     */
    public static class ThrDevHolder extends RecyclerView.ViewHolder {
        public HwImageView devIcon;

        public HwTextView devName;

        public HwTextView devRoom;

        public View divider;

        /**
         * Looks up the four views once per holder, so binds only set values.
         */
        public ThrDevHolder(View itemView) {
            super(itemView);
            devIcon = itemView.findViewById(R.id.dev_icon);
            devName = itemView.findViewById(R.id.dev_name);
            devRoom = itemView.findViewById(R.id.dev_room);
            divider = itemView.findViewById(R.id.dev_divider);
        }
    }
}
