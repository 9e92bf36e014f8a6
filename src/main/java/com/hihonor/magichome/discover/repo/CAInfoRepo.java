/*
 * Downloads device CA info one product id at a time, caches each result and announces the cached
 * id on infoSubject. getInfo serves stored copies, and on a miss it queues the id and returns
 * null, so callers learn of the result through infoSubject. The synchronized methods share the
 * pending queue, the downloading flag and the retry counter. Each finished request clears the flag
 * and starts the next one. A network callback registered at construction restarts the queue when a
 * network becomes available.
 */
package com.hihonor.magichome.discover.repo;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CA信息下载.
 *
 */
public class CAInfoRepo {

    public static final String TAG = "CAInfoRepo";

    public static volatile CAInfoRepo instance;

    /**
     * Replays the latest cached product id to each new subscriber and emits again after every
     * cacheInfo call.
     */
    public final BehaviorSubject<String> infoSubject = BehaviorSubject.j();

    /**
     * FIFO of ids still to fetch; enqueue does not check for duplicates, so an id requested twice
     * is downloaded twice.
     */
    public final LinkedList<String> pendingPrdIds = new LinkedList<>();

    public final ConcurrentHashMap<String, DeviceCAInfo> infoCache = new ConcurrentHashMap<>();

    /**
     * Set when an id leaves the queue and cleared in the download callbacks, so only one request
     * is in flight at a time.
     */
    public boolean downloading;

    /**
     * Shared across all ids rather than kept per id, and reset to 0 only by a successful download.
     */
    public volatile int retryCount;

    public CAInfoRepo() {
        registerNetworkObserver();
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

    public final synchronized void startNextDownload() {
        // A network-unavailable log and early return leave the id queued, and the network callback
        // retries it later.
        if (!SysUtil.r()) {
            LogUtil.a(TAG, "tryStart network unavaliable");
            return;
        }
        if (pendingPrdIds.isEmpty()) {
            return;
        }

        if (downloading) {
            LogUtil.a(TAG, "tryStart is downloading");
            return;
        }
        // The flag is set before the id is removed, so a nested call during download() finds it
        // busy.
        downloading = true;
        download(pendingPrdIds.removeFirst());
    }

    public final synchronized void onDownloadFailed(String prdId) {
        LogUtil.a(TAG, "download fail retry: " + retryCount);
        // Example: on the first failure the count goes from 0 to 1 and the id returns to the tail.
        // Any later failure is dropped until a success resets the count.
        if (retryCount < 1) {
            retryCount++;
            enqueue(prdId);
        }
        // Runs even when the id was dropped, so the rest of the queue keeps moving.
        startNextDownload();
    }

    public final synchronized void cacheInfo(String prdId, DeviceCAInfo result) {
        infoCache.put(prdId, result);
        HonorApplication.n().a(prdId, result);
        // Emits only after both stores hold the value, so a subscriber that calls getInfo finds
        // it.
        infoSubject.onNext(prdId);
    }

    public final synchronized void enqueue(String prdId) {
        if (TextUtils.isEmpty(prdId)) {
            return;
        }
        pendingPrdIds.addLast(prdId);
        startNextDownload();
    }

    public DeviceCAInfo getInfo(String prdId) {
        // Checks the application-level store first, then the in-memory map.
        DeviceCAInfo info = HonorApplication.n().a(prdId);
        if (info == null) {
            info = infoCache.get(prdId);
        }
        if (info == null) {
            // A miss starts a background fetch and returns null at once, so callers must watch
            // infoSubject for the id.
            enqueue(prdId);
            return null;
        } else {
            return info;
        }

    }

    public final void download(String prdId) {
        LogUtil.a(TAG, "download prdId: " + prdId);
        RestAPIManager.V().q(prdId)
            .b(Schedulers.b())
            .a(AndroidSchedulers.b())
            .a(entity -> {
                // Cleared before the next step because startNextDownload returns early while the
                // flag is set.
                downloading = false;
                if (entity.isSuccess()) {
                    retryCount = 0;
                    cacheInfo(prdId, entity.getData());
                    startNextDownload();
                    LogUtil.a(TAG, "download suc");
                } else {
                    onDownloadFailed(prdId);
                }
            }, throwable -> {
                downloading = false;
                onDownloadFailed(prdId);
            });
    }

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Only a newly available network resumes the queue; capability changes and loss just
            // call super.
            startNextDownload();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
        }
    };

    public final IObserver<NetworkStateChangedEvent> networkObserver = new NetworkStateChangedObserver(
        networkCallback);

    /**
     * Runs from the constructor, so the singleton listens from the moment it is created.
     */
    public final void registerNetworkObserver() {
        // 绑定网络变更监听
        SimpleEventBus.a(networkObserver, "event_type_network_state_changed");
    }

}
