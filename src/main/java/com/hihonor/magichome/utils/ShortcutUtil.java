package com.hihonor.magichome.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ShortcutActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.api.bean.JumpPageConfigBean;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.deviceconnecting.utils.DetailPageExtraDataUtil;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfoPluginParam;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 快捷方式的创建、更新和启动
 */
public class ShortcutUtil {

    /**
     * Log tag, also joined with path suffixes to form the source labels passed to the plugin check
     * and download helpers, so their logs show which path called them.
     */
    private static final String TAG = "ShortcutUtil";

    /**
     * Bound to the main looper, so permission dialogs posted from addShortcutInner and
     * addShortcutIfAbsent run on the UI thread whichever thread made the pin request; it also
     * times the delayed presence recheck after an accepted pin request.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 是否已经申请了快捷方式权限
    public static boolean permissionRequested = false;
    // 保存快捷方式信息（用于申请权限后重新尝试添加）
    public static String shortcutLabel;
    /**
     * Icon kept for the retry; addShortcutOnRequestBack abandons the retry and clears all pending
     * state when this is null, and resetShortcutState drops the reference.
     */
    public static Bitmap shortcutIcon;
    /**
     * Device whose shortcut waits on the permission dialog; on retry its nodeId becomes the
     * shortcut id and its fields rebuild the start intent, and a null value or empty nodeId
     * cancels the retry.
     */
    public static DeviceInfo pendingDeviceInfo;

    /**
     * Result sink for the device-intent paths; in the code below success is true only when
     * jumpDeviceDetail's plugin start succeeds or the family-parent branch of handleShortcutIntent
     * is taken, and every other outcome passes false with a reason text.
     */
    public interface Callback {
        /**
         * 返回结果
         * @param success 快捷方式是否能处理
         * @param msg 是否能处理说明
         */
        void onResult(boolean success, String msg);
    }

    /**
     * 获取快捷方式是否存在
     *
     * @param context 上下文
     * @param shortcutId 快捷方式ID
     * @return 快捷方式是否存在
     */
    public static boolean isShortcutExist(Context context, String shortcutId) {
        // A null id can never match a pinned shortcut, so it returns false before the system
        // service is touched.
        if (shortcutId == null) {
            LogUtil.info(TAG, "null shortcutId");
            return false;
        }
        try {
            // getPinnedShortcuts lists only this app's pinned shortcuts, so a match means a pinned
            // icon with this id exists, whether or not it is enabled.
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null) {
                List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
                for (ShortcutInfo shortcut : shortcuts) {
                    String id = shortcut.getId();
                    if (id.equals(shortcutId)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException exception) {
            LogUtil.error(TAG, "Add shortcut exception");
            return false;
        }
        return false;
    }

    /**
     * 获取快捷方式开关是否开启
     *
     * @param context 上下文
     * @param shortcutId 快捷方式Id
     * @return 快捷方式开关是否开启
     */
    public static boolean isShortcutEnabled(Context context, String shortcutId) {
        if (shortcutId == null) {
            LogUtil.info(TAG, "null shortcutId");
            return false;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager != null) {
                List<ShortcutInfo> shortcuts = shortcutManager.getPinnedShortcuts();
                for (ShortcutInfo shortcut : shortcuts) {
                    String id = shortcut.getId();
                    // Unlike isShortcutExist, a match also needs isEnabled, so a pinned but
                    // disabled shortcut yields false; refreshShortcut and addShortcutByNodeId use
                    // that to decide whether to re-enable before updating.
                    if (id.equals(shortcutId) && shortcut.isEnabled()) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException exception) {
            LogUtil.error(TAG, "Add shortcut exception");
            return false;
        }
        return false;
    }

    /**
     * 禁用设备快捷方式
     *
     * @param context 上下文
     * @param shortcutId 快捷方式Id
     */
    public static void disableShortcut(@NonNull Context context, String shortcutId) {
        if (shortcutId == null) {
            LogUtil.info(TAG, "null shortcutId");
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            // The ShortcutInfo is built only to read back the same id, which is then passed to
            // disableShortcuts as a one-element list.
            ShortcutInfo shortCutInfo = new ShortcutInfo.Builder(context, shortcutId).build();
            String shortcutNodeId = shortCutInfo.getId();
            shortcutManager.disableShortcuts(wrapInList(shortcutNodeId));
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "remove shortcut exception");
        }
    }

    /**
     * 启用设备快捷方式
     *
     * @param context 上下文
     * @param shortcutId 快捷方式Id
     */
    public static void enableShortcut(@NonNull Context context, String shortcutId) {
        if (shortcutId == null) {
            LogUtil.info(TAG, "null shortcutId");
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            ShortcutInfo shortCutInfo = new ShortcutInfo.Builder(context, shortcutId).build();
            String shortcutNodeId = shortCutInfo.getId();
            // Called by refreshShortcut and addShortcutByNodeId when a pinned shortcut exists but
            // is disabled, before its label and icon are updated.
            shortcutManager.enableShortcuts(wrapInList(shortcutNodeId));
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "remove shortcut exception");
        }
    }

    /**
     * 给快捷方式信息添加List
     *
     * @param shortId 快捷方式Id
     * @param <T> 范型
     * @return 范型列表
     */
    public static <T> List<T> wrapInList(T shortId) {
        // Returns a new mutable ArrayList with exactly the one element, e.g. "dev1" gives
        // ["dev1"], to feed the list-based ShortcutManager calls.
        List<T> ids = new ArrayList<>();
        ids.add(shortId);
        return ids;
    }

    /**
     * 处理快捷方式拉起的设备
     *
     * @param context 上下文
     * @param intent 意图参数
     * @param callback 回调
     * @param modelId 模块id
     * @param thirdAudio 是否是第三方音频设备
     * @param deviceId 设备id
     * @param deviceName 设备名称
     */
    public static void handleShortcutDevice(
            @NonNull Context context, final Intent intent, final Callback callback, final String modelId,
            final boolean thirdAudio, final String deviceId, final String deviceName) {
        LogUtil.info(TAG, "handleShortcutDevice");

        // Audio-butler mode is true only when the DEVICE_SOURCE extra equals AUDIO_BUTLER; after
        // the plugin check it forces the detail page whatever jumpType says.
        boolean isAudioButler = StringUtil.isSameString(IntentHelper.getStringSafe(intent, "DEVICE_SOURCE"),
                "AUDIO_BUTLER");
        // jumpType is derived from the model id now but only consumed after the plugin version
        // check, where detail and Learning select different start parameters.
        String jumpType = DeviceUtil.getJumpTypeByModelId(modelId);
        LogUtil.info(TAG, "jumpType = " + jumpType + ", isAudioButler = " + isAudioButler);
        // On this path deviceId is the Bluetooth address read from DEVICE_ADDRESS by
        // handleShortcutIntent; no matching record means there is nothing to launch.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(context, deviceId, false, false);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "deviceInfo is null");
            callback.onResult(false, "handleShortcutDevice deviceInfo is null");
            return;
        }
        // Continues in handleDeviceSupport from the health check's callback, carrying every
        // argument along together with the check's isSupport and canOpen values.
        HealthDeviceUtil.checkHealthDevice(deviceInfo.getProdId(),
                (isSupport, canOpen) -> handleDeviceSupport(deviceInfo, callback, intent, context, thirdAudio,
                        modelId, deviceId, deviceName, jumpType, isAudioButler, isSupport, canOpen));
    }

    /**
     * 处理插件检查结果
     *
     * @param context 上下文
     * @param data 检查结果
     */
    public static void handlePluginCheckResult(Context context, CheckPluginResult data) {
        // Null results are ignored; otherwise the result action is shown with a source label built
        // from TAG and handleShortcutDevice, so its log entries are told apart from the intent
        // paths.
        if (data != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(context, data.getResultAction(), TAG + "-handleShortcutDevice" + "-1");
        }
    }

    /**
     * 检查插件版本
     *
     * @param context 上下文
     * @param callback 回调
     * @param intent 意图参数
     * @param thirdAudio 是否是第三方音频设备
     * @param modelId 模块id
     * @param deviceId 设备id
     * @param deviceInfo 设备信息
     * @param deviceName 设备名称
     * @param jumpType 跳转类型
     * @param isAudioButler 是否是音频管家
     * @param pluginVersionBean 插件版本信息
     */
    public static void checkPluginVersionForDevice(
            Context context, final Callback callback, final Intent intent, final boolean thirdAudio,
            final String modelId, final String deviceId, DeviceInfo deviceInfo, final String deviceName,
            final String jumpType, final boolean isAudioButler, PluginVersionBean pluginVersionBean) {
        // 对版本信息进行判断
        LogUtil.info(TAG, "handleShortcutIntent1 checkCanUsedPluginVersion");
        // checkPlugin both returns whether this version may be used and passes its detailed result
        // to handlePluginCheckResult, which shows whatever action that result carries.
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                data -> handlePluginCheckResult(context, data));
        // 是否强制升级
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(pluginVersionBean);
        boolean isVersionUpdate = PluginApiManager.getInstance().shouldUpdatePlugin(pluginVersionBean);
        LogUtil.info(TAG, "isSupportBind = " + isSupportBind + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = " + isVersionUpdate);
        // A version that fails the check ends the flow with failure before any intent extras are
        // parsed or any plugin is looked up.
        if (!isSupportBind) {
            callback.onResult(false, "handleShortcutDevice isSupportBind is false");
            return;
        }

        // -1 marks a missing int extra; the string form is then tried, and a parse failure also
        // leaves -1. E.g. int 5 stays 5, string "7" gives 7, string "x" stays -1.
        int subModelId = IntentHelper.getIntSafe(intent, "DEVICE_SUB_MODULE_ID", -1);
        if (subModelId == -1) {
            // 子型号也可能以字符串形式传入
            String subModelIdStr = IntentHelper.getStringSafe(intent, "DEVICE_SUB_MODULE_ID");
            LogUtil.info(TAG, "handleShortcutIntent, subModelIdStr = " + subModelIdStr);
            if (!TextUtils.isEmpty(subModelIdStr)) {
                try {
                    subModelId = Integer.parseInt(subModelIdStr);
                } catch (Exception e) {
                    LogUtil.info(TAG, "handleShortcutIntent, handle subModelIdStr error, e = " + e.getMessage());
                }
            }
        }
        // Third-party audio devices always use the shared third-device plugin package rather than
        // the device's own models, and this block returns whichever branch it takes.
        if (thirdAudio) {
            LogUtil.info(TAG, "go to start third Audio Device");
            boolean isExist = PluginApiManager.getInstance().isPluginExist(NativePluginConstant.thirdDevicePluginPackage);
            LogUtil.info(TAG, "go to start third Audio Device isExist = " + isExist);
            // The value from isPluginVersionReady is handled as a forced update: a missing plugin
            // or a set flag both queue a download with ui type plugin and report failure instead
            // of launching.
            if (!isExist || isForceUpdate) {
                String updateState = !isExist ? "install" : "forceUpdate";
                LogUtil.info(TAG, "third Audio Device, isPluginExist: " + isExist + ", isForceUpdate: " + isForceUpdate + ", need to " + updateState);
                PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(new DeviceInfoPluginParam(
                                deviceInfo.getDevId(), deviceInfo.getDevType(), deviceInfo.getProdId(), "plugin"),
                        TAG + "-handleShortcutDevice-2");

                callback.onResult(false, "handleShortcutDevice third plugin is not exist");
            } else {
                jumpWithPlugin(context, callback, modelId, deviceId, deviceInfo, subModelId, deviceName);
            }
            return;
        }

        // Index 0 of the models array is the value passed to isPluginExist and index 1 is treated
        // as the ui type; a null array makes the presence check use an empty key.
        String[] uiTypeArr = PluginApiManager.getInstance().getDeviceModels(deviceInfo);
        boolean isPluginExist = PluginApiManager.getInstance().isPluginExist(uiTypeArr == null ? "" : uiTypeArr[0]);
        LogUtil.info(TAG, "AudioAssistant plugin isExist = " + isPluginExist);
        if (!isPluginExist || isForceUpdate) {
            String updateState = !isPluginExist ? "install" : "forceUpdate";
            String uiType = uiTypeArr != null && uiTypeArr.length > 1 ? uiTypeArr[1] : "";
            LogUtil.info(TAG, "handleShortcutDevice, uiType:" + uiType + ", isPluginExist: " + isPluginExist
                    + ", isForceUpdate: " + isForceUpdate + ", need to " + updateState);
            // Only plugin and RN ui types are queued for download; any other index 1 value still
            // reports failure, just without a download entry, e.g. ["x","H5"] fails with nothing
            // queued.
            if (uiTypeArr != null && uiTypeArr.length > 1 && !TextUtils.isEmpty(uiTypeArr[1]) && ("plugin".equals(uiTypeArr[1]) || "RN".equals(uiTypeArr[1]))) {
                PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(new DeviceInfoPluginParam(
                                deviceInfo.getDevId(), deviceInfo.getDevType(), deviceInfo.getProdId(), uiTypeArr[1]),
                        TAG + "-handleShortcutDevice-3");
            }
            callback.onResult(false, "handleShortcutDevice plugin is not exist");
        } else {
            LogUtil.info(TAG, "go to start plugin");
            // Audio-butler launches and jumpType detail go to the detail page, Learning opens
            // gesture learning, and every other jumpType also ends in jumpWithPlugin, so only
            // Learning differs.
            if (StringUtil.isSameString(jumpType, "detail") || isAudioButler) {
                // 进入详情页
                jumpWithPlugin(context, callback, modelId, deviceId, deviceInfo, subModelId, deviceName);
            } else if (StringUtil.isSameString(jumpType, "Learning")) {
                // The Learning branch fills the device fields itself rather than calling
                // jumpWithPlugin, so nodeId is left as the repository had it and the start param
                // carries no nodeId.
                deviceInfo.setDevId(deviceId);
                deviceInfo.setDevName(deviceName);
                deviceInfo.setModelId(modelId);
                deviceInfo.setSubModelId(subModelId);
                StartPluginParam gestureParam = StartPluginParam.newBuilder()
                        .setDevType(deviceInfo.getDevType())
                        .setToAssistantGesturelearning(true)
                        .setPluginUiType("plugin")
                        .setCanUsedPluginVersionChecked(true)
                        .build();
                jumpPage(context, callback, deviceInfo, gestureParam);
            } else {
                jumpWithPlugin(context, callback, modelId, deviceId, deviceInfo, subModelId, deviceName);
            }
        }
    }

    /**
     * 处理设备支持
     */
    public static void handleDeviceSupport(DeviceInfo deviceInfo, final Callback callback, final Intent intent, Context context, boolean thirdAudio, final String modelId, final String deviceId,
            final String deviceName, final String jumpType, final boolean isAudioButler, boolean isSupport, boolean canOpen) {
        // Support is decided by checkSupportDevice on the product id; an unsupported product ends
        // with failure, and the log masks both product id and device name.
        if (!HealthDeviceUtil.checkSupportDevice(deviceInfo.getProdId(), true)) {
            LogUtil.infoFormat(TAG, true, "handleShortcutIntent, current device is {}, device name is {}, isSupportMagicHome is false", SecurityUtil.maskContact(deviceInfo.getProdId()), SecurityUtil.maskContact(deviceInfo.getDevName()));
            callback.onResult(false, "handleShortcutDevice current device is not support");
            return;
        }
        // needCheck defaults to 0 when the extra is missing and is stored on the device, so the
        // plugin start and any shortcut intent later built from it carry the same value.
        int needCheck = IntentHelper.getIntSafe(intent, "needCheck", 0);
        LogUtil.info(TAG, "handleShortcutIntent needCheck2= " + needCheck);
        deviceInfo.setNeedCheck(needCheck);
        // Version lookup is asynchronous; its bean reaches checkPluginVersionForDevice together
        // with every value gathered so far, and the callback is answered from there.
        PluginApiManager.getInstance().queryPluginVersion(deviceInfo.getDevType(), deviceInfo.getProdId(),
                pluginVersionBean -> checkPluginVersionForDevice(context, callback, intent, thirdAudio, modelId,
                        deviceId, deviceInfo, deviceName, jumpType, isAudioButler, pluginVersionBean));
    }

    /**
     * 处理快捷方式的意图
     *
     * @param context 上下文
     * @param intent 意图参数
     * @param callback 回调
     */
    public static void handleShortcutIntent(@NonNull final Context context,
            final Intent intent, final Callback callback) {
        LogUtil.info(TAG, "handleShortcutIntent-1");

        // This guard runs before anything reads the intent, so a null intent yields a failure
        // result rather than an exception; callback has no null check and must be supplied.
        if (context == null || intent == null) {
            LogUtil.info(TAG, "null context or intent");
            callback.onResult(false, "null context or intent");
            return;
        }
        // Login and then the privacy agreement must both pass before any extra is read; each
        // failure reports its own message.
        if (!PluginUtil.isPluginAvailable()) {
            callback.onResult(false, "Account not logged in");
            return;
        }

        // 判断是否合规
        if (!BuildConfigUtil.getInstance().isUserPrivacySigned(context)) {
            LogUtil.info(TAG, "user not sign license.");
            callback.onResult(false, "user not sign license.");
            return;
        }

        // The start_plugin_from_shortcut extra, set by createStartIntent and
        // createWidgetStartIntent, separates those launches from ones that carry DEVICE_MODULE_ID.
        boolean isStartPluginFromShortcut = IntentHelper.getBooleanSafe(
                intent, "start_plugin_from_shortcut", false);
        if (isStartPluginFromShortcut) {
            LogUtil.info(TAG, "start plugin from shortcut");
            String devType = IntentHelper.getStringSafe(intent, "devType");
            LogUtil.info(TAG, "devType = " + devType);

            // nodeId 可能为空
            String nodeId = IntentHelper.getStringSafe(intent, "nodeId");

            // The launch needs a non-empty nodeId that HomeRepository also knows; otherwise the
            // branch ends with the can't-find failure below.
            if (!TextUtils.isEmpty(nodeId) && HomeRepository.getInstance(context).isContainsDevice(nodeId)) {
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
                // A type of phone or video adds auto-jump extra data for the detail page and
                // reports a widget click with that source; any other type adds nothing.
                String deviceType = IntentHelper.getStringSafe(intent, "type");
                if (TextUtils.equals(deviceType, "phone")) {
                    deviceInfo.setDetailPageExtraData(DetailPageExtraDataUtil.buildAutoJumpExtraData(1));
                    reportWidgetClick("phone", deviceInfo.getProdId(), deviceInfo.getDevType());
                } else if (TextUtils.equals(deviceType, "video")) {
                    deviceInfo.setDetailPageExtraData(DetailPageExtraDataUtil.buildAutoJumpExtraData(2));
                    reportWidgetClick("video", deviceInfo.getProdId(), deviceInfo.getDevType());
                }
                // Family devices skip plugins: the parent-helper page is opened through
                // KExt.ifPresent on the family space service, and success is reported right after,
                // regardless of what that call ran.
                if (DeviceUtil.isFamilyDevice(devType)) {
                    FamilyParentHelperDevice familyDeviceBean = HomeRepository.getInstance(context).getFamilyParentDevice(nodeId);
                    if (familyDeviceBean == null) {
                        LogUtil.info(TAG, "familyDeviceBean is null");
                        callback.onResult(false, "familyDeviceBean is null");
                        return;
                    }
                    KExt.ifPresent(IFamilySpaceService.get(),
                            t -> startFamilyParentHelper(context, familyDeviceBean,t));
                    callback.onResult(true, "");
                    return;
                }
                if (deviceInfo == null) {
                    LogUtil.info(TAG, "deviceInfo is null");
                    callback.onResult(false, "deviceInfo is null");
                    return;
                }
                // needCheck from the shortcut intent defaults to 0 and is saved on the device
                // before the plugin route is chosen.
                int needCheck = IntentHelper.getIntSafe(
                        intent, "needCheck", 0);
                LogUtil.info(TAG, "handleShortcutIntent needCheck= " + needCheck);
                deviceInfo.setNeedCheck(needCheck);
                // The locally known ui type picks the route: aRouter for a model the dynamic
                // resource service does not support opens directly with no version check; anything
                // else goes through fetchPluginVersion and checkPluginVersionForIntent.
                final String pluginUiType = DeviceUtil.getUiTypeLocal(context, deviceInfo.getProdId());
                if ("aRouter".equals(pluginUiType) && !DynamicResourceService.getInstance().isSupportedModel(deviceInfo.getDevType())) {
                    // 通过aRouter直接进入
                    StartPluginParam startPluginParam = StartPluginParam.newBuilder()
                            .setNodeId(deviceInfo.getNodeId())
                            .setDevType(deviceInfo.getDevType())
                            .setPluginUiType("aRouter")
                            .build();
                    jumpPage(context, callback, deviceInfo, startPluginParam);
                } else {
                    PluginApiManager.getInstance().fetchPluginVersion(deviceInfo.getDevType(), deviceInfo.getProdId(), pluginUiType,
                            (pluginVersionBean -> checkPluginVersionForIntent(context, callback, deviceInfo, pluginUiType, intent, devType, pluginVersionBean)));
                }
            } else {
                LogUtil.warn(TAG, "handleShortcutIntent can't find device start plugin failed");
                callback.onResult(
                        false, "handleShortcutIntent can't find device start plugin failed");
            }
        } else {
            // Launches without the shortcut flag must carry DEVICE_MODULE_ID; without it the
            // intent is rejected as another way of launching.
            String deviceModelId = IntentHelper.getStringSafe(intent, "DEVICE_MODULE_ID");
            if (!TextUtils.isEmpty(deviceModelId)) {
                boolean isThirdAudioDevice = IntentHelper.getBooleanSafe(intent, "THIRD_AUDIO_DEVICE", false);
                String macAddress = IntentHelper.getStringSafe(intent, "DEVICE_ADDRESS");
                String deviceName = IntentHelper.getStringSafe(intent, "DEVICE_NAME");
                LogUtil.info(TAG, "DEVICE_ADDRESS:" + SecurityUtil.maskContact(macAddress) + ", DEVICE_NAME = " + SecurityUtil.maskContact(deviceName) + ", thirdAudioDevice = " + isThirdAudioDevice);
                // A device counts as third-party audio when the extra says so, when the config
                // service matches its name, or when no product is known for its model id; the
                // checks run in that order and stop at the first true.
                if (!isThirdAudioDevice) {
                    isThirdAudioDevice = ConfigInfoApiManager.getInstance().getConfigContentApi().isAppleDeviceByDeviceName(deviceName);
                }
                if (!isThirdAudioDevice && BluetoothUtil.getProductByModelId(deviceModelId) == null) {
                    isThirdAudioDevice = true;
                }
                if (isThirdAudioDevice) {
                    // 音频数据未初始化完成时直接返回
                    if (!LabDevManager.getInstance().isHomeAudioEnabled()) {
                        LogUtil.info(TAG, "current Audio Data not initialized completed\uff0c return!");
                        callback.onResult(false, "current Audio Data not initialized completed\uff0c return!");
                        return;
                    }

                    // renameLabDevice is tried with the address; on false the real Bluetooth name
                    // is checked, and if it matches no bonded product the device is added first
                    // through addThirdAudioDevice.
                    boolean isAudioDevice = LabDevManager.getInstance().renameLabDevice(
                            2, macAddress, false);
                    if (!isAudioDevice) {
                        LogUtil.info(TAG, "current device maybe third audio!");
                        String realDeviceName = IntentHelper.getStringSafe(
                                intent, "BLUETOOTHDEVICE_NAME");
                        LogUtil.debug(TAG, "realDeviceName = " + realDeviceName);
                        if (!StringUtil.isNullOrEmpty(realDeviceName)
                                && BluetoothUtil.getProductByBondedName(realDeviceName) == null) {
                            LogUtil.info(TAG, "current device is third audio!");
                            addThirdAudioDevice(context, deviceName, macAddress, intent, callback,
                                    deviceModelId, isThirdAudioDevice);
                            // The address is recorded as pending after the asynchronous add
                            // starts; returning here avoids running handleShortcutDevice twice,
                            // since addThirdAudioDevice calls it itself.
                            BleDeviceManager.getInstance(context).setPendingAddMac(macAddress);
                            return;
                        }
                    }
                }
                // Reached for first-party devices and for third-party devices that need no adding;
                // the isThirdAudioDevice flag later decides which plugin package is checked.
                handleShortcutDevice(context, intent, callback, deviceModelId, isThirdAudioDevice, macAddress, deviceName);
            } else {
                callback.onResult(false, "Other ways to pull up");
            }
        }
    }

    /**
     * 添加第三方音频设备
     *
     * @param context 上下文
     * @param deviceName 设备名称
     * @param macAddress mac地址
     * @param intent 意图参数
     * @param callback 回调
     * @param modelId 模块id
     * @param isThirdAudioDevice 是否是第三方音频设备
     */
    public static void addThirdAudioDevice(
            Context context, String deviceName, String macAddress, Intent intent, Callback callback,
            String modelId, boolean isThirdAudioDevice) {
        LogUtil.info(TAG, "addThirdAudioDevice devName = " + SecurityUtil.maskContact(deviceName) + ", macAddress = " + SecurityUtil.maskContact(macAddress));
        // When the address resolves to no remote device, the add step is skipped and the flow
        // continues straight to handleShortcutDevice.
        BluetoothDevice bluetoothDevice = BluetoothUtil.getRemoteDevice2(macAddress);
        if (bluetoothDevice == null) {
            LogUtil.warn(TAG, "addThirdAudioDevice bluetoothDevice is null, return!");
            handleShortcutDevice(context, intent, callback, modelId, isThirdAudioDevice, macAddress, deviceName);
            return;
        }
        // The entity is built from the Bluetooth device and gets its battery level read once
        // before insertion.
        LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().createBluetoothEntity(bluetoothDevice);
        labDeviceEntity.setBattery(BleRecognizer.readBatteryLevel(bluetoothDevice));
        // Insertion is asynchronous and both outcomes continue to handleShortcutDevice; only
        // success also reports the addition with the THIRD_AUDIO tag, address, product id and
        // name.
        LabDevManager.getInstance().insertLabDevice(2, labDeviceEntity, new DeviceCallback<Integer>() {
            @Override
            public void onSuccess(Integer nDeviceType) {
                LogUtil.info(TAG, "addThirdAudioDevice insertLabDevice onSuccess = " + nDeviceType);
                BleDeviceManager.getInstance(context).reportLabAudioAddDev(
                        labDeviceEntity.devMac1, labDeviceEntity.prodId,
                        "THIRD_AUDIO", labDeviceEntity.devName);
                // 无论添加成功与否，都去检查
                handleShortcutDevice(context, intent, callback, modelId, isThirdAudioDevice, macAddress, deviceName);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                LogUtil.error(TAG, "addThirdAudioDevice insertLabDevice errorCode = " + errCode + ", errorInfo = " + errMsg);
                // 无论添加成功与否，都去检查
                handleShortcutDevice(context, intent, callback, modelId, isThirdAudioDevice, macAddress, deviceName);
            }
        });
    }

    /**
     * 处理快捷方式
     *
     * @param context 上下文
     * @param intent 意图
     * @param headset 蓝牙耳机
     * @param callBack 回调函数
     */
    public static void handleShortcutWithHeadset(@NonNull final Context context, final Intent intent,
                                                 final BluetoothHeadset headset, PluginStartStatusCallBack callBack) {
        LogUtil.info(TAG, "handleShortcutIntent-2");

        // This entry reports through a PluginStartStatusCallBack that may be null, so each exit
        // here and in the methods it reaches checks it before calling.
        if (!PluginUtil.isPluginAvailable()) {
            if (callBack != null) {
                callBack.onStartStatus(false, "not login");
            }
            return;
        }

        // functionType is required and becomes the only field of the start parameter when the
        // plugin launches.
        final String functionType = IntentHelper.getStringSafe(intent, "functionType");
        LogUtil.info(TAG, "functionType = " + functionType);
        if (StringUtil.isNullOrEmpty(functionType)) {
            if (callBack != null) {
                callBack.onStartStatus(false, "functionType = " + functionType);
            }
            return;
        }

        // The target is the headset's active device, not anything in the intent; with no active
        // device the flow ends.
        final BluetoothDevice bluetoothDevice = BluetoothUtil.getActiveHeadsetDevice(headset);
        if (bluetoothDevice == null) {
            LogUtil.warn(TAG, "handleShortcutIntent device is null!");
            if (callBack != null) {
                callBack.onStartStatus(false, "handleShortcutIntent device is null!");
            }
            return;
        }

        // The alias wins when non-empty, otherwise the Bluetooth name is used, e.g. alias "" and
        // name "Buds" gives "Buds".
        String deviceName = StringUtil.isNullOrEmpty(bluetoothDevice.getAlias())
                ? bluetoothDevice.getName() : bluetoothDevice.getAlias();
        String macAddress = bluetoothDevice.getAddress();
        // The address is mapped to a home nodeId; a missing mapping or a device no longer in
        // HomeRepository ends the flow.
        String nodeId = BleDeviceManager.getInstance(context).getNodeIdByMac(macAddress);
        if (TextUtils.isEmpty(nodeId) || !HomeRepository.getInstance(context).isContainsDevice(nodeId)) {
            LogUtil.warn(TAG, "handleShortcutIntent can't find device start plugin failed");
            if (callBack != null) {
                callBack.onStartStatus(false, "handleShortcutIntent can't find device start plugin failed");
            }
            return;
        }
        // The device is looked up before the privacy check but tested for null after it, so an
        // unsigned agreement is reported first.
        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(context, nodeId, false, false);
        // 判断是否合规
        if (!BuildConfigUtil.getInstance().isUserPrivacySigned(context)) {
            LogUtil.info(TAG, "user not sign license.");
            if (callBack != null) {
                callBack.onStartStatus(false, "user not sign license.");
            }
            return;
        }
        if (deviceInfo == null) {
            LogUtil.info(TAG, "deviceInfo is null");
            if (callBack != null) {
                callBack.onStartStatus(false, "deviceInfo is null");
            }
            return;
        }
        // Index 0 of the models array is passed as the ui type for the version fetch and again
        // later for the presence check.
        String[] uiTypeArr = PluginApiManager.getInstance().getDeviceModels(deviceInfo);
        PluginApiManager.getInstance().fetchPluginVersion(deviceInfo.getDevType(), deviceInfo.getProdId(),
                uiTypeArr == null ? "" : uiTypeArr[0], pluginVersionBean -> checkPluginVersionForThirdAudio(
                        context, callBack, uiTypeArr, deviceInfo, macAddress, nodeId, deviceName, functionType, pluginVersionBean));
    }

    /**
     * 检查插件版本
     *
     * @param context 上下文
     * @param callBack 回调
     * @param uiTypeArr ui类型
     * @param deviceInfo 设备信息
     * @param macAddress mac地址
     * @param nodeId 设备id
     * @param deviceName 设备名称
     * @param functionType 功能类型
     * @param pluginVersionBean 插件版本信息
     */
    public static void checkPluginVersionForThirdAudio(Context context, PluginStartStatusCallBack callBack,
                                                        String[] uiTypeArr, DeviceInfo deviceInfo, String macAddress, String nodeId, String deviceName,
                                                        String functionType, PluginVersionBean pluginVersionBean) {
        // 对版本信息进行判断
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                data -> onPluginCheckResultIntent3(context, data));
        // As in the other version checks, the isPluginVersionReady value acts as a forced update:
        // when set, an installed plugin is still queued for download instead of launched.
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(pluginVersionBean);
        boolean isVersionUpdate = PluginApiManager.getInstance().shouldUpdatePlugin(pluginVersionBean);
        LogUtil.info(TAG, "isSupportBind = " + isSupportBind + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = " + isVersionUpdate);
        if (!isSupportBind) {
            if (callBack != null) {
                callBack.onStartStatus(false, "handleShortcutIntent isSupportBind is false");
            }
            return;
        }

        boolean isPluginExist = PluginApiManager.getInstance().isPluginExist(uiTypeArr == null ? "" : uiTypeArr[0]);
        if (!isPluginExist || isForceUpdate) {
            String updateState = !isPluginExist ? "install" : "forceUpdate";
            LogUtil.info(TAG, "handleShortcutIntent, uiType: " + (uiTypeArr == null ? "" : uiTypeArr[0])
                    + ", isPluginExist: " + isPluginExist + ", isForceUpdate: " + isForceUpdate + ", need to " + updateState);
            // Unlike checkPluginVersionForDevice, any non-empty ui type at index 1 is queued, not
            // only plugin or RN.
            if (uiTypeArr != null && uiTypeArr.length > 1 && !TextUtils.isEmpty(uiTypeArr[1])) {
                PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(new DeviceInfoPluginParam(
                                deviceInfo.getDevId(), deviceInfo.getDevType(), deviceInfo.getProdId(), uiTypeArr[1]),
                        TAG + "-handleShortcutIntent-4");
            }
            if (callBack != null) {
                callBack.onStartStatus(false, "plugin is not exist");
            }
        } else {
            // Before launch the device record takes the headset address as devId, the mapped
            // nodeId and the Bluetooth display name, overwriting what the repository returned.
            deviceInfo.setDevId(macAddress);
            deviceInfo.setNodeId(nodeId);
            deviceInfo.setDevName(deviceName);
            StartPluginParam startPluginParam = StartPluginParam.newBuilder().setFunctionType(functionType).build();
            // The start result flows through notifyPluginStarted, which reports status and
            // refreshes widgets on success.
            PluginApiManager.getInstance().startPlugin(context, deviceInfo, startPluginParam,
                    (isSuccess, message) -> notifyPluginStarted(callBack, deviceInfo, isSuccess, message));
        }
    }

    /**
     * 对模块进行意图参数的版本检查
     *
     * @param context 上下文
     * @param callback 回调
     * @param deviceInfo 设备信息
     * @param uiType ui类型
     * @param intent 意图参数
     * @param devType 设备类型
     * @param pluginVersionBean 插件版本信息
     */
    public static void checkPluginVersionForIntent(Context context, Callback callback, DeviceInfo deviceInfo,
                                                    String uiType, Intent intent, String devType, PluginVersionBean pluginVersionBean) {
        LogUtil.info(TAG, "handleShortcutIntent checkCanUsedPluginVersion");
        boolean isSupportBind = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                data -> onPluginCheckResultIntent1(context, data));
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(pluginVersionBean);
        boolean isVersionUpdate = PluginApiManager.getInstance().shouldUpdatePlugin(pluginVersionBean);
        LogUtil.info(TAG, "isSupportBind = " + isSupportBind + ", isForceUpdate = " + isForceUpdate
                + ", isVersionUpdate = " + isVersionUpdate);
        if (!isSupportBind) {
            callback.onResult(false, "handleShortcutIntent isSupportBind is false");
            return;
        }
        // isforceOpenDebugUrl is true when the debug detail address preference is empty or missing
        // and false when one is set.
        boolean isforceOpenDebugUrl = StringUtil.isNullOrEmpty(
                PrefManager.getStringPref(context, PrefType.PREF_APP_DEVICE_DETAIL_DEBUG_ADDRESS));
        // Presence here comes from isDeviceSupported on the whole device rather than a lookup by
        // model key.
        boolean isPluginExist = PluginApiManager.getInstance().isDeviceSupported(deviceInfo);
        // Launch happens when the ui type is neither plugin nor RN, or when the plugin is present
        // and no forced update is flagged. E.g. H5 always launches; plugin installed but flagged
        // for forced update falls to the download branch.
        if (!("plugin".equals(uiType) || "RN".equals(uiType)) || (isPluginExist && !isForceUpdate)) {
            // H5, and an empty ui type while a debug address is set, open with the remote URL from
            // the version bean; null update info gives a null URL.
            if ("H5".equals(uiType) || (!isforceOpenDebugUrl && StringUtil.isNullOrEmpty(uiType))) {
                // 跳详情，携带远程H5地址
                UpdatePluginVersionInfo info = pluginVersionBean.getUpdatePluginVersionInfo();
                String h5RemoteUrl = info != null ? info.getRemoteUrl() : null;
                StartPluginParam param = StartPluginParam.newBuilder()
                        .setNodeId(deviceInfo.getNodeId())
                        .setDevType(deviceInfo.getDevType())
                        .setPluginUiType(uiType)
                        .setCanUsedPluginVersionChecked(true)
                        .setH5RemoteUrl(h5RemoteUrl)
                        .build();
                jumpPage(context, callback, deviceInfo, param);
                return;
            }
            // 带子设备mac时跳详情页
            String subDeviceMac = IntentHelper.getStringSafe(intent, "sub_device_mac");
            // The sub-device page applies only when sub_device_mac is present and devType equals
            // 001; startPage defaults to 4 when the extra is missing, and nodeId and devType come
            // from the intent extras rather than from deviceInfo.
            if (!StringUtil.isNullOrEmpty(subDeviceMac) && "001".equals(devType)) {
                StartPluginParam param = StartPluginParam.newBuilder()
                        .setStartPage(IntentHelper.getIntSafe(intent,
                                "startPage", 4))
                        .setNodeId(IntentHelper.getStringSafe(intent, "nodeId"))
                        .setMacAddress(subDeviceMac)
                        .setDevType(IntentHelper.getStringSafe(intent, "devType"))
                        .setFromType(1)
                        .setPluginUiType(uiType)
                        .setCanUsedPluginVersionChecked(true)
                        .build();
                jumpPage(context, callback, deviceInfo, param);
            } else {
                // 跳详情
                StartPluginParam param = StartPluginParam.newBuilder()
                        .setNodeId(IntentHelper.getStringSafe(intent, "nodeId"))
                        .setDevType(IntentHelper.getStringSafe(intent, "devType"))
                        .setFromType(1)
                        .setPluginUiType(uiType)
                        .setCanUsedPluginVersionChecked(true)
                        .build();
                jumpPage(context, callback, deviceInfo, param);
            }
        } else {
            // 插件不存在或需要强制升级，需要下载
            LogUtil.info(TAG, "uiType: " + uiType + ", isPluginExist: " + isPluginExist
                    + ", isForceUpdate: " + isForceUpdate + ", need to " + (!isPluginExist ? "install" : "forceUpdate"));
            // Queues the device with this ui type and reports failure with the reason, e.g.
            // "plugin need to install" when the plugin is absent, or forceUpdate when it exists.
            PluginToDownloadInfoManager.getInstance().addUsualDownloadPluginInfo(new DeviceInfoPluginParam(
                            deviceInfo.getDevId(), deviceInfo.getDevType(), deviceInfo.getProdId(), uiType),
                    TAG + "-handleShortcutIntent-2");
            callback.onResult(false,
                    "plugin need to " + (!isPluginExist ? "install" : "forceUpdate"));
        }
    }

    /**
     * 处理插件检查结果
     *
     * @param context 上下文
     * @param data 检查结果
     */
    public static void onPluginCheckResultIntent1(Context context, CheckPluginResult data) {
        // Same handling as handlePluginCheckResult, with a source label built from
        // handleShortcutIntent and -1; used by checkPluginVersionForIntent.
        if (data != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(context, data.getResultAction(), TAG + "-handleShortcutIntent" + "-1");
        }
    }

    /**
     * 执行插件启动
     *
     * @param callBack 回调
     * @param deviceInfo 设备信息
     * @param isSuccess 是否成功
     * @param message 信息
     */
    public static void notifyPluginStarted(PluginStartStatusCallBack callBack, DeviceInfo deviceInfo,
                                            boolean isSuccess, String message) {
        // The caller's status goes out first; the widget refresh follows only on success, so a
        // failed start leaves widgets untouched.
        if (callBack != null) {
            callBack.onStartStatus(isSuccess, message);
        }
        //重新刷新组件
        if (isSuccess) {
            CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
        }
    }

    /**
     * 处理插件检查结果
     *
     * @param context 上下文
     * @param data 检查结果
     */
    public static void onPluginCheckResultIntent3(Context context, CheckPluginResult data) {
        // Same handling again, labelled with -3; used by checkPluginVersionForThirdAudio on the
        // headset path.
        if (data != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(context, data.getResultAction(), TAG + "-handleShortcutIntent" + "-3");
        }
    }

    /**
     * 上报小部件点击
     *
     * @param source 来源
     * @param prodId prodId
     * @param devType devType
     */
    public static void reportWidgetClick(String source, String prodId, String devType) {
        // LinkedHashMap keeps insertion order, so the event fields are sent in the order written;
        // the reporter receives a null context.
        LinkedHashMap<String, String> extraMap = new LinkedHashMap<>();
        extraMap.put("devType", devType);
        extraMap.put("prodId", prodId);
        extraMap.put("eventTag", "030000315");
        extraMap.put("eventDesc", "app_child_watch_widget_click_dec");
        extraMap.put("source", source);
        HAUtil.reportEventWithContext(null, extraMap);
    }

    /**
     * 上报进入首页配置结果
     *
     * @param source 来源
     * @param failReason 进入失败的原因
     * @param isEntryHomePageSuccess 是否成功进入首页
     * @param prodId 商品id
     * @param devType 设备类型id
     */
    public static void reportJumpHomePageConfig(String source,String failReason, String isEntryHomePageSuccess, String prodId, String devType) {
        LogUtil.info(TAG, "reportJumpHomePageConfig start");
        LinkedHashMap<String, String> extraMap = new LinkedHashMap<>();
        extraMap.put("devType", devType);
        extraMap.put("prodId", prodId);
        // A null or empty source becomes "0"; failReason and the success flag are passed through
        // unchanged, nulls included.
        if (StringUtil.isNullOrEmpty(source)) {
            extraMap.put("source", String.valueOf(0));
        } else {
            extraMap.put("source", source);
        }
        extraMap.put("errDesc", failReason);
        extraMap.put("isOpenDetail", isEntryHomePageSuccess);
        LogUtil.info(TAG, "reportJumpHomePageConfig extraMap = "+extraMap);
        HAOpsUtil.reportJumpHomePageConfig(extraMap);
    }

    /**
     * 刷新快捷方式
     *
     * @param context 上下文
     * @param nodeId 设备id
     * @param deviceName 设备名称
     */
    public static void refreshShortcut(@NonNull Context context, String nodeId, String deviceName) {
        // Only acts on shortcuts already pinned; an absent one stays absent rather than being
        // created, unlike addShortcutByNodeId.
        boolean shortcutExist = isShortcutExist(context, nodeId);
        if (shortcutExist) {
            boolean shortcutEnabled = isShortcutEnabled(context, nodeId);
            if (!shortcutEnabled) {
                LogUtil.info(TAG, "deviceLog_shortcut to enable.");
                enableShortcut(context, nodeId);
            }
            LogUtil.info(TAG, "deviceLog_shortcut update dev name.");
            // The label comes from deviceName while icon and intent come from a fresh repository
            // lookup by nodeId; a null lookup makes updateShortcut return without changes.
            ShortcutUtil.updateShortcut(context, deviceName,
                    DeviceUtil.getDeviceInfo(context, nodeId, false, false));
        }
    }

    /**
     * 设置pending快捷方式的状态
     *
     * @param deviceInfo 设备信息
     * @param icon 图标
     * @param label 快捷方式标签
     * @param requested 是否已请求
     */
    public static void setPendingShortcut(DeviceInfo deviceInfo, Bitmap icon, String label, boolean requested) {
        // Overwrites all four static retry fields at once; passing requested false lets the next
        // refused pin request in addShortcutInner show the dialog and overwrite these values
        // again.
        pendingDeviceInfo = deviceInfo;
        shortcutIcon = icon;
        shortcutLabel = label;
        permissionRequested = requested;
    }

    /**
     * 显示快捷方式权限对话框
     *
     * @param context 上下文
     */
    public static void showShortcutPermissionDialog(final Context context) {
        // Confirm opens this app's details page in system settings through the standard
        // APPLICATION_DETAILS_SETTINGS action and keeps the pending state for
        // addShortcutOnRequestBack; cancel clears it with resetShortcutState.
        DialogUtil.showNormalDialogWithCancel(context, new ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent askShortcutPermission = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI names this app, so settings opens its own details page rather
                // than a list.
                askShortcutPermission.setData(Uri.fromParts("package", context.getPackageName(), null));
                IntentHelper.startActivitySafe(context, askShortcutPermission, context.getClass().getSimpleName());
            }
        }, new NegativeListener() {
            @Override
            public void onNegative() {
                resetShortcutState();
            }
        }, context.getString(R.string.request_short_to_home_permission_title),
                context.getString(R.string.request_short_to_home_permission_sub),
                context.getString(R.string.cancel), context.getString(R.string.permission_go_setting));
    }

    /**
     * 快捷方式不存在时申请权限
     *
     * @param context 上下文
     * @param nodeId 设备id
     * @param shortcutName 快捷方式名字
     * @param iconBitmap 快捷方式的icon图标
     * @param devInfo 设备信息
     */
    public static void addShortcutIfAbsent(Context context, String nodeId, String shortcutName,
                                            Bitmap iconBitmap, DeviceInfo devInfo) {
        // Runs after the delayed recheck in addShortcutInner: if the pin is still absent and no
        // dialog is pending, the dialog is posted and the shortcut details are saved for the
        // retry.
        boolean shortcutExist = isShortcutExist(context, nodeId);
        LogUtil.info(TAG, "addShortcutInner isShortcutExist:" + shortcutExist);
        if (!shortcutExist && !permissionRequested) {
            mainHandler.post(() -> showShortcutPermissionDialogPosted(context));
            // Setting the flag right after posting keeps later rechecks or refused requests from
            // stacking more dialogs until the state is reset.
            permissionRequested = true;
            shortcutLabel = shortcutName;
            shortcutIcon = iconBitmap;
            pendingDeviceInfo = devInfo;
        }
    }

    /**
     * 显示快捷方式权限对话框
     *
     * @param context 上下文
     */
    public static void showShortcutPermissionDialogPosted(Context context) {
        // Thin wrapper used as the posted target from addShortcutIfAbsent.
        showShortcutPermissionDialog(context);
    }

    /**
     * 请求添加快捷方式权限
     *
     * @param context 上下文
     */
    public static void showShortcutPermissionDialogOnRequest(Context context) {
        // Thin wrapper used as the posted target from addShortcutInner after a refused pin
        // request.
        showShortcutPermissionDialog(context);
    }

    /**
     * 重置快捷方式状态
     */
    public static void resetShortcutState() {
        // Clearing the flag lets the next refused pin request show the dialog again; the saved
        // device, icon and label are dropped with it.
        permissionRequested = false;
        pendingDeviceInfo = null;
        shortcutIcon = null;
        shortcutLabel = null;
    }

    /**
     * 申请权限后使用保存的信息重新添加快捷方式
     *
     * @param context 上下文
     */
    public static void addShortcutOnRequestBack(Context context) {
        // The flag is cleared first, so a later refused request can prompt again whatever the
        // checks below decide.
        permissionRequested = false;
        DeviceInfo deviceInfo = pendingDeviceInfo;
        // Any missing piece, whether device, nodeId, icon or label, abandons the retry and clears
        // all pending state.
        if (deviceInfo == null) {
            resetShortcutState();
            LogUtil.info(TAG, "addShortCutOnRequestback null device info");
            return;
        }
        String nodeId = deviceInfo.getNodeId();
        if (StringUtil.isNullOrEmpty(nodeId)) {
            resetShortcutState();
            LogUtil.info(TAG, "addShortCutOnRequestback null node id");
            return;
        }
        if (shortcutIcon == null) {
            resetShortcutState();
            LogUtil.info(TAG, "addShortCutOnRequestback null iconBitmap");
            return;
        }
        if (shortcutLabel == null) {
            resetShortcutState();
            LogUtil.info(TAG, "addShortCutOnRequestback null iconBitmap");
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context.SHORTCUT_SERVICE);
            // When pinning is unsupported the method returns without resetting, so the pending
            // fields stay set.
            if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
                LogUtil.info(TAG, "not supported pin shortcut");
                return;
            }
            // The saved label and icon are pinned under the device nodeId with a start intent
            // rebuilt from the saved device; a false result clears the pending state, while true
            // leaves it as is.
            boolean isRight = shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(context, nodeId)
                    .setIcon(Icon.createWithBitmap(shortcutIcon)).setShortLabel(shortcutLabel)
                    .setIntent(createStartIntent(context, pendingDeviceInfo)).build(), null);
            if (!isRight) {
                resetShortcutState();
            }
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "Add shortcut exception get service error");
        }
    }

    /**
     * 根据nodeId创建或更新快捷方式
     *
     * @param context 上下文
     * @param shortcutName 快捷方式id（设备nodeId）
     * @return 是否找到设备
     */
    public static boolean addShortcutByNodeId(Context context, String shortcutName) {
        // The argument doubles as the nodeId: it is both the repository key and the shortcut id.
        if (TextUtils.isEmpty(shortcutName)) {
            LogUtil.info(TAG, "addShortcut nodeId is null");
            return false;
        }
        DeviceInfo deviceInfo = HomeRepository.getInstance(context)
                .getDevInfoByNodeId(shortcutName);
        if (deviceInfo == null) {
            LogUtil.info(TAG, "addShortcut deviceInfo is null");
            return false;
        }
        // 判断快捷方式是否已经存在
        boolean shortcutExist = ShortcutUtil.isShortcutExist(context, shortcutName);
        // An existing shortcut is re-enabled if needed and refreshed with the device's own name;
        // an absent one is created, which may prompt for permission. True means only that the
        // device exists, not that pinning worked.
        if (shortcutExist) {
            boolean shortcutEnabled = isShortcutEnabled(context, shortcutName);
            if (!shortcutEnabled) {
                ShortcutUtil.enableShortcut(context, shortcutName);
            }
            ShortcutUtil.updateShortcut(context, deviceInfo.getDevName(), deviceInfo);
        } else {
            ShortcutUtil.addShortcut(context, deviceInfo.getDevName(), deviceInfo);
        }
        return true;
    }

    /**
     * 创建快捷方式
     *
     * @param context 上下文
     * @param shortcutName 快捷方式名字
     * @param devInfo 设备信息
     */
    public static void addShortcut(@NonNull Context context, String shortcutName, DeviceInfo devInfo) {
        // Device and nodeId are validated before the icon is built, since building it may load an
        // image.
        if (devInfo == null) {
            LogUtil.info(TAG, "addShortcut null device info");
            return;
        }
        if (StringUtil.isNullOrEmpty(devInfo.getNodeId())) {
            LogUtil.info(TAG, "addShortcut null node id");
            return;
        }
        // A null icon, for example from a non-family device without product info, stops creation.
        Bitmap iconBitmap = createShortcutIconBitmap(context, devInfo);
        if (iconBitmap == null) {
            LogUtil.info(TAG, "addShortcut createShortcutIconBitmap failed");
            return;
        }
        addShortcutInner(context, shortcutName, iconBitmap, devInfo);
    }

    /**
     * 创建快捷方式
     *
     * @param context Intent
     * @param shortcutName shortcutName
     * @param iconBitmap Bitmap
     * @param devInfo DeviceInfo
     */
    public static void addShortcutInner(@NonNull Context context, @NonNull String shortcutName,
                                         Bitmap iconBitmap, DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "addShortcutInner null device info");
            return;
        }
        String nodeId = devInfo.getNodeId();
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "addShortcutInner null node id");
            return;
        }
        if (iconBitmap == null) {
            LogUtil.info(TAG, "addShortcutInner null iconBitmap");
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context
                    .SHORTCUT_SERVICE);
            // Launchers without pin support are skipped with only a log; no dialog is shown in
            // that case.
            if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
                LogUtil.info(TAG, "addShortcutInner not supported pin shortcut");
                return;
            }
            // requestPinShortcut asks the launcher to pin; true means the launcher took the
            // request, not that the icon is already on the home screen.
            boolean isRight = shortcutManager.requestPinShortcut(new ShortcutInfo.Builder(
                    context, nodeId).setIcon(Icon.createWithBitmap(iconBitmap)).setShortLabel(shortcutName)
                    .setIntent(createStartIntent(context, devInfo)).build(), null);
            String debugInfo = "addShortcutInner isRight:" + isRight +
                    "--requestShortCutPermission:" + permissionRequested;
            LogUtil.info(TAG, debugInfo);
            // A refused request posts the permission dialog once per pending cycle and saves the
            // details, so addShortcutOnRequestBack can retry after the user returns from settings.
            if (!isRight) {
                // 请求失败时弹出权限申请对话框
                if (!permissionRequested) {
                    mainHandler.post(() -> showShortcutPermissionDialogOnRequest(context));
                    permissionRequested = true;
                    shortcutLabel = shortcutName;
                    shortcutIcon = iconBitmap;
                    pendingDeviceInfo = devInfo;
                }
            } else if (SysUtil.isXiaomi()) {
                // 延时检测快捷方式是否创建成功
                mainHandler.postDelayed(() -> addShortcutIfAbsent(context, nodeId, shortcutName, iconBitmap, devInfo), 150);
            }
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "addShortcutInner exception get service error");
        }
    }

    /**
     * 更新快捷方式
     *
     * @param context 意图
     * @param shortcutName 快捷方式名字
     * @param devInfo 设备信息
     */
    public static void updateShortcut(@NonNull Context context, String shortcutName, DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "updateShortcut null device info");
            return;
        }
        if (StringUtil.isNullOrEmpty(devInfo.getNodeId())) {
            LogUtil.info(TAG, "updateShortcut null node id");
            return;
        }
        // Same validation and icon build as addShortcut, but it ends in updateShortcutInner, which
        // never shows a permission dialog.
        Bitmap iconBitmap = createShortcutIconBitmap(context, devInfo);
        if (iconBitmap == null) {
            LogUtil.info(TAG, "updateShortcut createShortcutIconBitmap failed");
            return;
        }
        updateShortcutInner(context, shortcutName, iconBitmap, devInfo);
    }

    /**
     * 更新快捷方式
     *
     * @param context Intent
     * @param shortcutName 快捷方式名字
     * @param iconBitmap Bitmap
     * @param devInfo DeviceInfo
     */
    public static void updateShortcutInner(@NonNull Context context, @NonNull String shortcutName,
                                            Bitmap iconBitmap, DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "updateShortcutInner null device info");
            return;
        }
        String nodeId = devInfo.getNodeId();
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "updateShortcutInner null node id");
            return;
        }
        if (iconBitmap == null) {
            LogUtil.info(TAG, "updateShortcutInner null iconBitmap");
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService(Context
                    .SHORTCUT_SERVICE);
            if (!shortcutManager.isRequestPinShortcutSupported()) {
                LogUtil.info(TAG, "not supported pin shortcut");
                return;
            }
            // The id must be the nodeId of the pinned shortcut; updateShortcuts only changes an
            // existing shortcut with the same id, replacing its label, icon and intent.
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, nodeId)
                    .setIcon(Icon.createWithBitmap(iconBitmap))
                    .setShortLabel(shortcutName)
                    .setIntent(createStartIntent(context, devInfo))
                    .build();
            shortcutManager.updateShortcuts(wrapInList(shortcutInfo));
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "Add shortcut exception");
        }
    }

    /**
     * 创建快捷方式的icon图标
     *
     * @param context Intent
     * @param devInfo DeviceInfo
     * @return icon图标
     */
    public static Bitmap createShortcutIconBitmap(@NonNull Context context,
            DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.info(TAG, "createShortcutIconBitmap null device info");
            return null;
        }
        Bitmap rawBitmap;
        // Family devices load their image from the device URL with Glide; submit().get() blocks
        // the calling thread until the bitmap arrives or the load fails.
        if (DeviceUtil.isFamilyDevice(devInfo.getDevType())) {
            try {
                rawBitmap = Glide.with(context).asBitmap()
                        .load(devInfo.getDeviceUrl()).submit().get();
            } catch (Exception e) {
                // Any load failure falls back to the default family icon resource, so family
                // devices still get an icon.
                LogUtil.debug(TAG,
                        "createShortcutIconBitmap load icon exception! uri=",
                        SecurityUtil.maskContact(devInfo.getDeviceUrl()), e.getMessage());
                // 设置为统一的默认图标
                rawBitmap = BitmapUtils.decodeResourceSafely(context.getResources(),
                        DeviceUtil.getDefaultFamilyIcon("Icon_S.png"));
            }
        } else {
            // Other devices need product info to resolve their icon; without it nothing is
            // produced and the add and update callers stop.
            if (devInfo.getProdInfo() == null) {
                LogUtil.info(TAG, "createShortcutIconBitmap devInfo.getProdInfo null");
                return null;
            }
            rawBitmap = DeviceUtil.loadIconSync(context, devInfo, "Icon_S.png");
        }

        Bitmap background;

        // Unless SysUtil's vendor check is true, the device icon is laid over the app's shortcut
        // background; in that case the raw icon is returned as is and may be null.
        if(!SysUtil.isVivo()){
            // 获取背景图并叠加图标
            Resources res = context.getResources();
            background = BitmapUtils.decodeResourceSafely(res, R.mipmap.ic_shortcut_bg);
            // The background is scaled to a square 1.2 times the icon's larger side. E.g. a 100x80
            // icon gives (int)(100*12/10f) = 120, a 120x120 background; with no icon the
            // background keeps its decoded size.
            int bgMagnifyRatio = 12;
            if (rawBitmap != null) {
                int maxSize = (int) (Math.max(rawBitmap.getWidth(), rawBitmap.getHeight()) *
                        bgMagnifyRatio / 10f);
                background = BitmapUtils.scaleBitmap(background, maxSize, maxSize);
            }

            Bitmap newIcon = BitmapUtils.overlayBitmap(background, rawBitmap);
            return newIcon;
        }else{
            return rawBitmap;
        }
    }

    /**
     * 创建快捷方式的intent
     *
     * @param context Intent
     * @param device DeviceInfo
     */
    public static Intent createStartIntent(@NonNull Context context, DeviceInfo device) {
        if (device == null) {
            LogUtil.info(TAG, "null device info");
            return null;
        }
        // The intent targets ShortcutActivity explicitly, and its extras are what
        // handleShortcutIntent reads back: the shortcut flag, nodeId, devType and needCheck.
        final Intent intent = new Intent("magichome.action.shortcut");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // CLEAR_TOP clears any activities above an existing ShortcutActivity in the task, and
        // NEW_TASK lets the launch start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String devType = device.getDevType();
        intent.putExtra("start_plugin_from_shortcut", true);
        intent.putExtra("nodeId", device.getNodeId());
        intent.putExtra("devType", devType);
        intent.putExtra("channel_source",
                SourceUtil.getDeviceSource(device));

        LogUtil.info(TAG, "createStartIntent needCheck= " + device.getNeedCheck());
        intent.putExtra("needCheck", device.getNeedCheck());
        // Unlike createWidgetStartIntent, this intent also carries a source extra of "4".
        intent.putExtra("source", String.valueOf(4));
        intent.setClass(context, ShortcutActivity.class);
        LogUtil.info(TAG, "createStartIntent intent .");
        return intent;
    }

    /**
     * 创建快捷方式的intent
     *
     * @param context Intent
     * @param device LiteDevice
     */
    public static Intent createWidgetStartIntent(@NonNull Context context, LiteDevice device) {
        if (device == null) {
            LogUtil.info(TAG, "null device info");
            return null;
        }
        final Intent intent = new Intent("magichome.action.shortcut");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String devType = device.getDevType();
        intent.putExtra("start_plugin_from_shortcut", true);
        intent.putExtra("nodeId", device.getNodeId());
        intent.putExtra("devType", devType);
        intent.putExtra("channel_source",
                SourceUtil.getLiteDeviceSource(device));
        // needCheck comes from the widget's stored value for this device id and partner id, not
        // from a DeviceInfo.
        int needCheck =  WidgetUtil.getWidgetNeedCheck(context, device.getId(),device.getPartnerId());
        LogUtil.info(TAG, "createStartIntent needCheck2= " + needCheck);
        intent.putExtra("needCheck", needCheck);
        intent.setClass(context,ShortcutActivity.class);
        LogUtil.info(TAG,"createStartIntent intent2 .");
        return intent;

    }

    /**
     * Rewrites the device record so devId and nodeId both hold the given address, then starts it
     * as a plugin page with the version check marked done; used on the audio device path.
     */
    public static void jumpWithPlugin(@NonNull Context context, Callback callback, String deviceModelId, String macAddress, DeviceInfo deviceInfo, int subModelId, String deviceName) {
        deviceInfo.setDevId(macAddress);
        deviceInfo.setNodeId(macAddress);
        deviceInfo.setDevName(deviceName);
        deviceInfo.setModelId(deviceModelId);
        deviceInfo.setSubModelId(subModelId);
        StartPluginParam param = StartPluginParam.newBuilder()
                .setNodeId(macAddress)
                .setDevType(deviceInfo.getDevType())
                .setPluginUiType("plugin")
                .setCanUsedPluginVersionChecked(true)
                .build();
        jumpPage(context, callback, deviceInfo, param);
    }

    /**
     * startPlugin and jump page according to ui type.
     *
     * @param context context.
     * @param callback jump call back.
     * @param deviceInfo device info object.
     * @param param start plugin param.
     */
    public static void jumpPage(@NonNull Context context, Callback callback, DeviceInfo deviceInfo, StartPluginParam param) {
        // The home page detour is considered only when no main activity is on the stack and the
        // device is not a pad; otherwise the detail opens directly.
        if (!ActivityStackManager.getInstance().hasMainActivity() && !com.hihonor.operation.Util.SysUtil.isPad(context)) {
            LogUtil.info(TAG, "jumpPage isMainActivityStarted = false, isPad = false");
            // The jumpHomePageConfig content decides the detour; a failed fetch, empty content or
            // unparsable JSON all fall back to opening the detail directly.
            ConfigInfoApiManager.getInstance().getConfigContentApi().getConfigContentSync(
                    "jumpHomePageConfig", (success, retContent) -> {
                        LogUtil.info(TAG, "jumpPage result = " + success + ", content = " + retContent);
                        if (!success || TextUtils.isEmpty(retContent)) {
                            LogUtil.info(TAG, "jumpPage isJumpHomePage result = false");
                            jumpDeviceDetail(context, deviceInfo, param, callback);
                            return;
                        }
                        // An unparsable version code counts as 0.
                        long currentVersionCode = SysUtil.parseLongOrDefault(
                                ApkUtil.getVersionCodeString(HonorApplicationUtil.getContext()), 0L);
                        JumpPageConfigBean jumpPageConfigBean = GsonUtil.fromJson5(
                                retContent, JumpPageConfigBean.class);
                        if (jumpPageConfigBean == null) {
                            LogUtil.info(TAG, "jumpPage isJumpHomePage bean is null!");
                            jumpDeviceDetail(context, deviceInfo, param, callback);
                            return;
                        }
                        long versionCodeHigh = jumpPageConfigBean.getMaxVersion();
                        long versionCodeLow = jumpPageConfigBean.getLowVersion();
                        LogUtil.warn(TAG, "jumpPage onSuccess versionCodeHigh = " + versionCodeHigh + " ,versionCodeLow = " + versionCodeLow);
                        // Home opens first only when low <= current and either max <= 0 or current
                        // <= max. E.g. low 100, max 0, current 150 opens home; max 120 with
                        // current 150 skips it.
                        if (versionCodeLow > currentVersionCode || (versionCodeHigh > 0 && currentVersionCode > versionCodeHigh)) {
                            LogUtil.warn(TAG, "jumpPage onSuccess versionCodeLow > currentVersionCode || (versionCodeHigh > 0 && currentVersionCode > versionCodeHigh)");
                            jumpDeviceDetail(context, deviceInfo, param, callback);
                            return;
                        }
                        // The detail launch waits for the router's arrival callback so it lands
                        // above the new home page; only onArrival is overridden, so the callback
                        // is reached only when navigation arrives.
                        ARouter.getInstance().build("/HomePage/main")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation(context, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        LogUtil.info(TAG, "jumpPage onArrival");
                                        jumpDeviceDetail(context, deviceInfo, param, callback);
                                    }
                                });
                    });
        } else {
            LogUtil.info(TAG, "jumpPage isMainActivityStarted = " + ActivityStackManager.getInstance().hasMainActivity() + ", isPad = " + com.hihonor.operation.Util.SysUtil.isPad(context));
            jumpDeviceDetail(context, deviceInfo, param, callback);
        }
    }

    /**
     * jumpDeviceDetail 跳转设备详情
     * @param context 上下文
     * @param deviceInfo 设备信息
     * @param param 启动参数
     * @param callback 回调函数
     */
    public static void jumpDeviceDetail(@NonNull Context context, DeviceInfo deviceInfo, StartPluginParam param, Callback callback) {
        LogUtil.info(TAG, "jumpDeviceDetail!");
        // startPlugin's result is forwarded to the caller's Callback first; widgets for the device
        // are refreshed only on success.
        PluginApiManager.getInstance().startPlugin(context, deviceInfo, param, (isSuccess, message) -> {
            LogUtil.info(TAG, "jumpDeviceDetail suc = " + isSuccess + ", msg = " + message);
            callback.onResult(isSuccess, message);
            if (isSuccess) {
                CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
            }
        });
    }

    /**
     * Opens the parent-helper page with the family id and bound user id from the repository's
     * family record; it returns nothing, so handleShortcutIntent reports success by itself.
     */
    public static void startFamilyParentHelper(Context context, FamilyParentHelperDevice familyDeviceBean,
                                                IFamilySpaceService iFamilySpaceService) {
        iFamilySpaceService.getParentHelperService().jumpToParentHelperPage(context,
                familyDeviceBean.getFamilyId(), familyDeviceBean.getBindUserId());
    }
}
