/*
 * Acts as the app's gateway to the device manager service. getInstance keeps one shared instance
 * in the static field: it creates the service client, registers a self-register listener (which
 * also starts a preload), and hooks connect to a foreground listener. Many entry points move off
 * the main thread by re-posting themselves to a thread pool. They then check readiness through
 * isReady, which reads serviceConnected and may block while polling. Service calls are reported
 * through the HAdmLink call, success and fail helpers, and device control goes through the
 * reportControlStart, reportControlSuccess and reportControlFail events. Devices are converted
 * into DeviceProfile, DeviceProfileForJs or DeviceProfileForMesh views. Cloud sync runs as a
 * retried RxJava Single guarded by refreshDisposable.
 */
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
import com.hihonor.devicemanager.Characteristic;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.OnlineStatus;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.SyncCloudDataEvent;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.core.SingleEmitter;
import java.util.ArrayList;
import java.util.Arrays;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.RemoteCallableFuture;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.profile.ProductModelEntity;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.ListUtil;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.notification.OnlineStatusChangeInfo;
import com.hihonor.devicemanager.observer.DeviceLinkStateObserver;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.devicemanager.observer.DeviceOnlineStatusObserver;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import com.hihonor.magichome.pluginmanager.bean.PropertyBean;
import com.hihonor.magichome.pluginmanager.bean.ServiceBean;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.ExternalLogUtil;
import java.util.regex.Matcher;
import com.hihonor.devicemanager.observer.DeviceProfileObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.magichome.app_api.Server;
import java.util.Collections;
import com.hihonor.magichome.devicemanager.manager.DeviceManagerConnectionListener;
import com.hihonor.magichome.utils.CollectionUtils;
import com.hihonor.magichome.utils.GsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Trace;
import com.hihonor.magichome.profile.DevicePropertyForJs;
import com.hihonor.magichome.profile.DeviceServiceForJs;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import io.reactivex.rxjava3.core.SingleSource;
import java.util.Collection;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.prod.ProductManager;
import java.util.Iterator;

// Manages device profiles and device observers, and reports device control events.
public class DeviceProfileManager {
    // Set once a refresh of the device list has succeeded.
    public volatile boolean devicesRefreshed;


    private static final String TAG = "DeviceProfileManager";
    /**
     * Client label for the ExternalLogUtil calls in registerDeviceObserver and
     * unregisterDeviceObserver, built from the simple class name plus a fixed module suffix.
     */
    public static final String CLIENT_NAME =
        DeviceProfileManager.class.getSimpleName() + "_deviceModule_DmMiddleware_";
    public static final Object LOCK = new Object();

    /**
     * Six seconds of elapsed realtime since app start. When there is no top activity,
     * shouldRestartCommuProc lets restarts through freely until the app has run this long, then
     * starts rationing them per type.
     */
    private static final long MIN_RUN_TIME = 6000L;
    /**
     * Per-type cap that shouldRestartCommuProc checks after MIN_RUN_TIME. The first granted
     * request stores count 1, so with a cap of 1 the next request finds 1 < 1 false and every
     * later request for that type is refused.
     */
    private static final int MAX_RESTART_COUNT = 1;

    /**
     * Put under the key "id" in each event map that reportControlEvent builds, whatever the event
     * tag.
     */
    private static final String EVENT_ID = "900000192";

    /**
     * Written by getInstance. Static helpers such as reportControlEvent read instance.context, and
     * isCoapOnline goes through getInstance, so these need the instance to exist first.
     */
    public static volatile DeviceProfileManager instance = null;
    /**
     * Number of restarts granted per restart type by shouldRestartCommuProc. It is a plain HashMap
     * accessed without a lock, and nothing here clears it.
     */
    public static final Map<Integer, Integer> restartCounts = new HashMap<>();
    /**
     * Elapsed-realtime stamp of the moment a node was first recorded by recordNodeStartTime.
     * getDisplayToControlTime consumes the stamp by overwriting it with -1.
     */
    public static ConcurrentHashMap<String, Long> nodeStartTimes = new ConcurrentHashMap<>();
    /**
     * Per-node running count sent as devControlCount. reportControlEvent treats a missing entry as
     * 1 and stores the next value after each non-start event for that node.
     */
    public static ConcurrentHashMap<String, Integer> controlCounts = new ConcurrentHashMap<>();

    /**
     * Application context set by getInstance and used for preferences, proxy lookups and network
     * checks.
     */
    public Context context;
    /**
     * Client of the device manager service. getInstance creates it, and connect and the register
     * methods create it again when it is null, so observer registration can happen before any
     * bind.
     */
    public volatile DeviceManager deviceManager;
    /**
     * Count of connect attempts in progress. connect increments it and takes it back on each early
     * exit. connectDeviceManager decrements it after a failed bind on the third retry.
     */
    public volatile int connectState;
    /**
     * Elapsed realtime at the latest connect call, also writable through the static setTimestamp.
     */
    public volatile long lastRefreshTime;
    /**
     * Lazy cache filled by getDefaultServicePropertyMap. The map and its lists are returned as
     * they are, not copied.
     */
    public Map<String, List<String>> propertyIdMap;

    // refresh device
    public Disposable refreshDisposable;
    public Disposable disposable;

    /**
     * Node ids from the last successful cloud sync. It is null until onSyncFromCloudSuccess first
     * runs, which then stores an empty list instead of null or empty input.
     */
    public volatile List<String> nodeIds;
    /**
     * Connection phase read by connect and isConnected. At 0, connect may schedule a new bind. The
     * retry runnable sets it to 1 before each attempt. connectDeviceManager resets it to 0 when
     * the bind call returns false. isConnected is true only at 2.
     */
    public volatile AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Account value stored by setAccountInfo. applyAccountInfo and connectDeviceManager send it to
     * the service.
     */
    public volatile String accountId = "";
    /**
     * When true, syncFromCloudRetry skips syncing and waitForDeviceReady skips its wait and emits
     * the manager. In this class only the static setPaused writes it.
     */
    public volatile boolean cloudSyncSuccess = false;
    /**
     * Readiness flag behind isReady, isInitialized and isAvailable. connectDeviceManager's success
     * callback sets it true; the disconnect and failure callbacks set it false.
     */
    public volatile boolean serviceConnected = false;
    /**
     * Product models parsed by getProductModelInfo, keyed by product id. getProductInfoLocal
     * checks it first, so a model that parsed fully is served from memory afterwards.
     */
    public ConcurrentHashMap<String, ProductModelInfo> productModelCache = new ConcurrentHashMap<>();
    /**
     * Cache version read from the app proxy in getInstance and passed to setHAStatus with each HA
     * status update.
     */
    public volatile int cacheVersion = -1;

    public final PublishSubject<Boolean> deviceChangeSubject = PublishSubject.create();
    public final BehaviorSubject<Boolean> productModelSubject = BehaviorSubject.create();
    /**
     * refreshDevices emits true here after each successful full refresh, and waitForDeviceReady
     * blocks for the first item. As a PublishSubject it does not replay, so a refresh that
     * finishes before the waiter subscribes is missed and the wait runs to its timeout.
     */
    public final PublishSubject<Boolean> logoutSubject = PublishSubject.create();
    /**
     * Main-looper handler that runs connect's bind-retry runnable and its 2.5 s reposts.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Normalises a MAC address to upper case with colons, e.g. "aabbccddeeff" gives
     * "AA:BB:CC:DD:EE:FF". Null stays null.
     */
    public static String formatMacAddress(String mac) {
        if (mac == null) {
            return null;
        }
        // Strips ':' and '-' before counting, so "aa-bb-cc-dd-ee-ff" and "aa:bb:cc:dd:ee:ff" both
        // become "AABBCCDDEEFF".
        String hex = mac.replace(":", "").replace("-", "").toUpperCase(java.util.Locale.ROOT);
        // Input that is not exactly 12 characters after stripping is returned upper-cased with its
        // original separators kept, e.g. "ab-cd" gives "AB-CD". The characters are not checked for
        // being hex.
        if (hex.length() != 12) {
            return mac.toUpperCase(java.util.Locale.ROOT);
        }
        StringBuilder builder = new StringBuilder();
        // Walks in steps of two and puts a colon before every pair except the first: 12 characters
        // give 6 pairs joined by 5 colons.
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(hex, i, i + 2);
        }
        return builder.toString();
    }

    public static AtomicInteger getRequestCounter(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.requestCounter;
    }

    /**
     * HAdmLink start and success markers for registerDeviceObserver, which schedules them on the
     * RxJava io scheduler so the reports run off the caller's thread.
     */
    public static void logRegisterDeviceObserverSuccess() {
        HAdmLink.reportDmApiSuccSimple("", "registerDeviceObserver");
    }

    public static long getLastRefreshTime(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.lastRefreshTime;
    }

    /**
     * Start and success markers for registerDynamicProductModelObserver, passed as method
     * references to the io scheduler.
     */
    public static void logRegisterDynamicProductModelObserverStart() {
        HAdmLink.reportDmApiCallSimple("", "registerDynamicProductModelObserver");
    }

    public static String getAccountId(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.accountId;
    }

    public static void logRegisterDynamicProductModelObserverSuccess() {
        HAdmLink.reportDmApiSuccSimple("", "registerDynamicProductModelObserver");
    }

    public static Context getContext(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.context;
    }

    /**
     * Two-step lookup: the service by id, then the property inside it. Returns null when any
     * argument is null or the service is absent. findProperty does the same but also rejects empty
     * ids.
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

    /**
     * Start and success markers for registerProductModelObserver, scheduled on the io scheduler
     * like the other observer markers.
     */
    public static void logRegisterProductModelObserverStart() {
        HAdmLink.reportDmApiCallSimple("", "registerProductModelObserver");
    }

    public static int getConnectState(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.connectState;
    }

    public static void logRegisterProductModelObserverSuccess() {
        HAdmLink.reportDmApiSuccSimple("", "registerProductModelObserver");
    }

    public static Handler getMainHandler(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.mainHandler;
    }

    public static boolean isServiceConnected(DeviceProfileManager deviceProfileManager) {
        return deviceProfileManager.serviceConnected;
    }

    /**
     * Writes lastRefreshTime, not the timestamp field.
     */
    public static void setTimestamp(DeviceProfileManager deviceProfileManager, long timestamp) {
        deviceProfileManager.lastRefreshTime = timestamp;
    }

    public static void logAccountLogout() {
        LogUtil.info(TAG, "<DeviceManager> setAccountLogout success.");
    }

    /**
     * Writes cloudSyncSuccess. True makes syncFromCloudRetry return at once and lets
     * waitForDeviceReady emit the manager without waiting.
     */
    public static void setPaused(DeviceProfileManager deviceProfileManager, boolean pauseState) {
        deviceProfileManager.cloudSyncSuccess = pauseState;
    }

    /**
     * Writes connectState directly, outside connect's increment and decrement bookkeeping.
     */
    public static void setState(DeviceProfileManager deviceProfileManager, int state) {
        deviceProfileManager.connectState = state;
    }

    /**
     * Builds the shared instance lazily, under the class lock. The steps run in this order: copy
     * cacheVersion from the proxy, create the service client with the application context (or the
     * app-wide context when none is given), store the context, start listening for self
     * registration (which also preloads), and hook connect to the foreground listener. Later calls
     * ignore their context argument.
     */
    public static synchronized DeviceProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProfileManager();
            instance.cacheVersion = AppProxyUtil.getProxy().getCacheVersion();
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
     * Retry predicate for the sync Single built in syncFromCloud. It reads the error code from the
     * exception message. "100022" is logged as AT expiry, forces an account refresh and is not
     * retried. Only the message "100" is retried; any other message, including null, is not.
     */
    public static boolean shouldRetryOnError(Throwable error) throws Throwable {
        String errorCode = error.getMessage();
        if (TextUtils.equals(errorCode, "100022")) {
            LogUtil.error(TAG, "AT expire");
            AppProxyUtil.getProxy().refreshAccount(null, true);
            return false;
        }
        // Compares against the string form of 100, so a message of exactly "100" retries and
        // "1000" does not.
        return TextUtils.equals(errorCode, String.valueOf(100));
    }

    public static void setServiceConnected(DeviceProfileManager deviceProfileManager, boolean connected) {
        deviceProfileManager.serviceConnected = connected;
    }

    public static void callApplyAccountInfo(DeviceProfileManager deviceProfileManager,
                                            DeviceCallback deviceCallback) {
        deviceProfileManager.applyAccountInfo(deviceCallback);
    }

    /**
     * Error consumer of the sync Single. It logs the error and passes the exception message as
     * both the code and the text to the optional callback.
     */
    public static void onSyncFromCloudError(DeviceCallback deviceCallback, Throwable exception) throws Throwable {
        LogUtil.error(TAG, "syncFromCloud device exception", exception.getMessage());
        if (deviceCallback != null) {
            deviceCallback.onFail(exception.getMessage(), exception.getMessage());
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Stamps a node the first time it is seen. Later calls keep the existing entry, including the
     * -1 left after getDisplayToControlTime consumed it, so a node is timed once while its entry
     * lasts.
     */
    public static void recordNodeStartTime(DeviceInfo device) {
        if (device == null) {
            return;
        }
        String nodeId = device.getNodeId();
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }
        if (nodeStartTimes.containsKey(nodeId)) {
            return;
        }
        nodeStartTimes.put(nodeId, SystemClock.elapsedRealtime());
    }

    /**
     * Keeps properties whose access code is 1, 2, 3, 5 or 7. Any other code, such as 0, 4 or 6,
     * and a null property are rejected. getFilteredServices relies on this to decide which
     * properties survive.
     */
    public static boolean hasValidAccess(DeviceProperty property) {
        if (property == null) {
            return false;
        }
        int access = property.getAccess();
        return 1 == access || 5 == access || 2 == access || 3 == access || 7 == access;
    }

    /**
     * Accepts restart types 1 to 4. shouldRestartCommuProc refuses anything else before its other
     * checks.
     */
    public static boolean isValidRestartType(int type) {
        return type == 1 || type == 2 || type == 3 || type == 4;
    }

    /**
     * Unwraps a raw value from either the service's Property or the profile's DeviceProperty. Any
     * other object gives null. The value is written to the info log unmasked.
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

    /**
     * Uses the same tag as REGISTER_DM_CONTROL_DEVICE_ERROR, which is the one tag for which
     * reportControlEvent passes true as the second argument of HAUtil.reportEvent.
     */
    public static void reportControlFail(String serviceId, String propertyId, String propertyValue,
                                         int operResult, String errMsg, Device device, String requestEntry) {
        reportControlEvent("030000205", "start_control_fail", serviceId, propertyId, propertyValue,
            operResult, errMsg, device, requestEntry);
    }

    /**
     * Builds one ordered parameter map per control event and hands it to HAUtil.reportEvent. The
     * second argument is true only for the failure tag. The stored control start time is read here
     * and then reset, so only the first event after controlDevice stores it carries a duration.
     * Needs the static instance for its context.
     */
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
        eventParam.put("source",
            String.valueOf(PrefManager.getIntPref(instance.context, PrefType.PREF_DEV_CONTROL_SOURCE)));
        eventParam.put("serviceId", TextUtils.isEmpty(serviceId) ? "" : serviceId);
        eventParam.put("propertyId", TextUtils.isEmpty(propertyId) ? "" : propertyId);
        eventParam.put("propertyIValue", TextUtils.isEmpty(propertyValue) ? "" : propertyValue);
        eventParam.put("operResult", String.valueOf(operResult));
        // controlDevice writes this time after its start event and before setProperty, so the
        // duration lands on the success or failure event that follows. Writing 0 back keeps a
        // later event from reusing the same start time.
        long controlStartTime = PrefManager.getLongPref(instance.context, PrefType.PREF_CONTROL_DEV_START_TIME);
        if (controlStartTime > 0) {
            eventParam.put("duration", String.valueOf(System.currentTimeMillis() - controlStartTime));
            PrefManager.putLongPref(instance.context, PrefType.PREF_CONTROL_DEV_START_TIME, 0L);
        }
        // fakeFail is sent only together with an error message. The permission-denied and
        // no-device-online codes count as fake for any entry. The cancel-grant-failure code counts
        // as fake only for the three control request entries listed below.
        if (!TextUtils.isEmpty(errMsg)) {
            eventParam.put("errMsg", errMsg);
            // permission denied and device offline count as fake failures
            int fakeFailed = ErrorCode.PERMISSION_DENIED.getErrorCode() == operResult
                || ErrorCode.NO_DEVICE_ONLINE_ERROR.getErrorCode() == operResult ? 1 : 0;
            if (fakeFailed == 0 && ErrorCode.CANCEL_GRANT_FAILURE.getErrorCode() == operResult
                && (TextUtils.equals(requestEntry, "control_home_card")
                || TextUtils.equals(requestEntry, "control_h5")
                || TextUtils.equals(requestEntry, "control_native"))) {
                fakeFailed = 1;
            }
            eventParam.put("fakeFail", fakeFailed != 0 ? "1" : "0");
        }
        // Milliseconds of elapsed realtime since the app start time kept by the proxy, sent for
        // every event.
        eventParam.put("runTime", "" + (SystemClock.elapsedRealtime() - AppProxyUtil.getProxy().getAppStartTime()));
        eventParam.put("request_entry", requestEntry);
        if (device != null) {
            eventParam.put("devName", TextUtils.isEmpty(device.getDeviceName()) ? "" : device.getDeviceName());
            eventParam.put("devId", TextUtils.isEmpty(device.getCloudId()) ? "" : device.getCloudId());
            // Because devType is concatenated to "" before the emptiness test, the test never
            // finds it empty, so the number is always sent as text.
            eventParam.put("devType", TextUtils.isEmpty("" + device.getDevType())
                ? "" : "" + device.getDevType());
            eventParam.put("prd_id", TextUtils.isEmpty(device.getProdId())
                ? "" : device.getProdId());
            eventParam.put("mac", TextUtils.isEmpty(device.getMac()) ? "" : device.getMac());
            List<OnlineType> onlineTypeList = device.getOnlineType();
            // online_type is "1" when the type list contains BLE or CoAP online and "2" otherwise,
            // including when the list is null. onlineType carries the list's own toString.
            boolean isOnlineLocal = onlineTypeList != null
                && (onlineTypeList.contains(OnlineType.BLE_ONLINE)
                || onlineTypeList.contains(OnlineType.COAP_ONLINE));
            eventParam.put("online_type", isOnlineLocal ? "1" : "2");
            eventParam.put("onlineType", onlineTypeList == null ? "" : onlineTypeList.toString());
            // Start events leave the timers alone. Success and failure events consume the
            // display-to-control time and bump the node's counter. Example: the first such event
            // for a node sends devControlCount 1 and stores 2; the next sends 2.
            if (!TextUtils.equals("start_control", eventDesc)) {
                long displayToControlTime = getDisplayToControlTime(device.getNodeId());
                eventParam.put("displayToControlTime", "" + displayToControlTime);
                Integer controlCount = controlCounts.get(device.getNodeId());
                if (controlCount == null) {
                    controlCount = 1;
                }
                eventParam.put("devControlCount", "" + controlCount);
                controlCounts.put(device.getNodeId(), controlCount + 1);
            }
        } else {
            // With no device, the identity fields are sent empty and the online-type and counter
            // fields are left out.
            eventParam.put("devName", "");
            eventParam.put("devId", "");
            eventParam.put("devType", "");
            eventParam.put("prd_id", "");
            eventParam.put("mac", "");
        }
        HAUtil.reportEvent(eventParam, "030000205".equals(eventTag));
    }

    /**
     * Start events always carry result 0 and an empty message, so they never get errMsg or
     * fakeFail, and they do not touch the per-node counters.
     */
    public static void reportControlStart(String serviceId, String propertyId, String propertyValue,
                                          Device device, String requestEntry) {
        reportControlEvent("030000203", "start_control", serviceId, propertyId, propertyValue,
            0, "", device, requestEntry);
    }

    /**
     * Returns the time since recordNodeStartTime for the first caller, then marks the node with
     * -1. Example: stamped at 1000 and asked at 4500, it returns 3500 and stores -1; later calls
     * return -1. Empty or unknown nodes also give -1.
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

    /**
     * Success event with result 0; it consumes the node's display-to-control time and control
     * counter like a failure event does.
     */
    public static void reportControlSuccess(String serviceId, String propertyId, String propertyValue,
                                            Device device, String requestEntry) {
        reportControlEvent("020000120", "start_control_suc", serviceId, propertyId, propertyValue,
            0, "", device, requestEntry);
    }

    // Inserts colons into a 12 digit hex string, e.g. "aabbccddeeff" -> "aa:bb:cc:dd:ee:ff"
    public static String formatMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        try {
            // Only a bare 12-digit hex string is formatted. Input that already has colons, or has
            // the wrong length, is logged in anonymized form and returned unchanged.
            if (!Pattern.compile("[0-9a-fA-F]{12}").matcher(mac).matches()) {
                LogUtil.warn(TAG, "formatMac, not mac:" + SecurityUtil.anonymize(mac));
                return mac;
            }
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                builder.append(mac.charAt(i));
                // (i & 1) == 1 picks indexes 1, 3, 5, 7, 9 and 11, and i <= 9 leaves out 11. So a
                // colon follows each completed pair except the last, which gives 5 colons and no
                // trailing one.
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
     * Allows a restart only for a valid type with the screen on and the app in the foreground.
     * With a top activity present it allows every time. With none, it allows freely during the
     * first MIN_RUN_TIME after app start, and after that allows each type up to MAX_RESTART_COUNT
     * times in total, counted in restartCounts.
     */
    public static boolean shouldRestartCommuProc(int type) {
        LogUtil.info(TAG, "shouldRestartCommuProc, type = " + type);
        if (!isValidRestartType(type)) {
            LogUtil.info(TAG, "shouldRestartCommuProc, type is not right, not allow to restart");
            return false;
        }
        if (!SysUtil.isScreenOn2()) {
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
            // Example: the app started at 10000 and it is now 17000, so 7000 > 6000 and the
            // per-type cap applies. At 15000 the difference is only 5000, the branch is skipped
            // and the restart is allowed.
            if (currentTime - AppProxyUtil.getProxy().getAppStartTime() > MIN_RUN_TIME) {
                // The first request for a type after the start window stores 1 and is allowed. The
                // count never reaches its cap on this path, only on the next request.
                if (restartCounts.get(type) == null) {
                    LogUtil.info(TAG, "shouldRestartCommuProc, mCountMap.get(type) = null");
                    restartCounts.put(type, 1);
                    return true;
                }
                int count = restartCounts.get(type).intValue();
                LogUtil.info(TAG, "shouldRestartCommuProc, count = " + count);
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
     * Converts a service Device into a DeviceProfile. Identity fields are copied first. A BLE
     * product gets at most a deviceInfo/subDevType service. Any other product has the properties
     * chosen by getDirectionServicesProperty read from the device in one getProperty call, and
     * each value is stored as a type name plus its string form.
     */
    public DeviceProfile toDeviceProfile(Device device) throws DeviceException {
        DeviceProfile deviceProfile = new DeviceProfile();
        deviceProfile.setProdId(device.getProdId());
        deviceProfile.setDevId(device.getCloudId());
        deviceProfile.setNodeId(device.getNodeId());
        deviceProfile.setDeviceName(device.getDeviceName());
        deviceProfile.setDevType(device.getDevType());
        deviceProfile.setPartnerId(device.getPartnerId());
        // The formatted device MAC may be replaced below when the device reports a deviceInfo/mac
        // property.
        deviceProfile.setDevMac(formatMac(device.getMac()));
        deviceProfile.setUpdateTime(SystemClock.elapsedRealtime());
        deviceProfile.setMatterDevice(AppProxyUtil.getInstance().isMatterDevice(device));
        deviceProfile.setSsid(device.getSSID());
        deviceProfile.setThirdDevId(device.getThirdDevId());
        deviceProfile.setUdid(device.getUdid());
        // isBleProduct decides from the cached product profile; the second argument plays no part
        // in its result.
        if (isBleProduct(device.getProdId(), "DeviceProfileManager_transferTo")) {
            // BLE devices only carry the sub device type
            Property subDevType = device.getSubDevType("deviceInfo", "subDevType");
            LogUtil.info(
                    TAG,
                    "ble subDevType property " + (subDevType == null ? "null" : subDevType.toString()));
            // A BLE device without a subDevType property returns with no service list set.
            if (subDevType != null) {
                List<DeviceService> serviceList = new ArrayList<>();
                DeviceService deviceService = new DeviceService();
                deviceService.setServiceId("deviceInfo");
                serviceList.add(deviceService);
                List<DeviceProperty> propertyList = new ArrayList<>();
                DeviceProperty deviceProperty = new DeviceProperty();
                deviceProperty.setPropertyID("subDevType");
                Object propertyValue = subDevType.getPropertyValue();
                // A subDevType value that is not a String leaves the property without a type or
                // value, but the property is still added.
                if (propertyValue instanceof String) {
                    deviceProperty.setType("string");
                    deviceProperty.setValue((String) propertyValue);
                }
                propertyList.add(deviceProperty);
                deviceService.setPropertyList(propertyList);
                deviceProfile.setServiceList(serviceList);
            }
            return deviceProfile;
        }
        LogUtil.info(TAG, "<getAllService> transferTo nodeId is " + SecurityUtil.maskId(device.getNodeId()));
        // The request map is built from the product id. When it is null, nothing is read from the
        // device and the profile ends up with an empty service list.
        Map<String, List<String>> propertyIdMap = getDirectionServicesProperty(device.getProdId());
        Map<String, List<Property>> propertyMap = null;
        if (propertyIdMap != null) {
            propertyMap = device.getProperty(propertyIdMap);
        } else {
            LogUtil.info(TAG, "<getAllService> transferTo propertyIdMap is null.");
        }
        List<DeviceService> requestService = new ArrayList<>();
        if (propertyMap != null) {
            for (Map.Entry<String, List<Property>> entry : propertyMap.entrySet()) {
                List<Property> properties = entry.getValue();
                DeviceService deviceService = new DeviceService();
                deviceService.setServiceId(entry.getKey());
                requestService.add(deviceService);
                // A service that came back with no properties is still listed, with no property
                // list set.
                if (properties == null || properties.size() <= 0) {
                    continue;
                }
                List<DeviceProperty> requestProperties = new ArrayList<>();
                for (Property property : properties) {
                    DeviceProperty currentProperty = new DeviceProperty();
                    currentProperty.setPropertyID(property.getPropertyId());
                    Object dmPropertyValue = property.getPropertyValue();
                    // A null value is kept as a property typed "unknow" with a null value, so
                    // callers still see the id.
                    if (dmPropertyValue == null) {
                        currentProperty.setType("unknow");
                        currentProperty.setValue(null);
                        requestProperties.add(currentProperty);
                        LogUtil.info(
                                TAG,
                                "<getAllService> transferTo value is null, dProp is "
                                        + currentProperty.getPropertyID());
                        continue;
                    }
                    if (dmPropertyValue instanceof String) {
                        currentProperty.setType("string");
                        String stringValue = (String) dmPropertyValue;
                        currentProperty.setValue(stringValue);
                        // deviceInfo/sn fills devSn, and deviceInfo/mac overrides the MAC taken
                        // from the device earlier, formatted the same way.
                        if ("deviceInfo".equals(entry.getKey()) && "sn".equals(property.getPropertyId())) {
                            deviceProfile.setDevSn(stringValue);
                        } else if ("deviceInfo".equals(entry.getKey()) && "mac".equals(property.getPropertyId())) {
                            deviceProfile.setDevMac(formatMac(stringValue));
                        }
                    } else if (dmPropertyValue instanceof Float) {
                        currentProperty.setType("float");
                        currentProperty.setValue(String.valueOf((Float) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Integer) {
                        currentProperty.setType("int32");
                        currentProperty.setValue(String.valueOf((Integer) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Long) {
                        currentProperty.setType("uint64");
                        currentProperty.setValue(String.valueOf((Long) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Boolean) {
                        currentProperty.setType("bool");
                        currentProperty.setValue(String.valueOf((Boolean) dmPropertyValue));
                    } else if (dmPropertyValue instanceof Double) {
                        currentProperty.setType("int");
                        currentProperty.setValue(
                                String.valueOf((int) Math.floor(((Double) dmPropertyValue).doubleValue())));
                    } else {
                        currentProperty.setType("unknow");
                    }
                    requestProperties.add(currentProperty);
                    String logValue = currentProperty.getValue();
                    // Values of exactly one character, such as "1", are logged in full; longer
                    // values are masked first.
                    if (logValue != null && logValue.length() != 1) {
                        logValue = SecurityUtil.maskValue(currentProperty.getValue());
                    }
                    LogUtil.info(
                            TAG,
                            "<getAllService> transferTo value is "
                                    + logValue
                                    + ", dProp is "
                                    + currentProperty.getPropertyID());
                }
                deviceService.setPropertyList(requestProperties);
            }
        } else {
            LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
        }
        LogUtil.info(TAG, "<getAllService> transferTo nodeId get services end.");
        deviceProfile.setServiceList(requestService);
        return deviceProfile;
    }

    /**
     * Null-safe: a null device never matches. TextUtils.equals treats two nulls as equal, so a
     * null cloudId matches a device whose cloud id is null.
     */
    public static boolean isSameCloudId(String cloudId, Device device) {
        return device != null && TextUtils.equals(cloudId, device.getCloudId());
    }

    public static void logRegisterDeviceObserverStart() {
        HAdmLink.reportDmApiCallSimple("", "registerDeviceObserver");
    }

    /**
     * Returns null for a null device or when the mesh view has no product id. BLE products come
     * back from transferToMesh with identity fields only.
     */
    public DeviceProfileForMesh getDeviceProfileForMesh(Device device) throws
        DeviceException {
        LogUtil.info(TAG, "getDeviceProfileByIdForMesh");
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileByIdForMesh getDevice device == null --");
            return null;
        }
        DeviceProfileForMesh profile = transferToMesh(device);
        if (TextUtils.isEmpty(profile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileByIdForMesh transfer profile error, prod id is empty");
            return null;
        }
        return profile;
    }

    /**
     * Unregisters a property observer. A DeviceException is logged and reported but not rethrown,
     * so callers cannot tell whether the removal failed.
     */
    public void unregisterDeviceProfileObserver(Device device, String serviceId, String propertyId,
                                                DevicePropertyObserver observer) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregister device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "unregisterDevicePropertyObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver-");
            device.unregisterDevicePropertyObserver(serviceId, propertyId, observer);
            HAdmLink.reportDmApiSuccSimple("", "unregisterDevicePropertyObserver");
        } catch (DeviceException e) {
            LogUtil.error(TAG, "unregisterDeviceProfileObserver device failure! ",
                e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "unregisterDevicePropertyObserver", "" + e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * Full JS view of a device: returns null when the device is missing or has no product id.
     * Otherwise toDeviceProfileForJs reads every service from the device.
     */
    public DeviceProfileForJs getDeviceProfileForJs(String nodeId) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice device == null -");
            return null;
        }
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

    /**
     * Unlike registerDynamicProductModelObserver, this does not create a missing deviceManager
     * before calling it.
     */
    public void unregisterDynamicProductModelObserver(DynamicProductModelObserver observer) {
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDynamicProductModelObserver-");
            HAdmLink.reportDmApiCallSimple("", "unregisterDynamicProductModelObserver");
            deviceManager.unregisterDynamicProductModelObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "unregisterDynamicProductModelObserver");
        } catch (DeviceException e) {
            LogUtil.error(TAG, "unregisterDynamicProductModelObserver device failure! ",
                e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "unregisterDynamicProductModelObserver", "" + e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorMsg());
        }
    }

    /**
     * Builds a JS profile from property values the caller already holds. The map goes straight to
     * transferToForJs and the device is not read for values. The product id is checked only after
     * the conversion.
     */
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
        if (TextUtils.isEmpty(profile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
            return null;
        }
        return profile;
    }


    /**
     * Renames a device off the main thread by re-posting itself to the pool. Fails with
     * SERVICE_NOT_CONNECT when isReady is false, which may first block for about 1.5 s. Reports
     * control start, success or failure around setDeviceName, and turns exceptions into callback
     * failure codes.
     */
    public void updateDeviceNameWithCallback(String nodeId, String name,
        DeviceCallback<Boolean> callback, String requestEntry) {
        LogUtil.info(TAG, "updateDeviceName:nodeId=" + SecurityUtil.anonymize(nodeId));
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceNameWithCallback(nodeId, name, callback, requestEntry));
        } else {
            if (!isReady()) {
                if (callback != null) {
                    callback.onFail(String.valueOf(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode()),
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
                }
                return;
            }
            LogUtil.info(TAG, "<DeviceManager> updateDeviceName getDevice-");
            try {
                Device device = getDeviceById(nodeId);
                if (device != null) {
                    boolean isSuccess;
                    try {
                        reportControlStart("device", "setDeviceName", name, device, requestEntry);
                        isSuccess = device.setDeviceName(name);
                        LogUtil.info(TAG, "updateDeviceName isSuccess:", "" + isSuccess);
                        LogUtil.debug(TAG, "updateDeviceName DeviceName:", "" + device.getDeviceName());
                        reportControlSuccess("device", "setDeviceName", name, device, requestEntry);
                    } catch (DeviceException ex) {
                        reportControlFail("device", "setDeviceName", name,
                            ex.getErrorCode().getErrorCode(), ex.getErrorCode().getErrorCode() + ex.getErrorCode().getErrorMsg(), device,
                            requestEntry);
                        // Rethrown after the failure event so the outer catch below turns it into
                        // the callback's failure.
                        throw ex;
                    }
                    if (callback != null) {
                        callback.onSuccess(isSuccess);
                    }
                } else {
                    LogUtil.info(TAG, "updateDeviceName, device = null");
                    if (callback != null) {
                        callback.onFail(String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                            ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
                    }
                }
            } catch (DeviceException e) {
                LogUtil.error(TAG, "updateDeviceName, e = " + e.getMessage());
                if (callback != null) {
                    // A DeviceException without an error code falls back to the
                    // NO_DEVICE_EXCEPTION code and message.
                    if (e.getErrorCode() != null) {
                        callback.onFail(String.valueOf(e.getErrorCode().getErrorCode()), e.getErrorCode().getErrorMsg());
                    } else {
                        callback.onFail(String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                            ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
                    }
                }
            }
        }
    }


    /**
     * Synchronous rename. It throws NO_DEVICE_EXCEPTION when the device is missing and rethrows
     * service errors after reporting them. All three events use the fixed request entry
     * "updateDeviceName2".
     */
    public boolean updateDeviceNameDirect(String nodeId, String name) throws DeviceException {
        LogUtil.info(TAG, "updateDeviceName:nodeId=" + SecurityUtil.anonymize(nodeId));
        Device device = getDeviceById(nodeId);
        if (device == null) {
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        boolean isSuccess;
        reportControlStart("device", "setDeviceName", name, device, "updateDeviceName2");
        try {
            isSuccess = device.setDeviceName(name);
            LogUtil.info(TAG, "updateDeviceName2 isSuccess:", "" + isSuccess);
            reportControlSuccess("device", "setDeviceName", name, device, "updateDeviceName2");
        } catch (DeviceException ex) {
            reportControlFail("device", "setDeviceName", name,
                ex.getErrorCode().getErrorCode(), ex.getErrorCode().getErrorCode() + ex.getErrorCode().getErrorMsg(), device,
                "updateDeviceName2");
            throw ex;
        }
        return isSuccess;
    }


    /**
     * Test-tool view: null for a missing device or an empty product id. Otherwise the profile
     * comes from toDeviceTestProfile, which may also return null after a 10 s read timeout.
     */
    public DeviceProfile getDeviceProfileForTest(String nodeId) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice --");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice device == null --");
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDevicePropertyForDeviceTest getDevice prodId is null.-");
            return null;
        }
        LogUtil.info(TAG, "getDevicePropertyForDeviceTest nodeId :" + SecurityUtil.anonymize(nodeId) + " success ");
        DeviceProfile deviceProfile = toDeviceTestProfile(device);
        if (deviceProfile == null || TextUtils.isEmpty(deviceProfile.getProdId())) {
            LogUtil.info(TAG, "getDevicePropertyForDeviceTest transfer profile error, prod id is empty");
            return null;
        }
        return deviceProfile;
    }


    /**
     * 上传子设备类型
     */
    public void uploadSubDevType(String nodeId, String deviceId, String prodId, String extraId) {
        // Validates the ids and the stored record before uploading. A missing deviceId or nodeId,
        // a record already marked reported (1), or an empty stored sub type each ends in a failure
        // report. BLE products hand the upload to the pool; other products only mark the record as
        // updated, without contacting the service.
        HAdmLink.reportDmApiCallSimple(prodId, "reportSubDevType");
        if (StringUtil.isEmpty(deviceId)) {
            HAdmLink.reportDmFailFull(prodId, "reportSubDevType", "", "1",
                    "uploadSubDevType deviceId null", true);
            LogUtil.info(TAG, "uploadSubDevType deviceId null");
            return;
        }
        if (StringUtil.isEmpty(nodeId)) {
            HAdmLink.reportDmFailFull(prodId, "reportSubDevType", "", "1", "uploadSubDevType nodeId null", true);
            LogUtil.info(TAG, "uploadSubDevType nodeId null");
            return;
        }
        int report = 0;
        String subDevType = null;

        NodeId2SubDevTypeEntity nodeId2SubDevTypeEntity = AppProxyUtil.getInstance()
            .getNodeSubDevType(context, nodeId);
        if (nodeId2SubDevTypeEntity != null) {
            subDevType = nodeId2SubDevTypeEntity.getSubDevType();
            report = nodeId2SubDevTypeEntity.getReport();
        }
        LogUtil.info(TAG, "uploadSubDevType _subDevType = " + subDevType + " report = " + report);
        if (report == 1 || StringUtil.isEmpty(subDevType)) {
            HAdmLink.reportDmFailFull(prodId, "reportSubDevType", "", "1",
                    "_report is 1 or _subDevType is null", true);
            return;
        }
        if (isBleProduct(prodId, extraId)) {
            LogUtil.info(TAG, "uploadSubDevType ble device");
            // Calls the three-argument overload as (nodeId, clientId = prodId, cloudId =
            // deviceId), so the product id becomes the report key and deviceId the cloud id.
            ThreadPoolManager.getInstance().execute(() -> uploadSubDevType(nodeId, prodId, deviceId));
        } else {
            HAdmLink.reportDmFailFull(prodId, "reportSubDevType", "", "1",
                    "uploadSubDevType not ble device", true);
            LogUtil.info(TAG, "uploadSubDevType not ble device");
            AppProxyUtil.getInstance().updateSubDevTypeRecord(context, nodeId);
        }
    }


    /**
     * Reads only the requested service/property pairs from the device. An empty request map gives
     * a profile with no services instead of null.
     */
    public DeviceProfileForJs getDeviceProfileForJsById(String nodeId,
        Map<String, List<String>> svcIdPropertyIds) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice --");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice device == null --");
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileForJsById getDevice prodId is null.-");
            return null;
        }
        Map<String, List<Property>> properties = new HashMap<>();
        if (!DataUtil.isEmpty(svcIdPropertyIds)) {
            properties = device.getProperty(svcIdPropertyIds);
        } else {
            LogUtil.info(TAG, "getDevicePropertyForJsById, svcIdPropertyIds is empty");
        }
        LogUtil.info(TAG, "getDeviceProfileForJsById nodeId :" + SecurityUtil.anonymize(nodeId) + " success ");
        return transferToForJs(device, properties);
    }


    public final void getDeviceProfileAsync(final String nodeId, final DeviceCallback deviceCallback) {
        // Passes nodeId on as the account value. setAccountInfo stores it in accountId, and when
        // on the main thread re-enters this method from the pool.
        setAccountInfo(nodeId, deviceCallback);

    }


    /**
     * Polls isInitialized up to 50 times, 30 ms apart, so it blocks the caller for up to about 1.5
     * s. It returns false at once when deviceManager is null. An interrupted sleep is logged and
     * the loop goes on to the next count.
     */
    public final boolean waitForDeviceManager() {
        int count;
        if (deviceManager == null) {
            return false;
        }
        for (count = 50; count > 0; count--) {
            try {
                if (isInitialized()) {
                    // Only reached when serviceConnected is already true, so this write does not
                    // change the flag.
                    serviceConnected = true;
                    break;
                }
                Thread.sleep(30);
            } catch (InterruptedException e) {
                LogUtil.error(TAG, "exception:", e.getMessage());
            }
        }
        return serviceConnected;
    }


    /**
     * 取出所有的设备列表
     */
    public final List<Device> getDeviceList() throws DeviceException {
        // Throws SERVICE_NOT_CONNECT when isReady is false. A service DeviceException is rethrown
        // as is, and any other exception becomes UNKNOWN_ERROR. A null list from the service is
        // returned as null, and the log shows -1.
        HAdmLink.reportDmApiCallSimple("", "getDevices");
        if (!isReady()) {
            HAdmLink.reportDmFailFull("", "getDevices", "",
                    "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDevices: not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        List<Device> devices = null;
        try {
            devices = deviceManager.getDevices();
        } catch (DeviceException e) {
            HAdmLink.reportDmFailSimple("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error1: " + e.getMessage());
            throw e;
        } catch (RuntimeException e){
            HAdmLink.reportDmFailSimple("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error2: " + e.getMessage());
            throw new DeviceException(ErrorCode.UNKNOWN_ERROR);
        }catch (Exception e){
            HAdmLink.reportDmFailSimple("", "getDevices", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDevices error3: " + e.getMessage());
            throw new DeviceException(ErrorCode.UNKNOWN_ERROR);
        }
        HAdmLink.reportDmApiSuccSimple("", "getDevices");
        int returnNum = devices == null ? -1 : devices.size();
        LogUtil.info(TAG, "deviceDm_getDevices success " + returnNum);
        return devices;
    }


    /**
     * Logs the account out. logoutAccount re-posts this method when called on the main thread, so
     * the pair settles on a pool thread.
     */
    public final void reloadDevices() {
        logoutAccount();
    }


    /**
     * True only when the write returns ErrorCode.SUCCESS. A missing device gives false instead of
     * an exception. The written bytes appear in the log in full.
     */
    public boolean writeDeviceCharacteristic(String nodeId, Characteristic chrt, byte[] propertyValue)
        throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> writeCharacteristic getDevice--");
        Device device = getDeviceById(nodeId);
        if (device != null) {
            ErrorCode errorCode = device.writeCharacteristic(chrt, propertyValue);
            LogUtil.info(TAG, "<DeviceManager> writeCharacteristic serviceUUID:" + SecurityUtil.anonymizeUuid(chrt.serviceUUID) + "--chrctUUID:"
                + SecurityUtil.anonymizeUuid(chrt.chrctUUID) + "--uuidType:" + chrt.uuidType + "--propertyValue:"
                + Arrays.toString(propertyValue) + " result:" + errorCode.toString());
            return errorCode == ErrorCode.SUCCESS;
        }
        LogUtil.info(TAG, "<DeviceManager> writeCharacteristic is null," + SecurityUtil.anonymize(nodeId));
        return false;
    }


    /**
     * 获取设备属性
     */
    public final Map<String, List<String>> getDirectionServicesProperty(String nodeId) {
        // Starts from the default service map. When a product profile is cached locally, each
        // listed property is kept only if getPropertyValue3 finds a value for it in that profile,
        // and services left empty are dropped. Without a profile the default map itself is used.
        Map<String, List<String>> map = getDefaultServicePropertyMap();
        Map<String, List<String>> newMap = new HashMap<>();
        long curTime = System.currentTimeMillis();
        ProductProfile productProfile = null;
        ProductInfoEntity entity = AppProxyUtil.getInstance()
                .getProductInfoLocal(nodeId);
        if (entity != null && entity.modelInfo != null) {
            productProfile = entity.modelInfo.getProfile();
        }
        if (productProfile == null) {
            //取不到，不做过滤
            newMap = map;
        } else {
            //需要进行服务和属性过滤
            for (Map.Entry<String, List<String>> stringListEntry : map.entrySet()) {
                String serviceId = stringListEntry.getKey();
                List<String> oldList = stringListEntry.getValue();

                List<String> newList = new ArrayList<>();
                for (String oldPropertyId : oldList) {
                    Object obj = getPropertyValue3(productProfile, serviceId, oldPropertyId);
                    if (obj != null) {
                        //有值，无论是true还是false
                        newList.add(oldPropertyId);
                    }
                }
                if (newList.size() > 0) {
                    newMap.put(serviceId, newList);
                    LogUtil.debug(TAG, "<getDirectionServicesProperty> add data serviceId = " + " " + serviceId
                            + " , oldList =  "
                            + oldList + " , newList = "
                            + newList);
                }

            }
        }
        // ProfileUtil may give a pair of a service id at index 0 and a property id at index 1. It
        // is appended to that service's list, or added as a new one-item list, whether or not the
        // filter above kept it.
        String[] serviceIdAndProperty = ProfileUtil.getValidSwitchIds(nodeId);
        if (serviceIdAndProperty != null) {
            if (newMap.containsKey(serviceIdAndProperty[0])) {
                newMap.get(serviceIdAndProperty[0]).add(serviceIdAndProperty[1]);
            } else {
                List<String> newList = new ArrayList<>();
                newList.add(serviceIdAndProperty[1]);
                newMap.put(serviceIdAndProperty[0], newList);
            }
        }
        LogUtil.info(TAG, "<getDirectionServicesProperty> add data oldMap.size =  "
                + map.size()
                + " , newMap.size = "
                + " " + newMap.size());
        LogUtil.info(TAG, "<getDirectionServicesProperty> use time " + (System.currentTimeMillis() - curTime));
        LogUtil.debug(TAG, "<getDirectionServicesProperty> add data oldMap =  "
                + map
                + " , newMap =  "
                + newMap);
        return newMap;
    }


    /**
     * Counts listed devices with devType 0 and a non-empty product id. It throws on the same
     * conditions as getDeviceList.
     */
    public int getHomeDeviceNum() throws DeviceException {
        LogUtil.info(TAG, "deviceDm_getHomeDeviceNum start");
        List<Device> devices = getDeviceList();
        int num = 0;
        for (Device device : devices) {

            if (device.getDevType() == 0
                && !TextUtils.isEmpty(device.getProdId())) {
                LogUtil.info(TAG, "manager getDevices and is share ");
                num++;
            }
        }
        return num;
    }


    /**
     * 从云端同步数据
     */
    public final void syncFromCloud(String accountId, SingleEmitter<List<String>> emitter) throws Throwable {
        // Emitter side of the sync Single. The first argument arrives as the caller's "from" label
        // and only serves as refreshDevices2's source. On success it emits the node ids of the
        // current home devices, not the ids the refresh returned. A refresh failure becomes a
        // SERVICE_NOT_CONNECT error.
        LogUtil.info(TAG, "syncFromCloud: refreshDevices start");
        refreshDevices2(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> refreshedIds) {
                List<String> nodeIds = new ArrayList<>();
                List<Device> list = getHomeDevices();
                if (list != null && list.size() > 0) {
                    for (Device va : list) {
                        nodeIds.add(va.getNodeId());
                    }
                }
                LogUtil.info(TAG, "syncFromCloud: success end");
                emitter.onSuccess(nodeIds);
            }

            @Override
            public void onRefreshFailed(int resultCode) {
                LogUtil.info(TAG, "syncFromCloud:=" + resultCode);
                emitter.onError(new DeviceException(ErrorCode.SERVICE_NOT_CONNECT));
            }
        }, accountId);
    }


    /**
     * Builds once, then caches in propertyIdMap, the fixed service-to-property ids that
     * toDeviceProfile requests and getPropertyValue3 serves from a DeviceProfile. subDevType
     * appears under both deviceInfo and devicestate, and sn under both deviceInfo and
     * remotecontrol.
     */
    public final Map<String, List<String>> getDefaultServicePropertyMap() {
        if (propertyIdMap != null) {
            return propertyIdMap;
        }
        Map<String, List<String>> map = new HashMap<>();
        List<String> deviceInfoServiceProperties = new ArrayList<>();

        deviceInfoServiceProperties.add("devName");
        deviceInfoServiceProperties.add("sn");
        deviceInfoServiceProperties.add("udid");
        deviceInfoServiceProperties.add("mac");
        deviceInfoServiceProperties.add("firmwareVersion");
        deviceInfoServiceProperties.add("subDevType");
        deviceInfoServiceProperties.add("devModel");
        map.put("deviceInfo", deviceInfoServiceProperties);

        List<String> devStateServiceProperties = new ArrayList<>();
        devStateServiceProperties.add("screenState");
        devStateServiceProperties.add("subDevType");
        map.put("devicestate", devStateServiceProperties);

        List<String> switchServiceProperties = new ArrayList<>();
        switchServiceProperties.add("on");
        map.put("switch", switchServiceProperties);

        List<String> featureSetServiceProperties = new ArrayList<>();
        featureSetServiceProperties.add("FeatureSets");
        map.put("FeatureSets", featureSetServiceProperties);


        List<String> remoteControlServiceProperties = new ArrayList<>();
        remoteControlServiceProperties.add("version");
        remoteControlServiceProperties.add("accessToken");
        remoteControlServiceProperties.add("ipAddr");
        remoteControlServiceProperties.add("mask");
        remoteControlServiceProperties.add("validTime");
        remoteControlServiceProperties.add("controllerMac");
        remoteControlServiceProperties.add("gatewayMac");
        remoteControlServiceProperties.add("sn");
        map.put("remotecontrol", remoteControlServiceProperties);

        List<String> netInfoServiceProperties = new ArrayList<>();
        netInfoServiceProperties.add("ssid");
        map.put("netInfo", netInfoServiceProperties);

        List<String> lightServiceProperties = new ArrayList<>();
        lightServiceProperties.add("switch");
        lightServiceProperties.add("brightness");
        lightServiceProperties.add("hue");
        lightServiceProperties.add("on");
        map.put("light", lightServiceProperties);

        List<String> cameraServiceProperties = new ArrayList<>();
        cameraServiceProperties.add("on");
        map.put("camera", cameraServiceProperties);

        List<String> sweeperServiceProperties = new ArrayList<>();
        sweeperServiceProperties.add("status");
        map.put("sweeper", sweeperServiceProperties);

        List<String> waterHeaterServiceProperties = new ArrayList<>();
        waterHeaterServiceProperties.add("status");
        map.put("heaterStatus", waterHeaterServiceProperties);

        List<String> statusServiceProperties = new ArrayList<>();
        statusServiceProperties.add("runningStatus");
        map.put("status", statusServiceProperties);

        List<String> speedServiceProperties = new ArrayList<>();
        speedServiceProperties.add("gear");
        map.put("speed", speedServiceProperties);

        List<String> cameraInfoProperties = new ArrayList<>();
        cameraInfoProperties.add("verifyId");
        cameraInfoProperties.add("cameraInfoId");
        map.put("cameraInfo", cameraInfoProperties);

        List<String> batteryInfoProperties = new ArrayList<>();
        batteryInfoProperties.add("battery");
        map.put("battery", batteryInfoProperties);

        propertyIdMap = map;
        return propertyIdMap;
    }


    /**
     * Success consumer of the sync Single. It notifies SimpleEventBus subscribers first, then
     * caches the ids (an empty list for null or empty input), then calls back with the list as
     * received, which may be null.
     */
    public final void onSyncFromCloudSuccess(DeviceCallback deviceCallback, List<String> nodeIds) throws Throwable {
        LogUtil.info(TAG, "syncFromCloud: success end");

        //同步云端数据时，通知订阅者
        SyncCloudDataEvent syncCloudDataEvent = new SyncCloudDataEvent(nodeIds);
        SimpleEventBus.notifyObservers(syncCloudDataEvent);
        if (ArrayUtils.isEmptyCollection(nodeIds)) {
            this.nodeIds = new ArrayList<>();
        } else {
            this.nodeIds = nodeIds;
        }
        if (deviceCallback != null) {
            deviceCallback.onSuccess(nodeIds);
        }
    }


    /**
     * 根据cloudId获取nodeId
     */
    public String getNodeIdByCloudId(String cloudId) {
        // Linear scan of the home devices; the first match wins. The result is null when nothing
        // matches, including when the list could not be read, since getHomeDevices returns an
        // empty list then.
        String nodeId = null;

        List<Device> list = getHomeDevices();

        if (ArrayUtils.isEmptyCollection(list)) {
            return null;
        }

        for (Device device : list) {
            if (TextUtils.equals(cloudId, device.getCloudId())) {
                nodeId = device.getNodeId();
                break;
            }
        }

        return nodeId;
    }


    public OTAUpdater getOtaUpdater(String nodeId) throws DeviceException {
        // The device id from the proxy serves only as the report key. Readiness is checked before
        // the device lookup, and the looked-up device is passed straight to the service.
        String deviceId = AppProxyUtil.getInstance()
            .getDevIdByName(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceId, "getOtaUpdater");
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceId, "getOtaUpdater", "", "4",
                "getOTAUpdaterById:service not connected");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        Device device = getDeviceById(nodeId);
        LogUtil.info(TAG, "<DeviceManager> getOTAUpdaterById getDevice-");
        OTAUpdater otaUpdater = deviceManager.getOtaUpdater(device);
        if (otaUpdater != null) {
            HAdmLink.reportDmApiSuccSimple(deviceId, "getOtaUpdater");
        } else {
            HAdmLink.reportDmFailSimple(deviceId, "getOtaUpdater", "", "otaUpdater is null");
        }
        return otaUpdater;
    }


    /**
     * 主动同步第三方设备数据
     */
    public final void syncPartnerDevices() {
        // Requests an operator-2 refresh for each partner device. When run from
        // syncThirdPartyFromCloud it is already on a pool thread, so each syncDeviceFromCloud call
        // runs inline, in list order.
        List<Device> partnerDevices = getThirdPartyDevices();
        for (Device va : partnerDevices) {
            if (!TextUtils.isEmpty(va.getPartnerId())) {
                syncDeviceFromCloud(2,
                    va.getNodeId(), null, null);
            }
        }
    }


    /**
     * 获取用于设备测试的在线设备列表，BLE设备不论在线状态，排除MBB设备
     */
    public List<DeviceProfile> getOnlineDeviceInfoListForDeviceTest(String token) throws DeviceException {
        // The token is passed as the second argument of isMbbDevice, where it becomes the request
        // entry for getProductModelInfo, and of isBleProduct, where it does not affect the result.
        LogUtil.info(TAG, "deviceDm_getOnlineDeviceInfoListForDeviceTest start");
        List<Device> devices = getDeviceList();

        List<DeviceProfile> device2s = new ArrayList<>();
        if (devices != null && devices.size() > 0) {
            for (Device device : devices) {
                // Keeps devices with both ids that the proxy supports, that are not watch or MBB
                // products, and that are online; BLE products pass regardless of online status.
                if (!TextUtils.isEmpty(device.getCloudId()) && !TextUtils.isEmpty(device.getNodeId())
                    && AppProxyUtil.getInstance()
                    .isSupportedDevice(device.getProdId()) && !AppProxyUtil.getInstance()
                    .isWatchProduct(device.getProdId()) && !isMbbDevice(device.getProdId(), token)
                    && (device.getOnlineStatus() == OnlineStatus.Online
                    || isBleProduct(device.getProdId(), token))) {
                    device2s.add(toDeviceTestProfile(device));
                    LogUtil.info(TAG, "manager getOnlineDeviceInfoListForDeviceTest nodeId:"
                        + SecurityUtil.anonymize(device.getNodeId()) + ";couldId:" + SecurityUtil.anonymize(device.getCloudId()));
                }
            }
        }
        return device2s;
    }


    /**
     * Held by the three-argument uploadSubDevType, so at most one upload waits on the service at a
     * time.
     */
    public static final Object lock = new Object();


    /**
     * Uploads the stored sub type while holding lock, then blocks for up to 10 s for the service
     * callback. The record is re-read inside the lock, so a record another upload just marked as
     * reported is skipped. Only a reported success marks the record; a failure or timeout leaves
     * it for a later attempt.
     */
    public final void uploadSubDevType(String nodeId, String clientId, String cloudId) {
        synchronized (lock) {
            NodeId2SubDevTypeEntity entity = AppProxyUtil.getInstance().getNodeSubDevType(context, nodeId);
            String subDevType = null;
            int report = 0;
            if (entity != null) {
                subDevType = entity.getSubDevType();
                report = entity.getReport();
            }
            LogUtil.info(TAG, "uploadSubDevType subDevType = " + subDevType);
            if (report == 1 || StringUtil.isEmpty(subDevType)) {
                HAdmLink.reportDmFailFull(clientId, "reportSubDevType", "", "1", "report is 1 or subDevType is null", true);
                return;
            }
            LogUtil.info(TAG, "uploadSubDevType, cloudId = " + SecurityUtil.maskString(cloudId));
            final CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the anonymous callback hand its result back to the waiting
            // thread.
            boolean[] isSuccess = {false};
            try {
                deviceManager.reportSubDevType(cloudId, "deviceInfo", "subDevType",
                    subDevType, new DeviceManager.ReportSubDevTypeCallback() {
                    @Override
                    public void onReportSuccess() {
                        LogUtil.info(TAG, "uploadSubDevType success");
                        isSuccess[0] = true;
                        latch.countDown();
                    }

                    @Override
                    public void onReportFailed(int i) {
                        latch.countDown();
                        LogUtil.error(TAG, "uploadSubDevType error:" + i);
                        HAdmLink.reportDmFailSimple(clientId, "reportSubDevType", i + "", "uploadSubDevType error:" + i);
                    }
                });
                try {
                    // The boolean from await is ignored; a timeout shows up only as isSuccess
                    // still being false.
                    latch.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    LogUtil.error(TAG, "uploadSubDevType await interrupted");
                }
                LogUtil.info(TAG, "uploadSubDevType complete");
                if (isSuccess[0]) {
                    AppProxyUtil.getInstance().updateSubDevTypeRecord(context, nodeId);
                }
            } catch (DeviceException e) {
                LogUtil.error(TAG, "uploadSubDevType failed  e = " + e.getMessage());
            }
        }
    }


    /**
     * Full device-list refresh. It re-posts itself off the main thread, then fails with -1 when
     * there is no account info, no network, no manager, or isReady is false, reporting each case
     * with its own code. On success it sets devicesRefreshed, emits on logoutSubject to wake
     * waitForDeviceReady, and calls the caller back before sending its own success report.
     */
    public void refreshDevices(DeviceManager.RefreshCallback callback, String source) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> refreshDevices(callback, source));
            return;
        }
        if (!com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance().isSetAccountInfoState()) {
            LogUtil.logInfo(TAG, "refreshDevices fail, no account info in link");
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        // isCloudSync is true for four fixed polling sources and is sent as "extra" on each report
        // made here.
        boolean isCloudSync = "CloudDeviceRegisteredPollin_syncFromCloud".equals(source)
                || "DeviceRegisteredPollingOperator_syncFromCloud".equals(source)
                || "HDDeviceRegisteredPollingOperato_pullDeviceFromCloud".equals(source)
                || "RefreshDeviceOnlineTask_syncDeviceOnline".equals(source);
        HAdmLink.Params params = new HAdmLink.Params();

        params.method = "refreshDevices";
        params.extra = String.valueOf(isCloudSync);
        HAdmLink.reportDmApiCallParams(params);

        // A missing network is reported as a fake failure, so it can be told apart from service
        // errors.
        if (!BaseUtils.isNetworkReady(context)) {
            LogUtil.logInfo(TAG, "refreshDevices fail, no available network");
            params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.errMsg = "No available network";
            params.fakeFail = true;
            params.requestEntry = source;
            params.extra = String.valueOf(isCloudSync);
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }

        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "refreshDevices null device manager object");
            params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.errorCode = "3";
            params.errMsg = "DM service not init";
            params.requestEntry = source;
            params.extra = String.valueOf(isCloudSync);
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        if (!isReady()) {
            LogUtil.logWarn(TAG, "pullDeviceFromCloud but net not connected!");
            params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.errorCode = "4";
            params.errMsg = "DM service not connected";
            params.requestEntry = source;
            params.extra = String.valueOf(isCloudSync);
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        try {
            deviceManager.refreshDevices(0, new DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> list) {
                    setDevicesRefreshed(DeviceProfileManager.this, true);
                    logoutSubject.onNext(true);
                    LogUtil.logInfo(TAG, "deviceDm_refreshDevices success:"
                            + ((list == null) ? -1 : list.size()));
                    if (callback != null) {
                        callback.onRefreshSuccess(list);
                    }
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.method = "refreshDevices";
                    params.extra = String.valueOf(isCloudSync);
                    HAdmLink.reportDmApiSuccParams(params);
                }

                @Override
                public void onRefreshFailed(int i) {
                    LogUtil.logInfo(TAG, "deviceDm_refreshDevices failed:" + i);
                    if (callback != null) {
                        callback.onRefreshFailed(i);
                    }
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.method = "refreshDevices";
                    params.errorCode = "" + i;
                    // A failure stays flagged as fake when the code is "100022", which also asks
                    // for an unforced auth refresh, or when it is the no-network fault code. Any
                    // other code is reported as a real failure.
                    boolean ignorable = true;
                    if (TextUtils.equals("100022", params.errorCode)) { // 授权过期调用
                        com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance().refreshAuthInfo(false);
                    } else if (!TextUtils.equals(
                            FaultType.NO_AVAILABLE_NETWORK_FAULT.getFaultCode(), params.errorCode)) {
                        ignorable = false;
                    }
                    params.fakeFail = ignorable;
                    params.errMsg = "onRefreshFailed";
                    params.requestEntry = source;
                    params.extra = String.valueOf(isCloudSync);
                    HAdmLink.reportDmApiFailParams(params);
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "deviceDm_refreshDevices e:", e.getMessage());
            if (e.getErrorCode() != null) {
                params = new HAdmLink.Params();

                params.method = "refreshDevices";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errMsg = e.getErrorCode().getErrorMsg();
                params.requestEntry = source;
                params.extra = String.valueOf(isCloudSync);
                HAdmLink.reportDmApiFailParams(params);
            }
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
        }
    }


    /**
     * Returns the raw node ids; the masked copy exists only for the log line. A null online list
     * gives an empty set and a failure report instead of an exception.
     */
    public Set<String> getOnlineNodeIds() throws DeviceException {
        HAdmLink.reportDmApiCallSimple("", "getOnlineDevices");
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr("", "getOnlineDevices", "", "4", "DM service is not connected");
            LogUtil.warn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.info(TAG, "<DeviceManager> getOnlineDevices-");
        List<Device> onlineList = deviceManager.getOnlineDevices();
        Set<String> deviceIds = new HashSet<>();
        Set<String> devices = new HashSet<>();
        if (onlineList != null) {
            HAdmLink.reportDmApiSuccSimple("", "getOnlineDevices");
            LogUtil.info(TAG, "<DeviceManager> getOnlineDevices onlineList size =" + onlineList.size());
            for (Device dev : onlineList) {
                deviceIds.add(dev.getNodeId());
                devices.add(SecurityUtil.maskDeviceId(dev.getNodeId()));
            }
        } else {
            HAdmLink.reportDmFailSimple("", "getOnlineDevices", "", "onlineList is null");
        }
        LogUtil.info(TAG, "manager getOnlineNodeIds:" + devices);
        return deviceIds;
    }


    /**
     * 读取设备特征值
     *
     * @param deviceId       设备ID
     * @param characteristic 特征值
     * @return 异步回调
     */
    public RemoteCallableFuture<byte[]> readCharacteristic(String deviceId, final Characteristic characteristic)
        throws DeviceException {
        // Returns null when the device is missing. Otherwise it returns the device's future, which
        // completes asynchronously.
        LogUtil.info(TAG, "<DeviceManager> readCharacteristic getDevice--");
        Device device = getDeviceById(deviceId);
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> readCharacteristic is null," + SecurityUtil.maskString(deviceId));
        } else {
            LogUtil.info(TAG, "<DeviceManager> readCharacteristic serviceUUID:" + SecurityUtil.maskUuid(characteristic.serviceUUID)
                + "--chrctUUID:" + SecurityUtil.maskUuid(characteristic.chrctUUID)
                + "--uuidType:" + characteristic.uuidType);
            return device.readCharacteristic(characteristic);
        }
        return null;
    }


    /**
     * 绑定服务
     */
    public void bindService() {
        // Runs bindDeviceManagerService on the shared executor. That method only registers the
        // foreground listener again; the actual bind happens in connect.
        LogUtil.info(TAG, "bind device manager service");
        ExecutorServiceUtil.getExecutor().execute(() -> bindDeviceManagerService());
    }


    /**
     * Runs getPreloadDataStatus once on a new thread through FlowableFactory, subscribing and
     * observing on the same scheduler. Both the result path and the error path dispose
     * preloadDisposable. It is called at the end of listenSelfRegister, and so from getInstance.
     */
    public final void preloadDevices() {
        Scheduler scheduler = Schedulers.newThread();
        preloadDisposable = FlowableFactory.observeCallable(
            new String[] {"PRELOAD_DEVICE"},
            this::getPreloadDataStatus
        )
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(result -> {
                onPreloadFinished(result);
            }, e -> {
                onPreloadFailed(e);
            });
    }


    /**
     * Single-device refresh. An empty id fails at once with -1. Results come through callback from
     * the service; here onRefreshFailed is called only for a synchronous DeviceException, with its
     * error code.
     */
    public void refreshDevice(int refreshMode, String devId, DeviceManager.RefreshCallback callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> {
                refreshDevice(refreshMode, devId, callback);
            });
            return;
        }
        LogUtil.info(TAG, "refreshDevice, operator = " + refreshMode + ", nodeId = " + SecurityUtil.maskString(devId));
        if (TextUtils.isEmpty(devId)) {
            LogUtil.info(TAG, "refreshDevice, nodeId is empty");
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }

            return;
        }
        HAdmLink.reportDmApiCallSimple("", "refreshDevice");
        try {
            deviceManager.refreshDevice(refreshMode, devId, callback);
            HAdmLink.reportDmApiSuccSimple("", "refreshDevice");
        } catch (DeviceException exception) {
            LogUtil.error(TAG, "deviceDm_refreshDevice e:", exception.getMessage());
            HAdmLink.reportDmFailSimple(null, "refreshDevice",
                exception.getErrorCode().getErrorCode() + "", exception.getErrorCode().getErrorMsg());
            if (callback != null) {
                callback.onRefreshFailed(exception.getErrorCode().getErrorCode());
            }
        }
    }


    /**
     * Starts a bind unless one is already done or running. connectState is incremented first and
     * decremented again on each early exit: already initialized, privacy agreement not accepted,
     * or requestCounter not 0. Synchronized on the instance. The bind itself is driven from the
     * main looper.
     */
    public final synchronized void connect() {
        HAdmLink.reportDmApiCallSimple("", "connect");
        lastRefreshTime = SystemClock.elapsedRealtime();
        ++connectState;
        if (deviceManager == null) {
            LogUtil.info(TAG, "<DeviceManager> bindServiceInternal");
            // A null client is created here with the app-wide context, then the privacy check
            // below still applies.
            deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
        } else {
            boolean initialized = isInitialized();
            LogUtil.info(TAG, "<DeviceManager> hasConnected=" + initialized);
            if (initialized) {
                HAdmLink.reportDmFailFull("", "connect", "", "9", "DM service is already connected", true);
                connectState = connectState - 1;
                LogUtil.warn(TAG, "already connected!");
                return;
            }
        }
        // Binding waits until the user has accepted the privacy agreement; this attempt is counted
        // out and reported with code 13.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            HAdmLink.reportDmFailWithPreErr("", "connect", "", "13", "bindServiceInternal:don't connect before accepting user agreement");
            connectState = connectState - 1;
            LogUtil.warn(TAG, "don't connect before accepting user agreement");
            return;
        }
        LogUtil.warn(TAG, "bind dev manager try start");
        final AtomicInteger retryCount = new AtomicInteger(0);
        if (requestCounter.get() == 0) {
            final Runnable posttask = () -> {
                connectDeviceManager(retryCount);
            };
            // retry binding up to 3 times, 2.5 s apart, until the service is ready
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // if connect is successful, then return
                    if (isConnected()) {
                        LogUtil.warn(TAG, "run(), bind dev manager is connected and ready.");
                        return;
                    }
                    // getAndIncrement lets runs 0, 1 and 2 through; the fourth run reads 3 and
                    // stops without rescheduling. The next run is queued before posttask, so a
                    // failed bind is retried 2.5 s later unless isConnected turns true first.
                    if (retryCount.getAndIncrement() < 3) {
                        requestCounter.set(1);
                        LogUtil.info(TAG, "BindServiceInternal retry ", String.valueOf(retryCount.get() - 1));
                        mainHandler.postDelayed(this, 2500L);
                        posttask.run();
                    }
                }
            });
            LogUtil.warn(TAG, "bind dev manager end");
        } else {
            HAdmLink.reportDmFailFull("", "connect", "", "1", "DM service is connecting", true);
            connectState = connectState - 1;
            LogUtil.warn(TAG, "bind dev manager is connecting or connected");
        }
    }


    /**
     * Returns the cached model when present. Otherwise it needs isReady (throws
     * SERVICE_NOT_CONNECT) and isConnected (returns null). The basic info JSON is parsed with
     * fastjson into ProductModelEntity, then its services JSON into a ProductProfile. If the
     * profile fails to parse, the error is logged and the model is returned without a profile and
     * without being cached.
     */
    public ProductModelInfo getProductModelInfo(String prodId, String upStreamName) throws DeviceException {
        // 查询产品信息
        HAdmLink.reportDmApiCallSimple(prodId, "getProductModel");
        ProductModelInfo productModelInfo = getProductInfoLocal(prodId);
        if (productModelInfo != null) {
            HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");
            LogUtil.info(TAG, "getProductInfo, has got into memory");
            return productModelInfo;
        }
        if (isReady()) {
            if (!isConnected()) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.prdId = prodId;
                params.method = "getProductModel";
                params.errorCode = "9";
                params.errMsg = "DM service not ready";
                params.requestEntry = upStreamName;
                HAdmLink.reportDmApiFailParams(params);
                LogUtil.info(TAG, "deviceLog_dm get product, service not ready, prodId=", prodId);
                return null;
            }
            LogUtil.info(TAG, "deviceDM_getProductModel prod = " + prodId);
            try {
                ProductModel productInfo = deviceManager.getProductModel(prodId);
                if (productInfo == null || productInfo.getBasicInfo() == null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prdId = prodId;
                    params.method = "getProductModel";
                    params.errMsg = "prodInfo is null, prodId=" + prodId;
                    params.requestEntry = upStreamName;
                    HAdmLink.reportDmApiFailParams(params);
                    LogUtil.warn(TAG, "prodInfo is null, prodId=", prodId);
                    return null;
                }

                ProductModelEntity modelEntity = JSON.parseObject(productInfo.getBasicInfo(),
                    ProductModelEntity.class);
                if (modelEntity == null || TextUtils.isEmpty(modelEntity.getServices())) {
                    HAdmLink.reportDmFailSimple(prodId, "getProductModel", "",
                        "services is null, prodId=" + prodId);
                    LogUtil.warn(TAG, "services is null, prodId=", prodId);
                    return null;
                }
                ProductModelInfo modelInfo = new ProductModelInfo();
                modelInfo.setProdId(modelEntity.getProdId());
                modelInfo.setProdName(modelEntity.getProdName());
                modelInfo.setIsPersonalDevice(modelEntity.getIsPersonalDevice());
                modelInfo.setBaseUrl(modelEntity.getBaseUrl());
                modelInfo.setProductEcology(modelEntity.getProductEcology());
                modelInfo.setAdjustable(productInfo.getAdjustable());
                try {
                    modelInfo.setProfile(JSON.parseObject(modelEntity.getServices(), ProductProfile.class));
                    // A profile with no product sub type is reported through HAUtil but still
                    // cached and returned.
                    if (TextUtils.isEmpty(ProfileUtil.getProdSubTypeId(modelInfo.getProfile()))) {
                        LogUtil.warn(TAG, "devType is null, prodId=", prodId);
                        HAUtil.reportEvent("2025120207296",
                            modelInfo.getProdId(), productInfo.getBasicInfo());
                    }
                    productModelCache.put(modelEntity.getProdId(), modelInfo);
                } catch (Exception ex) {
                    LogUtil.error(TAG, "ProfileErro", ex.getMessage());
                }
                HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");
                return modelInfo;
            } catch (DeviceException e) {
                if (e.getErrorCode() != null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prdId = prodId;
                    params.method = "getProductModel";
                    params.errorCode = e.getErrorCode().getErrorCode() + "";
                    params.errMsg = e.getErrorCode().getErrorMsg();
                    params.requestEntry = upStreamName;
                    HAdmLink.reportDmApiFailParams(params);
                }
                LogUtil.info(TAG, "deviceLog_dm get product, service error ", e.getErrorCode().getErrorMsg(),
                    ", prodId=", prodId);
                throw e;
            }
        } else {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.method = "getProductModel";
            params.errorCode = "4";
            params.errMsg = "DM service not connected";
            params.requestEntry = upStreamName;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.info(TAG, "deviceLog_dm get product, service not connected, prodId=", prodId);
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
    }


    /**
     * Fire-and-forget single-device refresh. It passes null as the service callback and does not
     * use refreshcallback, so callback.onSuccess(null) means the request was accepted, not that
     * the refresh finished.
     */
    public void syncDeviceFromCloud(int operator, String nodeId, DeviceManager.RefreshCallback refreshcallback,
        final DeviceCallback callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    syncDeviceFromCloud(operator, nodeId, refreshcallback, callback);
                }
            });
            return;
        }
        LogUtil.info(TAG, "refreshDevice, operator = " + operator + ", nodeId = " + SecurityUtil.maskString(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "refreshDevice, nodeId is empty");
            if (callback != null) {
                callback.onFail("nodeId is empty", "nodeId is empty");
            }
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "refreshDevice");
        try {
            // The refresh runs on whatever deviceManager holds; there is no isReady check on this
            // path.
            deviceManager.refreshDevice(operator, nodeId, null);
            HAdmLink.reportDmApiSuccSimple("", "refreshDevice");
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (DeviceException exception) {
            LogUtil.error(TAG, "deviceDm_syncThrFromCloud e:", exception.getMessage());
            HAdmLink.reportDmFailSimple(null, "refreshDevice",
                exception.getErrorCode().getErrorCode() + "", exception.getErrorCode().getErrorMsg());
            if (callback != null) {
                callback.onFail(exception.getMessage(), exception.getMessage());
            }
        }
    }


    /**
     * Decides whether a device may be removed. It refreshes the list and answers false only when
     * the returned ids contain sn. An empty result or a failed refresh answers true.
     */
    public void checkIotDeviceDelReal(String sn, Consumer<Boolean> callback) {
        refreshDevices2(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> onlineList) {
                LogUtil.infoFormat(TAG, true, "checkIotDeviceDelReal, refresh device list suc, nodeId is {}", SecurityUtil.maskDeviceId(sn));
                LogUtil.debugFormat(TAG, true, "checkIotDeviceDelReal,  nodeId is {}", sn);
                if (ListUtil.isNotEmpty(onlineList) && onlineList.contains(sn)) {
                    LogUtil.info(TAG, "checkIotDeviceDelReal, dev exist, do not del");
                    if (callback != null) {
                        callback.accept(Boolean.valueOf(false));
                    }
                } else {
                    LogUtil.info(TAG, "checkIotDeviceDelReal, iot not exist, enable del");
                    if (callback != null) {
                        callback.accept(Boolean.valueOf(true));
                    }
                }
            }

            @Override
            public void onRefreshFailed(int i) {
                LogUtil.info(TAG, "checkIotDeviceDelReal, refresh device list fail, enable del");
                if (callback != null) {
                    callback.accept(Boolean.valueOf(true));
                }
            }
        }, "FusionDesktopBusinessManager_checkDeleteTrustRingEnable");
    }


    /**
     * Moves getProductModelInfo off the main thread. A null model, when the service is not ready
     * or the data is unusable, still arrives through onSuccess; only exceptions reach onFail.
     */
    public void getProductModelInfoAsync(String prodId, DeviceCallback<ProductModelInfo> callback,
        String upStreamName) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    getProductModelInfoAsync(prodId, callback, upStreamName);
                }
            });
            return;
        }
        try {
            ProductModelInfo modelInfo = getProductModelInfo(prodId, upStreamName);
            if (callback != null) {
                callback.onSuccess(modelInfo);
            }
        } catch (DeviceException e) {
            LogUtil.error(TAG, "getProductInfo2, e = " + e.getMessage());
            if (callback != null) {
                callback.onFail(e.getMessage(), e.getMessage());
            }
        }
    }


    public volatile AtomicInteger counter = new AtomicInteger(0);


    /**
     * 获取本地产品缓存信息
     *
     * @param productId 产品id
     * @return ProductModelInfo
     */
    public ProductModelInfo getProductInfoLocal(String productId) {
        // An empty cache or an empty id returns null without a lookup.
        if (DataUtil.isEmpty(productModelCache) || TextUtils.isEmpty(productId)) {
            return null;
        }
        // 本地缓存
        if (productModelCache.containsKey(productId)) {
            LogUtil.logInfo(TAG, "getProductInfoLocal, has got into memory");
            return productModelCache.get(productId);
        }
        return null;
    }


    /**
     * 注册蓝牙设备监听
     *
     * @param device   设备
     * @param observer 监听
     */
    public void registerBleObserver(Device device, TripartiteBleDevObserver observer) {
        // Registers a BLE observer on the device. A DeviceException is logged and reported but not
        // rethrown.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerBleObserver- device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerBleObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerBleObserver-");
            device.registerBleObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerBleObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerBleObserver device failure! ", e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null,
                    "registerBleObserver", e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * 获取产品JSON字符串<br>
     *
     * @param prodId 产品id
     * @param classConnectDm dm连接标识
     * @return String
     */
    public String getProductModel(String prodId, String classConnectDm) {
        // Returns the product's services JSON with whitespace removed, read fresh each time and
        // not cached. Any failure returns null after a report naming its reason. Unlike
        // getProductModelInfo it does not call isReady; it only checks deviceManager and
        // isConnected.
        HAdmLink.reportDmApiCallSimple(prodId, "getProductModel");

        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "null device manager object");
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.method = "getProductModel";
            params.errorCode = "3";
            params.errMsg = "DM service not init";
            params.requestEntry = classConnectDm;
            HAdmLink.reportDmApiFailParams(params);
            return null;
        }
        if (!isConnected()) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.method = "getProductModel";
            params.errorCode = "9";
            params.errMsg = "DM service not ready";
            params.requestEntry = classConnectDm;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logInfo(TAG, "deviceLog_dm get productJson, service not ready, prodId=", prodId);
            return null;
        }
        try {
            LogUtil.logInfo(TAG, "deviceDM_getProductJson prod = " + prodId);
            ProductModel productModel = deviceManager.getProductModel(prodId);
            if (productModel == null || productModel.getBasicInfo() == null) {
                LogUtil.logWarn(TAG, "prodInfo is null, prodId=", prodId);
                HAdmLink.Params params = new HAdmLink.Params();
                params.prdId = prodId;
                params.method = "getProductModel";
                params.errMsg = "prodInfo is null, prodId=" + prodId;
                params.requestEntry = classConnectDm;
                HAdmLink.reportDmApiFailParams(params);
                return null;
            }
            ProductModelEntity productModelData = JSON.parseObject(productModel.getBasicInfo(),
                    ProductModelEntity.class);

            if (productModelData == null || TextUtils.isEmpty(productModelData.getServices())) {
                HAdmLink.reportDmFailSimple(prodId, "getProductModel", "", "services is null, prodId=" + prodId);
                return null;
            }
            String productJson = productModelData.getServices();
            // The first alternative \s* matches any run of whitespace, so replaceAll removes every
            // space, tab and line break, e.g. {"a": 1} becomes {"a":1}.
            String spaceAndSymbol = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(spaceAndSymbol);
            Matcher m = p.matcher(productJson);
            productJson = m.replaceAll("");
            HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");
            return productJson;
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getProductJson e:", e.getMessage());
            if (e.getErrorCode() != null) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.prdId = prodId;
                params.method = "getProductModel";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errMsg = e.getErrorCode().getErrorMsg();
                params.requestEntry = classConnectDm;
                HAdmLink.reportDmApiFailParams(params);
            }
            return null;
        }
    }


    /**
     * 注册设备链路状态监听
     *
     * @param device   设备
     * @param observer 监听
     */
    public void registerDeviceLinkStateObserver(Device device, DeviceLinkStateObserver observer) {
        // Registers a link-state observer on the device. A DeviceException is logged and reported,
        // not rethrown.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceLinkStateObserver- device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceLinkStateObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceLinkStateObserver-");
            device.registerDeviceLinkStateObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceLinkStateObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceLinkStateObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "registerDeviceLinkStateObserver",
                    e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * 关闭设备连接
     *
     * @param nodeId   设备唯一标识
     * @param callback 结果回调
     */
    public void closeDeviceConnection(String nodeId, DeviceCallback<Boolean> callback) {
        // Closes the device link off the main thread. Readiness is checked before the node id, so
        // with the service down even an empty id reports SERVICE_NOT_CONNECT. onSuccess carries
        // the service's boolean, which may be false.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    closeDeviceConnection(nodeId, callback);
                }
            });
            return;
        }

        if (!isReady()) {
            if (callback != null) {
                callback.onFail(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        if (TextUtils.isEmpty(nodeId)) {
            if (callback != null) {
                callback.onFail("nodeId is null", "nodeId is null");
            }
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "closeDeviceConnection");
        try {
            Device device = getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection is null," + SecurityUtil.maskEdges(nodeId));
                HAdmLink.reportDmFailSimple(null, "closeDeviceConnection", "", "device is null");
                if (callback != null) {
                    callback.onFail("device is null", "device is null");
                }
                return;
            }
            LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection device--" + SecurityUtil.maskEdges(nodeId));
            boolean isClose = device.closeDeviceConnection();
            LogUtil.logInfo(TAG, "<DeviceManager> closeDeviceConnection --" + isClose);
            HAdmLink.reportDmApiSuccSimple("", "closeDeviceConnection");
            if (callback != null) {
                callback.onSuccess(isClose);
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "<DeviceManager> closeDeviceConnection error--" + e.getMessage());
            HAdmLink.reportDmFailSimple(null,
                    "closeDeviceConnection", e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            if (callback != null) {
                callback.onFail(e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
        }
    }


    /**
     * 获取多个产品的属性值
     *
     * @param productId  产品id
     * @param servIdProp 服务id与属性id对
     * @return Object[]
     */
    public Object[] getProductPropertyValues(String productId, String[]... servIdProp) {
        // The result has one slot per pair and holds null where no value was found, so callers can
        // index it by position. Each pair is read as [serviceId, propertyId]. A DeviceException
        // from the product lookup is logged and handled as a missing product.
        Object[] values = new Object[servIdProp.length];
        if (TextUtils.isEmpty(productId)) {
            LogUtil.logError(TAG, "getProductPropertyValue, prdId is null");
            return values;
        }

        ProductModelInfo productInfo = null;
        try {
            productInfo = getProductModelInfo(productId, "DeviceProfileManager_getProductPropertyValue");
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "getProductPropertyValue, exception : ", e);
        }

        if (productInfo == null || productInfo.getProfile() == null) {
            LogUtil.logError(TAG, "getProductPropertyValue, productInfo or profle is null");
            return values;
        }

        ProductProfile profile = productInfo.getProfile();
        for (int i = 0; i < servIdProp.length; i++) {
            String[] pair = servIdProp[i];
            Object attr = getPropertyValue3(profile, pair[0], pair[1]);
            values[i] = getPropertyValue2(attr);
        }
        return values;
    }


    /**
     * 注册设备监听
     *
     * @param deviceObserver 监听
     */
    public void registerDeviceObserver(DeviceObserver deviceObserver) {
        // Creates deviceManager when it is missing, so observers can be registered before any
        // bind. Only the service call runs on the caller's thread; the reports run on the io
        // scheduler.
        try {
            Schedulers.io().scheduleDirect(() -> {
                logRegisterDeviceObserverStart();
            });

            if (deviceManager == null) {
                LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceObserver Manager is null");
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            ExternalLogUtil.logFatal(CLIENT_NAME, "ML&DMMW", "<DeviceManager> registerDeviceObserver---");
            deviceManager.registerDeviceObserver(deviceObserver);
            Schedulers.io().scheduleDirect(() -> {
                logRegisterDeviceObserverSuccess();
            });
        } catch (DeviceException e) {
            ExternalLogUtil.logDebug(CLIENT_NAME, "ML&DMMW", "register device failure! ",
                    e.getErrorCode().getErrorMsg());
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "registerDeviceObserver", e.getErrorCode().getErrorCode() + "",
                        e.getErrorCode().getErrorMsg());
            }
        }
    }


    /**
     * 设置设备属性（同步）
     *
     * @param nodeId          设备唯一标识
     * @param serviceBeanList 服务集合
     * @param classConnectDm  dm连接标识
     * @return 结果码
     */
    public int setDeviceProperty(String nodeId, List<ServiceBean> serviceBeanList,String classConnectDm) throws DeviceException{
        // Returns 0 on success, 5008 when the device is missing and 5006 when the list is null or
        // empty; service errors are reported and rethrown. Services without properties are left
        // out of both the request and the event text. Ids and values are joined with trailing
        // commas, e.g. services a and b give "a,b,".
        int result;
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevice getDevice---");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.logWarn(TAG, "device null return");
            return 5008;
        }
        if (serviceBeanList != null && serviceBeanList.size() > 0) {
            StringBuffer serviceIds = new StringBuffer();
            StringBuffer propertyIds = new StringBuffer();
            StringBuffer propertyValues = new StringBuffer();
            Map<String, List<Property>> propertyMap = new HashMap<>();
            for (int k = 0; k < serviceBeanList.size(); k++) {
                ServiceBean serviceBean = serviceBeanList.get(k);
                if (serviceBean == null) {
                    continue;
                }
                List<PropertyBean> propertyList = serviceBean.getPropertyList();
                if (propertyList != null && propertyList.size() > 0) {
                    List<Property> deviceProperties = new ArrayList<>();
                    for (int n = 0; n < propertyList.size(); n++) {
                        PropertyBean propertyBean = propertyList.get(n);
                        if (propertyBean == null) {
                            continue;
                        }
                        Property deviceProperty = new Property();
                        deviceProperty.setPropertyId(propertyBean.getId());
                        deviceProperty.setPropertyValue(propertyBean.getValue());
                        deviceProperties.add(deviceProperty);
                        propertyIds.append(propertyBean.getId() + ",");
                        propertyValues.append(propertyBean.getValue() + ",");
                    }
                    propertyMap.put(serviceBean.getId(), deviceProperties);
                    serviceIds.append(serviceBean.getId() + ",");
                }
            }
            String serviceId = serviceIds.toString();
            String propId = propertyIds.toString();
            String propValue = propertyValues.toString();
            reportControlStart(serviceId, propId, propValue, device,classConnectDm);
            try {
                // 设置属性
                device.setProperties(propertyMap);
                result = 0;
                reportControlSuccess(serviceId, propId, propValue, device,classConnectDm);
            } catch (DeviceException e) {
                reportControlFail(serviceId, propId, propValue, e.getErrorCode().getErrorCode(),
                        e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,classConnectDm);
                throw e;
            }
        } else {
            LogUtil.logWarn(TAG, "setDeviceProperty: null serviceBeanList");
            result = 5006;
        }
        return result;
    }


    /**
     * 获取属性值：先取默认属性，再从设备读取，最后取profile中的属性
     */
    public Object getPropertyValue3(BaseProfile profile, String serviceId, String propId) {
        // Returns a property object, not a raw value: a DeviceProperty from the profile or a
        // Property from the device. getPropertyValue2 unwraps either kind.
        if (profile == null) {
            LogUtil.logWarn(TAG, "getPropertyValue, invalid profile.");
            return null;
        }
        // For a DeviceProfile outside baseInfo, a pair listed in the default map is served from
        // the profile when present. Anything else is read from the device, and a value found there
        // is written into the profile through addService.
        if (profile instanceof DeviceProfile && !"baseInfo".equals(serviceId)) {
            Object propValue;
            DeviceProfile deviceProfile = (DeviceProfile) profile;
            DeviceProperty deviceProperty = null;
            List<String> propList = getDefaultServicePropertyMap().get(serviceId);
            if (propList != null && propList.size() > 0) {
                for (String s : propList) {
                    if (TextUtils.equals(s, propId)) {
                        deviceProperty = findProperty(profile, serviceId, propId);
                    }
                }
            }
            if (deviceProperty != null) {
                LogUtil.logInfo(TAG, "<deviceLog> getPropertyValue from inner.");
                return deviceProperty;
            }
            try {
                Device device = getDeviceById(deviceProfile.getNodeId());
                if (device == null) {
                    LogUtil.logWarn(TAG, "<deviceLog> getPropertyValue, device is null.");
                    return null;
                }
                propValue = device.getProperty(serviceId, propId);
                if (propValue != null) {
                    LogUtil.logInfo(TAG, "<deviceLog> getPropertyValue from middle manager.");
                    deviceProfile.addService(serviceId, propId, ((Property) propValue).getPropertyValue());
                    return propValue;
                }
                // When the device has no value the result is null without falling back to the
                // profile; only a DeviceException falls through to findProperty below.
                return null;
            } catch (DeviceException e) {
                LogUtil.logError(TAG, "<deviceLog> getPropertyValue e:", e.getMessage());
            }
        }
        return findProperty(profile, serviceId, propId);
    }


    /**
     * 注册设备在线状态监听
     *
     * @param device   设备
     * @param observer 监听
     * @param type     通知匹配类型
     */
    public void registerDeviceOnlineStatusObserver(Device device, DeviceOnlineStatusObserver observer,
            OnlineStatusChangeInfo.NotificationMatchType type) {
        // Registers an online-status observer with the given match type. A DeviceException is
        // logged and reported, not rethrown.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceOnlineStatusObserver, device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceOnlineStatusObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceOnlineStatusObserver-");
            device.registerDeviceOnlineStatusObserver(observer, type);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceOnlineStatusObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "register device failure! ", e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDeviceOnlineStatusObserver",
                    e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * 执行设备动作
     *
     * @param deviceId       设备ID
     * @param serviceId      服务ID
     * @param actionBeans    动作集合
     * @param classConnectDm dm连接标识
     */
    public List<Action> doDeviceActions(String deviceId, String serviceId, List<Action> actionBeans,String classConnectDm)
            throws DeviceException {
        // Returns null for a missing device. Otherwise device.doActions is wrapped in start,
        // success and failure events whose property field is the comma-joined action ids; failures
        // are rethrown after the event.
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevice getDevice-");
        Device device = getDeviceById(deviceId);
        if (device == null) {
            return null;
        }
        StringBuffer actionId = new StringBuffer();
        for (Action action : actionBeans) {
            if (action == null) {
                continue;
            }
            actionId.append(action.getActionId());
            actionId.append(",");
        }
        reportControlStart(serviceId, actionId.toString(), "", device,classConnectDm);
        try {
            List<Action> actions = device.doActions(serviceId, actionBeans); // 执行动作
            reportControlSuccess(serviceId, actionId.toString(), "", device,classConnectDm);
            return actions;
        } catch (DeviceException e) {
            reportControlFail(serviceId, actionId.toString(), "", e.getErrorCode().getErrorCode(),
                    e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,classConnectDm);
            throw e;
        }
    }

    /**
     * Start-event tag, the same value reportControlStart sends.
     */
    private static final String MOIN_INF_RECORD = "030000203";

    /**
     * Failure-event tag; reportControlEvent compares against this value to set the second argument
     * of HAUtil.reportEvent.
     */
    private static final String REGISTER_DM_CONTROL_DEVICE_ERROR = "030000205";

    /**
     * Success-event tag, the same value reportControlSuccess sends.
     */
    private static final String REGISTER_DM_CONTROL_DEVICE_SUC = "020000120";


    /**
     * Label used for controlDevice's ExternalLogUtil lines, built from TAG plus a fixed module
     * suffix.
     */
    public static final String EXTERNAL_LOG_TAG = TAG + "_deviceModule_magicHome_";


    /**
     * registerDeviceProfileObserver
     *
     * @param device   device
     * @param observer observer
     */
    public void registerDeviceProfileObserver(Device device, DeviceProfileObserver observer) {
        // Registers a profile observer on the device. A DeviceException is logged and reported,
        // not rethrown.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver, device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDeviceProfileObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver-");
            device.registerDeviceProfileObserver(observer);
            HAdmLink.reportDmApiSuccSimple("", "registerDeviceProfileObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceProfileObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDeviceProfileObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * sendActionsToDevice
     *
     * @param deviceCloudId   deviceCloudId
     * @param characteristics characteristics
     * @param requestEntry    requestEntry
     * @return Map<String, List < Action>>
     * @throws DeviceException DeviceException
     */
    public Map<String, List<Action>> controlDevices(String deviceCloudId,
                                                    Map<String, List<Action>> characteristics,
                                                    String requestEntry) throws DeviceException {
        // Runs a batch of actions grouped by key; the keys joined with commas fill the event's
        // service field. The product model is fetched first, and that call may throw before any
        // action is sent. A null model counts as not access mode "4", so its events are sent.
        LogUtil.logInfo(TAG, "<DeviceManager> controlDevices getDevice-");
        Device device = getDeviceById(deviceCloudId);
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> controlDevices is null.");
            return null;
        }
        StringBuffer nodeId = new StringBuffer();
        StringBuffer actionArray = new StringBuffer();
        for (String nodeId1 : characteristics.keySet()) {
            nodeId.append(nodeId1).append(",");
            List<Action> acts = characteristics.get(nodeId1);
            if (acts == null) {
                continue;
            }
            for (Action act : acts) {
                if (act == null) {
                    continue;
                }
                actionArray.append(act.getActionId()).append(",");
            }
        }

        // Devices whose access mode is "4" are not reported
        boolean isTraditionalZigbee = false;
        ProductModelInfo productModelInfo = getProductModelInfo(device.getProdId(), "control_device");
        if (productModelInfo != null) {
            Object propertyValue =
                    ProfileUtil.getLocalPropertyValue(productModelInfo.getProfile(), "baseInfo", "accessMode");
            String accessMode = propertyValue != null ? propertyValue.toString() : null;
            LogUtil.logInfo(TAG, "deviceLog_dm control device accessMode " + accessMode);
            isTraditionalZigbee = TextUtils.equals(accessMode, "4");
        }
        if (!isTraditionalZigbee) {
            reportControlStart(nodeId.toString(), actionArray.toString(), "", device, requestEntry);
        }

        Map<String, List<Action>> acts =
                null;
        try {
            acts = device.doActions(characteristics);
            if (!isTraditionalZigbee) {
                reportControlSuccess(nodeId.toString(), actionArray.toString(), "", device, requestEntry);
            }
        } catch (DeviceException e) {
            if (!isTraditionalZigbee) {
                reportControlFail(nodeId.toString(), actionArray.toString(), "",
                    e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,
                    requestEntry);
            }
            throw e;
        }

        return acts;
    }


    /**
     * Get a list of bound devices from cache
     *
     * @return nodeIds
     */
    public List<String> getCachedNodeIds() {
        // Null until the first successful cloud sync; after that it is a list, possibly empty.
        return nodeIds;
    }



    /**
     * registerDevicePropertyObserver
     *
     * @param device       device
     * @param serviceId    serviceId
     * @param propertyId   propertyId
     * @param propObserver propObserver
     */
    public void registerPropertyObserver(Device device, String serviceId, String propertyId,
                                         DevicePropertyObserver propObserver) {
        // Registers a property observer for one service/property pair. A DeviceException is logged
        // and reported, not rethrown.
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> register device is null");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "registerDevicePropertyObserver");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> registerDeviceProfileObserver-");
            device.registerDevicePropertyObserver(serviceId, propertyId, propObserver);
            HAdmLink.reportDmApiSuccSimple("", "registerDevicePropertyObserver");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDeviceProfileObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDevicePropertyObserver",
                    e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * sendActionToDevice
     *
     * @param deviceCloudId deviceCloudId
     * @param serviceId     serviceId
     * @param action        action
     * @return action
     * @throws DeviceException DeviceException
     */
    public Action controlDeviceWithResult(String deviceCloudId,
                                          String serviceId, Action action)
        throws DeviceException {
        // Runs one action and returns the device's result. All three events use the fixed request
        // entry "doAction". A missing device returns null without any event.
        LogUtil.logInfo(TAG, "controlDeviceWithResult");

        Device device = getDeviceById(deviceCloudId);
        if (device == null) {
            LogUtil.logError(TAG, "controlDeviceWithResult, device is null");
            return null;
        }
        reportControlStart(serviceId, action.getActionId(), "", device, "doAction");
        Action result;
        try {
            result = device.doAction(serviceId, action);
            reportControlSuccess(serviceId, action.getActionId(), "", device, "doAction");
        } catch (DeviceException e) {
            reportControlFail(serviceId, action.getActionId(), "",
                e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device,
                "doAction");
            throw e;
        }
        return result;
    }


    /**
     * getSimpleDeviceInfoList
     *
     * @return device list
     * @throws DeviceException DeviceException
     */
    public List<Device> getSimpleDeviceInfoList() throws DeviceException {
        // Same result and exceptions as getDeviceList.
        LogUtil.logInfo(TAG, "deviceDm_getSimpleDeviceInfoList start");
        return getDeviceList();
    }


    /**
     * controlDevice
     *
     * @param nodeId     nodeId
     * @param serviceId  serviceId
     * @param propertyId propertyId
     * @param property   property
     * @param requestEntry   requestEntry
     * @param deviceCallback callback
     */
    public void controlDevice(
        String nodeId, String serviceId, String propertyId,
        Object property, String requestEntry, DeviceCallback<Boolean> deviceCallback) {
        // Sets one property off the main thread. The order is: start event, store the control
        // start time, setProperty, callback, success event. So the success event carries the
        // duration and clears the stored time. On failure the callback runs before the failure
        // event.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> controlDevice(nodeId, serviceId, propertyId, property,
                requestEntry, deviceCallback));
            return;
        }

        if (!isReady()) {
            if (deviceCallback != null) {
                deviceCallback.onFail(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            ExternalLogUtil.logWtf(EXTERNAL_LOG_TAG, "ML&DMMW", "<DeviceManager> service available.");
            return;
        }
        ExternalLogUtil.logFatal(EXTERNAL_LOG_TAG, "ML&DMMW", "<DeviceManager> controlDevice getDevice...");
        Device device = null;
        try {
            device = getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "<DeviceManager> controlDevice is null," + SecurityUtil.maskEdges(nodeId));
                if (deviceCallback != null) {
                    deviceCallback.onFail("<DeviceManager> controlDevice is null",
                            "<DeviceManager> controlDevice is null,");
                }
                return;
            }
            ExternalLogUtil.logFatal(EXTERNAL_LOG_TAG, "ML&DMMW",
                    "<DeviceManager> controlDevice serviceId:" + serviceId + "--propertyId:" + propertyId
                            + "--" + "propertyValue:" + SecurityUtil.maskFirstAndLast(property.toString()));
            reportControlEvent(MOIN_INF_RECORD, "start_control", serviceId, propertyId,
                property.toString(), 0, "", device, requestEntry);
            PrefManager.putLongPref(context, PrefType.PREF_CONTROL_DEV_START_TIME, System.currentTimeMillis());
            device.setProperty(serviceId, new Property(propertyId, property));
            if (deviceCallback != null) {
                deviceCallback.onSuccess(true);
            }
            reportControlEvent(REGISTER_DM_CONTROL_DEVICE_SUC, "start_control_suc", serviceId,
                propertyId, property.toString(), 0, "",
                device, requestEntry);
        } catch (DeviceException e) {
            ExternalLogUtil.logDebug(EXTERNAL_LOG_TAG, "ML&DMMW", "controlDevice error , " + e.getMessage());
            if (deviceCallback != null) {
                deviceCallback.onFail(e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            reportControlEvent(REGISTER_DM_CONTROL_DEVICE_ERROR, "start_control_fail",
                    serviceId, propertyId,
                property.toString(), e.getErrorCode().getErrorCode(),
                e.getErrorCode().getErrorCode() + e.getErrorCode().getErrorMsg(), device, requestEntry);
        }
    }


    /**
     * 获取蓝牙mac地址
     *
     * @param nodeId nodeId
     * @return String
     */
    public String getBleMac(String nodeId) throws DeviceException {
        // Throws when not ready and returns null for an empty id. It returns "" when the device is
        // missing, has no cloud id, or the lookup throws; otherwise the MAC exactly as the device
        // gives it.
        if (!isReady()) {
            LogUtil.logError(TAG, "getBleMac, service is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        String bleMac = "";
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(TAG, "getBleMac, nodeId is null.");
            return null;
        }
        try {
            Device device = getDeviceById(nodeId);
            String devId = "";
            if (device != null) {
                bleMac = device.getMac();
                devId = device.getCloudId();
            }
            LogUtil.logInfo(TAG, "getBleMac, bleMac:" + SecurityUtil.maskLeadingSixtyPercent(bleMac)
                + " devId:" + SecurityUtil.maskLeadingSixtyPercent(devId));
            if (TextUtils.isEmpty(devId)) {
                bleMac = "";
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithCause(TAG, e, "getBleMac, getDevice exception: " + e.getLocalizedMessage());
        }
        LogUtil.logInfo(TAG, "getBleMac, bleMac:" + SecurityUtil.maskLeadingSixtyPercent(bleMac));
        return bleMac;
    }


    /**
     * 动态注册产品模型观察者
     *
     * @param observer DynamicProductModelObserver
     */
    public void registerDynamicProductModelObserver(DynamicProductModelObserver observer) {
        // Creates deviceManager when it is missing, then registers. A DeviceException is logged
        // and reported, not rethrown.
        try {
            Schedulers.io().scheduleDirect(DeviceProfileManager::logRegisterDynamicProductModelObserverStart);
            if (null == deviceManager) {
                LogUtil.logInfo(TAG, "deviceLog_dm registerDeviceObserver Manager is null");
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            LogUtil.logInfo(TAG, "deviceLog_dm registerDynamicProductModelObserver...");
            deviceManager.registerDynamicProductModelObserver(observer);
            Schedulers.io().scheduleDirect(DeviceProfileManager::logRegisterDynamicProductModelObserverSuccess);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "registerDynamicProductModelObserver device failure! ",
                    e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerDynamicProductModelObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }


    /**
     * 注册产品模型观察者
     *
     * @param observer ProductModelObserver
     */
    public void registerProductModelObserver(ProductModelObserver observer) {
        // Same flow as registerDynamicProductModelObserver: create the client if needed, register,
        // and report on the io scheduler.
        try {
            Schedulers.io().scheduleDirect(DeviceProfileManager::logRegisterProductModelObserverStart);
            if (deviceManager == null) {
                LogUtil.logInfo(TAG, "deviceLog_dm register product observer, manager is null");
                deviceManager = createDeviceManager(HonorApplicationUtil.getContext());
            }
            LogUtil.logInfo(TAG, "deviceLog_dm register product observer, start");
            deviceManager.registerProductModelObserver(observer);
            Schedulers.io().scheduleDirect(DeviceProfileManager::logRegisterProductModelObserverSuccess);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "deviceLog_dm register product observer, fail " + e.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple("", "registerProductModelObserver", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
        }
    }



    /**
     * 创建蓝牙连接
     *
     * @param nodeId          nodeId
     * @param characteristics characteristics
     * @return 是否成功
     * @throws DeviceException DeviceException
     */
    public boolean createBleConnection(String nodeId, List<Characteristic> characteristics) throws DeviceException {
        // False for null characteristics or a missing device. Otherwise it returns the device's
        // own connection result.
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection characteristics :" + characteristics);
        if (characteristics == null) {
            return false;
        }
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection getDevice--" + SecurityUtil.maskEdges(nodeId));
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection is null," + SecurityUtil.maskEdges(nodeId));
            return false;
        }
        boolean result = device.createDeviceConnection(characteristics);
        LogUtil.logInfo(TAG, "<DeviceManager> createBleConnection --" + result);
        return result;
    }


    /**
     * 获取第三方设备
     *
     * @param nodeId nodeId
     * @return device
     * @throws DeviceException DeviceException
     */
    public Device getThrDeviceByNodeId(String nodeId) throws DeviceException {
        // Same lookup as getDeviceById, with its own log lines.
        LogUtil.logInfo(TAG, "<DeviceManager> getThrDeviceByNodeId getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.logWarn(TAG, "<DeviceManager> getThrDeviceByNodeId getDevice device == null -");
            return null;
        }
        return device;
    }


    /**
     * 删除指定设备
     *
     * @param nodeId nodeId
     * @throws DeviceException DeviceException
     */
    public void deleteDevice(String nodeId, DeviceManager.DeleteCallback callback) throws DeviceException {
        // Disassociates a single-item list of node ids, and the outcome arrives through callback.
        // The device key from the proxy is used only for the reports. Throws when not ready or
        // when the service call throws.
        String deviceKey = AppProxyUtil.getProxy().getDevIdByName(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4", "DM service not connected");
            LogUtil.logWarn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice -");
        try {
        deviceManager.disassociateDevice(Collections.singletonList(nodeId), callback);
        } catch (DeviceException e) {
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            throw e;
        }
    }


    /**
     * 刷新设备
     *
     * @param nodeId   nodeId
     * @param callback callback
     */
    public void refreshDevice(String nodeId, DeviceManager.RefreshCallback callback) {
        // Operator-2 refresh of one node. With no client it returns without calling back. A
        // DeviceException calls callback.onRefreshFailed directly, so callback must be non-null on
        // that path.
        if (deviceManager == null) {
            LogUtil.logDebug(TAG, "null device manager object");
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "refreshDevice");
        try {
            deviceManager.refreshDevice(2, nodeId, callback);
            HAdmLink.reportDmApiSuccSimple("", "refreshDevice");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getThrDeviceProfile e:", e.getMessage());
            HAdmLink.reportDmFailSimple(null, "refreshDevice", e.getErrorCode().getErrorCode() + "",
                    e.getErrorCode().getErrorMsg());
            callback.onRefreshFailed(e.getErrorCode().getErrorCode());
        }

    }


    /**
     * 删除指定设备
     *
     * @param nodeId nodeId
     * @throws DeviceException DeviceException
     */
    public void removeDevice(final String nodeId, final String requestId) throws DeviceException {
        // The outcome is only reported and logged through the inner callback, so the caller learns
        // nothing beyond a synchronous exception.
        String deviceKey = AppProxyUtil.getProxy().getDevIdByName(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4",
                    "deleteDevice:s not connected!");
            LogUtil.logWarn(TAG, "is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice -");
        try {
            deviceManager.disassociateDevice(nodeId, requestId, new DeviceManager.DeleteCallback() {
                @Override
                public void onFailure(int failedCode) {
                    HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                            failedCode + "", "");
                    LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice onFailure," + failedCode);
                }

                @Override
                public void onSuccess() {
                    HAdmLink.reportDmApiSuccSimple(deviceKey, "disassociateDevice");
                    LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice onSuccess");
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device delete exception");
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
            throw e;
        }
    }


    /**
     * 获取指定合作方的设备列表
     *
     * @param targetPartnerId partnerId
     * @return 设备列表
     */
    public List<Device> getThrDevices(String targetPartnerId) {
        // Filters the full list by partner id and skips entries without a cloud id or node id. The
        // id is compared by calling equals on targetPartnerId, so it must be non-null whenever any
        // device is listed. List errors give an empty result.
        LogUtil.logInfo(TAG, "deviceDm_getThrDevices start: " +
                SecurityUtil.maskContact(targetPartnerId));
        List<Device> thrDevices = new ArrayList<>();
        try {
            List<Device> allDevices = getDeviceList();
            if (allDevices != null && !allDevices.isEmpty()) {
                LogUtil.logInfo("ConDevicesList", "getThrDevices allDevices.size():" +
                        allDevices.size());
                for (Device devices : allDevices) {
                    if (devices == null) {
                        LogUtil.logInfo("ConDevicesList", "getThrDevices devices is null");
                        continue;
                    }
                    String listParId = devices.getPartnerId();
                    LogUtil.logInfo("ConDevicesList", "getThrDevices listParId:" + listParId);
                    if (targetPartnerId.equals(devices.getPartnerId())) {
                        LogUtil.logInfo("ConDevicesList", "getThrDevices list nodeId:" +
                            SecurityUtil.maskEdges(devices.getNodeId()));
                        LogUtil.logInfo("ConDevicesList",
                            "getThrDevices list CloudId:" + SecurityUtil.maskEdges(devices.getCloudId()));
                        if (TextUtils.isEmpty(devices.getCloudId())) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list cloudId is null");
                            continue;
                        }
                        if (TextUtils.isEmpty(devices.getNodeId())) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list nodeId is null");
                            continue;
                        }
                        if (devices.getOnlineStatus() != null) {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list OnlineStatus:" +
                                    devices.getOnlineStatus());
                        } else {
                            LogUtil.logInfo("ConDevicesList", "getThrDevices list OnlineStatus is null");
                        }
                        thrDevices.add(devices);
                    }
                }
                LogUtil.logInfo("ConDevicesList", "thrDevices.size():" + thrDevices.size());
            } else {
                LogUtil.logInfo("ConDevicesList", "getThrDevices allDevices is null");
            }
        } catch (DeviceException e) {
            LogUtil.logError("ConDevicesList", "getThrDevices e.Message:",
                e.getMessage() + "e,ErrorCode:" + e.getErrorCode());
        }
        return thrDevices;
    }


    /**
     * 删除指定设备
     *
     * @param nodeId 目标设备nodeId
     */
    public void deleteDeviceWithCallback(String nodeId, String requestId, DeviceManager.DeleteCallback callback) {
        // Does not throw: not ready and DeviceException both call onFailure(-1), if a callback was
        // given.
        String deviceKey = AppProxyUtil.getProxy().getDevIdByName(context, nodeId);
        HAdmLink.reportDmApiCallSimple(deviceKey, "disassociateDevice");
        LogUtil.logInfo(TAG, "delete device:" + SecurityUtil.maskEdges(nodeId));
        if (!isReady()) {
            HAdmLink.reportDmFailWithPreErr(deviceKey, "disassociateDevice", "", "4",
                    "DM service not connected");
            LogUtil.logWarn(TAG, "is not connected!");
            if (callback != null) {
                callback.onFailure(-1);
            }
            return;
        }
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> disassociateDevice --");
            deviceManager.disassociateDevice(nodeId, requestId, callback);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception");
            if (callback != null) {
                callback.onFailure(-1);
            }
            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple(deviceKey, "disassociateDevice",
                        e.getErrorCode().getErrorCode() + "", e.getErrorCode().getErrorMsg());
            }
        }
    }


    /**
     * 服务是否已连接
     *
     * @return 是否初始化
     */
    public final boolean isInitialized() {
        // Reads serviceConnected directly, without the wait that isReady adds.
        return serviceConnected;
    }


    /**
     * 查询服务是否可用
     *
     * @return 服务是否可用
     */
    public boolean isAvailable() {
        // Same flag and result as isInitialized.
        return this.serviceConnected;
    }



    /**
     * Register front listener.
     */
    public final void registerFrontListener() {
        // Hooks connect to the app info's once-front listener, so a bind starts from there;
        // getInstance and bindDeviceManagerService both register it.
        Server.appInfo.get().setAppOnOnceFrontListener(this::connect);
    }


    public Map<String, List<String>> idListMap;


    /**
     * 设置账户信息
     *
     * @param accountInfo 帐号ID
     */
    public void setAccountInfo(String accountInfo, DeviceCallback callback) {
        // The account is stored before any check, so it is kept even when the service is down. On
        // the main thread the call goes to the pool through getDeviceProfileAsync, which routes
        // back here.
        accountId = accountInfo;
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getDeviceProfileAsync(accountInfo, callback));
            return;
        }
        // Reads serviceConnected directly, without isReady's wait.
        if(!serviceConnected){
            LogUtil.logWarn(TAG, "deviceDM_setAccountInfo service not connected!");
            if (callback != null) {
                callback.onFail("service not connected!", "service not connected!");
            }
            return;
        }
        applyAccountInfo(callback);
    }


    /**
     * Sends accountId to the service; an AT expiry reported by the service forces an account
     * refresh. The HA report setting is pushed after both success and failure. After success it
     * starts a cloud sync when isConnected, unless a sync already succeeded.
     */
    public final void applyAccountInfo(DeviceCallback callback) {
        HAdmLink.reportDmApiCallSimple("", "setAccountInfo");
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> setAccountInfo -");
            deviceManager.setAccountInfo(accountId, new DeviceManager.AccountCallback() {
                @Override
                public void onATExpired() {
                    LogUtil.logError(getTag(), "on AT expired");
                    AppProxyUtil.getProxy().refreshAccount(null, true);
                }
            });
            HAdmLink.reportDmApiSuccSimple("", "setAccountInfo");
            if (callback != null) {
                callback.onSuccess(null);
            }
            setHaStatus(HAUtil.isHaReportEnabled());
            if (isConnected()) {
                syncFromCloudRetry(null, "DeviceProfileManager_setAccountInfo");
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting account info");
            if (callback != null) {
                callback.onFail(e.getMessage(), e.getMessage());
            }
            setHaStatus(HAUtil.isHaReportEnabled());
            ErrorCode errorCode = e.getErrorCode();
            HAdmLink.reportDmFailFlagged("", "setAccountInfo",
                    (errorCode == null ? "" : "" + errorCode.getErrorCode()),
                    (errorCode == null ? "" : errorCode.getErrorMsg()), true);
        }
    }


    /**
     * When self registration reports a connection, syncs from the cloud unless a sync already
     * succeeded. The preload starts right after registration, without waiting for that callback.
     */
    public void listenSelfRegister() {
        com.hihonor.magichome.devicemanager.manager.DeviceManager.getInstance()
                .registerSelfRegisterListener(new DeviceManagerConnectionListener() {

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnected() {
                LogUtil.logInfo(getTag(), "deviceLog_dm self register callback, need refresh device "
                        + !DeviceProfileManager.this.isCloudSynced());
                DeviceProfileManager.this.syncFromCloudRetry(null, "selfRegisterSuccess");
            }
        });
        preloadDevices();
    }


    /**
     * Whether the device bus holds a live MQTT link to the cloud (state 1).
     */
    public boolean isMqttConnected() {
        com.hihonor.hwddmp.deviceinfo.DeviceInfo localDevice =
                com.hihonor.hwddmp.busmanager.BusManager.getLocalDeviceInfo();
        return localDevice != null && localDevice.getMqttConnectionStat() == 1;
    }


    /**
     * True only while requestCounter holds 2. This is stricter than isReady, which needs only
     * serviceConnected.
     */
    public boolean isConnected() {
        return requestCounter.get() == 2;
    }


    /**
     * 已成功从云侧同步过则不再刷新
     */
    public void syncFromCloudRetry(DeviceCallback callback, String from) {
        if (cloudSyncSuccess) {
            LogUtil.logInfo(TAG, "syncFromCloudRetry: success already");
            return;
        }
        syncFromCloud(callback, from);
    }


    /**
     * 从Cloud 刷新Device
     */
    public void syncFromCloud(DeviceCallback callback, String from) {
        // Three early exits, each reported: service down (the callback gets SERVICE_NOT_CONNECT),
        // preload data not ready, and a sync already running. The callback is not called in the
        // last two cases.
        if (!serviceConnected) {
            LogUtil.logWarn(TAG, "is not connected!");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.extraCode = "4";
            params.errMsg = "DM service not connected";
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            if (callback != null) {
                callback.onFail(String.valueOf(ErrorCode.SERVICE_NOT_CONNECT.getErrorCode())
                        , ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        if (!AppProxyUtil.getProxy().isPreloadDataReady(context)) {
            LogUtil.logInfo(TAG, "syncFromCloud, preLoadData not ready");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.extraCode = "1";
            params.errMsg = "syncFromCloud, preLoadData not ready";
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            return;
        }
        LogUtil.logInfo(TAG, "start syncFromCloud");
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "syncFromCloud: is working");
            HAdmLink.reportDmApiCallSimple("", "refreshDevices");
            HAdmLink.Params params = new HAdmLink.Params();
            params.method = "refreshDevices";
            params.extraCode = "1";
            params.fakeFail = true;
            params.errMsg = "syncFromCloud: is working";
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            return;
        }
        // Runs on io. syncFromCloud(from, emitter) does the refresh, and retry re-subscribes up to
        // 3 more times while shouldRetryOnError allows it. The Disposable reports disposed once
        // the Single ends, which ends the guard above.
        refreshDisposable = Single
                .create((SingleOnSubscribe<List<String>>) emitter -> syncFromCloud(from, emitter))
                .retry(3L, DeviceProfileManager::shouldRetryOnError)
                .subscribeOn(Schedulers.io())
                .subscribe(devices -> onSyncFromCloudSuccess(callback, devices),
                        (throwable) -> onSyncFromCloudError(callback, throwable));
    }


    /**
     * Waits for getDeviceManager, then loads the home devices on io. A manager missing at that
     * point gives an empty list.
     */
    public Single<List<Device>> loadAllDevices() {
        return getDeviceManager().observeOn(Schedulers.io()).flatMap(this::loadDevicesSingle);
    }


    /**
     * Fast path when serviceConnected is true; otherwise it blocks for up to about 1.5 s in
     * waitForDeviceManager.
     */
    public boolean isReady() {
        return serviceConnected || waitForDeviceManager();
    }


    /**
     * 第三方设备，从服务器刷新一遍
     *
     * @throws DeviceException DeviceException
     */
    public void syncThirdPartyFromCloud() throws DeviceException {
        // Throws when not ready. Returns quietly when preload data is not ready or self
        // registration has not been recorded in preferences.
        if (!isReady()) {
            LogUtil.logWarn(TAG, "syncThrFromCloud is not connected!");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        if (!AppProxyUtil.getProxy().isPreloadDataReady(context)) {
            LogUtil.logInfo(TAG, "syncThrFromCloud, preLoadData not ready");
            return;
        }
        LogUtil.logInfo(TAG, "start syncThrFromCloud");
        // 未完成自注册则忽略刷新请求
        if (!PrefManager.getBooleanPref(context, PrefType.PREF_DEV_SELF_REGISTERED, false)) {
            LogUtil.logInfo(TAG, "syncThrFromCloud not register for self,ignore syncFromCloud request");
            return;
        }

        // Throttles partner syncs to one per 5 s of wall-clock time. The time is written before
        // the sync is queued. Example: last run at 10000 and now 14000 is skipped; now 15001 runs.
        long lastRefreshTime = PrefManager.getLongPref(context, PrefType.PRET_REFRESH_THR_DEVS_TIME);
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime > 5000L) {
            PrefManager.putLongPref(context, PrefType.PRET_REFRESH_THR_DEVS_TIME, now);
            ThreadPoolManager.getInstance().execute(this::syncPartnerDevices);
        }
    }


    /**
     * Builds a minimal profile without services; the node id is taken from the device's udid.
     * getDeviceProfileById uses it for health-wear devices that have no node id.
     */
    public final DeviceProfile toHealthWearProfile(Device device) {
        try {
            LogUtil.logInfo(TAG, "transferHealthWearTo start");
            DeviceProfile deviceProfile = new DeviceProfile();
            deviceProfile.setProdId(device.getProdId());// 产品id
            deviceProfile.setDevId(device.getCloudId());// 设备id
            deviceProfile.setDevType(device.getDevType());
            deviceProfile.setThirdDevId(device.getThirdDevId());
            deviceProfile.setNodeId(device.getUdid());
            deviceProfile.setDeviceName(device.getDeviceName());
            deviceProfile.setUpdateTime(SystemClock.elapsedRealtime());
            return deviceProfile;
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "transferHealthWearTo failed." + e.getErrorCode().getErrorCode());
            return null;
        }
    }


    /**
     * 获取设备别名名称
     *
     * @param nodeId NodeId
     * @return Device alias name.
     * @throws com.hihonor.devicemanager.DeviceException DeviceException
     */
    public String getDeviceAliasName(String nodeId) throws DeviceException {
        // Returns the device's nickname, which is separate from getDeviceName, or null when the
        // device is missing.
        Device devanceRequest = getDeviceById(nodeId);
        if (devanceRequest == null) {
            LogUtil.logWarn(TAG, "deviceLog_dm getAliasName, device is null");
            return null;
        } else {
            return devanceRequest.getDeviceNickName();
        }
    }


    public boolean isCloudSynced() {
        return cloudSyncSuccess;
    }


    /**
     * Reads the product profile from the proxy's local product info, and gives false when the
     * entity, model or profile is missing. The second argument does not affect the result.
     */
    public boolean isBleProduct(String prodId, String nodeId) {
        ProductInfoEntity productInfo = AppProxyUtil.getProxy().getProductInfoLocal(prodId);
        ProductModelInfo modelInfo = null;
        if (productInfo != null) {
            modelInfo = productInfo.modelInfo;
        }
        ProductProfile profile = null;
        if (modelInfo != null) {
            profile = modelInfo.getProfile();
        }
        if (profile == null) {
            return false;
        }
        return isBleProfile(profile);
    }


    /**
     * Compares baseInfo/protocolType, unwrapped and turned into a string, to "BLE" exactly and
     * case-sensitively.
     */
    public boolean isBleProfile(ProductProfile profile) {
        Object protocolType = getPropertyValue2(
                getPropertyValue3(profile, "baseInfo", "protocolType"));
        String protocol = null;
        if (protocolType != null) {
            protocol = protocolType.toString();
        }
        LogUtil.logDebug(TAG, "isBleDevice, protocol is " + protocol);
        return TextUtils.equals(protocol, "BLE");
    }


    /**
     * True only when baseInfo/accessMode reads "1". The second argument serves as
     * getProductModelInfo's request entry. A null model or a DeviceException gives false.
     */
    public boolean isMbbDevice(String prodId, String nodeId) {
        String accessMode = null;
        try {
            ProductModelInfo productModelInfo = getProductModelInfo(prodId, nodeId);
            if (productModelInfo == null) {
                LogUtil.logError(TAG, "isBleDevice, modelInfo is null.");
                return false;
            }
            // accessMode
            Object accessModeObj = getPropertyValue2(
                    getPropertyValue3(productModelInfo.getProfile(), "baseInfo", "accessMode"));
            if (accessModeObj != null) {
                accessMode = accessModeObj.toString();
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "isBleDevice, getProductInfo failed, prodId=" + prodId,
                    e.getErrorCode().getErrorMsg());
        }
        LogUtil.logDebug(TAG, "isMbbDevice, protocal is " + accessMode);
        return TextUtils.equals(accessMode, "1");
    }


    /**
     * The nodeId argument serves only as isMbbDevice's request entry. Each kept device goes
     * through the full toDeviceProfile.
     */
    public List<DeviceProfile> getDeviceProfilesForTest(String nodeId) throws DeviceException {
        LogUtil.logInfo(TAG, "deviceDm_getAllDeviceInfoListForDeviceTest start");
        List<Device> deviceList = getDeviceList();
        List<DeviceProfile> deviceProfileList = new ArrayList<>();
        for (Device device : deviceList) {
            if (!TextUtils.isEmpty(device.getCloudId()) && !TextUtils.isEmpty(device.getNodeId())
                    && AppProxyUtil.getProxy().isSupportedDevice(device.getProdId())
                    && !AppProxyUtil.getProxy().isFilteredProduct(device.getProdId())
                    && !isMbbDevice(device.getProdId(), nodeId)) {
                DeviceProfile deviceProfile = toDeviceProfile(device);
                deviceProfileList.add(deviceProfile);
                LogUtil.logInfo(TAG, "manager getAllDeviceInfoListForDeviceTest nodeId:"
                        + SecurityUtil.maskEdges(device.getNodeId()) + ";couldId:"
                        + SecurityUtil.maskEdges(device.getCloudId()));
            }
        }

        return deviceProfileList;
    }


    /**
     * Returns null when the list cannot be read, unlike getHomeDevices, which returns an empty
     * list.
     */
    public List<Device> getAllDevices() {
        LogUtil.logInfo(TAG, "deviceDm_getHomeDeviceNum start");
        try {
            return getDeviceList();
        } catch (DeviceException e) {
            LogUtil.logError("getAllDevices e:", e.getMessage());
        }
        return null;
    }


    /**
     * Devices with a non-empty partner id, from the full list. A read failure gives an empty list.
     */
    public List<Device> getAllThrDevices() {
        LogUtil.logInfo(TAG, "deviceDm_getAllThrDevices start");
        List<Device> deviceList = new ArrayList<>();
        try {
            List<Device> allDeviceList = getDeviceList();
            if (allDeviceList != null && !allDeviceList.isEmpty()) {
                for (Device device : allDeviceList) {
                    if (device != null && !TextUtils.isEmpty(device.getPartnerId())) {
                        deviceList.add(device);
                    }
                }
            }
        } catch (DeviceException e) {
            LogUtil.logError("getThrDevices e:", e.getMessage());
        }
        return deviceList;
    }


    /**
     * Looks the device up through the shared instance from getInstance rather than this one. True
     * only when its online types include COAP_ONLINE.
     */
    public boolean isCoapOnline(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logError(TAG, "isCoapOnline fail, nodeId is null");
            return false;
        }
        try {
            Device device = getInstance(HonorApplicationUtil.getContext()).getDeviceById(nodeId);
            if (device == null) {
                LogUtil.logInfo(TAG, "isCoapOnline, device is null");
                return false;
            }
            LogUtil.logFormatted(TAG, true, "isCoapOnline, getOnlineType is {}",
                    GsonUtil.toJson(device.getOnlineType()));
            if (ListUtil.isNotEmpty(device.getOnlineType())
                    && device.getOnlineType().contains(OnlineType.COAP_ONLINE)) {
                LogUtil.logInfo(TAG, "isCoapOnline, device is coap online");
                return true;
            }
        } catch (DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "isCoapOnline exception:", e);
        }
        LogUtil.logInfo(TAG, "isCoapOnline, device is offline");
        return false;
    }


    /**
     * True only when the device reports OnlineStatus.Online. A missing device or a lookup error
     * gives false.
     */
    public boolean checkOnline(String nodeId) {
        try {
            Device device = getDeviceById(nodeId);
            if (device != null && device.getOnlineStatus() == OnlineStatus.Online) {
                LogUtil.logInfo(TAG, "checkOnline, device is online, onlineType is "
                        + GsonUtil.toJson(device.getOnlineType()));
                return true;
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "checkOnline exception");
        }
        LogUtil.logInfo(TAG, "checkOnline, device is offline");
        return false;
    }


    /**
     * Needs serviceConnected, without waiting. It sends the enable flag together with cacheVersion
     * from getInstance.
     */
    public void setHaStatus(boolean isEnable) {
        HAdmLink.reportDmApiCallSimple("", "setHAStatus");
        if (!serviceConnected) {
            HAdmLink.reportDmFailWithPreErr("", "setHAStatus", "",
                    "4", "setHAStatus:service not connected!");
            LogUtil.logWarn(TAG, "service not connected!");
            return;
        }
        try {
            LogUtil.logInfo(TAG, "HA status = " + isEnable);
            deviceManager.setHAStatus(isEnable, cacheVersion);
            HAdmLink.reportDmApiSuccSimple("", "setHAStatus");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting HA status");

            if (e.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "setHAStatus", "" + e.getErrorCode().getErrorCode(),
                        e.getErrorCode().getErrorMsg());
            }
        }
    }


    /**
     * On the main thread it re-posts through reloadDevices. Needs serviceConnected, without
     * waiting. The success report is sent once the request returns; logAccountLogout logs when the
     * service's callback fires.
     */
    public void logoutAccount() {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::reloadDevices);
            return;
        }
        HAdmLink.reportDmApiCallSimple("", "accountLogout");
        if (!serviceConnected) {
            HAdmLink.reportDmFailFull("", "accountLogout",
                    "", "4", "DM service not connected", true);
            LogUtil.logWarn(TAG, "deviceDM_setAccountLogout service not connected!");
            return;
        }
        try {
            LogUtil.logInfo(TAG, "<DeviceManager> setAccountLogout --");
            deviceManager.accountLogout(DeviceProfileManager::logAccountLogout);
            HAdmLink.reportDmApiSuccSimple("", "accountLogout");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "device exception while setting account logout");
            HAdmLink.reportDmFailFlagged("", "accountLogout",
                    "" + e.getErrorCode().getErrorCode(), e.getErrorCode().getErrorMsg(), true);
        }
    }


    /**
     * For each service, keeps only the properties that hasValidAccess accepts and sets that list
     * back on the service object, so the profile's own services are changed. Null services and
     * services left with no properties are not returned.
     */
    public final List<DeviceService> getFilteredServices(ProductProfile profile) {
        List<DeviceService> filteredServiceList = new ArrayList<>();
        if (profile == null || CollectionUtils.isEmpty(profile.getServiceList())) {
            return filteredServiceList;
        }
        List<DeviceService> serviceList = profile.getServiceList();
        for (DeviceService deviceService : serviceList) {
            List<DeviceProperty> propertyList = new ArrayList<>();
            if (deviceService != null && ListUtil.isNotEmpty(deviceService.getPropertyList())) {
                for (DeviceProperty property : deviceService.getPropertyList()) {
                    if (hasValidAccess(property)) {
                        propertyList.add(property);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(propertyList)) {
                deviceService.setPropertyList(propertyList);
                filteredServiceList.add(deviceService);
            }
        }
        return filteredServiceList;
    }


    /**
     * 判断是否支持接口
     */
    public boolean hasProfileService(String deviceId, String serviceId, String nodeId) {
        // The first argument is used as the product id for the model lookup. True when the
        // filtered services contain serviceId. A missing model or a DeviceException gives false.
        boolean result = false;
        try {
            ProductModelInfo productInfo = getProductModelInfo(deviceId, nodeId);
            if (productInfo == null) {
                LogUtil.logError(TAG, "hasProfileServiceByServiceId, modelInfo is null.");
                return false;
            }
            List<DeviceService> serviceList = getFilteredServices(productInfo.getProfile());
            for (DeviceService deviceService : serviceList) {
                if (deviceService != null && TextUtils.equals(deviceService.getServiceId(), serviceId)) {
                    result = true;
                    break;
                }
            }
        } catch (DeviceException exception) {
            LogUtil.logError(TAG, "hasProfileServiceByServiceId, getProductInfo failed, prodId=" + deviceId,
                    exception.getErrorCode().getErrorMsg());
        }
        LogUtil.logInfo(TAG, "hasProfileServiceByServiceId result:" + result + ",prodId:" + deviceId
                + ",serviceId:" + serviceId);
        return result;
    }


    /**
     * JSON with isRandBleAddr and pairMode, using -1 for whichever is missing, or "" when both are
     * missing. Example: only pairMode 2 present gives {"isRandBleAddr":-1,"pairMode":2}. Present
     * values are cast to int, so they must be stored as Integer.
     */
    public String getConnectExtInfo(ProductProfile profile) {
        // get isRandBleAddr
        Object random = ProfileUtil.getLocalPropertyValue(profile, "baseInfo", "isRandBleAddr");
        int isRandBleAddr = -1;
        if (random != null) {
            isRandBleAddr = (int) random;
        } else {
            LogUtil.logInfo(TAG, "getConnectExtInfo, invalid isRandBleAddr.");
        }
        // get pairMode
        Object pairModeObj = ProfileUtil.getLocalPropertyValue(profile, "baseInfo", "pairMode");
        int pairMode = -1;
        if (pairModeObj != null) {
            pairMode = (int) pairModeObj;
        } else {
            LogUtil.logInfo(TAG, "getConnectExtInfo, invalid pairMode.");
        }

        // 说明这两个字段都找不到
        if (isRandBleAddr == -1 && pairMode == -1) {
            return "";
        }

        JSONObject js = new JSONObject();
        try {
            js.put("isRandBleAddr", isRandBleAddr);
            js.put("pairMode", pairMode);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "getConnectExtInfo, construct json fail:" + e.getMessage());
        }
        return js.toString();
    }


    /**
     * Throws when serviceConnected is false, and returns null when not isConnected or when the
     * service has no model. For an adjustable product it returns the per-device model from
     * getDeviceProductModel instead of the product model. Nothing is cached.
     */
    public ProductModel getProductModel(String prodId, String devId, String from) throws DeviceException {
        LogUtil.logInfo(TAG, "deviceDM_getProductModel prod:" + prodId + ",nodeId:" +
                SecurityUtil.maskEdges(devId));
        HAdmLink.reportDmApiCallSimple(prodId, "getProductModel");
        if (!serviceConnected) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.method = "getProductModel";
            params.extraCode = "4";
            params.errMsg = "DM service not connected";
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        if (!isConnected()) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.method = "getProductModel";
            params.extraCode = "9";
            params.errMsg = "DM service not ready";
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logInfo(TAG, "deviceLog_dm get productModel, service not ready, prodId=", prodId);
            return null;
        }

        ProductModel productModel;
        try {
            productModel = deviceManager.getProductModel(prodId);
        } catch (DeviceException e) {
            if (e.getErrorCode() != null) {
                HAdmLink.Params params = new HAdmLink.Params();
                params.prdId = prodId;
                params.prdId = devId;
                params.method = "getProductModel";
                params.errorCode = "" + e.getErrorCode().getErrorCode();
                params.errMsg = e.getErrorCode().getErrorMsg();
                params.requestEntry = from;
                HAdmLink.reportDmApiFailParams(params);
            }
            throw e;
        }
        if (productModel == null || productModel.getBasicInfo() == null) {
            HAdmLink.Params params = new HAdmLink.Params();
            params.prdId = prodId;
            params.prdId = devId;
            params.method = "getProductModel";
            params.errMsg = "prodInfo is null, prodId=" + prodId;
            params.requestEntry = from;
            HAdmLink.reportDmApiFailParams(params);
            LogUtil.logWarn(TAG, "prodInfo is null, prodId=", prodId);
            return null;
        }
        HAdmLink.reportDmApiSuccSimple(prodId, "getProductModel");

        LogUtil.logInfo(TAG, "deviceLog_DM getDynamicalProdModel prod:" + prodId
                + " ,adjustable:" + productModel.getAdjustable());
        if (productModel.getAdjustable()) {
            HAdmLink.reportDmApiCallSimple(prodId, "getDynamicalProdModel");
            try {
                productModel = deviceManager.getDeviceProductModel(devId);
            } catch (DeviceException e) {
                if (e.getErrorCode() != null) {
                    HAdmLink.Params params = new HAdmLink.Params();
                    params.prdId = prodId;
                    params.prdId = devId;
                    params.method = "getDynamicalProdModel";
                    params.errorCode = "" + e.getErrorCode().getErrorCode();
                    params.errMsg = e.getErrorCode().getErrorMsg();
                    params.requestEntry = from;
                    HAdmLink.reportDmApiFailParams(params);
                }
                throw e;
            }
            HAdmLink.reportDmApiSuccSimple(prodId, "getDynamicalProdModel");
        }
        return productModel;
    }


    public volatile long timestamp;


    /**
     * getDevice.
     *
     * @param deviceId DeviceId
     * @return Device
     */
    public Device getDeviceById(String deviceId) throws DeviceException {
        // Returns null when deviceManager is null or the service knows no such device. Throws
        // SERVICE_NOT_CONNECT when isReady fails, which may come after blocking for about 1.5 s.
        // Service exceptions are rethrown after reporting.
        Device device;
        HAdmLink.reportDmApiCallSimple("", "getDevice");
        if (deviceManager == null) {
            HAdmLink.reportDmFailWithPreErr("", "getDevice", "", "3", "DM service not init");
            LogUtil.warn(TAG, "deviceDm_getDeviceById fail: not init.");
            return null;
        }
        if (!isReady()) {
            HAdmLink.reportDmFailFull("", "getDevice", "", "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDeviceById fail: not connected.");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        try {
            device = deviceManager.getDevice(deviceId);
        } catch (DeviceException e) {
            HAdmLink.reportDmFailWithPreErr("", "getDevice", "", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDeviceById error: " + e.getMessage());
            throw e;
        }

        HAdmLink.reportDmApiSuccSimple("", "getDevice");
        if (device == null) {
            LogUtil.info(TAG, "deviceDm_getDeviceById device null.");
        } else {
            LogUtil.info(TAG, "deviceDm_getDeviceById success.");
        }
        return device;
    }


    public final void bindDeviceManagerService() {
        // Wraps the listener registration in a platform trace section, so it shows up as a named
        // span in system traces.
        Trace.beginSection("bind device manager service");
        registerFrontListener();
        LogUtil.info(TAG, "end bind device manager");
        Trace.endSection();
    }


    /**
     * toDeviceProfile.
     *
     * @param device Device
     * @param callBack DeviceCallback
     */
    public void toDeviceProfileAsync(Device device, DeviceCallback<DeviceProfile> callBack) {
        // Calls onSuccess on every path, with null when the conversion throws; onFail is not
        // called. The re-posted runnable is wrapped in instrumentation hooks before and after the
        // run.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                    .execute(
                            new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    toDeviceProfileAsync(device, callBack);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
            return;
        }
        DeviceProfile deviceProfile;
        try {
            deviceProfile = toDeviceProfile(device);
        } catch (DeviceException e) {
            deviceProfile = null;
            LogUtil.error(TAG, "deviceLog_dm transferTo error, msg " + e.getErrorCode().getErrorMsg());
        }
        if (callBack != null) {
            callBack.onSuccess(deviceProfile);
        }
    }


    /**
     * getDeviceProfileByIdForMesh.
     *
     * @param deviceId deviceId
     * @return Device
     * @throws DeviceException DeviceException
     */
    public Device getDeviceForMesh(String deviceId) throws DeviceException {
        // Same lookup as getDeviceById plus a log of the device type; null when missing.
        LogUtil.info(TAG, "getDeviceByIdForMesh");
        Device mDevice = getDeviceById(deviceId);
        if (mDevice == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileByIdForMesh getDevice device == null -");
            return null;
        }
        LogUtil.info(
                TAG,
                "getDeviceProfileByIdForMesh nodeId :"
                        + SecurityUtil.maskId(deviceId)
                        + " success , share or other: "
                        + mDevice.getDevType());
        return mDevice;
    }


    /**
     * Binds through instance.deviceManager, the shared instance's client. The parameter named
     * requestCounter is connect's retry count, so the failure branch resets the field through
     * DeviceProfileManager.this. It decrements connectState only once the retry count reaches 3,
     * which is the last attempt.
     */
    public final void connectDeviceManager(AtomicInteger requestCounter) {
        boolean ret =
                instance.deviceManager.connect(
                        new DeviceManager.DeviceConnectionCallback() {
                            @Override
                            public void onServiceConnect() {
                                LogUtil.info(TAG, "connected to device mgr");
                                // On service connect the device configuration is synced.
                                // serviceConnected itself is set by the DeviceCallback below.
                                deviceManager.syncDeviceConfig();
                            }

                            @Override
                            public void onServiceDisConnect() {
                                LogUtil.info(TAG, "service disconnected");
                                serviceConnected = false;
                            }
                        },
                        new DeviceCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                serviceConnected = true;
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                serviceConnected = false;
                                LogUtil.debug(DeviceProfileManager.TAG, "connectDeviceManager error: " + code);
                            }
                        },
                        accountId);

        if (!ret) {
            LogUtil.info(TAG, "failed connected to device mgr");
            DeviceProfileManager.this.requestCounter.set(0);
            if (connectState > 0 && requestCounter.get() >= 3) {
                connectState--;
                HAdmLink.reportDmFailSimple("", "connect", "", "connect is false");
            }
        }
    }


    /**
     * getDeviceNew.
     *
     * @param deviceId DeviceId
     * @return Device
     */
    public Device getDeviceByIdNew(String deviceId) throws DeviceException {
        Device device;
        HAdmLink.reportDmApiCallSimple("", "getDevice");
        if (deviceManager == null) {
            HAdmLink.reportDmFailWithPreErr("", "getDevice", "", "3", "DM service not init");
            LogUtil.warn(TAG, "deviceDm_getDeviceByIdNew fail: not init.");
            return null;
        }
        if (!serviceConnected) {
            HAdmLink.reportDmFailFull("", "getDevice", "", "4", "DM service not connected", true);
            LogUtil.warn(TAG, "deviceDm_getDeviceByIdNew fail: not connected.");
            throw new DeviceException(ErrorCode.SERVICE_NOT_CONNECT);
        }
        try {
            device = deviceManager.getDevice(deviceId);
        } catch (DeviceException e) {
            HAdmLink.reportDmFailWithPreErr("", "getDevice", "", "", e.getMessage());
            LogUtil.error(TAG, "deviceDm_getDeviceByIdNew error: " + e.getMessage());
            throw e;
        }
        HAdmLink.reportDmApiSuccSimple("", "getDevice");
        LogUtil.info(TAG, "deviceDm_getDeviceByIdNew success.");
        return device;
    }


    /**
     * Returns an empty list when either the given manager or the field is null; otherwise the
     * current home devices.
     */
    public final io.reactivex.rxjava3.core.SingleSource<List<Device>> loadDevicesSingle(
            DeviceManager deviceManager) throws Throwable {
        if (deviceManager == null || this.deviceManager == null) {
            return Single.just(new ArrayList());
        }
        return Single.just(getHomeDevices());
    }


    /**
     * transferTo for device test version.
     */
    public final DeviceProfile toDeviceTestProfile(Device mDevice) throws DeviceException {
        // Builds a test profile from the product model's accessible services, filling values from
        // the device. When the device's service has exactly as many properties as the filtered
        // list, values come from one getService call; otherwise each property is read one at a
        // time. Returns null once reading passes 10 s, or on a DeviceException.
        try {
            DeviceProfile deviceProfile = new DeviceProfile();
            if (mDevice != null) {
                deviceProfile.setProdId(mDevice.getProdId());
                deviceProfile.setDevId(mDevice.getCloudId());
                deviceProfile.setNodeId(mDevice.getNodeId());
                deviceProfile.setDeviceName(mDevice.getDeviceName());
                deviceProfile.setDevType(mDevice.getDevType());
                deviceProfile.setMatterDevice(AppProxyUtil.getInstance().isMatterDevice(mDevice));
                LogUtil.info(
                        TAG, "<getAllService> transferTo nodeId is " + SecurityUtil.maskId(mDevice.getNodeId()));
            }

            List<DeviceService> requestService = new ArrayList<>();
            if (mDevice != null) {
                ProductModelInfo model =
                        getProductModelInfo(mDevice.getProdId(), "DeviceProfileManager_transferToForDeviceTestDetail");
                if (model == null) {
                    LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
                } else {
                    List<DeviceService> deviceServiceList = getFilteredServices(model.getProfile());
                    long getAttributeTime = System.currentTimeMillis();
                    for (DeviceService deviceService : deviceServiceList) {
                        Service service = mDevice.getService(deviceService.getServiceId());
                        // The 10 s budget is checked after each service read and after each
                        // property read, measured from the start of the loop.
                        if (System.currentTimeMillis() - getAttributeTime > 10 * 1000) {
                            // 属性获取总时长不超过10秒
                            LogUtil.info(TAG, "<getAllService> transferTo propertyMap timeout.");
                            return null;
                        }

                        if (service != null
                                && service.getProperties() != null
                                && service.getProperties().size() == deviceService.getPropertyList().size()) {
                            Collection<Property> properties = service.getProperties().values();
                            // The service and property objects here come from the product model's
                            // profile, and they receive this device's values.
                            requestService.add(deviceService);

                            Map<String, DeviceProperty> requestHashMap = new HashMap<>();
                            for (DeviceProperty deviceProperty : deviceService.getPropertyList()) {
                                requestHashMap.put(deviceProperty.getPropertyID(), deviceProperty);
                            }

                            List<DeviceProperty> requestProperties = new ArrayList<>();
                            for (Property property : properties) {
                                // Properties the device reports that are not in the filtered list
                                // are skipped.
                                if (!requestHashMap.containsKey(property.getPropertyId())) {
                                    // 不是属性列表中的属性，略过
                                    continue;
                                }
                                // 从DM获取当前属性value
                                Object dmPropertyValue = property.getPropertyValue();

                                // 获取转换后属性
                                DeviceProperty currentProperty = requestHashMap.get(property.getPropertyId());

                                if (null == dmPropertyValue) {
                                    // 如果属性值为null，直接赋值给转换后属性
                                    currentProperty.setValue(null);
                                    requestProperties.add(currentProperty);
                                    LogUtil.info(
                                            TAG,
                                            "<getAllService> transferTo value is null, dProp is "
                                                    + currentProperty.getPropertyID());
                                    continue;
                                }

                                // Values are stored with String.valueOf and the type field is left
                                // as the product profile had it, e.g. Boolean true becomes "true".
                                currentProperty.setValue(String.valueOf(dmPropertyValue));
                                requestProperties.add(currentProperty);

                                LogUtil.info(
                                        TAG,
                                        "<getAllService> transferTo value is "
                                                + SecurityUtil.maskValue(currentProperty.getValue())
                                                + ", dProp is "
                                                + currentProperty.getPropertyID());
                            }
                            deviceService.setPropertyList(requestProperties);
                        } else {
                            List<DeviceProperty> propertyList = deviceService.getPropertyList();
                            requestService.add(deviceService);

                            if ((propertyList == null) || (propertyList.size() <= 0)) {
                                continue;
                            }

                            List<DeviceProperty> requestProperties = new ArrayList<>();
                            for (DeviceProperty currentProperty : propertyList) {
                                // 从DM获取当前属性
                                Property dmProperty =
                                        mDevice.getProperty(deviceService.getServiceId(), currentProperty.getPropertyID());
                                if (System.currentTimeMillis() - getAttributeTime > 10 * 1000) {
                                    // 属性获取总时长不超过10秒
                                    LogUtil.info(TAG, "<getAllService> transferTo propertyMap timeout.");
                                    return null;
                                }

                                // 获取DM属性的值
                                Object dmPropertyValue = null;
                                if (dmProperty != null) {
                                    dmPropertyValue = dmProperty.getPropertyValue();
                                }

                                if (null == dmPropertyValue) {
                                    // 如果属性值为null，直接赋值给转换后属性
                                    currentProperty.setValue(null);
                                    requestProperties.add(currentProperty);
                                    LogUtil.info(
                                            TAG,
                                            "<getAllService> transferTo value is null, dProp is "
                                                    + currentProperty.getPropertyID());
                                    continue;
                                }

                                currentProperty.setValue(String.valueOf(dmPropertyValue));
                                requestProperties.add(currentProperty);

                                LogUtil.info(
                                        TAG,
                                        "<getAllService> transferTo value is "
                                                + SecurityUtil.maskValue(currentProperty.getValue())
                                                + ", dProp is "
                                                + currentProperty.getPropertyID());
                            }

                            deviceService.setPropertyList(requestProperties);
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "<getAllService> transferTo propertyMap is null.");
            }
            LogUtil.info(TAG, "<getAllService> transferTo nodeId get services end.");

            deviceProfile.setServiceList(requestService);
            return deviceProfile;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "transferTo failed." + e.getMessage());
            return null;
        }
    }


    /**
     * Gets the command encode type off the main thread. Lookup errors are logged and end up as
     * "device is null" failures.
     */
    public void getDeviceCmdEncodeType(
            String nodeId, DeviceCallback<Device.CmdEncodeType> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                    .execute(
                            new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    getDeviceCmdEncodeType(nodeId, callback);
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
            return;
        }
        LogUtil.info(TAG, "<DeviceManager> getDeviceCmdEncodeType --" + SecurityUtil.maskId(nodeId));
        if (!isReady()) {
            if (callback != null) {
                callback.onFail(
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorCode() + "",
                        ErrorCode.SERVICE_NOT_CONNECT.getErrorMsg());
            }
            return;
        }
        Device device = null;
        try {
            device = getDeviceById(nodeId);
        } catch (DeviceException e) {
            LogUtil.error(TAG, "<DeviceManager> getDeviceCmdEncodeType error --" + e);
        }
        if (device == null) {
            if (callback != null) {
                callback.onFail("device is null", "device is null");
            }
            return;
        }
        final Device.CmdEncodeType cmdEncodeType = device.getCmdEncodeType();
        LogUtil.info(TAG, "<DeviceManager> getDeviceCmdEncodeType type is --" + cmdEncodeType);
        if (callback != null) {
            callback.onSuccess(cmdEncodeType);
        }
    }


    /**
     * When no sync has succeeded, blocks for up to 30 s waiting for logoutSubject's first item.
     * blockingFirst returns the FALSE default if the subject completes, and a timeout error is
     * caught. It emits the manager only when cloudSyncSuccess is true and deviceManager is set.
     */
    public final void waitForDeviceReady(SingleEmitter<DeviceManager> emitter)
            throws Throwable {
        if (!cloudSyncSuccess) {
            try {
                logoutSubject
                        .timeout(30000, TimeUnit.MILLISECONDS)
                        .blockingFirst(Boolean.FALSE);
            } catch (Exception e) {
                LogUtil.debug(TAG, "timeout2");
            }
        }
        LogUtil.info(TAG, "syncDevicesSuccess " + cloudSyncSuccess);
        if (cloudSyncSuccess && deviceManager != null) {
            LogUtil.info(TAG, "deviceManager ready");
            emitter.onSuccess(deviceManager);
        }
    }


    /**
     * 转换DM device为H5 js所需格式.
     */
    public final DeviceProfileForJs toDeviceProfileForJs(Device mDevice) throws DeviceException {
        // Reads every service from the device: partner devices through getAllReportedServices,
        // others through getAllService, whose duration is logged in whole seconds. Double values
        // are typed "int" but kept unconverted, while transferToForJs types them "double".
        DeviceProfileForJs deviceProfile = new DeviceProfileForJs();
        deviceProfile.setProdId(mDevice.getProdId());
        deviceProfile.setDevId(mDevice.getCloudId());
        deviceProfile.setNodeId(mDevice.getNodeId());
        deviceProfile.setDeviceType(String.valueOf(mDevice.getDevType()));
        deviceProfile.setDeviceName(
                AppProxyUtil.getInstance().identifyText(mDevice.getDeviceName(), false));

        // 通过Device接口获取profile
        LogUtil.info(
                TAG,
                "<getAllService> transferToForJS nodeId is " + SecurityUtil.maskId(mDevice.getNodeId()));
        List<Service> services;
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mDevice.getPartnerId())) {
            services = mDevice.getAllReportedServices();
        } else {
            LogUtil.info(
                    TAG,
                    "<getAllService> start:" + startTime);

            services = mDevice.getAllService();
            LogUtil.info(
                    TAG,
                    "<getAllService> end:" + ((System.currentTimeMillis() - startTime) / 1000) + "s");
        }

        List<DeviceServiceForJs> deviceServices = new ArrayList<>();
        if (services != null) {
            for (Service serviceIt : services) {
                DeviceServiceForJs deviceServiceJs = new DeviceServiceForJs();
                deviceServiceJs.setServiceId(serviceIt.getServiceId());

                deviceServiceJs.setTitle(serviceIt.getTitle());

                deviceServices.add(deviceServiceJs);

                Map<String, Property> properties = getServiceProperties(serviceIt);

                List<DevicePropertyForJs> devicePropertys = new ArrayList<>();
                if (properties != null) {
                    for (Property property : properties.values()) {
                        DevicePropertyForJs deviceProperty = new DevicePropertyForJs();
                        deviceProperty.setPropertyID(property.getPropertyId());

                        Object dmPropertyValue = property.getPropertyValue();

                        if (dmPropertyValue == null) {
                            // 如果属性值为null，直接赋值给转换后属性
                            deviceProperty.setType("unknow");
                            deviceProperty.setValue(null);
                            devicePropertys.add(deviceProperty);
                            continue;
                        }
                        // Only a string devName goes through the proxy's identifyText; other
                        // values are stored as they are.
                        if (TextUtils.equals(property.getPropertyId(), "devName") &&
                                dmPropertyValue instanceof String) {
                            deviceProperty.setValue(AppProxyUtil.getInstance().identifyText(
                                    (String) dmPropertyValue, false));
                        } else {
                            deviceProperty.setValue(dmPropertyValue);
                        }

                        if (dmPropertyValue instanceof String) {
                            deviceProperty.setType("string");
                        } else if (dmPropertyValue instanceof Float) {
                            deviceProperty.setType("float");
                        } else if (dmPropertyValue instanceof Integer) {
                            deviceProperty.setType("int32");
                        } else if (dmPropertyValue instanceof Long) {
                            deviceProperty.setType("uint64");
                        } else if (dmPropertyValue instanceof Boolean) {
                            deviceProperty.setType("bool");
                        } else if (dmPropertyValue instanceof Double) {
                            deviceProperty.setType("int");
                        } else {
                            deviceProperty.setType("unknow");
                        }

                        devicePropertys.add(deviceProperty);
                    }
                }
                deviceServiceJs.setPropertyList(devicePropertys);
            }
        }
        deviceProfile.setServiceList(deviceServices);
        OnlineStatus onlineStatus = mDevice.getOnlineStatus();
        if (onlineStatus != null) {
            deviceProfile.setOnlineStatus(onlineStatus.name());
        }

        deviceProfile.setOnlineTypeList(mDevice.getOnlineType());
        LogUtil.info(
                TAG,
                "<getAllService> transferToForJS nodeId is "
                        + SecurityUtil.anonymizeId(mDevice.getNodeId())
                        + " ,OnlineStatus : "
                        + onlineStatus
                        + ",OnlineTypeList : "
                        + GsonUtil.toJson(mDevice.getOnlineType()));
        return deviceProfile;
    }


    public volatile long updateTime;


    /**
     * Set by preloadDevices and disposed by both onPreloadFinished and onPreloadFailed.
     */
    public Disposable preloadDisposable;


    public Disposable syncDisposable;


    public volatile String currentKey = "";


    public volatile boolean initStarted = false;


    public volatile boolean deviceManagerReady = false;


    public ConcurrentHashMap<String, ProductModelInfo> productModelInfoMap = new ConcurrentHashMap<>();


    /**
     * Unregisters a profile observer. A DeviceException is logged and reported under an empty key,
     * not rethrown.
     */
    public void unregisterDeviceProfileObserver(Device device, DeviceProfileObserver deviceProfileObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver, device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceProfileObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceProfileObserver-");
            device.unregisterDeviceProfileObserver(deviceProfileObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceProfileObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterDeviceProfileObserver device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(key, "unregisterDeviceProfileObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }


    /**
     * Unregisters an online-status observer. A DeviceException is logged and reported, not
     * rethrown.
     */
    public void unregisterDeviceOnlineStatusObserver(Device device,
            DeviceOnlineStatusObserver deviceOnlineStatusObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceOnlineStatusObserver, device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceOnlineStatusObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceOnlineStatusObserver-");
            device.unregisterDeviceOnlineStatusObserver(deviceOnlineStatusObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceOnlineStatusObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregister device failure! ", deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(key, "unregisterDeviceOnlineStatusObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }


    /**
     * Unregisters a BLE observer. A DeviceException is logged and reported, not rethrown.
     */
    public void unregisterTripartiteBleObserver(Device device, TripartiteBleDevObserver tripartiteBleDevObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterBleObserver- device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterBleObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterBleObserver-");
            device.unregisterBleObserver(tripartiteBleDevObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterBleObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterBleObserver device failure! ", deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "unregisterBleObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }


    /**
     * Unregisters a link-state observer. A DeviceException is logged and reported, not rethrown.
     */
    public void unregisterDeviceLinkStateObserver(Device device, DeviceLinkStateObserver deviceLinkStateObserver) {
        if (device == null) {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceLinkStateObserver- device is null");
            return;
        }
        String key = "";
        HAdmLink.reportDmApiCallSimple(key, "unregisterDeviceLinkStateObserver");
        try {
            LogUtil.info(TAG, "<DeviceManager> unregisterDeviceLinkStateObserver-");
            device.unregisterDeviceLinkStateObserver(deviceLinkStateObserver);
            HAdmLink.reportDmApiSuccSimple(key, "unregisterDeviceLinkStateObserver");
        } catch (DeviceException deviceException) {
            LogUtil.error(TAG, "unregisterDeviceLinkStateObserver device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            HAdmLink.reportDmFailSimple(null, "unregisterDeviceLinkStateObserver",
                    "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
        }
    }


    /**
     * Returns null for a missing device. Otherwise it returns the name as the device holds it,
     * without identifyText.
     */
    public String getDeviceName(String nodeId) throws DeviceException {
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.error(TAG, "getDeviceName, device is null");
            return null;
        }
        return device.getDeviceName();
    }


    /**
     * Reads the name from the given device off the main thread. A null device calls onFail.
     */
    public void getDeviceNameAsync(final Device device, final DeviceCallback<String> callback) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    getDeviceNameAsync(device, callback);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        if (device == null) {
            LogUtil.info(TAG, "getDeviceName, device is null");
            if (callback != null) {
                callback.onFail("device is null", "device is null");
            }
            return;
        }
        String deviceName = device.getDeviceName();
        if (callback != null) {
            callback.onSuccess(deviceName);
        }
    }


    /**
     * Checks the device and product id on the caller's thread, where getDeviceById may block, then
     * converts through toDeviceProfileAsync. That method only calls onSuccess, so a failed
     * conversion reaches callback as onSuccess(null), not onFail.
     */
    public void getDeviceProfileByIdAsync(final String nodeId,
            final DeviceCallback<DeviceProfile> callback) throws DeviceException {
        LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice -");
        Device device = getDeviceById(nodeId);
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileById getDevice device == null -");
            if (callback != null) {
                callback.onFail("", "getDeviceProfileById getDevice device == null");
            }
            return;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice prodId is null.");
            if (callback != null) {
                callback.onFail("", "getDeviceProfileById getDevice prodId is null");
            }
            return;
        }
        LogUtil.info(TAG, "getDeviceProfileById nodeId :" + SecurityUtil.maskEdges(nodeId) + " success " + device.toString());
        toDeviceProfileAsync(device, new DeviceCallback<DeviceProfile>() {
            @Override
            public void onSuccess(DeviceProfile deviceProfile) {
                if (callback != null) {
                    if (deviceProfile != null && !TextUtils.isEmpty(deviceProfile.getProdId())) {
                        Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
                        if (reValue instanceof String) {
                            LogUtil.info(TAG, "getDeviceProfileById, subDevType:" + reValue);
                        }
                        callback.onSuccess(deviceProfile);
                    } else {
                        LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                LogUtil.info(TAG, "getDeviceProfileById, errorInfo = " + errorMsg);
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * Looks the device up by node id when one is given, else scans the full list for the first
     * cloud id match. A device with no node id yields a profile only when its product is a
     * health-wear device. A non-empty nodeIds cache triggers a proxy config refresh before
     * returning.
     */
    public DeviceProfile getDeviceProfileById(String nodeId, String cloudId) throws DeviceException {
        LogUtil.infoFormat(TAG, true, "<DeviceManager> getDeviceProfileById getDevice -, nodeid = {}, cloudId = {}", SecurityUtil.maskEdges(nodeId),
                SecurityUtil.maskEdges(cloudId));
        Device device = null;
        if (!TextUtils.isEmpty(nodeId)) {
            device = getDeviceById(nodeId);
        } else if (!TextUtils.isEmpty(cloudId)) {
            List<Device> devices = getDeviceList();
            if (devices != null) {
                device = devices.stream().filter(item -> isSameCloudId(cloudId, item)).findFirst().orElse(null);
            }
            LogUtil.infoFormat(TAG, true, "device is null : {}", String.valueOf(device == null));
        }
        if (device == null) {
            LogUtil.warn(TAG, "<DeviceManager> getDeviceProfileById getDevice device == null -");
            return null;
        }
        String realNodeId = device.getNodeId();
        if (TextUtils.isEmpty(realNodeId)) {
            LogUtil.info(TAG, "getDeviceProfileById, nodeId is null");
            ProductSimpleEntity productSimple = ProductManager.getInstance().getProductSync(device.getProdId());
            if (productSimple != null && productSimple.isHealthWearDevice()) {
                return toHealthWearProfile(device);
            }
            return null;
        }
        if (TextUtils.isEmpty(device.getProdId())) {
            LogUtil.info(TAG, "<DeviceManager> getDeviceProfileById getDevice prodId is null.");
            return null;
        }
        LogUtil.info(TAG, "getDeviceProfileById nodeId :" + SecurityUtil.maskEdges(realNodeId) + " success  dev:" + SecurityUtil.maskEdges(device.getCloudId()));
        LogUtil.debug(TAG, "getDeviceProfileById device :" + device);
        DeviceProfile deviceProfile = toDeviceProfile(device);
        Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
        if (reValue instanceof String) {
            LogUtil.info(TAG, "getDeviceProfileById subDevType:" + reValue);
        }
        if (deviceProfile == null || TextUtils.isEmpty(deviceProfile.getProdId())) {
            LogUtil.info(TAG, "getDeviceProfileById transfer profile error, prod id is empty");
            return null;
        }
        LogUtil.info(TAG, "getDeviceProfileById end nodeId :" + SecurityUtil.maskEdges(realNodeId) + " success " + device.toString());
        if (nodeIds != null && !nodeIds.isEmpty()) {
            AppProxyUtil.getProxy().refreshProxyConfig();
        }
        return deviceProfile;
    }


    /**
     * Builds a JS profile from values already read. Unlike toDeviceProfileForJs it sets no device
     * type, types Double as "double", and nulls the value of any unsupported type.
     */
    public DeviceProfileForJs transferToForJs(Device device, Map<String, List<Property>> servicesMap) {
        LogUtil.info(TAG, "<getAllService> transferToForJS start");
        DeviceProfileForJs deviceProfileForJs = new DeviceProfileForJs();
        deviceProfileForJs.setProdId(device.getProdId());
        deviceProfileForJs.setDevId(device.getCloudId());
        deviceProfileForJs.setNodeId(device.getNodeId());
        String deviceName = device.getDeviceName();
        deviceProfileForJs.setDeviceName(AppProxyUtil.getProxy().identifyText(deviceName, false));
        LogUtil.info(TAG, "<getAllService> transferToForJS nodeId is " + SecurityUtil.maskEdges(device.getNodeId()));

        List<DeviceServiceForJs> serviceList = new ArrayList<>();
        if (!DataUtil.isEmpty(servicesMap)) {
            for (Map.Entry<String, List<Property>> entry : servicesMap.entrySet()) {
                DeviceServiceForJs deviceService = new DeviceServiceForJs();
                deviceService.setServiceId(entry.getKey());
                serviceList.add(deviceService);

                List<DevicePropertyForJs> propertyList = new ArrayList<>();
                List<Property> properties = entry.getValue();
                if (properties != null) {
                    for (Property property : properties) {
                        DevicePropertyForJs devicePropertyForJs = new DevicePropertyForJs();
                        devicePropertyForJs.setPropertyID(property.getPropertyId());
                        Object value = property.getPropertyValue();
                        if (value == null) {
                            devicePropertyForJs.setType("unknow");
                            devicePropertyForJs.setValue(null);
                            propertyList.add(devicePropertyForJs);
                            continue;
                        }
                        if (TextUtils.equals(property.getPropertyId(), "devName") && value instanceof String) {
                            devicePropertyForJs.setValue(
                                    AppProxyUtil.getProxy().identifyText((String) value, false));
                        } else {
                            devicePropertyForJs.setValue(value);
                        }
                        if (value instanceof String) {
                            devicePropertyForJs.setType("string");
                        } else if (value instanceof Float) {
                            devicePropertyForJs.setType("float");
                        } else if (value instanceof Integer) {
                            devicePropertyForJs.setType("int32");
                        } else if (value instanceof Long) {
                            devicePropertyForJs.setType("uint64");
                        } else if (value instanceof Double) {
                            devicePropertyForJs.setType("double");
                        } else if (value instanceof Boolean) {
                            devicePropertyForJs.setType("bool");
                        } else {
                            devicePropertyForJs.setType("unknow");
                            devicePropertyForJs.setValue(null);
                        }
                        propertyList.add(devicePropertyForJs);
                    }
                }
                deviceService.setPropertyList(propertyList);
            }
        } else {
            LogUtil.info(TAG, "transferToForJS, servicesMap is empty");
        }
        OnlineStatus onlineStatus = device.getOnlineStatus();
        if (onlineStatus != null) {
            deviceProfileForJs.setOnlineStatus(onlineStatus.name());
        }
        deviceProfileForJs.setOnlineTypeList(device.getOnlineType());

        LogUtil.info(TAG, "<getAllService> transferToForJS nodeId is "
                + SecurityUtil.maskEdges(device.getNodeId()) + " ,OnlineStatus : "
                + onlineStatus + ",OnlineTypeList : " + GsonUtil.toJson5(device.getOnlineType()));
        deviceProfileForJs.setServiceList(serviceList);
        return deviceProfileForJs;
    }


    /**
     * BLE products return identity fields only. For other products devMac carries "coap" or
     * "notcoap" instead of a MAC, depending on whether the online types include COAP_ONLINE.
     */
    public DeviceProfileForMesh transferToMesh(Device device) {
        DeviceProfileForMesh deviceProfileForMesh = new DeviceProfileForMesh();
        deviceProfileForMesh.setProdId(device.getProdId());
        deviceProfileForMesh.setDevId(device.getCloudId());
        deviceProfileForMesh.setNodeId(device.getNodeId());
        deviceProfileForMesh.setDeviceName(device.getDeviceName());
        if (isBleProduct(device.getProdId(), "DeviceProfileManager_transferToMesh")) {
            return deviceProfileForMesh;
        }
        String onlineType = "notcoap";
        for (OnlineType onlineTypeItem : device.getOnlineType()) {
            if (onlineTypeItem.equals(OnlineType.COAP_ONLINE)) {
                onlineType = "coap";
                break;
            }
        }
        LogUtil.info(TAG, "<transferTo> onlineType is " + onlineType);
        deviceProfileForMesh.setDevMac(onlineType);
        deviceProfileForMesh.setDevType(device.getDevType());
        return deviceProfileForMesh;
    }


    /**
     * Syncs only when isConnected. syncThirdPartyFromCloud may throw SERVICE_NOT_CONNECT, which
     * reaches onPreloadFailed through the preload's error path.
     */
    public final Integer getPreloadDataStatus() throws Exception {
        if (isConnected()) {
            syncFromCloud(null, "DeviceProfileManager_getPreloadDataStatus");
            syncThirdPartyFromCloud();
        }
        return null;
    }


    /**
     * Converts every device that has a node id. If that took more than 10 s, it reads the list
     * again and drops profiles whose cloud id is no longer listed, along with any null entries.
     */
    public List<DeviceProfile> getDeviceInfoList() throws DeviceException {
        LogUtil.info(TAG, "deviceDm_getDeviceInfoList start");
        List<Device> devices = getDeviceList();
        long startTime = SystemClock.elapsedRealtime();
        List<DeviceProfile> deviceProfiles = new ArrayList<>();
        for (Device device : devices) {
            if (TextUtils.isEmpty(device.getNodeId())) {
                continue;
            }
            DeviceProfile deviceProfile = toDeviceProfile(device);
            deviceProfiles.add(deviceProfile);
            Object reValue = ProfileUtil.getLocalPropertyValue(deviceProfile, "deviceInfo", "subDevType");
            if (reValue instanceof String) {
                LogUtil.info(TAG, "manager getDevices subDevType:" + reValue);
            }
            LogUtil.info(TAG,
                    "manager getDevices nodeId:" + SecurityUtil.maskEdges(device.getNodeId()) + ";couldId:"
                    + SecurityUtil.maskEdges(device.getCloudId()));
        }
        // Building the profiles took long: drop those whose device is no longer in the current list
        if (SystemClock.elapsedRealtime() - startTime > 10000L) {
            LogUtil.info(TAG, "deviceDm_getDevices check before " + deviceProfiles.size());
            List<Device> latestDevices = getDeviceList();
            Iterator<DeviceProfile> iterator = deviceProfiles.iterator();
            nextProfile:
            while (iterator.hasNext()) {
                DeviceProfile deviceProfile = iterator.next();
                if (deviceProfile == null) {
                    iterator.remove();
                    continue;
                }
                for (Device device : latestDevices) {
                    // Profiles are matched on getDeviceId, which toDeviceProfile filled from the
                    // device's cloud id.
                    if (device != null && TextUtils.equals(device.getCloudId(), deviceProfile.getDeviceId())) {
                        continue nextProfile;
                    }
                }
                LogUtil.info(TAG, "deviceDm_getDevices check remove " + SecurityUtil.maskEdges(deviceProfile.getDeviceId()));
                iterator.remove();
            }
            LogUtil.info(TAG, "deviceDm_getDevices check after " + deviceProfiles.size());
        }
        return deviceProfiles;
    }


    /**
     * Flag bits passed to the client: version type 2 or 3 adds 16, others add 0, and the version
     * type itself and 0x100 are always ORed in. Example: version type 2 gives 16 | 2 | 256 = 274.
     */
    public final DeviceManager createDeviceManager(Context context) {
        int type;
        if (BuildConfigUtil.getInstance().getVersionType() != 2 && BuildConfigUtil.getInstance().getVersionType() != 3) {
            type = 0;
        } else {
            type = 16;
        }
        LogUtil.info(TAG, "create dev mgr, type=" + type + "VERSION_TYPE = " + BuildConfigUtil.getInstance().getVersionType());
        String countryCode = Server.appInfo.get().getCountryCode();
        LogUtil.infoFormat(TAG, true, "init device manager, countryCode is {}", countryCode);
        return new DeviceManager(context, type | BuildConfigUtil.getInstance().getVersionType() | 0x100, countryCode);
    }


    /**
     * Returns at once when deviceManagerReady is set and a client exists. Otherwise it starts
     * connect, or a sync when already connected, and returns a Single that waits in
     * waitForDeviceReady when subscribed.
     */
    public final Single<DeviceManager> getDeviceManager() {
        if (deviceManagerReady && deviceManager != null) {
            LogUtil.info(TAG, "deviceManager has ready");
            return Single.just(deviceManager);
        }
        LogUtil.info(TAG, "wait deviceManager ready");
        if (!isConnected()) {
            connect();
        } else if (!deviceManagerReady) {
            syncFromCloud(null, "DeviceProfileManager_getDeviceManager");
        }
        return Single.create(emitter -> waitForDeviceReady(emitter));
    }


    /**
     * Ends the preload subscription once its single result arrives.
     */
    public final void onPreloadFinished(Integer status) throws Throwable {
        preloadDisposable.dispose();
    }


    /**
     * Ends the preload subscription on error, the same way as on success.
     */
    public final void onPreloadFailed(Throwable throwable) throws Throwable {
        preloadDisposable.dispose();
    }


    /**
     * reason is passed on as refreshDevice's device id argument, so an empty value fails with -1.
     */
    public final void doRefreshDevicesByType(int type, String reason, DeviceManager.RefreshCallback callback) {
        refreshDevice(type, reason, callback);
    }


    /**
     * Unregisters a device observer. Unlike registerDeviceObserver it does not create a missing
     * deviceManager, and its reports run on the caller's thread.
     */
    public void unregisterDeviceObserver(DeviceObserver deviceObserver) {
        try {
            ExternalLogUtil.logDebug(CLIENT_NAME, "ML&DMMW", "<DeviceManager> unregisterDeviceObserver-");
            HAdmLink.reportDmApiCallSimple("", "unregisterDeviceObserver");
            deviceManager.unregisterDeviceObserver(deviceObserver);
            HAdmLink.reportDmApiSuccSimple("", "unregisterDeviceObserver");
        } catch (DeviceException deviceException) {
            ExternalLogUtil.logWarn(CLIENT_NAME, "ML&DMMW", "unregister device failure! ",
                    deviceException.getErrorCode().getErrorMsg());
            if (deviceException.getErrorCode() != null) {
                HAdmLink.reportDmFailSimple("", "unregisterDeviceObserver",
                        "" + deviceException.getErrorCode().getErrorCode(), deviceException.getErrorCode().getErrorMsg());
            }
        }
    }


    /**
     * Forwards to refreshDevices, with reason as the source label that also decides isCloudSync.
     */
    public final void doRefreshDevices(DeviceManager.RefreshCallback callback, String reason) {
        refreshDevices(callback, reason);
    }


    /**
     * The devices of the current home as getDeviceList gives them, or an empty list when the
     * service cannot give one, so callers may iterate without a check.
     */
    public List<Device> getHomeDevices() {
        try {
            List<Device> devices = getDeviceList();
            return devices == null ? new ArrayList<>() : devices;
        } catch (DeviceException e) {
            LogUtil.error(TAG, "deviceDm_getHomeDevices error: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * The property a profile holds for serviceId/propertyId, or null when the profile, the
     * service or the property is missing.
     */
    public static DeviceProperty findProperty(BaseProfile profile, String serviceId, String propertyId) {
        if (profile == null || TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(propertyId)) {
            return null;
        }
        DeviceService service = profile.getServiceById(serviceId);
        return service == null ? null : service.getPropertyById(propertyId);
    }

    /**
     * Refreshes the device list like refreshDevices, but without its account, network and
     * connection checks: only a missing manager fails at once.
     */
    public void refreshDevices2(DeviceManager.RefreshCallback callback, String source) {
        LogUtil.logInfo(TAG, "refreshDevices2, source: " + source);
        if (deviceManager == null) {
            LogUtil.logWarn(TAG, "refreshDevices2 null device manager object");
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
            return;
        }
        try {
            deviceManager.refreshDevices(0, new DeviceManager.RefreshCallback() {
                @Override
                public void onRefreshSuccess(List<String> list) {
                    // Sets devicesRefreshed but does not emit on logoutSubject, so unlike
                    // refreshDevices it does not wake waitForDeviceReady.
                    setDevicesRefreshed(DeviceProfileManager.this, true);
                    if (callback != null) {
                        callback.onRefreshSuccess(list);
                    }
                }

                @Override
                public void onRefreshFailed(int errCode) {
                    LogUtil.logInfo(TAG, "deviceDm_refreshDevices2 failed:" + errCode);
                    if (callback != null) {
                        callback.onRefreshFailed(errCode);
                    }
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "deviceDm_refreshDevices2 e:", e.getMessage());
            if (callback != null) {
                callback.onRefreshFailed(-1);
            }
        }
    }

    /**
     * Writes devicesRefreshed on the given manager; both full-refresh paths call it on success.
     */
    public static void setDevicesRefreshed(DeviceProfileManager manager, boolean refreshed) {
        manager.devicesRefreshed = refreshed;
    }

    /**
     * The value a property object holds (a Property or a DeviceProperty as getPropertyValue3
     * returns it), or null for anything else.
     */
    public Object getPropertyValue2(Object property) {
        return ProfileUtil.getPropertyValue2(null, null, null, property);
    }

    /**
     * The devices of the home that come from a partner cloud (a partner id is set).
     */
    public List<Device> getThirdPartyDevices() {
        List<Device> partnerDevices = new ArrayList<>();
        for (Device device : getHomeDevices()) {
            if (!TextUtils.isEmpty(device.getPartnerId())) {
                partnerDevices.add(device);
            }
        }
        return partnerDevices;
    }
}
