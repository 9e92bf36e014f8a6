/*
 * Keeps one process-wide client that gets a binder to DdmpDataBusService and forwards
 * authentication-channel calls to it: listener registration, opening and closing channels, sending
 * messages and auth results, and queries. On the own system the binder comes from ServiceManager,
 * polled through reflection for up to 5 s. Otherwise the service is bound by intent, and the
 * caller waits up to 2 s on a condition variable that the connection callback opens. The binder,
 * its death recipient, the connection and the executor are shared state guarded by dataBusLock.
 * When the remote process dies, the death recipient fetches a new binder and then notifies the
 * user listener. Incoming callbacks reach the single registered IAuthMsgListener through an inner
 * stub.
 */
package com.hihonor.hwddmp.authmsgservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.servicebus.IAuthChannelListener;
import com.hihonor.hwddmp.servicebus.IDataBus;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMsgService {
    private static final String TAG = "AuthMsgService";
    /**
     * Used only for the double-checked creation of instance, separate from dataBusLock.
     */
    private static final Object lock = new Object();
    private static final String DATABUS_SERVICE_NAME = "DdmpDataBusService";
    private static final String DATABUS_SERVICE_ACTION = "com.hihonor.hwddmp.servicebus.DataBusService";
    /**
     * Together with GET_SERVICE_SLEEP_MS, polling runs for at most 5000 ms with pauses of at most
     * 500 ms, so roughly ten lookups happen before giving up.
     */
    private static final long GET_SERVICE_TIMEOUT_MS = 5000L;
    private static final long GET_SERVICE_SLEEP_MS = 500L;
    /**
     * Milliseconds to wait for onServiceConnected after bindService before treating the bind as
     * failed.
     */
    private static final int MAX_SVC_BIND_TIMEOUT = 2000;
    /**
     * Core and maximum thread counts of the executor passed to bindService on Android Q and above.
     */
    private static final int MAX_THREAD_NUM = 8;
    private static final int MIN_THREAD_NUM = 1;
    /**
     * Created closed. onServiceConnected opens it and bindBusServiceSync closes it again after
     * each wait, so the next wait blocks.
     */
    private ConditionVariable bindCv;
    private ServiceConnection serviceConn;
    /**
     * Volatile for double-checked locking; assigned only after init returns 0.
     */
    private volatile static AuthMsgService instance;
    /**
     * The recipient currently linked to the dataBus binder; replaced on every linkToDeath.
     */
    private ServiceDeathRecipient death;
    private Context context;
    private IDataBus dataBus;
    private IAuthChannelListener authChannelListener;
    private ThreadPoolExecutor threadPool;
    private String pkgName;
    private String busName;
    /**
     * The one application listener that the AuthChannelListener callbacks forward to.
     */
    private IAuthMsgListener userListener;
    /**
     * Reentrant because nested paths lock it again while already holding it: init reaches
     * bindBusServiceSync and bindBusService, and clean reaches unlinkToDeath and unbindBusService.
     */
    private final ReentrantLock dataBusLock = new ReentrantLock();

    /**
     * pkgName and busName are fixed for the life of the object; all remote state starts empty and
     * is filled by init.
     */
    private AuthMsgService(String pkgName, String busName) {
        bindCv = new ConditionVariable(false);
        this.pkgName = pkgName;
        this.busName = busName;
        dataBus = null;
        death = null;
        authChannelListener = null;
        userListener = null;
    }

    /**
     * Uses the package name as the bus name as well.
     */
    public static AuthMsgService getInstance(String pkgName) {
        return getInstance(pkgName, pkgName);
    }

    /**
     * Returns null on empty names or failed init; a failed init leaves instance null so a later
     * call retries. An existing instance is returned even when the names differ, and its names are
     * not changed: after getInstance("a"), getInstance("b", "b") logs and returns the object bound
     * to "a".
     */
    public static AuthMsgService getInstance(String pkgName, String busName) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "getInstance: invalid para");
            return null;
        }
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    AuthMsgService authMsgService = new AuthMsgService(pkgName, busName);
                    if (authMsgService.init() == 0) {
                        instance = authMsgService;
                    } else {
                        LogUtil.e(TAG, "getInstance: init failed");
                    }
                } else if (!instance.pkgName.equals(pkgName) || !instance.busName.equals(busName)) {
                    LogUtil.e(TAG, "getInstance: para changed");
                }
            }
        } else {
            if ((!instance.pkgName.equals(pkgName) || !instance.busName.equals(busName))) {
                LogUtil.e(TAG, "getInstance: para changed");
            }
        }
        return instance;
    }

    /**
     * Returns 0 when a binder is already present or was just obtained. A failure inside
     * linkToDeath is only logged and still yields 0, so only a missing binder gives -1.
     */
    private int init() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                return 0;
            }
            getDataBusBinderProxy();
            if (dataBus == null) {
                LogUtil.e(TAG, "init getService failed DdmpDataBusService");
                return -1;
            }
            linkToDeath();
            return 0;
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Called from binderDied. Unlinks and drops the dead proxy, then fetches a new one. The
     * service connection and executor are not released here, so bindBusService reuses them.
     */
    private int reinit() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                unlinkToDeath();
                dataBus = null;
            }
            if (dataBus != null) {
                return 0;
            }
            getDataBusBinderProxy();
            if (dataBus == null) {
                LogUtil.e(TAG, "init getService failed DdmpDataBusService");
                return -1;
            }
            linkToDeath();
            return 0;
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * The result is left only in dataBus; the boolean from bindBusServiceSync is ignored and
     * callers check dataBus instead.
     */
    private void getDataBusBinderProxy() {
        if (SystemUtils.isOwnSystem()) {
            dataBus = IDataBus.Stub.asInterface(getServiceFromManager(DATABUS_SERVICE_NAME));
            return;
        }
        context = SystemUtils.getMyContext();
        bindBusServiceSync();
    }

    // Polls the hidden ServiceManager via reflection until the service appears or the timeout elapses.
    private IBinder getServiceFromManager(String serviceName) {
        LogUtil.i(TAG, "getServiceFromManager: " + serviceName);
        IBinder service = null;
        try {
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
            // uptimeMillis does not advance during deep sleep, so the deadline counts only awake
            // time.
            long deadLineMs = SystemClock.uptimeMillis() + GET_SERVICE_TIMEOUT_MS;
            do {
                // getService is static, hence the null receiver; it yields null until the service
                // has registered.
                Object serviceObj = getServiceMethod.invoke(null, new Object[]{serviceName});
                if (serviceObj != null && (serviceObj instanceof IBinder)) {
                    service = (IBinder) serviceObj;
                    break;
                }
                // Sleeps for the smaller of 500 ms and the time left. With 300 ms left, it sleeps
                // 300 ms, tries once more, and then exits because nothing remains.
                long sleepTimeMs = deadLineMs - SystemClock.uptimeMillis();
                if (sleepTimeMs <= 0) {
                    break;
                } else {
                    SystemClock.sleep(sleepTimeMs > GET_SERVICE_SLEEP_MS ? GET_SERVICE_SLEEP_MS : sleepTimeMs);
                }
            } while (true);
        } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
            // service stays null here, so the method falls through to the not-found path and
            // returns null.
            LogUtil.e(TAG, "failed to reflect " + serviceName + " service from ServiceManager, reason: " + e.getMessage());
        }
        if (service == null) {
            LogUtil.e(TAG, "Can not find " + serviceName + " from ServiceManager");
            return null;
        }
        return service;
    }

    /**
     * Only starts the bind and does not wait; bindBusServiceSync does the waiting. It does nothing
     * if a binder is already held or no context was set.
     */
    private void bindBusService() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                LogUtil.i(TAG, "bound the data bus service successfully");
                return;
            }
            Intent intent = new Intent(DATABUS_SERVICE_ACTION);
            // Restricts the intent to this app's own package, as returned by SystemUtils.
            intent.setPackage(SystemUtils.getSelfPackageName());
            if (context == null) {
                LogUtil.e(TAG, "bindBusService: bad context");
                return;
            }
            // The connection is created lazily and kept across binds until unbindBusService clears
            // it.
            if (serviceConn == null) {
                LogUtil.v(TAG, "create new service connection");
                serviceConn = createServiceConnection();
            }
            // The executor overload of bindService exists from API 29 on and delivers connection
            // callbacks on threadPool. With a SynchronousQueue nothing is queued: up to 8 threads
            // run, and extra idle threads end after 30 s.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (threadPool == null) {
                    threadPool = new ThreadPoolExecutor(MIN_THREAD_NUM, MAX_THREAD_NUM,
                            30, TimeUnit.SECONDS, new SynchronousQueue<>());
                }
                context.bindService(intent, Context.BIND_AUTO_CREATE, threadPool, serviceConn);
            } else {
                LogUtil.i(TAG, "SDK version less than Q");
                // On older releases the connection callbacks arrive on the main thread.
                context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Unbinds only when a binder, a context and a connection all exist. The executor and
     * connection are always discarded, so the next bind creates new ones.
     * releaseDataBusBinderProxy calls this before clearing dataBus, so the dataBus check still
     * sees the bound state.
     */
    private void unbindBusService() {
        dataBusLock.lock();
        try {
            if (dataBus == null || context == null || serviceConn == null) {
                LogUtil.e(TAG, "unbindBusService: bad context or is not bound or serviceconn is null");
            } else {
                context.unbindService(serviceConn);
            }
            if (threadPool != null) {
                threadPool.shutdownNow();
                threadPool = null;
            }
            if (serviceConn != null) {
                LogUtil.v(TAG, "release service connection");
                serviceConn = null;
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Returns true if already connected or if onServiceConnected sets dataBus within 2000 ms.
     * onServiceConnected writes dataBus without taking dataBusLock, so the wait can end even when
     * a caller such as init holds the lock.
     */
    private boolean bindBusServiceSync() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                LogUtil.i(TAG, "already bind the data bus service");
                return true;
            }
        } finally {
            dataBusLock.unlock();
        }
        bindBusService();
        bindCv.block(MAX_SVC_BIND_TIMEOUT);
        // Resets the variable whether the wait ended by open or by timeout.
        bindCv.close();
        dataBusLock.lock();
        try {
            if (dataBus == null) {
                return false;
            } else {
                LogUtil.i(TAG, "bind the data bus service seccess");
                return true;
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * onServiceDisconnected only logs and leaves dataBus in place; recovery after the remote
     * process dies goes through ServiceDeathRecipient.
     */
    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.i(TAG, "DdmpDataBusService connected");
                // Converts the raw binder into the IDataBus proxy and then wakes the thread
                // waiting in bindBusServiceSync.
                dataBus = IDataBus.Stub.asInterface(service);
                if (bindCv != null) {
                    bindCv.open();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.i(TAG, "DdmpDataBusService disconnected");
            }
        };
    }

    /**
     * Callers copy the proxy into a local, so a concurrent reinit cannot swap it during one call.
     */
    private IDataBus getDataBus() {
        dataBusLock.lock();
        try {
            return dataBus;
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * A service binding exists only off the own system, so only then is there something to unbind.
     */
    private void releaseDataBusBinderProxy() {
        if (!SystemUtils.isOwnSystem()) {
            unbindBusService();
        }
        dataBus = null;
    }

    private void unlinkToDeath() {
        dataBusLock.lock();
        try {
            if (death != null) {
                if (dataBus != null) {
                    // unlinkToDeath throws NoSuchElementException when the recipient is not
                    // linked; that case is caught below.
                    dataBus.asBinder().unlinkToDeath(death, 0);
                }
                death = null;
            }
        } catch (NoSuchElementException e) {
            LogUtil.w(TAG, "death recipient is already released");
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Creates a new recipient each time. The old reference is simply dropped here, because reinit
     * and clean unlink first. linkToDeath throws RemoteException if the binder is already dead,
     * which is only logged.
     */
    private void linkToDeath() {
        dataBusLock.lock();
        try {
            if (death != null) {
                death = null;
            }
            death = new ServiceDeathRecipient();
            if (dataBus != null) {
                dataBus.asBinder().linkToDeath(death, 0);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "Failed to link to death, error: " + e.getMessage());
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Unlinks the death recipient, then unbinds and drops the proxy. Both calls take dataBusLock
     * again while it is held here.
     */
    private void clean() {
        dataBusLock.lock();
        try {
            if (dataBus != null) {
                unlinkToDeath();
                releaseDataBusBinderProxy();
            }
        } finally {
            dataBusLock.unlock();
        }
    }

    /**
     * Stores the listener before the remote call, and it stays stored even if registration fails.
     * One stub instance is created and reused. Returns the service's result, which is negative on
     * failure, or -1 on bad input, a missing binder or RemoteException.
     */
    public int addListener(IAuthMsgListener listener) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(busName) || listener == null) {
            LogUtil.e(TAG, "addMsgListener: invalid param");
            return -1;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "addListener: binder is null");
            return -1;
        }
        int ret = -1;
        try {
            userListener = listener;
            if (authChannelListener == null) {
                authChannelListener = new AuthChannelListener();
            }
            ret = bus.addAuthChannelListenerWithBusName(pkgName, busName, authChannelListener);
            if (ret < 0) {
                LogUtil.e(TAG, "addMsgListener failed " + pkgName + " " + busName);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "addMsgListener RemoteException " + pkgName + " " + busName + e.getMessage());
        }
        return ret;
    }

    /**
     * Returns 0 even when the service reports failure or throws. The local listener and stub are
     * cleared only when the remote call returns without throwing.
     */
    public int removeListener() {
        if (TextUtils.isEmpty(busName)) {
            LogUtil.e(TAG, "removeMsgListener invalid param");
            return -1;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "removeListener: binder is null");
            return -1;
        }
        try {
            int ret = bus.removeChannelListener(pkgName, busName);
            if (ret < 0) {
                LogUtil.e(TAG, "removeMsgListener failed " + busName);
            }
            authChannelListener = null;
            userListener = null;
        } catch (RemoteException e) {
            LogUtil.e(TAG, "removeMsgListener RemoteException:" + busName + e.getMessage());
        }
        return 0;
    }

    /**
     * The JSON is sent as its string form. The channel id is returned as is: negative means
     * failure, and -1 also covers bad input and RemoteException.
     */
    public long openChannel(JSONObject networkPara, String peerNetworkId) {
        if (TextUtils.isEmpty(busName) || networkPara == null || TextUtils.isEmpty(peerNetworkId)) {
            LogUtil.e(TAG, "openChannel: invalid param");
            return -1L;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "openChannel: binder is null");
            return -1L;
        }
        long channelId = -1;
        try {
            String networkParaStr = networkPara.toString();
            channelId = bus.openAuthChannel(busName, networkParaStr, peerNetworkId);
            if (channelId < 0) {
                LogUtil.e(TAG, "openChannel failed channelId=" + channelId);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "openChannel RemoteException:" + e.getMessage());
        }
        return channelId;
    }

    /**
     * The pkgName parameter hides the field, and the parameter is what gets sent. peerBusName may
     * be empty but not null.
     */
    public long openChannel(ConnectAddr addr, String pkgName, String peerBusName) {
        if (TextUtils.isEmpty(busName) || addr == null || TextUtils.isEmpty(pkgName) || peerBusName == null) {
            LogUtil.e(TAG, "openChannelEx: invalid param");
            return -1L;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "openChannelEx: binder is null");
            return -1L;
        }
        long channelId = -1;
        try {
            channelId = bus.openAuthChannelEx(busName, addr, pkgName, peerBusName);
            if (channelId < 0) {
                LogUtil.e(TAG, "openChannelEx failed channelId=" + channelId);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "openChannelEx RemoteException:" + e.getMessage());
        }
        return channelId;
    }

    /**
     * Negative ids are rejected, matching the negative failure values that openChannel returns.
     */
    public int closeChannel(long channelId) {
        if (TextUtils.isEmpty(pkgName) || channelId < 0) {
            LogUtil.e(TAG, "closeChannel: invalid param");
            return -1;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "closeChannel: binder is null");
            return -1;
        }
        int ret = -1;
        try {
            ret = bus.closeAuthChannel(pkgName, channelId);
            if (ret < 0) {
                LogUtil.e(TAG, "closeChannel: ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "closeChannel:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Empty messages are rejected here, whereas setAuthResult accepts an empty array and rejects
     * only null.
     */
    public int sendMsg(long channelId, byte[] msg) {
        if (TextUtils.isEmpty(pkgName) || channelId < 0 || msg == null || msg.length == 0) {
            LogUtil.e(TAG, "sendMsg: invalid param");
            return -1;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "sendMsg: binder is null");
            return -1;
        }
        int ret = -1;
        try {
            ret = bus.sendAuthMsg(pkgName, channelId, msg);
            if (ret < 0) {
                LogUtil.e(TAG, "sendMsg: ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "sendMsg:" + e.getMessage());
        }
        return ret;
    }

    public int setAuthResult(long channelId, byte[] authResultMsg) {
        if (TextUtils.isEmpty(pkgName) || channelId < 0 || authResultMsg == null) {
            LogUtil.e(TAG, "setAuthResult: invalid param");
            return -1;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "setAuthResult: binder is null");
            return -1;
        }
        int ret = -1;
        try {
            ret = bus.setAuthResult(pkgName, channelId, authResultMsg);
            if (ret < 0) {
                LogUtil.e(TAG, "setAuthResult: ret=" + ret);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, "setAuthResult:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Returns null on bad input, a missing binder, a RemoteException, an empty reply or a reply
     * that does not parse as JSON.
     */
    public JSONObject getMyAuthInfo() {
        String authInfo;
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.e(TAG, "getMyAuthInfo: invalid param");
            return null;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "getMyAuthInfo: binder is null");
            return null;
        }
        try {
            authInfo = bus.getMyAuthInfo(pkgName);
        } catch (RemoteException e) {
            // Mapping the exception to an empty string sends it through the same empty check,
            // which returns null.
            authInfo = "";
            LogUtil.e(TAG, "getMyAuthInfo RemoteException:" + e.getMessage());
        }
        if (TextUtils.isEmpty(authInfo)) {
            LogUtil.e(TAG, "getMyAuthInfo: authInfo is empty");
            return null;
        }
        try {
            return new JSONObject(authInfo);
        } catch (JSONException e) {
            LogUtil.e(TAG, "getMyAuthInfo: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null on bad input, a missing binder or RemoteException; otherwise returns the
     * service's list as is.
     */
    public List<String> getOnlineDevices() {
        if (TextUtils.isEmpty(pkgName)) {
            LogUtil.e(TAG, "getOnlineDevices: invalid param");
            return null;
        }
        IDataBus bus = getDataBus();
        if (bus == null) {
            LogUtil.e(TAG, "getOnlineDevices: binder is null");
            return null;
        }
        List<String> devices = null;
        try {
            devices = bus.getOnlineDevices(pkgName);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getOnlineDevices RemoteException:" + e.getMessage());
        }
        return devices;
    }

    /**
     * Runs on a binder thread when the service process dies. It re-fetches the binder and links a
     * new recipient, then notifies the listener whether or not that succeeded.
     */
    public class ServiceDeathRecipient implements IBinder.DeathRecipient {
        private ServiceDeathRecipient() {
        }

        @Override
        public void binderDied() {
            LogUtil.i(TAG, "binderDied: DdmpDataBusService");
            if (instance != null) {
                instance.reinit();
            }
            if (userListener != null) {
                userListener.onServiceDied();
            }
        }
    }

    /**
     * Receives callbacks from the service. Each callback reads userListener once into a local, so
     * a concurrent removeListener cannot clear it between the check and the call.
     */
    public class AuthChannelListener extends IAuthChannelListener.Stub {
        private AuthChannelListener() {
        }

        @Override
        public void onChannelOpened(long channelId, String pkgName, String sessKey, boolean isServer) {
            IAuthMsgListener listener = userListener;
            if (listener != null) {
                listener.onChannelOpened(channelId, pkgName, sessKey, isServer);
            } else {
                // With no listener to take the channel, it is closed right away instead of being
                // left open.
                closeChannel(channelId);
            }
        }

        @Override
        public void onChannelClosed(long channelId, String pkgName) {
            // A close notice with no listener is simply dropped.
            IAuthMsgListener listener = userListener;
            if (listener != null) {
                listener.onChannelClosed(channelId, pkgName);
            }
        }

        @Override
        public void onMsgReceived(long channelId, byte[] msg) {
            IAuthMsgListener listener = userListener;
            if (listener != null) {
                listener.onMsgReceived(channelId, msg);
            } else {
                // A message with no listener to receive it causes its channel to be closed.
                closeChannel(channelId);
            }
        }

    }

}
