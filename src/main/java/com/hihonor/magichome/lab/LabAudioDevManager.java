/*
 * Keeps a singleton in-memory cache of lab audio devices, keyed by devMac1 and backed by
 * LabDeviceDao rows of device type 2, and manages a three-state discovery switch. User ids are
 * stored encrypted in the database and plain in memory, and two lookup maps link the two forms in
 * both directions. Most database and switch operations check SysUtil.isMainThread(); on the main
 * thread they hand an *OnThread wrapper to ThreadPoolManager, which calls the same public method
 * again so that it takes the worker branch. Lookups only see what getAllThirdAudio or
 * insertLabDevice have put into devCache, so the cache must be loaded before nodeId or MAC queries
 * can succeed. The switch value is read from preferences at construction, refreshed from the
 * server at most once every three hours, and chained with LabDevManager's master switch (type 0)
 * and audio switch (type 2) in getHomeAudioDiscoverSwitch.
 */
package com.hihonor.magichome.lab;

import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.data.DevRepository;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.LabDeviceDao;
import com.hihonor.magichome.database.LabDeviceDaoImpl;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.bluetooth.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Implements both the outer and inner interfaces, so one instance serves both; callers get it
 * through getInstance().
 */
public class LabAudioDevManager implements ILabAudioDevManagerOuter, ILabAudioDevManagerInner {
    private static final String TAG = "LabAudioDevManager";

    // 0: 默认, 1: 关闭, 2: 开启
    public int discoverSwitch = 0;

    /**
     * Keyed by devMac1, so a second entity with the same devMac1 replaces the first. Soft-deleted
     * entities (isDeleted true) stay in the map, and each reader decides whether to skip them.
     */
    public final ConcurrentHashMap<String, LabDeviceEntity> devCache = new ConcurrentHashMap<>();

    /**
     * Maps an encrypted user id to its plain form so that getAllThirdAudio decrypts each stored id
     * only once.
     */
    public final Map<String, String> deUserIdMap = new HashMap<>();

    /**
     * Maps a plain user id to its encrypted form for insertThirdAudio. Both maps are plain
     * HashMaps, filled from worker-thread code paths.
     */
    public final Map<String, String> enUserIdMap = new HashMap<>();

    /**
     * SystemClock.elapsedRealtime() of the last fully handled server switch query; 0 means none
     * yet, which forces a server request.
     */
    public long lastSwitchFetchTime;

    public LabDeviceDao labDeviceDao;

    /**
     * Cleared at the start of a getAllThirdAudio rebuild and set again after the callback runs, so
     * getCacheLoaded() reads false while the cache is being repopulated.
     */
    public volatile boolean cacheLoaded = false;

    /**
     * Empty or null makes getDeviceModel fall back to "VVD9".
     */
    public String deviceModel;

    /**
     * Holder idiom: the JVM initialises INSTANCE once, the first time getInstance() touches this
     * class, so construction (and its database and preference access) is lazy.
     */
    public static final class SingleTonHolder {
        public static final LabAudioDevManager INSTANCE = new LabAudioDevManager();
    }

    /**
     * 初始化dao及开关缓存
     */
    public LabAudioDevManager() {
        initDao();
    }

    public static final LabAudioDevManager getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    private void initDao() {
        HomeDatabase homeDatabase = HomeDatabase.getDatabase(HonorApplicationUtil.getContext());
        labDeviceDao = new LabDeviceDaoImpl(homeDatabase);
        // Switch state is taken from preferences here, so getAudioDevSwitchFromLocal has a value
        // before any server call completes.
        loadDiscoverSwitch();
    }

    @Override
    public boolean isConfigEnabled(LabConfigInfo labConfigInfo) {
        if (labConfigInfo == null) {
            return false;
        }

        // All four conditions must hold; a null config or any false check gives false.
        boolean flag = labConfigInfo.getDevConfig() && labConfigInfo.getAudioConfig()
                && SysUtil.isHonorDevice() && !PackageUtils.isPackageVariant();

        return flag;
    }

    public String getValidConfigValue(LabConfigInfo labConfigInfo) {
        if (labConfigInfo == null) {
            return "";
        }

        // Checks only the two config flags and not the Honor-device or package-variant checks used
        // by isConfigEnabled, so the dialog text can be returned where isConfigEnabled is false.
        if (labConfigInfo.getDevConfig() && labConfigInfo.getAudioConfig()) {
            return labConfigInfo.getAudioDialogText();
        } else {
            return "";
        }
    }

    @Override
    public void getDevDiscoverSwitch(final DeviceCallback<Boolean> callback) {
        // The cache window is 3*60*60*1000 = 10,800,000 ms of elapsedRealtime. For example, a
        // fetch at 1,000,000 serves the local value until 11,800,000, then queries again;
        // wall-clock changes do not affect this.
        LogUtil.F(TAG, "getDevDiscoverSwitch start..");
        //上次请求成功后直接返回缓存开关值，3小时才去请求一次;
        if (lastSwitchFetchTime != 0
                && SystemClock.elapsedRealtime() - lastSwitchFetchTime < 3 * 60 * 60 * 1000) {
            if (callback != null) {
                // Within the window the local switch value is returned through onSuccess, and no
                // network call is made.
                callback.onSuccess(getAudioDevSwitchFromLocal());
            }
        } else {
            //若从未请求，即lastSwitchFetchTime == 0则向后台请求开关值;
            getAudioDevSwitchSetting(callback);
        }
    }

    @Override
    public void saveDevDiscoverSwitch(final int open, final DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "saveDevDiscoverSwitch start: open = " + open);
        discoverSwitch = open;
        Map<String, Integer> paramsMap = new HashMap<>();
        // Same key that onAudioDevSwitchSuccess looks for when reading the setting back; the raw
        // int (0, 1 or 2) is sent.
        paramsMap.put("dev_audio_discover_switch_key", open);

        Single<ResponseEntity> single = DevRepository.getInstance().reportSettings(paramsMap);
        // If the repository returns null, nothing is subscribed and the callback is never called.
        if (single != null) {
            // The request runs on the io scheduler, and both result handlers run on the Android
            // main thread.
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onSaveSwitchResult(callback, responseEntity),
                        throwable -> onSaveSwitchError(callback, throwable));
        }
    }

    @Override
    public void getHomeAudioDiscoverSwitch(final DeviceCallback<Boolean> callback) {
        // Three-stage chain: this manager's switch, then LabDevManager's master switch, then its
        // audio switch. A false at any stage ends the chain with onSuccess(false), and failures
        // are passed on unchanged.
        getDevDiscoverSwitch(new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.F(TAG, "getHomeAudioDiscoverSwitch onSuccess data = " + data);
                if (data) {
                    //1、开关开启,查询实验室设备总开关;
                    checkLabDevSwitch(callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.u(TAG, "getHomeAudioDiscoverSwitch onFail errorCode = "
                        + errorCode + ", errorInfo = " + errorInfo);
                if (callback != null) {
                    callback.onFail(errorCode, errorInfo);
                }
            }
        });
    }

    public final void checkLabDevSwitch(final DeviceCallback<Boolean> callback) {
        //2、查询实验室设备总开关;
        LabDevManager.getInstance().getDevDiscoverSwitch(0, new DeviceCallback<Boolean>() {
            // Only a true master switch moves on to queryAudioDiscoverSwitch; false stops here.
            @Override
            public void onSuccess(Boolean isEnable) {
                LogUtil.F(TAG, "LabDevSwitch onSuccess isEnable = " + isEnable);
                if (isEnable) {
                    //3、若总开关开启, 查询网络音响开关;
                    queryAudioDiscoverSwitch(callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.u(TAG, "LabDevSwitch onFail errorCode = "
                        + errorCode + ", errorInfo = " + errorInfo);
                if (callback != null) {
                    callback.onFail(errorCode, errorInfo);
                }
            }
        });
    }

    @Override
    public void insertLabDevice(LabDeviceEntity entity, DeviceCallback<Integer> callback) {
        LogUtil.F(TAG, "LabAudioDevManager insertLabDevice start..");
        // When SysUtil.isMainThread() is true, the whole call is resubmitted to ThreadPoolManager and runs
        // this method again there, so validation happens on that pass.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertLabDevOnThread(entity, callback));
        } else {
            // On the worker pass, checks run in this order: null entity, empty nodeId, missing
            // account. Each failure reports onFail("-1", ...) and stops.
            if (entity == null) {
                LogUtil.P(TAG, "LabAudioDevManager insertLabDevice fail, null entity.");
                if (callback != null) {
                    callback.onFail("-1", "null entity");
                }
                return;
            }
            if (TextUtils.isEmpty(entity.getNodeId())) {
                LogUtil.P(TAG, "LabAudioDevManager insertLabDevice fail, null nodeId.");
                if (callback != null) {
                    callback.onFail("-1", "null nodeId");
                }
                return;
            }
            LogUtil.F(TAG, "LabAudioDevManager insertLabDevice success"
                    + ", nodeId = " + SecurityUtil.maskLeadingSixtyPercent(entity.getNodeId()));

            HonorAccountInfo acountInfo = AppProxyUtil.getInstance().getAccountInfo();
            if (acountInfo == null) {
                LogUtil.P(TAG, "LabAudioDevManager insertLabDevice fail, null accountInfo.");
                if (callback != null) {
                    callback.onFail("-1", "null accountInfo");
                }
                return;
            }
            // Sets the plain account id; insertThirdAudio later replaces it on this same object
            // with the encrypted id before writing, so the entity cached below carries the
            // encrypted form.
            entity.setUserId(acountInfo.getUserId());

            // includeDel is true, so a soft-deleted record sharing either MAC also counts.
            // deleteThirdAudio then hard-deletes by this incoming entity's nodeId and removes the
            // cache entry under its devMac1.
            if (isExistThirdAudio(entity.devMac1, true)) {
                deleteThirdAudio(entity);
            }

            // Already on a worker thread, so insertThirdAudio runs synchronously and calls this
            // callback before returning.
            insertThirdAudio(entity, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    LogUtil.F(TAG, "LabAudioDevManager insertThirdAudio isSuccess = " + isSuccess);
                    if (isSuccess) {
                        // Caches the inserted entity under devMac1, replacing any entry with the
                        // same MAC.
                        devCache.put(entity.devMac1, entity);
                        if (callback != null) {
                            // The count is the number of non-deleted cached devices;
                            // getLabDeviceListFromCache also refreshes each online flag as it
                            // builds the list.
                            callback.onSuccess(getLabDeviceListFromCache().size());
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    // Only logs; the caller's callback gets no result on this path.
                    LogUtil.u(TAG, "LabAudioDevManager insertThirdAudio"
                            + " errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                }
            });
        }
    }

    @Override
    public void updateLabDevice(LabDeviceEntity entity, DeviceCallback<Integer> callback) {
        LogUtil.F(TAG, "LabAudioDevManager updateLabDevice start..");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateLabDevOnThread(entity, callback));
        } else {
            if (entity == null) {
                LogUtil.P(TAG, "LabAudioDevManager updateLabDevice fail, null entity.");
                if (callback != null) {
                    callback.onFail("-1", "null entity");
                }
                return;
            }
            updateThirdAudio(entity, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    if (isSuccess) {
                        devCache.put(entity.devMac1, entity);
                        if (callback != null) {
                            // Reports devCache.size(), which includes soft-deleted entries, unlike
                            // insertLabDevice, which counts only non-deleted devices.
                            callback.onSuccess(devCache.size());
                        }
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {

                }
            });
        }
    }

    @Override
    public void deleteDevice(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "thirdAudioDao deleteDevice start, nodeId = " + SecurityUtil.maskLeadingSixtyPercent(nodeId));

        // An empty nodeId is reported as onSuccess(false) rather than onFail, and this check runs
        // before any thread hop.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.P(TAG, "thirdAudioDao deleteDevice fail, null nodeId.");
            if (callback != null) {
                callback.onSuccess(false);
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteDeviceOnThread(nodeId, callback));
        } else {
            // The lookup uses the cache, so a device not yet loaded by getAllThirdAudio ends in
            // onFail("-1", "no exist entity").
            LabDeviceEntity audio = getLabDeviceByNodeId(nodeId);
            if (audio != null) {
                // Soft delete: the cached object is flagged and written back, so it stays in
                // devCache. List readers hide it, while isExistThirdAudio with includeDel true
                // still finds it.
                audio.isDeleted = true;
                updateThirdAudio(audio, callback);
                LogUtil.F(TAG, "thirdAudioDao deleteDevice end.");
            } else {
                if (callback != null) {
                    callback.onFail("-1", "no exist entity");
                }
            }
        }
    }

    @Override
    public void updateThirdDeviceName(String nodeId, String name,
            DeviceCallback<Boolean> callback) {
        LogUtil.o(TAG, "updateThirdDeviceName, name = " + SecurityUtil.maskFirstAndLast(name));

        // Both arguments are checked before the thread hop, so bad input fails on the caller's
        // thread.
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.P(TAG, "modifyDeviceName fail: null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        if (TextUtils.isEmpty(name)) {
            LogUtil.P(TAG, "modifyDeviceName fail: null name.");
            if (callback != null) {
                callback.onFail("-1", "null name");
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateDeviceNameOnThread(nodeId, name, callback));
        } else {
            LabDeviceEntity audio = getLabDeviceByNodeId(nodeId);
            if (audio == null) {
                LogUtil.F(TAG, "modifyDeviceName fail, null thirdAudio.");
                if (callback != null) {
                    callback.onFail("-1", "no exist entity");
                }
                return;
            }
            // Changes the cached object in place, so the cache shows the new name even before the
            // database write finishes.
            audio.devName = name;
            audio.showName = name;
            audio.setUpdatedTimestamp(System.currentTimeMillis());

            updateThirdAudio(audio, callback);
            LogUtil.F(TAG, "modifyDeviceName end!");
        }
    }

    @Override
    public LabDeviceEntity getLabDeviceByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.P(TAG, "getLabDeviceByNodeId null nodeId.");
            return null;
        }

        LabDeviceEntity audio = null;
        Collection<LabDeviceEntity> audioList = devCache.values();
        for (LabDeviceEntity row : audioList) {
            if (row != null && TextUtils.equals(nodeId, row.getNodeId())) {
                audio = row;
                break;
            }
        }

        if (audio == null) {
            LogUtil.o(TAG, "getLabDeviceByNodeId audio is null");
        } else {
            LogUtil.o(TAG, "getLabDeviceByNodeId audio: " + audio);
        }

        return audio;
    }

    @Override
    public List<LabDeviceEntity> getLabDeviceListFromCache() {
        LogUtil.F(TAG, "getLabDeviceListFromCache");
        // Always returns a new non-null list that holds the same entity objects as the cache.
        List<LabDeviceEntity> list = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(devCache.values())) {
            return list;
        }

        // Each call recomputes the online flag from BluetoothUtil.isConnected(devMac1) and writes it into
        // the cached entity itself.
        for (LabDeviceEntity item : devCache.values()) {
            if (item != null && !item.isDeleted) {
                item.setOnline(BluetoothUtil.isConnected(item.devMac1));
                list.add(item);
            }
        }

        LogUtil.F(TAG, "getLabDeviceListFromCache size = " + list.size());
        return list;
    }

    @Override
    public void getAllThirdAudio(String userId, DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "LabAudioDevManager getAllThirdAudio start..");
        // An empty userId reports onSuccess(FALSE) and leaves the cache and cacheLoaded unchanged.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.F(TAG, "LabAudioDevManager getAllThirdAudio fail: null userId");
            if (callback != null) {
                callback.onSuccess(Boolean.FALSE);
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getAllThirdAudioAsync(userId, callback));
            return;
        }

        // Clearing the flag first lets getCacheLoaded() show that the cache is being rebuilt.
        cacheLoaded = false;
        // Type 2 matches the device type that insertThirdAudio writes.
        List<LabDeviceEntity> entityList = labDeviceDao.getDevicesByType(2);
        LogUtil.o(TAG, "LabAudioDevManager getAllThirdAudio params userId = " + userId);

        // prevSize is taken before clearing, so the callback reports true if the cache had entries
        // before or has them now. For example, prev 2 and now 0 gives true; prev 0 and now 0 gives
        // false.
        int prevSize = devCache.size();
        devCache.clear();
        if (!ArrayUtils.isEmptyCollection(entityList)) {
            for (LabDeviceEntity entity : entityList) {
                // Looks up the encrypted id in the map first; on a miss it decrypts once and
                // records both directions.
                String deUserId = deUserIdMap.get(entity.getUserId());
                LogUtil.o(TAG, "LabAudioDevManager getAllThirdAudio cache deUserId = " + deUserId);
                if (TextUtils.isEmpty(deUserId)) {
                    deUserId = CipherUtil.getInstance().decrypt(entity.getUserId());
                    LogUtil.o(TAG, "LabAudioDevManager getAllThirdAudio cipher deUserId = " + deUserId);
                    enUserIdMap.put(deUserId, entity.getUserId());
                    deUserIdMap.put(entity.getUserId(), deUserId);
                }
                // Every loaded entity, even one not cached, gets its plain user id written back
                // onto the object.
                entity.setUserId(deUserId);
                // Only rows belonging to the requested user enter the cache; later rows with the
                // same devMac1 overwrite earlier ones.
                if (TextUtils.equals(deUserId, userId)) {
                    devCache.put(entity.devMac1, entity);
                }
            }
        }

        LogUtil.F(TAG, "LabAudioDevManager getAllThirdAudio success size = " + devCache.size());
        if (callback != null) {
            callback.onSuccess((devCache.size() + prevSize) != 0);
        }
        cacheLoaded = true;
    }

    @Override
    public boolean getCacheLoaded() {
        return cacheLoaded;
    }

    @Override
    public boolean isExistThirdAudio(String devMac, boolean includeDel) {
        boolean flag = false;

        if (TextUtils.isEmpty(devMac)) {
            LogUtil.F(TAG, "isExistThirdAudio fail: null devMac");
            return flag;
        }

        // Iterates a snapshot copy of the cache values.
        List<LabDeviceEntity> entityList = new ArrayList<>(devCache.values());
        for (LabDeviceEntity entity : entityList) {
            if (includeDel || !entity.isDeleted) {
                if (StringUtil.isEqual(devMac, entity.devMac1)
                        || StringUtil.isEqual(devMac, entity.devMac2)) {
                    flag = true;
                    break;
                }
            }
        }

        LogUtil.F(TAG, "isExistThirdAudio found = " + flag);
        return flag;
    }

    @Override
    public boolean isDeleteThirdAudio(String mac) {
        boolean delete;

        if (TextUtils.isEmpty(mac)) {
            LogUtil.F(TAG, "isDeleteThirdAudio delete: null mac");
            return true;
        }

        delete = false;
        List<LabDeviceEntity> entityList = new ArrayList<>(devCache.values());
        for (LabDeviceEntity dev : entityList) {
            if (mac.equals(dev.devMac1) || mac.equals(dev.devMac2)) {
                delete = dev.isDeleted;
                break;
            }
        }

        LogUtil.F(TAG, "isDeleteThirdAudio delete = " + delete);

        return delete;
    }

    @Override
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String getDeviceModel() {
        // Falls back to "VVD9" when no model has been set or it is empty.
        if (!TextUtils.isEmpty(deviceModel)) {
            return this.deviceModel;
        }
        return "VVD9";
    }

    @Override
    public DeviceInfo getThirdAudioDeviceInfo() {
        LogUtil.F(TAG, "getThirdAudioDeviceInfo start, mThirdAudioList.size = " + devCache.size());

        DeviceInfo deviceInfo = null;

        if (ArrayUtils.sizeOf(devCache.values()) <= 0) {
            return deviceInfo;
        }

        List<LabDeviceEntity> newList = devCache.values().stream().filter(
                item -> LabAudioDevManager.isNotDeleted(item)).collect(Collectors.toList());
        LogUtil.F(TAG, "getThirdAudioDeviceInfo start, newList.size = " + newList.size());

        if (newList.size() <= 0) {
            return deviceInfo;
        }

        // ConcurrentHashMap iteration order is unspecified, so which device counts as "first"
        // follows the map's internal order, not insertion order.
        LabDeviceEntity audio = ArrayUtils.getItemAt(newList, 0);
        deviceInfo = new DeviceInfo();
        deviceInfo.setLabDevList(newList);
        deviceInfo.setDevName(
                !TextUtils.isEmpty(audio.showName) ? audio.showName : audio.devName);
        deviceInfo.setRoomName(
                StringUtil.getStringForLocale(HonorApplicationUtil.getContext(), LocaleManager.getInstance().getAppLocale(),
                        R.string.home_lab_network_device_come_from));
        deviceInfo.setDevType("THIRD_AUDIO");
        deviceInfo.setProdId(audio.prodId);
        deviceInfo.setDevId(audio.devId);
        deviceInfo.setDevMac(audio.devMac1);
        deviceInfo.setDevMac2(audio.devMac2);
        deviceInfo.setNodeId(audio.nodeId);
        deviceInfo.setPersonalDevice(true);
        deviceInfo.setSharedDevice(false);

        // Status here comes from AppProxyUtil.isBluetoothDevice, while getLabDeviceListFromCache
        // sets each item's online flag through BluetoothUtil.isConnected.
        boolean isOnline = AppProxyUtil.getInstance().isBluetoothDevice(audio.devMac1);
        if (isOnline) {
            deviceInfo.setStatus("Online");
        } else {
            deviceInfo.setStatus("Offline");
        }

        deviceInfo.setTabId("labRoomId");
        deviceInfo.setTabTitle(StringUtil.getLocalizedString(HonorApplicationUtil.getContext(),
                R.string.mine_lab_main_title));

        return deviceInfo;
    }

    /**
     * Filter predicate for getThirdAudioDeviceInfo; it reads the soft-delete flag only.
     */
    public static boolean isNotDeleted(LabDeviceEntity item) {
        return !item.isDeleted;
    }

    /**
     * Runs on a ThreadPoolManager thread, so the re-entered getAllThirdAudio takes its worker
     * branch instead of resubmitting.
     */
    private void getAllThirdAudioAsync(String userId, DeviceCallback<Boolean> callback) {
        getAllThirdAudio(userId, callback);
    }

    /**
     * Declared to throw Throwable to fit RxJava 3's Consumer signature used in subscribe; it
     * reports onFail("-1", ...) with the throwable's text.
     */
    public static void onSaveSwitchError(DeviceCallback<Boolean> callback, Throwable throwable)
            throws Throwable {
        LogUtil.u(TAG, "saveDevDiscoverSwitch error: msg = " + throwable.getMessage());
        if (callback != null) {
            callback.onFail("-1", "error info: " + throwable);
        }
    }

    private void loadDiscoverSwitch() {
        discoverSwitch = PrefManager.getInt(HonorApplicationUtil.getContext(), PrefType.PREF_LAB_AUDIO_DEVICE_SWITCH);
    }

    private void saveDiscoverSwitchPref() {
        // Persists the current in-memory value, so it must be called after discoverSwitch has been
        // assigned.
        PrefManager.setIntPref(HonorApplicationUtil.getContext(),
                PrefType.PREF_LAB_AUDIO_DEVICE_SWITCH, discoverSwitch);
    }

    /**
     * Hard delete with no callback: removes the database row by nodeId, then the cache entry under
     * devMac1. Null or nodeId-less input is only logged.
     */
    public final void deleteThirdAudio(LabDeviceEntity audio) {
        if (audio == null) {
            LogUtil.P(TAG, "ThirdAudioDao deleteThirdAudio fail, null entity.");
            return;
        }

        if (TextUtils.isEmpty(audio.getNodeId())) {
            LogUtil.F(TAG, "ThirdAudioDao deleteThirdAudio fail: null nodeId.");
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> deleteThirdAudioOnThread(audio));
        } else {
            LogUtil.F(TAG, "ThirdAudioDao deleteThirdAudio start: "
                    + SecurityUtil.maskLeadingSixtyPercent(audio.nodeId));
            LogUtil.o(TAG, "ThirdAudioDao deleteThirdAudio start: " + audio);

            labDeviceDao.deleteByNodeId(audio.getNodeId());

            devCache.remove(audio.devMac1);

            LogUtil.F(TAG, "ThirdAudioDao deleteThirdAudio end.");
        }
    }

    /**
     * Writes a new row and reports only onSuccess(TRUE) or, for an empty nodeId, onFail; the
     * caller keeps the cache up to date.
     */
    public final void insertThirdAudio(final LabDeviceEntity audio, DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "ThirdAudioDao insertThirdAudio start..");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> insertThirdAudioOnThread(audio, callback));
        } else {
            if (TextUtils.isEmpty(audio.getNodeId())) {
                if (callback != null) {
                    callback.onFail("-1", "null nodeId");
                }
                return;
            }

            //主键
            audio.setPrimaryKey(audio.getNodeId() + "-" + audio.getUserId());

            // Reuses a cached encrypted form so that encryption runs once per plain id; on a miss
            // it records both map directions.
            String enUserId = enUserIdMap.get(audio.getUserId());
            LogUtil.o(TAG, "ThirdAudioDao insertThirdAudio cache enUserId = " + enUserId);
            if (TextUtils.isEmpty(enUserId)) {
                enUserId = CipherUtil.getInstance().encrypt(audio.getUserId());
                LogUtil.o(TAG, "ThirdAudioDao insertThirdAudio cipher enUserId = " + enUserId);
                enUserIdMap.put(audio.getUserId(), enUserId);
                deUserIdMap.put(enUserId, audio.getUserId());
            }

            audio.setUserId(enUserId);

            //设置新device数据
            audio.setAddedTimestamp(System.currentTimeMillis());
            // A new row starts with equal added and updated timestamps.
            audio.setUpdatedTimestamp(audio.getAddedTimestamp());
            audio.setDeviceType(2);

            labDeviceDao.insert(audio);
            if (callback != null) {
                callback.onSuccess(Boolean.TRUE);
            }
        }
    }

    /**
     * Stamps the update time and overwrites the row; it validates for null and empty nodeId first
     * and reports TRUE after the DAO call.
     */
    public final void updateThirdAudio(final LabDeviceEntity thirdAudio,
            DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "ThirdAudioDao updateThirdAudio start..");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateThirdAudioOnThread(thirdAudio, callback));
        } else {
            if (thirdAudio == null) {
                LogUtil.F(TAG, "ThirdRouterDao updateThirdAudio fail: null thirdRouter");
                if (callback != null) {
                    callback.onFail("-1", "null thirdRouter");
                }
                return;
            }

            if (TextUtils.isEmpty(thirdAudio.getNodeId())) {
                LogUtil.F(TAG, "ThirdRouterDao updateThirdAudio fail: null nodeId");
                if (callback != null) {
                    callback.onFail("-1", "null nodeId");
                }
                return;
            }

            thirdAudio.setUpdatedTimestamp(System.currentTimeMillis());

            labDeviceDao.update(thirdAudio);

            if (callback != null) {
                callback.onSuccess(Boolean.TRUE);
            }

            LogUtil.F(TAG, "ThirdRouterDao updateThirdAudio end!");
        }
    }

    @Override
    public final void queryAudioDiscoverSwitch(final DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "audioDiscoverSwitch!");
        //获取网络音响开关
        LabDevManager.getInstance().getDevDiscoverSwitch(2, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSwitch) {
                LogUtil.F(TAG, "audioDiscoverSwitch onSuccess isSwitch = " + isSwitch);
                if (callback != null) {
                    callback.onSuccess(isSwitch);
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.u(TAG, "audioDiscoverSwitch onFail errorCode = "
                        + errorCode + ", errorInfo = " + errorInfo);
                if (callback != null) {
                    callback.onFail(errorCode, errorInfo);
                }
            }
        });
    }

    @Override
    public boolean getAudioDevSwitchFromLocal() {
        LogUtil.F(TAG, "getAudioDevSwitchFromLocal success value = " + discoverSwitch);
        boolean isOpen;
        //本地未维护值时取默认值
        if (discoverSwitch == 0) {
            isOpen = readDefaultSwitch();
        } else {
            isOpen = discoverSwitch == 2;
        }
        return isOpen;
    }

    private boolean readDefaultSwitch() {
        // A non-empty type-2 config string is on only if it equals "1"; an empty or null string
        // falls back to the build default.
        String dialogEnableCache = LabDevManager.getInstance().getConfigJson(2);
        LogUtil.F(TAG, "getNetDevSwitchDefault dialogEnableCache = " + dialogEnableCache);
        if (!StringUtil.isNullOrEmpty(dialogEnableCache)) {
            return StringUtil.isEqual("1", dialogEnableCache);
        }
        //最后保底取默认值;
        return BuildConfigUtil.getInstance().isAudioDevSwitchDefaultOn();
    }

    /**
     * Every path ends in onSuccess: a null Flowable and a network error both fall back to the
     * local value, so onFail is never called from here. The null-Flowable path answers on the
     * worker thread, and Rx results arrive on the main thread.
     */
    public final void getAudioDevSwitchSetting(final DeviceCallback<Boolean> callback) {
        LogUtil.F(TAG, "getAudioDevSwitchSetting start...");
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getAudioDevSwitchOnThread(callback));
        } else {
            Flowable<ResponseEntity<PrefListInfo>> memberFlowable =
                    DevRepository.getInstance().querySetting("dev_audio_discover_switch_key");
            if (memberFlowable == null) {
                LogUtil.F(TAG, "getAudioDevSwitchSetting fail: null entity");
                if (callback != null) {
                    callback.onSuccess(getAudioDevSwitchFromLocal());
                }
                return;
            }

            memberFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onAudioDevSwitchSuccess(callback, responseEntity),
                        throwable -> onAudioDevSwitchError(callback, throwable));
        }
    }

    /**
     * Target of the main-thread hop; running on a pool thread makes deleteDevice take its worker
     * branch.
     */
    public final void deleteDeviceOnThread(String nodeId, DeviceCallback<Boolean> callback) {
        deleteDevice(nodeId, callback);
    }

    /**
     * Pool-thread re-entry point that makes insertLabDevice perform validation and insertion.
     */
    public final void insertLabDevOnThread(LabDeviceEntity entity, DeviceCallback<Integer> callback) {
        insertLabDevice(entity, callback);
    }

    public final void insertThirdAudioOnThread(LabDeviceEntity audio, DeviceCallback<Boolean> callback) {
        insertThirdAudio(audio, callback);
    }

    public final void updateThirdAudioOnThread(LabDeviceEntity thirdAudio,
            DeviceCallback<Boolean> callback) {
        updateThirdAudio(thirdAudio, callback);
    }

    public final void updateLabDevOnThread(LabDeviceEntity entity, DeviceCallback<Integer> callback) {
        updateLabDevice(entity, callback);
    }

    public final void updateDeviceNameOnThread(String nodeId, String name,
            DeviceCallback<Boolean> callback) {
        updateThirdDeviceName(nodeId, name, callback);
    }

    public final void deleteThirdAudioOnThread(LabDeviceEntity audio) {
        deleteThirdAudio(audio);
    }

    /**
     * Pool-thread re-entry point that lets getAudioDevSwitchSetting subscribe from a worker
     * thread.
     */
    public final void getAudioDevSwitchOnThread(DeviceCallback<Boolean> callback) {
        getAudioDevSwitchSetting(callback);
    }

    public final void onSaveSwitchResult(DeviceCallback<Boolean> callback,
            ResponseEntity responseEntity) throws Throwable {
        // Error code "0" means success; only then is the already-assigned discoverSwitch written
        // to preferences.
        if (responseEntity != null && "0".equals(responseEntity.getErrorCode())) {
            LogUtil.F(TAG, "saveDevDiscoverSwitch success.");
            saveDiscoverSwitchPref();
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (responseEntity != null) {
            LogUtil.F(TAG, "saveDevDiscoverSwitch fail:" + responseEntity.getErrorCode());
            if (callback != null) {
                // Server failures pass on the server's own code and description; a null response
                // uses "-1".
                callback.onFail(responseEntity.getErrorCode(), responseEntity.getErrorDesc());
            }
        } else {
            LogUtil.F(TAG, "saveDevDiscoverSwitch fail: null responseEntity");
            if (callback != null) {
                callback.onFail("-1", "null responseEntity");
            }
        }
    }

    public final void onAudioDevSwitchSuccess(DeviceCallback<Boolean> callback,
            ResponseEntity<PrefListInfo> responseEntity) throws Throwable {
        // Missing data or settings answer with the local value and leave lastSwitchFetchTime
        // unchanged, so the next call queries the server again.
        if (responseEntity == null || responseEntity.getData() == null) {
            LogUtil.F(TAG, "getAudioDevSwitchSetting fail: null response entity");
            if (callback != null) {
                callback.onSuccess(getAudioDevSwitchFromLocal());
            }
            return;
        }

        PrefListInfo prefList = responseEntity.getData();
        Map<String, String> map = prefList.getSettings();
        if (map == null) {
            LogUtil.F(TAG, "getAudioDevSwitchSetting fail: null map");
            if (callback != null) {
                callback.onSuccess(getAudioDevSwitchFromLocal());
            }
            return;
        }
        LogUtil.F(TAG, "getAudioDevSwitchSetting success: map.size() = " + map.size());

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ("dev_audio_discover_switch_key".equals(entry.getKey())) {
                LogUtil.F(TAG, "getAudioDevSwitchSetting success: entry.getValue() = "
                        + entry.getValue());
                // "2" maps to 2, "1" to 1, and anything else to 0, which makes
                // getAudioDevSwitchFromLocal use the default. For example, "2" stores 2 and
                // reports true.
                discoverSwitch =
                        StringUtil.isEqual("2", entry.getValue()) ? 2
                                : (StringUtil.isEqual("1",
                                        entry.getValue()) ? 1
                                        : 0);
                saveDiscoverSwitchPref();
            }
        }
        // If the key is absent, discoverSwitch keeps its previous value, but the fetch still
        // counts as successful.
        if (callback != null) {
            callback.onSuccess(getAudioDevSwitchFromLocal());
        }
        //查询指令请求成功，设置请求时间戳;
        lastSwitchFetchTime = SystemClock.elapsedRealtime();
    }

    /**
     * A network error is reported as onSuccess with the local value, and lastSwitchFetchTime is
     * not updated, so the next call retries.
     */
    public final void onAudioDevSwitchError(DeviceCallback<Boolean> callback, Throwable throwable)
            throws Throwable {
        LogUtil.u(TAG, "getAudioDevSwitchSetting error: msg = " + throwable.getMessage());
        if (callback != null) {
            callback.onSuccess(getAudioDevSwitchFromLocal());
        }
    }
}
