/*
 * Routes a user's feedback request about one device to the beta club, to on-device log collection,
 * or to the FAQ/feedback SDK. dispatchFeedBack is the entry point. It first checks the device
 * profile for a DFX service whose capability value includes bit 1, and then falls back to
 * comparing Param's product type with type strings from DeviceUtilService. Each branch calls a
 * different handler: handleHeadSet, handleRouter, handleBetaClubOrFeedBack or gotoFeedBack. The
 * beta club is tried only when BuildConfigUtil.resolveVersionType(true) returns 2. When it is not
 * tried or is not opened, the handlers fall back to gotoFeedBack. Param is a serializable,
 * chainable bag of device details that is passed on to the log-collection flows.
 */
package com.hihonor.magichome.activity;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.activity.mine.feedback.FeedBackConstants;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.betaclub.BetaClubHandle;
import com.hihonor.magichome.betaclub.LogUploadActivity;
import com.hihonor.magichome.betaclub.SendLogHandle;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.TemperatureConstants;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtilService;
import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

public class DeviceFeedBackHelper implements DefaultLifecycleObserver {
    private static final String TAG = DeviceFeedBackHelper.class.getSimpleName();

    /**
     * Static, so it is shared by all instances. hasDfxCapability resets it to null on each call
     * and then stores the DFX service whose "capability" property was found, even when the bit
     * test that follows fails.
     */
    public static DeviceService deviceService = null;
    public final Param param;
    /**
     * Not final because onDestroy clears it. After that, gotoFeedBack returns early.
     */
    public Activity activity;

    public DeviceFeedBackHelper(@NonNull Activity activity, @NonNull final Param param) {
        this.activity = activity;
        this.param = param;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Walks from nodeId to the device, then its product model info, profile and service list. If
     * any step yields null, including the exceptions that findDevice and findProductModelInfo turn
     * into null, the Optional is empty and the result is false. The capability value must parse as
     * a positive int that contains every bit of capabilityValue. For example, "5" (binary 101)
     * with capabilityValue 1 gives 5 & 1 = 1, so true; with capabilityValue 2 it gives 5 & 2 = 0,
     * so false.
     */
    public static boolean hasDfxCapability(String nodeId, int capabilityValue) {
        LogUtil.logInfo("betaclub","device----");
        deviceService = null;
        boolean hasDFXCapacity = false;
        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(
            Server.appInfo.get().getContext());
        Optional<List<DeviceService>> services = Optional.ofNullable(profileManager)
            .map(manager -> findDevice(nodeId, manager))
            .map(device -> findProductModelInfo(profileManager, device))
            .map(modelInfo -> getProductProfile(modelInfo))
            .map(profile -> getServiceList(profile));

        if (!services.isPresent()) {
            return false;
        }
        // Only the first DFX service that carries a "capability" property is evaluated
        serviceLoop:
        for (DeviceService service : services.get()) {
            if (!"DFX".equals(service.getServiceId())) {
                continue;
            }
            for (DeviceProperty property : service.getPropertyList()) {
                if ("capability".equals(property.getPropertyID())) {
                    deviceService =service;
                    LogUtil.logInfo("betaclub","capability value:"+property.getValue());
                    // Defaults to 0, so a value that does not parse leaves the capability at 0,
                    // and a value such as "abc" counts as no capability.
                    int capability = 0;
                    try {
                        capability = Integer.parseInt(property.getValue());
                    } catch (Exception e) {
                        // ignore this exception
                    }
                    // The positive check matters for negative numbers. "-1" has every bit set, so
                    // -1 & 1 == 1, yet it is rejected because -1 > 0 fails.
                    if (capability > 0 && ((capability & capabilityValue) == capabilityValue)) {
                        hasDFXCapacity = true;
                    }
                    // The labelled break leaves both loops. A failed bit test therefore still ends
                    // the search, and deviceService keeps this service.
                    break serviceLoop;
                }
            }
        }
        return hasDFXCapacity;
    }

    /**
     * Turns DeviceException into null so the Optional chain in hasDfxCapability ends empty instead
     * of throwing.
     */
    public static Device findDevice(String nodeId, DeviceProfileManager profileManager) {
        try {
            return profileManager.getDeviceById(nodeId);
        } catch (DeviceException e) {
            LogUtil.logDebug(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Passes a fixed string along with the device's product id. A DeviceException is logged and
     * becomes null, like in findDevice.
     */
    public static ProductModelInfo findProductModelInfo(DeviceProfileManager profileManager,
        Device device) {
        try {
            return profileManager.getProductModelInfo(device.getProdId(),
                "DeviceFeedBackHelper_isHasDFXCapacity");
        } catch (DeviceException e) {
            LogUtil.logDebug(TAG, e.getMessage());
            return null;
        }
    }

    public static ProductProfile getProductProfile(ProductModelInfo modelInfo) {
        return modelInfo.getProfile();
    }

    /**
     * Returns a raw List, and hasDfxCapability treats its elements as DeviceService.
     */
    public static List getServiceList(ProductProfile profile) {
        return profile.getServiceList();
    }

    @NonNull
    public Param getParam() {
        return param;
    }

    public final boolean goBetaClubByParam() {
        return goBetaClub(param.getNodeId());
    }

    /**
     * Returns false without trying when param is null or nodeId is empty. Otherwise it returns the
     * result of BetaClubHandle.gotoBetaClub, which callers use to decide whether to fall back to
     * the feedback SDK.
     */
    public final boolean goBetaClub(String nodeId) {
        LogUtil.logInfo(TAG, "goBetaClub...");
        if (param == null) {
            LogUtil.logInfo(TAG, "goBetaClub mParam null");
            return false;
        }
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "goBetaClub nodeId null");
            return false;
        }
        return (new BetaClubHandle().gotoBetaClub(activity, nodeId));
    }

    /**
     * Delegates with a sourceId of -1.
     */
    public void goBetaClubOrFeedBack(boolean isFromFeedback) {
        dispatchFeedBack(isFromFeedback, -1);
    }

    public void dispatchFeedBack(boolean isFromFeedback, int sourceId) {
        LogUtil.logInfo(TAG, "goBetaClubOrFeedBack...");
        if (param == null) {
            LogUtil.logInfo(TAG, "goBetaClubOrFeedBack mParam null");
            return;
        }

        // DFX capability takes precedence over product type. For example, a headset whose profile
        // reports capability "3" goes straight to handleBetaClubOrFeedBack and skips the headset
        // connection check and log collection.
        if (hasDfxCapability(param.getNodeId(), 1)){
            handleBetaClubOrFeedBack(isFromFeedback,sourceId);
            return;
        }

        // Without a product type, the request goes straight to feedback, before any type strings
        // are fetched.
        if (StringUtil.isNullOrEmpty(Param.prodTypeOf(this.param))) {
            gotoFeedBack(isFromFeedback,sourceId);
            return;
        } else {
            LogUtil.logInfo(TAG, "prodType = " + Param.prodTypeOf(this.param));
        }
        // The type strings come from DeviceUtilService at call time. TextUtils.equals handles
        // nulls, and prodType is non-empty here, so a null type string from the service simply
        // never matches.
        DeviceUtilService deviceUtilService = DeviceUtil.getInstance().getDeviceUtilService();
        String prodType_headset = deviceUtilService.getHeadSetType();
        String prodType_route = deviceUtilService.getDeviceTypeRouter();
        String prodType_camera = deviceUtilService.getDeviceTypeCamera();
        String prodType_tv  = deviceUtilService.getTypeHD();
        String prodType_cpe = deviceUtilService.getDeviceTypeCPE();
        String prodType_bluetooth_box = deviceUtilService.getDeviceTypeBluetoothBox();
        String prodType_sweeper = deviceUtilService.getDeviceTYPE_SWEEPER();
        String prodType_yuemi = deviceUtilService.getDeviceTypeYueMi();
        String prodType_sweeperForR2s = deviceUtilService.getSweeperR2sDevType();
        String prodType_toothbrush = deviceUtilService.getToothbrushDevType();
        String prodType_shaver = deviceUtilService.getShaverDevType();

        // Headsets and Bluetooth speaker boxes share the headset path, which checks the connection
        // first.
        if (TextUtils.equals(Param.prodTypeOf(this.param), prodType_headset)
            || TextUtils.equals(Param.prodTypeOf(this.param), prodType_bluetooth_box)) {
            handleHeadSet(isFromFeedback,sourceId);
        } else if (TextUtils.equals(Param.prodTypeOf(this.param), prodType_route)) {
            handleRouter(isFromFeedback,sourceId);
        } else if (TextUtils.equals(Param.prodTypeOf(this.param),
            prodType_tv) || TextUtils.equals(Param.prodTypeOf(this.param),
            prodType_camera) || TextUtils.equals(Param.prodTypeOf(this.param),
            prodType_cpe) || TextUtils.equals(Param.prodTypeOf(this.param),
            prodType_sweeper) || TextUtils.equals(Param.prodTypeOf(this.param), prodType_yuemi)
            || TextUtils.equals(Param.prodTypeOf(this.param), prodType_sweeperForR2s)
            || TextUtils.equals(Param.prodTypeOf(this.param), prodType_toothbrush)
            || TextUtils.equals(Param.prodTypeOf(this.param), prodType_shaver)) {
            handleBetaClubOrFeedBack(isFromFeedback,sourceId);
        } else {
            gotoFeedBack(isFromFeedback,sourceId);
        }

    }

    /**
     * Fills the static FeedBackConstants fields before launching the support SDK. Because the
     * fields are global, the most recent call's values are the ones left in place.
     */
    public void gotoFeedBack(boolean isFromFeedback, int sourceId) {
        LogUtil.logInfo(TAG, "gotoFeedBack method invoke");
        if (activity == null) {
            LogUtil.logInfo(TAG, "gotoFeedBack mActivity null");
            return;
        }

        FeedBackConstants.sourceName = activity.getPackageName();
        FeedbackNetWorkService feedbackNetWorkService = ((FeedbackNetWorkService) ServiceImplManager.inst().getService(
                "feedback_network_service"));
        // If the service lookup returns null, sourceId keeps whatever value an earlier call left.
        if (feedbackNetWorkService != null) {
            FeedBackConstants.sourceId = feedbackNetWorkService.getKey("appKey");
        }
        FeedBackConstants.sourceType = ApkUtil.getLanguageKey(activity);
        FeedBackConstants.sourceUrl = "zh";
        OpenFaqSdk.launchSupportSdk(activity);
    }

    public final void handleBetaClubOrFeedBack(boolean isFromFeedback, int sourceId) {
        // Only when the version type is 2 is the beta club tried. If gotoBetaClub returns false,
        // control falls through to feedback.
        if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)) {
            if (goBetaClubByParam()) {
                return;
            }
        }
        gotoFeedBack(isFromFeedback,sourceId);
    }

    /**
     * Returns silently, without opening feedback, when param is null or nodeId is empty.
     */
    public final void handleHeadSet(boolean isFromFeedback, int sourceId) {
        boolean isDeviceConnect = false;
        if (param == null) {
            LogUtil.logInfo(TAG, "handleHeadSet mParam null");
            return;
        }
        if (TextUtils.isEmpty(param.getNodeId())) {
            LogUtil.logInfo(TAG, "handleHeadSet nodeId null");
            return;
        }
        DeviceUtilService deviceUtilService = DeviceUtil.getInstance().getDeviceUtilService();
        DeviceInfo deviceInfo = deviceUtilService.getDeviceInfo(
                activity.getApplicationContext(), param.getNodeId(), false, false);
        // A missing DeviceInfo counts as disconnected, and the status must equal "Online" exactly
        // (case-sensitive).
        if (deviceInfo != null) {
            isDeviceConnect =
                "Online".equals(deviceInfo.getStatus());
        }
        // When connected and the version type is 2, the beta club is tried first. If it is not
        // opened, logs are collected using the device MAC taken from deviceInfo. When
        // disconnected, the user gets a toast and is sent to feedback.
        if (isDeviceConnect) {
            LogUtil.logInfo(TAG, "headset Connected");
            if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)) {
                if (goBetaClubByParam()) {
                    return;
                }
            }
            SendLogHandle.getInstance()
                .collectLogWithParam(activity, 1, TemperatureConstants.getDevMac(deviceInfo),
                    param.getNodeId(), param, false);
        } else {
            LogUtil.logInfo(TAG, "headset not Connected");
            ToastUtil.showToast(activity,
                com.hihonor.magichome.feedback.R.string.device_not_connect_unable_to_collect_logs);
            gotoFeedBack(isFromFeedback,sourceId);
        }
    }

    /**
     * Differs from handleHeadSet in that the version type is checked before the connection. For
     * any version type other than 2, feedback opens whether or not the router is online.
     */
    public final void handleRouter(boolean isFromFeedback, int sourceId) {
        boolean isDeviceConnect = false;
        LogUtil.logInfo(TAG, "handleRouter");
        if (param == null) {
            LogUtil.logInfo(TAG, "handleRouter mParam null");
            return;
        }
        if (TextUtils.isEmpty(param.getNodeId())) {
            LogUtil.logInfo(TAG, "handleRouter nodeId null");
            return;
        }
        DeviceUtilService deviceUtilService = DeviceUtil.getInstance().getDeviceUtilService();
        DeviceInfo deviceInfo = deviceUtilService.getDeviceInfo(
                activity.getApplicationContext(), param.getNodeId(), false, false);
        if (deviceInfo != null) {
            isDeviceConnect =
                "Online".equals(deviceInfo.getStatus());
        }
        if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)) {
            // The log-upload screen opens only when all three conditions hold: an Honor device,
            // the route-log preference set, and the router online.
            if (SysUtil.isHonor()
                    && PrefManager.getBooleanPrefDefault(
                        Server.appInfo.get().getApplication(), PrefType.PREF_ROUTE_LOG_ENABLE)
                    && isDeviceConnect) {
                LogUploadActivity.start(activity, 1, param.getNodeId(),
                        param, false);
            } else {
                if (goBetaClubByParam()) {
                    return;
                }
                // This branch is also reached when the router is online but the device or
                // preference check fails.
                LogUtil.logInfo(TAG, "router not Connected");
                gotoFeedBack(isFromFeedback,sourceId);
            }
        } else {
            gotoFeedBack(isFromFeedback,sourceId);
        }
    }

    /**
     * Once the observed owner is destroyed, the activity reference is dropped so this helper no
     * longer holds it.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        LogUtil.logInfo(TAG, "onDestroy " + owner);
        DefaultLifecycleObserver.super.onDestroy(owner);
        activity = null;
    }

    /**
     * Same as goBetaClub, but with an explicit node id instead of param's.
     */
    public boolean goBetaClubForNode(String nodeId) {
        return goBetaClub(nodeId);
    }

    /**
     * Setters return this, so a Param can be built in one chained expression. The instance is
     * passed whole to SendLogHandle and LogUploadActivity. The fixed serialVersionUID keeps its
     * serialized form compatible when fields change.
     */
    public static class Param implements Serializable {
        private static final long serialVersionUID = -1908619278594841126L;
        private String devModel;
        private String devVersion;
        private String nodeId;
        private String pluginVersion;
        private String pluginName;
        private List<String> deviceIdList;
        private String devInfo;
        private String userId;
        private String issueId;
        private String faqType;
        private String prodType;
        private String prodId;
        private String appBarTitle;

        /**
         * Static accessor that dereferences param directly, so param must be non-null.
         * dispatchFeedBack calls it only after its own null check.
         */
        public static String prodTypeOf(Param param) {
            return param.prodType;
        }

        public String getAppBarTitle() {
            return appBarTitle;
        }

        public Param setAppBarTitle(String appBarTitle) {
            this.appBarTitle = appBarTitle;
            return this;
        }

        public String getDevModel() {
            return devModel;
        }

        public Param setDevModel(String devModel) {
            this.devModel = devModel;
            return this;
        }

        public String getDevVersion() {
            return devVersion;
        }

        public Param setDevVersion(String devVersion) {
            this.devVersion = devVersion;
            return this;
        }

        public String getNodeId() {
            return nodeId;
        }

        public Param setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public String getPluginVersion() {
            return pluginVersion;
        }

        public Param setPluginVersion(String pluginVersion) {
            this.pluginVersion = pluginVersion;
            return this;
        }

        public String getPluginName() {
            return pluginName;
        }

        public Param setPluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public List<String> getDeviceIdList() {
            return deviceIdList;
        }

        public Param setDeviceIdList(List<String> deviceIdList) {
            this.deviceIdList = deviceIdList;
            return this;
        }

        public String getDevInfo() {
            return devInfo;
        }

        public Param setDevInfo(String devInfo) {
            this.devInfo = devInfo;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public Param setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public String getIssueId() {
            return issueId;
        }

        public Param setIssueId(String issueId) {
            this.issueId = issueId;
            return this;
        }

        public String getFaqType() {
            return faqType;
        }

        public Param setFaqType(String faqType) {
            this.faqType = faqType;
            return this;
        }

        public String getProdType() {
            return prodType;
        }

        public Param setProdType(String prodType) {
            this.prodType = prodType;
            return this;
        }

        public String getProdId() {
            return prodId;
        }

        public Param setProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }
    }
}
