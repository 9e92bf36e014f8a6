/*
 * Collects device-manager usage statistics in memory, saves them to three SharedPreference stores
 * and reports them through FaultReporter. Callers record interface call counts, success-rate
 * events and property delay or change figures. Online and offline messages from MessageCenter
 * drive online-duration tracking and reports on online and red/green devices. After start, one
 * timer writes the in-memory maps to the stores every five minutes, and another reads the stores
 * every two hours, reports the entries and clears the success-rate and property stores. Until
 * start runs, the stores and context are null, so lookups fall back to fresh records and the write
 * and report steps return early.
 */
package com.hihonor.devicemanager.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceProductType;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.comparator.OnlineChangeType;
import com.hihonor.devicemanager.dfx.CircleStatisticInfo;
import com.hihonor.devicemanager.dfx.DeviceOnlineTimeStatisticInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.InterfaceCallingInfo;
import com.hihonor.devicemanager.dfx.InterfaceCallingTimeStatisticInfo;
import com.hihonor.devicemanager.dfx.OnlineStatisticInfo;
import com.hihonor.devicemanager.dfx.PropertyStatisticInfo;
import com.hihonor.devicemanager.dfx.StatisticInfo;
import com.hihonor.devicemanager.dfx.SucRateStatisticInfo;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.message.DeviceOnlineStatusChangeMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.EncryptUtils;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SafeThreadPool;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton: all callers share the maps, locks, stores and timers reached through
 * getInstance.
 */
public class DeviceStatisticManager {
    private static final String TAG = "StatisticMgr";

    // sharedPreference name
    private static final String DEVICE_STATISTIC_XML = "DeviceStatistic";

    // sharedSucRatePreference name
    private static final String DEVICE_SUC_RATE_STATISTIC_XML = "DeviceSucRateStatistic";

    // sharedPropertyPreference name
    private static final String PROPERTY_STATISTIC_XML = "propertyStatistic";

    /**
     * Period of the report timer: 2 hours, or 7,200,000 ms. Each run scans all three stores.
     */
    private static final long SCANCE_SP_INTERVAL = 2 * 60 * 60 * 1000;

    /**
     * Period of the write timer: 5 minutes, or 300,000 ms. Anything recorded since the last write
     * exists only in memory, so the report timer cannot see it until then.
     */
    private static final long WRITE_SP_INTERVAL = 5 * 60 * 1000;

    /**
     * Minimum age, 24 hours or 86,400,000 ms, that an interface-count or online-time record must
     * reach since its last report before it is reported again. Success-rate and property entries
     * are reported on every scan without this check.
     */
    private static final long REPORT_INTERVAL = 24 * 60 * 60 * 1000;

    // 单例对象
    private static DeviceStatisticManager instance = new DeviceStatisticManager();

    // 上下文
    private Context context;

    // 线程池
    private SafeThreadPool threadPool;

    // DeviceStatisticManager持久化SharedPreference
    private SharedPreferenceUtils sharedPreference;

    // 存储成功率
    private SharedPreferenceUtils sucRateSharedPreference;

    // 存储属性
    private SharedPreferenceUtils propertyStatisticPreference;

    /**
     * Online and offline processing is posted here instead of running on the thread that delivers
     * the message. start starts the handler and stop shuts it down.
     */
    private final SafeHandler handler = new SafeHandler(TAG);

    // key：nodeId， 统计在线时长用
    private Map<String, Long> deviceOnlineTimeMap = new ConcurrentHashMap<>();

    // 成功率缓存
    private Map<String, SucRateStatisticInfo> sucRateStatisticInfoMap = new ConcurrentHashMap<>();

    // 同步锁-成功率
    private final Object sucRateStatisticInfoMapLock = new Object();

    // 同步锁2-属性
    private final Object propertyStatisticInfoLock = new Object();

    // 单接口调用时长
    private Map<String, InterfaceCallingTimeStatisticInfo> interfaceCallTimeStatisticInfoMap
            = new ConcurrentHashMap<>();

    // 在线时长
    private Map<String, DeviceOnlineTimeStatisticInfo> deviceOnlineTimeStatisticInfoMap
            = new ConcurrentHashMap<>();

    // 属性
    private final Map<String, PropertyStatisticInfo> propertyStatisticInfoMap
            = new ConcurrentHashMap<>();

    // 监听在线和离线事件
    private final MessageHandler messageHandler =
        new MessageHandler(DeviceOnlineStatusChangeMessage.class) {
            @Override
            public void onHandleMessage(Message message) {
                // The cast relies on this handler being built for DeviceOnlineStatusChangeMessage,
                // so only that message type is expected here.
                DeviceOnlineStatusChangeMessage messageObj =
                        (DeviceOnlineStatusChangeMessage) message;
                OnlineChangeType changeType = messageObj.getChangeType();
                ManagedDevice device = messageObj.getDevice();
                // A null device gives an empty nodeId instead of failing here.
                String nodeId = Optional.ofNullable(device)
                        .map(ManagedDevice::getNodeId)
                        .orElse("");
                // Only ALL_ONLINE and ALL_OFFLINE are acted on; every other change type is
                // ignored. The device, nodeId and change type are captured now and used later when
                // the handler runs the task.
                if (changeType == OnlineChangeType.ALL_ONLINE) {
                    DeviceStatisticManager.this.handler.run(() -> onDeviceOnline(device, nodeId, changeType));
                } else if (changeType == OnlineChangeType.ALL_OFFLINE) {
                    DeviceStatisticManager.this.handler.run(() -> onDeviceOffline(nodeId));
                }
            }
        };

    /**
     * 单例实例获取
     *
     * @return 返回单例对象
     */
    public static DeviceStatisticManager getInstance() {
        // Created eagerly when the class loads, so no locking is needed to hand it out.
        return instance;
    }

    /**
     * Returns the SHA-256 hash of the stored device's udid, as computed by EncryptUtils. It
     * returns an empty string when nodeId is empty or no device is stored under it. An empty
     * result makes generateKey leave out the udid segment, and makes recordOnlineTime store the
     * time under an empty key.
     */
    private String getHashUdid(String nodeId) {
        String hashUdid = "";

        if (!TextUtils.isEmpty(nodeId)) {
            // Only the udid is read from the stored object, so the object is not modified.
            ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
            if (device == null) {
                DMLog.e(TAG, "device is null");
                return hashUdid;
            }
            String udid = device.getUdid();
            hashUdid = EncryptUtils.encryptString("SHA-256", udid);
        }

        return hashUdid;
    }

    /**
     * Returns the ordinal of the device's product type. It falls back to the Unknown ordinal for
     * an empty nodeId or a device that is not stored.
     */
    private int getDeviceTypeByNodeId(String nodeId) {
        int deviceType = DeviceProductType.Unknown.ordinal();
        if (TextUtils.isEmpty(nodeId)) {
            return deviceType;
        }
        ManagedDevice device = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(nodeId);
        if (device == null) {
            return deviceType;
        } else {
            return device.getDeviceProductType().ordinal();
        }
    }

    /**
     * Resolves the calling package through PackageManager.getNameForUid. It returns an empty
     * string while context is null, which is the case before start. getNameForUid gives null for a
     * uid with no package, and string concatenation in generateKey then writes the text "null".
     */
    private String getPkgNameByUid(int uid, Context context) {
        if (context == null) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }

        return pm.getNameForUid(uid);
    }

    /**
     * onOffLineType
     *
     * @param list list
     * @return type
     */
    private int getOnlineType(List<OnlineType> list) {
        // Builds a bit mask with one bit per OnlineType ordinal. For example, types with ordinals
        // 0 and 2 give 1 + 4 = 5, and an empty list gives 0.
        int onlineType = 0b000000;
        for (OnlineType type : list) {
            onlineType += 1 << type.ordinal();
        }
        return onlineType;
    }

    /**
     * Example: package "com.example", hash "ab12" and interface "connect" give
     * "com.example_ab12_connect"; with an empty hash they give "com.example_connect". Every key
     * made here contains an underscore, and reportDeviceStatisticInfo uses that to send the entry
     * to the interface-count report.
     */
    private String generateKey(String pkgName, String hashUdid, String interfaceName) {
        if (TextUtils.isEmpty(hashUdid)) {
            return pkgName + "_" + interfaceName;
        }

        return pkgName + "_" + hashUdid + "_" + interfaceName;
    }

    /**
     * Lookup order is the in-memory map, then the JSON stored under the same key, then a new
     * record with count 0. The result is not put into the map here; recordInterfaceCallingInfo
     * does that after incrementing. A new record's device id is the privacy-print form of the udid
     * hash it receives.
     */
    private InterfaceCallingTimeStatisticInfo getInterfaceCallingTimeStatisticInfo(String key,
                                                                                   String deviceId,
                                                                                   int deviceType,
                                                                                   String pkgName,
                                                                                   String interfaceName) {
        InterfaceCallingTimeStatisticInfo interfaceCallTimeStatisticInfo =
                interfaceCallTimeStatisticInfoMap.get(key);
        if (interfaceCallTimeStatisticInfo == null) {
            String priPrintId = PrivacyPrintUtils.getPriPrintId(deviceId);
            if (sharedPreference == null) {
                DMLog.e(TAG, "sharedPreference is null");
                interfaceCallTimeStatisticInfo =
                        new InterfaceCallingTimeStatisticInfo(priPrintId,
                                deviceType, pkgName, interfaceName, 0);
                // Starting the report clock when the record is created means the first report
                // comes no sooner than 24 hours after the first call.
                interfaceCallTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
                return interfaceCallTimeStatisticInfo;
            }

            // getString is called with a null default, so null here means the key has never been
            // saved or has been removed.
            String info = sharedPreference.getString(key, null);
            if (info == null) {
                interfaceCallTimeStatisticInfo =
                        new InterfaceCallingTimeStatisticInfo(priPrintId,
                                deviceType, pkgName, interfaceName, 0);
                interfaceCallTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
            } else {
                interfaceCallTimeStatisticInfo = JsonUtils.readObjectFromJson(info,
                        InterfaceCallingTimeStatisticInfo.class);
                // Stored JSON that cannot be parsed is replaced by a fresh record, so its earlier
                // count is not carried over.
                if (interfaceCallTimeStatisticInfo == null) {
                    DMLog.e(TAG, "interfaceCallTimeStatisticInfo is null");
                    interfaceCallTimeStatisticInfo =
                            new InterfaceCallingTimeStatisticInfo(priPrintId,
                                    deviceType, pkgName, interfaceName, 0);
                    interfaceCallTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
                }
            }
        }

        return interfaceCallTimeStatisticInfo;
    }

    /**
     * Follows the same lookup order as the interface-count lookup, keyed by udid hash. A record
     * built here starts with the onlineTime and deviceType it receives, and its report clock
     * starts now.
     */
    private DeviceOnlineTimeStatisticInfo getDeviceOnlineTimeStatisticInfo(String key,
                                                                           int deviceType,
                                                                           long onlineTime) {

        DeviceOnlineTimeStatisticInfo deviceOnlineTimeStatisticInfo =
                deviceOnlineTimeStatisticInfoMap.get(key);
        String priPrintId = PrivacyPrintUtils.getPriPrintId(key);
        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            deviceOnlineTimeStatisticInfo =
                    new DeviceOnlineTimeStatisticInfo(priPrintId, deviceType, onlineTime);
            deviceOnlineTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
            return deviceOnlineTimeStatisticInfo;
        }

        if (deviceOnlineTimeStatisticInfo == null) {
            String info = sharedPreference.getString(key, null);
            if (info == null) {
                deviceOnlineTimeStatisticInfo =
                        new DeviceOnlineTimeStatisticInfo(priPrintId, deviceType, onlineTime);
                deviceOnlineTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
            } else {
                deviceOnlineTimeStatisticInfo =
                        JsonUtils.readObjectFromJson(info, DeviceOnlineTimeStatisticInfo.class);
                // Stored JSON that cannot be parsed is replaced by a fresh record rather than
                // being kept.
                if (deviceOnlineTimeStatisticInfo == null) {
                    DMLog.e(TAG, "deviceOnlineTimeStatisticInfo is null");
                    deviceOnlineTimeStatisticInfo =
                            new DeviceOnlineTimeStatisticInfo(priPrintId, deviceType, onlineTime);
                    deviceOnlineTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
                }
            }
        }

        return deviceOnlineTimeStatisticInfo;
    }

    /**
     * 记录接口调用时间
     *
     * @param interfaceCallingInfo interfaceCallingInfo
     */
    public void recordInterfaceCallingInfo(final InterfaceCallingInfo interfaceCallingInfo) {
        // Each call adds one to the counter for the key built from caller package, udid hash and
        // interface name. The total is kept across restarts because the write timer saves it to
        // the shared store.
        int uid = interfaceCallingInfo.uid;
        String nodeId = interfaceCallingInfo.nodeId;
        int deviceType = interfaceCallingInfo.deviceType;
        String interfaceName = interfaceCallingInfo.interfaceName;

        /**
         * 统计key格式
         * 外部接口调用包名 _ 设备udid哈希 _ 外部接口名
         */

        // 获取包名
        String pkgName = getPkgNameByUid(uid, context);

        // 获取设备udid哈希
        String hashUdid = getHashUdid(nodeId);

        // 构造key
        String key = generateKey(pkgName, hashUdid, interfaceName);

        // 取缓存在sp里的数据
        InterfaceCallingTimeStatisticInfo interfaceCallTimeStatisticInfo =
                getInterfaceCallingTimeStatisticInfo(key, hashUdid, deviceType, pkgName, interfaceName);
        // The record must be put back because a record loaded from the store, or freshly built, is
        // not yet in the map.
        interfaceCallTimeStatisticInfo.setTime(interfaceCallTimeStatisticInfo.getTime() + 1);

        interfaceCallTimeStatisticInfoMap.put(key, interfaceCallTimeStatisticInfo);
    }

    /**
     * 记录用户统计信息
     *
     * @param userStatisticInfo userStatisticInfo
     */
    public void recordSuccessRateStatisticInfo(final UserStatisticInfo userStatisticInfo) {
        // Load, increment and put all happen under the success-rate lock. This keeps them atomic
        // with respect to handleSuccessRateInMap serializing the map and reportSuccRateInfo
        // clearing it. Example: the first event for a key gives times 1, and a stored entry with
        // times 4 becomes 5.
        String key = userStatisticInfo.getKey();
        int eventId = userStatisticInfo.getOperationType().getEventId();
        synchronized (sucRateStatisticInfoMapLock) {
            // 检查缓存
            SucRateStatisticInfo sucRateStatisticInfo = sucRateStatisticInfoMap.get(key);
            int times;
            if (sucRateStatisticInfo == null) {
                // 取sp
                if (sucRateSharedPreference == null) {
                    DMLog.e(TAG, "sucRateSharedPreference is null");
                    sucRateStatisticInfo = new SucRateStatisticInfo(userStatisticInfo);
                    sucRateStatisticInfo.setLastReportTime(System.currentTimeMillis());
                    times = 1;
                } else {
                    String info = sucRateSharedPreference.getString(key, null);
                    if (info == null) {
                        sucRateStatisticInfo = new SucRateStatisticInfo(userStatisticInfo);
                        sucRateStatisticInfo.setLastReportTime(System.currentTimeMillis());
                        times = 1;
                    } else {
                        sucRateStatisticInfo = JsonUtils.readObjectFromJson(info, SucRateStatisticInfo.class);
                        if (sucRateStatisticInfo == null) {
                            DMLog.e(TAG, "sucRateStatisticInfo is null");
                            sucRateStatisticInfo = new SucRateStatisticInfo(userStatisticInfo);
                            sucRateStatisticInfo.setLastReportTime(System.currentTimeMillis());
                            times = 1;
                        } else {
                            times = sucRateStatisticInfo.getTimes() + 1;
                        }
                    }
                }
            } else {
                times = sucRateStatisticInfo.getTimes() + 1;
            }

            sucRateStatisticInfo.setTimes(times);
            // The event id is overwritten with that of the latest event for the key.
            sucRateStatisticInfo.setEventId(eventId);
            sucRateStatisticInfoMap.put(key, sucRateStatisticInfo);
        }
    }

    /**
     * 记录属性上报信息
     *
     * @param ps 属性的时延/次数等信息
     */
    public void recordPropertyStatisticInfo(PropertyStatisticInfo ps) {
        // A null record is logged and dropped.
        if (ps == null) {
            DMLog.e(TAG, "rcdPropStaticInfo param null");
            return;
        }

        // containsKey, get and put run under the property lock, so they see the same map state.
        // They also cannot interleave with saveProperyStatisticInfo, which clears the map.
        synchronized (propertyStatisticInfoLock) {
            String recKey = ps.getKey();
            int recType = ps.getType();
            PropertyStatisticInfo target = ps;

            if (propertyStatisticInfoMap.containsKey(recKey)) {
                target = propertyStatisticInfoMap.get(recKey);
            } else {
                target = null;
            }

            // The first record for a key is stored as the passed object itself. Later records with
            // that key add their amounts into it, using the incoming record's type.
            if (target != null) {
                updataPropertyStatisticInfo(recType, ps, target);
            } else {
                target = ps;
            }
            propertyStatisticInfoMap.put(recKey, target);
        }
    }

    /**
     * Writes each online-time entry as JSON under its udid-hash key, overwriting the stored value.
     * The map is not cleared, so these entries are written again at every run.
     */
    private void handleOnlineTimeInMap() {
        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            return;
        }
        for (Map.Entry<String, DeviceOnlineTimeStatisticInfo> entry :
                deviceOnlineTimeStatisticInfoMap.entrySet()) {
            String key = entry.getKey();
            DeviceOnlineTimeStatisticInfo deviceOnlineTimeStatisticInfo = entry.getValue();
            String info = JsonUtils.readJsonFromObject(deviceOnlineTimeStatisticInfo);
            sharedPreference.putString(key, info);
        }
    }

    /**
     * Writes each interface-count entry as JSON under its key in the same store as online time.
     * The key shapes keep the two kinds apart.
     */
    private void handleInterfaceCallingTimeInMap() {
        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            return;
        }
        for (Map.Entry<String, InterfaceCallingTimeStatisticInfo> entry :
                interfaceCallTimeStatisticInfoMap.entrySet()) {
            String key = entry.getKey();
            InterfaceCallingTimeStatisticInfo interfaceCallingTimeStatisticInfo = entry.getValue();
            String info = JsonUtils.readJsonFromObject(interfaceCallingTimeStatisticInfo);
            sharedPreference.putString(key, info);
        }
    }

    /**
     * Serializes under the success-rate lock so no count changes mid-write and reportSuccRateInfo
     * cannot clear the map halfway through.
     */
    private void handleSuccessRateInMap() {
        if (sucRateSharedPreference == null) {
            DMLog.e(TAG, "sucRateSharedPreference is null");
            return;
        }
        synchronized (sucRateStatisticInfoMapLock) {
            for (Map.Entry<String, SucRateStatisticInfo> entry :
                    sucRateStatisticInfoMap.entrySet()) {
                String key = entry.getKey();
                SucRateStatisticInfo sucRateStatisticInfo = entry.getValue();
                String info = JsonUtils.readJsonFromObject(sucRateStatisticInfo);
                sucRateSharedPreference.putString(key, info);
            }
        }
    }

    /**
     * Parses one stored entry and reports a copy of the listed fields, whatever its age. Entries
     * that cannot be parsed are logged and skipped. Any field not copied here keeps the default
     * value of the new object.
     */
    private void checkAndReportSuccessRateStatistic(String key, String info) {
        SucRateStatisticInfo sucRateStatisticInfo =
                JsonUtils.readObjectFromJson(info, SucRateStatisticInfo.class);
        if (sucRateStatisticInfo == null) {
            DMLog.e(TAG, "sucRateStatisticInfo is null");
            return;
        }
        // 缓存曾经的信息结构体
        SucRateStatisticInfo newRateStatisticInfo = new SucRateStatisticInfo();
        newRateStatisticInfo.setUserId(sucRateStatisticInfo.getUserId());
        newRateStatisticInfo.setOperationType(sucRateStatisticInfo.getOperationType());
        newRateStatisticInfo.setErrorDesc(sucRateStatisticInfo.getErrorDesc());
        newRateStatisticInfo.setErrCode(sucRateStatisticInfo.getErrCode());
        newRateStatisticInfo.setProductType(sucRateStatisticInfo.getProductType());
        newRateStatisticInfo.setCallingPackageName(sucRateStatisticInfo.getCallingPackageName());
        newRateStatisticInfo.setEventId(sucRateStatisticInfo.getEventId());
        int times = sucRateStatisticInfo.getTimes();
        newRateStatisticInfo.setTimes(times);
        newRateStatisticInfo.setProdName(sucRateStatisticInfo.getProdName());
        newRateStatisticInfo.setProdVer(sucRateStatisticInfo.getProdVer());
        newRateStatisticInfo.setOsVer(sucRateStatisticInfo.getOsVer());
        newRateStatisticInfo.setCompressProfile(sucRateStatisticInfo.getCompressProfile());
        newRateStatisticInfo.setIsSync(sucRateStatisticInfo.getIsSync());
        newRateStatisticInfo.setHasPhyChan(sucRateStatisticInfo.getHasPhyChan());
        newRateStatisticInfo.setCaller(sucRateStatisticInfo.getCaller());
        newRateStatisticInfo.setProxyProdId(sucRateStatisticInfo.getProxyProdId());
        newRateStatisticInfo.setKeyType(sucRateStatisticInfo.getKeyType());
        newRateStatisticInfo.setDevType(sucRateStatisticInfo.getDevType());
        newRateStatisticInfo.setMsgType(sucRateStatisticInfo.getMsgType());
        newRateStatisticInfo.setChanelType(sucRateStatisticInfo.getChanelType());
        newRateStatisticInfo.setOpType(sucRateStatisticInfo.getOpType());
        newRateStatisticInfo.setRegType(sucRateStatisticInfo.getRegType());
        newRateStatisticInfo.setBrand(sucRateStatisticInfo.getBrand());
        // 上报成功率
        FaultReporter.reportUserStatisticInfo(newRateStatisticInfo);
    }

    /**
     * Returns false when the record is not yet due, or when it was reported but could not be
     * saved. Returns true when the entry cannot be parsed or was reported and saved. Example: last
     * report at T and now T + 23 h gives 82,800,000 < 86,400,000, so the result is false.
     */
    private boolean checkAndReportOnlineTimeStatistic(String key, String info) {
        DeviceOnlineTimeStatisticInfo deviceOnlineTimeStatisticInfo =
                JsonUtils.readObjectFromJson(info, DeviceOnlineTimeStatisticInfo.class);
        if (deviceOnlineTimeStatisticInfo == null) {
            DMLog.e(TAG, "deviceOnlineTimeStatisticInfo is null");
            // A parse failure returns true so the scan in reportDeviceStatisticInfo goes on to the
            // next entry.
            return true;
        }
        long lastReportTime = deviceOnlineTimeStatisticInfo.getLastReportTime();
        if ((System.currentTimeMillis() - lastReportTime) < REPORT_INTERVAL) {
            return false;
        }

        // 构造StatisticInfo
        StatisticInfo statisticInfo =
                new StatisticInfo.Builder()
                        .setKey(key)
                        .setDeviceId(
                                PrivacyPrintUtils.getPriPrintId(deviceOnlineTimeStatisticInfo.getDeviceId()))
                        .setDeviceType(deviceOnlineTimeStatisticInfo.getDeviceProductType())
                        .setOnlineTime(deviceOnlineTimeStatisticInfo.getOnlineTime())
                        .build();
        // 将statisticInfo上报deviceFault
        FaultReporter.reportDeviceOnlineTimeStatistic(statisticInfo, context);

        // Saving the new lastReportTime makes the next report of this key wait another 24 hours.
        deviceOnlineTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());

        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            return false;
        }
        sharedPreference.putString(key, JsonUtils.readJsonFromObject(deviceOnlineTimeStatisticInfo));
        return true;
    }

    /**
     * Same rules as the online-time check, applied to an interface-count entry. It returns false
     * when the entry is not yet due and true after a parse failure or a report followed by a save.
     */
    private boolean checkAndReportInterfaceCallingTimeStatistic(String key, String info) {
        InterfaceCallingTimeStatisticInfo interfaceCallingTimeStatisticInfo =
                JsonUtils.readObjectFromJson(info, InterfaceCallingTimeStatisticInfo.class);
        if (interfaceCallingTimeStatisticInfo == null) {
            DMLog.e(TAG, "interfaceCallTimeStatisticInfo is null");
            return true;
        }

        long lastReportTime = interfaceCallingTimeStatisticInfo.getLastReportTime();

        if ((System.currentTimeMillis() - lastReportTime) < REPORT_INTERVAL) {
            return false;
        }

        // 构造StatisticInfo
        StatisticInfo statisticInfo =
                new StatisticInfo.Builder()
                        .setKey(key)
                        .setDeviceId(
                                PrivacyPrintUtils.getPriPrintId(interfaceCallingTimeStatisticInfo.getDeviceId()))
                        .setDeviceType(interfaceCallingTimeStatisticInfo.getDeviceProductType())
                        .setCallingPackageName(interfaceCallingTimeStatisticInfo.getCallingPkgName())
                        .setInterfaceName(interfaceCallingTimeStatisticInfo.getInterfaceName())
                        .setCallingTime(interfaceCallingTimeStatisticInfo.getTime())
                        .build();
        // 将statisticInfo上报deviceFault
        FaultReporter.reportInterfaceCallingTimeStatistic(statisticInfo, context);

        interfaceCallingTimeStatisticInfo.setLastReportTime(System.currentTimeMillis());
        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            return false;
        }
        sharedPreference.putString(key,
                JsonUtils.readJsonFromObject(interfaceCallingTimeStatisticInfo));
        return true;
    }

    /**
     * Reports every stored success-rate entry, then empties both the store and the in-memory map.
     */
    private void reportSuccRateInfo() {
        // 读取sp，将上次存储的数据上报
        if (sucRateSharedPreference == null) {
            DMLog.e(TAG, "sucRateSharedPreference is null");
            return;
        }
        Map<String, ?> sucRateMap = sucRateSharedPreference.getAll();
        if (sucRateMap == null) {
            DMLog.e(TAG, "get sucRateMap is null");
            return;
        }
        DMLog.i(TAG, "sucRateMap:" + sucRateMap.size());
        for (Map.Entry<String, ?> entry : sucRateMap.entrySet()) {
            String key = entry.getKey();
            // The cast assumes every value in this store is a JSON string, as written by
            // handleSuccessRateInMap.
            String info = (String) entry.getValue();
            checkAndReportSuccessRateStatistic(key, info);
        }

        // Clearing the map under the lock keeps the next write run from putting the reported
        // entries back into the store.
        synchronized (sucRateStatisticInfoMapLock) {
            // 每个小周期读取完sp后清空内存中的map，避免顺延
            sucRateStatisticInfoMap.clear();
            // 每个小周期读取完sp后清空sp
            sucRateSharedPreference.clear();
        }
    }

    /**
     * Scans the shared store and sends each entry to a check by key shape. The loop stops at the
     * first check that returns false, and the remaining entries wait for the next two-hour run.
     * Which entries those are depends on the iteration order of the map returned by getAll.
     */
    private void reportDeviceStatisticInfo() {
        // 读取sp，将上次存储的数据上报
        if (sharedPreference == null) {
            DMLog.e(TAG, "sharedPreference is null");
            return;
        }
        Map<String, ?> statisticMap = sharedPreference.getAll();
        if (statisticMap == null) {
            DMLog.e(TAG, "sharedPreference get statisticMap is null");
            return;
        }
        boolean isGlobalKeepReport = true;
        for (Map.Entry<String, ?> entry : statisticMap.entrySet()) {
            String key = entry.getKey();
            String info = (String) entry.getValue();

            // Keys from generateKey always contain an underscore; any other key is handled as an
            // online-time record.
            if (key.contains("_")) {
                // 外部接口调用次数上报
                isGlobalKeepReport = checkAndReportInterfaceCallingTimeStatistic(key, info);
            } else {
                isGlobalKeepReport = checkAndReportOnlineTimeStatistic(key, info);
            }

            if (!isGlobalKeepReport) {
                break;
            }
        }
    }

    /**
     * Runs under the property lock so no write run merges into the store while it is read and
     * cleared. For type 1 it reports the average delay; for example, a total delay of 900 over 3
     * calls gives 300. Type 2 is reported as stored. Returning early on a null map still releases
     * the lock when the synchronized block exits.
     */
    private void reportPropertStatisticInfo() {
        synchronized (propertyStatisticInfoLock) {
            if (propertyStatisticPreference != null) {
                Map<String, ?> sucRateMap = propertyStatisticPreference.getAll();
                if (sucRateMap == null) {
                    DMLog.e(TAG, "get sucRateMap is null");
                    return;
                }
                DMLog.i(TAG, "propStatisticMap:" + sucRateMap.size());
                for (Map.Entry<String, ?> entry : sucRateMap.entrySet()) {
                    String info = (String) entry.getValue();
                    PropertyStatisticInfo propertyStatisticInfo =
                            JsonUtils.readObjectFromJson(info, PropertyStatisticInfo.class);
                    if (propertyStatisticInfo == null) {
                        continue;
                    }
                    if (propertyStatisticInfo.getType() == 1) {
                        // calculate delay and trans for report
                        long delay = propertyStatisticInfo.getDelay();
                        long times = propertyStatisticInfo.getTotalTimes();
                        if (times <= 0) {
                            DMLog.e(TAG, "prop delay ttl is 0");
                            continue;
                        }
                        // Integer division truncates, so a total delay of 2 over 3 calls gives 0,
                        // and that entry is skipped as not positive.
                        delay = delay / times;
                        if (delay <= 0) {
                            DMLog.e(TAG, "prop avg delay is 0");
                            continue;
                        }
                        propertyStatisticInfo.setDelay(delay);
                        FaultReporter.reportGetProperyNearDelay(propertyStatisticInfo);
                    } else if (propertyStatisticInfo.getType() == 2) {
                        FaultReporter.reportGetProperyNearChangedTimes(propertyStatisticInfo);
                    } else {
                        DMLog.e(TAG, "unknown type in report: "
                                + propertyStatisticInfo.getType());
                    }
                }
                // The store is cleared after the loop, which also drops entries that were skipped
                // or had an unknown type.
                propertyStatisticPreference.clear();
            } else {
                DMLog.e(TAG, "propertyStatisticPreference is null");
            }
        }
    }

    /**
     * Adds the amounts of sp into mp according to type; other types are only logged. Example for
     * type 1: mp with delay 500 and 2 calls, plus sp with delay 100 and 1 call, gives 600 and 3.
     */
    private void updataPropertyStatisticInfo(int type, PropertyStatisticInfo sp,
            PropertyStatisticInfo mp) {
        if (type == 1) {
            long delay = sp.getDelay();
            long times = sp.getTotalTimes();
            mp.addDelay(delay);
            mp.addTotalTimes(times);
        } else if (type == 2) {
            long ct = sp.getChangedTime();
            long times = sp.getTotalTimes();
            mp.addChangedTime(ct);
            mp.addTotalTimes(times);
        } else {
            DMLog.e(TAG, "unknown type in record: " + type);
        }
    }

    /**
     * Merges the in-memory amounts into the store. A key with no stored value gets the in-memory
     * record written as is. Otherwise the in-memory amounts are added into the parsed stored
     * record, using the stored record's type, and the sum is written back.
     */
    private void saveProperyStatisticInfo() {
        synchronized (propertyStatisticInfoLock) {
            if (propertyStatisticPreference != null) {
                for (Map.Entry<String, PropertyStatisticInfo> entry :
                    propertyStatisticInfoMap.entrySet()) {

                    if (entry == null) {
                        continue;
                    }
                    String key = entry.getKey();
                    PropertyStatisticInfo info = entry.getValue();
                    if (TextUtils.isEmpty(key) || info == null) {
                        DMLog.w(TAG, "invalid data in propMap");
                        continue;
                    }

                    // read from propertyStatisticPreference
                    String strPs = propertyStatisticPreference.getString(key, null);
                    String jsonObj = "";
                    if (TextUtils.isEmpty(strPs)) {
                        jsonObj = JsonUtils.readJsonFromObject(info);
                    } else {
                        // handle the data in db and save with info
                        DMLog.e(TAG, "pkg:" + StringUtils.handlePkgName(info.getPkgName()));
                        PropertyStatisticInfo pi =
                                JsonUtils.readObjectFromJson(strPs, PropertyStatisticInfo.class);
                        if (pi == null) {
                            DMLog.e(TAG, "propDb has empty data key");
                            jsonObj = JsonUtils.readJsonFromObject(info);
                        } else {
                            // Here info is the source and pi the target, so the stored record
                            // accumulates the new amounts.
                            updataPropertyStatisticInfo(pi.getType(), info, pi);
                            jsonObj = JsonUtils.readJsonFromObject(pi);
                        }
                    }

                    // An empty serialization result is not written, so the previous stored value
                    // stays.
                    if (!TextUtils.isEmpty(jsonObj)) {
                        propertyStatisticPreference.putString(key, jsonObj);
                    }
                }
                // Clearing is required because each run adds the in-memory amounts onto the stored
                // totals; without it the same amounts would be added again every five minutes.
                propertyStatisticInfoMap.clear();
            } else {
                DMLog.e(TAG, "propertyStatisticPreference is null");
            }
        }
    }

    /**
     * A pool task creates a java.util.Timer, which runs on its own background thread. The first
     * run starts at once (delay 0) and then repeats every five minutes, writing interface counts,
     * online time, success rates and properties in that order.
     */
    private void handleWriteSpTimer() {
        runWithThreadPool(() -> {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // 将实例对象里接口调用次数缓存在sp中
                    handleInterfaceCallingTimeInMap();

                    // 将实例对象里在线时长缓存在sp中
                    handleOnlineTimeInMap();

                    // 将实例对象里成功率缓存在sp中
                    handleSuccessRateInMap();

                    // 将属性统计缓存在sp中
                    saveProperyStatisticInfo();
                }
            };

            timer.schedule(task, 0, WRITE_SP_INTERVAL);
        });
    }

    /**
     * Starts the report timer, with its first run at once and then every two hours. It reports
     * only what is in the stores, so entries recorded but not yet written wait for a later scan.
     */
    private void handleReportStatisticsTimer() {
        runWithThreadPool(() -> {
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // 执行sp存储的上报
                    reportDeviceStatisticInfo();
                    reportSuccRateInfo();
                    reportPropertStatisticInfo();
                }
            };
            timer.schedule(task, 0, SCANCE_SP_INTERVAL);
        });
    }

    /**
     * With no pool, the runnable runs on the calling thread. Here that only creates and schedules
     * a Timer, so the scheduled work still runs on the Timer's thread.
     */
    private void runWithThreadPool(Runnable runnable) {
        if (threadPool == null) {
            DMLog.e(TAG, " threadPool is null");

            runnable.run();
        } else {
            threadPool.execute("DmStatMag", runnable);
        }
    }

    /**
     * The start time is removed before the null check, so each one is used at most once; a second
     * offline message without a new online is logged and ignored. The duration is in whole
     * minutes: online at 1,000,000 ms and offline at 1,150,000 ms give 150,000 / 60,000 = 2, and
     * less than a minute adds 0.
     */
    private void onDeviceOffline(String nodeId) {
        // 设备下线记录设备的在线时长
        long currentTime = System.currentTimeMillis();
        Long onlineTime = deviceOnlineTimeMap.get(nodeId);
        deviceOnlineTimeMap.remove(nodeId);
        if (onlineTime == null) {
            DMLog.e(TAG, "online is not recored");
            return;
        }
        long currentOnlineDuration = (currentTime - onlineTime) / (60 * 1000);
        recordOnlineTime(nodeId, currentOnlineDuration);

        // 统计红绿灯设备信息
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        // The red/green report uses the local device's product ordinal, or -1 when no local device
        // is stored.
        CircleStatisticInfo circleStatisticInfo = new CircleStatisticInfo.Builder()
                .setPoductType(localDevice == null ? -1 : localDevice.getDeviceProductType().ordinal())
                .setRedNum(DeviceInfoStorage.getRedDevices().size())
                .setGreenNum(DeviceInfoStorage.getGreenDevices().size())
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setErrorDesc("onDeviceOffline").build();
        FaultReporter.reportCircleStatisticInfo(circleStatisticInfo);
    }

    /**
     * A later online message overwrites an earlier start time, so measurement restarts from the
     * most recent one. It then reports how many online devices are BLE versus other, and counts
     * for each product type.
     */
    private void onDeviceOnline(ManagedDevice device, String nodeId, OnlineChangeType changeType) {
        // 设备上线记录当前的时间，用于下次离线记录时长
        long currentTime = System.currentTimeMillis();
        deviceOnlineTimeMap.put(nodeId, currentTime);

        DeviceProductType deviceProdType = Optional.ofNullable(device)
                .map(ManagedDevice::getDeviceProductType)
                .orElse(DeviceProductType.Unknown);
        // 统计在线设备数量
        List<ManagedDevice> onlineDevicesList = DeviceInfoStorage.getOnlineDevices();
        // AtomicInteger serves as a mutable counter because the forEach lambda cannot assign to
        // local variables.
        AtomicInteger bleDeviceCount = new AtomicInteger();
        AtomicInteger wlanDeviceCount = new AtomicInteger();
        // Null items are skipped in this count. Each non-null device counts as BLE if
        // DeviceUtils.isHonorBleDevice says so, and as WLAN otherwise.
        onlineDevicesList.forEach(item -> {
            if (item == null) {
                return;
            } else {
                if (DeviceUtils.isHonorBleDevice(item)) {
                    bleDeviceCount.getAndIncrement();
                } else {
                    wlanDeviceCount.getAndIncrement();
                }
            }
        });
        OnlineStatisticInfo onlineStatisticInfo = new OnlineStatisticInfo.Builder()
                .setOnlineType(getOnlineType(device.getOnlineTypes()))
                .setDeviceModel("")
                .setProductType(deviceProdType.ordinal())
                .setBleNum(bleDeviceCount.get())
                .setWlanNum(wlanDeviceCount.get())
                .setPadNum((int) onlineDevicesList.stream()
                        .filter(e -> e.getDeviceProductType() == DeviceProductType.Pad).count())
                .setPCNum((int) onlineDevicesList.stream()
                        .filter(e -> e.getDeviceProductType() == DeviceProductType.PC).count())
                .setPhoneNum((int) onlineDevicesList.stream()
                        .filter(e -> e.getDeviceProductType() == DeviceProductType.Phone).count())
                .setTVNum((int) onlineDevicesList.stream()
                        .filter(e -> e.getDeviceProductType() == DeviceProductType.TV).count())
                .setWatchNum((int) onlineDevicesList.stream()
                        .filter(e -> e.getDeviceProductType() == DeviceProductType.Watch).count())
                .build();
        // 上报在线统计信息
        FaultReporter.reportOnlineStatisticInfo(onlineStatisticInfo, context);

        // 上报红绿灯设备信息
        ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        CircleStatisticInfo circleStatisticInfo = new CircleStatisticInfo.Builder()
                .setPoductType(localDevice == null ? -1 : localDevice.getDeviceProductType().ordinal())
                .setRedNum(DeviceInfoStorage.getRedDevices().size())
                .setGreenNum(DeviceInfoStorage.getGreenDevices().size())
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setErrorDesc("onDeviceOnline").build();
        FaultReporter.reportCircleStatisticInfo(circleStatisticInfo);
    }

    /**
     * An empty nodeId is ignored. Time is stored under the udid hash rather than the nodeId. If
     * the device is no longer stored, the hash is empty and the time goes under an empty key.
     */
    private void recordOnlineTime(String nodeId, long currentOnlineDuration) {
        if (TextUtils.isEmpty(nodeId)) {
            return;
        }

        String hashUdid = getHashUdid(nodeId);

        // 取缓存在sp里的数据
        DeviceOnlineTimeStatisticInfo deviceOnlineTimeStatisticInfo =
                getDeviceOnlineTimeStatisticInfo(hashUdid, getDeviceTypeByNodeId(nodeId),
                        currentOnlineDuration);
        // Adds this session's minutes to the record's total, then puts the record back so the
        // write timer saves it.
        deviceOnlineTimeStatisticInfo.setOnlineTime(
                deviceOnlineTimeStatisticInfo.getOnlineTime() + currentOnlineDuration);
        deviceOnlineTimeStatisticInfoMap.put(hashUdid, deviceOnlineTimeStatisticInfo);
    }

    /**
     * init
     *
     * @param threadPool threadPool
     * @param context context
     */
    public void start(SafeThreadPool threadPool, Context context) {
        // The context, pool and stores are assigned before the handler starts, messages are
        // registered and timers are scheduled. This order matters because both timers run at once
        // (delay 0) and the handlers read the context and stores.
        DMLog.i(TAG, "start");
        this.context = context;
        this.threadPool = threadPool;
        sharedPreference = new SharedPreferenceUtils(DEVICE_STATISTIC_XML);
        sucRateSharedPreference = new SharedPreferenceUtils(DEVICE_SUC_RATE_STATISTIC_XML);
        propertyStatisticPreference = new SharedPreferenceUtils(PROPERTY_STATISTIC_XML);

        handler.start();
        // 监听在线和离线事件
        MessageCenter.getDefault().register(messageHandler);

        // 开启定时器对统计缓存写sp
        handleWriteSpTimer();

        // 开启定时器执行上报逻辑
        handleReportStatisticsTimer();
    }

    /**
     * stop
     */
    public void stop() {
        // After this, online and offline messages no longer reach onDeviceOnline or
        // onDeviceOffline.
        DMLog.i(TAG, "stop");
        MessageCenter.getDefault().unregister(messageHandler);

        handler.shutdown();
    }
}
