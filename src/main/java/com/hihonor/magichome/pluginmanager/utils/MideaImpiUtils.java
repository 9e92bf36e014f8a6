/*
 * Handles device requests that arrive as Bundles with a callback handle: pinning a home screen
 * shortcut for a device, reading a device profile as JSON, refreshing a device, and writing device
 * properties. Each public entry method reports stage "1" to ApiHAManager. Bad input gets a stage
 * "2" report and a synchronous return of 5006. Otherwise the work goes to ThreadPoolManager and
 * the method returns 0. Results reach the caller later through PubImpiUtils.notifyDeviceListener
 * as a numeric code plus a Bundle keyed by the callback handle. getThrProfileBundle is shared by
 * the profile read and by a successful refresh, and gives both the same Bundle keys.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.TransDialogToastActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.bean.OtherDeviceProfileBean;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BitmapUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and one constant, so no instance state is shared between calls.
 */
public class MideaImpiUtils {
    /**
     * Log tag used by every log line here, so all of these methods' messages can be filtered
     * together.
     */
    private static final String TAG = "PluginRequestManagerTag";

    /**
     * Returns 0 only to mean the shortcut work was queued, and 5006 for a missing bundle or
     * nodeId. The failures found on the pool thread notify 5217 to callBackHandle with a bundle
     * holding just nodeId. A pin request that is accepted sends no callback.
     */
    public static int createShortCut(Context context, String callBackHandle, Bundle b, String api) {
        // Stage "1" is reported before validation, so rejected calls are counted too.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "createShortCut", api));
        if (b == null) {
            LogUtil.info(TAG, "createShortCut null bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "invalid param", "-101"));
            // Invalid input is reported with code "-101" and answered synchronously; nothing is
            // queued.
            return 5006;
        }
        String nodeId = b.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "createShortCut null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "nodeId is null", "-101"));
            return 5006;
        }
        // Everything below runs off the caller's thread, including the synchronous icon load, so
        // the caller is never blocked by it.
        ThreadPoolManager.getInstance().execute(() -> {
            // Fresh per run; every 5217 notification in this lambda sends this same bundle with
            // only nodeId.
            Bundle bundle = new Bundle();
            bundle.putString("nodeId", nodeId);
            DeviceInfo deviceInfo = HomeRepository.getInstance(context).getDeviceInfo(nodeId, new RoomInfo(), false, false);
            // A device unknown to the home repository is rebuilt from its device profile so a
            // shortcut can still be made.
            if (deviceInfo == null) {
                // Not in the home repository: build a minimal DeviceInfo from the device profile
                LogUtil.info(TAG, "createShortCut deviceInfo is null");
                // Defaults stay empty if the profile lacks a value. Empty prodId or devName is
                // rejected below, but an empty subDevType is allowed through.
                String prodId = "";
                String devName = "";
                String subDevType = "";
                try {
                    Device device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
                    if (device == null) {
                        LogUtil.info(TAG, "createShortCut device is null");
                        PubImpiUtils.notifyDeviceListener(callBackHandle, 5217, bundle);
                        ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "device is null"));
                        return;
                    } else {
                        prodId = device.getProdId();
                        devName = device.getDeviceName();
                        // subDevType is only taken when the property exists and its value is a
                        // String; any other type leaves it empty.
                        Property property = device.getProperty("deviceInfo", "subDevType");
                        if (property != null && property.getPropertyValue() instanceof String) {
                            subDevType = (String) property.getPropertyValue();
                        }
                    }
                } catch (DeviceException e) {
                    // A profile lookup failure notifies 5217 and reports the library's message and
                    // its numeric code, turned into a string.
                    LogUtil.error(TAG, "createShortCut getProdProfile error" + e.getErrorCode().getErrorMsg());
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5217, bundle);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, e.getErrorCode().getErrorMsg(), String.valueOf(e.getErrorCode().getErrorCode())));
                    return;
                }
                LogUtil.info(TAG, "createShortCut --prodId=" + prodId);
                // devName becomes the shortcut's short label further down, so both it and prodId
                // must be present before a DeviceInfo is built.
                if (StringUtil.isNullOrEmpty(prodId) || StringUtil.isNullOrEmpty(devName)) {
                    LogUtil.info(TAG, "createShortCut null param");
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "null prodId or null devName"));
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5217, bundle);
                    return;
                }
                // The built DeviceInfo has only nodeId, name, prodId, subDevType and a product
                // info whose iconId is "/icon"; no other fields are set.
                deviceInfo = new DeviceInfo();
                deviceInfo.setNodeId(nodeId);
                deviceInfo.setDevName(devName);
                deviceInfo.setProdId(prodId);
                deviceInfo.setSubDevType(subDevType);
                ProductInfoEntity productInfoEntity = new ProductInfoEntity();
                productInfoEntity.iconId = "/icon";
                deviceInfo.setProdInfo(productInfoEntity);
            }
            // Shortcuts are created with nodeId as their id, so this check finds one made by an
            // earlier call for the same device.
            boolean isExist = ShortcutUtil.isShortcutExist(context, nodeId);
            if (isExist) {
                LogUtil.info(TAG, "createShortCut isShortcutExist");
                // When isShortcutEnabled returns false the shortcut is enabled first, so the
                // update below applies to a usable shortcut.
                boolean disable = ShortcutUtil.isShortcutEnabled(context, nodeId);
                if (!disable){
                    ShortcutUtil.enableShortcut(context, nodeId);
                }
                ShortcutUtil.updateShortcut(context, deviceInfo.getDevName(), deviceInfo);
                // Shows the "already exists" toast through an activity; FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from a non-Activity context.
                Intent intent = new Intent(context, TransDialogToastActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("trans_dialog_type", "1")
                    .putExtra("trans_dialog_toast",
                        context.getString(R.string.shortcut_already_exists));
                IntentHelper.startActivitySafe(context, intent, TAG);
                // This branch ends with a stage "3" report and no callback notification.
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "createShortCut", api));
            } else {
                // The system service comes from the application context, not from the context
                // passed in.
                ShortcutManager shortcutManager = (ShortcutManager) HonorApplication
                    .getAppContext()
                    .getSystemService(Context.SHORTCUT_SERVICE);
                // A null manager or a launcher that cannot pin shortcuts ends the request with
                // 5217, before any icon is loaded.
                if (shortcutManager == null || !shortcutManager.isRequestPinShortcutSupported()) {
                    LogUtil.info(TAG, "createShortCut not supported pin shortcut");
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5217, bundle);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "not supported pin shortcut"));
                    return;
                }
                Bitmap roundBitmap = DeviceUtil.loadIconSync(HonorApplication.getAppContext(), deviceInfo,
                    "Icon_S.png");
                // The icon named "Icon_S.png" must load, or the request fails with 5217.
                if (roundBitmap == null) {
                    LogUtil.info(TAG, "createShortCut iconBitmap is null");
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5217, bundle);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "createShortCut", api, "iconBitmap is null"));
                    return;
                }
                // Unless the SysUtil device check on this line is true, the icon is drawn over the
                // shortcut background image.
                if (!SysUtil.isVivo()){
                    // Draw the device icon on a background 1.2 times its size
                    LogUtil.info(TAG, "createShortCut createShortCut is not Vivo!");
                    Bitmap background = BitmapUtils.decodeResourceSafely(HonorApplication
                        .getAppContext().getResources(), R.mipmap.ic_shortcut_bg);
                    // The background is square and 1.2 times the icon's larger side, truncated by
                    // the cast. A 100x80 icon gives 100 * 1.2 = 120, so 120x120; 101 gives 121.2,
                    // so 121.
                    int newSize = (int) (Math.max(roundBitmap.getWidth(), roundBitmap.getHeight()) * 1.2f);
                    background = BitmapUtils.scaleBitmap(background, newSize, newSize);
                    // The combined image replaces roundBitmap, so it becomes the shortcut icon and
                    // the image handed to the fallback.
                    roundBitmap = BitmapUtils.overlayBitmap(background, roundBitmap);
                }
                Intent targetIntent = ShortcutUtil.createStartIntent(HonorApplication.getAppContext(), deviceInfo);
                if (targetIntent == null) {
                    LogUtil.warn(TAG, "createShortCut targetIntent is null");
                    return;
                }
                // The id is nodeId, which is the same key used by the existence checks before and
                // after the pin request.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(HonorApplication.getAppContext(), nodeId)
                    .setIcon(Icon.createWithBitmap(roundBitmap))
                    .setShortLabel(deviceInfo.getDevName())
                    .setIntent(targetIntent)
                    .build();
                // roundBitmap and deviceInfo are reassigned above, so these effectively final
                // copies are what the fallback and the delayed check capture.
                Bitmap finalImageBit = roundBitmap;
                DeviceInfo finalDeviceInfo = deviceInfo;
                // The null second argument means no IntentSender is notified on pinning. A false
                // return means the request could not be made, so the fallback is used instead.
                boolean isSuccess = shortcutManager.requestPinShortcut(shortcutInfo, null);
                LogUtil.info(TAG, "createShortCut isSuccess:" + isSuccess);
                if (!isSuccess){
                    createShortCutFallback(context, api, finalDeviceInfo, finalImageBit);
                } else {
                    LogUtil.info(TAG, "createShortCut manufacturer:" + Build.MANUFACTURER);
                    // On devices matched by this SysUtil check, a true return is followed by a
                    // check that the shortcut really exists.
                    if (SysUtil.isXiaomi()) {
                        // Re-check shortly after the pin request and fall back if no shortcut appeared
                        final WeakReference<Bitmap> iconBitmapRef = new WeakReference<>(finalImageBit);
                        final WeakReference<DeviceInfo> deviceInfoRef = new WeakReference<>(finalDeviceInfo);
                        // After 400 ms the check runs on the main thread. If no shortcut with id
                        // nodeId exists by then, the fallback is used. The bitmap and info are
                        // read back from weak references at that moment.
                        Observable.timer(400, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                tick -> {
                                    DeviceInfo info = deviceInfoRef.get();
                                    Bitmap iconBitmap = iconBitmapRef.get();
                                    boolean ret =
                                        ShortcutUtil.isShortcutExist(context, nodeId);
                                    LogUtil.info(TAG, "createShortCut isShortcutExist:" + ret);
                                    if (!ret){
                                        createShortCutFallback(context, api, info, iconBitmap);
                                    }
                                },
                                throwable -> LogUtil.info(TAG, "createShortCut isShortcutExist has throwable:" + throwable.getMessage())
                            );
                    }
                }
            }
        });
        // Only says the work was queued; the outcome comes through the callback or the UI.
        return 0;
    }

    /**
     * Stores the shortcut as pending through ShortcutUtil, using the device name as label and the
     * flag true. It then opens the toast activity with dialog type "3" and reports stage "3".
     * deviceInfo must be non-null, since its name is read first.
     */
    public static void createShortCutFallback(Context context, String api, DeviceInfo deviceInfo, Bitmap imageBit) {
        ShortcutUtil.setPendingShortcut(deviceInfo, imageBit, deviceInfo.getDevName(), true);
        Intent intent = new Intent(context, TransDialogToastActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("trans_dialog_type", "3");
        IntentHelper.startActivitySafe(context, intent, TAG);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "createShortCut", api));
    }

    /**
     * Validates nodeId and queues the profile read. The result comes as 5213 or 5214 from
     * getDeviceProfileForMidea.
     */
    public static int getThrDeviceProfile(String callBackHandle, Bundle b, String api) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "getThrDeviceProfile", api));
        if (b == null) {
            LogUtil.info(TAG, "getDeviceProfileForMidea getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getThrDeviceProfile", api, "invalid param", "-101"));
            return 5006;
        }
        String deviceId = b.getString("nodeId");
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.info(TAG, "getDeviceProfileForMidea getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "getThrDeviceProfile", api, "nodeId is null", "-101"));
            return 5006;
        }
        // Stage "3" is reported here, before the background lookup runs, so it marks dispatch
        // rather than a successful read.
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "getThrDeviceProfile", api));
        ThreadPoolManager.getInstance().execute(() -> {
            getDeviceProfileForMidea(deviceId, callBackHandle);
        });
        return 0;
    }

    /**
     * Does the lookup on the calling thread. It notifies 5213 when the profile bundle was built
     * and 5214 in every other case. The bundle always carries nodeId.
     */
    public static void getDeviceProfileForMidea(String deviceId, String callBackHandle) {
        Bundle bundle = new Bundle();
        Device device;
        try {
            device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(deviceId);
            if (device == null) {
                // When the device is missing and account info is null, an account sync is started
                // before 5214 is sent.
                if (DeviceManager.getInstance().accountInfoIsNull()) {
                    LoginManager.getInstance().syncAccountAfterAgreement(null);
                }
                bundle.putString("nodeId", deviceId);
                LogUtil.info(TAG, "getDeviceProfileForMidea device is null");
                PubImpiUtils.notifyDeviceListener(callBackHandle, 5214, bundle);
                return;
            }
            // Takes nodeId from the device object rather than from the request.
            bundle.putString("nodeId", device.getNodeId());
            // getThrProfileBundle adds deviceProfile, modelProfile and onlineStatus to this
            // bundle; false means JSON building failed.
            if (getThrProfileBundle(device, bundle)) {
                PubImpiUtils.notifyDeviceListener(callBackHandle, 5213, bundle);
            } else {
                PubImpiUtils.notifyDeviceListener(callBackHandle, 5214, bundle);
            }
            // Runs after the callback has been notified. Only devices with a partner id cause the
            // create-widget dialog to open.
            if (!StringUtil.isNullOrEmpty(device.getPartnerId())){
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(HonorApplication.getAppContext(), deviceId, false, false);
                CreateWidgetDialogManager.getInstance().showDialog(HonorApplication.getAppContext(), deviceInfo);
            }
        } catch (com.hihonor.devicemanager.DeviceException e) {
            LogUtil.error(TAG, "getDeviceProfileForMidea DeviceException message:", e.getErrorCode().getErrorMsg());
            bundle.putInt("controlErrorCode", e.getErrorCode().getErrorCode());
            bundle.putString("nodeId", deviceId);
            PubImpiUtils.notifyDeviceListener(callBackHandle, 5214, bundle);
        }
    }

    /**
     * The profile manager is obtained on the calling thread and the refresh is queued. Stage "3"
     * is reported inside the refresh callbacks, not here.
     */
    public static int refreshThrDevice(Context context, String callBackHandle, Bundle b, String api) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "refreshThrDevice", api));
        if (b == null) {
            LogUtil.info(TAG, "getThrDeviceProfile midea getDeviceProperty: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "refreshThrDevice", api, "invalid param", "-101"));
            return 5006;
        }
        String deviceId = b.getString("nodeId");
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.info(TAG, "getThrDeviceProfile midea getDeviceProperty: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "refreshThrDevice", api, "nodeId is null", "-101"));
            return 5006;
        }
        DeviceProfileManager manager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
        ThreadPoolManager.getInstance().execute(() -> {
            refreshDeviceProfile(manager, deviceId, api, callBackHandle, context);
        });
        return 0;
    }

    /**
     * Reads the "profile" JSON string and parses it with fastjson into OtherDeviceProfileBean.
     * nodeId and serviceList are taken from that bean rather than from the bundle.
     */
    public static int setThrDeviceProfile(Context context, String callBackHandle, Bundle b, String api) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "setThrDeviceProperty", api));
        String profileJson = b.getString("profile");
        LogUtil.debug(TAG, "setThrDeviceProperty midea profileJson:" + profileJson);
        OtherDeviceProfileBean otherDeviceProfileBean = JSON.parseObject(profileJson, OtherDeviceProfileBean.class);
        // A profile that parses to null or lacks a nodeId is rejected synchronously with 5006.
        if (otherDeviceProfileBean == null) {
            LogUtil.info(TAG, "setThrDeviceProperty midea : null otherDeviceProfileBean");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceProperty", api, "null otherDeviceProfileBean", "-101"));
            return 5006;
        }
        String deviceId = otherDeviceProfileBean.getNodeId();
        if (StringUtil.isNullOrEmpty(deviceId)) {
            LogUtil.info(TAG, "setThrDeviceProperty midea: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "setThrDeviceProperty", api, "nodeId is null", "-101"));
            return 5006;
        }
        // The raw service list is passed to setDeviceProperty unchanged.
        List serviceList = otherDeviceProfileBean.getServiceList();
        ThreadPoolManager.getInstance().execute(() -> {
            setThrDeviceProperty(api, context, deviceId, serviceList, callBackHandle);
        });
        return 0;
    }

    public static void refreshDeviceProfile(DeviceProfileManager manager, String nodeId, String api, String callBackHandle, Context context) {
        // Both callbacks report stage "3" first. A failure notifies 5202 or 5212; a success
        // notifies 5211, or 5212 when the device or its profile cannot be read.
        manager.refreshDevice(nodeId, new com.hihonor.devicemanager.DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshFailed(int errorCode) {
                LogUtil.info(TAG,
                    "getThrDeviceProfile midea onRefreshFailed errorCode:" + errorCode);
                // Codes are compared as decimal strings; for example, errorCode 1201307 becomes
                // "1201307".
                String errorCodeString = String.valueOf(errorCode);
                Device device = null;
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "midea refreshThrDevice", api));
                Bundle bundle = new Bundle();
                bundle.putString("nodeId", nodeId);
                // This code alone notifies 5202 and returns, skipping the 5212 notification at the
                // end.
                if ("1201307".equals(errorCodeString)) {
                    PubImpiUtils.notifyDeviceListener(callBackHandle,
                        5202, bundle);
                    return;
                }
                // Codes 1000008, 201013, 1100022, 1202003 and 1201011 leave the bundle with only
                // nodeId. Any other code is added as controlErrorCode.
                if ("1000008".equals(errorCodeString)) {
                    // For 1000008 the account is synced only when account info is null; 1100022
                    // below syncs it without that check.
                    if (DeviceManager.getInstance().accountInfoIsNull()) {
                        LoginManager.getInstance().syncAccountAfterAgreement(null);
                    }
                } else if ("201013".equals(errorCodeString)) {
                    LogUtil.info(TAG, "setThrDeviceProperty midea at expired");
                } else if ("1100022".equals(errorCodeString)) {
                    LoginManager.getInstance().syncAccountAfterAgreement(null);
                } else if ("1202003".equals(errorCodeString)
                    || TextUtils.equals(errorCodeString, "1201011")) {
                    // Looks the device up again to pass its partner id to the account expiry
                    // activity. A lookup failure is only logged.
                    try {
                        device = DeviceProfileManager.getInstance(context).getDeviceById(nodeId);
                        PubImpiUtils.startNativeAccountExpActivity(context, device.getPartnerId(), callBackHandle);
                    } catch (com.hihonor.devicemanager.DeviceException e) {
                        LogUtil.info(TAG, "getThrDeviceProfile midea DeviceException:" + e.getErrorCode().getErrorMsg());
                    }
                } else {
                    bundle.putInt("controlErrorCode", errorCode);
                }
                // Every failure code except 1201307 ends here with 5212.
                PubImpiUtils.notifyDeviceListener(callBackHandle, 5212, bundle);
            }

            @Override
            public void onRefreshSuccess(List<String> successList) {
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "midea refreshThrDevice", api));
                Device subDevice;
                Bundle bundle = new Bundle();
                // A null or empty list notifies 5212 with an empty bundle that does not even hold
                // nodeId.
                if (successList == null || successList.isEmpty()) {
                    LogUtil.info(TAG, "getThrDeviceProfile midea list is null");
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5212, bundle);
                    return;
                }
                try {
                    subDevice = manager.getThrDeviceByNodeId(successList.get(0));
                    if (subDevice == null) {
                        LogUtil.info(TAG, "getThrDeviceProfile midea device is null");
                        bundle.putString("nodeId", nodeId);
                        PubImpiUtils.notifyDeviceListener(callBackHandle, 5212, bundle);
                        return;
                    }
                    // Reports the sub device's own nodeId, which can differ from the one
                    // requested.
                    bundle.putString("nodeId", subDevice.getNodeId());
                    // 5211 when the profile bundle is built, 5212 when JSON building fails.
                    if (getThrProfileBundle(subDevice, bundle)) {
                        LogUtil.info(TAG, "getThrDeviceProfile midea success");
                        PubImpiUtils.notifyDeviceListener(callBackHandle,
                            5211, bundle);
                    } else {
                        LogUtil.info(TAG, "getThrDeviceProfile midea fail");
                        PubImpiUtils.notifyDeviceListener(callBackHandle,
                            5212, bundle);
                    }
                } catch (com.hihonor.devicemanager.DeviceException e) {
                    LogUtil.error(TAG, "getThrDeviceProfile midea DeviceException message:", e.getErrorCode().getErrorMsg());
                    bundle.putString("nodeId", nodeId);
                    PubImpiUtils.notifyDeviceListener(callBackHandle, 5212, bundle);
                }
            }
        });
    }

    /**
     * Builds deviceProfile as
     * {"serviceList":[{"id":sid,"propertyList":[{"value":v,"id":pid}]}],"prdID":prodId}. It also
     * stores the product model string and onlineStatus. It returns true when all keys are set and
     * false on JSONException. DeviceException is passed up to the caller.
     */
    public static boolean getThrProfileBundle(Device device, Bundle bundle)
        throws com.hihonor.devicemanager.DeviceException {
        try {
            DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
            String modelProfile = profileManager.getProductModel(
                device.getProdId(), "MideaImpiUtils_getThrProfileBundle");
            Map<String, Service> map = device.getReportedServices();
            JSONArray servicesList = new JSONArray();
            // Null services are skipped. A service with a null or empty property map is left out
            // entirely, because continue comes before it is added to servicesList.
            for (Service service : map.values()) {
                if (service == null) {
                    LogUtil.info(TAG, "MideaImpiUtils getThrProfileBundle service is null!");
                    continue;
                }
                JSONObject serviceJSONObject = new JSONObject();
                serviceJSONObject.put("id", service.getServiceId());
                Map<String, Property> propertyMap = service.getProperties();
                if (propertyMap == null || propertyMap.isEmpty()) {
                    LogUtil.info(TAG, "MideaImpiUtils getThrProfileBundle propertyMap is null!");
                    continue;
                }
                JSONArray propertyList = new JSONArray();
                for (Property property : propertyMap.values()) {
                    JSONObject propertyItemJSONObject = new JSONObject();
                    // With org.json, putting a null value removes the key, so a property with a
                    // null value yields an item holding only "id".
                    propertyItemJSONObject.put("value",
                        property.getPropertyValue());
                    propertyItemJSONObject.put("id",
                        property.getPropertyId());
                    propertyList.put(propertyItemJSONObject);
                }
                serviceJSONObject.put("propertyList", propertyList);
                servicesList.put(serviceJSONObject);
            }
            JSONObject resultJSONObject = new JSONObject();
            resultJSONObject.put("serviceList", servicesList);
            resultJSONObject.put("prdID", device.getProdId());
            // Bundle keys are written only after all JSON is built, so a JSONException leaves the
            // bundle as the caller passed it.
            bundle.putString("deviceProfile", resultJSONObject.toString());
            bundle.putString("modelProfile", modelProfile);
            // The enum constant's name is used, and "Offline" is used when the status is null.
            if (device.getOnlineStatus() != null) {
                bundle.putString("onlineStatus",
                    device.getOnlineStatus().name());
                LogUtil.info(TAG, "getThrProfileBundle OnlineStatus:" + device.getOnlineStatus().name());
            } else {
                bundle.putString("onlineStatus", "Offline");
                LogUtil.info(TAG, "getThrProfileBundle device.getOnlineStatus() is null Offline");
            }
            return true;
        } catch (JSONException e) {
            LogUtil.error(TAG, "getThrProfileBundle JSONException de:", e.getMessage());
            return false;
        }
    }

    /**
     * Runs the property write on the calling thread with the tag "control_native", reporting stage
     * "3" before the write. It sends no callback on success.
     */
    public static void setThrDeviceProperty(String api, Context context, String deviceId,
                                      List serviceList, String callBackHandle) {
        try {
            ApiHAManager.reportNativeApi(new ApiHAParam("3", "setThrDeviceProperty", api));
            DeviceProfileManager.getInstance(context)
                .setDeviceProperty(deviceId, serviceList, "control_native");
        } catch (com.hihonor.devicemanager.DeviceException e) {
            LogUtil.error(TAG, "setThrDeviceProperty midea error:" + e.getErrorCode().getErrorMsg());
            String errorCode = String.valueOf(e.getErrorCode().getErrorCode());
            // Only codes 202003 and 201011 open the account expiry activity, using the device's
            // partner id. Any other error is only logged.
            if (TextUtils.equals("202003", errorCode)
                || TextUtils.equals(errorCode, "201011")) {
                try {
                    Device device = DeviceProfileManager.getInstance(context)
                        .getDeviceById(deviceId);
                    PubImpiUtils.startNativeAccountExpActivity(context, device.getPartnerId(),
                        callBackHandle);
                } catch (com.hihonor.devicemanager.DeviceException de) {
                    LogUtil.info(TAG, "setThrDeviceProperty midea DeviceException:" + de.getMessage());
                }
            }
        }
    }
}
