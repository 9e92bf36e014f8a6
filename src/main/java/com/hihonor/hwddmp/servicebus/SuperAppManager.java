/*
 * Lets a package on one device ask a peer device to bind a local Android service, and binds such
 * services when asked. A request arrives on the shared handler thread as a BIND_SERVICE message.
 * bindRemoteService maps the package to an appId and opens an inner channel to the device. When
 * that channel opens, the appId goes out as a single byte and the channel is closed; if it does
 * not open in time, a 20-second timeout closes it. On the receiving side the byte is mapped back
 * through superAppMap to a package and service name, and startBindService binds that service and
 * tracks it in serviceBoundList until it disconnects, dies or is unbound.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.servicebus.proxychannel.IInnerChannelListener;
import com.hihonor.hwddmp.servicebus.proxychannel.ProxyChannelManager;
import com.hihonor.hwddmp.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * One instance per process, created lazily by getInstance through the private constructor.
 */
public class SuperAppManager {
    /**
     * Value of Message.what that ServiceHandler treats as a bind request; handleMessage compares
     * against the literal 0, which equals this.
     */
    public static final int BIND_SERVICE = 0;

    /**
     * The same name is used when registering bindServiceListener and when opening channels in
     * bindRemoteService.
     */
    private static final String CHANNEL_NAME = "com.hihonor.hwddmp.servicebus.bindService";

    /**
     * Shared failure marker: lookups return it for no appId, ChannelInfo uses it as the default
     * appId, and ProxyChannelManager results are compared against it for a failed open or send.
     */
    private static final int INVALID_RET = -1;

    private static final String TAG = "SuperAppManager";

    /**
     * Monitor for the double-checked creation in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * A bind request carries exactly one byte, the appId.
     */
    private static final int MSG_LEN = 1;

    /**
     * Static, so every instance shares the handler; initHandler recreates it only together with a
     * fresh thread.
     */
    private static ServiceHandler sServiceHandler;

    private static HandlerThread sServiceThread;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile SuperAppManager instance;

    /**
     * 20 * 1000 = 20000 ms, the time a channel may take to open before the timeout closes it and
     * forgets the device.
     */
    private final int TIMEOUT_MS = 20 * 1000;

    /**
     * Pending outgoing requests keyed by deviceId, at most one per device; an entry leaves on
     * open, on a close with the same channel id, or on timeout.
     */
    private final HashMap<String, ChannelInfo> channelInfoMap;

    /**
     * Read by the getters here while holding its monitor; DoubleHashMap does no locking of its
     * own.
     */
    public final DoubleHashMap superAppMap;

    /**
     * Each callback hands its work to sServiceHandler, so channelInfoMap updates and processMsg
     * run on the one handler thread in posting order.
     */
    private IInnerChannelListener bindServiceListener = new IInnerChannelListener() {
        @Override
        public void onChannelClosed(long channelId, String deviceId) {
            sServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onChannelClosed, channelId: " + channelId + ", deviceId:" + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                    synchronized (channelInfoMap) {
                        ChannelInfo channelInfo = channelInfoMap.get(deviceId);
                        if (channelInfo == null) {
                            LogUtil.i(TAG, "onChannelClosed channel info null, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                    ", channelId: " + channelId);
                            return;
                        }

                        // A close for an older channel is ignored when the device already has a
                        // newer pending request, so that request and its timeout stay intact.
                        if (channelInfo.getChannelId() != channelId) {
                            LogUtil.i(TAG, "onChannelClosed find new channel, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                    ", old channelId: " + channelId + ", new channelId: " + channelInfo.getChannelId());
                            return;
                        }

                        channelInfoMap.remove(deviceId);
                        // Cancelling the timeout matters because it removes by deviceId alone and
                        // would otherwise drop a later request for the same device.
                        sServiceHandler.removeCallbacks(channelInfo.getTimeoutRunnable());
                        LogUtil.i(TAG, "close channel, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                ", channelId: " + channelId);
                    }
                }
            });
        }

        @Override
        public void onChannelOpened(long channelId, String deviceId, boolean isServer) {
            LogUtil.i(TAG, "onChannelOpened, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                    ", channelId: " + channelId + ", isServer: " + isServer);
            sServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (channelInfoMap) {
                        ChannelInfo channelInfo = channelInfoMap.get(deviceId);
                        // No entry when the timeout already fired, or on a device that did not
                        // request this channel.
                        if (channelInfo == null) {
                            LogUtil.i(TAG, "onChannelOpened channel info null, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                    ", channelId: " + channelId + ", isServer: " + isServer);
                            return;
                        }
                        // The request is sent once and the channel is closed at once, all while
                        // holding the map lock.
                        sendBindServiceMsg(channelId, deviceId, channelInfo.getAppId());
                        LogUtil.i(TAG, "send msg, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                ", channelId: " + channelId + ", appId: " + channelInfo.getAppId());
                        LogUtil.i(TAG, "send finish, close channel, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                                ", channelId: " + channelId + ", ret: "
                                + ProxyChannelManager.getInstance().closeChannel(channelId));
                        // Removing the entry and its timeout ends the request; any later close
                        // callback for this device finds no entry and returns.
                        channelInfoMap.remove(deviceId);
                        sServiceHandler.removeCallbacks(channelInfo.getTimeoutRunnable());
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(long channelId, String deviceId, byte[] message) {
            // Null payloads are dropped on the calling thread before anything is posted.
            if (message == null) {
                LogUtil.e(TAG, "onMessageReceived message null");
                return;
            }

            sServiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.i(TAG, "onMessageReceived, channelId id: " + channelId + ", msglen: "
                            + message.length + ", id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId));
                    // A message without a device id is logged and not processed.
                    if (TextUtils.isEmpty(deviceId)) {
                        LogUtil.e(TAG, "onMessageReceived can not find device, channelId id: " + channelId + ", msglen: " + message.length);
                        return;
                    }
                    processMsg(message);
                }
            });
        }
    };

    /**
     * Every bind attempt, pending or connected; guarded by locking on the list itself, including
     * from connection and death callbacks.
     */
    private List<ServiceBound> serviceBoundList;

    private SuperAppManager() {
        superAppMap = new DoubleHashMap();
        serviceBoundList = new ArrayList<>();
        channelInfoMap = new HashMap<>();
        // initHandler must run before registration because the listener's callbacks post to
        // sServiceHandler; bindServiceListener is a field initializer, so it is already set here.
        initHandler();
        registerInnerChannelListener();
    }

    /**
     * Double-checked locking: only the first callers take the lock, and the second check stops two
     * threads from both constructing.
     */
    public static SuperAppManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SuperAppManager();
                }
            }
        }
        return instance;
    }

    private void initHandler() {
        // Reuses the static thread while it is alive; otherwise starts a new thread and builds the
        // handler on its looper.
        if (sServiceThread == null || !sServiceThread.isAlive()) {
            sServiceThread = new HandlerThread("SuperAppManager");
            sServiceThread.start();
            sServiceHandler = new ServiceHandler(sServiceThread.getLooper());
        }
        // Points the shared handler at this instance; until then handleMessage drops every
        // message.
        sServiceHandler.setSuperAppManager(this);
    }

    private void processMsg(byte[] message) {
        LogUtil.i(TAG, "onMessageReceived,  msglen: " + message.length);

        // The byte is sign-extended, so only appIds 0 to 127 arrive unchanged; e.g. appId 200 is
        // sent as byte -56 and read back as -56, an id appIdMap never holds because put skips
        // negatives.
        int appId = message[0];

        String pkgName = getPkgNameByAppId(appId);
        String serviceName = getServiceNameByAppId(appId);
        // Both names must resolve; an unknown appId gives empty strings from the getters and is
        // only logged.
        if ((!TextUtils.isEmpty(pkgName)) && (!TextUtils.isEmpty(serviceName))) {
            startBindService(pkgName, serviceName);
        } else {
            LogUtil.i(TAG, "no service, appId is :" + appId);
        }
    }

    private void sendBindServiceMsg(long channelId, String deviceId, int appId) {
        // The buffer holds the low 8 bits of appId and is described to StubMessage as offset 0,
        // length 1.
        byte[] buffer = new byte[MSG_LEN];
        buffer[0] = (byte) appId;
        StubMessage message = new StubMessage();
        message.setBuf(buffer);
        message.setOffset(0);
        message.setLength(MSG_LEN);

        // A failed send is only logged; onChannelOpened closes the channel either way.
        if (ProxyChannelManager.getInstance().sendMessage(channelId, message, MSG_LEN) == INVALID_RET) {
            LogUtil.e(TAG, "sendMessage fail " + "device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId)
                    + ", channelId: " + channelId);
        } else {
            LogUtil.i(TAG, "sendMessage succ, device id: " + DeviceInfoUtils.toFrontHalfStrForPrint(deviceId) +
                    ", channelId: " + channelId);
        }
    }

    /**
     * After quit, the looper no longer runs posted work, including channel callbacks and timeouts;
     * sServiceHandler keeps its reference to the stopped handler.
     */
    public void freeHandler() {
        if (sServiceThread != null) {
            sServiceThread.quit();
            sServiceThread = null;
            LogUtil.i(TAG, "quit thread, thread: " + sServiceThread + ", handler: " + sServiceHandler);
        } else {
            LogUtil.e(TAG, "free thread null, thread: " + sServiceThread + ", handler: " + sServiceHandler);
        }
    }

    /**
     * Returns -1 when nothing matches; because get(String) falls back to the service-name index, a
     * service name also resolves here.
     */
    public int getAppIdByPkgName(String pkgName) {
        synchronized (superAppMap) {
            SuperAppEntry entry = superAppMap.get(pkgName).orElse(null);
            if (entry != null) {
                return entry.getAppId();
            }
        }
        return INVALID_RET;
    }

    public Handler getHandler() {
        return sServiceHandler;
    }

    /**
     * Returns an empty string, not null, for an unknown appId, which processMsg tests with
     * TextUtils.isEmpty.
     */
    public String getPkgNameByAppId(int appId) {
        synchronized (superAppMap) {
            SuperAppEntry entry = superAppMap.get(appId).orElse(null);
            if (entry != null) {
                return entry.getPkgName();
            }
        }
        return "";
    }

    public String getServiceNameByAppId(int appId) {
        synchronized (superAppMap) {
            SuperAppEntry entry = superAppMap.get(appId).orElse(null);
            if (entry != null) {
                return entry.getServiceName();
            }
        }
        return "";
    }

    /**
     * Null input or no match gives null; as with get(String), a service name also finds its entry.
     */
    public String getServiceNameByPkgName(String pkgName) {
        synchronized (superAppMap) {
            if (pkgName == null) {
                return null;
            }
            SuperAppEntry entry = superAppMap.get(pkgName).orElse(null);
            if (entry == null) {
                LogUtil.e(TAG, "get pkgName:" + pkgName + " entry null");
                return null;
            }
            LogUtil.e(TAG, "get entry:" + entry.toString());
            return entry.getServiceName();
        }
    }

    public String getVersionNameByPkgName(String pkgName) {
        synchronized (superAppMap) {
            if (pkgName == null) {
                return null;
            }
            SuperAppEntry entry = superAppMap.get(pkgName).orElse(null);
            if (entry == null) {
                LogUtil.e(TAG, "get pkgName:" + pkgName + " entry null");
                return null;
            }
            LogUtil.e(TAG, "get entry:" + entry.toString());
            return entry.getServiceName();
        }
    }

    /**
     * Returns true at the first connected record with this name; unconnected records with the name
     * met before it are removed, including ones still waiting for onServiceConnected.
     */
    public boolean isServiceExist(String serviceName) {
        if (serviceName == null) {
            return false;
        }
        synchronized (serviceBoundList) {
            for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                ServiceBound entry = it.next();
                if (entry.serviceName.equals(serviceName)) {
                    if (entry.isConnected) {
                        LogUtil.i(TAG, "isServiceExist: is exist :" + serviceName);
                        return true;
                    } else {
                        it.remove();
                    }
                }
            }
            LogUtil.i(TAG, "isServiceExist: is not exist: " + serviceName);
        }
        return false;
    }

    /**
     * startBindService calls this first, so a pending record for the package is dropped there and
     * a new bind is started.
     */
    public boolean isServiceExistByPackageName(String pkgName) {
        if (pkgName == null) {
            LogUtil.e(TAG, "isServiceExistByPackageName: pkgName is null");
            return false;
        }
        synchronized (serviceBoundList) {
            for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                ServiceBound entry = it.next();
                if (entry.packageName.equals(pkgName)) {
                    if (entry.isConnected) {
                        LogUtil.i(TAG, "isServiceExistByPackageName: is exist :" + pkgName);
                        return true;
                    } else {
                        it.remove();
                    }
                }
            }
            LogUtil.i(TAG, "isServiceExistByPackageName: is not exist: " + pkgName);
        }
        return false;
    }

    /**
     * Called from the constructor; logs whatever ProxyChannelManager returns.
     */
    public void registerInnerChannelListener() {
        LogUtil.i(TAG, "registerInfoChangeListener: "
                + ProxyChannelManager.getInstance().registerInnerChannelListener(CHANNEL_NAME, bindServiceListener));
    }

    /**
     * Synchronized on the manager, so binds run one at a time; the list lock is still taken
     * because connection callbacks use it too.
     */
    public synchronized boolean startBindService(String pkgName, String serviceName) {
        if (pkgName == null || pkgName.isEmpty() || serviceName == null || serviceName.isEmpty()) {
            LogUtil.e(TAG, "args error");
            return false;
        }

        // Bind only if service doesn't exist
        if (isServiceExistByPackageName(pkgName)) {
            LogUtil.w(TAG, "service is exist!");
            return true;
        }

        boolean result = false;
        // Without an application context nothing is recorded or bound.
        Context context = DataBusService.getContext();
        if (context == null) {
            LogUtil.e(TAG, "mContext is null");
            return false;
        }

        synchronized (serviceBoundList) {
            ClientServiceConnection serviceConnection = new ClientServiceConnection();
            ServiceBound serviceBound = new ServiceBound();
            serviceBound.packageName = pkgName;
            serviceBound.serviceName = serviceName;
            serviceBound.clientConnection = serviceConnection;
            serviceBound.isConnected = false;
            // The record is added before bindService so onServiceConnected can find it by
            // connection reference and mark it connected.
            serviceBoundList.add(serviceBound);
            LogUtil.i(TAG, "start bind service :" + serviceName);

            // serviceName becomes the intent action, and setPackage limits resolution to pkgName;
            // BIND_AUTO_CREATE starts the service if it is not running.
            Intent intent = new Intent(serviceName);
            intent.setPackage(pkgName);
            try {
                result = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                LogUtil.i(TAG, "bindRemoteService, ret:" + result);
            } catch (SecurityException e) {
                LogUtil.e(TAG, "bindRemoteService, SecurityException");
            }
            if (!result) {
                serviceBoundList.remove(serviceBound);
                LogUtil.e(TAG, "bindRemoteService, service not found or has no permission");
            }
        }
        return result;
    }

    /**
     * Unbinds and removes every record with this service name, not only the first.
     */
    public void startUnbindService(String serviceName) {
        if (serviceName == null || serviceName.isEmpty()) {
            LogUtil.e(TAG, "args error");
            return;
        }
        synchronized (serviceBoundList) {
            for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                ServiceBound entry = it.next();
                if (entry.serviceName.equals(serviceName)) {
                    Context context = DataBusService.getContext();
                    LogUtil.i(TAG, "UnbindRemoteService: " + entry.serviceName);
                    context.unbindService(entry.clientConnection);
                    it.remove();
                }
            }
        }
    }

    /**
     * Same as startUnbindService but matching on package name.
     */
    public void startUnbindServiceByPackageName(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            LogUtil.e(TAG, "args error");
            return;
        }
        synchronized (serviceBoundList) {
            for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                ServiceBound entry = it.next();
                if (entry.packageName.equals(packageName)) {
                    Context context = DataBusService.getContext();
                    LogUtil.i(TAG, "UnbindRemoteService: " + entry.serviceName);
                    context.unbindService(entry.clientConnection);
                    it.remove();
                }
            }
        }
    }

    /**
     * One pending outgoing request: the appId to send, the channel opened for it and the timeout
     * that ends it; the defaults of -1 and 0 hold until bindRemoteService sets them.
     */
    public class ChannelInfo {
        private int appId = INVALID_RET;

        private long channelId = 0L;

        private Runnable timeoutRunnable;

        public int getAppId() {
            return this.appId;
        }

        public long getChannelId() {
            return this.channelId;
        }

        public Runnable getTimeoutRunnable() {
            return this.timeoutRunnable;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setChannelId(long channelId) {
            this.channelId = channelId;
        }

        public void setTimeoutRunnable(Runnable timeoutRunnable) {
            this.timeoutRunnable = timeoutRunnable;
        }
    }

    /**
     * Each bind gets its own instance, and records are matched to it by reference, not by name.
     */
    public class ClientServiceConnection implements ServiceConnection {
        private ClientServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, "onServiceConnected:" + name.getClassName());
            synchronized (serviceBoundList) {
                // Only the first record with this connection is marked; if it was already pruned,
                // nothing is marked but the death link is still made.
                for (ServiceBound item : serviceBoundList) {
                    if (item.clientConnection == this) {
                        item.isConnected = true;
                        break;
                    }
                }
            }
            RemoteServiceDeathRecipient deathRecipient = new RemoteServiceDeathRecipient(name, this);
            try {
                // linkToDeath throws RemoteException if the remote process is already dead; that
                // is only logged.
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException er) {
                LogUtil.e(TAG, "linkToDeath err " + er.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.d(TAG, "onServiceDisconnected:" + name.getClassName());
            synchronized (serviceBoundList) {
                for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                    ServiceBound item = it.next();
                    if (item.clientConnection == this) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Three indexes over the same SuperAppEntry objects, by appId, package name and service name,
     * kept in step by put and remove.
     */
    public class DoubleHashMap {
        private HashMap<Integer, SuperAppEntry> appIdMap = new HashMap<>();

        private HashMap<String, SuperAppEntry> pkgNameMap = new HashMap<>();

        private HashMap<String, SuperAppEntry> serviceNameMap = new HashMap<>();

        /**
         * A package name wins over a service name when a string is both; a missing key gives an
         * empty Optional.
         */
        public Optional<SuperAppEntry> get(String key) {
            return Optional.<SuperAppEntry>ofNullable(pkgNameMap.containsKey(key) ? pkgNameMap.get(key) :
                    serviceNameMap.getOrDefault(key, null));
        }

        /**
         * Empty Optional for an unknown appId; negative ids are never stored.
         */
        public Optional<SuperAppEntry> get(int key) {
            LogUtil.w(TAG, "get SuperAppEntry by appId:" + key);
            return Optional.<SuperAppEntry>ofNullable(appIdMap.getOrDefault(key, null));
        }

        public void clear() {
            appIdMap.clear();
            serviceNameMap.clear();
            pkgNameMap.clear();
        }

        /**
         * Live view of the package index only, so entries without a package name are absent.
         */
        public Set<Map.Entry<String, SuperAppEntry>> entrySet() {
            return pkgNameMap.entrySet();
        }

        /**
         * Any existing entry for the package is removed first, so its old appId and service name
         * stop resolving; e.g. putting package A with id 3 when A had id 2 unmaps 2, then maps 3.
         * Each index is filled only for non-empty names and appId >= 0, and a key held by another
         * package is overwritten in that index alone.
         */
        public void put(SuperAppEntry entry) {
            remove(entry.getPkgName());
            if (!(entry.getPkgName() == null || entry.getPkgName().isEmpty())) {
                pkgNameMap.put(entry.getPkgName(), entry);
                LogUtil.w(TAG, "put pkgName: " + entry.getPkgName());
            }
            if (entry.getAppId() >= 0) {
                appIdMap.put(entry.getAppId(), entry);
                LogUtil.w(TAG, "put appId: " + entry.getAppId());
            }
            if (!(entry.getServiceName() == null || entry.getServiceName().isEmpty())) {
                serviceNameMap.put(entry.getServiceName(), entry);
                LogUtil.w(TAG, "put serviceName: " + entry.getServiceName());
            }
        }

        /**
         * Keyed by package name only; an empty or unknown key is a logged no-op. The entry's own
         * service name and appId are unmapped before the package key.
         */
        public void remove(String key) {
            if (TextUtils.isEmpty(key)) {
                LogUtil.e(TAG, "remove pkgName null");
                return;
            }
            SuperAppEntry entry = pkgNameMap.get(key);
            if (entry == null) {
                LogUtil.w(TAG, "remove but null " + key);
                return;
            }
            if (!TextUtils.isEmpty(entry.getServiceName())) {
                serviceNameMap.remove(entry.getServiceName());
                LogUtil.w(TAG, "remove serviceName: " + entry.getServiceName());
            }
            if (entry.getAppId() >= 0) {
                appIdMap.remove(entry.getAppId());
                LogUtil.w(TAG, "remove appId: " + entry.getAppId());
            }
            pkgNameMap.remove(key);
            LogUtil.w(TAG, "remove pkgName: " + key);
        }
    }

    /**
     * Tied to one connection; when the bound process dies it removes that connection's record, as
     * onServiceDisconnected does.
     */
    public class RemoteServiceDeathRecipient implements IBinder.DeathRecipient {
        private ClientServiceConnection clientConnection;

        private ComponentName name;

        public RemoteServiceDeathRecipient(ComponentName name, ClientServiceConnection clientConnection) {
            this.name = name;
            this.clientConnection = clientConnection;
        }

        @Override
        public void binderDied() {
            LogUtil.w(TAG, "binderDied:" + name.getClassName());
            synchronized (serviceBoundList) {
                for (Iterator<ServiceBound> it = serviceBoundList.iterator(); it.hasNext(); ) {
                    ServiceBound item = it.next();
                    if (item.clientConnection == clientConnection) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    @NBSInstrumented
    public class ServiceHandler extends Handler {
        private SuperAppManager superAppManager;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before setSuperAppManager are dropped, not queued.
            if (this.superAppManager == null) {
                LogUtil.i(TAG, "handleMessage: superAppManager is null");
                return;
            }
            if (msg.what == 0) {
                String deviceId = msg.getData().getString("deviceUuid");
                String pkgName = msg.getData().getString("pkgName");
                this.superAppManager.bindRemoteService(deviceId, pkgName);
            }

        }

        public synchronized void setSuperAppManager(SuperAppManager manager) {
            this.superAppManager = manager;
        }
    }

    /**
     * One bind attempt; its package-private fields are read and written under the serviceBoundList
     * lock, and isConnected becomes true in onServiceConnected.
     */
    public class ServiceBound {
        ServiceConnection clientConnection;

        boolean isConnected;

        String packageName;

        String serviceName;

        private ServiceBound() {
        }
    }

    /**
     * Runs on the handler thread via handleMessage. It opens the channel, records the request and
     * arms the timeout; the appId itself is sent later by onChannelOpened.
     */
    private void bindRemoteService(String deviceId, String pkgName) {
        int appId = getAppIdByPkgName(pkgName);
        if (appId == INVALID_RET) {
            LogUtil.e(TAG, "bindRemoteService faild,can not find id:"
                    + pkgName);
        }
        String strId = DeviceInfoUtils.toFrontHalfStrForPrint(deviceId);
        synchronized (channelInfoMap) {
            ChannelInfo channelInfo = channelInfoMap.get(deviceId);
            // A device that already has a pending request opens nothing new; the appId recorded
            // first is the one sent when that channel opens.
            if (channelInfo == null) {
                long channelId = ProxyChannelManager.getInstance().openInnerChannel(CHANNEL_NAME, deviceId);
                if (channelId == INVALID_RET) {
                    LogUtil.e(TAG, "openInnerChannel fail, device id: " + strId);
                    return;
                }
                LogUtil.i(TAG, "sendDeviceInfo to open channel, device id: " + strId
                        + ", type: " + ", channelId: " + channelId);
                // Runs after TIMEOUT_MS on the handler thread unless open or a matching close
                // cancelled it; it closes the channel and forgets the device.
                Runnable timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e(TAG, new String[]{"openInnerChannel timeout, device id: " + strId + ", channelId: " + channelId
                                + ", ret: " + ProxyChannelManager.getInstance().closeChannel(channelId)});
                        synchronized (channelInfoMap) {
                            channelInfoMap.remove(deviceId);
                        }
                    }
                };
                channelInfo = new ChannelInfo();
                channelInfo.setAppId(appId);
                channelInfo.setChannelId(channelId);
                channelInfo.setTimeoutRunnable(timeoutRunnable);
                // This runs on the handler thread, so an onChannelOpened posted meanwhile runs
                // only after the entry and its timeout are in place.
                channelInfoMap.put(deviceId, channelInfo);
                sServiceHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }

            LogUtil.i(TAG, "sendDeviceInfo add msg, device id: " + strId + ", channelId: "
                    + channelInfo.getChannelId());
        }

        return;
    }
}
