/*
 * Keeps the signed-in user's third-party routers in an in-memory list backed by a lab device DAO,
 * and drives discovery of the router the phone is connected to over Wi-Fi. Methods that touch the
 * database move off the main thread by handing a same-named Async wrapper to ThreadPoolManager,
 * which calls back in from a worker thread. getCurrentRouterInfo sets the shared currentRouter
 * from the Wi-Fi BSSID and SSID. Discovery starts only when that router is not already in
 * thirdRouterList, and a shared listener forwards found devices to the stored discoverCallback.
 * User ids are stored encrypted, with two maps caching the cipher in both directions, and a
 * discovery switch is kept in memory, in preferences and on the server.
 */
package com.hihonor.magichome.lab;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.ThirdPartyRouterDiscovery;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.data.DevRepository;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.LabDeviceDao;
import com.hihonor.magichome.database.LabDeviceDaoImpl;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicediscover.DeviceDiscoverParams;
import com.hihonor.magichome.devicediscover.DeviceDiscoveryApiManager;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListenerOutside;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ConnectionUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Callers get the instance from SingleTonHolder, whose constructor opens the database, builds both
 * discovery parameter sets and loads the stored switch before any other call. netSwitchSetting is
 * read as 2 meaning use the default, 1 meaning on and any other value off. encryptedUserIds maps a
 * plain user id to its ciphertext, and decryptedUserIds maps the ciphertext back. thirdRouterList
 * can hold soft-deleted entries, which readers filter out with isDeleted.
 */
public class LabNetDevManager implements ILabNetDevManagerOuter, ILabNetDevManagerInner {
    private static final String TAG = "LabNetDevManager";

    /**
     * 三方路由器开关
     */
    public int netSwitchSetting = 2;

    /**
     * 数据持久化
     */
    public LabDeviceDao labDeviceDao;

    /**
     * 当前路由器
     */
    public volatile LabDeviceEntity currentRouter = null;

    /**
     * 已发现路由设备集合
     */
    public final CopyOnWriteArrayList<LabDeviceEntity> thirdRouterList = new CopyOnWriteArrayList<>();

    /**
     * 台帐号和对应加密后账号映射集合
     */
    public final Map<String, String> encryptedUserIds = new HashMap<>();

    /**
     * 台帐号和对应解密后账号映射集合
     */
    public final Map<String, String> decryptedUserIds = new HashMap<>();
    /**
     * Parameter set for the third-router discovery type; it is built once in initDiscoverParams
     * and reused by every start, restart and stop call.
     */
    public DeviceDiscoverParams discoverParams;
    /**
     * Receives each device that discoverStatusListener lets through; each startDiscoveryWithSource
     * call replaces it, so only the latest caller hears results.
     */
    public DeviceCallback<DeviceInfo> discoverCallback;
    public String defaultProdId;
    /**
     * Source id of the last started discovery; stopDiscovery acts only when given this same id,
     * and -1 means none has started yet.
     */
    public int discoverSource = -1;
    /**
     * Set once the listener sees a coap router of type 001 or 14N; while true, every later found
     * device is dropped. getCurrentRouterInfo clears it when the connected BSSID changes.
     */
    public boolean coapDeviceFound = false;

    /**
     * Parameter set for coap discovery, started ahead of third-router discovery when a delayed
     * start is requested.
     */
    public DeviceDiscoverParams coapDiscoverParams;
    /**
     * elapsedRealtime of the last complete server read of the switch; 0 means never read, which
     * forces a server query in getNetDevDiscoverSwitch.
     */
    public long lastSwitchQueryTime;

    /**
     * Handle of the running third-router discovery chain; startDiscovery disposes it and stores a
     * new one.
     */
    public Disposable discoveryDisposable;
    /**
     * Handle of the coap discovery chain; while it is live, startCoapDiscovery leaves it running
     * instead of starting another.
     */
    public Disposable coapDisposable;
    /**
     * Handle of the 4-second wait before a delayed third-router discovery; while it is live,
     * further delayed starts return at once.
     */
    public Disposable delayDisposable;

    public LabNetDevManager() {
        // Everything the other methods rely on is set here: labDeviceDao, both discovery parameter
        // sets and netSwitchSetting.
        initDatabase();
    }

    /**
     * The JVM creates the holder's instance on first access to SingleTonHolder, so the database
     * opens on the first getInstance call.
     */
    public static final LabNetDevManager getInstance() {
        return LabNetDevManager.SingleTonHolder.getManager();
    }

    public String getDefaultProdId() {
        // Falls back to the fixed id BAD0 when no id was set or an empty one was;
        // insertThirdRouter and convertToLabDevice use this for devices without a product id.
        return TextUtils.isEmpty(defaultProdId) ? "BAD0" : defaultProdId;
    }

    public void setDefaultProdId(String defaultProdId) {
        this.defaultProdId = defaultProdId;
    }

    /**
     * Builds one device card for all visible routers: the full non-deleted list goes into
     * labDevList, while the name, ids, MACs, node id and status come from the first entry only.
     */
    public com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo getThirdRouterDevice() {
        LogUtil.info(TAG, "getThirdRouterDevice start, mThirdRouterMap.size = " + thirdRouterList.size());
        // Cheap exit before building the list; the second size check covers the case where every
        // cached router is soft-deleted.
        if (thirdRouterList.size() <= 0) {
            return null;
        }
        // getLabDeviceList also recomputes each router's online flag, which the status chosen
        // further down depends on.
        List<LabDeviceEntity> newList = getLabDeviceList();
        LogUtil.info(TAG, "getThirdRouterDevice start, newList.size = " + newList.size());
        if (newList.size() <= 0) {
            return null;
        }

        LabDeviceEntity labDeviceDto = newList.get(0);
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo
            = new com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo();

        deviceInfo.setLabDevList(newList);

        String devName;
        // The user-facing show name wins; the stored device name is used only when the show name
        // is empty.
        if (!TextUtils.isEmpty(labDeviceDto.getShowName())) {
            devName = labDeviceDto.getShowName();
        } else {
            devName = labDeviceDto.getDevName();
        }

        deviceInfo.setDevName(devName);

        // 房间配置
        String roomNamePre = StringUtil.getStringForLocale(HonorApplicationUtil.getContext(),
            LocaleManager.getInstance().getAppLocale(),
            R.string.home_lab_network_device_come_from);
        // The room label is resolved with the app's chosen locale, while the tab title further
        // down uses getLocalizedString with only the context.
        String roomName = roomNamePre;
        deviceInfo.setRoomName(roomName);

        // A fixed type string plus personal, not shared, flags mark this card as the local router
        // entry.
        deviceInfo.setDevType("THIRD_ROUTER");
        deviceInfo.setProdId(labDeviceDto.getProdId());
        deviceInfo.setDevId(labDeviceDto.getDevId());
        deviceInfo.setDevMac(labDeviceDto.getDevMac1());
        deviceInfo.setDevMac2(labDeviceDto.getDevMac2());

        deviceInfo.setNodeId(labDeviceDto.getNodeId());
        deviceInfo.setPersonalDevice(true);
        deviceInfo.setSharedDevice(false);

        String status;
        // Online here means the first router matched the connected router by MAC slot in
        // getLabDeviceList.
        if (labDeviceDto.isOnline() == true) {
            status = "Online";
        } else {
            status = "Offline";
        }
        deviceInfo.setStatus(status);

        deviceInfo.setTabId("labRoomId");
        String namePre = StringUtil.getLocalizedString(HonorApplicationUtil.getContext(), R.string.mine_lab_main_title);
        String tabName = namePre;
        deviceInfo.setTabTitle(tabName);

        return deviceInfo;
    }

    /**
     * Validation runs on the caller's thread, so empty input fails synchronously even from the
     * main thread; only the lookup and the write move to a worker.
     */
    public void updateThirdDeviceName(String nodeId, String name, DeviceCallback<Boolean> callback) {
        LogUtil.debug(TAG, "updateThirdDeviceName, name = " + SecurityUtil.mask(name));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "modifyDeviceName fail: null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        if (TextUtils.isEmpty(name)) {
            LogUtil.warn(TAG, "modifyDeviceName fail: null name.");
            if (callback != null) {
                callback.onFail("-1", "null name");
            }
            return;
        }

        // On the main thread the call re-enters through the Async wrapper on the pool and returns;
        // the second pass skips this branch, so the callback is answered once.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> updateThirdDeviceNameAsync(nodeId, name, callback));
            return;
        }

        // Only the in-memory list is searched, so a router not yet loaded by getAllThirdRouter
        // fails with no exist entity even if its row is in the database.
        LabDeviceEntity thirdRouterTemp = this.getThirdRouterByNodeId(nodeId);
        if (thirdRouterTemp == null) {
            LogUtil.info(TAG, "modifyDeviceName fail, null thirdRouter.");
            if (callback != null) {
                callback.onFail("-1", "no exist entity");
            }
            return;
        }
        // Both name fields take the new value, so the card shows it whichever field it reads;
        // devNameOrigin is set to 2 alongside.
        thirdRouterTemp.setDevName(name);
        thirdRouterTemp.setShowName(name);
        thirdRouterTemp.setDevNameOrigin(2);

        // updateThirdRouter stamps the update time again just before writing, so this value is
        // replaced a moment later.
        thirdRouterTemp.setUpdatedTimestamp(System.currentTimeMillis());
        this.updateThirdRouter(thirdRouterTemp, callback);
        LogUtil.info(TAG, "modifyDeviceName end!");
    }

    /**
     * Pool task for the main-thread case; it calls the public method again, which now sees a
     * worker thread and does the work.
     */
    public final void updateThirdDeviceNameAsync(String nodeId, String name, DeviceCallback callback) {
        this.updateThirdDeviceName(nodeId, name, callback);
    }

    /**
     * Soft delete: the entity stays in thirdRouterList and in the database with deleted set, so
     * getLabDeviceList and getThirdRouterMacList hide it, while isExistThirdRouter with contain
     * true still finds it and so blocks rediscovery from source 0.
     */
    public void deleteThirdRouterDevice(String nodeId, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "deleteThirdRouterDevice start, nodeId = " + SecurityUtil.maskId(nodeId));
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "deleteThirdRouterDevice fail, null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(
                () -> deleteThirdRouterDeviceAsync(nodeId, callback));
            return;
        }

        LabDeviceEntity thirdRouterTemp = this.getThirdRouterByNodeId(nodeId);
        if (thirdRouterTemp == null) {
            if (callback != null) {
                callback.onFail("-1", "no exist entity");
            }
            return;
        }
        // The cached object is changed in place, so readers of thirdRouterList see the deletion
        // before the database write finishes.
        thirdRouterTemp.setDeleted(true);
        this.updateThirdRouter(thirdRouterTemp, callback);
        LogUtil.info(TAG, "deleteThirdRouterDevice end.");
    }

    public final void deleteThirdRouterDeviceAsync(String nodeId, DeviceCallback callback) {
        this.deleteThirdRouterDevice(nodeId, callback);
    }

    /**
     * Loads the user's routers from the database into thirdRouterList; the user id must be the
     * plain id because refreshThirdRouterList compares it with decrypted values.
     */
    public void getAllThirdRouter(String userId, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "ThirdRouterDao getAllThirdRouter start..");

        if (TextUtils.isEmpty(userId)) {
            LogUtil.info(TAG, "ThirdRouterDao getAllThirdRouter fail: null userId");
            if (callback != null) {
                callback.onFail("-1", "null userId");
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> getAllThirdRouterAsync(userId, callback));
            return;
        }

        // Type 1 is the type insertThirdRouter writes, so this loads router rows for every user;
        // filtering by user happens in refreshThirdRouterList.
        List<LabDeviceEntity> dbThirdRouterList = labDeviceDao.getDevicesByType(1);
        LogUtil.debug(TAG, "ThirdRouterDao getAllThirdRouter params userId = " + userId);
        refreshThirdRouterList(userId, dbThirdRouterList, callback);
    }

    public final void getAllThirdRouterAsync(String userId, DeviceCallback callback) {
        this.getAllThirdRouter(userId, callback);
    }

    /**
     * Synchronized so two loads cannot interleave clear and add on the shared list. The callback
     * gets true when the list was or now is non-empty: originSize 2 with 0 kept still gives true,
     * while 0 and 0 gives false.
     */
    public final synchronized void refreshThirdRouterList(String userId, List<LabDeviceEntity> dbThirdRouterList,
        DeviceCallback<Boolean> callback) {
        int originSize = thirdRouterList.size();
        thirdRouterList.clear();
        Set<String> macSet = new HashSet<>();
        if (!ArrayUtils.isEmptyCollection(dbThirdRouterList)) {
            for (LabDeviceEntity router : dbThirdRouterList) {
                // decryptedUserIds is keyed by the stored ciphertext; a miss decrypts once and
                // fills both maps, so later rows with the same id skip the cipher.
                String enUserId = decryptedUserIds.get(router.getUserId());
                LogUtil.debug(TAG, "ThirdRouterDao getAllThirdRouter cache deUserId = " + enUserId);

                if (TextUtils.isEmpty(enUserId)) {
                    enUserId = CipherUtil.getInstance().decrypt(router.getUserId());
                    LogUtil.debug(TAG, "ThirdRouterDao getAllThirdRouter cipher deUserId = " + enUserId);

                    encryptedUserIds.put(enUserId, router.getUserId());
                    decryptedUserIds.put(router.getUserId(), enUserId);
                }
                // Every row, matching or not, has its user id replaced in memory by the plain
                // value.
                router.setUserId(enUserId);

                if (TextUtils.equals(enUserId, userId)) {
                    LogUtil.debug(TAG, "ThirdRouterDao getAllThirdRouter router = " + router);
                    // DB里所有的设备去重后才继续
                    String devMac1 = router.getDevMac1();
                    String devMac2 = router.getDevMac2();
                    // A row is kept when at least one of its non-empty MACs is new, so database
                    // order decides which duplicate survives. Example: A(m1,m2) is kept; B(m2,m3)
                    // is kept because m3 is new; C(m1,empty) is dropped as an echo; a row with
                    // both MACs empty is never kept.
                    if ((!TextUtils.isEmpty(devMac1) && !macSet.contains(devMac1))
                        || (!TextUtils.isEmpty(devMac2) && !macSet.contains(devMac2))) {
                        thirdRouterList.add(router);
                        if (!TextUtils.isEmpty(devMac1)) {
                            macSet.add(devMac1);
                        }
                        if (!TextUtils.isEmpty(devMac2)) {
                            macSet.add(devMac2);
                        }
                        LogUtil.info(TAG, "ThirdRouterDao getAllThirdRouter router add name:" + SecurityUtil.mask(
                            router.getDevName()) + " ,mac = " + SecurityUtil.mask(devMac1) + " , "
                            + SecurityUtil.mask(devMac2));
                    } else {
                        LogUtil.info(TAG, "ThirdRouterDao getAllThirdRouter router echo name:" + SecurityUtil.mask(
                            router.getDevName()) + " ,mac = " + SecurityUtil.mask(devMac1) + " , " + SecurityUtil.mask(
                            devMac2));
                    }
                }
            }
        }
        LogUtil.info(TAG, "ThirdRouterDao getAllThirdRouter success size = " + thirdRouterList.size());
        if (callback != null) {
            callback.onSuccess((originSize + thirdRouterList.size()) != 0);
        }
    }

    public void updateLabDevice(LabDeviceEntity router, DeviceCallback<Integer> callback) {
        LogUtil.info(TAG, "updateLabDevice start..");
    }

    /**
     * Adds a router for the signed-in account: any existing match is removed first, the entity is
     * written through insertThirdRouter, and on success it joins thirdRouterList and the callback
     * gets the count of non-deleted routers.
     */
    public void insertThirdRouterDevice(LabDeviceEntity router, DeviceCallback<Integer> callback) {
        LogUtil.info(TAG, "insertThirdRouterDevice start..");

        // The thread hop comes before the null checks here, so on the main thread invalid input is
        // reported from the worker.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                .execute(
                    () -> insertThirdRouterDeviceAsync(router, callback));
            return;
        }

        if (router == null) {
            LogUtil.warn(TAG, "insertThirdRouterDevice fail: null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }

        if (TextUtils.isEmpty(router.getNodeId())) {
            LogUtil.warn(TAG, "insertThirdRouterDevice fail: null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        HonorAccountInfo honorInfo = AppProxyUtil.getInstance().getAccountInfo();
        if (honorInfo == null) {
            // 账号信息为空直接return
            LogUtil.warn(TAG, "insertThirdRouterDevice fail: null accountInfo.");
            if (callback != null) {
                callback.onFail("-1", "null accountInfo");
            }
            return;
        }

        LogUtil.info(TAG, "insertThirdRouterDevice nodeId = " + SecurityUtil.maskId(router.getNodeId()));

        // The plain account id goes in first; insertThirdRouter builds the primary key from it and
        // then swaps in the encrypted form.
        router.setUserId(honorInfo.getUserId());
        // The node id is matched against stored MACs, including deleted routers; through
        // isSameThirdRouter this check can also attach the id as a second MAC to a router judged
        // to be the same device.
        if (isExistThirdRouter(router.getNodeId(), true)) {
            // Runs synchronously because this thread is not the main thread; it removes the row
            // with this node id and the cached entry holding it as a MAC.
            deleteThirdRouter(router, null);
        }
        // insertThirdRouter answers onSuccess only with true; its failures go to the empty onFail,
        // so the outer callback hears nothing in that case.
        insertThirdRouter(router, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    thirdRouterList.add(router);
                    if (callback != null) {
                        callback.onSuccess(getLabDeviceList().size());
                    }
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
            }
        });
    }

    public final void insertThirdRouterDeviceAsync(LabDeviceEntity router, DeviceCallback callback) {
        this.insertThirdRouterDevice(router, callback);
    }

    /**
     * Prepares and writes one router row: builds the primary key, encrypts the user id, stamps
     * times, fills a missing product id and sets device type 1.
     */
    public final void insertThirdRouter(LabDeviceEntity device, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "ThirdRouterDao insertThirdRouter start..");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                .execute(
                    () -> insertThirdRouterAsync(device, callback));
            return;
        }

        if (device == null) {
            LogUtil.info(TAG, "ThirdRouterDao insertThirdRouter fail: null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }

        if (TextUtils.isEmpty(device.getNodeId())) {
            LogUtil.info(TAG, "ThirdRouterDao insertThirdRouter fail: null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        // 生成主键并加密用户ID
        device.setPrimaryKey(device.getNodeId() + "-" + device.getUserId());
        // The primary key uses the plain user id, so node aa with user 42 gives aa-42. This cache
        // is keyed by plain id, the mirror of the lookup in refreshThirdRouterList.
        String enUserId = encryptedUserIds.get(device.getUserId());
        LogUtil.debug(TAG, "ThirdRouterDao insertThirdRouter cache enUserId = " + enUserId);

        if (TextUtils.isEmpty(enUserId)) {
            enUserId = CipherUtil.getInstance().encrypt(device.getUserId());
            LogUtil.debug(TAG, "ThirdRouterDao insertThirdRouter cipher enUserId = " + enUserId);
            encryptedUserIds.put(device.getUserId(), enUserId);
            decryptedUserIds.put(enUserId, device.getUserId());
        }
        device.setUserId(enUserId);

        // Any added timestamp other than -1 is replaced with the current time and copied into the
        // updated timestamp; -1 leaves both as they were.
        if (device.getAddedTimestamp() != -1) {
            device.setAddedTimestamp(System.currentTimeMillis());
            device.setUpdatedTimestamp(device.getAddedTimestamp());
        }

        if (TextUtils.isEmpty(device.getProdId())) {
            device.setProdId(getDefaultProdId());
        }

        // Type 1 is what getAllThirdRouter queries, so rows written here are the ones it loads
        // back.
        device.setDeviceType(1);
        LogUtil.info(TAG, "ThirdRouterDao insertThirdRouter nodeId = " + SecurityUtil.maskId(device.getNodeId()));
        LogUtil.debug(TAG, "ThirdRouterDao insertThirdRouter router = " + device);

        // The entity passed in now carries the encrypted user id, and that same object is what
        // insertThirdRouterDevice adds to thirdRouterList.
        labDeviceDao.insert(device);
        if (callback != null) {
            callback.onSuccess(true);
        }
        LogUtil.info(TAG, "ThirdRouterDao insertThirdRouter end!");
    }

    public final void insertThirdRouterAsync(LabDeviceEntity device, DeviceCallback callback) {
        this.insertThirdRouter(device, callback);
    }

    /**
     * Writes the given entity over its row after stamping the update time; thirdRouterList is not
     * touched here, so callers change the cached object before calling.
     */
    public final void updateThirdRouter(LabDeviceEntity device, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "ThirdRouterDao updateThirdRouter start..");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance()
                .execute(
                    () -> updateThirdRouterAsync(device, callback));
            return;
        }

        if (device == null) {
            LogUtil.info(TAG, "ThirdRouterDao updateThirdRouter fail: null thirdRouter");
            if (callback != null) {
                callback.onFail("-1", "null thirdRouter");
            }
            return;
        }

        if (TextUtils.isEmpty(device.getNodeId())) {
            LogUtil.info(TAG, "ThirdRouterDao updateThirdRouter fail: null nodeId");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        device.setUpdatedTimestamp(System.currentTimeMillis());
        labDeviceDao.update(device);
        if (callback != null) {
            callback.onSuccess(true);
        }
        LogUtil.info(TAG, "ThirdRouterDao updateThirdRouter end!");
    }

    public final void updateThirdRouterAsync(LabDeviceEntity device, DeviceCallback callback) {
        this.updateThirdRouter(device, callback);
    }

    /**
     * Hard delete by node id in both the database and the cache; input is checked before the
     * thread hop, so bad input fails on the caller's thread.
     */
    public final void deleteThirdRouter(LabDeviceEntity entity, DeviceCallback<Boolean> callback) {
        if (entity == null) {
            LogUtil.warn(TAG, "ThirdRouterDao deleteThirdRouter fail, null entity.");
            if (callback != null) {
                callback.onFail("-1", "null entity");
            }
            return;
        }

        if (TextUtils.isEmpty(entity.getNodeId())) {
            LogUtil.info(TAG, "ThirdRouterDao deleteThirdRouter fail: null nodeId.");
            if (callback != null) {
                callback.onFail("-1", "null nodeId");
            }
            return;
        }

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(
                () -> deleteThirdRouterAsync(entity, callback));
            return;
        }

        LogUtil.info(TAG, "ThirdRouterDao deleteThirdRouter start: " + SecurityUtil.maskId(entity.getNodeId()));
        LogUtil.debug(TAG, "ThirdRouterDao deleteThirdRouter start: " + entity);
        labDeviceDao.deleteByNodeId(entity.getNodeId());
        // The cache lookup compares the node id with each router's MAC slots, not with its nodeId
        // field.
        deleteLocalLabDevice(entity.getNodeId());

        if (callback != null) {
            callback.onSuccess(true);
        }
        LogUtil.info(TAG, "ThirdRouterDao deleteThirdRouter end.");
    }

    public final void deleteThirdRouterAsync(LabDeviceEntity entity, DeviceCallback callback) {
        this.deleteThirdRouter(entity, callback);
    }

    /**
     * 发现的设备是当前连接的路由器时，转换成路由设备
     */
    public LabDeviceEntity convertToLabDevice(DeviceInfo deviceInfo) {
        // Turns a discovery result into a router entity, only for the router the phone is
        // connected to; null input returns null.
        if (deviceInfo == null) {
            LogUtil.info(TAG, "DeviceManager onDeviceFound : null deviceInfo");
            return null;
        }

        // Only the first connect address is examined; a missing list or first entry returns null.
        ConnectAddr connectAddr = ArrayUtils.getItemAt(deviceInfo.getConnectAddrs(), 0);
        if (connectAddr == null) {
            LogUtil.info(TAG, "DeviceManager onDeviceFound : null connectAddr");
            return null;
        }

        ConnectType connectType = connectAddr.getConnectType();
        if (ConnectType.THIRD_PARTY_ROUTER != connectType) {
            LogUtil.info(TAG, "DeviceManager onDeviceFound : connectType not third device");
            return null;
        }

        String address = connectAddr.getAddress();
        String productId = deviceInfo.getProductId();
        String deviceName = deviceInfo.getDeviceName();
        LogUtil.debug(TAG, "DeviceManager onDeviceFound result: address = " + address + ", connectType = "
            + connectType + ", productId = " + productId + ", deviceName = " + deviceName);
        if (TextUtils.isEmpty(productId)) {
            productId = getDefaultProdId();
        }

        // The address must equal currentRouter's node id, the BSSID set in getCurrentRouterInfo.
        // The new entity copies name, MACs and name origin from currentRouter but takes product id
        // and address from the discovery result, using the address as both node and device id.
        if (currentRouter != null && TextUtils.equals(currentRouter.nodeId, address)) {
            String devName = currentRouter.getDevName();
            LabDeviceEntity labDevice = new LabDeviceEntity();
            labDevice.group = 1;
            labDevice.devName = devName;
            // Fills currentRouter's show name lazily, so the listener and later conversions read
            // the same text.
            if (TextUtils.isEmpty(currentRouter.getShowName())) {
                currentRouter.setShowName(
                    AppProxyUtil.getInstance().identifyText(currentRouter.getDevName(), false));
            }
            labDevice.showName = currentRouter.getShowName();
            labDevice.prodId = productId;
            labDevice.nodeId = address;
            labDevice.devId = address;
            labDevice.setDevMac1(currentRouter.devMac1);
            labDevice.setDevMac2(currentRouter.devMac2);
            labDevice.setDevNameOrigin(currentRouter.getDevNameOrigin());
            return labDevice;
        }

        LogUtil.info(TAG, "DeviceManager onDeviceFound : not current router");
        return null;
    }

    /**
     * 判断这个路由设备是否被用户删除了
     *
     * @param devMac 需要判断的mac地址
     */
    public boolean isDeleteThirdRouter(String devMac) {
        // An empty MAC counts as deleted, so such a device is treated as hidden.
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.info(TAG, "isDeleteThirdRouter delete: null mac");
            return true;
        }

        boolean deleteRet = false;
        // The first cached router holding the MAC in either slot decides; an unknown MAC returns
        // false.
        for (LabDeviceEntity router : thirdRouterList) {
            if (devMac.equals(router.devMac1) || devMac.equals(router.devMac2)) {
                deleteRet = router.isDeleted();
                break;
            }
        }

        LogUtil.info(TAG, "isDeleteThirdRouter delete = " + deleteRet);
        return deleteRet;
    }

    /**
     * 判断发现的三方路由设备是否已经存在相同的设备，相同的话覆盖mac地址
     *
     * @param devMac  新地址
     * @param contain 是否包含已经删除的
     */
    public boolean isExistThirdRouter(String devMac, boolean contain) {
        // An empty MAC reports found, which makes startDiscoveryWithSource and the listener stop
        // early when there is no usable current router.
        if (TextUtils.isEmpty(devMac)) {
            LogUtil.info(TAG, "isExistThirdRouter fail: null devMac");
            return true;
        }

        boolean deviceFound = false;
        for (LabDeviceEntity router : thirdRouterList) {
            // With contain false, soft-deleted routers are skipped, so a deleted router counts as
            // absent and can be discovered again.
            if (!contain && router.isDeleted()) {
                continue;
            }

            if (devMac.equals(router.devMac1) || devMac.equals(router.devMac2)) {
                deviceFound = true;
                break;
            }
        }

        // The fallback has a side effect: a match adds devMac as the other MAC of an existing
        // router and persists it.
        if (!deviceFound) {
            // 在已发现设备中没找到时，判断是否为同一路由器的其他mac
            deviceFound = isSameThirdRouter(devMac);
        }

        LogUtil.info(TAG, "isExistThirdRouter found = " + deviceFound);
        return deviceFound;
    }

    public final void deleteLocalLabDevice(String nodeId) {
        // Removing inside the loop works because CopyOnWriteArrayList iterates over a snapshot;
        // returning after the first hit removes at most one entry.
        for (LabDeviceEntity router : thirdRouterList) {
            if (nodeId.equals(router.devMac1) || nodeId.equals(router.devMac2)) {
                LogUtil.info(TAG, "deleteLocalLabDevice success.");
                thirdRouterList.remove(router);
                return;
            }
        }
    }

    /**
     * 检查当前已经发现到底了同类型路由设备中，有一样的，直接把第二个mac地址接过来就行了
     */
    public final boolean isSameThirdRouter(String nodeId) {
        // Asks the discovery library whether the MAC belongs to a router already known under
        // another MAC, and if so records it on that router.
        LogUtil.info(TAG, "isSameThirdRouter start.." + SecurityUtil.mask(nodeId));
        List<List<String>> labDevList = getThirdRouterMacList();
        // 现有设备数量大于0才做交集处理
        if (labDevList.size() > 0) {
            // isSameDevice gets the MAC groups of non-deleted routers and returns an index into
            // them. Example: with two groups, a result of 1 adds the MAC to the second group's
            // router, while -1 or 2 returns false.
            int deviceMacIndex = ThirdPartyRouterDiscovery.getInstance(HonorApplicationUtil.getContext())
                .isSameDevice(nodeId, labDevList);

            LogUtil.info(TAG, "checkThirdRouterNew deviceMacIndex = " + deviceMacIndex);
            if ((deviceMacIndex < labDevList.size()) && (deviceMacIndex >= 0)) {
                // 补充mac地址
                addMacToDevice(nodeId, labDevList.get(deviceMacIndex));
                LogUtil.info(TAG, "checkThirdRouterNew return false: exist same devThirdRouter diff modes.");

                return true;
            }
        }

        return false;
    }

    public final void addMacToDevice(String newMac, List<String> macList) {
        if (macList == null || macList.size() == 0) {
            LogUtil.warn(TAG, "addMacToThirdDevice fail, null macList.");
            return;
        }

        // The group's first MAC locates the router again in thirdRouterList; the new MAC goes into
        // the slot that did not match, replacing whatever it held.
        String localMac = macList.get(0);
        boolean haveSameMac = false;
        LabDeviceEntity thirdRouter = null;
        for (LabDeviceEntity router : thirdRouterList) {
            // 发现相同的mac地址，把新mac填到另一个位置
            if (TextUtils.equals(localMac, router.devMac1)) {
                haveSameMac = true;
                thirdRouter = router;
                thirdRouter.setDevMac2(newMac);
                break;
            } else if (TextUtils.equals(localMac, router.devMac2)) {
                haveSameMac = true;
                thirdRouter = router;
                thirdRouter.setDevMac1(newMac);
                break;
            }
        }
        if (!haveSameMac) {
            return;
        }
        if (thirdRouter == null) {
            return;
        }
        // PERSONAL_DEV observers are notified before updateThirdRouter persists the changed
        // entity.
        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
        this.updateThirdRouter(thirdRouter, null);
    }

    /**
     * Source 0 first asks LabDevManager for switch 1 and starts only when it is on, counting
     * deleted routers as existing; any other source starts at once and ignores deleted routers. A
     * failed switch query starts nothing and reports nothing.
     */
    public void startDiscoverLabDevice(int source, DeviceCallback<DeviceInfo> callback, boolean isDelay) {
        LogUtil.info(TAG, "startDiscoverLabDevice source = " + source);
        if (source == 0) {
            // 先查询发现开关，打开时才发现
            LabDevManager.getInstance().getDevDiscoverSwitch(1, new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        startDiscoveryWithSource(callback, true, source, isDelay);
                    }
                }

                @Override
                public void onFail(String errorCode, String message) {
                }
            });
            return;
        }

        startDiscoveryWithSource(callback, false, source, isDelay);
    }

    /**
     * Reads the connected Wi-Fi and refreshes the shared currentRouter; a null context or Wi-Fi
     * off or disconnected clears it and returns null.
     */
    @Override
    public LabDeviceEntity getCurrentRouterInfo(Context context) {
        if (context == null) {
            LogUtil.info(TAG, "getCurrentRouterInfo fail: null context.");
            currentRouter = null;
            return null;
        }

        if (!isWifiConnected()) {
            currentRouter = null;
            return null;
        }

        LabDeviceEntity labDeviceDto = null;
        Object wifiService = context.getSystemService(Context.WIFI_SERVICE);
        if (wifiService instanceof WifiManager) {
            WifiManager wifiMgr = (WifiManager) wifiService;
            // 获取到的wifi信息
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                // Only frequency, the BSSID as both node and device id, and a cleaned SSID name
                // are filled in; the MAC slots are not set here.
                labDeviceDto = new LabDeviceEntity();

                // 连接的wifi频率
                int frequency = wifiInfo.getFrequency();
                labDeviceDto.setFrequency(frequency);
                LogUtil.info(TAG, "getCurrentRouterInfo frequency = " + frequency);

                // 连接的wifi的mac地址
                String wifiMac = wifiInfo.getBSSID();
                LogUtil.info(TAG, "getCurrentRouterInfo wifiMac = " + SecurityUtil.mask(wifiMac));
                labDeviceDto.setNodeId(wifiMac);
                labDeviceDto.setDevId(wifiMac);

                // 连接的wifi的名字
                String wifiName = wifiInfo.getSSID();
                LogUtil.info(TAG, "getCurrentRouterInfo wifiName = " + SecurityUtil.mask(wifiName));
                labDeviceDto.setDevName(handleRouterName(wifiName));

                // A different BSSID means a different router, so the coap result seen for the old
                // one no longer applies.
                if (currentRouter != null && !TextUtils.equals(labDeviceDto.getNodeId(), currentRouter.getNodeId())) {
                    setCoapDeviceFound(false);
                }
            }
        }

        // When BSSID and name are unchanged the existing object is kept, so fields filled later
        // such as the show name survive; otherwise, including a null reading, currentRouter is
        // replaced. The freshly built object is returned either way.
        if (currentRouter != null
            && labDeviceDto != null
            && TextUtils.equals(currentRouter.getNodeId(), labDeviceDto.getNodeId())
            && TextUtils.equals(currentRouter.getDevName(), labDeviceDto.getDevName())) {
            LogUtil.info(TAG, "getCurrentRouterInfo the router not changed");
        } else {
            currentRouter = labDeviceDto;
        }
        return labDeviceDto;
    }

    /**
     * Strips a trailing 5G band suffix and surrounding quotes from an SSID. Example: Home_5G gives
     * Home. The suffix test runs before quotes are removed, so a quoted "Home-5G" ends in a quote,
     * skips the cut and becomes Home-5G.
     */
    public final String handleRouterName(String routerName) {
        if (TextUtils.isEmpty(routerName)) {
            return routerName;
        }

        int pos = -1;
        // indexOf finds the first occurrence, not the trailing one, so A5GB5G ends in 5G but is
        // cut at index 1 and becomes A.
        if (routerName.endsWith("-5G")) {
            pos = routerName.indexOf("-5G");
        } else if (routerName.endsWith("_5G")) {
            pos = routerName.indexOf("_5G");
        } else if (routerName.endsWith("5G")) {
            pos = routerName.indexOf("5G");
        }

        String name = routerName;
        // pos 0 means the whole name is the suffix, as with 5G alone, and it is kept whole.
        if (pos > 0) {
            name = routerName.substring(0, pos);
        }
        // Requiring length above 2 keeps a bare pair of quotes from being stripped to an empty
        // string.
        if (name.length() > 2 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }

        // If cleaning leaves only blanks, the original input is returned unchanged.
        if (!TextUtils.isEmpty(name.trim())) {
            routerName = name;
        }

        LogUtil.info(TAG, "handlerRouterName routerName = " + SecurityUtil.mask(routerName));
        return routerName;
    }

    /**
     * Both the Wi-Fi switch and an active Wi-Fi connection are required; either missing returns
     * false with its own log line.
     */
    public final boolean isWifiConnected() {
        Context context = HonorApplicationUtil.getContext();

        // 判断wifi是否打开
        boolean wifiEnable = ConnectionUtil.isWifiSwitchEnabled(context);
        if (!wifiEnable) {
            LogUtil.info(TAG, "getCurrentRouterInfo wifiEnable = " + wifiEnable);
            return false;
        }

        // 判断wifi是否已连接
        boolean wifiConnected = ConnectionUtil.isWifiConnected(context);
        if (!wifiConnected) {
            LogUtil.info(TAG, "getCurrentRouterInfo wifiConnected = " + wifiConnected);
            return false;
        }

        return true;
    }

    /**
     * Error consumer for the coap discovery chain; it only logs.
     */
    public static void onCoapDiscoveryError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "startCoapDiscovery throwable: " + throwable);
    }

    /**
     * Error consumer for the third-router discovery chain; it only logs.
     */
    public static void onDiscoveryError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "startDiscovery throwable: " + throwable);
    }

    /**
     * 2 defers to getDefaultNetDevSwitch, 1 is on and any other value off. Example: after a server
     * value of 0 it returns false without consulting the default.
     */
    public boolean getNetDevSwitchValue() {
        // 获取保存到pref的
        boolean ret;
        LogUtil.info(TAG, "getNetDevSwitchFromLocal success value = " + netSwitchSetting);
        if (netSwitchSetting == 2) {
            ret = getDefaultNetDevSwitch();
        } else {
            ret = netSwitchSetting == 1;
        }
        return ret;
    }

    public void setCoapDeviceFound(boolean coapDeviceFound) {
        this.coapDeviceFound = coapDeviceFound;
    }

    /**
     * Shared listener for both discovery types, identified by the key 7; it filters found devices
     * before they reach discoverCallback.
     */
    public final IDeviceDiscoverStatusListenerOutside discoverStatusListener
        = new IDeviceDiscoverStatusListenerOutside() {
        @Override
        public String getKey() {
            return String.valueOf(7);
        }

        @Override
        public void onServiceBinded(boolean isBinded) {
        }

        @Override
        public void onDeviceFound(DeviceDiscoverInfo deviceDiscoverInfo) {
            if (deviceDiscoverInfo == null) {
                return;
            }
            if (deviceDiscoverInfo.getDeviceInfoForLink() != null) {
                String deviceType = deviceDiscoverInfo.getDeviceType();
                // A linkable device of type 001 or 14N marks a coap router; it is recorded but not
                // forwarded.
                if (TextUtils.equals("001", deviceType) || TextUtils.equals("14N", deviceType)) {
                    LabNetDevManager.this.setCoapDeviceFound(true);
                    LogUtil.info(TAG, "deviceLog_discovery lab discovery coap router");
                    return;
                }
            }
            // Once a coap router is seen, third-router results are ignored until
            // getCurrentRouterInfo resets the flag.
            if (coapDeviceFound) {
                LogUtil.info(TAG,
                    "deviceLog_discovery lab router return, hasFoundCoapDevice " + coapDeviceFound);
                return;
            }

            String curRouterNodeId = null;
            if (currentRouter != null) {
                curRouterNodeId = currentRouter.getNodeId();
            }
            // With no current router the node id is null, which isExistThirdRouter reports as
            // found, so the code further down runs only with a non-null currentRouter; an already
            // known router also stops here.
            if (LabNetDevManager.this.isExistThirdRouter(curRouterNodeId, false)) {
                LogUtil.info(TAG, "deviceLog_discovery lab router return, curRouter is exist");
                return;
            }

            if (TextUtils.isEmpty(currentRouter.getShowName())) {
                currentRouter.setShowName(AppProxyUtil.getInstance().identifyText(currentRouter.getDevName(), false));
            }
            // The device is forwarded only when a callback is registered and link info exists.
            DeviceInfo deviceInfo = deviceDiscoverInfo.getDeviceInfoForLink();
            if (discoverCallback != null && deviceInfo != null) {
                discoverCallback.onSuccess(deviceInfo);
            }
        }
    };

    /**
     * Returns a new list of non-deleted routers, setting each one's online flag on the shared
     * entity as a side effect.
     */
    public List<LabDeviceEntity> getLabDeviceList() {
        List<LabDeviceEntity> list = new ArrayList<>();
        if (thirdRouterList == null || thirdRouterList.size() == 0) {
            // 未发现路由设备
            return list;
        }

        for (LabDeviceEntity router : thirdRouterList) {
            if (router == null || router.isDeleted()) {
                continue;
            }

            // 增加是否在线的标记
            boolean isOnline = false;
            if (currentRouter != null) {
                // Online when a non-empty MAC equals the same slot of currentRouter; slots are
                // compared pairwise only, so mac1 equal to currentRouter's mac2 does not count.
                if ((!TextUtils.isEmpty(router.devMac1) && TextUtils.equals(router.devMac1, currentRouter.devMac1))
                    || (!TextUtils.isEmpty(router.devMac2) && TextUtils.equals(router.devMac2, currentRouter.devMac2))) {
                    isOnline = true;
                }
            }

            router.setOnline(isOnline);
            LogUtil.debug(TAG, "getLabDeviceListFromCache nodeId = " + router.getNodeId() + " ,online = " + isOnline);
            list.add(router);
        }

        LogUtil.info(TAG, "getLabDevList size = " + list.size());
        return list;
    }

    /**
     * Both the device and the net config flags must be true; getConfigString applies the same test
     * before returning the dialog text, and an empty string otherwise.
     */
    public boolean isConfigValid(LabConfigInfo labConfigInfo) {
        if (labConfigInfo == null) {
            return false;
        }

        if (labConfigInfo.getDevConfig() && labConfigInfo.getNetConfig()) {
            return true;
        }

        return false;
    }

    public String getConfigString(LabConfigInfo labConfigInfo) {
        if (labConfigInfo == null) {
            return "";
        }

        if (labConfigInfo.getDevConfig() && labConfigInfo.getNetConfig()) {
            return labConfigInfo.getNetDialogText();
        }

        return "";
    }

    /**
     * Linear scan by the nodeId field; soft-deleted entries are returned too, which
     * deleteThirdRouterDevice and updateThirdDeviceName rely on to find any cached router.
     */
    public LabDeviceEntity getThirdRouterByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "getThirdRouterByNodeId null nodeId.");
            return null;
        }

        LabDeviceEntity thirdRouterResult = null;
        for (LabDeviceEntity thirdRouterTemp : thirdRouterList) {
            if (thirdRouterTemp == null) {
                continue;
            }

            if (TextUtils.equals(nodeId, thirdRouterTemp.getNodeId())) {
                thirdRouterResult = thirdRouterTemp;
                break;
            }
        }
        LogUtil.debug(TAG, "getThirdRouterByNodeId router: " + thirdRouterResult);
        return thirdRouterResult;
    }

    /**
     * Reuses the in-memory value for 3 hours, 10,800,000 ms, after the last complete server read:
     * a read 2 hours ago answers locally, one 4 hours ago queries again. elapsedRealtime keeps
     * counting through sleep and ignores wall-clock changes.
     */
    public void getNetDevDiscoverSwitch(DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "getNetDevDiscoverSwitch start..");

        // 3小时内直接使用本地值
        if (lastSwitchQueryTime != 0
            && (SystemClock.elapsedRealtime() - lastSwitchQueryTime) < 10800000L) {
            if (callback != null) {
                callback.onSuccess(getNetDevSwitchValue());
            }
            return;
        }

        fetchNetDevSwitchSetting(callback);
    }

    /**
     * The in-memory value changes at once, then is reported to the server under
     * dev_net_discover_switch_key; preferences are written only on a success response. If
     * reportSettings returns null, nothing is sent and the callback is not called.
     */
    @Override
    public void saveNetSwitchSetting(int value, DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "saveNetSwitchSettings start: open = " + value);

        netSwitchSetting = value;

        Map<String, Integer> map = new HashMap<>();
        map.put("dev_net_discover_switch_key", value);

        Single<ResponseEntity> singleEntity = DevRepository.getInstance().reportSettings(map);
        if (singleEntity != null) {
            // The request runs on an io thread and both handlers run on the main thread.
            singleEntity
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    responseEntity -> handleSaveSwitchResponse(callback, responseEntity),
                    throwable -> onSaveSwitchError(callback, throwable));
        }
    }

    /**
     * Network or parse errors from the save request reach the callback as code -1 with the
     * throwable text.
     */
    public static void onSaveSwitchError(DeviceCallback callback, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "saveNetSwitchSettings error: msg = " + throwable);

        if (callback != null) {
            callback.onFail("-1", "error info: " + throwable);
        }
    }

    /**
     * A cached config value decides when present, with exactly 1 meaning on and anything else off;
     * without a cache the build default is used.
     */
    public final boolean getDefaultNetDevSwitch() {
        String dialogEnableCache = LabDevManager.getInstance().getConfigJson(1);
        LogUtil.info(TAG, "getNetDevSwitchDefault dialogEnableCache = " + dialogEnableCache);

        boolean value;
        if (!StringUtil.isEmpty(dialogEnableCache)) {
            value = StringUtil.isEqual("1", dialogEnableCache);
        } else {
            value = BuildConfigUtil.getInstance().isNetDevSwitchDefaultOn();
        }

        return value;
    }

    /**
     * Copies the stored preference into memory; netSwitchSetting starts at 2 and this overwrites
     * it with whatever the preference returns.
     */
    public final void loadNetSwitchSetting() {
        netSwitchSetting = PrefManager.getInt(HonorApplicationUtil.getContext(), PrefType.PREF_LAB_NET_DEVICE_SWITCH);
    }

    /**
     * Order matters for callers: the DAO must exist before any load or insert, and the switch is
     * loaded last.
     */
    public final void initDatabase() {
        HomeDatabase db = HomeDatabase.getDatabase(HonorApplicationUtil.getContext());
        this.labDeviceDao = new LabDeviceDaoImpl(db);

        initDiscoverParams();

        loadNetSwitchSetting();
    }

    /**
     * Each set is built only once, so later calls leave existing parameters and their type lists
     * untouched.
     */
    public final void initDiscoverParams() {
        // 三方路由设备发现
        if (discoverParams == null) {
            discoverParams = new DeviceDiscoverParams(7);
            discoverParams.discoverTypeList.add("DISCOVERY_TYPE_THIRD_ROUTER");
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceDiscoverParams is not null");
        }

        // 三方路由 coap 设备发现
        if (coapDiscoverParams == null) {
            coapDiscoverParams = new DeviceDiscoverParams(7);
            coapDiscoverParams.discoverTypeList.add("DISCOVERY_TYPE_MLINKCOAP");
        } else {
            LogUtil.info(TAG, "initDeviceDiscoverParams, deviceCoapDiscoverParams is not null");
        }
    }

    /**
     * Guards run in order: Wi-Fi up, current router not already known, and node id not the fixed
     * 02:00:00:00:00:00 value. A null currentRouter skips the last two checks, so discovery still
     * starts.
     */
    public final void startDiscoveryWithSource(DeviceCallback<DeviceInfo> callback, boolean containDeleted,
        int source, boolean isDelay) {
        if (!isWifiConnected()) {
            LogUtil.info(TAG, "startDiscovery fail: wifi state unable");
            return;
        }

        if (currentRouter != null && isExistThirdRouter(currentRouter.getNodeId(), containDeleted)) {
            // 已存在该路由器，不再发现
            return;
        }

        if (currentRouter != null && "02:00:00:00:00:00".equals(currentRouter.getNodeId())) {
            LogUtil.info(TAG, "startDiscovery fail: mac error.");
            return;
        }

        // The callback and source are stored only after the guards pass, so an early return leaves
        // the previous caller's callback and source in place.
        this.discoverCallback = callback;
        this.discoverSource = source;
        startThirdRouterDiscovery(isDelay);
    }

    /**
     * Only the source that started discovery can stop it; any other id returns without touching
     * anything. After disposing the pending chains, both parameter sets are handed to
     * startDiscoverWithListener again with the shared listener.
     */
    public void stopDiscovery(int source) {
        if (discoverSource != source) {
            LogUtil.info(TAG, "stopDiscovery: source change");
            return;
        }

        if (discoveryDisposable != null && !discoveryDisposable.isDisposed()) {
            LogUtil.info(TAG, "stopDiscovery: dispose");
            discoveryDisposable.dispose();
        }

        if (coapDisposable != null && !coapDisposable.isDisposed()) {
            LogUtil.info(TAG, "deviceLog_lab stopCoapDiscovery: dispose");
            coapDisposable.dispose();
        }

        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            LogUtil.info(TAG, "deviceLog_lab stopDelayDiscovery: dispose");
            delayDisposable.dispose();
        }

        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(coapDiscoverParams, discoverStatusListener);
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, discoverStatusListener);
    }

    /**
     * Restarts third-router discovery: any running chain is disposed, subscribeDiscovery starts it
     * on an io thread, and 10 seconds after that completes startDiscoverWithListener is called
     * once more.
     */
    public final void startDiscovery() {
        if (discoveryDisposable != null && !discoveryDisposable.isDisposed()) {
            LogUtil.info(TAG, "deviceLog_lab discovery: dispose");
            discoveryDisposable.dispose();
        }

        LogUtil.info(TAG, "deviceLog_lab discovery start");

        discoveryDisposable = Completable.create(emitter -> subscribeDiscovery(emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delay(10, TimeUnit.SECONDS)
            .subscribe(() ->
                    DeviceDiscoveryApiManager.getDiscoverApi()
                        .startDiscoverWithListener(discoverParams, discoverStatusListener),
                throwable -> onDiscoveryError(throwable));
    }

    /**
     * Same pattern for coap discovery, except that a live chain is left running instead of being
     * restarted.
     */
    public final void startCoapDiscovery() {
        if (coapDisposable != null && !coapDisposable.isDisposed()) {
            LogUtil.info(TAG, "deviceLog_lab coap discovery: is discovering...");
            return;
        }

        LogUtil.info(TAG, "deviceLog_lab coap discovery start");

        coapDisposable = Completable.create(emitter -> subscribeCoapDiscovery(emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .delay(10, TimeUnit.SECONDS)
            .subscribe(() -> DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(coapDiscoverParams,
                    discoverStatusListener),
                throwable -> onCoapDiscoveryError(throwable));
    }

    /**
     * Registers the listener and starts discovery, then completes so the caller's 10-second delay
     * begins.
     */
    public final void subscribeCoapDiscovery(CompletableEmitter emitter) throws Throwable {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(coapDiscoverParams, discoverStatusListener);
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(coapDiscoverParams, discoverStatusListener);
        LogUtil.info(TAG, "deviceLog_lab coap discovery success.");

        emitter.onComplete();
    }

    /**
     * Registers the listener and starts third-router discovery, then completes so the caller's
     * 10-second delay begins.
     */
    public final void subscribeDiscovery(CompletableEmitter emitter) throws Throwable {
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscoverWithListener(discoverParams, discoverStatusListener);
        DeviceDiscoveryApiManager.getDiscoverApi().startDiscover(discoverParams, discoverStatusListener);
        LogUtil.info(TAG, "startDiscovery success.");
        emitter.onComplete();
    }

    /**
     * 启动三方路由发现，延迟时4秒后再发现
     *
     * @param isDelay 是否延迟
     */
    public final void startThirdRouterDiscovery(boolean isDelay) {
        // Without delay, third-router discovery restarts at once. With delay, coap discovery
        // starts now and third-router discovery 4 seconds later; a pending wait makes the call
        // return before either.
        if (!isDelay) {
            startDiscovery();
            return;
        }

        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            LogUtil.info(TAG, "deviceLog_lab startThirdRouterDiscover return: is waiting...");
            return;
        }

        // delaySubscription holds back running the create body, so startDelayedDiscovery runs on
        // an io thread 4 seconds later and disposing delayDisposable in time cancels it.
        delayDisposable = Completable
            .create(emitter -> startDelayedDiscovery(emitter))
            .delaySubscription(4, TimeUnit.SECONDS, Schedulers.io())
            .subscribe();

        // 先启动coap发现，再启动延迟发现
        startCoapDiscovery();
    }

    public final void startDelayedDiscovery(CompletableEmitter emitter) throws Throwable {
        startDiscovery();
        emitter.onComplete();
    }

    /**
     * 获取未删除的第三方路由设备的mac列表
     */
    public final List<List<String>> getThirdRouterMacList() {
        // One inner list per non-deleted router with at least one MAC, holding mac1 then mac2
        // where present; isSameThirdRouter indexes into this list and addMacToDevice uses each
        // inner list's first element.
        List<List<String>> labDevList = new ArrayList<>();
        if (thirdRouterList == null || thirdRouterList.size() == 0) {
            // 未发现路由设备
            return labDevList;
        }

        for (LabDeviceEntity router : thirdRouterList) {
            if (router == null || router.isDeleted()) {
                continue;
            }

            if (TextUtils.isEmpty(router.devMac1) && TextUtils.isEmpty(router.devMac2)) {
                continue;
            }

            List<String> macList = new ArrayList<>();
            if (!TextUtils.isEmpty(router.devMac1)) {
                macList.add(router.devMac1);
            }

            if (!TextUtils.isEmpty(router.devMac2)) {
                macList.add(router.devMac2);
            }

            labDevList.add(macList);
        }

        LogUtil.info(TAG, "getThirdRouterMacList size = " + labDevList.size());
        return labDevList;
    }

    /**
     * Queries the server on a worker thread and answers on the main thread; a null flowable gives
     * the callback onSuccess with the local value and then onFail.
     */
    public final void fetchNetDevSwitchSetting(DeviceCallback<Boolean> callback) {
        LogUtil.info(TAG, "getNetDevSwitchSetting start...");

        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> fetchNetDevSwitchAsync(callback));
            return;
        }

        Flowable<ResponseEntity<PrefListInfo>> flowEntity
            = DevRepository.getInstance().querySetting("dev_net_discover_switch_key");

        if (flowEntity == null) {
            LogUtil.info(TAG, "getNetDevSwitchSetting fail: null entity");
            if (callback != null) {
                callback.onSuccess(getNetDevSwitchValue());
                callback.onFail("-1", "null flowable entity");
            }
            return;
        }

        flowEntity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    responseEntity -> handleSwitchResponse(callback, responseEntity),
                throwable -> handleSwitchError(callback, throwable)
            );
    }

    public final void fetchNetDevSwitchAsync(DeviceCallback callback) {
        this.fetchNetDevSwitchSetting(callback);
    }

    /**
     * Each failure path reports the local value through onSuccess and then calls onFail; only the
     * full success path updates lastSwitchQueryTime, so a failed read is retried on the next
     * getNetDevDiscoverSwitch.
     */
    public final void handleSwitchResponse(DeviceCallback callback, ResponseEntity<PrefListInfo> responseEntity)
        throws Throwable {
        if (responseEntity == null || responseEntity.getData() == null) {
            LogUtil.info(TAG, "getNetDevSwitchSetting fail: null response entity");
            if (callback != null) {
                callback.onSuccess(getNetDevSwitchValue());
                callback.onFail("-1", "null response entity");
            }
            return;
        }

        PrefListInfo listInfo = responseEntity.getData();
        Map<String, String> map = listInfo.getSettings();

        if (map == null) {
            LogUtil.info(TAG, "getNetDevSwitchSetting fail: null map");
            if (callback != null) {
                callback.onSuccess(getNetDevSwitchValue());
                callback.onFail("-1", "null settingMap");
            }
            return;
        }

        LogUtil.info(TAG, "getNetDevSwitchSetting success: map.size() = " + map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ("dev_net_discover_switch_key".equals(entry.getKey())) {
                LogUtil.info(TAG, "getNetDevSwitchSetting success: entry.getValue() = " + entry.getValue());
                // Only the string 1 maps to on; any other value, including an empty one, is stored
                // as 0, which getNetDevSwitchValue reads as off rather than as the default.
                netSwitchSetting = "1".equals(entry.getValue()) ? 1 : 0;
                persistNetSwitch();
            }
        }

        // Answered even when the map lacked the key, in which case the previous value is reported
        // and the timestamp still advances.
        if (callback != null) {
            callback.onSuccess(getNetDevSwitchValue());
        }

        lastSwitchQueryTime = SystemClock.elapsedRealtime();
    }

    /**
     * Writes the current in-memory value, so it must run after netSwitchSetting has been updated.
     */
    public final void persistNetSwitch() {
        PrefManager.putInt(HonorApplicationUtil.getContext(),
            PrefType.PREF_LAB_NET_DEVICE_SWITCH,
            netSwitchSetting);
    }

    /**
     * Reports the local value through onSuccess and then error code 100 through onFail;
     * lastSwitchQueryTime is left alone, so the next request queries again.
     */
    public final void handleSwitchError(DeviceCallback callback, Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "getNetDevSwitchSetting error: msg = " + throwable);
        if (callback != null) {
            callback.onSuccess(getNetDevSwitchValue());
            callback.onFail("100", "throwable = " + throwable);
        }
    }

    public final void handleSaveSwitchResponse(DeviceCallback callback, ResponseEntity<String> responseEntity)
        throws Throwable {
        // Error code 0 is success and persists the value already set in memory; on failure the
        // in-memory value stays changed while preferences keep the old one until the next load or
        // fetch.
        if (responseEntity != null && "0".equals(responseEntity.getErrorCode())) {
            LogUtil.info(TAG, "saveNetSwitchSettings success.");
            persistNetSwitch();
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else if (responseEntity != null) {
            LogUtil.info(TAG, "saveNetSwitchSettings fail:" + responseEntity.getErrorCode());
            if (callback != null) {
                callback.onFail(responseEntity.getErrorCode(), responseEntity.getErrorDesc());
            }
        } else {
            LogUtil.info(TAG, "saveNetSwitchSettings fail: null responseEntity");
            if (callback != null) {
                callback.onFail("-1", "null responseEntity");
            }
        }
    }

    /**
     * getSingleton
     */
    public static final class SingleTonHolder {
        /**
         * Built by the JVM on first access to this holder class, which makes creation lazy and
         * happen once without explicit locking.
         */
        public static final LabNetDevManager instance = new LabNetDevManager();

        public static LabNetDevManager getManager() {
            return instance;
        }
    }
}
