/*
 * Exposes a bound Android service whose binder routes publish and discovery requests from client
 * modules to per-medium managers, such as BLE, BR, MagicLink BLE, CoAP, MagicLink AP and CoAP,
 * printer/mDNS, protocol-shelf and third-party-router discovery. onCreate obtains the manager
 * singletons, and onBind hands out the DiscoverServiceImpl stub. For each module name the service
 * records which ExchangeMedium every publish or subscribe id used, so a later unpublish or stop
 * call reaches the same manager. It also keeps one callback wrapper per module that is linked to
 * the client binder's death. Managers report results through that wrapper, and when the client
 * dies the wrapper stops that module's work and clears its records.
 */
package com.hihonor.hwddmp.discover;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.hihonor.hwddmp.config.LinkGlobalConfig;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.discover.commom.bluetooth.factory.UtilsFactory;
import com.hihonor.hwddmp.resourcemanage.ResourceService;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.MainHandler;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 该类为远程调用服务,可以供其他活客户端绑定,提供访问接口
 */
public class DiscoverService extends Service {
    private static final String TAG = "DiscoverService";

    /**
     * Manager singletons fetched in onCreate and read by the binder methods through the service
     * reference. mCoapManager stays null unless SystemUtils.isOwnSystem() held at creation, so
     * every COAP and AUTO branch checks it before use.
     */
    private UniBleManager mUniBleManager;
    private UniBrManager mUniBrManager;
    private MLinkBleManager mMLinkBleManager;
    private MLinkApFinder mMLinkApFinder;
    private MLinkCoapManager mLinkCoapManager;
    private CoapManager mCoapManager;
    /**
     * Volatile because getPrinterDiscoveryManager creates it lazily with double-checked locking.
     * It stays null until the first MDNS request made while the client flag is 1, which is why
     * onDestroy checks it.
     */
    private volatile PrinterDiscoveryManager mPrinterDiscoveryManager;
    private MopriaDiscovery mopriaDiscovery;
    private ProtocolShelfDiscovery mProtocolShelfDiscovery;
    private ThirdPartyRouterDiscovery mThirdPartyRouterDiscovery;

    /**
     * Guards mPublishInfoMap and mPublishCallbackMap together. Finding or creating a module's
     * wrapper and recording the publish id then happen as one step, and the SparseArray values,
     * which are not thread-safe, are only touched under this lock.
     */
    private final Object mPublishLock = new Object();
    /**
     * Module name to a SparseArray keyed by publish id holding the medium used. For example,
     * module "m" that published id 1 over BLE and id 2 over COAP holds {1: BLE, 2: COAP}, and
     * unpublishService(m, 2) is routed to the CoAP manager.
     */
    private final ConcurrentHashMap<String, SparseArray<ExchangeMedium>> mPublishInfoMap = new ConcurrentHashMap<>();
    /**
     * One PublishCallback per module name, shared by every publish from that module until it is
     * removed.
     */
    private final ConcurrentHashMap<String, PublishCallback> mPublishCallbackMap = new ConcurrentHashMap<>();

    /**
     * Same role as mPublishLock for the subscribe map and mDiscoveryCallback.
     */
    private final Object mSubscribeLock = new Object();
    /**
     * Module name to subscribe id to medium; stopDiscovery reads it to pick the manager that
     * startDiscovery used.
     */
    private final ConcurrentHashMap<String, SparseArray<ExchangeMedium>> mSubscribeInfoMap = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, DiscoveryCallback> mDiscoveryCallback = new ConcurrentHashMap<>();

    /**
     * Device id hashes already sent to BigDataReporter, so each device is reported once per
     * service instance no matter how many modules find it.
     */
    private final HashSet<String> mReportedDevices = new HashSet<>();

    /**
     * Application context set in onCreate; the stub reads it for the config manager and the
     * client-flag lookups.
     */
    private Context mContext;
    /**
     * Stub returned by onBind, created in onCreate and again in onBind if it is still null.
     */
    private DiscoverServiceImpl mDiscoverService;
    private final Object mGetPrinterDiscoveryLock = new Object();


    @SuppressLint("LongLogTag")
    @Override
    public void dump(FileDescriptor fd, PrintWriter out, String[] args) {
        super.dump(fd, out, args);
    }

    /**
     * Wraps one client's IPublishCallback for a module. Managers report publish results through it
     * as an InnerPublishCallback, and as a DeathRecipient linked to the client binder it withdraws
     * the module's publications when the client process dies.
     */
    public class PublishCallback implements InnerPublishCallback, IBinder.DeathRecipient {
        private final IPublishCallback callback;
        private final String moduleName;

        public PublishCallback(String moduleName, IPublishCallback callback) {
            this.moduleName = moduleName;
            this.callback = callback;
        }

        /**
         * Runs on the binder death thread. It withdraws the module's publications from the BLE
         * manager, and from CoAP only where that manager exists, then drops both records for the
         * module so the next publishService creates and links a fresh wrapper.
         */
        @Override
        public void binderDied() {
            LogUtil.i(TAG, "PublishCallback ---> binderDied: ");
            if (moduleName == null) {
                return;
            }
            // Returning here skips the map cleanup below, so the module's records remain when the
            // BLE manager is missing.
            if (mUniBleManager == null) {
                return;
            }

            // Uses the module-wide overload because the wrapper does not track which publish ids
            // belong to the module.
            mUniBleManager.unpublishService(moduleName);

            if (SystemUtils.isOwnSystem() && mCoapManager != null) {
                mCoapManager.unpublishService(moduleName);
            } else {
                LogUtil.i(TAG, "out device");
            }

            synchronized (mPublishLock) {
                mPublishInfoMap.remove(moduleName);
                mPublishCallbackMap.remove(moduleName);
            }
        }

        /**
         * A RemoteException, for example when the client process has gone, is logged and not
         * passed back to the manager that reported the result.
         */
        @Override
        public void onPublishFail(int errorCode, String errorMessage) {
            if (callback == null) {
                LogUtil.e(TAG, "onPublishFail: callback is null");
                return;
            }

            try {
                callback.onPublishFail(errorCode, errorMessage);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException onPublishFail " + e.getMessage());
            }
        }

        @Override
        public void onPublishSuccess(int publishId) {
            if (callback == null) {
                LogUtil.e(TAG, "onPublishSuccess: callback is null");
                return;
            }
            try {
                callback.onPublishSuccess(publishId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException onPublishSuccess " + e.getMessage());
            }
        }
    }

    /**
     * Records the medium for a publish id. The only caller, publishService, already holds
     * mPublishLock, and Java monitors are re-entrant, so the inner synchronized does not block. A
     * null module, info or medium records nothing, and reusing an id overwrites its earlier
     * medium.
     */
    private void addPublishInfo(String moduleName, PublishInfo info) {
        if (moduleName == null || info == null) {
            return;
        }
        if (info.getExchangeMedium() == null) {
            return;
        }
        synchronized (mPublishLock) {
            if (mPublishInfoMap.containsKey(moduleName)) {
                SparseArray<ExchangeMedium> mediumSparseArray = mPublishInfoMap.get(moduleName);
                // ConcurrentHashMap never stores null values, so a null here means the key
                // vanished between containsKey and get. In that case the key is removed and
                // nothing is recorded.
                if (mediumSparseArray == null) {
                    mPublishInfoMap.remove(moduleName);

                    return;
                }
                mediumSparseArray.put(info.getPublishId(), info.getExchangeMedium());
            } else {
                SparseArray<ExchangeMedium> mediumSparseArray = new SparseArray<>();
                mediumSparseArray.put(info.getPublishId(), info.getExchangeMedium());

                mPublishInfoMap.put(moduleName, mediumSparseArray);
            }
        }
    }

    /**
     * Returns the medium for (module, id), or empty when the module, its array or the id is
     * absent. For example, with {1: BLE}, id 2 gives empty, and unpublishService then returns -1
     * without calling any manager.
     */
    private Optional<ExchangeMedium> getPublishInfoExchangeMedium(String moduleName, int publishId) {
        if (moduleName == null) {
            return Optional.empty();
        }

        synchronized (mPublishLock) {
            SparseArray<ExchangeMedium> mediumSparseArray = mPublishInfoMap.get(moduleName);
            if (mediumSparseArray != null) {
                ExchangeMedium medium = mediumSparseArray.get(publishId);
                if (medium == null) {
                    return Optional.empty();
                }

                return Optional.of(medium);
            }
        }

        return Optional.empty();
    }

    /**
     * Called only after a manager reported 0 for the unpublish. When the module's last id goes,
     * the callback wrapper is dropped, so the next publish links the new client callback. The
     * empty array stays in mPublishInfoMap and is reused by addPublishInfo.
     */
    private void removePublishInfo(String moduleName, int publishId) {
        if (moduleName == null) {
            return;
        }

        synchronized (mPublishLock) {
            if (mPublishInfoMap.containsKey(moduleName)) {
                SparseArray<ExchangeMedium> mediumSparseArray = mPublishInfoMap.get(moduleName);
                if (mediumSparseArray == null) {
                    mPublishInfoMap.remove(moduleName);

                    return;
                }

                mediumSparseArray.remove(publishId);
                if(mediumSparseArray.size() == 0){
                    mPublishCallbackMap.remove(moduleName);
                }
            }
        }
    }

    /**
     * Subscribe-side twin of addPublishInfo, called with mSubscribeLock already held by
     * startDiscovery; a repeated subscribe id overwrites its medium.
     */
    private void addSubscribeInfo(String moduleName, SubscribeInfo info) {
        if (moduleName == null || info == null) {
            return;
        }
        if (info.getExchangeMedium() == null) {
            return;
        }
        synchronized (mSubscribeLock) {
            if (mSubscribeInfoMap.containsKey(moduleName)) {
                SparseArray<ExchangeMedium> mediumSparseArray = mSubscribeInfoMap.get(moduleName);
                if (mediumSparseArray == null) {
                    mSubscribeInfoMap.remove(moduleName);

                    return;
                }
                mediumSparseArray.put(info.getSubscribeId(), info.getExchangeMedium());
            } else {
                SparseArray<ExchangeMedium> mediumSparseArray = new SparseArray<>();
                mediumSparseArray.put(info.getSubscribeId(), info.getExchangeMedium());

                mSubscribeInfoMap.put(moduleName, mediumSparseArray);
            }
        }
    }

    /**
     * Returns the medium that startDiscovery recorded for (module, subscribe id), or empty, which
     * makes stopDiscovery return -1.
     */
    private Optional<ExchangeMedium> getSubscribeInfoExchangeMedium(String moduleName, int subscribeId) {
        if (moduleName == null) {
            return Optional.empty();
        }

        synchronized (mSubscribeLock) {
            SparseArray<ExchangeMedium> mediumSparseArray = mSubscribeInfoMap.get(moduleName);
            if (mediumSparseArray != null) {
                ExchangeMedium medium = mediumSparseArray.get(subscribeId);
                if (medium == null) {
                    return Optional.empty();
                }

                return Optional.of(medium);
            }
        }

        return Optional.empty();
    }

    /**
     * After a successful stop, removes the id and, once the module has no ids left, drops its
     * DiscoveryCallback so a later startDiscovery links the new client callback.
     */
    private void removeSubscribeInfo(String moduleName, int subscribeId) {
        if (moduleName == null) {
            return;
        }

        synchronized (mSubscribeLock) {
            if (mSubscribeInfoMap.containsKey(moduleName)) {
                SparseArray<ExchangeMedium> mediumSparseArray = mSubscribeInfoMap.get(moduleName);
                if (mediumSparseArray == null) {
                    mSubscribeInfoMap.remove(moduleName);

                    return;
                }

                mediumSparseArray.remove(subscribeId);
                if(mediumSparseArray.size() == 0){
                    mDiscoveryCallback.remove(moduleName);
                }
            }
        }
    }

    /**
     * Wraps one client's IDiscoveryCallback for a module. Managers deliver found devices and
     * discovery status through it, and its death handler stops the module's discovery on several
     * managers.
     */
    public class DiscoveryCallback implements InnerDiscoveryCallback, IBinder.DeathRecipient {
        private final IDiscoveryCallback callback;
        private final String moduleName;

        public DiscoveryCallback(String moduleName, IDiscoveryCallback callback) {
            this.moduleName = moduleName;
            this.callback = callback;
        }

        /**
         * Stops the module's discovery on the BLE manager, on CoAP where that manager exists, on
         * the MagicLink AP finder and on the MagicLink CoAP manager. It then clears the module's
         * subscribe records and callback under mSubscribeLock.
         */
        @Override
        public void binderDied() {
            LogUtil.e(TAG, "DiscoveryCallback ---> binderDied: ");

            if (moduleName == null) {
                return;
            }

            if (mUniBleManager == null) {
                return;
            }

            mUniBleManager.stopDiscovery(moduleName);

            if (SystemUtils.isOwnSystem() && mCoapManager != null) {
                mCoapManager.stopDiscovery(moduleName);
            } else {
                LogUtil.i(TAG, "out device");
            }

            mMLinkApFinder.stopDiscovery(moduleName);

            mLinkCoapManager.stopDiscovery(moduleName);

            synchronized (mSubscribeLock) {
                mSubscribeInfoMap.remove(moduleName);
                mDiscoveryCallback.remove(moduleName);
            }
        }

        /**
         * info must be non-null, since its id hash is read before anything is forwarded. The
         * big-data report happens only the first time any module sees a device hash, while the
         * client is told about every find.
         */
        @Override
        public void onDeviceFound(DeviceInfo info) {
            if (callback == null) {
                LogUtil.e(TAG, "onDeviceFound: callback is null");
                return;
            }
            if (!mReportedDevices.contains(info.getDevIdHash())) {
                BigDataReporter.reportDeviceFound(mContext, info);
                mReportedDevices.add(info.getDevIdHash());
            }
            try {
                callback.onDeviceFound(info);
                LogUtil.d(TAG, "callback onDeviceFound success. discoverCallback: " + callback.hashCode());
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException onDeviceFound " + e.getMessage());
            }
        }

        /**
         * Forwards discovery failure codes from a manager; remote errors are only logged.
         */
        @Override
        public void onDiscoverFailed(int failCode, String failReason) {
            if (callback == null) {
                LogUtil.e(TAG, "onDiscoverFailed: callback is null");
                return;
            }

            try {
                callback.onDiscoverFailed(failCode, failReason);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException onDiscoverFailed " + e.getMessage());
            }
        }

        @Override
        public void onDiscoverySuccess(int subscribeId) {
            if (callback == null) {
                LogUtil.e(TAG, "onDiscoverySuccess: callback is null");
                return;
            }

            try {
                callback.onDiscoverySuccess(subscribeId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "RemoteException onDiscoverySuccess " + e.getMessage());
            }
        }
    }

    /**
     * Binder entry points. Each call checks permission, resolves the service through a weak
     * reference, validates its input, then routes by ExchangeMedium to a manager and returns that
     * manager's int status. Rejected calls return -1, or a DiscoveryErrorCode value for
     * startDiscovery, and calls fail the same way once the reference has been cleared.
     */
    public class DiscoverServiceImpl extends IDiscoverService.Stub {
        private WeakReference<DiscoverService> discoverService;

        public DiscoverServiceImpl(DiscoverService discoverService) {
            LogUtil.i(TAG, "DiscoverService is " + discoverService);
            this.discoverService = new WeakReference<>(discoverService);
        }

        /**
         * True when any entry's key is exactly "MagicLink". An empty list gives false, and a null
         * element would throw a NullPointerException on getKey.
         */
        private boolean isMLink(List<CommonDeviceInfo> infoList) {
            for (CommonDeviceInfo info : infoList) {
                if ("MagicLink".equals(info.getKey())) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Sends the whole list to one manager, the MagicLink BLE manager if any entry is keyed
         * "MagicLink" and otherwise the generic BLE manager; the list is never split between them.
         */
        @SuppressLint("LongLogTag")
        @Override
        public void setCommonDeviceInfo(List<CommonDeviceInfo> infoCommon) {
            if (!UniBleUtils.checkPermission()){
                LogUtil.e(TAG, "setCommonDeviceInfo: checkPermission failed");
                return;
            }
            LogUtil.i(TAG, "setCommonDeviceInfo: ");
            DiscoverService service = discoverService.get();
            if (service == null) {
                LogUtil.e(TAG, "setCommonDeviceInfo: service error");
                return;
            }

            if (infoCommon == null) {
                LogUtil.e(TAG, "setCommonDeviceInfo: infoCommon is null");
                return;
            }

            if (isMLink(infoCommon)) {
                if (service.mMLinkBleManager == null) {
                    LogUtil.e(TAG, "setCommonDeviceInfo: magiclink ble manager null");
                    return;
                }
                service.mMLinkBleManager.setCommonDeviceInfo(infoCommon);
            } else {
                if (service.mUniBleManager == null) {
                    LogUtil.e(TAG, "setCommonDeviceInfo: uni ble manager null");
                    return;
                }
                service.mUniBleManager.setCommonDeviceInfo(infoCommon);
            }
        }

        /**
         * Registers or reuses the module's wrapper and records the publish id's medium before
         * dispatching. The record therefore exists even when the chosen manager then fails or the
         * medium falls to the default branch.
         */
        @SuppressLint("LongLogTag")
        @Override
        public int publishService(String moduleName, PublishInfo info, IPublishCallback callback) {
            if (!UniBleUtils.checkPermission()){
                LogUtil.e(TAG, "publishService: checkPermission failed");
                return -1;
            }
            DiscoverService service = discoverService.get();
            if (service == null) {
                LogUtil.e(TAG, "publishService: service or manager is null");
                return -1;
            }
            if (service.mUniBleManager == null) {
                LogUtil.e(TAG, "publishService: service or manager is null");
                return -1;
            }

            if (!UniBleProtocol.checkPublishInfo(info)) {
                LogUtil.e(TAG, "publishService: info error");
                return -1;
            }

            if (callback == null) {
                LogUtil.e(TAG, "publishService: callback is null");
                return -1;
            }

            LogUtil.i(TAG, "publishService: moduleName: " + moduleName
                    + " publishId: " + info.getPublishId());

            PublishCallback innerCallback;
            synchronized (mPublishLock) {
                // When the module already has a wrapper, the callback argument goes unused, and
                // results keep going to the client callback captured by that existing wrapper.
                if (mPublishCallbackMap.containsKey(moduleName)) {
                    innerCallback = mPublishCallbackMap.get(moduleName);
                } else {
                    innerCallback = new PublishCallback(moduleName, callback);

                    try {
                        // Linking ties the wrapper's binderDied cleanup to the client process. If
                        // linking fails, nothing is stored and -1 is returned.
                        callback.asBinder().linkToDeath(innerCallback, 0);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "linkToDeath failed " + e.getMessage());

                        return -1;
                    }

                    mPublishCallbackMap.put(moduleName, innerCallback);
                }

                // Recorded under the same lock so the id's medium is known before any manager can
                // be asked to unpublish it.
                addPublishInfo(moduleName, info);
            }

            // AUTO publishes on both BLE and CoAP and adds their statuses, so 0 from each gives 0,
            // while 0 and -1 give -1. Media not listed here return -1.
            switch (info.getExchangeMedium()) {
                case BLE:
                    return service.mUniBleManager.publishService(moduleName, info, innerCallback);
                case MAGICLINK_BLE:
                    return service.mMLinkBleManager.publishService(moduleName, info, innerCallback);
                case COAP:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "coap manager null");
                        return -1;
                    }
                    return service.mCoapManager.publishService(moduleName, info, innerCallback);
                case AUTO:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "auto coap manager null");
                        return -1;
                    }
                    return service.mUniBleManager.publishService(moduleName, info, innerCallback) +
                            service.mCoapManager.publishService(moduleName, info, innerCallback);
                default:
                    return -1;
            }
        }

        /**
         * Routes by the medium recorded at publish time, so an id never published, or already
         * removed, returns -1 without touching any manager. The record is removed only when the
         * routed call returns 0, so a failed unpublish can be retried with the same id.
         */
        @SuppressLint("LongLogTag")
        @Override
        public int unpublishService(String moduleName, int publishId) {
            if (!UniBleUtils.checkPermission()){
                LogUtil.e(TAG, "unpublishService: checkPermission failed");
                return -1;
            }
            DiscoverService service = discoverService.get();
            if (service == null) {
                LogUtil.e(TAG, "unpublishService: service or manager is null");
                return -1;
            }
            if (service.mUniBleManager == null) {
                LogUtil.e(TAG, "unpublishService: service or manager is null");
                return -1;
            }

            LogUtil.i(TAG, "unpublishService: moduleName: " + moduleName
                    + " publishId: " + publishId);

            ExchangeMedium medium = getPublishInfoExchangeMedium(moduleName, publishId).orElse(null);
            if (medium == null) {
                return -1;
            }

            int result;
            switch (medium) {
                case BLE:
                    result = service.mUniBleManager.unpublishService(moduleName, publishId);
                    break;
                case MAGICLINK_BLE:
                    result = service.mMLinkBleManager.unpublishService(moduleName, publishId);
                    break;
                case COAP:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "coap manager null");
                        return -1;
                    }
                    result = service.mCoapManager.unpublishService(moduleName, publishId);
                    break;
                case AUTO:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "auto coap manager null");
                        return -1;
                    }
                    result = service.mUniBleManager.unpublishService(moduleName, publishId) +
                            service.mCoapManager.unpublishService(moduleName, publishId);
                    break;
                default:
                    return -1;
            }

            // For AUTO this needs the summed BLE and CoAP statuses to be 0.
            if (result == 0) {
                removePublishInfo(moduleName, publishId);
            }

            return result;
        }

        /**
         * Before looking at the medium it requires the BLE, MagicLink CoAP, AP finder, BR and
         * MagicLink BLE managers to exist, even if the request uses only one of them. Rejections
         * return ReportEvent.DiscoveryErrorCode values rather than a bare -1.
         */
        @SuppressLint("LongLogTag")
        @Override
        public int startDiscovery(String moduleName, SubscribeInfo info, IDiscoveryCallback callback) {
            if (!UniBleUtils.checkPermission()){
                LogUtil.d(TAG, "startDiscovery: checkPermission failed");
                return ReportEvent.DiscoveryErrorCode.CHECK_PERMISSION_FAILED.getErrorCode();
            }
            DiscoverService service = discoverService.get();
            if (service == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (service.mUniBleManager == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (service.mLinkCoapManager == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (service.mMLinkApFinder == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (service.mUniBrManager == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (service.mMLinkBleManager == null) {
                LogUtil.e(TAG, "startDiscovery: service or manager is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }
            if (!UniBleProtocol.checkSubscribeInfo(info)) {
                LogUtil.e(TAG, "startDiscovery: info error");
                return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
            }

            if (callback == null) {
                LogUtil.i(TAG, "callback is " + callback);
                return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
            }

            LogUtil.i(TAG, "startDiscovery: moduleName: " + moduleName
                    + " subscribeId:" + info.getSubscribeId() + " medium: " + info.getExchangeMedium() + " callback: "+callback);

            DiscoveryCallback innerCallback;
            synchronized (mSubscribeLock) {
                // As with publishing, an existing wrapper for the module is reused and the new
                // callback argument is left unused.
                if (mDiscoveryCallback.containsKey(moduleName)) {
                    Log.d(TAG, "startDiscovery: moduleName containkey");
                    innerCallback = mDiscoveryCallback.get(moduleName);
                } else {
                    Log.d(TAG, "startDiscovery: moduleName new callback:"+callback.hashCode());
                    innerCallback = new DiscoveryCallback(moduleName, callback);

                    try {
                        callback.asBinder().linkToDeath(innerCallback, 0);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, "linkToDeath failed " + e.getMessage());

                        return ReportEvent.DiscoveryErrorCode.LINK_TO_DEATH_FAILED.getErrorCode();
                    }

                    mDiscoveryCallback.put(moduleName, innerCallback);
                }

                // The subscribe id is recorded before dispatch, so stopDiscovery can route it even
                // if startDiscovery later fails.
                addSubscribeInfo(moduleName, info);
            }

            LogUtil.i(TAG, "startDiscovery: innerCallback: " + innerCallback);

            // The JSON configuration is refreshed on every start, after the subscription has been
            // recorded and before any manager is called.
            ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(mContext);
            configJsonManager.updateConfig();
            // BT starts both BLE and BR discovery, and AUTO starts BLE and CoAP; each returns the
            // sum of the two statuses, so both must return 0 for the result to be 0.
            switch (info.getExchangeMedium()) {
                case BLE:
                    return service.mUniBleManager.startDiscovery(moduleName, info, innerCallback);
                case MAGICLINK_BLE:
                    return service.mMLinkBleManager.startDiscovery(moduleName, info, innerCallback);
                case COAP:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "coap manager null");
                        return -1;
                    }
                    return service.mCoapManager.startDiscovery(moduleName, info, innerCallback);
                case BT:
                    return service.mUniBleManager.startDiscovery(moduleName, info, innerCallback) +
                            service.mUniBrManager.startDiscovery(moduleName, info, innerCallback);
                case AUTO:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "auto coap manager null");
                        return -1;
                    }
                    return service.mUniBleManager.startDiscovery(moduleName, info, innerCallback) +
                            service.mCoapManager.startDiscovery(moduleName, info, innerCallback);
                case MAGICLINK_AP:
                    return service.mMLinkApFinder.startDiscovery(moduleName, info, innerCallback);
                case MAGICLINK_COAP:
                    // The two ownership flag values are combined with bitwise OR into one filter,
                    // and stopDiscovery passes an identical filter for this medium.
                    return service.mLinkCoapManager.startDiscovery(moduleName, info, innerCallback, new DiscoverFilter(DiscoverFilter.DeviceOwnership.Honor.getValue() | DiscoverFilter.DeviceOwnership.Third.getValue()));
                case MAGICLINK_ALL:
                    return service.mProtocolShelfDiscovery.startDiscovery(moduleName, info, innerCallback);
                // With client flag 1 the request goes to the lazily created printer discovery
                // manager; any other flag value uses the mopriaDiscovery helper.
                case MDNS:
                    LogUtil.i(TAG, "MDNS startDiscovery");
                    if (LinkGlobalConfig.getClientFlag(mContext) == 1) {
                        return getPrinterDiscoveryManager().startDiscovery(moduleName, info, innerCallback);
                    } else {
                        return service.mopriaDiscovery.startMopriaDiscovery(moduleName, info, innerCallback);
                    }
                case THIRD_PARTY_SDK:
                    // With client flag 1 this returns 0 without starting anything, although the
                    // wrapper was linked and the subscribe id recorded above.
                    if (LinkGlobalConfig.getClientFlag(mContext) == 1) {
                        return 0;
                    } else {
                        return service.mProtocolShelfDiscovery.startDiscovery(moduleName, info, innerCallback);
                    }
                case THIRD_PARTY_ROUTER:
                    return service.mThirdPartyRouterDiscovery.startDiscovery(moduleName, info, innerCallback);
                // Any medium not handled above gets ILLEGAL_PARAMETERS.
                default:
                    return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
            }

        }

        /**
         * Only the BLE and BR managers are checked up front; the other managers are checked, where
         * they are checked at all, inside their own case. The medium comes from the startDiscovery
         * record, so an unknown id returns -1, and the record is removed only when the summed or
         * single status is 0.
         */
        @SuppressLint("LongLogTag")
        @Override
        public int stopDiscovery(String moduleName, int subscribeId) {
            if (!UniBleUtils.checkPermission()){
                LogUtil.e(TAG, "stopDiscovery: checkPermission failed");
                return -1;
            }
            DiscoverService service = discoverService.get();
            if (service == null) {
                LogUtil.e(TAG, "stopDiscovery: service error");
                return -1;
            }
            if (service.mUniBleManager == null) {
                LogUtil.e(TAG, "stopDiscovery: service error");
                return -1;
            }
            if (service.mUniBrManager == null) {
                LogUtil.e(TAG, "stopDiscovery: service error");
                return -1;
            }

            ExchangeMedium medium = getSubscribeInfoExchangeMedium(moduleName,
                    subscribeId).orElse(null);

            LogUtil.i(TAG, "stopDiscovery: moduleName: " + moduleName
                    + " subscribeId: " + subscribeId + "medium: " + medium);

            if (medium == null) {
                return -1;
            }

            int result;
            switch (medium) {
                case BLE:
                    result = service.mUniBleManager.stopDiscovery(moduleName, subscribeId);
                    break;
                case MAGICLINK_BLE:
                    result = service.mMLinkBleManager.stopDiscovery(moduleName, subscribeId);
                    break;
                case COAP:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "coap manager null");
                        return -1;
                    }
                    result = service.mCoapManager.stopDiscovery(moduleName, subscribeId);
                    break;
                case BT:
                    result = service.mUniBleManager.stopDiscovery(moduleName, subscribeId) +
                            service.mUniBrManager.stopDiscovery(moduleName, subscribeId);
                    break;
                case AUTO:
                    if (service.mCoapManager == null) {
                        LogUtil.e(TAG, "auto coap manager null");
                        return -1;
                    }
                    result = service.mUniBleManager.stopDiscovery(moduleName, subscribeId) +
                            service.mCoapManager.stopDiscovery(moduleName, subscribeId);
                    break;
                case MAGICLINK_AP:
                    result = service.mMLinkApFinder.stopDiscovery(moduleName, subscribeId);
                    break;
                case MAGICLINK_COAP:
                    // Returns here instead of breaking, so the status check below is skipped and
                    // removeSubscribeInfo is not called for this medium.
                    return service.mLinkCoapManager.stopDiscovery(moduleName, subscribeId, new DiscoverFilter(DiscoverFilter.DeviceOwnership.Honor.getValue() | DiscoverFilter.DeviceOwnership.Third.getValue()));
                case MAGICLINK_ALL:
                    result = service.mProtocolShelfDiscovery.stopDiscovery(moduleName, subscribeId);
                    break;
                case MDNS:
                    // The same client-flag choice as startDiscovery, so the stop reaches the
                    // component that started the discovery, provided the flag has not changed in
                    // between.
                    if (LinkGlobalConfig.getClientFlag(mContext) == 1) {
                        result = getPrinterDiscoveryManager().stopDiscovery(moduleName, subscribeId);
                    } else {
                        result = service.mopriaDiscovery.stopMopriaDiscovery(moduleName, subscribeId);
                    }
                    break;
                case THIRD_PARTY_SDK:
                    if (LinkGlobalConfig.getClientFlag(mContext) == 1) {
                        // With client flag 1 this mirrors the start path by returning 0 directly,
                        // again without reaching removeSubscribeInfo.
                        return 0;
                    } else {
                        result = service.mProtocolShelfDiscovery.stopDiscovery(moduleName, subscribeId);
                    }
                    break;
                default:
                    return -1;
            }

            if (result == 0) {
                removeSubscribeInfo(moduleName, subscribeId);
            }

            return result;
        }
    }

    /**
     * Builds a ServiceConnection whose callbacks only log the component's connect and disconnect
     * events.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder iBinder) {
                LogUtil.i(TAG, name + " service connected");
            }

            public void onServiceDisconnected(ComponentName name) {
                LogUtil.i(TAG, name + " service disconnected");
            }
        };
    }

    /**
     * Normally returns the stub built in onCreate; the null check creates one if onBind runs
     * first.
     */
    @SuppressLint("LongLogTag")
    @Override
    public IBinder onBind(Intent arg0) {
        if(mDiscoverService == null){
            mDiscoverService = new DiscoverServiceImpl(this);
        }
        return mDiscoverService;
    }

    /**
     * Stores the application context and gives it to SystemUtils, initialises MainHandler and
     * starts the ResourceService update timer, then builds the stub and fetches the manager
     * singletons.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SystemUtils.setMyContext(mContext);
        MainHandler.getInstance();
        ResourceService.startUpdateTimer(mContext);
        mDiscoverService = new DiscoverServiceImpl(this);
        mUniBleManager = UniBleManager.getInstance(this);
        mMLinkBleManager = MLinkBleManager.getInstance(this);
        mUniBrManager = UniBrManager.getInstance(this);
        // CoAP is only set up on the device's own system, so elsewhere mCoapManager stays null and
        // the CoAP and AUTO routes return -1.
        if (SystemUtils.isOwnSystem()) {
            LogUtil.i(TAG, "is own system");
            mCoapManager = CoapManager.getInstance(this);
        } else {
            LogUtil.i(TAG, "out device, link version: " + SystemUtils.getVersionName());
        }
        mMLinkApFinder = MLinkApFinder.getInstance(this);
        mLinkCoapManager = MLinkCoapManager.getInstance(this);
        mopriaDiscovery = MopriaDiscovery.getInstance(this);
        mProtocolShelfDiscovery = ProtocolShelfDiscovery.getInstance();
        mThirdPartyRouterDiscovery = ThirdPartyRouterDiscovery.getInstance(mContext);
    }

    /**
     * Stops the resource timer and destroys the managers. The CoAP manager is destroyed only when
     * it exists on its own system, the printer manager only if it was ever created, and MagicLink
     * CoAP after a null check; the shared status manager from UtilsFactory is destroyed as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ResourceService.stopUpdateTimer();
        if (SystemUtils.isOwnSystem() && mCoapManager != null) {
            mCoapManager.onDestroy();
        } else {
            LogUtil.i(TAG, "out device");
        }
        mMLinkApFinder.onDestroy();
        mUniBrManager.onDestroy();
        mUniBleManager.onDestroy();
        mMLinkBleManager.onDestroy();
        if(mPrinterDiscoveryManager != null){
            mPrinterDiscoveryManager.onDestroy();
        }
        UtilsFactory.getStatusManager().onDestroy();

        //destroy mLinkCoap
        if (mLinkCoapManager != null) {
            mLinkCoapManager.onDestroy();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Lazily creates the printer discovery manager.
     *
     * @return the printer discovery manager
     */
    private PrinterDiscoveryManager getPrinterDiscoveryManager() {
        // The unsynchronised first read avoids the lock once the manager exists. The second read
        // inside the lock stops two threads that both saw null from building two managers, and the
        // volatile field makes the fully built object visible to other threads.
        if (mPrinterDiscoveryManager == null) {
            synchronized (mGetPrinterDiscoveryLock) {
                if (mPrinterDiscoveryManager == null) {
                    mPrinterDiscoveryManager = new PrinterDiscoveryManager(mContext);
                }
            }
        }
        return mPrinterDiscoveryManager;
    }
}
