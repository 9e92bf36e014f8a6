/*
 * Runs the steps after a device has been added: an optional product lookup, a health-device check,
 * an add-device analytics report, and then opening the device's plugin or a download page chosen
 * by device type. There are two entry points. checkAndStartPlugin goes through checkSelectHome,
 * which for personal devices syncs the product name before continuing into queryHealthDevice.
 * startPlugin jumps straight to queryHealthDevice. From there, control passes through
 * handleHealthDevice, reportAddDevAndStart and startPluginForDeviceType, mostly by asynchronous
 * callbacks. Params, the activity and the result callback are shared instance state, and an entry
 * point must store them before any later step runs.
 */
package com.hihonor.magichome.deviceconnecting.operator;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.plugin.PluginDownloadActivity;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each instance handles one add-device flow for one Params; calling an entry point again replaces
 * the stored activity and callback.
 */
public class StartPluginOperator {

    private static final String TAG = "deviceDetail_StartPluginOperator";
    /**
     * Receives the outcome of the whole flow. Most paths that end report onSuccess(true) once a
     * plugin start or download page was requested, and onSuccess(false) when input or checks fail.
     * Only onHealthAppHandled calls onFail. A null callback is tolerated everywhere.
     */
    public DeviceCallback<Boolean> mCallback;
    /**
     * Context for preferences, device lookups and activity launches; it is set only by the two
     * entry points.
     */
    public Activity mActivity;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Device identity for the flow; the entry points reject null, and every later step
     * dereferences it without checking.
     */
    public Params mParams;

    public StartPluginOperator(Params params) {
        mParams = params;
    }

    /**
     * 检查是否需要重新选择家庭
     */
    public final void checkSelectHome(String productId) {
        LogUtil.logInfo(TAG, "check whether to select home: working...");
        // Only a personal device continues the flow. A non-personal product, a null product or a
        // failed lookup ends it with onSuccess(false), so no plugin is started for them.
        ProductManager.getInstance().getProduct(productId, new DeviceCallback<ProductSimpleEntity>() {
            @Override
            public void onSuccess(ProductSimpleEntity data) {
                if (data != null && data.isPersonalDevice()) {
                    LogUtil.logInfo(TAG, "check whether to select home: is personal device");
                    // this::refreshAndScore refers to the anonymous callback's own helper. It runs
                    // on the main thread because it continues into queryHealthDevice, which needs
                    // mActivity for its UI-thread hand-off.
                    UiUtil.runOnMainThread(this::refreshAndScore);
                } else {
                    LogUtil.logInfo(TAG, "check whether to select home: not personal device");
                    if (mCallback != null) {
                        mCallback.onSuccess(false);
                    }
                }
            }

            // The rename in syncProductNameToDevice is asynchronous, so queryHealthDevice starts
            // without waiting for it. ScoreGuideUtil.onAddDeviceSuccess runs after the flow has
            // been resumed.
            private void refreshAndScore() {
                syncProductNameToDevice();
                queryHealthDevice();
                ScoreGuideUtil.onAddDeviceSuccess();
            }

            @Override
            public void onFail(String errCode, String errMessage) {
                LogUtil.logInfo(TAG, "check whether to select home: error " + errCode);
                if (mCallback != null) {
                    mCallback.onSuccess(false);
                }
            }
        });
    }

    /**
     * Entry point that skips the personal-device check and name sync done by checkAndStartPlugin.
     * Unlike that method it accepts an empty prodId, which queryHealthDevice then routes straight
     * to reporting and dispatch. A null Params or activity ends with onSuccess(false) before any
     * state is stored.
     */
    public void startPlugin(Activity activity, DeviceCallback<Boolean> callback) {
        if (mParams == null) {
            LogUtil.logInfo(TAG, "start plugin: null params");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        if (activity == null) {
            LogUtil.logInfo(TAG, "start plugin: null activity");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // Stored before queryHealthDevice because every later step, including the asynchronous
        // callbacks, reads these fields.
        mActivity = activity;
        mCallback = callback;

        queryHealthDevice();
    }

    /**
     * Requires mParams and mActivity to be set already. Without a product id there is nothing to
     * check, so the health step is skipped and the flow goes on to reporting and dispatch.
     */
    public final void queryHealthDevice() {
        boolean isContinue = !TextUtils.isEmpty(mParams.prodId);
        if (!isContinue) {
            LogUtil.logInfo(TAG, "startPluginDownloadActivity, prod id is null.");
            reportAddDevAndStart();
            return;
        }

        // 查询结果回到 UI 线程再处理
        HealthDeviceUtil.checkHealthDevice(mParams.prodId, (checkDevOk, isHealthDevice) -> {
            // The first value the check reports is what handleHealthDevice receives as its
            // health-device flag; the second value is not used here.
            UiUtil.runOnUiThread(mActivity, () -> handleHealthDevice(checkDevOk));
        });
    }

    /**
     * A product that checkSupportDevice rejects stops the flow here without calling mCallback, so
     * the caller gets no result. A health device goes to the health app detail page, whose answer
     * is passed to onHealthAppHandled. Any other device is reported and dispatched by type.
     */
    public final void handleHealthDevice(boolean isHealthDevice) {
        LogUtil.logInfoFormatted(TAG, true, "startPluginDownloadActivity, isHealthDevice is {}", String.valueOf(isHealthDevice));

        boolean isSupportDevice = HealthDeviceUtil.checkSupportDevice(mParams.prodId, true);
        if (!isSupportDevice) {
            LogUtil.logWarn(TAG, "startPluginDownloadActivity isSupportDevice false, prodId = " + SecurityUtil.maskContact(mParams.prodId));
            return;
        }

        if (isHealthDevice) {
            HealthDeviceUtil.jumpToHealthAppDetailPage(mActivity, mParams.devId, mParams.prodId, isHealthApp -> {
                onHealthAppHandled(isHealthApp);
            });
        } else {
            reportAddDevAndStart();
        }
    }

    /**
     * Sends the add-device analytics for the recorded entry method, then resolves a DeviceInfo for
     * the page-exposure tracker and dispatches on mParams.devType.
     */
    public final void reportAddDevAndStart() {
        // 埋点上报加设备成功
        String addDevType = PrefManager.getStringPref(mActivity, PrefType.PREF_HA_ADD_DEV_TYPE);
        // The add method is read from preferences. A missing or unmatched value sends no report,
        // but dispatch still continues. Each report is sent with "success", which clears the
        // stored add type, device type, MAC and product id preferences, so a later run without a
        // fresh value reports nothing.
        if (TextUtils.equals(addDevType, "SCAN")) {
            reportScanAddDev("success");
        } else if (TextUtils.equals(addDevType, "MANUAL")) {
            reportManualAddDev("success");
        } else if (TextUtils.equals(addDevType, "AUTOFIND")) {
            reportFindAddDev("success");
        }

        // Can be null when no device is stored under nodeId; setSourceAndDevice receives the value
        // as it is.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mActivity, mParams.nodeId, false, false);
        PluginPageExposeUtil.setSourceAndDevice(0, deviceInfo);

        startPluginForDeviceType(mParams.devType);
    }

    /**
     * Branch order matters. The two fixed type codes are tested first, then the MagicLink check
     * (which is given prodId, not devType), then Bluetooth types. Any other type only logs and
     * never calls mCallback. For example, devType "001" always takes the first branch whatever the
     * product, while a devType matching neither code falls through to the product-based MagicLink
     * check.
     */
    public final void startPluginForDeviceType(String devType) {
        if ("001".equals(devType)) {
            LogUtil.logInfo(TAG, "to download plugin activity");
            // Built up front because both the installed path and the download path use the same
            // parameters.
            StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                .setNodeId(mParams.nodeId)
                .setDevType(mParams.devType)
                .setProdId(mParams.prodId)
                .setPluginName(NativePluginConstant.routerPluginPackage)
                .build();
            // An installed plugin is started directly. Otherwise PluginDownloadActivity receives
            // the same parameters under the "startParams" extra.
            if (PluginApiManager.getInstance().isPluginExist(NativePluginConstant.routerPluginPackage)) {
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mActivity, mParams.nodeId, false, false);
                // The looked-up DeviceInfo can be null. needCheck is copied onto it only when it
                // exists, and startPlugin receives it either way.
                if (deviceInfo != null) {
                    deviceInfo.setNeedCheck(mParams.needCheck);
                }
                // onPluginDownloaded reports true whatever the start outcome; success only decides
                // whether the widget manager is refreshed.
                PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, startPluginParam, (success, msg) -> {
                    onPluginDownloaded(deviceInfo, success, msg);
                });
            } else {
                LogUtil.logInfo(TAG, " PluginDownloadActivity -----");
                Intent intent = new Intent();
                intent.setClass(mActivity, PluginDownloadActivity.class);
                intent.putExtra("startParams", startPluginParam);
                IntentHelper.startActivitySafe(mActivity, intent, TAG);

                // Reports true as soon as the download page is requested, before any download has
                // taken place.
                if (mCallback != null) {
                    mCallback.onSuccess(true);
                }
            }
        } else if ("09C".equals(devType)) {
            // Type "09C" follows the same steps as "001", but with the partner plugin package and
            // onPluginStarted as completion.
            LogUtil.logInfo(TAG, "to download plugin activity");
            StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                .setNodeId(mParams.nodeId)
                .setProdId(mParams.prodId)
                .setDevType(mParams.devType)
                .setPluginName(NativePluginConstant.hdPartnerPluginPackage)
                .build();
            if (PluginApiManager.getInstance().isPluginExist(NativePluginConstant.hdPartnerPluginPackage)) {
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mActivity, mParams.nodeId, false, false);
                if (deviceInfo != null) {
                    deviceInfo.setNeedCheck(mParams.needCheck);
                }
                PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, startPluginParam, (success, msg) -> {
                    onPluginStarted(deviceInfo, success, msg);
                });
            } else {
                LogUtil.logInfo(TAG, " PluginDownloadActivity -----");
                Intent intent = new Intent();
                intent.setClass(mActivity, PluginDownloadActivity.class);
                intent.putExtra("startParams", startPluginParam);
                IntentHelper.startActivitySafe(mActivity, intent, TAG);

                if (mCallback != null) {
                    mCallback.onSuccess(true);
                }
            }
        } else if (MagicLinkDevUtils.getInstance().isSupportedDevType(mParams.prodId)) {
            // Reached for products that MagicLinkDevUtils supports when devType is neither fixed
            // code. The node id is masked in the log, and an empty one logs as an empty string.
            LogUtil.logInfo(TAG, "go to lamp detail page, mNodeId:"
                + (!TextUtils.isEmpty(mParams.nodeId) ? SecurityUtil.maskLeadingSixtyPercent(mParams.nodeId) : ""));

            // In the package variant, the plugin is started at once from a DeviceInfo built from
            // Params and the stored MAC, with no UI type lookup and no plugin version check.
            if (PackageUtils.isPackageVariant()) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setDevId(mParams.devId);
                deviceInfo.setNodeId(mParams.nodeId);
                deviceInfo.setDevMac(PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC));
                deviceInfo.setDevName(mParams.devName);
                deviceInfo.setProdId(mParams.prodId);
                deviceInfo.setDevType(mParams.devType);
                deviceInfo.setNeedCheck(mParams.needCheck);
                deviceInfo.setDetailPageExtraData(mParams.detailPageExtraData);

                // Unlike the fixed-code branches, no plugin name or UI type is set in these
                // parameters.
                StartPluginParam pluginParam = StartPluginParam.newBuilder()
                    .setNodeId(deviceInfo.getNodeId())
                    .setProdId(deviceInfo.getProdId())
                    .setDevType(deviceInfo.getDevType())
                    .build();

                // onLampPluginStarted reports true in both outcomes and refreshes widgets only on
                // success.
                PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, pluginParam, (success, msg) -> {
                    onLampPluginStarted(deviceInfo, success, msg);
                });
            } else {
                // 先获取 UI 类型，再检查插件版本，在版本检查回调里跳转详情页
                DeviceUtil.getUiType(mActivity, mParams.prodId, new DeviceCallback<String>() {
                    // Completion of checkPlugin. A null result shows nothing; otherwise the
                    // result's action is shown on mActivity.
                    public final void onCheckPluginResult(CheckPluginResult result) {
                        if (result != null) {
                            PluginCheckResultActionUtils.showPluginCheckResultAction(mActivity, result.getResultAction(), TAG);
                        }
                    }

                    // Like the other start completions in this file, it reports true even when the
                    // start failed; only a successful start refreshes the widget manager.
                    // onH5PluginStarted and onNativePluginStarted follow the same rules.
                    public final void onThirdAppPluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
                        if (mCallback != null) {
                            mCallback.onSuccess(true);
                        }
                        if (success) {
                            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                        }
                    }

                    public final void onH5PluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
                        if (mCallback != null) {
                            mCallback.onSuccess(true);
                        }
                        if (success) {
                            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                        }
                    }

                    public final void onNativePluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
                        if (mCallback != null) {
                            mCallback.onSuccess(true);
                        }
                        if (success) {
                            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                        }
                    }

                    // Second stage, after the UI type and version bean are known. checkPlugin both
                    // returns whether binding is supported and hands a result to
                    // onCheckPluginResult; a false return ends the flow with onSuccess(false). The
                    // version-ready and should-update queries only feed the log.
                    public final void jumpToDeviceDetailPage(String uiType, PluginVersionBean bean) {
                        LogUtil.logInfo(TAG, "jumpToDeviceDetailPage checkCanUsedPluginVersion");
                        boolean isSupportBind = PluginApiManager.getInstance()
                            .checkPlugin(bean, result -> onCheckPluginResult(result));
                        LogUtil.logInfo(TAG, "jumpToDeviceDetailPage isSupportBind = " + isSupportBind
                            + ", isForceUpdate = " + PluginApiManager.getInstance().isPluginVersionReady(bean)
                            + ", isVersionUpdate = " + PluginApiManager.getInstance().shouldUpdatePlugin(bean));
                        if (!isSupportBind) {
                            if (mCallback != null) {
                                mCallback.onSuccess(false);
                            }
                            return;
                        }
                        LogUtil.logInfo(TAG, "pluginVersionBean.getPluginType() = " + bean.getPluginType());
                        // Plugin type and UI type are combined with OR and tested in a fixed
                        // order: third app, then H5, then native. A bean typed as a third app wins
                        // even when uiType is "H5". uiType "H5" selects H5 for a bean of any
                        // non-third-app type.
                        if (bean.getPluginType() == Plugins.THIRD_APP.type() || "third_app".equals(uiType)) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setDevId(mParams.devId);
                            deviceInfo.setNodeId(mParams.nodeId);
                            deviceInfo.setDevName(mParams.devName);
                            deviceInfo.setProdId(mParams.prodId);
                            deviceInfo.setDevType(mParams.devType);
                            deviceInfo.setNeedCheck(mParams.needCheck);
                            deviceInfo.setDetailPageExtraData(mParams.detailPageExtraData);
                            // Partner and third-party ids come from the stored device profile. A
                            // DeviceException is logged and the plugin still starts without them,
                            // and a null device leaves them unset.
                            try {
                                Device device = DeviceProfileManager.getInstance(mActivity).getDeviceByIdNew(mParams.nodeId);
                                if (device != null) {
                                    deviceInfo.setPartnerId(device.getPartnerId());
                                    deviceInfo.setThirdDevId(device.getThirdDevId());
                                }
                            } catch (DeviceException e) {
                                LogUtil.logError(TAG, "getDeviceInfo failed to getDeviceByIdNew exception = ", e);
                            }
                            // The third-app start gets an empty parameter object; all device data
                            // travels in deviceInfo.
                            StartPluginParam pluginParam = StartPluginParam.newBuilder().build();
                            PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, pluginParam, (success, msg) -> {
                                onThirdAppPluginStarted(deviceInfo, success, msg);
                            });
                        } else if (bean.getPluginType() == Plugins.H5.type() || "H5".equals(uiType)) {
                            UpdatePluginVersionInfo updatePluginVersionInfo = bean.getUpdatePluginVersionInfo();
                            // The remote URL comes from the bean's update info when it exists;
                            // otherwise null is passed on.
                            String remoteUrl = updatePluginVersionInfo != null ? updatePluginVersionInfo.getRemoteUrl() : null;
                            String mac = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC);
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setDevId(mParams.devId);
                            deviceInfo.setNodeId(mParams.nodeId);
                            deviceInfo.setDevMac(mac);
                            deviceInfo.setDevName(mParams.devName);
                            deviceInfo.setProdId(mParams.prodId);
                            deviceInfo.setDevType(mParams.devType);
                            deviceInfo.setNeedCheck(mParams.needCheck);
                            deviceInfo.setDetailPageExtraData(mParams.detailPageExtraData);
                            // Flags the plugin version as already checked, since checkPlugin ran
                            // above, and passes the H5 UI type and remote URL along.
                            StartPluginParam pluginParam = StartPluginParam.newBuilder()
                                .setNodeId(deviceInfo.getNodeId())
                                .setDevType(deviceInfo.getDevType())
                                .setPluginUiType("H5")
                                .setCanUsedPluginVersionChecked(true)
                                .setH5RemoteUrl(remoteUrl)
                                .build();
                            PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, pluginParam, (success, msg) -> {
                                onH5PluginStarted(deviceInfo, success, msg);
                            });
                        } else {
                            String mac = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC);
                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setDevId(mParams.devId);
                            deviceInfo.setNodeId(mParams.nodeId);
                            deviceInfo.setDevMac(mac);
                            deviceInfo.setDevName(mParams.devName);
                            deviceInfo.setProdId(mParams.prodId);
                            deviceInfo.setDevType(mParams.devType);
                            deviceInfo.setNeedCheck(mParams.needCheck);
                            deviceInfo.setDetailPageExtraData(mParams.detailPageExtraData);
                            // The plugin name is resolved from the device's model. A direct start
                            // needs the name to be non-empty and the plugin installed.
                            String pluginName = PluginApiManager.getInstance().getDeviceModel(deviceInfo);
                            if (!StringUtil.isNullOrEmpty(pluginName) && PluginApiManager.getInstance().isPluginExist(pluginName)) {
                                StartPluginParam pluginParam = StartPluginParam.newBuilder()
                                    .setNodeId(deviceInfo.getNodeId())
                                    .setDevType(deviceInfo.getDevType())
                                    .setPluginUiType(uiType)
                                    .setCanUsedPluginVersionChecked(true)
                                    .build();
                                PluginApiManager.getInstance().startPlugin(mActivity, deviceInfo, pluginParam, (success, msg) -> {
                                    onNativePluginStarted(deviceInfo, success, msg);
                                });
                            } else {
                                // Otherwise the download page opens with the resolved name, which
                                // may be empty, and the needCheck value goes in as
                                // setNeedCheckStatus. True is reported at once.
                                LogUtil.logInfo(TAG, " PluginDownloadActivity -----" + pluginName);
                                Intent intent = new Intent();
                                intent.setClass(mActivity, PluginDownloadActivity.class);
                                intent.putExtra("startParams", StartPluginParam.newBuilder()
                                    .setPluginName(pluginName)
                                    .setNodeId(mParams.nodeId)
                                    .setProdId(mParams.prodId)
                                    .setDevType(mParams.devType)
                                    .setNeedCheckStatus(mParams.needCheck)
                                    .build());
                                IntentHelper.startActivitySafe(mActivity, intent, TAG);
                                if (mCallback != null) {
                                    mCallback.onSuccess(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String uiType) {
                        LogUtil.logInfo(TAG, "startPluginDownloadActivity, getUiType, onSuccess");
                        // An empty UI type cannot select a plugin, so the flow ends with
                        // onSuccess(false).
                        if (TextUtils.isEmpty(uiType)) {
                            if (mCallback != null) {
                                mCallback.onSuccess(false);
                            }
                            return;
                        }
                        // Looks up the plugin version for the device type, product and UI type;
                        // the resulting bean drives jumpToDeviceDetailPage.
                        PluginApiManager.getInstance().queryPluginVersionByModel(mParams.devType, mParams.prodId, uiType,
                            bean -> jumpToDeviceDetailPage(uiType, bean));
                    }

                    @Override
                    public void onFail(String errCode, String errMessage) {
                        // A failed UI type lookup is only logged; mCallback is not called on this
                        // path.
                        LogUtil.logInfo(TAG, "startPluginDownloadActivity, getUiType, onFail, errorInfo = " + errMessage);
                    }
                });
            }
        } else if (DeviceUtil.isBluetoothDevice(devType)) {
            // Bluetooth types take their own start path, reached only when the MagicLink check did
            // not match.
            startBrPlugin();
        } else {
            // Unhandled types deliver no result to mCallback.
            LogUtil.logInfo(TAG, "other devices no need download plugin");
        }
    }

    /**
     * Completion for the "001" router plugin start: reports true whatever the outcome, and
     * refreshes widgets only on success.
     */
    public final void onPluginDownloaded(DeviceInfo deviceInfo, boolean success, String msg) {
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
        if (success) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * Completion for the "09C" partner plugin start, with the same result rules.
     */
    public final void onPluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
        if (success) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * Completion for the package-variant MagicLink start.
     */
    public final void onLampPluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
        if (success) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * Uses the application context instead of mActivity for both the device lookup and the plugin
     * start. mActivity is read only for the MAC preference when the fallback DeviceInfo is built.
     */
    public final void startBrPlugin() {
        LogUtil.logInfo(TAG, "start br plugin activity");
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplicationUtil.getContext(), mParams.nodeId, false, false);
        // Called before the null check, so the exposure tracker may receive null even though a
        // fallback DeviceInfo is built below.
        PluginPageExposeUtil.setSourceAndDevice(0, deviceInfo);
        // With no stored device, a DeviceInfo is assembled from Params. devId falls back to nodeId
        // when null: for example, devId null and nodeId "n1" gives devId "n1".
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "start br plugin activity, null deviceInfo");
            deviceInfo = new DeviceInfo();
            deviceInfo.setNodeId(mParams.nodeId);
            String devId = mParams.devId;
            if (devId == null) {
                devId = mParams.nodeId;
            }
            deviceInfo.setDevId(devId);
            deviceInfo.setDevType(mParams.devType);
            deviceInfo.setProdId(mParams.prodId);
            deviceInfo.setDevName(mParams.devName);
            deviceInfo.setDevMac(PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC));
        }
        StartPluginParam pluginParam = StartPluginParam.newBuilder()
            .setNodeId(deviceInfo.getNodeId())
            .setDevType(deviceInfo.getDevType())
            .setProdId(deviceInfo.getProdId())
            .build();
        // Copied into a separate local because deviceInfo is reassigned above, and a lambda can
        // only capture effectively final variables.
        DeviceInfo finalDeviceInfo = deviceInfo;
        PluginApiManager.getInstance().startPlugin(HonorApplicationUtil.getContext(), deviceInfo, pluginParam, (success, msg) -> {
            onBrPluginStarted(finalDeviceInfo, success, msg);
        });
    }

    /**
     * Logs the outcome, reports true regardless, and refreshes widgets only on success.
     */
    public final void onBrPluginStarted(DeviceInfo deviceInfo, boolean success, String msg) {
        LogUtil.logInfo(TAG, "start br plugin activity, suc " + success + " ,msg " + msg);
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
        if (success) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * True means the health app took over the device, so the flow ends with onFail code "1000"
     * instead of opening a plugin; false reports onSuccess(true). The Boolean is unboxed, so the
     * caller must pass a non-null value.
     */
    public final void onHealthAppHandled(Boolean isHealthApp) {
        if (isHealthApp) {
            if (mCallback != null) {
                mCallback.onFail("1000", "to download or start health app");
            }
            return;
        }
        if (mCallback != null) {
            mCallback.onSuccess(true);
        }
    }

    /**
     * Renames the device at nodeId to the product name that DeviceManager gives for prodId. The
     * update is asynchronous and its result is only logged. An empty name skips the update.
     */
    public final void syncProductNameToDevice() {
        String prdName = DeviceManager.getInstance().getDevNameByProdId(mParams.prodId);
        if (!TextUtils.isEmpty(prdName)) {
            LogUtil.logInfo(TAG, "setPrdNameToDevice using prdName:" + prdName);
            DeviceProfileManager.getInstance(mActivity).updateDeviceNameWithCallback(
                mParams.nodeId, prdName, new DeviceCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        LogUtil.logInfo(TAG, "setPrdNameToDevice success: " + data);
                    }

                    @Override
                    public void onFail(String errCode, String errMessage) {
                        LogUtil.logInfo(TAG, "setPrdNameToDevice onFail: " + errCode + " ,errorInfo: " + errMessage);
                    }
                }, "control_room_select");
        } else {
            LogUtil.logWarn(TAG, "setPrdNameToDevice fail: null prdName");
        }
    }

    /**
     * Full entry point. Besides a null Params or activity, it also rejects an empty prodId,
     * because checkSelectHome has to look up a product. Each rejection reports onSuccess(false)
     * without storing state.
     */
    public void checkAndStartPlugin(Activity activity, DeviceCallback<Boolean> callback) {
        if (mParams == null) {
            LogUtil.logInfo(TAG, "check and start plugin: null params");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        if (TextUtils.isEmpty(mParams.prodId)) {
            LogUtil.logInfo(TAG, "check and start plugin: null prodId");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        if (activity == null) {
            LogUtil.logInfo(TAG, "check and start plugin: null activity");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }
        // Stored before the product lookup, whose callbacks continue the flow using these fields.
        mActivity = activity;
        mCallback = callback;
        checkSelectHome(mParams.prodId);
    }

    /**
     * Plain input holder filled in by the caller. Any string may be null; the report methods turn
     * null or empty values into empty strings.
     */
    public static class Params {
        public String nodeId;
        public String devId;
        public String devType;
        public String devName;
        public String prodId;
        /**
         * Copied into DeviceInfo and plugin parameters as it is; this class never interprets it.
         */
        public int needCheck;
        public String detailPageExtraData;
    }

    /**
     * Matches the "1000" code that onHealthAppHandled passes to onFail.
     */
    public boolean isResultCode1000(String code) {
        return "1000".equals(code);
    }

    /**
     * Builds one analytics event for a device added by discovery and sends it with
     * HAUtil.reportEvent880012100. The LinkedHashMap keeps keys in insertion order, and null or
     * empty fields are sent as empty strings.
     */
    public final void reportFindAddDev(String operResult) {
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000139");
        reportMap.put("eventDesc", "findAddDev");
        reportMap.put("operName", "findAddDev");
        reportMap.put("operResult", operResult);
        reportMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        reportMap.put("devName", StringUtil.isNullOrEmpty(mParams.devName) ? "" : mParams.devName);
        reportMap.put("devType", StringUtil.isNullOrEmpty(mParams.devType) ? "" : mParams.devType);
        reportMap.put("devId", StringUtil.isNullOrEmpty(mParams.devId) ? "" : mParams.devId);
        // The product id falls back to the stored preference only when Params has none.
        if (TextUtils.isEmpty(mParams.prodId)) {
            String prodId = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_PRD_ID);
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        } else {
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(mParams.prodId) ? "" : mParams.prodId);
        }
        reportMap.put("mac", "");//没有mac
        reportMap.put("devIsShared", "false");
        HAUtil.reportEvent880012100(reportMap);
        // On success, the four add-device preferences are cleared so the next add starts blank;
        // other results keep them.
        if (TextUtils.equals(operResult, "success")) {
            PrefManager.putSecureStringPref(mActivity, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_PRD_ID, null);
        }
    }


    /**
     * Same event shape as reportFindAddDev, with its own tag. The MAC is read from preferences
     * first, before the success branch below clears them.
     */
    public final void reportScanAddDev(String operResult) {
        String mac = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC);
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000132");
        reportMap.put("eventDesc", "scanAddDev");
        reportMap.put("operName", "scanAddDev");
        reportMap.put("operResult", operResult);
        reportMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        reportMap.put("devName", StringUtil.isNullOrEmpty(mParams.devName) ? "" : mParams.devName);
        reportMap.put("devType", StringUtil.isNullOrEmpty(mParams.devType) ? "" : mParams.devType);
        reportMap.put("devId", StringUtil.isNullOrEmpty(mParams.devId) ? "" : mParams.devId);
        if (TextUtils.isEmpty(mParams.prodId)) {
            String prodId = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_PRD_ID);
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        } else {
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(mParams.prodId) ? "" : mParams.prodId);
        }
        reportMap.put("mac", StringUtil.isNullOrEmpty(mac) ? "" : mac);
        reportMap.put("devIsShared", "false");
        HAUtil.reportEvent880012100(reportMap);
        if (TextUtils.equals(operResult, "success")) {
            PrefManager.putSecureStringPref(mActivity, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_PRD_ID, null);
        }
    }

    /**
     * Manual-add variant. Its keys are inserted in a different order than in the other two
     * reports, and the LinkedHashMap keeps that order in the sent map.
     */
    public final void reportManualAddDev(String operResult) {
        String mac = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_DEV_MAC);
        LinkedHashMap<String, String> reportMap = new LinkedHashMap<>();
        reportMap.put("eventTag", "020000135");
        reportMap.put("operName", "manualAddDev");
        reportMap.put("eventDesc", "manualAddDev");
        reportMap.put("operResult", operResult);
        reportMap.put("devId", StringUtil.isNullOrEmpty(mParams.devId) ? "" : mParams.devId);
        reportMap.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        reportMap.put("devName", StringUtil.isNullOrEmpty(mParams.devName) ? "" : mParams.devName);
        reportMap.put("mac", StringUtil.isNullOrEmpty(mac) ? "" : mac);
        reportMap.put("devType", StringUtil.isNullOrEmpty(mParams.devType) ? "" : mParams.devType);
        reportMap.put("devIsShared", "false");
        if (TextUtils.isEmpty(mParams.prodId)) {
            String prodId = PrefManager.getStringPref(mActivity, PrefType.PRET_HA_PRD_ID);
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(prodId) ? "" : prodId);
        } else {
            reportMap.put("prd_id", StringUtil.isNullOrEmpty(mParams.prodId) ? "" : mParams.prodId);
        }
        HAUtil.reportEvent880012100(reportMap);
        if (TextUtils.equals(operResult, "success")) {
            PrefManager.putSecureStringPref(mActivity, PrefType.PREF_HA_ADD_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_TYPE, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_DEV_MAC, null);
            PrefManager.putSecureStringPref(mActivity, PrefType.PRET_HA_PRD_ID, null);
        }
    }
}
