/*
 * Keeps an in-memory cache of device capability (CA) data keyed by product ID and device ID, and
 * downloads missing entries one at a time from a REST service. Callers ask through fetchIfAbsent,
 * getCachedInfo or getInfoSingle. A miss is queued as a pair across prdIds and devIds, and
 * tryStart pops the head pair only when the network is up and no download is in flight. Each
 * result is transformed, cached and announced on subject, and getInfoSingle waiters match that
 * key. A failed download is retried once at the queue head, then a null result is announced; the
 * network coming back restarts the queue.
 */
package com.hihonor.magichome.scene.scenedevice.ca;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCaPropertyInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCmd;
import com.hihonor.magichome.scene.network.service.SceneRestAPIService;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CAInfoRepo {
    private static final String TAG = "CAInfoRepo";
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads never
     * see a half-built object.
     */
    public static volatile CAInfoRepo instance;
    // 下载完成事件流
    public final BehaviorSubject<String> subject = BehaviorSubject.create();
    // 待下载产品ID
    public final LinkedList<String> prdIds = new LinkedList<>();
    // 待下载设备ID
    public final LinkedList<String> devIds = new LinkedList<>();
    // 重试计数
    public final AtomicInteger retryCount = new AtomicInteger(0);
    // 是否下载中
    public boolean downloading;
    // prdId的CA缓存
    public final ConcurrentHashMap<String, DeviceCAInfo> infoByPrdId = new ConcurrentHashMap<>();
    // devId的CA缓存
    public final ConcurrentHashMap<String, DeviceCAInfo> infoByDevId = new ConcurrentHashMap<>();
    // 拉取CA异常devId黑名单
    public final HashSet<String> caBlackList = new HashSet<>();
    // 网络状态回调，网络可用时继续下载
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // The network came back, so resume queued downloads; tryStart rechecks availability
            // itself.
            tryStart();
        }

        @Override
        public void onCapabilitiesChanged(Network network,
            NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
        }
    };
    /**
     * Wraps networkCallback so network-state events from SimpleEventBus reach it; it is registered
     * from the constructor.
     */
    public final IObserver<NetworkStateChangedEvent> networkStateObserver = new NetworkStateChangedObserver(
        networkCallback);

    public CAInfoRepo() {
        registerNetworkListener();
    }

    public static CAInfoRepo getInstance() {
        if (instance == null) {
            synchronized (CAInfoRepo.class) {
                if (instance == null) {
                    instance = new CAInfoRepo();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at most one download, checking in order: network, queue not empty, not already
     * downloading. The flag is set before download is called, so another synchronized caller such
     * as enqueue cannot start a second request. The device ID is popped in step with the product
     * ID, and an empty device queue yields "".
     */
    public final synchronized void tryStart() {
        if (!SysUtil.isNetworkAvailableNow()) {
            LogUtil.logInfo(TAG, "tryStart network unavaliable");
            return;
        }
        if (prdIds.isEmpty()) {
            return;
        }
        if (downloading) {
            LogUtil.logInfo(TAG, "tryStart is downloading");
            return;
        }
        setDownloading(true);
        String id = prdIds.removeFirst();
        download(id, devIds.isEmpty() ? "" : devIds.removeFirst());
    }

    /**
     * A null info only notifies and leaves both caches as they were, so waiters wake and their
     * cache lookup misses. The key is devId when it is non-empty, else prdId: ("P1","",info) emits
     * "P1", while ("P1","D9",info) emits "D9".
     */
    public final synchronized void cacheAndNotify(String prdId, String devId, DeviceCAInfo info) {
        if (info != null) {
            infoByPrdId.put(prdId, info);
            infoByDevId.put(devId, info);
        }
        if (TextUtils.isEmpty(devId)) {
            subject.onNext(prdId);
        } else {
            subject.onNext(devId);
        }
    }

    /**
     * Appends to both queue tails together, so position i in prdIds pairs with position i in
     * devIds; an empty prdId is ignored and duplicates are not filtered.
     */
    public final synchronized void enqueue(String prdId, String devId) {
        if (TextUtils.isEmpty(prdId)) return;
        prdIds.addLast(prdId);
        devIds.addLast(devId);
        tryStart();
    }

    /**
     * Pushes the pair onto both queue heads; retryOrGiveUp uses this so a failed pair is tried
     * again before anything else.
     */
    public final synchronized void enqueueFirst(String prdId, String devId) {
        if (TextUtils.isEmpty(prdId)) return;
        prdIds.addFirst(prdId);
        devIds.addFirst(devId);
        tryStart();
    }

    /**
     * The request runs on the io scheduler and both callbacks run on the main thread; the returned
     * subscription is not kept.
     */
    public final void download(String prdId, String devId) {
        LogUtil.logInfo(TAG,
            "download prdId: " + prdId + " , devId = " + SecurityUtil.maskEdges(devId));
        RetrofitServiceManager.getInstance()
            .getService(SceneRestAPIService.class)
            .getProductCa(prdId, devId, "1.3")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(re -> onDownloadSuccess(devId, prdId, re),
                throwable -> onDownloadFailed(prdId, devId, throwable));
    }

    // ======== API 区 ========

    // 如果不存在，则下载
    public void fetchIfAbsent(String prdId, String devId) {
        // Device cache is checked first; the product cache is consulted only when devId is empty,
        // so ("P1","D9") with only "P1" cached still enqueues.
        if (TextUtils.isEmpty(prdId) && TextUtils.isEmpty(devId)) {
            return;
        }
        // A blacklisted device is not requested again until refresh removes it.
        if (caBlackList.contains(devId)) {
            return;
        }
        DeviceCAInfo cache = null;
        if (!TextUtils.isEmpty(devId)) {
            cache = infoByDevId.get(devId);
        }
        if (cache == null && !TextUtils.isEmpty(prdId) && TextUtils.isEmpty(devId)) {
            cache = infoByPrdId.get(prdId);
        }
        if (cache == null) {
            enqueue(prdId, devId);
        }
    }


    // 刷新，不管存不存在都重新下载
    public void refresh(String prdId, String devId) {
        // Clearing both caches and the blacklist entry first makes the following lookup miss, so
        // the pair is always enqueued when prdId is non-empty.
        infoByDevId.remove(devId);
        infoByPrdId.remove(prdId);
        caBlackList.remove(devId);
        fetchIfAbsent(prdId, devId);
    }

    // 释放缓存：丢弃该设备的CA信息，下次使用时重新下载
    public void releaseCaInfo(String prdId, String devId) {
        // Only drops entries and does not enqueue; the next getCachedInfo or fetchIfAbsent starts
        // the download.
        if (!TextUtils.isEmpty(devId)) {
            infoByDevId.remove(devId);
        }
        if (!TextUtils.isEmpty(prdId)) {
            infoByPrdId.remove(prdId);
        }
    }

    // 获取缓存（非阻塞，未命中则触发下载）
    public DeviceCAInfo getCachedInfo(String prdId, String devId) {
        // Same lookup rule as fetchIfAbsent, but a hit is returned; a miss enqueues the pair and
        // returns null at once.
        if (TextUtils.isEmpty(prdId) && TextUtils.isEmpty(devId)) {
            return null;
        }
        if (caBlackList.contains(devId)) {
            return null;
        }
        DeviceCAInfo info = null;
        if (!TextUtils.isEmpty(devId)) {
            info = infoByDevId.get(devId);
        }
        if (info == null && !TextUtils.isEmpty(prdId) && TextUtils.isEmpty(devId)) {
            info = infoByPrdId.get(prdId);
        }
        if (info == null) {
            enqueue(prdId, devId);
            return null;
        }
        return info;
    }

    // Single风格，缓存优先，无缓存则等待下载完成后回调
    public Single<DeviceCAInfo> getInfoSingle(String prdId, String devId) {
        // Nothing runs until subscription, and each subscriber triggers its own fetchInfo.
        return Single.create(emitter -> fetchInfo(prdId, devId, emitter));
    }

    public void addToQueue(String prdId, String devId) {
        synchronized (this) {
            // Needs both IDs, and skips a device already waiting in the queue; holds the same
            // monitor as tryStart.
            if (TextUtils.isEmpty(prdId) || TextUtils.isEmpty(devId)) {
                return;
            }
            if (devIds.contains(devId)) {
                return;
            }
            prdIds.addLast(prdId);
            devIds.addLast(devId);
            tryStart();
        }
    }

    // ======== Helper ========
    public Disposable subscribe2(Consumer<String> consumer) {
        // Keys are delivered on the main thread; the caller owns the returned Disposable.
        return subject.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    public final void registerNetworkListener() {
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
    }

    /**
     * Used for responses whose newVersion is not 1: tags each top-level action UI entry as
     * "propertyList" in place and returns the same object.
     */
    public final DeviceCAInfo markPropertyList(DeviceCAInfo deviceCAInfo) {
        List<DeviceCaPropertyInfo> actionUIInfoOld = deviceCAInfo.getActionUIInfo();
        if (ListUtil.isNotEmpty(actionUIInfoOld)) {
            for (int i = 0; i < actionUIInfoOld.size(); i++) {
                DeviceCaPropertyInfo deviceCaPropertyInfo = actionUIInfoOld.get(i);
                deviceCaPropertyInfo.setActionUiType("propertyList");
            }
        }
        return deviceCAInfo;
    }

    /**
     * Replaces actionUIInfo with the flat list of property and action entries nested in each
     * entry's device commands, mutating and returning the same object.
     */
    public final DeviceCAInfo transformActionUI(DeviceCAInfo deviceCAInfo) {
        List<DeviceCaPropertyInfo> propertyInfoList = new ArrayList<>();
        List<DeviceCaPropertyInfo> actionUIInfoOld = deviceCAInfo.getActionUIInfo();
        for (int i = 0; i < actionUIInfoOld.size(); i++) {
            DeviceCaPropertyInfo info = actionUIInfoOld.get(i);
            collectPropertyList(propertyInfoList, info, deviceCAInfo.getControlType());
            LogUtil.logDebug(TAG, "getTransformDeviceCAInfo actionUIInfo = " + deviceCAInfo
                .getActionUIInfo());
        }
        deviceCAInfo.setActionUIInfo(propertyInfoList);
        return deviceCAInfo;
    }

    public final synchronized void setDownloading(boolean downloading1) {
        this.downloading = downloading1;
    }

    public final void onDownloadSuccess(String devId, String prdId,
        ResponseEntity<DeviceCAInfo> responseEntity) throws Throwable {
        // Cleared first so the tryStart at the end can begin the next queued download.
        setDownloading(false);
        if (responseEntity.isSuccess()) {
            // Any successful response resets the retry count shared by all downloads.
            retryCount.set(0);
            DeviceCAInfo deviceCAInfo = responseEntity.getData();
            if (deviceCAInfo != null) {
                // CA只能向上适配，caVersion（比如数值为2）大于客户端支持的版本时，客户端强制按照异常兜底处理
                if (deviceCAInfo.getCaVersion() > 1) {
                    if (!TextUtils.isEmpty(devId)) {
                        caBlackList.add(devId);
                    }
                    // 客户端支持的版本小于云侧CAversion
                    cacheAndNotify(prdId, devId, null);
                } else {
                    if (deviceCAInfo.getNewVersion() == 1) {
                        cacheAndNotify(prdId, devId, transformActionUI(deviceCAInfo));
                    } else {
                        cacheAndNotify(prdId, devId, markPropertyList(deviceCAInfo));
                    }
                }
            }
            // Runs even when data is null; in that case nothing is cached or announced.
            tryStart();
            LogUtil.logInfo(TAG, "download suc " + prdId);
        } else {
            // A non-success response goes through the retry path; on giving up (false) the device
            // is blacklisted. retryOrGiveUp already calls tryStart.
            if (!retryOrGiveUp(prdId, devId) && !TextUtils.isEmpty(devId)) {
                caBlackList.add(devId);
            }
        }
    }

    /**
     * Exceptions such as network errors use the same single retry but never blacklist the device.
     */
    public final void onDownloadFailed(String prdId, String devId, Throwable error) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "download failed " + prdId, error);
        setDownloading(false);
        retryOrGiveUp(prdId, devId);
    }

    public final void emitIfMatch(String devId, String prdId, SingleEmitter<? super DeviceCAInfo> emitter,
        String key) throws Throwable {
        // && binds tighter than ||, so this matches prdId only when devId is empty, or devId
        // otherwise, mirroring the key chosen in cacheAndNotify.
        if (StringUtil.isNullOrEmpty(devId) && StringUtil.isSameString(key, prdId)
            || StringUtil.isSameString(key, devId)) {
            // Emits whatever the cache holds now, re-reading it through getCachedInfo.
            emitter.onSuccess(getCachedInfo(prdId, devId));
        }
    }

    public final void fetchInfo(String prdId, String devId,
        SingleEmitter<? super DeviceCAInfo> emitter) throws Throwable {
        // On a miss getCachedInfo has already enqueued the download, so this only has to wait.
        DeviceCAInfo cached = getCachedInfo(prdId, devId);
        if (cached != null) {
            emitter.onSuccess(cached);
            return;
        }
        if (caBlackList.contains(devId)) {
            emitter.onError(new Throwable("in caBlackList"));
            return;
        }
        // Because subject is a BehaviorSubject, the latest key is replayed on subscribe, so a
        // download that finished just before is still seen if it was the last one announced.
        subscribe2(key -> emitIfMatch(devId, prdId, emitter, key));
    }

    /**
     * For each device command, the command's serviceId is copied onto every property and action
     * entry, each entry is tagged "propertyList" or "actionList", and a missing name is filled
     * from the parent entry. controlType becomes 1 only when the parent's is 1. Properties are
     * added before actions for each command. Example: parent "Light" with command "s1" holding two
     * properties and one action yields three entries, all with serviceId "s1".
     */
    public final void collectPropertyList(List<DeviceCaPropertyInfo> propertyInfoList,
        DeviceCaPropertyInfo info, int controlType) {
        List<DeviceCmd> deviceCmds = info.getDeviceCmd();
        if (deviceCmds == null) {
            return;
        }
        boolean isExecutableInLocalSvr = controlType == 1;
        String name = info.getName();
        for (int i = 0; i < deviceCmds.size(); i++) {
            DeviceCmd deviceCmd = deviceCmds.get(i);
            String deviceCmdServiceId = deviceCmd.getServiceId();
            List<DeviceCaPropertyInfo> attrList = deviceCmd.getPropertyList();
            if (ListUtil.isNotEmpty(attrList)) {
                for (int j = 0; j < attrList.size(); j++) {
                    DeviceCaPropertyInfo attr = attrList.get(j);
                    attr.setActionUiType("propertyList");
                    attr.setServiceId(deviceCmdServiceId);
                    if (StringUtil.isNullOrEmpty(attr.getName())) {
                        attr.setName(name);
                    }
                    attr.setControlType(isExecutableInLocalSvr ? 1 : 0);
                }
                propertyInfoList.addAll(attrList);
            }
            List<DeviceCaPropertyInfo> actions = deviceCmd.getActionList();
            if (ListUtil.isNotEmpty(actions)) {
                for (int k = 0; k < actions.size(); k++) {
                    DeviceCaPropertyInfo action = actions.get(k);
                    action.setServiceId(deviceCmdServiceId);
                    action.setActionUiType("actionList");
                    if (StringUtil.isNullOrEmpty(action.getName())) {
                        action.setName(name);
                    }
                    action.setControlType(isExecutableInLocalSvr ? 1 : 0);
                }
                propertyInfoList.addAll(actions);
            }
        }
    }

    public final synchronized boolean retryOrGiveUp(String prdId, String devId) {
        boolean shouldRetry = true;
        LogUtil.logInfo(TAG, "download fail retry: " + retryCount.get());
        // The limit allows one retry. First failure: count 0→1, the pair goes back to the head,
        // and this returns true. A second consecutive failure: count resets to 0, null is
        // announced, and this returns false.
        if (retryCount.get() < 1) {
            retryCount.getAndIncrement();
            enqueueFirst(prdId, devId);
        } else {
            retryCount.set(0);
            shouldRetry = false;
            cacheAndNotify(prdId, devId, null);
        }
        // Called on both branches so the queue keeps moving after a retry or give-up.
        tryStart();
        return shouldRetry;
    }
}
