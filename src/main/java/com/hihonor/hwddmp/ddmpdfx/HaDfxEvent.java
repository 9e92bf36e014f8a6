/*
 * Sends device-link stage events (entrance, discovery, verify, register, config, connect and
 * request failures) to a HiAnalytics instance on the maintenance channel, and ignores print, scan
 * and cancel events. Nothing is sent until setHAStatus has stored a non-empty URL with the flag
 * set to true. After that, the first report lazily creates the shared instance under
 * INIT_POINT_LOCK. Each entrance report stores a start time keyed by product id, device name and
 * stage. The matching success or failure report removes that time and adds start_time and end_time
 * before sending. Connect failures from two modules are first checked against the previous
 * failure, so a repeat within 35 seconds can be marked with a different result code.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.utils.IdentityUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HA Event
 */
public class HaDfxEvent implements DfxEvent {
    /**
     * HA tag
     */
    private static final String HA_TAG = "link_ha_big_data";

    /**
     * LOG TAG.
     */
    private static final String TAG = "HaDfxEvent";

    /**
     * HA instance init point lock
     */
    private static final Object INIT_POINT_LOCK = new Object();

    /**
     * android type
     */
    private static final String OS_TYPE = "android";

    /**
     * Operation
     */
    private static final int OPERATION_MAINTENANCE = 1;

    /**
     * Interval within which the same failure is treated as a repeated report, 35 seconds.
     */
    private static final int REPEAT_INTERVAL_TIME_MS = 35 * 1000;

    /**
     * HA instance
     */
    private static volatile HiAnalyticsInstance sInstance;

    /**
     * HA url
     */
    private static String mHAUrl;

    /**
     * HA state
     */
    private static boolean mIsHaInit = false;

    /**
     * app version name
     */
    private static String version = "";

    /**
     * last error code.<errorcode + udid_hash, timestamp>
     */
    private static Pair<String, Long> mLastErrorCode = new Pair<>("", 0L);

    /**
     * Enter record time
     */
    private static final HashMap<String, Long> START_TIME_MAP = new HashMap<>();

    /**
     * Runs the repeat check first, so a repeated failure is marked before the timing fields are
     * added and the map is sent. The caller's map is changed in place.
     */
    @Override
    public void reportConnectFailed(Context context, LinkedHashMap<String, String> map) {
        checkIsRepeatError(map);
        setTimeStamp(map, "connect");
        reportBigData(context, EventType.BIG_DATA_DEVICE_CONNECT, map);
    }

    /**
     * Returns before anything is recorded when context is null. Otherwise the start-time key is
     * plain concatenation: honorPrd "P1", deviceName "Lamp" and stage "connect" give
     * "P1Lampconnect", and a later setTimeStamp(map, "connect") looks up that same key. A null
     * part becomes the text "null" in the key.
     */
    @Override
    public void reportEntrance(Context context, String stage, String honorPrd, String deviceName, String abilityModule) {
        if (context == null) {
            LogUtil.e(TAG, "context is null.");
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("stage", stage);
        map.put("device_honor_prd", honorPrd);
        map.put("device_name", deviceName);
        map.put("device_ability_module", abilityModule);
        // The start time is stored before reportBigData applies its checks, so it is kept even
        // when the entrance event itself is dropped.
        START_TIME_MAP.put(honorPrd + deviceName + stage, System.currentTimeMillis());
        reportBigData(context, EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, map);
    }

    /**
     * A null device returns silently. The raw code goes into errorcode, and the code mapped for
     * this module goes into the function result. Matter vendor and product ids are added only when
     * the device carries Matter info. Delegating to the map overload means the repeat check and
     * connect timing apply here too.
     */
    @Override
    public void reportConnectFailed(Context context, String module, String connectType, int errorCode, DeviceInfo device) {
        if (device == null) {
            return;
        }
        BigDataReporter.ReportMapBuilder reportMapBuilder = new BigDataReporter.ReportMapBuilder()
                .setModule(module)
                .setConnectType(connectType)
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode(module, errorCode))
                .setDeviceName(device.getDeviceName())
                .setHonorPrdId(device.getProductId())
                .setAndHideUdid(device.getDeviceUdid())
                .setErrorCode(String.valueOf(errorCode));
        if (device.getMatterDeviceInfo() != null) {
            reportMapBuilder.setMatterVid(device.getMatterDeviceInfo().getVendorId())
                    .setMatterPid(device.getMatterDeviceInfo().getProductId());
        }
        reportConnectFailed(context, reportMapBuilder.build());
    }

    /**
     * Unlike the other overload, this one stores the start time before any check, even a
     * null-context check. The key parts are read from the map's own entries.
     */
    @Override
    public void reportEntrance(Context context, LinkedHashMap<String, String> map) {
        START_TIME_MAP.put(map.get("device_honor_prd") + map.get("device_name")
                + map.get("stage"), System.currentTimeMillis());
        reportBigData(context, EventType.BIG_DATA_DEVICE_CAPABILITY_ENTRANCE, map);
    }

    /**
     * Only the "mbblink" and "blelink" modules take part. The last-failure key is updated on every
     * call for those modules, whether or not this call was a repeat. For example, key "E1H" at t=0
     * is stored. The same key at t=20000 is a repeat (20000 < 35000) and becomes the new
     * reference. At t=60000 the gap is 40000, so it is not a repeat.
     */
    private static void checkIsRepeatError(LinkedHashMap<String, String> map) {
        String module = map.get("device_ability_module");
        if ("mbblink".equals(module) || "blelink".equals(module)) {
            if (isRepeatError(map)) {
                LogUtil.e(TAG, "repeat report fail");
                map.put("device_func_result", "110007");
            }
            mLastErrorCode = new Pair<>(map.get("errorcode") + map.get("udid_hash"), System.currentTimeMillis());
        }
    }

    /**
     * Returns an empty string when the package lookup fails, so callers always get a string back
     * from the exception path.
     */
    private static String getVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "NameNotFound");
        }
        return verName;
    }

    /**
     * Double-checked creation: the unlocked read is a fast path, and the second read under the
     * lock stops two threads from both building an instance. mHAUrl is read under the same lock
     * that setHAStatus writes it under. If create returns null, sInstance stays null and the next
     * report tries again. The version name is cached only after a successful creation.
     */
    private static boolean initHaInstance(Context context) {
        if (sInstance != null) {
            return true;
        }
        synchronized (INIT_POINT_LOCK) {
            if (sInstance != null) {
                return true;
            }
            String androidId = IdentityUtils.getInstance().getAndroidId(context);
            LogUtil.i(TAG, "androidId: " + DeviceInfoUtils.toFrontHalfStrForPrint(androidId));
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder().setCollectURL(mHAUrl).setAndroidId(androidId)
                    .build();
            sInstance = new HiAnalyticsInstance.Builder(context).setMaintConf(config).create(HA_TAG);
            if (sInstance == null) {
                LogUtil.i(TAG, "create ha instance get null");
                return false;
            }
            sInstance.setAppid(context.getApplicationContext().getPackageName());
            version = getVersionName(context);
            return true;
        }
    }

    /**
     * The comparison is strict, so a second failure exactly 35000 ms after the stored one is not a
     * repeat. The key joins the errorcode and udid_hash values, so both must match.
     */
    private static boolean isRepeatError(LinkedHashMap<String, String> map) {
        return mLastErrorCode.first.equals(map.get("errorcode") + map.get("udid_hash"))
                && System.currentTimeMillis() - mLastErrorCode.second < REPEAT_INTERVAL_TIME_MS;
    }

    /**
     * Applies the same gates as reportBigData except the product-id requirement and the package
     * filter, and it does not add link_version. Request failures take this path, so they are sent
     * even without a product id.
     */
    private static void reportBigDataWithoutPrdId(Context context, EventType eventType, LinkedHashMap<String, String> map) {
        if (context == null || map == null) {
            LogUtil.e(TAG, "context or map is null.");
            return;
        }
        if (!mIsHaInit) {
            LogUtil.e(TAG, "HAStatus is false");
            return;
        }
        if (!initHaInstance(context)) {
            LogUtil.e(TAG, "ha util init fail");
            return;
        }
        String module = map.get("device_ability_module");
        if (TextUtils.isEmpty(module)) {
            LogUtil.e(TAG, "module is empty.");
            return;
        }
        // These common fields overwrite any entries the caller already put under the same keys.
        map.put("pkg_name", context.getApplicationContext().getPackageName());
        map.put("ostype", OS_TYPE);
        map.put("version", TextUtils.isEmpty(version) ? getVersionName(context) : version);
        map.put("brand", Build.BRAND);
        if (eventType != null) {
            sInstance.onEvent(OPERATION_MAINTENANCE, eventType.getId(), map);
            sInstance.onReport(OPERATION_MAINTENANCE);
            LogUtil.d(TAG, "report:" + eventType.getId());
        }
    }

    /**
     * Sets module and discovery type on the builder from the connect type. It returns false for
     * any type not listed, which makes reportDeviceFound drop the device.
     */
    private boolean setReportBuilder(com.hihonor.hwddmp.discover.DeviceInfo device, ConnectType connectType,
            BigDataReporter.ReportMapBuilder builder) {
        boolean isAbilityValid = true;
        switch (connectType) {
            case MAGICLINK_IPP:
            case MAGICLINK_IPPS:
            case MAGICLINK_USCAN:
            case MAGICLINK_USCANS:
                builder.setModule("p_shelf");
                builder.setDiscoveryType("shelf_mopria");
                break;
            case MAGICLINK_AP:
                // For AP discovery, a publish name starting with "RY-" is reported as the wifi
                // module from the SDK path. Any other name counts as a shelf AP device.
                if (device.getPublishName().startsWith("RY-")) {
                    builder.setModule("wifi");
                    builder.setDiscoveryType("sdk_ap");
                } else {
                    builder.setModule("p_shelf");
                    builder.setDiscoveryType("shelf_ap");
                }
                break;
            case MAGICLINK_COAP:
                builder.setModule("wifi");
                builder.setDiscoveryType("sdk_coap");
                break;
            case MAGICLINK_BLE:
                builder.setModule("blelink");
                builder.setDiscoveryType("ble_link");
                break;
            case TRANSPARENT_BLE:
                builder.setModule("p_shelf");
                builder.setDiscoveryType("shelf_ble_prefix");
                break;
            case THIRD_PART_SDK:
                builder.setModule("p_shelf");
                builder.setDiscoveryType("3rd");
                break;
            case MAGICLINK_BLE_PROXY:
                builder.setModule("dual_mode_ble");
                builder.setDiscoveryType("ble_proxy");
                break;
            case MATTER_BLE:
                builder.setModule("p_shelf")
                        .setDiscoveryType("shelf_matter")
                        .setDiscoverySubType("matter_ble");
                break;
            case MATTER_MDNS:
                builder.setModule("p_shelf")
                        .setDiscoveryType("shelf_matter")
                        .setDiscoverySubType("matter_mdns");
                break;
            // Unlisted connect types leave the builder without a module and signal the caller to
            // skip reporting.
            default:
                isAbilityValid = false;
                break;
        }
        return isAbilityValid;
    }

    /**
     * The key must be built from the same product id, device name and stage that reportEntrance
     * used. Because the entry is removed, only the first outcome after an entrance gets timing.
     * With no matching entrance, the map is sent without start_time or end_time.
     */
    private void setTimeStamp(LinkedHashMap<String, String> map, String stage) {
        // 需要清除使用过的缓存，防止内存一直累积
        String key = map.get("device_honor_prd") + map.get("device_name") + stage;
        Long startTime = START_TIME_MAP.remove(key);
        if (startTime != null) {
            map.put("start_time", Long.toString(startTime));
            map.put("end_time", Long.toString(System.currentTimeMillis()));
        }
    }

    /**
     * Each gate returns before the map is touched, in this order: null inputs, reporting disabled,
     * instance creation failure, missing module, then missing product id and the package filter. A
     * rejected report leaves the caller's map without the common fields.
     */
    @Override
    public void reportBigData(Context context, EventType eventType, LinkedHashMap<String, String> map) {
        if (context == null || map == null) {
            LogUtil.e(TAG, "context or map is null.");
            return;
        }
        if (!mIsHaInit) {
            LogUtil.e(TAG, "HAStatus is false");
            return;
        }
        if (!initHaInstance(context)) {
            LogUtil.e(TAG, "ha util init fail");
            return;
        }
        String module = map.get("device_ability_module");
        if (TextUtils.isEmpty(module)) {
            LogUtil.e(TAG, "module is empty.");
            return;
        }
        String prdId = map.get("device_honor_prd");
        // Only "mbblink" may be reported without a product id. Every other module with an empty
        // device_honor_prd is dropped.
        if (!"mbblink".equals(module)
                && TextUtils.isEmpty(prdId)) {
            LogUtil.e(TAG, "not mbb but pid is null.");
            return;
        }
        // wifi events are not reported from the health app
        String packageName = context.getApplicationContext().getPackageName();
        if ("wifi".equals(module)
                && "com.hihonor.health".equals(packageName)) {
            LogUtil.d(TAG, "not wifi report in the health app.");
            return;
        }
        // Uses the cached version name when there is one. Otherwise it looks the name up again on
        // each report without caching it.
        map.put("pkg_name", context.getApplicationContext().getPackageName());
        map.put("ostype", OS_TYPE);
        map.put("version", TextUtils.isEmpty(version) ? getVersionName(context) : version);
        map.put("brand", Build.BRAND);
        map.put("link_version", SystemUtils.getVersionName());
        // With a null eventType, the common fields are still added but nothing is sent. Otherwise
        // onEvent queues the event under operation type 1, and onReport submits it right away.
        if (eventType != null) {
            sInstance.onEvent(OPERATION_MAINTENANCE, eventType.getId(), map);
            sInstance.onReport(OPERATION_MAINTENANCE);
            LogUtil.d(TAG, "report: " + eventType.getId() + " module: " + module + " prdId: " + prdId + " linkver: " + SystemUtils.getVersionName());
        }
    }

    @Override
    public void reportCancelPrintFailed(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportCancelPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportCancelScanFailed(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportCancelScanSuccess(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    /**
     * Failure reports leave device_func_result as the caller set it. Only the success variants
     * force it to "1".
     */
    @Override
    public void reportConfigFailed(Context context, LinkedHashMap<String, String> map) {
        setTimeStamp(map, "config");
        reportBigData(context, EventType.BIG_DATA_DEVICE_CONFIG_NETWORK, map);
    }

    @Override
    public void reportConfigSuccess(Context context, LinkedHashMap<String, String> map) {
        // Writing "1" here overwrites any result the caller put in the map.
        map.put("device_func_result", "1");
        setTimeStamp(map, "config");
        reportBigData(context, EventType.BIG_DATA_DEVICE_CONFIG_NETWORK, map);
    }

    @Override
    public void reportConnectSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "connect");
        reportBigData(context, EventType.BIG_DATA_DEVICE_CONNECT, map);
    }

    /**
     * Builds the discovery map from the device itself instead of a caller map. A null context or
     * device, or an empty address list, drops the report.
     */
    @Override
    public void reportDeviceFound(Context context, com.hihonor.hwddmp.discover.DeviceInfo device) {
        if (device == null || context == null) {
            LogUtil.e(TAG, "context or device is null.");
            return;
        }
        List<ConnectAddr> connectAddrs = device.getConnectAddrs();
        if (connectAddrs == null || connectAddrs.isEmpty()) {
            LogUtil.e(TAG, "connectaddrs is null or empty.");
            return;
        }
        // Only the first address's connect type is used, even when the device has several.
        ConnectType connectType = connectAddrs.get(0).getConnectType();
        BigDataReporter.ReportMapBuilder reportMapBuilder = new BigDataReporter.ReportMapBuilder();
        reportMapBuilder.setHonorPrdId(device.getProductId()).setDeviceName(device.getDeviceName());
        if (!setReportBuilder(device, connectType, reportMapBuilder)) {
            return;
        }
        // The Matter model is read as JSON, and missing vid or pid fields default to empty
        // strings. Malformed JSON is logged, and the device is still reported without Matter ids.
        if (!TextUtils.isEmpty(device.getMatterModel())) {
            String matterDevice = device.getMatterModel();
            try {
                JSONObject jsonObject = new JSONObject(matterDevice);
                String vid = jsonObject.optString("vid", "");
                String pid = jsonObject.optString("pid", "");
                reportMapBuilder.setMatterVid(vid).setMatterPid(pid);
            } catch (JSONException e) {
                LogUtil.e(TAG, "json parse exception");
            }
        }
        // reportBigData still requires a product id here, because the modules set above never
        // include "mbblink". A discovered device with no product id is therefore dropped.
        reportBigData(context, EventType.BIG_DATA_DEVICE_DISCOVERY, reportMapBuilder.build());
    }

    @Override
    public void reportPrintFailed(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportPrintSuccess(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportRegisterFailed(Context context, LinkedHashMap<String, String> map) {
        setTimeStamp(map, "register");
        reportBigData(context, EventType.BIG_DATA_DEVICE_REGISTER, map);
    }

    @Override
    public void reportRegisterSuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "register");
        reportBigData(context, EventType.BIG_DATA_DEVICE_REGISTER, map);
    }

    /**
     * Uses the variant without the product-id and package checks, so request faults are sent even
     * without a device product id.
     */
    @Override
    public void reportRequestFailed(Context context, LinkedHashMap<String, String> map) {
        reportBigDataWithoutPrdId(context, EventType.BIG_DATA_DEVICE_COMMON_FAULT, map);
    }

    @Override
    public void reportScanFailed(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportScanSuccess(Context context, LinkedHashMap<String, String> map) {
        // DO NOTHING.
    }

    @Override
    public void reportVerifyFailed(Context context, LinkedHashMap<String, String> map) {
        setTimeStamp(map, "verify");
        reportBigData(context, EventType.BIG_DATA_DEVICE_VERIFY, map);
    }

    @Override
    public void reportVerifySuccess(Context context, LinkedHashMap<String, String> map) {
        map.put("device_func_result", "1");
        setTimeStamp(map, "verify");
        reportBigData(context, EventType.BIG_DATA_DEVICE_VERIFY, map);
    }

    /**
     * An empty URL ignores the whole call, so the earlier flag and URL stay in effect. Calling
     * with false turns reporting off for every later call. A new URL only matters before the
     * instance exists, because initHaInstance returns early once sInstance is set.
     */
    @Override
    public void setHAStatus(boolean isHaInit, String reportURL) {
        LogUtil.i(TAG, "setHAStatus: " + isHaInit + ", link version: " + SystemUtils.getVersionName());
        synchronized (HaDfxEvent.INIT_POINT_LOCK) {
            if (TextUtils.isEmpty(reportURL)) {
                LogUtil.e(TAG, "haUrl is invalid");
                return;
            }
            mHAUrl = reportURL;
            mIsHaInit = isHaInit;
        }
    }
}
