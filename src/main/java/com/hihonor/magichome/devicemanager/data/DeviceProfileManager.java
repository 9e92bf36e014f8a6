package com.hihonor.magichome.devicemanager.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.DynamicProductModelObserver;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProfileForJs;
import com.hihonor.magichome.profile.DeviceProfileForMesh;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

// Manages device profiles and device observers, and reports device control events.
public class DeviceProfileManager {

    private static final String TAG = "DeviceProfileManager";
    public static final String CLIENT_NAME =
        DeviceProfileManager.class.getSimpleName() + "_deviceModule_DmMiddleware_";
    public static final Object LOCK = new Object();

    private static final long MIN_RUN_TIME = 6000L;
    private static final int MAX_RESTART_COUNT = 1;

    private static final String EVENT_ID = "900000192";

    public static volatile DeviceProfileManager instance = null;
    /**
     * Keyed by restart type. Counts persist for the whole process and are never reset here.
     */
    public static final Map<Integer, Integer> restartCounts = new HashMap<>();
    /**
     * Holds elapsed-realtime start times per node id, or -1 once a time has been reported.
     */
    public static ConcurrentHashMap<String, Long> nodeStartTimes = new ConcurrentHashMap<>();
    /**
     * Holds the next control count to report per node id.
     */
    public static ConcurrentHashMap<String, Integer> controlCounts = new ConcurrentHashMap<>();

    public Context context;
    public volatile DeviceManager deviceManager;
    public volatile int connectState;
    public volatile long lastRefreshTime;
    public Map<String, List<String>> propertyIdMap;

    // refresh device
    public Disposable refreshDisposable;
    public Disposable disposable;

    public volatile List<String> nodeIds;
    public volatile AtomicInteger requestCounter = new AtomicInteger(0);
    public volatile String accountId = "";
    public volatile boolean cloudSyncSuccess = false;
    public volatile boolean serviceConnected = false;
    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();
    /**
     * Stays -1 until getInstance loads it from the proxy.
     */
    public volatile int cacheVersion = -1;

    public final PublishSubject<Boolean> deviceChangeSubject = PublishSubject.create();
    /**
     * A BehaviorSubject replays its latest value to new subscribers. The two PublishSubjects
     * deliver only events emitted after subscription.
     */
    public final BehaviorSubject<Boolean> productModelSubject = BehaviorSubject.create();
    public final PublishSubject<Boolean> logoutSubject = PublishSubject.create();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AtomicInteger getRequestCounter(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.requestCounter;
    }

    public static void logRegisterDeviceObserverSuccess() {
        HAdmLink.success("", "registerDeviceObserver");
    }

    public static long getLastRefreshTime(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.lastRefreshTime;
    }

    public static void logRegisterDynamicProductModelObserverStart() {
        HAdmLink.start("", "registerDynamicProductModelObserver");
    }

    public static String getAccountId(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.accountId;
    }

    public static void logRegisterDynamicProductModelObserverSuccess() {
        HAdmLink.success("", "registerDynamicProductModelObserver");
    }

    public static Context getContext(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.context;
    }

    /**
     * Returns null if any argument is null or the service id is unknown to the profile.
     */
    public static DeviceProperty getDeviceProperty(BaseProfile profile, String serviceId, String propertyId) {
        if (serviceId != null && propertyId != null && profile != null) {
            DeviceService service = profile.getServiceById(serviceId);
            if (service != null) {
                return service.getPropertyById(propertyId);
            }
        }
        return null;
    }

    public static void logRegisterProductModelObserverStart() {
        HAdmLink.start("", "registerProductModelObserver");
    }

    public static int getConnectState(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.connectState;
    }

    public static void logRegisterProductModelObserverSuccess() {
        HAdmLink.success("", "registerProductModelObserver");
    }

    public static Handler getMainHandler(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.mainHandler;
    }

    public static boolean isServiceConnected(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.serviceConnected;
    }

    public static void setTimestamp(DeviceProfileManager deviceProfileManager, long timestamp) {
        deviceProfileManager.lastRefreshTime = timestamp;
    }

    public static void logAccountLogout() {
        LogUtil.info(TAG, "<DeviceManager> setAccountLogout success.");
    }

    public static void setPaused(DeviceProfileManager deviceProfileManager, boolean pauseState) {
        deviceProfileManager.cloudSyncSuccess = pauseState;
    }

    public static void setState(DeviceProfileManager deviceProfileManager, int state) {
        deviceProfileManager.connectState = state;
    }

    /**
     * Synchronized, so only one instance is ever created. Later calls ignore their context
     * argument.
     */
    public static synchronized DeviceProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProfileManager();
            instance.cacheVersion = AppProxyUtil.getProxy().getCacheVersion();
            // The context is passed in directly because the context field is still unset at this
            // point. With a null context, the application-wide context is used instead.
            instance.deviceManager = instance.createDeviceManager(
                context != null ? context.getApplicationContext() : HonorApplicationUtil.getContext());
            instance.context = context != null ? context.getApplicationContext()
                : HonorApplicationUtil.getContext();
            instance.listenSelfRegister();
            instance.registerFrontListener();
        }
        return instance;
    }

    /**
     * A message of "100022" reports an expired token through the proxy and is never retried. Only
     * a message of exactly "100" is retried. A null message matches neither and is not retried.
     */
    public static boolean shouldRetryOnError(Throwable error) throws Throwable {
        String errorCode = error.getMessage();
        if (TextUtils.equals(errorCode, "100022")) {
            LogUtil.error(TAG, "AT expire");
            AppProxyUtil.getProxy().onAccessTokenExpired();
            return false;
        }
        return TextUtils.equals(errorCode, String.valueOf(100));
    }

    public static void setServiceConnected(DeviceProfileManager deviceProfileManager, boolean connected) {
        deviceProfileManager.serviceConnected = connected;
    }

    public static void callApplyAccountInfo(DeviceProfileManager deviceProfileManager,
                                            DeviceCallback deviceCallback) {
        deviceProfileManager.applyAccountInfo(deviceCallback);
    }

    public static void onSyncFromCloudError(DeviceCallback deviceCallback, Throwable exception) throws Throwable {
        LogUtil.error(TAG, "syncFromCloud device exception", exception.getMessage());
        if (deviceCallback != null) {
            deviceCallback.onFail(exception.getMessage(), exception.getMessage());
        }
    }

    public static String getTag() {
        return TAG;
    }

    public static void recordNodeStartTime(DeviceInfo device) {
        if (device == null) {
            return;
        }
        String nodeId = device.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        // An existing entry is never replaced, even the -1 left by getDisplayToControlTime. So
        // each node id is timed at most once for the life of the process.
        if (nodeStartTimes.containsKey(nodeId)) {
            return;
        }
        nodeStartTimes.put(nodeId, SystemClock.elapsedRealtime());
    }

    public static boolean hasValidAccess(DeviceProperty property) {
        if (property == null) {
            return false;
        }
        int access = property.getAccess();
        // Accepts exactly the access values 1, 2, 3, 5 and 7. This is a list check, not a bit
        // test, so 4 and 6 are rejected.
        return 1 == access || 5 == access || 2 == access || 3 == access || 7 == access;
    }

    public static boolean isValidRestartType(int type) {
        // Only types 1 through 4 may trigger a restart. Anything else is refused before any other
        // check.
        return type == 1 || type == 2 || type == 3 || type == 4;
    }

    /**
     * Accepts either a Property or a DeviceProperty. Any other type yields null without a log
     * line.
     */
    public static Object getPropertyValueInner(Object property) {
        if (property == null) {
            LogUtil.error(TAG, "getPropertyValueInner, property is null.");
            return null;
        }
        Object propertyValue;
        if (property instanceof Property) {
            propertyValue = ((Property) property).getPropertyValue();
        } else {
            if (!(property instanceof DeviceProperty)) {
                return null;
            }
            propertyValue = ((DeviceProperty) property).getValueObject();
        }
        LogUtil.info(TAG, "getPropertyValueInner, propertyValue:" + propertyValue);
        return propertyValue;
    }

    public static void reportControlFail(String serviceId, String propertyId, String propertyValue,
                                         int operResult, String errMsg, Device device, String requestEntry) {
        reportControlEvent("030000205", "start_control_fail", serviceId, propertyId, propertyValue,
            operResult, errMsg, device, requestEntry);
    }

    public static void reportControlEvent(String eventTag, String eventDesc, String serviceId, String propertyId,
                                          String propertyValue, int operResult, String errMsg, Device device,
                                          String requestEntry) {
        Map<String, String> eventParam = new LinkedHashMap<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("YYYY-MM-dd'T'HH:mm:ss.SSS");
        eventParam.put("t", dateFormat.format(new Date(System.currentTimeMillis())) + "+08:00");
        eventParam.put("p", "magic_home_report");
        eventParam.put("s", "magic_home_rend");
        eventParam.put("id", EVENT_ID);

        eventParam.put("eventTag", eventTag);
        eventParam.put("eventDesc", eventDesc);
        eventParam.put("operName", "deviceControl");
        eventParam.put("devMode", "profile");
        // Reads instance.context, so getInstance must have run before any control event is
        // reported.
        eventParam.put("source",
            String.valueOf(PrefManager.getIntPref(instance.context, PrefType.PREF_DEV_CONTROL_SOURCE)));
        eventParam.put("serviceId", TextUtils.isEmpty(serviceId) ? "" : serviceId);
        eventParam.put("propertyId", TextUtils.isEmpty(propertyId) ? "" : propertyId);
        eventParam.put("propertyIValue", TextUtils.isEmpty(propertyValue) ? "" : propertyValue);
        eventParam.put("operResult", String.valueOf(operResult));
        // The stored start time is read once and then reset to 0. Only the first event after a
        // control start gets a duration. Example: a start of 1000 and a now of 1450 gives "450".
        long controlStartTime = PrefManager.getLongPref(instance.context, PrefType.PREF_CONTROL_DEV_START_TIME);
        if (controlStartTime > 0) {
            eventParam.put("duration", String.valueOf(System.currentTimeMillis() - controlStartTime));
            PrefManager.putLongPref(instance.context, PrefType.PREF_CONTROL_DEV_START_TIME, 0L);
        }
        // fakeFail is written only when there is an error message. Success and start events never
        // carry the key.
        if (!TextUtils.isEmpty(errMsg)) {
            eventParam.put("errMsg", errMsg);
            // permission denied and device offline count as fake failures
            int fakeFailed = ErrorCode.PERMISSION_DENIED.getErrorCode() == operResult
                || ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode() == operResult ? 1 : 0;
            // A grant cancellation counts as a fake failure only for these three request entries.
            // From any other entry it stays a real failure.
            if (fakeFailed == 0 && ErrorCode.CANCEL_GRANT_FAILURE.getErrorCode() == operResult
                && (TextUtils.equals(requestEntry, "control_home_card")
                || TextUtils.equals(requestEntry, "control_h5")
                || TextUtils.equals(requestEntry, "control_native"))) {
                fakeFailed = 1;
            }
            eventParam.put("fakeFail", fakeFailed != 0 ? "1" : "0");
        }
        eventParam.put("runTime", "" + (SystemClock.elapsedRealtime() - AppProxyUtil.getProxy().getAppStartTime()));
        eventParam.put("request_entry", requestEntry);
        if (device != null) {
            eventParam.put("devName", TextUtils.isEmpty(device.getDeviceName()) ? "" : device.getDeviceName());
            eventParam.put("devId", TextUtils.isEmpty(device.getCloudId()) ? "" : device.getCloudId());
            eventParam.put("devType", TextUtils.isEmpty("" + device.getDevType())
                ? "" : "" + device.getDevType());
            eventParam.put("prd_id", TextUtils.isEmpty(device.getProdId())
                ? "" : device.getProdId());
            eventParam.put("mac", TextUtils.isEmpty(device.getMac()) ? "" : device.getMac());
            List<OnlineType> onlineTypeList = device.getOnlineType();
            // A null online type list, or one with neither BLE nor CoAP, is reported as "2".
            boolean isOnlineLocal = onlineTypeList != null
                && (onlineTypeList.contains(OnlineType.BLE_ONLINE)
                || onlineTypeList.contains(OnlineType.COAP_ONLINE));
            eventParam.put("online_type", isOnlineLocal ? "1" : "2");
            eventParam.put("onlineType", onlineTypeList == null ? "" : onlineTypeList.toString());
            if (!TextUtils.equals("start_control", eventDesc)) {
                // This consumes the recorded display time, so only the first non-start event for a
                // node carries a real value. Later events report -1.
                long displayToControlTime = getDisplayToControlTime(device.getNodeId());
                eventParam.put("displayToControlTime", "" + displayToControlTime);
                // The count starts at 1 for a node's first reported event and grows by one per
                // event. Start events are not counted. Example: a first result reports 1 and
                // stores 2.
                Integer controlCount = controlCounts.get(device.getNodeId());
                if (controlCount == null) {
                    controlCount = 1;
                }
                eventParam.put("devControlCount", "" + controlCount);
                controlCounts.put(device.getNodeId(), controlCount + 1);
            }
        } else {
            eventParam.put("devName", "");
            eventParam.put("devId", "");
            eventParam.put("devType", "");
            eventParam.put("prd_id", "");
            eventParam.put("mac", "");
        }
        // Only the fail tag passes true here. Start and success events pass false.
        HAUtil.reportEvent(eventParam, "030000205".equals(eventTag));
    }

    public static void reportControlStart(String serviceId, String propertyId, String propertyValue,
                                          Device device, String requestEntry) {
        reportControlEvent("030000203", "start_control", serviceId, propertyId, propertyValue,
            0, "", device, requestEntry);
    }

    /**
     * Returns the elapsed time only once per node. After the first read, the entry is overwritten
     * with -1, so later calls return -1, as do empty or unknown node ids. Example: a start of
     * 10000 and a now of 12500 returns 2500, and every call after that returns -1.
     */
    public static long getDisplayToControlTime(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return -1;
        }
        Long startTime = nodeStartTimes.get(nodeId);
        if (startTime != null && startTime > 0) {
            nodeStartTimes.put(nodeId, -1L);
            return SystemClock.elapsedRealtime() - startTime;
        }
        return startTime != null ? startTime : -1;
    }

    public static void reportControlSuccess(String serviceId, String propertyId, String propertyValue,
                                            Device device, String requestEntry) {
        reportControlEvent("020000120", "start_control_suc", serviceId, propertyId, propertyValue,
            0, "", device, requestEntry);
    }

    // Inserts colons into a 12 digit hex string, e.g. "aabbccddeeff" -> "aa:bb:cc:dd:ee:ff"
    public static String formatMac(String mac) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        try {
            // Only exactly 12 hex digits are reformatted. Anything else, such as an already
            // colon-separated address, is returned unchanged.
            if (!Pattern.compile("[0-9a-fA-F]{12}").matcher(mac).matches()) {
                LogUtil.warn(TAG, "formatMac, not mac:" + SecurityUtil.anonymize(mac));
                return mac;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                builder.append(mac.charAt(i));
                // Colons follow odd indices 1 through 9, which gives five separators. The i <= 9
                // bound keeps a colon off the end after index 11.
                if ((i & 1) == 1 && i <= 9) {
                    builder.append(":");
                }
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtil.info(TAG, e.getMessage());
            return mac;
        }
    }

    /**
     * Checks run in a fixed order: a valid type, then screen on, then app in the foreground, and
     * any failing check refuses. Restarts are counted only when no activity is on top and more
     * than MIN_RUN_TIME has passed since app start. In every other case the answer is yes and no
     * count is kept.
     */
    public static boolean shouldRestartCommuProc(int type) {
        LogUtil.info(TAG, "shouldRestartCommuProc, type = " + type);
        if (!isValidRestartType(type)) {
            LogUtil.info(TAG, "shouldRestartCommuProc, type is not right, not allow to restart");
            return false;
        }
        if (!SysUtil.isScreenOn()) {
            LogUtil.info(TAG, "shouldRestartCommuProc, screen off, not allow to restart");
            return false;
        }
        if (!SysUtil.isAppForeground()) {
            LogUtil.info(TAG, "shouldRestartCommuProc, no front desk, not allow to restart");
            return false;
        }
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LogUtil.info(TAG, "shouldRestartCommuProc, topActivity = " + topActivity);
        if (topActivity == null) {
            long currentTime = SystemClock.elapsedRealtime();
            LogUtil.info(TAG, "shouldRestartCommuProc, currentTime = " + currentTime + ", appStartTime = "
                + AppProxyUtil.getProxy().getAppStartTime());
            // Example: an app start at 1000 ms and a now of 8000 ms gives 7000, which is over
            // 6000, so the per-type limit applies.
            if (currentTime - AppProxyUtil.getProxy().getAppStartTime() > MIN_RUN_TIME) {
                if (restartCounts.get(type) == null) {
                    LogUtil.info(TAG, "shouldRestartCommuProc, mCountMap.get(type) = null");
                    restartCounts.put(type, 1);
                    return true;
                }
                int count = restartCounts.get(type).intValue();
                LogUtil.info(TAG, "shouldRestartCommuProc, count = " + count);
                // With MAX_RESTART_COUNT at 1, the first counted request for a type stores 1 and
                // is allowed. Every later counted request for that type is refused.
                if (count < MAX_RESTART_COUNT) {
                    restartCounts.put(type, count + 1);
                    return true;
                }
                LogUtil.info(TAG, "shouldRestartCommuProc, restart times has exceeded limit, not restart");
                return false;
            }
            LogUtil.info(TAG, "shouldRestartCommuProc, running time is still short, allow to restart");
        } else {
            LogUtil.info(TAG, "shouldRestartCommuProc, there is activity, allow to restart");
        }
        return true;
    }

    public static Map<String, Property> getServiceProperties(Service service) {
        if (service == null) {
            return null;
        }
        return service.getProperties();
    }

    /**
     * A null device yields an empty profile rather than null.
     */
    public static DeviceProfile toDeviceProfile(Device device) {
        DeviceProfile profile = new DeviceProfile();
        if (device == null) {
            return profile;
        }
        profile.setProdId(device.getProdId());
        profile.setDevId(device.getCloudId());
        profile.setNodeId(device.getNodeId());
        profile.setDeviceName(device.getDeviceName());
        profile.setDevType(device.getDevType());
        return profile;
    }

    public static boolean isSameCloudId(String cloudId, Device device) {
        return device != null && TextUtils.equals(cloudId, device.getCloudId());
    }

    public static void logRegisterDeviceObserverStart() {
        HAdmLink.start("", "registerDeviceObserver");
    }

    public DeviceProfileForMesh getDeviceProfileForMesh(Device device) throws
        DeviceException {
        LogUtil.info(TAG, "getDeviceProfileByIdForMesh");
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileByIdForMesh getDevice device == null --");
            return null;
        }
        DeviceProfileForMesh profile = transferToMesh(device);
        // A profile without a product id is treated as a failed conversion and yields null.
        if (TextUtils.isEmpty(profile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileByIdForMesh transfer profile error, prod id is empty");
            return null;
        }
        return profile;
    }

    public void unregisterDeviceProfileObserver(Device device, String serviceId, String propertyId,
                                                DevicePropertyObserver observer) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregister device is null");
            return;
        }
        HAdmLink.start("", "unregisterDevicePropertyObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver-");
            device.unregisterDevicePropertyObserver(serviceId, propertyId, observer);
            HAdmLink.success("", "unregisterDevicePropertyObserver");
        } catch (DeviceException e) {
            LogUtil.error(TAG, "unregisterDeviceProfileObserver device failure! ",
                e.getErrorCode().getErrorMsg());
            HAdmLink.fail("", "unregisterDevicePropertyObserver", "" + e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorMsg());
        }
    }

    public DeviceProfileForJs getDeviceProfileForJs(String nodeId) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice device == null -");
            return null;
        }
        // The product id is checked on the device before conversion and again on the converted
        // profile. Either check being empty yields null.
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice prodId is null.");
            return null;
        }
        LogUtil.info(TAG, "getDeviceProfileForJsById nodeId :" + SecurityUtil.anonymizeId(nodeId)
            + " success " + device.toString());
        DeviceProfileForJs profile = toDeviceProfileForJs(device);
        if (profile == null || TextUtils.isEmpty(profile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileForJsById transfer profile error, prod id is empty");
            return null;
        }
        return profile;
    }

    public void unregisterDynamicProductModelObserver(DynamicProductModelObserver observer) {
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDynamicProductModelObserver-");
            HAdmLink.start("", "unregisterDynamicProductModelObserver");
            deviceManager.unregisterDynamicProductModelObserver(observer);
            HAdmLink.success("", "unregisterDynamicProductModelObserver");
        } catch (DeviceException e) {
            LogUtil.error(TAG, "unregisterDynamicProductModelObserver device failure! ",
                e.getErrorCode().getErrorMsg());
            HAdmLink.fail("", "unregisterDynamicProductModelObserver", "" + e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorMsg());
        }
    }

    public DeviceProfileForJs getDeviceProfileById(String nodeId, Map<String, List<Property>> prodIdProps)
        throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileById getDevice device == null -");
            return null;
        }
        LogUtil.info(TAG,
            "getDeviceProfileById nodeId :" + SecurityUtil.anonymizeId(nodeId) + " success " + device.toString());
        DeviceProfileForJs profile = transferToForJs(device, prodIdProps);
        // Besides a missing device, an empty product id after conversion is the only case that
        // returns null.
        if (TextUtils.isEmpty(profile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
            return null;
        }
        return profile;
    }
}
