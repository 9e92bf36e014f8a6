/*
 * Bridges the app and a camera plugin run through RePlugin. It binds the plugin's remote control
 * service, initializes it, and then sends it JSON commands for alarm notifications, log
 * collection, device deletion, data changes and logout. Per-device identity values (mac, sn, third
 * id, verify id, firmware, model) come from the stored profile or the live device and are cached
 * by node id in alarmInfoCache, which each message builder reads after initAlarmInfo. Alarms that
 * arrive before the plugin is ready or before those values are complete wait in pendingEvents
 * until flushCameraEvents replays them on the main thread. generateStatus packs the ordered alarm
 * switches into one integer.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.devicemanager.data.DataChangeEntity;
import com.hihonor.magichome.devicemanager.data.DeleteShareDeviceEntity;
import com.hihonor.magichome.devicemanager.data.DeviceEntity;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.data.InitEntity;
import com.hihonor.magichome.devicemanager.data.LogCollectEntity;
import com.hihonor.magichome.devicemanager.data.NotifyEntity;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.msgcenter_api.Constant;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.constant.NativePluginConstant;
import com.hihonor.magichome.pluginmanager.nativepluginmanager.NativePluginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.component.service.PluginServiceClient;
import com.xiaotun.iotplugin.IPluginRemoteControlInterface;
import com.xiaotun.iotplugin.IRemoteControlCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.util.encoders.Base64;

public class CameraManager {

    private static final String TAG = "CameraManager";

    /**
     * Created when the class loads, and its constructor registers the account listener at that
     * moment.
     */
    public static final CameraManager instance = new CameraManager();

    /**
     * Set only when the service connects, and null until then. Most senders copy it to a local and
     * stop while it is null.
     */
    public IPluginRemoteControlInterface pluginInterface;
    /**
     * This is the same list object as Constant.notifySwitchKeys, not a copy. The constructor
     * reverses it in place, so alarmSwitches, getCameraAlarmId positions and the status bits all
     * follow the reversed order.
     */
    public final List<String> cameraAlarmTypes = Constant.notifySwitchKeys;
    /**
     * A LinkedHashMap keeps insertion order, and generateStatus relies on that order to give each
     * switch a fixed bit position. A value of '1' means on and '0' means off.
     */
    public final LinkedHashMap<String, Character> alarmSwitches = new LinkedHashMap<>();
    /**
     * Guard read and set by buildNotifyJson. While it is true, that method returns null without
     * building anything.
     */
    public boolean notifying;
    /**
     * Becomes true only after the plugin accepts initCameraDevice. While it is true,
     * initPluginService skips binding and only drains the queue.
     */
    public boolean initialized;
    /**
     * Maps a node id to its identity values under "get_*" keys. initAlarmInfo and
     * fillDeviceProperties fill it, and getDeviceInfoCache reads it.
     */
    public final HashMap<String, HashMap<String, String>> alarmInfoCache = new HashMap<>();
    /**
     * The six keys a cache entry must hold as non-empty strings to count as complete. The array
     * length, 6, is also the target count for values found in a profile.
     */
    public
    final String[] requiredInfoKeys = {"get_sn", "get_mac", "get_third_id", "get_verify_id", "get_firmware_version", "get_dev_model"};
    /**
     * Holds the latest slow-path subscription from notifyAlarmMessage. It is disposed on the first
     * plugin reply in sendNotifyJson, and each later slow-path call replaces the reference.
     */
    public Disposable pendingSubscription;

    /**
     * FIFO queue of alarms still to send. notifyAlarmMessage adds to it when there is no proxy,
     * and buildNotifyJson adds to it when data is incomplete. pop() removes from the head.
     */
    public final LinkedList<CameraEvent> pendingEvents = new LinkedList<>();
    /**
     * Budget of delayed retry flushes, spent one per incomplete build in buildNotifyJson.
     */
    public int retryCount = 5;
    /**
     * Bound to the main looper so flushCameraEvents can move its work to the main thread from
     * binder, io or pool threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reverses the shared alarm type list and then gives each type an initial '1' switch, so
     * alarmSwitches iterates in reversed order. Every construction flips the shared list's order
     * again.
     */
    public CameraManager() {
        Collections.reverse(cameraAlarmTypes);
        for (String alarmType : cameraAlarmTypes) {
            alarmSwitches.put(alarmType, '1');
        }
        // Registers for account changes. onAccountInfoAvailable reacts only to logouts.
        LoginManager.getInstance().registerAccountListener(this::onAccountInfoAvailable);
    }

    /**
     * Used to stamp a plugin id into every message, based on the node and product ids.
     */
    public static String getPluginId(String nodeId, String prodId) {
        return NativePluginManager.getPluginId(nodeId, prodId);
    }

    /**
     * Returns a new query map on each call, keyed by service id, listing the properties wanted:
     * five from deviceInfo and two from cameraInfo. fillDeviceProperties passes it to
     * Device.getProperty and reads the result back under the same two keys.
     */
    @NonNull
    public static Map<String, List<String>> buildPropertyQuery() {
        Map<String, List<String>> supportedProperties;
        supportedProperties = new ConcurrentHashMap<>();
        List<String> deviceInfoList = new ArrayList<>();
        deviceInfoList.add("mac");
        deviceInfoList.add("udid");
        deviceInfoList.add("sn");
        deviceInfoList.add("firmwareVersion");
        deviceInfoList.add("devModel");
        supportedProperties.put("deviceInfo", deviceInfoList);

        List<String> cameraInfoList = new ArrayList<>();
        cameraInfoList.add("cameraInfoId");
        cameraInfoList.add("verifyId");
        supportedProperties.put("cameraInfo", cameraInfoList);
        return supportedProperties;
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * Builds the alarm message for the plugin. It uses the live Device when the device manager
     * knows nodeId; otherwise it uses the stored profile plus the database record. Identity fields
     * are read from the node's cache after initAlarmInfo has filled it.
     */
    @NonNull
    public final NotifyEntity buildNotifyEntity(String deviceId, String alarmId, boolean isHostAlert, String nodeId,
        String devId) throws DeviceException {
        NotifyEntity notify = new NotifyEntity();
        LogUtil.logInfo(TAG, "nodeId  getDeviceInfo " + SecurityUtil.maskId(nodeId));
        // The profile is fetched before branching because both branches and the room lookup below
        // need it.
        DeviceProfile deviceProfile =
            HomeRepository.getInstance(HonorApplication.getAppContext()).getDeviceProfile(nodeId);
        Device device =
            DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
        if (device != null) {
            LogUtil.logInfo(TAG, "getNotifyEntity device get info");
            notify.setDeviceName(device.getDeviceName());
            int devType = device.getDevType();
            LogUtil.logInfo(TAG, "getNotifyEntity devType " + devType);
            // User role is "1" for device type 2 or 6 and "0" for any other type. For example,
            // type 6 gives "1" and type 1 gives "0".
            notify.setUserRole(devType == 2
                || devType == 6 ? "1" : "0");
            notify.setPrdId(device.getProdId());
            // Must run before the cache reads below, because it fills this node's cache entry in
            // place.
            initAlarmInfo(deviceProfile, device.getProdId(), nodeId);
            String mac = getDeviceInfoCache(nodeId).get("get_mac");
            notify.setMac(mac);
            LogUtil.logInfo(TAG, "getNotifyEntity mac: " + SecurityUtil.maskSensitive(mac));
            String snFinal = getDeviceInfoCache(nodeId).get("get_sn");
            LogUtil.logInfo(TAG, "getNotifyEntity snFinal--->" + SecurityUtil.maskSensitive(snFinal));
            notify.setSn(snFinal);
            notify.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
            notify.setLanguage(LocaleManager.getInstance().getAppLocale().getLanguage());
            notify.setCountryCode(LocaleManager.getInstance().getSystemLocale().getCountry());
            // The app Locale is sent as a Base64 string of its Java serialization. If
            // serialization fails, the field stays null.
            String localeSerializeStr = serializeObject(LocaleManager.getInstance().getAppLocale());
            LogUtil.logInfo(TAG, "getNotifyEntity localeSerializeStr-: " + localeSerializeStr);
            notify.setLocal(localeSerializeStr);
            String thirdId = getDeviceInfoCache(nodeId).get("get_third_id");
            notify.setThirdDevId(thirdId);
            LogUtil.logInfo(TAG, "getNotifyEntity thirdId: " + SecurityUtil.maskSensitive(thirdId));
            String verifyId = getDeviceInfoCache(nodeId).get("get_verify_id");
            notify.setVerifyId(verifyId);
            LogUtil.logInfo(TAG, "getNotifyEntity verifyId: " + SecurityUtil.maskSensitive(verifyId));
            notify.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
            notify.setDevId(device.getCloudId());
        } else {
            LogUtil.logError(TAG, "getNotifyEntity device is null");
            // Fallback when no live Device exists. It needs both the stored profile and the
            // database record; otherwise every device and identity field stays unset and
            // buildNotifyJson's completeness check requeues the alarm.
            DevInfoEntity dbDevInfo =
                HomeRepository.getInstance(HonorApplication.getAppContext()).getDevInfo(nodeId);
            if (deviceProfile != null && dbDevInfo != null) {
                notify.setDeviceName(dbDevInfo.devName);
                int devType = deviceProfile.getDevType();
                LogUtil.logInfo(TAG, "getNotifyEntity devType " + devType);
                notify.setUserRole(devType == 2
                    || devType == 6 ? "1" : "0");
                notify.setPrdId(dbDevInfo.prodId);
                initAlarmInfo(deviceProfile, dbDevInfo.prodId, nodeId);
                String mac = getDeviceInfoCache(nodeId).get("get_mac");
                notify.setMac(mac);
                LogUtil.logInfo(TAG, "getNotifyEntity mac: " + SecurityUtil.maskSensitive(mac));
                String snFinal = getDeviceInfoCache(nodeId).get("get_sn");
                LogUtil.logInfo(TAG, "getNotifyEntity snFinal--->" + SecurityUtil.maskSensitive(snFinal));
                notify.setSn(snFinal);
                notify.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
                notify.setLanguage(LocaleManager.getInstance().getAppLocale().getLanguage());
                String localeSerializeStr = serializeObject(LocaleManager.getInstance().getAppLocale());
                LogUtil.logInfo(TAG, "getNotifyEntity localeSerializeStr-: " + localeSerializeStr);
                notify.setLocal(localeSerializeStr);
                notify.setCountryCode(LocaleManager.getInstance().getSystemLocale().getCountry());
                notify.setPrdId(dbDevInfo.prodId);
                String thirdId = getDeviceInfoCache(nodeId).get("get_third_id");
                notify.setThirdDevId(thirdId);
                LogUtil.logInfo(TAG, "getNotifyEntity thirdId: " + SecurityUtil.maskSensitive(thirdId));
                String verifyId = getDeviceInfoCache(nodeId).get("get_verify_id");
                notify.setVerifyId(verifyId);
                LogUtil.logInfo(TAG, "getNotifyEntity verifyId: " + SecurityUtil.maskSensitive(verifyId));
                notify.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
                LogUtil.logInfo(TAG,"getNotifyEntity devId is " + SecurityUtil.maskId(dbDevInfo.devId));
                notify.setDevId(dbDevInfo.devId);
            }
        }
        // Room data comes from the home currently selected in preferences. It is added only when
        // that home's detail is cached and a profile exists.
        String currentHomeId = PrefManager
            .getStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_HOMEID);
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currentHomeId);
        if (homeDetailInfo != null && deviceProfile != null) {
            notify.setRoomList(homeDetailInfo.getRoomList());
            notify.setDeviceRoomName(getRoomName(deviceProfile.getDevId(), currentHomeId));
            notify.setHomeId(homeDetailInfo.homeId);
        }
        notify.setNodeId(nodeId);
        // isHostAlert decides whether alarmId is sent as a call message or as an alarm id. Only
        // one of the two fields is set.
        if (isHostAlert) {
            notify.setCallMessage(alarmId);
        } else {
            notify.setAlarmId(alarmId);
        }
        // Uses the product id set above. If neither branch ran, that id is still unset.
        notify.setPluginId(getPluginId(nodeId, notify.getPrdId()));
        // The deviceId argument travels as the invoke intent, not as an id field.
        notify.setInvoke_intent(deviceId);
        notify.setFunctionName("notifyAlarmMessage");
        return notify;
    }

    /**
     * Mapping function for computeIfAbsent. The key is ignored and a new empty map is returned.
     */
    public static HashMap newInfoMap(String key) {
        return new HashMap();
    }

    /**
     * Same behaviour as newInfoMap. initAlarmInfo uses it when creating a cache entry.
     */
    public static HashMap newAlarmInfoMap(String key) {
        return new HashMap();
    }

    /**
     * Scans the cached home's rooms in order and returns the name of the first room whose device
     * list has an entry with the same devId. Null rooms and null devices are skipped. An uncached
     * home, an empty room list or no match all give null.
     */
    public final String getRoomName(String devId, String homeId) {
        HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(homeId);
        if (homeDetailInfo != null) {
            List<RoomInfo> roomList = homeDetailInfo.getRoomList();
            LogUtil.logInfo(TAG, "getRoomInfo roomList size " + ArrayUtils.sizeOf(roomList));
            if (ArrayUtils.isEmptyCollection(roomList)) {
                return null;
            }
            for (RoomInfo roomInfo : roomList) {
                if (roomInfo != null) {
                    List<DeviceInfo> roomDevList = roomInfo.getRoomDevList();
                    if (!ArrayUtils.isEmptyCollection(roomDevList)) {
                        Iterator<DeviceInfo> it = roomDevList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            DeviceInfo deviceInfo = it.next();
                            if (deviceInfo != null && StringUtil.isSameString(devId, deviceInfo.devId)) {
                                LogUtil.logDebug(TAG, "getRoomInfo getRoomName " + SecurityUtil.maskSensitive(roomInfo.getRoomName()));
                                return roomInfo.getRoomName();
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Makes sure the plugin service is bound and initialized. Once initialized it only drains
     * queued alarms; otherwise it starts a bind with BIND_AUTO_CREATE, and initialization follows
     * in onServiceConnected. Callers read pluginInterface right afterwards, and it may still be
     * null on a first call because the connection arrives later through the callback.
     */
    public void initPluginService() {
        LogUtil.logInfo(TAG, "init");

        LogUtil.logInfo(TAG, "iPluginInterface pre");
        if (initialized) {
            LogUtil.logWarn(TAG, "initCameraDevice has init");
            flushCameraEvents(0);
            return;
        }
        // Every call made while not yet initialized, including calls during an earlier pending
        // bind, reaches this point and issues another bind with a new connection object.
        Intent intent = new Intent();
        intent.setClassName(NativePluginConstant.xiaotunPluginPackage, "com.xiaotun.iotplugin.remoteservice.RemoteControlService");
        // 绑定服务
        PluginServiceClient.bindService(HonorApplication.getAppContext(), intent, new ServiceConnection() {
            //当Service连接成功时调用
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                LogUtil.logInfo(TAG, "onServiceConnected");
                // Stores the proxy before calling initCameraDevice, because that method reads the
                // field.
                pluginInterface = IPluginRemoteControlInterface.Stub.asInterface(service);
                LogUtil.logInfo(TAG, "onServiceConnected success " + pluginInterface);
                initCameraDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Disconnect, binding death and null binding only log. pluginInterface and
                // initialized keep their old values.
                LogUtil.logInfo(TAG, "onServiceDisconnected");
            }

            @Override
            public void onBindingDied(ComponentName name) {
                LogUtil.logInfo(TAG, "onBindingDied");
            }

            @Override
            public void onNullBinding(ComponentName name) {
                LogUtil.logInfo(TAG, "onNullBinding");
            }
        }, Context.BIND_AUTO_CREATE);
        LogUtil.logInfo(TAG, "iPluginInterface after");
    }

    /**
     * Makes sure the cache entry for nodeId holds the six identity values. A complete entry is
     * left as it is. Otherwise values come from the stored profile, and the live device is queried
     * only when the profile yields fewer than six.
     */
    public void initAlarmInfo(DeviceProfile deviceProfile, String prodId, String nodeId) {
        try {
            // computeIfAbsent creates an empty map the first time. The same map object is filled
            // in place below, so later getDeviceInfoCache reads see the results.
            HashMap<String, String> alarmInfo = alarmInfoCache.computeIfAbsent(nodeId,
            CameraManager::newAlarmInfoMap);
            if (alarmInfo == null) {
                LogUtil.logWarn(TAG, "alarmInfo is null");
                return;
            }
            // The entry counts as complete only if it is non-empty and each required key maps to a
            // non-empty string. A single missing or empty value triggers a refetch.
            boolean available = !alarmInfo.isEmpty();
            for (String key : requiredInfoKeys) {
                if (StringUtil.isNullOrEmpty(alarmInfo.get(key))) {
                    available = false;
                    break;
                }
            }
            LogUtil.logInfo(TAG, "initAlarmInfo");
            if (available) {
                LogUtil.logInfo(TAG, "initAlarmInfo has cache");
                return;
            }
            if (deviceProfile != null) {
                LogUtil.logInfo(TAG, "initAlarmInfo getProfile");
                String mac = null;
                String devModel = null;
                String firmwareVersion = null;
                String thirdId = null;
                String verifyId = null;
                // sn starts as an empty string rather than null, so the emptiness check below can
                // tell whether a udid produced a value.
                String sn = "";
                String udid;
                DeviceService deviceInfo = deviceProfile.getServiceById("deviceInfo");
                if (deviceInfo != null) {
                    DeviceProperty macProperty = deviceInfo.getPropertyById("mac");
                    if (macProperty != null) {
                        mac = macProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile mac: " + SecurityUtil.maskSensitive(mac));
                    }
                    DeviceProperty devModelProperty = deviceInfo.getPropertyById("devModel");
                    if (devModelProperty != null) {
                        devModel = devModelProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile devModel: " + SecurityUtil.maskSensitive(devModel));
                    }
                    DeviceProperty firmwareVersionProperty = deviceInfo.getPropertyById("firmwareVersion");
                    if (firmwareVersionProperty != null) {
                        firmwareVersion = firmwareVersionProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile filmwareVersion: " + SecurityUtil.maskSensitive(firmwareVersion));
                    }

                    DeviceProperty udidProperty = deviceInfo.getPropertyById("udid");
                    if (udidProperty != null) {
                        udid = udidProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile udid: " + SecurityUtil.maskSensitive(udid));
                        // sn is built from prodId, the upper-cased tag, prodId again, a dash and
                        // the udid. For example, prodId "P1" and udid "abc" give "P1UDIDP1-abc".
                        // The tag is upper-cased with the default locale.
                        sn = prodId + "udid".toUpperCase(Locale.getDefault()) + prodId + "-" + udid;
                    }
                    // The sn property is used only as a fallback when no udid property exists, and
                    // it still gets the UDID tag here. For example, prodId "P1" and sn "123" give
                    // "P1UDIDP1-123".
                    if (StringUtil.isNullOrEmpty(sn)) {
                        DeviceProperty snProperty = deviceInfo.getPropertyById("sn");
                        if (snProperty != null) {
                            udid = snProperty.getValue();
                            LogUtil.logInfo(TAG, "initAlarmInfo getProfile sn: " + SecurityUtil.maskSensitive(udid));
                            sn = prodId + "udid".toUpperCase(Locale.getDefault()) + prodId + "-" + udid;
                        }
                    }
                } else {
                    LogUtil.logInfo(TAG, "initAlarmInfo propertyDeviceInfo was null");
                }
                DeviceService cameraInfo = deviceProfile.getServiceById("cameraInfo");
                if (cameraInfo != null) {
                    DeviceProperty cameraInfoProperty = cameraInfo.getPropertyById("cameraInfoId");
                    if (cameraInfoProperty != null) {
                        thirdId = cameraInfoProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile thirdId: " + SecurityUtil.maskSensitive(thirdId));
                    }
                    DeviceProperty verifyIdProperty = cameraInfo.getPropertyById("verifyId");
                    if (verifyIdProperty != null) {
                        verifyId = verifyIdProperty.getValue();
                        LogUtil.logInfo(TAG, "initAlarmInfo getProfile verifyId: " + SecurityUtil.maskSensitive(verifyId));
                    }
                } else {
                    LogUtil.logInfo(TAG, "initAlarmInfo propertyCameraInfo is null");
                }
                // Counts only non-empty values, which are also the only values written to the
                // cache.
                int infoCount = 0;
                if (StringUtil.isNotEmpty(mac)) {
                    infoCount = 0 + 1;
                    alarmInfo.put("get_mac", mac);
                }
                if (StringUtil.isNotEmpty(sn)) {
                    infoCount++;
                    alarmInfo.put("get_sn", sn);
                }
                if (StringUtil.isNotEmpty(firmwareVersion)) {
                    infoCount++;
                    alarmInfo.put("get_firmware_version", firmwareVersion);
                }
                if (StringUtil.isNotEmpty(devModel)) {
                    infoCount++;
                    alarmInfo.put("get_dev_model", devModel);
                }
                if (StringUtil.isNotEmpty(thirdId)) {
                    infoCount++;
                    alarmInfo.put("get_third_id", thirdId);
                }
                if (StringUtil.isNotEmpty(verifyId)) {
                    alarmInfo.put("get_verify_id", verifyId);
                    infoCount++;
                }
                int foundCount = infoCount;
                // If all six values are found, the count is 6 and the profile alone is enough. If
                // verifyId is missing, the count is 5 and the device is queried for the rest.
                boolean isGetAll = foundCount == requiredInfoKeys.length;
                LogUtil.logInfo(TAG, "initAlarmInfo isGetAll " + isGetAll);
                if (isGetAll) {
                    return;
                }
                // The device query overwrites keys it finds and leaves profile values in place for
                // keys it does not return.
                fillDeviceProperties(prodId, nodeId, alarmInfo);
                return;
            }
            // Without a profile, the live device is the only source.
            LogUtil.logInfo(TAG, "initAlarmInfo getDevice");
            fillDeviceProperties(prodId, nodeId, alarmInfo);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "initAlarmInfo has device ex " + e.getMessage());
        }
    }

    /**
     * Queries the live device for the properties listed by buildPropertyQuery and writes each
     * String value into alarmInfo under the matching "get_*" key. A missing device, an empty
     * result or a DeviceException leaves alarmInfo with whatever was written before that point.
     */
    public static void fillDeviceProperties(String prodId, String nodeId, HashMap<String, String> alarmInfo) throws DeviceException {
        try {
            com.hihonor.devicemanager.Device device = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (device==null){
                LogUtil.logWarn(TAG, "getDeviceProperty device is null");
                return;
            }
            Map<String, List<String>> supportedProperties = buildPropertyQuery();
            Map<String, List<Property>> devicePropertyMap = device.getProperty(supportedProperties);
            LogUtil.logInfo(TAG, "getDeviceProperty deviceProperty size = "
                    + DataUtil.isEmptyMap(devicePropertyMap));
            if (DataUtil.isEmptyMap(devicePropertyMap)) {
                LogUtil.logWarn(TAG, "getDeviceProperty deviceProperty is null");
                return;
            }
            List<Property> propertyList = devicePropertyMap.get("deviceInfo");
            LogUtil.logInfo(TAG, "getDeviceProperty propertyList is " + ArrayUtils.sizeOf(propertyList));
            if (ArrayUtils.isNotEmptyList(propertyList)) {
                // This local sn records whether a udid has already produced the serial in this
                // pass.
                String sn = null;
                for (Property property : propertyList) {
                    if (property == null) {
                        continue;
                    }
                    String propertyId = property.getPropertyId();
                    // Non-String values are skipped, and unknown property ids are only logged.
                    switch (propertyId) {
                        case "mac": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String mac = (String)propertyValue;
                                alarmInfo.put("get_mac", mac);
                                LogUtil.logInfo(TAG, "getDeviceProperty getMacByDevice mac: "
                                        + SecurityUtil.maskSensitive(mac));
                            }
                            break;
                        }
                        case "udid": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String udid = (String)propertyValue;
                                LogUtil.logInfo(TAG, "getDeviceProperty getSnByDevice udid: "
                                        + SecurityUtil.maskSensitive(udid));
                                // Same derivation as in initAlarmInfo: prodId "P1" and udid "abc"
                                // give "P1UDIDP1-abc".
                                sn = prodId + "udid".toUpperCase(Locale.getDefault()) + prodId + "-" + udid;
                                alarmInfo.put("get_sn", sn);
                            }
                            break;
                        }
                        case "sn": {
                            // The sn property counts only if no udid came before it in the list,
                            // and it uses the SN tag: prodId "P1" and sn "123" give "P1SNP1-123".
                            // If udid comes later, the udid case overwrites get_sn
                            // unconditionally, so udid wins in either order.
                            if (StringUtil.isNullOrEmpty(sn)) {
                                Object propertyValue = property.getPropertyValue();
                                if (propertyValue instanceof String) {
                                    String snValue = (String)propertyValue;
                                    sn = prodId + "sn".toUpperCase(Locale.getDefault()) + prodId + "-" + snValue;
                                    alarmInfo.put("get_sn", sn);
                                    LogUtil.logInfo(TAG, "getDeviceProperty getSnByDevice sn: "
                                            + SecurityUtil.maskSensitive(sn));
                                }
                            }
                            break;
                        }
                        case "firmwareVersion": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String firmwareVersion = (String)propertyValue;
                                alarmInfo.put("get_firmware_version", firmwareVersion);
                                LogUtil.logInfo(TAG, "getDeviceProperty getFirmwareVersion model = "
                                        + SecurityUtil.maskSensitive(firmwareVersion));
                            }
                            break;
                        }
                        case "devModel": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String model = (String)propertyValue;
                                alarmInfo.put("get_dev_model", model);
                                LogUtil.logInfo(TAG, "getDeviceProperty getDevModel model = "
                                        + SecurityUtil.maskSensitive(model));
                            }
                            break;
                        }
                        default:
                            LogUtil.logInfo(TAG, "getDeviceProperty default propertyId = " + propertyId);
                            break;
                    }
                }
            }
            // cameraInfo values fill the third id and verify id keys in the same way, keeping only
            // String values.
            List<Property> cameraInfoList = devicePropertyMap.get("cameraInfo");
            LogUtil.logInfo(TAG, "getDeviceProperty camaraInfoList is "
                    + ArrayUtils.sizeOf(cameraInfoList));
            if (ArrayUtils.isNotEmptyList(cameraInfoList)) {
                for (Property property : cameraInfoList) {
                    if (property == null) {
                        continue;
                    }
                    String propertyId = property.getPropertyId();
                    switch (propertyId) {
                        case "cameraInfoId": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String thirdId = (String)propertyValue;
                                LogUtil.logInfo(TAG, "getDeviceProperty getThirdId thirdId: "
                                        + SecurityUtil.maskSensitive(thirdId));
                                alarmInfo.put("get_third_id", thirdId);
                            }
                            break;
                        }
                        case "verifyId": {
                            Object propertyValue = property.getPropertyValue();
                            if (propertyValue instanceof String) {
                                String verifyId = (String)propertyValue;
                                LogUtil.logInfo(TAG, "getDeviceProperty getVerifyId verifyIds: "
                                        + SecurityUtil.maskSensitive(verifyId));
                                alarmInfo.put("get_verify_id", verifyId);
                            }
                            break;
                        }
                        default:
                            LogUtil.logInfo(TAG, "getDeviceProperty default propertyId = " + propertyId);
                            break;
                    }
                }
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getDeviceProperty has device ex " + e.getMessage());
        }
    }

    /**
     * Sends the plugin its init command and marks the manager initialized once the plugin accepts
     * it. It is reached from onServiceConnected after the binder is stored, and it does nothing
     * while pluginInterface is null.
     */
    public final void initCameraDevice() {
        LogUtil.logInfo(TAG, "initCameraDevice");
        IPluginRemoteControlInterface plugin = pluginInterface;
        if (plugin == null) {
            LogUtil.logWarn(TAG, "initCameraDevice iPluginInterface is null");
            return;
        }
        InitEntity initEntity = new InitEntity();
        // The init command always carries the fixed product id "K501".
        initEntity.setPrdId("K501");
        initEntity.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
        initEntity.setFunctionName("initCameraDevice");
        String initJson = GsonUtil.toJson5(initEntity);
        try {
            plugin.call(initJson, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int i, String message, String data) {
                    // This is the only place initialized becomes true. Queued alarms are flushed
                    // here; if the reply arrives off the main thread, flushCameraEvents posts that
                    // flush to the main looper.
                    initialized = true;
                    LogUtil.logInfo(TAG, "initCameraDevice onSuccess--->" + i);
                    flushCameraEvents(0);
                }

                @Override
                public void onFailure(int i, String message, String data) {
                    // A failure leaves initialized false, so the next initPluginService call binds
                    // again and retries init.
                    LogUtil.logInfo(TAG, "initCameraDevice onFailure--->" + i);
                }
            });
        } catch (RemoteException e) {
            // A binder failure is only logged, and initialized stays false.
            LogUtil.logError(TAG, "initCameraDevice err " + e.getMessage());
        }
    }

    /**
     * A device counts as a camera only when its type string equals "104". Null info is never a
     * camera.
     */
    public final boolean isCameraDevice(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            return StringUtil.isSameString(deviceInfo.getDevType(), "104");
        }
        return false;
    }

    /**
     * Resolves the device by devId, then asks PluginApiManager for its model's plugin name and
     * whether that plugin exists. Returns true only when the device was found, its type is "104"
     * and the plugin is not present. A found camera whose plugin exists gives false.
     */
    public boolean isCameraExist(Context ctx, String devId) {
        boolean isCemera;
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(ctx,
                devId, false, false);

        String pluginName = PluginApiManager.getInstance().getDeviceModel(deviceInfo);
        boolean enabled = PluginApiManager.getInstance().isPluginExist(pluginName);
        LogUtil.logInfo(TAG, "isCameraExist plugin name = " + pluginName + " isExist " + enabled);
        isCemera = ((deviceInfo != null) && isCameraDevice(deviceInfo) && !enabled);
        return isCemera;
    }
    /**
     * Same test as isCameraExist for a device info already in hand: true only for a non-null type
     * "104" device whose model plugin is not present.
     */
    public boolean isCameraPluginPresent(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo) {
        boolean isCemera;
        String pluginName = PluginApiManager.getInstance().getDeviceModel(deviceInfo);
        boolean enabled = PluginApiManager.getInstance().isPluginExist(pluginName);
        LogUtil.logInfo(TAG, "isCameraExist plugin name = " + pluginName + " isExist " + enabled);
        isCemera = ((deviceInfo != null) && isCameraDevice(deviceInfo) && !enabled);
        return isCemera;
    }

    /**
     * Login events are ignored. On logout, the plugin is told through onLoginOut.
     */
    public final void onAccountInfoAvailable(HonorAccountInfo honorAccountInfo, boolean isLogin) {
        LogUtil.logInfo(TAG, "notifyAccountInfoAvailable isLogin:" + isLogin);
        if (!isLogin) {
            onLoginOut();
        }
    }

    /**
     * Called from the slow path in notifyAlarmMessage with the node id each emission carries.
     * deviceId becomes the invoke intent, alarmId becomes the alarm id or call message, and
     * alarmType is kept only for requeueing. Returns the JSON to send, or null when a build is
     * marked in progress, the node id is empty or required fields are missing.
     */
    public final String buildNotifyJson(String deviceId, String alarmId, boolean isHostAlert, String devId, String alarmType, String nodeId) throws Throwable {
        String json;
        try {
            LogUtil.logInfo(TAG, "notifyAlarmMessage backstage pull up");
            // notifying is set just below, before building. It is cleared only on the
            // incomplete-data branch; while it is true, every call returns null.
            if (notifying) {
                LogUtil.logInfo(TAG, "notifyAlarmMessage isNotifying is true");
                return null;
            }
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logInfo(TAG, "notifyAlarmMessage getNodeId is true");
                return null;
            }
            notifying = true;
            NotifyEntity notifyEntity = buildNotifyEntity(deviceId, alarmId, isHostAlert, nodeId, devId);
            // sn, thirdDevId, devId, mac and verifyId must all be non-empty; firmware version and
            // model are not checked here. Any gap means the device data is not ready yet, so the
            // alarm is requeued instead of sent.
            if (StringUtil.isNullOrEmpty(notifyEntity.getSn()) || StringUtil.isNullOrEmpty(notifyEntity.getThirdDevId()) || StringUtil.isNullOrEmpty(notifyEntity.getDevId()) || StringUtil.isNullOrEmpty(notifyEntity.getMac()) || StringUtil.isNullOrEmpty(notifyEntity.getVerifyId())) {
                LogUtil.logInfo(TAG, "notifyAlarmMessage msg params is empty");
                notifying = false;
                CameraEvent event = new CameraEvent(devId,deviceId,alarmId, isHostAlert, alarmType );
                pendingEvents.add(event);
                // Each incomplete build spends one retry. Starting from 5, the first five gaps
                // each request a flush; off the main thread it runs 500 ms later, and on the main
                // thread it runs at once. From the sixth gap on, the event only waits for a flush
                // from initPluginService or initCameraDevice.
                if (retryCount > 0) {
                    flushCameraEvents(500);
                    retryCount--;
                }
                return null;
            }
            json = GsonUtil.toJson5(notifyEntity);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "notifyAlarmMessage device or remote exception " + e.getMessage());
            return nodeId;
        }
        return json;
    }

    /**
     * Sends the slow-path notification. Either reply disposes pendingSubscription, so the alarm
     * flowable stops after the plugin has answered once. A null JSON is only logged.
     */
    public final void sendNotifyJson(IPluginRemoteControlInterface plugin, String notifyJson) throws Throwable {
        if (notifyJson != null) {
            LogUtil.logDebug(TAG, "notifyAlarmMessage data is " + SecurityUtil.maskSensitive(notifyJson));
            plugin.call(notifyJson, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int i, String message, String data) {
                    if (pendingSubscription != null) {
                        LogUtil.logInfo(TAG, "notifyAlarmMessage onSuccess dispose");
                        pendingSubscription.dispose();
                    }
                    LogUtil.logInfo(TAG, "notifyAlarmMessage onSuccess " + SecurityUtil.maskSensitive(data) + "  msg " + SecurityUtil.maskMessage(message));
                }

                @Override
                public void onFailure(int i, String message, String data) {
                    if (pendingSubscription != null) {
                        LogUtil.logInfo(TAG, "notifyAlarmMessage onFailure dispose");
                        pendingSubscription.dispose();
                    }
                    LogUtil.logInfo(TAG, "notifyAlarmMessage onFailure  errorCode " + i + " errorMsg " + SecurityUtil.maskMessage(message));
                }
            });
            return;
        }
        LogUtil.logError(TAG, "notifyAlarmMessage notifyJson is empty");
    }

    /**
     * Builds the entity and emits its JSON once to the fast-path stream; onComplete is not called.
     * A DeviceException is logged and nothing is emitted, so callRemoteNotify is never reached.
     */
    public final void emitNotifyEntity(String deviceId, String alarmId, boolean isHostAlert, String nodeId, String devId, ObservableEmitter emitter) throws Throwable {
        try {
            NotifyEntity notify = buildNotifyEntity(deviceId, alarmId, isHostAlert, nodeId, devId);
            String json = GsonUtil.toJson5(notify);
            emitter.onNext(json);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "notifyAlarmMessage device or remote exception " + e.getMessage());
        }
    }

    /**
     * Sends the fast-path notification. Its replies are only logged and dispose nothing.
     */
    public final void callRemoteNotify(IPluginRemoteControlInterface plugin, String notifyJson) throws Throwable {
        plugin.call(notifyJson, new IRemoteControlCallback.Stub() {
            @Override
            public void onFailure(int i, String message, String data) {
                LogUtil.logInfo(TAG, "notifyAlarmMessage onFailure  errorCode " + i + " errorMsg " + SecurityUtil.maskMessage(message));
            }

            @Override
            public void onSuccess(int i, String message, String data) {
                LogUtil.logInfo(TAG, "notifyAlarmMessage onSuccess " + SecurityUtil.maskSensitive(data) + "  msg " + SecurityUtil.maskMessage(message));
            }
        });
    }

    /**
     * Error handler of the fast-path subscription. It is declared to throw Throwable so it fits
     * the RxJava consumer it is called from.
     */
    public static void logAlarmErrorOnSubscribe(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "notifyAlarmMessage has throwable " + throwable.getMessage());
    }

    /**
     * Error handler of the slow-path subscription. It receives errors from the flowable and from
     * buildNotifyJson.
     */
    public static void logAlarmErrorOnMap(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "notifyAlarmMessage has throwable " + throwable.getMessage());
    }

    /**
     * Argument roles go by use, not by name. The fifth argument is the alarm type checked against
     * cameraAlarmTypes, the third becomes the entity's alarm id or call message, and the second
     * becomes the invoke intent. The node id actually used is looked up from devId.
     * flushCameraEvents replays queued events in this same argument order.
     */
    public void notifyAlarmMessage(String devId, String nodeId, String deviceId, boolean isHostAlert, String alarmId) {
        // Binding or flushing happens first, so a ready plugin may replay older queued alarms
        // before this one.
        initPluginService();
        IPluginRemoteControlInterface plugin = pluginInterface;
        if (plugin == null) {
            // Without a proxy the alarm is queued, and initialized is cleared so the next
            // initPluginService binds again instead of only flushing.
            initialized = false;
            LogUtil.logWarn(TAG, "notifyAlarmMessage iPluginInterface is null");
            CameraEvent event = new CameraEvent(devId, nodeId, deviceId, isHostAlert, alarmId);
            pendingEvents.add(event);
            return;
        }
        // Alarm types outside cameraAlarmTypes are dropped without being queued.
        if (!cameraAlarmTypes.contains(alarmId)) {
            LogUtil.logWarn(TAG, "notifyAlarmMessage not camera alarm");
            return;
        }
        LogUtil.logInfo(TAG, "notifyAlarmMessage devId  " + SecurityUtil.maskId(devId));
        // The fast path needs both a stored node id for devId and a connected device manager
        // service. Otherwise the slow path waits on the repository.
        String nodeIdByDevId = HomeRepository.getInstance(HonorApplication.getAppContext()).getNodeIdByDevId(devId);
        boolean deviceManagerServiceReady = DeviceProfileManager.getInstance(HonorApplication.getAppContext()).isConnected();
        if (nodeIdByDevId != null && deviceManagerServiceReady) {
            LogUtil.logInfo(TAG, "notifyAlarmMessage alarmId " + deviceId);
            // Fast path: the entity is built on an io thread and sent from the main thread. This
            // subscription is not kept, so its replies dispose nothing.
            Observable.<String>create(emitter -> emitNotifyEntity(nodeId, deviceId, isHostAlert, nodeIdByDevId, devId, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> callRemoteNotify(plugin, json), e -> logAlarmErrorOnSubscribe(e));
        } else {
            LogUtil.logInfo(TAG, "notifyAlarmMessage nodeId " + SecurityUtil.maskId(nodeIdByDevId) + " deviceManagerServiceReady " + deviceManagerServiceReady);
            // Slow path: subscribes to the repository's alarm flowable for devId and uses each
            // emitted value as the node id for buildNotifyJson, sending the result from the main
            // thread. The Disposable is kept in pendingSubscription so the first plugin reply ends
            // the stream.
            pendingSubscription = HomeRepository.getInstance(HonorApplication.getAppContext()).getDeviceAlarmFlowable(devId).map(foundNodeId -> buildNotifyJson(nodeId, deviceId, isHostAlert, devId, alarmId, foundNodeId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(notifyJson -> sendNotifyJson(plugin, notifyJson), e -> logAlarmErrorOnMap(e));
            LogUtil.logInfo(TAG, "notifyAlarmMessage backstage pull up end");
        }
    }

    /**
     * 退出登录，通知插件
     */
    public void onLoginOut() {
        // Skips when the plugin is not running or no proxy exists, so a logout does not start or
        // bind the plugin.
        boolean mPluginRunning = RePlugin.isPluginRunning(NativePluginConstant.xiaotunPluginPackage);
        LogUtil.logInfo(TAG, "onLoginOut--->" + mPluginRunning);
        if (!mPluginRunning) {
            LogUtil.logInfo(TAG, "onLoginOut the plugin not running");
            return;
        }
        if (pluginInterface == null) {
            LogUtil.logError(TAG, "onLoginOut, iPluginInterface is null");
            return;
        }
        // The payload is built and sent on a pool thread. It reuses the deviceDataChanged command
        // with a logout data type taken from a string resource.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataChangeEntity dataChangeEntity = new DataChangeEntity();
                dataChangeEntity.setFunctionName("deviceDataChanged");
                dataChangeEntity.setDeviceDataType("hu" + HonorApplication.getAppContext().getString(R.string.HW_ACCOUNT_LOGOUT_PART));
                String beanToJson = GsonUtil.toJson5(dataChangeEntity);
                LogUtil.logDebug(TAG, "onLoginOut beanToJson = " + beanToJson);
                try {
                    pluginInterface.call(beanToJson, new IRemoteControlCallback.Stub() {
                        @Override
                        public void onSuccess(int code, String message, String data) throws RemoteException {
                            LogUtil.logInfo(TAG, "onLoginOut onSuccess " + data);
                        }

                        @Override
                        public void onFailure(int code, String message, String data) throws RemoteException {
                            LogUtil.logInfo(TAG, "onLoginOut onFailure " + data);
                        }
                    });
                } catch (RemoteException e) {
                    LogUtil.logError(TAG, "onLoginOut  " + e.getMessage());
                }
            }
        });
    }

    /**
     * Replays queued alarms through notifyAlarmMessage, always on the main thread. Off the main
     * thread it only posts itself to mainHandler after delay ms, and the posted run passes 0, so
     * the delay applies once. On the main thread the delay is ignored and the queue is drained at
     * once.
     */
    public final void flushCameraEvents(int delay) {
        if (!SysUtil.isMainThread()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushCameraEvents(0);
                }
            }, delay);
            return;
        }
        while (pendingEvents.size() > 0) {
            // Events are taken from the head, so they replay in arrival order.
            CameraEvent event = pendingEvents.pop();
            if (event != null) {
                LogUtil.logInfo(TAG, "postCameraEvent :" + SecurityUtil.maskId(event.devId) + " : " + event);
                notifyAlarmMessage(event.devId, event.invokeIntent, event.alarmId, event.isHostAlert, event.alarmType);
            }
        }
    }

    /**
     * 重置开关状态
     */
    public void resetAlarmSwitches() {
        // Turns every alarm type in cameraAlarmTypes back to '1'. A key added by
        // disableAlarmSwitch that is not in that list keeps '0'.
        for (String alarmType : cameraAlarmTypes) {
            alarmSwitches.put(alarmType, '1');
        }
    }

    /**
     * 禁用某个开关
     */
    public void disableAlarmSwitch(String alarmId) {
        // An id already present keeps its position. An unknown id is appended at the end, adding
        // one more low bit to generateStatus.
        alarmSwitches.put(alarmId, '0');
    }

    /**
     * 序列化对象到String
     */
    public String serializeObject(Serializable obj) {
        // Writes obj with Java serialization and returns the bytes as a Base64 string;
        // buildNotifyEntity uses it for the app Locale. Null input returns null.
        if (obj == null) {
            LogUtil.logInfo(TAG, "serializeObject obj is null");
            return null;
        }
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        try {
            // object to bytearray
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            byte[] bytes = bo.toByteArray();

            // bytearray to base64String
            String objectStr = Base64.toBase64String(bytes);
            LogUtil.logInfo(TAG, "serializeObject : " + objectStr);
            return objectStr;
        } catch (Exception e) {
            // Any failure while writing, such as a field that cannot be serialized, returns null.
            LogUtil.logError(TAG, "serializeObject error : " + obj + " === " + e);
            return null;
        } finally {
            // Closes both streams on every path. A close failure is only logged and does not
            // change the returned value.
            try {
                if (bo != null) {
                    bo.close();
                }
                if (oo != null) {
                    oo.close();
                }
            } catch (IOException e) {
                LogUtil.logError(TAG, "serializeObject close error" + e);
            }

        }
    }


    /**
     * 收集插件日志
     */
    public void collectDevLogs(String nodeId, String logConfirmUrl, String tbtsMsg) {
        // Asks the plugin to collect device logs. It needs a proxy to be available already and a
        // live Device for nodeId; otherwise it only logs.
        initPluginService();
        IPluginRemoteControlInterface plugin = pluginInterface;
        if (plugin == null) {
            LogUtil.logWarn(TAG, "collectDevLogs iPluginInterface is null");
            return;
        }
        String devId = HomeRepository.getInstance(HonorApplication.getAppContext()).getDevIdByNodeId(nodeId);
        // An empty message is normalized to "" before it goes into the entity.
        if (StringUtil.isNullOrEmpty(tbtsMsg)) {
            LogUtil.logInfo(TAG, "tbtsMsg is null");
            tbtsMsg = "";
        }
        LogCollectEntity logCollectEntity = new LogCollectEntity(devId, logConfirmUrl, tbtsMsg);
        logCollectEntity.setFunctionName("collectDevLogs");
        DeviceProfile deviceProfile =
                HomeRepository.getInstance(HonorApplication.getAppContext()).getDeviceProfile(nodeId);
        try {
            Device device =
                    DeviceProfileManager.getInstance(HonorApplication.getAppContext()).getDeviceById(nodeId);
            if (device != null) {
                // Fills the node's cache before the identity fields are read from it.
                initAlarmInfo(deviceProfile, device.getProdId(), nodeId);
                logCollectEntity.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
                logCollectEntity.setPrdId(device.getProdId());
                String mac = getDeviceInfoCache(nodeId).get("get_mac");
                logCollectEntity.setMac(mac);
                LogUtil.logInfo(TAG, "notifyAlarmMessage mac: " + SecurityUtil.maskSensitive(mac));
                String snFinal = getDeviceInfoCache(nodeId).get("get_sn");
                LogUtil.logInfo(TAG, "snFinal--->" + SecurityUtil.maskSensitive(snFinal));
                logCollectEntity.setSn(snFinal);
                logCollectEntity.setCloudSettingType(String.valueOf(BuildConfigUtil.getInstance().resolveVersionType(true)));
                logCollectEntity.setPrdId(device.getProdId());
                String thirdId = getDeviceInfoCache(nodeId).get("get_third_id");
                logCollectEntity.setThirdDevId(thirdId);
                LogUtil.logInfo(TAG, "startCameraPlugin thirdId: " + SecurityUtil.maskSensitive(thirdId));
                String verifyId = getDeviceInfoCache(nodeId).get("get_verify_id");
                logCollectEntity.setVerifyId(verifyId);
                logCollectEntity.setPluginId(getPluginId(nodeId, device.getProdId()));
                logCollectEntity.setNodeId(nodeId);
                LogUtil.logInfo(TAG, "startCameraPlugin verifyId: " + SecurityUtil.maskSensitive(verifyId));
                logCollectEntity.setDevId(device.getCloudId());
                String beanToJson = GsonUtil.toJson5(logCollectEntity);
                LogUtil.logDebug(TAG, "collectDevLogs " + SecurityUtil.maskSensitive(beanToJson));
                plugin.call(beanToJson, new IRemoteControlCallback.Stub() {
                    @Override
                    public void onSuccess(int i, String message, String data) {
                        LogUtil.logInfo(TAG, "collectDevLogs onSuccess--->" + i);
                    }

                    @Override
                    public void onFailure(int i, String message, String data) {
                        LogUtil.logInfo(TAG, "collectDevLogs onFailure--->" + i);
                    }
                });
            } else {
                LogUtil.logError(TAG, "collectDevLogs device is null");
            }
        } catch (DeviceException | RemoteException e) {
            LogUtil.logError(TAG, "collectDevLogs err " + e.getMessage());
        }
    }

    /**
     * 通知插件删除设备
     */
    public final void deleteDeviceNotification(String nodeId, String functionName) {
        // Tells the plugin, under the given function name, which device to remove. The lookup
        // includes removed devices, so a device already taken out of the active list still
        // resolves.
        LogUtil.logInfo(TAG, "deleteDeviceNotification functionName is " + functionName);
        initPluginService();
        IPluginRemoteControlInterface plugin = pluginInterface;
        if (plugin == null) {
            LogUtil.logWarn(TAG, "deleteDeviceNotification iPluginInterface is null");
            return;
        }
        DeleteShareDeviceEntity deleteShareDeviceEntity = new DeleteShareDeviceEntity();
        deleteShareDeviceEntity.setFunctionName(functionName);
        List<DeviceEntity> devList = new ArrayList<>();
        try {
            LogUtil.logInfo(TAG, "deleteDeviceNotification nodeId " + SecurityUtil.maskId(nodeId));
            DeviceEntity deviceEntity = new DeviceEntity();
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoIncludeRemoved(HonorApplication.getAppContext(),
                    nodeId, false, false);
            if (deviceInfo != null) {
                DeviceProfile deviceProfile = deviceInfo.getDevice();
                // With no profile the type is 0, which gives role "0".
                int devType = deviceProfile == null ? 0 : deviceProfile.getDevType();
                deviceEntity.setUserRole(devType == 2
                        || devType == 6 ? "1" : "0");
                deviceEntity.setPrdId(deviceInfo.getProdId());
                initAlarmInfo(deviceProfile, deviceInfo.getProdId(), nodeId);
                String mac = getDeviceInfoCache(nodeId).get("get_mac");
                deviceEntity.setMac(mac);
                LogUtil.logInfo(TAG, "deleteDeviceNotification mac: " + SecurityUtil.maskSensitive(mac));
                String snFinal = getDeviceInfoCache(nodeId).get("get_sn");
                deviceEntity.setSn(snFinal);
                LogUtil.logInfo(TAG, "deleteDeviceNotification sn: " + SecurityUtil.maskSensitive(snFinal));
                String thirdId = getDeviceInfoCache(nodeId).get("get_third_id");
                deviceEntity.setThirdDevId(thirdId);
                LogUtil.logInfo(TAG, "deleteDeviceNotification thirdId: " + SecurityUtil.maskSensitive(thirdId));
                String verifyId = getDeviceInfoCache(nodeId).get("get_verify_id");
                deviceEntity.setVerifyId(verifyId);
                LogUtil.logInfo(TAG, "deleteDeviceNotification verifyId: " + SecurityUtil.maskSensitive(verifyId));
                deviceEntity.setDevId(deviceInfo.getDevId());
                deviceEntity.setPluginId(getPluginId(nodeId, deviceInfo.getProdId()));
            }
            // The list always has exactly one entry. When the device is not found, that entry is a
            // DeviceEntity with none of the fields above set.
            devList.add(deviceEntity);
            deleteShareDeviceEntity.setDevList(devList);

            String beanToJson = GsonUtil.toJson5(deleteShareDeviceEntity);
            LogUtil.logDebug(TAG, "deleteDeviceNotification beanToJson = " + SecurityUtil.maskSensitive(beanToJson));
            plugin.call(beanToJson, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int code, String message, String data) throws RemoteException {
                    LogUtil.logInfo(TAG, "deleteDeviceNotification onSuccess " + data);
                }

                @Override
                public void onFailure(int code, String message, String data) throws RemoteException {
                    LogUtil.logInfo(TAG, "deleteDeviceNotification onFailure " + data);
                }
            });
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "deleteDeviceNotification device or remote exception");
        }
    }

    /**
     * Runs deleteDeviceNotification on a pool thread. Any queue flush it triggers is posted to the
     * main thread by flushCameraEvents.
     */
    public void deleteDeviceNotificationAsync(String nodeId, String functionName) {
        LogUtil.logInfo(TAG, "perf-key, deleteDeviceNotificationAsync");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deleteDeviceNotification(nodeId, functionName);
            }
        });
    }

    /**
     * 通知插件设备数据变更
     */
    public void deviceDataChanged(String nodeId, String deviceDataType) {
        // Sends the plugin a change notice of deviceDataType for one camera. It carries the same
        // identity fields as the other messages plus name, role, plugin id and room.
        initPluginService();
        IPluginRemoteControlInterface plugin = pluginInterface;
        if (plugin == null) {
            LogUtil.logWarn(TAG, "deviceDataChanged iPluginInterface is null");
            return;
        }
        DataChangeEntity dataChangeEntity = new DataChangeEntity();
        try {
            com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoIncludeRemoved(HonorApplication.getAppContext(),
                    nodeId, false, false);
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "deviceDataChanged deviceInfo is null");
                return;
            }
            // Only type "104" devices are reported; any other type returns without a plugin call.
            if (!StringUtil.isSameString(deviceInfo.getDevType(), "104")) {
                LogUtil.logWarn(TAG, "deviceDataChanged deviceInfo.getDevType(): " + deviceInfo.getDevType());
                return;
            }
            dataChangeEntity.setDeviceName(deviceInfo.getDevName());
            DeviceProfile deviceProfile = deviceInfo.getDevice();
            int devType = deviceProfile == null ? 0 : deviceProfile.getDevType();
            LogUtil.logInfo(TAG, "deviceDataChanged devType " + devType);
            dataChangeEntity.setUserRole(devType == 2
                    || devType == 6 ? "1" : "0");
            dataChangeEntity.setPrdId(deviceInfo.getProdId());
            initAlarmInfo(deviceProfile, deviceInfo.getProdId(), nodeId);
            String mac = getDeviceInfoCache(nodeId).get("get_mac");
            dataChangeEntity.setMac(mac);
            LogUtil.logInfo(TAG, "deviceDataChanged mac: " + SecurityUtil.maskSensitive(mac));
            String snFinal = getDeviceInfoCache(nodeId).get("get_sn");
            dataChangeEntity.setSn(snFinal);
            LogUtil.logInfo(TAG, "deviceDataChanged sn: " + SecurityUtil.maskSensitive(snFinal));
            String thirdId = getDeviceInfoCache(nodeId).get("get_third_id");
            dataChangeEntity.setThirdDevId(thirdId);
            LogUtil.logInfo(TAG, "startCameraPlugin thirdId: " + SecurityUtil.maskSensitive(thirdId));
            String verifyId = getDeviceInfoCache(nodeId).get("get_verify_id");
            dataChangeEntity.setVerifyId(verifyId);
            LogUtil.logInfo(TAG, "deviceDataChanged verifyId: " + SecurityUtil.maskSensitive(verifyId));
            dataChangeEntity.setDevId(deviceInfo.getDevId());
            dataChangeEntity.setPluginId(getPluginId(nodeId, dataChangeEntity.getPrdId()));
            String currentHomeId = PrefManager
                    .getStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_HOMEID);
            HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currentHomeId);
            // The room name is added only when the current home's detail is cached and a profile
            // exists.
            if (homeDetailInfo != null && deviceProfile != null) {
                dataChangeEntity.setDeviceRoomName(getRoomName(deviceProfile.getDevId(), currentHomeId));
            }
            dataChangeEntity.setFunctionName("deviceDataChanged");
            dataChangeEntity.setDeviceDataType(deviceDataType);
            String beanToJson = GsonUtil.toJson5(dataChangeEntity);
            LogUtil.logDebug(TAG, "deviceDataChanged beanToJson = " + SecurityUtil.maskSensitive(beanToJson));
            plugin.call(beanToJson, new IRemoteControlCallback.Stub() {
                @Override
                public void onSuccess(int code, String message, String data) throws RemoteException {
                    LogUtil.logInfo(TAG, "deviceDataChanged onSuccess " + data);
                }

                @Override
                public void onFailure(int code, String message, String data) throws RemoteException {
                    LogUtil.logInfo(TAG, "deviceDataChanged onFailure " + data);
                }
            });
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "deviceDataChanged device or remote exception");
        }
    }

    /**
     * Runs deviceDataChanged on a pool thread so the lookups and binder call stay off the caller's
     * thread.
     */
    public void deviceDataChangedAsync(String nodeId, String deviceDataType) {
        LogUtil.logInfo(TAG, "perf-key, deviceDataChangedAsync!");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                deviceDataChanged(nodeId, deviceDataType);
            }
        });
    }

    /**
     * The position indexes cameraAlarmTypes in its reversed order, the same order that
     * alarmSwitches and the bits of generateStatus follow.
     */
    public String getCameraAlarmId(int position) {
        return ArrayUtils.getItemAt(cameraAlarmTypes, position);
    }

    /**
     * Concatenates the switch values in alarmSwitches order into a binary string and parses it in
     * base 2, so the first alarm type becomes the highest bit. For example, switches '1', '0', '1'
     * give "101", which is 5; three switches all on give 7.
     */
    public int generateStatus() {
        int status = 0;
        // 各开关状态按顺序拼接为二进制串
        StringBuilder alarmSwitchString = new StringBuilder();
        StringBuilder alarmSwitchDebug = new StringBuilder();
        for (Map.Entry<String, Character> alarmSwitch : alarmSwitches.entrySet()) {
            Character switchStatus = alarmSwitch.getValue();
            // Null values are skipped and contribute no bit.
            if (switchStatus == null) {
                continue;
            }
            alarmSwitchString.append(switchStatus);
            // isTurnOn feeds only the debug listing, not the status value.
            boolean isTurnOn = '1' == (char) switchStatus;
            alarmSwitchDebug.append(alarmSwitch.getKey()).append(" = ").append(isTurnOn).append("\r\n");
        }
        try {
            String statusStr = alarmSwitchString.toString();
            LogUtil.logInfo(TAG, "generateStatus--->" + statusStr);
            LogUtil.logInfo(TAG, alarmSwitchDebug.toString());
            // parseInt throws NumberFormatException on an empty string (no switches) or on a value
            // above Integer.MAX_VALUE, such as 32 digits starting with '1'. Both cases leave
            // status at 0.
            status = Integer.parseInt(statusStr, 2);
        } catch (NumberFormatException e) {
            LogUtil.logError(TAG, "generateStatus NumberFormatException e " + e.getMessage());
        }
        return status;
    }

    /**
     * Returns the node's live cache map, creating an empty one on first access. Values are present
     * only after initAlarmInfo has run, and changes to the returned map change the cache.
     */
    public HashMap<String, String> getDeviceInfoCache(String nodeId) {
        return alarmInfoCache.computeIfAbsent(nodeId, CameraManager::newInfoMap);
    }

    public static class Method {
    }
}
