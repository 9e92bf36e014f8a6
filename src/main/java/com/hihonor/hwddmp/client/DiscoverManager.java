/*
 * Wraps a bound Android discovery service for client modules and forwards publish, discovery and
 * common-device-info calls to it over Binder. bindDiscoverService must run first. The
 * ServiceConnection stores the service proxy under the shared static lock, and each service call
 * bails out while that proxy is null. The five-argument startDiscovery also records a per-module
 * filter (product id plus an optional serial) in mDiscoverInfoMap and subscribes with the internal
 * mDiscoveryCallback. That callback passes found devices only to the modules whose filter matches.
 * A TimerTask per module drops that filter after REMOVE_TIME unless stopDiscovery cancels it
 * first.
 */
package com.hihonor.hwddmp.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.discover.CommonDeviceInfo;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.IDiscoverService;
import com.hihonor.hwddmp.discover.IDiscoveryCallback;
import com.hihonor.hwddmp.discover.IPublishCallback;
import com.hihonor.hwddmp.discover.PublishInfo;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class DiscoverManager {

    /**
     * Delay in milliseconds, as Timer.schedule takes it, before a filtered module's entry is
     * dropped: 7000 ms is 7 seconds after its last filtered startDiscovery.
     */
    private static final long REMOVE_TIME = 7000;
    private static final int ERROR = -1;
    private static final String TAG = "DiscoverManager";
    /**
     * Static, so one lock is shared by every DiscoverManager instance; it guards the service proxy
     * and the filter walk in onDeviceFound.
     */
    private static final Object lock = new Object();
    /**
     * A serial given to the filtered startDiscovery must have 2 to 32 characters, while at most
     * its last 4 characters are ever compared against a found device.
     */
    private static final int FUZZY_SN_MAX_LEN = 32;
    private static final int MATCH_SN_MAX_LEN = 4;
    private static final int FUZZY_SN_MIN_LEN = 2;
    private static final String ACTION_NAME = "com.hihonor.hwddmp.DiscoverService";
    private ServiceConnectionCallBack mServiceConnectionCallBack;
    private Timer mTimer = null;
    private Context mContext;
    private IDiscoverService mDiscoverService = null;
    /**
     * Keyed by module name, so each module has at most one filter; a repeated filtered
     * startDiscovery overwrites that module's fields in place.
     */
    private ConcurrentHashMap<String, DiscoverInfo> mDiscoverInfoMap = new ConcurrentHashMap<>();
    /**
     * Pending expiry task per module, so stopDiscovery can cancel it.
     */
    private ConcurrentHashMap<String, DiscoverTimerTask> mTimerTaskMap = new ConcurrentHashMap<>();
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                LogUtil.i(TAG, "onServiceConnected: " + name);
                // The proxy is assigned under the lock, so calls that check mDiscoverService
                // inside the same lock see either null or a complete proxy.
                mDiscoverService = IDiscoverService.Stub.asInterface(service);
            }

            // The listener is notified outside the lock, so it may call back into this manager
            // without waiting on the lock.
            if (mServiceConnectionCallBack != null) {
                mServiceConnectionCallBack.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
                LogUtil.i(TAG, "onServiceDisconnected: ");
                // The proxy is cleared and the listener is told only when a listener was supplied
                // to the constructor.
                if (mServiceConnectionCallBack != null) {
                    mDiscoverService = null;
                    mServiceConnectionCallBack.onServiceDisconnected();
                }
            }
        }

        // A dead binding is handled the same way as a disconnect.
        @Override
        public void onBindingDied(ComponentName name) {
            synchronized (lock) {
                LogUtil.e(TAG, "DiscoverService onBindingDied");
                if (mServiceConnectionCallBack != null) {
                    mDiscoverService = null;
                    mServiceConnectionCallBack.onServiceDisconnected();
                }
            }
        }

        // onNullBinding means the service returned no binder, so it is also reported to the
        // listener as a disconnect.
        @Override
        public void onNullBinding(ComponentName name) {
            synchronized (lock) {
                LogUtil.e(TAG, "DiscoverService onNullBinding");
                if (mServiceConnectionCallBack != null) {
                    mDiscoverService = null;
                    mServiceConnectionCallBack.onServiceDisconnected();
                }
            }
        }
    };

    /**
     * Single callback handed to the service by the filtered startDiscovery; it fans each service
     * event out to the per-module callbacks stored in mDiscoverInfoMap.
     */
    private IDiscoveryCallback mDiscoveryCallback = new IDiscoveryCallback.Stub() {
        // Compares the trailing characters of the requested sn with the device's id hash. Example:
        // sn "XY1234" and hash "ab1234" both have length 6; the match length is capped at 4, and
        // "1234" equals "1234", so the result is true. With sn "34", the match length is 2 and
        // only "34" is compared.
        private boolean checkSnMatch(String sn, DeviceInfo deviceInfo,
                String moduleName) {
            // sn is null or sn length less than 2, fuzz check not need
            if (sn == null || sn.length() < FUZZY_SN_MIN_LEN) {
                // A missing or one-character sn means the module asked for no serial filtering, so
                // every device with the right product id is accepted.
                return true;
            }

            String deviceIdHash = deviceInfo.getDevIdHash();
            // find sn is null
            if (deviceIdHash == null) {
                LogUtil.e(TAG, "SN not match! because find sn is null, moduleName= "
                        + moduleName);
                return false;
            }

            int findSnLen = deviceIdHash.length();
            int 业务SnLen = sn.length();
            // The match length is the shorter of the two strings, so the substring calls below
            // never start before index 0.
            int 业务MatchSnLen = findSnLen < 业务SnLen ? findSnLen : 业务SnLen;
            if (业务MatchSnLen > MATCH_SN_MAX_LEN) {
                业务MatchSnLen = MATCH_SN_MAX_LEN;
            }
            // Both suffixes have 业务MatchSnLen characters, taken from the end of each string.
            String 业务MatchSn = sn.substring(业务SnLen - 业务MatchSnLen);
            String findMatchSn = deviceIdHash.substring(findSnLen - 业务MatchSnLen);
            if (!业务MatchSn.equals(findMatchSn)) {
                LogUtil.e(TAG, "onDeviceFound: SN not match! moduleName=" + moduleName + " sn="
                        + sn + " deviceIdHash=" + deviceIdHash + " match len=" + 业务MatchSnLen);
                return false;
            }
            return true;
        }

        // Runs for each device the service reports. A device can be delivered to several modules
        // when more than one filter matches its product id and serial suffix.
        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException {
            LogUtil.i(TAG, "onDeviceFound: Enter onDeviceFound. DeviceInfo: " + deviceInfo);
            if (deviceInfo == null) {
                LogUtil.e(TAG, "onDeviceFound: DeviceInfo is null");
                return;
            }
            // Once every filter has expired or been stopped, found devices are dropped here
            // without taking the lock.
            if (mDiscoverInfoMap.isEmpty()) {
                LogUtil.e(TAG, "onDeviceFound: mDiscoverInfoMap is empty");
                return;
            }
            // Iteration and delivery happen under the lock, so filtered startDiscovery and
            // stopDiscovery calls wait until this pass finishes.
            synchronized (lock) {
                LogUtil.i(TAG, "onDeviceFound: Get lock success,discoverInfo.size=" + mDiscoverInfoMap.size());
                Iterator<ConcurrentHashMap.Entry<String, DiscoverInfo>> iter = mDiscoverInfoMap
                        .entrySet()
                        .iterator();
                while (iter.hasNext()) {
                    ConcurrentHashMap.Entry<String, DiscoverInfo> entry = iter.next();
                    DiscoverInfo discoverInfo = entry.getValue();
                    String productId = discoverInfo.productId;
                    String sn = discoverInfo.sn;
                    // The product id must match exactly, and a filter with a null productId never
                    // matches.
                    if (productId != null && productId.equals(deviceInfo.getProductId())) {
                        boolean snMatched = checkSnMatch(sn, deviceInfo, entry.getKey());
                        if (!snMatched) {
                            continue;
                        }
                        LogUtil.i(TAG, "onDeviceFound: Success, moduleName=" + entry.getKey() + " proId=" + deviceInfo.getProductId()
                                + " discoverInfoMap.size: " + mDiscoverInfoMap.size());
                        // Calls the module's own callback from the Binder thread that delivered
                        // this event.
                        discoverInfo.discoveryCallback.onDeviceFound(deviceInfo);
                    } else {
                        LogUtil.e(TAG, "onDeviceFound: ProductID not match! moduleName: " + entry.getKey()
                            + " proId: " + productId + " deviceProId: " + deviceInfo.getProductId());
                    }
                }
            }
        }

        // Forwards the failure to every module whose stored SubscribeInfo id equals subscribeId.
        // Modules registered only through the three-argument startDiscovery are not in the map and
        // are never reached here.
        @Override
        public void onDiscoverFailed(int subscribeId, String failReason) throws RemoteException {
            LogUtil.i(TAG, "onDiscoveryFailed: subscribeId: " + subscribeId + "failReason: " + failReason
                    + " discoverInfo.size: " + mDiscoverInfoMap.size());
            // No lock is taken here; ConcurrentHashMap's iterator tolerates entries being added or
            // removed during the walk.
            Iterator<ConcurrentHashMap.Entry<String, DiscoverInfo>> iter = mDiscoverInfoMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                ConcurrentHashMap.Entry<String, DiscoverInfo> entry = iter.next();
                DiscoverInfo discoverInfo = entry.getValue();
                int subId = discoverInfo.subscribeInfo.getSubscribeId();
                if (subId == subscribeId) {
                    LogUtil.i(TAG, "onDiscoverFailed: Failed, moduleName: " + entry.getKey() + " subscribeId: " + subId
                            + "failReason: " + failReason + " discoverInfo.size: " + mDiscoverInfoMap.size());
                    discoverInfo.discoveryCallback.onDiscoverFailed(subscribeId, failReason);
                } else {
                    LogUtil.e(TAG, "onDiscoverFailed: subscribeID not match! moduleName: " + entry.getKey()
                        + " subId: " + subId + " subscribeId: " + subscribeId);
                }
            }
        }

        // Reports success to every module whose stored subscribe id equals subscribeId, in the
        // same way as onDiscoverFailed.
        @Override
        public void onDiscoverySuccess(int subscribeId) throws RemoteException {
            LogUtil.i(TAG, "onDiscoverySuccess: subscribeId: " + subscribeId
                    + " discoverInfo.size: " + mDiscoverInfoMap.size());
            Iterator<ConcurrentHashMap.Entry<String, DiscoverInfo>> iter = mDiscoverInfoMap.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                ConcurrentHashMap.Entry<String, DiscoverInfo> entry = iter.next();
                DiscoverInfo discoverInfo = entry.getValue();
                int subId = discoverInfo.subscribeInfo.getSubscribeId();
                if (subId == subscribeId) {
                    LogUtil.i(TAG, "onDiscoverySuccess: Success, moduleName: " + entry.getKey() + " subscribeId: " + subscribeId
                            + " discoverInfoMap.size: " + mDiscoverInfoMap.size());
                    discoverInfo.discoveryCallback.onDiscoverySuccess(subscribeId);
                } else {
                    LogUtil.e(TAG, "onDiscoverySuccess: subscribeID not match! moduleName: " + entry.getKey()
                            + " subId: " + subId + " subscribeId: " + subscribeId);
                }
            }
        }
    };

    /**
     * Only stores the context and listener; no service is bound until bindDiscoverService is
     * called.
     */
    public DiscoverManager(Context context, ServiceConnectionCallBack serviceConnectionCallBack) {
        mContext = context;
        mServiceConnectionCallBack = serviceConnectionCallBack;
    }

    /**
     * Binding is asynchronous. A true result only means the request was accepted, and the proxy
     * becomes usable once onServiceConnected runs.
     */
    public void bindDiscoverService() {
        if (mContext == null) {
            LogUtil.e(TAG, "bindDiscoverService: mContext is null");
            return;
        }
        Intent intent = new Intent(ACTION_NAME);
        // Setting the package makes the intent explicit, which Android requires for bindService,
        // and limits the target to this app's own package.
        intent.setPackage(SystemUtils.getSelfPackageName());
        // BIND_AUTO_CREATE starts the service if it is not yet running.
        if (mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            LogUtil.d(TAG, "bindDiscoverService: OK");
        } else {
            LogUtil.e(TAG, "bindDiscoverService: FAIL");
        }
    }

    /**
     * The proxy is cleared only after unbindService returns normally. unbindService throws
     * IllegalArgumentException when the connection is not bound, and that case is only logged
     * here.
     */
    public void unbindDiscoverService() {
        synchronized (lock) {
            if (mContext == null) {
                LogUtil.e(TAG, "unbindDiscoverService: mContext is null");
                return;
            }
            LogUtil.i(TAG, "unbindDiscoverService: ");
            try {
                mContext.unbindService(mServiceConnection);
                mDiscoverService = null;
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unbindDiscoverService: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns the service's result, or -1 when the service is not connected, an argument is null,
     * or the remote call throws RemoteException.
     */
    public int publishService(String moduleName, PublishInfo publishInfo,
            IPublishCallback publishCallback) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "publishService: mDiscoverService is null");
                return ERROR;
            }

            if (null == moduleName || publishInfo == null || publishCallback == null) {
                LogUtil.e(TAG, "publishService: input error");
                return ERROR;
            }

            LogUtil.i(TAG, "publishService: " + "moduleName: " + moduleName
                    + " publishId: " + publishInfo.getPublishId());
            int result = ERROR;
            // Clearing the calling identity makes the outgoing call run under this process's
            // identity even when this method is itself reached from an incoming Binder call. The
            // identity is restored before the method returns.
            long identity = Binder.clearCallingIdentity();
            try {
                result = mDiscoverService.publishService(moduleName, publishInfo, publishCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "publishService: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
            return result;
        }
    }

    /**
     * Returns -1 for a missing service or a null moduleName, and also when the remote call fails.
     */
    public int unpublishService(String moduleName, int publishId) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "unpublishService: mDiscoverService is null");
                return ERROR;
            }

            if (moduleName == null) {
                LogUtil.e(TAG, "unpublishService: input error");
                return ERROR;
            }
            LogUtil.i(TAG, "unpublishService: " + "moduleName: " + moduleName
                    + " publishId: " + publishId);
            int result = ERROR;
            long identity = Binder.clearCallingIdentity();
            try {
                result = mDiscoverService.unpublishService(moduleName, publishId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "unpublishService: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
            return result;
        }
    }

    /**
     * Unfiltered discovery: the caller's callback goes straight to the service, with no product-id
     * filter and no expiry timer. Missing-service and bad-argument cases return ReportEvent error
     * codes, while a RemoteException leaves the result at -1.
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo,
            IDiscoveryCallback discoveryCallback) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "startDiscovery: mDiscoverService is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }

            if (moduleName == null || subscribeInfo == null || discoveryCallback == null) {
                LogUtil.e(TAG, "startDiscovery: input error");
                return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
            }

            LogUtil.i(TAG, "startDiscovery: " + "moduleName: " + moduleName
                    + " subscribeId: " + subscribeInfo.getSubscribeId());
            int result = ERROR;
            long identity = Binder.clearCallingIdentity();
            try {
                result = mDiscoverService.startDiscovery(moduleName, subscribeInfo, discoveryCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "startDiscovery: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
            return result;
        }
    }

    /**
     * Filtered discovery: records or replaces this module's filter, (re)arms a 7-second expiry
     * task, and subscribes through mDiscoveryCallback so results are matched against proId and sn
     * before the caller's callback sees them.
     */
    public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo, String proId, String sn,
                              IDiscoveryCallback discoveryCallback) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "startDiscovery: mDiscoverService is null");
                return ReportEvent.DiscoveryErrorCode.DISCOVER_SERVICE_NOT_INITIAL.getErrorCode();
            }

            // sn may be null, which disables serial matching, but proId is required because every
            // found device is matched against it.
            if (moduleName == null || subscribeInfo == null || proId == null || discoveryCallback == null) {
                LogUtil.e(TAG, "startDiscovery: input error");
                return ReportEvent.DiscoveryErrorCode.ILLEGAL_PARAMETERS.getErrorCode();
            }

            // length error
            if (sn != null
                    && (sn.length() < FUZZY_SN_MIN_LEN || sn.length() > FUZZY_SN_MAX_LEN)) {
                LogUtil.e(TAG, "startDiscovery: sn error");
                return ReportEvent.DiscoveryErrorCode.START_DISCOVERY_SN_ILLEGAL.getErrorCode();
            }
            // A repeat call for the same module replaces its product id, serial, subscription and
            // callback rather than adding a second entry.
            if (mDiscoverInfoMap.containsKey(moduleName)) {
                LogUtil.i(TAG, "startDiscovery: update discoverInfo!");
                mDiscoverInfoMap.get(moduleName).updateInfo(
                        moduleName, proId, sn, subscribeInfo, discoveryCallback);
            } else {
                LogUtil.i(TAG, "startDiscovery: new discoverInfo!");
                DiscoverInfo discoverInfo = new DiscoverInfo();
                discoverInfo.updateInfo(moduleName, proId, sn, subscribeInfo, discoveryCallback);
                mDiscoverInfoMap.put(moduleName, discoverInfo);
            }
            LogUtil.i(TAG, "startDiscovery:  discoverInfoMap.size: " + mDiscoverInfoMap.size());
            // A fresh task is built on each call because a TimerTask can be scheduled only once.
            // The new task replaces this module's entry in mTimerTaskMap.
            DiscoverTimerTask discoverTimerTask = new DiscoverTimerTask(moduleName);
            if (mTimerTaskMap.containsKey(moduleName)) {
                mTimerTaskMap.remove(moduleName);
            }
            mTimerTaskMap.put(moduleName, discoverTimerTask);
            // The Timer is created lazily; DiscoverTimerTask cancels it and sets it to null when
            // it fires with no filters left, so a later call starts a new one.
            if (mTimer == null) {
                mTimer = new Timer("DiscoverManager");
            }
            // A one-shot run, REMOVE_TIME (7000 ms) from now.
            mTimer.schedule(discoverTimerTask, REMOVE_TIME);
            LogUtil.i(TAG, "startDiscovery: " + "moduleName: " + moduleName
                    + " subscribeId: " + subscribeInfo.getSubscribeId() + " productId: " + proId
                    + " discoverInfo.size: " + mDiscoverInfoMap.size());
            int result = ERROR;
            long identity = Binder.clearCallingIdentity();
            try {
                // Subscribes under the module name plus ".qr" (for example "cast" becomes
                // "cast.qr") with the internal callback rather than the caller's, so the filtering
                // in mDiscoveryCallback sits between the service and the module.
                result = mDiscoverService.startDiscovery(moduleName + ".qr",
                        subscribeInfo, mDiscoveryCallback);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "startDiscovery: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
            return result;
        }
    }

    /**
     * Passes the list to the service as is; it returns quietly when the service is not connected
     * or the list is null.
     */
    public void setCommonDeviceInfo(List<CommonDeviceInfo> infoCommon) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "setCommonDeviceInfo: mDiscoverService is null");
                return;
            }

            if (infoCommon == null) {
                LogUtil.e(TAG, "setCommonDeviceInfo: infoCommon is null");
                return;
            }

            long identity = Binder.clearCallingIdentity();
            LogUtil.i(TAG, "setCommonDeviceInfo: ");
            try {
                mDiscoverService.setCommonDeviceInfo(infoCommon);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "publishService: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
        }
    }

    /**
     * Drops this module's filter and pending expiry task, then asks the service to stop the
     * subscription. It returns the service's result, or -1 on bad input, a missing service or a
     * remote failure.
     */
    public int stopDiscovery(String moduleName, int subscribeId) {
        synchronized (lock) {
            if (mDiscoverService == null) {
                LogUtil.e(TAG, "stopDiscovery: mDiscoverService is null");
                return ERROR;
            }
            if (moduleName == null) {
                LogUtil.e(TAG, "stopDiscovery: input error");
                return ERROR;
            }
            LogUtil.i(TAG, "stopDiscovery: " + "moduleName: " + moduleName
                    + " subscribeId: " + subscribeId);
            
            if (mDiscoverInfoMap.containsKey(moduleName)) {
                DiscoverInfo discoverInfo = mDiscoverInfoMap.get(moduleName);
                // The filter is removed only when its stored subscribe id matches. For example, a
                // stored id of 5 with a stop request for id 3 keeps the filter in place.
                if (discoverInfo == null || discoverInfo.subscribeInfo.getSubscribeId() == subscribeId) {
                    mDiscoverInfoMap.remove(moduleName);
                    LogUtil.i(TAG, "stopDiscovery: remove discoverInfo: moduleName: "
                            + moduleName + " discoverInfoMap.size: " + mDiscoverInfoMap.size());
                }
            }
            if (mTimerTaskMap.containsKey(moduleName)) {
                // Cancelling keeps the pending task from running later against an entry registered
                // by a newer startDiscovery.
                mTimerTaskMap.get(moduleName).cancel();
                mTimerTaskMap.remove(moduleName);
            }
            int result = ERROR;
            long identity = Binder.clearCallingIdentity();
            try {
                result = mDiscoverService.stopDiscovery(moduleName, subscribeId);
            } catch (RemoteException e) {
                LogUtil.e(TAG, "stopDiscovery: " + e.getMessage());
            }
            Binder.restoreCallingIdentity(identity);
            return result;
        }
    }

    /**
     * Implemented by the owner of this manager to learn when the discovery service becomes usable
     * or is lost. onServiceDisconnected also covers a dead binding and a null binding.
     */
    public interface ServiceConnectionCallBack {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    /**
     * One module's discovery filter and destination callback. The constructor and updateInfo are
     * private, so only the enclosing DiscoverManager can create or change entries.
     */
    public static class DiscoverInfo {
        private String sn;
        private String productId;
        private SubscribeInfo subscribeInfo;
        private String moduleName;
        private IDiscoveryCallback discoveryCallback;

        private DiscoverInfo() {
        }

        private void updateInfo(String moduleName, String productId, String sn,
                SubscribeInfo subscribeInfo, IDiscoveryCallback discoveryCallback) {
            this.sn = sn;
            this.productId = productId;
            this.subscribeInfo = subscribeInfo;
            this.moduleName = moduleName;
            this.discoveryCallback = discoveryCallback;
        }
    }

    /**
     * Non-static so it can reach the enclosing manager's maps and timer. Each instance expires the
     * filter of exactly one module.
     */
    public class DiscoverTimerTask extends TimerTask {
        private String moduleName;

        private DiscoverTimerTask() {
        }

        private DiscoverTimerTask(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * Runs on the Timer's own background thread, not on the thread that called startDiscovery.
         */
        @Override
        public void run() {
            // The emptiness check comes before this module's own removal, so the timer is shut
            // down only when the map was already empty when the task fired. Cancelling the timer
            // also discards any tasks still queued on it.
            if (mDiscoverInfoMap.isEmpty()) {
                LogUtil.i(TAG, "DiscoverTimerTask: TimerTask, empty discoverInfoMap, Timer.cancel");
                mTimer.cancel();
                mTimer = null;
            }
            // Removes both this module's filter and its task entry, so found devices stop reaching
            // the module's callback.
            if (mDiscoverInfoMap.containsKey(moduleName)) {
                mDiscoverInfoMap.remove(moduleName);
                mTimerTaskMap.remove(moduleName);
            }
            LogUtil.i(TAG, "DiscoverTimerTask: remove discoverInfo, moduleName: " + moduleName
                    + " discoverInfoMap.size: " + mDiscoverInfoMap.size());
        }
    }
}
