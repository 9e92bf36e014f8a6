/*
 * Client-side wrapper that binds to a device-monitoring service in the app's own package and turns
 * its AIDL interface into plain Java calls. A ServiceConnection and a death recipient share one
 * service reference, guarded by lock, and tell a ServiceConnectionListener when the connection is
 * gained or lost. Nearly every public method reads that reference once and returns a default when
 * it is null. Otherwise it clears the Binder calling identity around the remote call and logs
 * RemoteException instead of throwing. Change-listener subscriptions are kept in maps of local
 * Binder stubs, and two of those maps are replayed after each successful connect, so calls made
 * before onServiceConnected only return defaults.
 */
package com.hihonor.hwddmp.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.CommonVerifyCallback;
import com.hihonor.hwddmp.deviceinfo.ConnectAttribute;
import com.hihonor.hwddmp.deviceinfo.DeviceFilter;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternal;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoExternalList;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoForWakeUp;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoST;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoType;
import com.hihonor.hwddmp.deviceinfo.IWakeUpCallback;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfo;
import com.hihonor.hwddmp.deviceinfo.NodeBasicInfoList;
import com.hihonor.hwddmp.deviceinfo.Peripheral;
import com.hihonor.hwddmp.deviceinfo.PeripheralList;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.device.ManuDeviceInfo;
import com.hihonor.hwddmp.service.IConnectCallback;
import com.hihonor.hwddmp.service.IDeviceChangeListener;
import com.hihonor.hwddmp.service.IDeviceListener;
import com.hihonor.hwddmp.service.IDeviceMonitorService;
import com.hihonor.hwddmp.service.IDeviceRefreshListener;
import com.hihonor.hwddmp.service.IProcessStateListener;
import com.hihonor.hwddmp.service.ISelfFindingCallback;
import com.hihonor.hwddmp.superbroadcast.ISuperBroadcastListener;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.HexUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static final String REMOTE_EXCEPTION_STR = "RemoteException: ";
    private static final String NO_SUCH_ALGORITHM_EXCEPTION = "NoSuchAlgorithmException: ";
    private static final String NO_SUCH_ELEMENT_EXCEPTION = "NoSuchElementException: ";

    /**
     * Intent action used to bind. bindDevMonitor pairs it with setPackage, so the bind only
     * resolves inside the package returned by SystemUtils.getSelfPackageName.
     */
    private static final String SERVICE_NAME = "com.hihonor.hwddmp.DeviceMonitorService";
    /**
     * Number of hex digits a MAC must have once its colons are removed. For example,
     * aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF, which has 12 characters, and generatePinWithMac
     * rejects any other length.
     */
    private static final int MAC_LENGTH = 12;
    /**
     * How many trailing MAC digits go into the PIN input. For AABBCCDDEEFF that is EEFF.
     */
    private static final int MAC_SUB_LENGTH = 4;

    public static final int HA_RELEASE_URL = 1;
    public static final int HA_PRE_RELEASE_URL = 2;
    public static final int HA_TEST_URL = 3;

    /**
     * Static, so every DeviceManager instance in the process shares it. It guards
     * deviceMonitorService across the ServiceConnection callbacks, binderDied, unbindDevMonitor
     * and getMonitorService, which run on different threads.
     */
    private static final Object lock = new Object();

    /**
     * Created once in the constructor and kept in a field because Android requires the same
     * ServiceConnection instance for bindService and for the matching unbindService.
     */
    private ServiceConnection conDevMonitor;
    /**
     * Null until onServiceConnected obtains a proxy. It becomes null again after unbindDevMonitor,
     * binder death, disconnect, binding death or a null binding, and it is written only while lock
     * is held.
     */
    private IDeviceMonitorService deviceMonitorService;
    /**
     * Active and passive IdeviceChangeListenerSdk subscriptions, keyed by the caller's listener.
     * The value is the Binder stub actually handed to the service, so removal can pass that same
     * stub back. Entries survive a disconnect and are re-registered by addOnDeviceChangeListener
     * on the next connect.
     */
    private HashMap<IdeviceChangeListenerSdk, DeviceChangeListenerLocal>
        deviceChangeListenerLocals = new HashMap<>();
    /**
     * IDeviceListenerSdk subscriptions mapped to their DeviceListenerLocal stubs. It also holds
     * the DeviceListenerSdkImpl wrappers created by addDeviceRefreshListenerEx, so the replay in
     * addDeviceChangeListener re-registers those change stubs as well.
     */
    private HashMap<IDeviceListenerSdk, DeviceListenerLocal>
        allDeviceChangeListenerLocals = new HashMap<>();
    /**
     * Refresh subscriptions keyed by the caller's refresh listener. Each value records the
     * DeviceListenerSdkImpl created alongside it, so removeDeviceRefreshListenerEx can find and
     * drop the paired entry in allDeviceChangeListenerLocals.
     */
    private HashMap<IDeviceRefreshListenerSdk, DeviceRefreshListenerLocal>
        allDeviceRefreshListenerLocals = new HashMap<>();
    private Context context;
    /**
     * Optional. Every notification site checks it for null, so passing null simply disables
     * connection callbacks.
     */
    private ServiceConnectionListener connectionListener;

    /**
     * What flushDevice returns when the service is missing or the remote call throws.
     */
    private static final int FLUSH_DEVICE_FAIL = -1;

    public DeviceManager(Context context,
        ServiceConnectionListener connectionListener) {
        // The constructor only prepares state. No binding happens until bindDevMonitor is called,
        // and every service-backed method returns its fallback until then.
        this.context = context;
        this.connectionListener = connectionListener;
        this.conDevMonitor = createServiceConnection();
        // LogUtil receives the application context cast to Application, and debug logging is
        // switched on for every instance created.
        LogUtil.setApplication((Application)context.getApplicationContext());
        LogUtil.setIsDebug(true);
    }

    /**
     * bindDevMonitor
     */
    public void bindDevMonitor() {
        // Binds by action name and then restricts resolution to this app's own package. That makes
        // the Intent explicit, which Android 5.0 and later require for bindService.
        Intent intentService = new Intent(SERVICE_NAME);
        intentService.setPackage(SystemUtils.getSelfPackageName());
        // BIND_AUTO_CREATE starts the service if it is not running. The boolean result of
        // bindService is ignored, and the service reference arrives later, asynchronously, in
        // onServiceConnected.
        context.bindService(intentService, conDevMonitor,
            Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindDevMonitor
     */
    public void unbindDevMonitor() {
        // Does nothing when the reference is already null. In that case unbindService is not
        // called after binder death or an earlier unbind, and the listener is not told a second
        // time.
        synchronized (lock) {
            if (!isReady()) {
                return;
            }
            this.context.unbindService(conDevMonitor);
            try {
                // Unlinking stops binderDied from firing for a connection this object is
                // deliberately dropping. NoSuchElementException means no death link was
                // registered, for instance because linkToDeath failed on connect, and it is only
                // logged.
                this.deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (NoSuchElementException nes) {
                LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
            }
            deviceMonitorService = null;
        }
        // Runs after the lock is released. Android does not call onServiceDisconnected after a
        // voluntary unbindService, so this is the only notification the listener gets for an
        // explicit unbind.
        if (connectionListener != null) {
            connectionListener.onServiceDisconnected();
        }
    }

    private IDeviceMonitorService getMonitorService() {
        // Public methods read the reference once through here and then work with their local copy.
        // A callback on another thread that nulls the field therefore cannot cause a
        // NullPointerException halfway through a method; a stale proxy surfaces as RemoteException
        // instead.
        synchronized (lock) {
            return deviceMonitorService;
        }
    }

    private boolean isReady() {
        // Not synchronized itself. Every caller in this class already holds lock when it calls
        // this, so the read is consistent with the write that follows.
        if (deviceMonitorService != null) {
            return true;
        }
        LogUtil.e(TAG, "service not ready");
        return false;
    }

    /**
     * Linked to the service binder in onServiceConnected. It runs on a Binder thread when the
     * service process dies.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            synchronized (lock) {
                LogUtil.i(TAG, "DeviceMonitorService died");
                // If another path already cleared the reference, this returns without notifying.
                // That way one loss is reported once even when binderDied and
                // onServiceDisconnected both fire for it.
                if (!isReady()) {
                    return;
                }
                try {
                    // Detaches this recipient from the dead binder before the reference is
                    // dropped. NoSuchElementException from an absent link is only logged.
                    deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (NoSuchElementException nes) {
                    LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
                }
                deviceMonitorService = null;
            }

            // Called outside lock, so the listener's own code does not block other threads that
            // are waiting on lock.
            if (connectionListener != null) {
                connectionListener.onServiceDisconnected();
            }
        }
    };

    private ServiceConnection createServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // For a null binder, asInterface gives null. The early return then leaves the
                // whole method: no death link, no listener replay and no onServiceConnected
                // callback reach the listener.
                synchronized (lock) {
                    LogUtil.i(TAG, "DeviceMonitorService connected");
                    deviceMonitorService = IDeviceMonitorService.Stub
                        .asInterface(service);
                    if (!isReady()) {
                        return;
                    }
                    try {
                        // The death link lets binderDied clear the reference if the service
                        // process dies. RemoteException here means the binder was already dead
                        // when linking; it is logged and the reference is kept.
                        deviceMonitorService.asBinder().linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
                    } catch (NoSuchElementException nes) {
                        LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
                    }
                }
                // Both change-listener maps are replayed only after the new reference is stored.
                // Subscriptions from an earlier connection are thereby re-registered with the new
                // service instance before the connection listener is told about the connect.
                addOnDeviceChangeListener();
                addDeviceChangeListener();

                if (connectionListener != null) {
                    connectionListener.onServiceConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Android calls this when the service process is lost while the binding stays
                // active, so it may later reconnect through onServiceConnected. Here the reference
                // is cleared, the event is reported and the listener is notified.
                synchronized (lock) {
                    LogUtil.i(TAG, "DeviceMonitorService disconnected");
                    // Returns early, skipping both the report and the listener, when binderDied
                    // has already cleared the reference for the same loss.
                    if (!isReady()) {
                        return;
                    }
                    try {
                        deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException nes) {
                        LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
                    }
                    deviceMonitorService = null;
                }

                // Reports the disconnect through ReportConstructErrorType before the listener is
                // notified. This point is reached only when a live reference was actually cleared.
                new ReportConstructErrorType()
                    .reportCofilictInterfaceCallException(
                    ReportEvent.CofilictInterfaceCallErrorCode.SERVICE_IS_DISCONNECT
                    .getErrorCode());

                if (connectionListener != null) {
                    connectionListener.onServiceDisconnected();
                }
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // Android calls onBindingDied when this binding can no longer reconnect by itself.
                // The same clear, report and notify steps run as for a disconnect, only with the
                // binding-died error code.
                synchronized (lock) {
                    LogUtil.e(TAG, "DeviceMonitorService onBindingDied");
                    if (!isReady()) {
                        return;
                    }
                    try {
                        deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException nes) {
                        LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
                    }
                    deviceMonitorService = null;
                }

                new ReportConstructErrorType()
                    .reportCofilictInterfaceCallException(
                    ReportEvent.CofilictInterfaceCallErrorCode.SERVICE_IS_BINDING_DIED
                    .getErrorCode());

                if (connectionListener != null) {
                    connectionListener.onServiceDisconnected();
                }
            }

            @Override
            public void onNullBinding(ComponentName name) {
                // onNullBinding is delivered when the service's onBind returned null. The
                // reference is non-null here only if an earlier connection set it; otherwise
                // nothing is reported or notified.
                synchronized (lock) {
                    LogUtil.e(TAG, "DeviceMonitorService onNullBinding");
                    if (!isReady()) {
                        return;
                    }
                    try {
                        deviceMonitorService.asBinder().unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException nes) {
                        LogUtil.e(TAG, NO_SUCH_ELEMENT_EXCEPTION + nes.getMessage());
                    }
                    deviceMonitorService = null;
                }

                new ReportConstructErrorType()
                    .reportCofilictInterfaceCallException(
                    ReportEvent.CofilictInterfaceCallErrorCode.SERVICE_IS_NULL_BINDING
                    .getErrorCode());

                if (connectionListener != null) {
                    connectionListener.onServiceDisconnected();
                }
            }
        };
    }

    /**
     * ServiceConnectionListener
     */
    public interface ServiceConnectionListener {
        /**
         * onServiceConnected
         */
        void onServiceConnected();

        /**
         * onServiceDisconnected
         */
        void onServiceDisconnected();
    }

    /**
     * DeviceRefreshListenerLocal
     */
    public class DeviceRefreshListenerLocal
        extends IDeviceRefreshListener.Stub {
        /**
         * Plain listener that delivers online, offline and info-changed events for the same
         * subscriber. removeDeviceRefreshListenerEx reads it through getDeviceListener to remove
         * the matching change-listener entry.
         */
        private IDeviceListenerSdk deviceListener;
        /**
         * The caller's refresh listener. This stub forwards only onDeviceInfoRefreshFinish to it;
         * the other events travel through the separate DeviceListenerLocal.
         */
        private IDeviceRefreshListenerSdk deviceRefreshListener;
        private boolean isActive;

        public DeviceRefreshListenerLocal(IDeviceListenerSdk deviceListener,
                                          IDeviceRefreshListenerSdk deviceRefreshListener,
                                          boolean isActive) {
            this.deviceListener = deviceListener;
            this.deviceRefreshListener = deviceRefreshListener;
            this.isActive = isActive;
        }

        /**
         * hashCode
         * @return hashCode
         */
        public int hashCode() {
            // Hash and equality depend only on the wrapped refresh listener. Two stubs wrapping
            // the same listener therefore compare equal whatever their other fields hold.
            return Objects.hash(deviceRefreshListener);
        }

        /**
         * onDeviceInfoRefreshFinish
         */
        public void onDeviceInfoRefreshFinish()
        {
            // Forwards the service's refresh-finished event. A null listener turns the call into a
            // no-op, and the call runs on the Binder thread that delivered it.
            if (deviceRefreshListener != null) {
                deviceRefreshListener.onDeviceInfoRefreshFinish();
            }
        }

        /**
         * equals
         * @param obj obj
         * @return equals
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DeviceRefreshListenerLocal)) {
                return false;
            }
            DeviceRefreshListenerLocal that = (DeviceRefreshListenerLocal)obj;
            return Objects.equals(this.deviceRefreshListener, that.deviceRefreshListener);
        }

        /**
         * getDeviceListener
         * @return deviceListener
         */
        public IDeviceListenerSdk getDeviceListener() {
            return deviceListener;
        }
    }

    /**
     * IDeviceListenerSdk
     */
    public interface IDeviceListenerSdk {
        /**
         * onDeviceInfoChanged
         * @param nodeId deviceId
         * @param infoTypes infoTypes
         */
        void onDeviceInfoChanged(String nodeId, DeviceInfoType infoTypes);

        /**
         * onDeviceOnline
         * @param nodeBasicInfo nodeBasicInfo
         */
        void onDeviceOnline(NodeBasicInfo nodeBasicInfo);

        /**
         * onDeviceOffline
         * @param nodeBasicInfo nodeBasicInfo
         */
        void onDeviceOffline(NodeBasicInfo nodeBasicInfo);
    }

    /**
     * IDeviceRefreshListenerSdk
     */
    public interface IDeviceRefreshListenerSdk {
        /**
         * onDeviceInfoChanged
         * @param nodeId deviceId
         * @param infoTypes infoTypes
         */
        void onDeviceInfoChanged(String nodeId, DeviceInfoType infoTypes);

        /**
         * onDeviceOnline
         * @param nodeBasicInfo nodeBasicInfo
         */
        void onDeviceOnline(NodeBasicInfo nodeBasicInfo);

        /**
         * onDeviceOffline
         * @param nodeBasicInfo nodeBasicInfo
         */
        void onDeviceOffline(NodeBasicInfo nodeBasicInfo);

        /**
         * onDeviceInfoRefreshFinish
         */
        void onDeviceInfoRefreshFinish();
    }

    /**
     * IdeviceChangeListenerSdk
     */
    public interface IdeviceChangeListenerSdk {
        /**
         * onDeviceInfoChanged
         * @param deviceId deviceId
         * @param newDeviceType newDeviceType
         */
        void onDeviceInfoChanged(String deviceId, int newDeviceType);

        /**
         * onDeviceNameChanged
         * @param devId devId
         * @param newDeviceName newDeviceName
         */
        void onDeviceNameChanged(String devId, String newDeviceName);

        /**
         * onDeviceOffline
         * @param device device
         */
        void onDeviceOffline(DeviceInfoExternal device);

        /**
         * onDeviceOnline
         * @param device device
         */
        void onDeviceOnline(DeviceInfoExternal device);
    }

    /**
     * DeviceListenerSdkImpl
     */
    public class DeviceListenerSdkImpl implements IDeviceListenerSdk {
        /**
         * Adapter that lets a refresh listener be registered through the plain device-listener
         * path. Online, offline and info-changed events are logged with a masked id and forwarded.
         * It does not override equals or hashCode, so as a map key it matches only the very same
         * instance.
         */
        private IDeviceRefreshListenerSdk deviceRefreshListener;

        public DeviceListenerSdkImpl(IDeviceRefreshListenerSdk listener) {
            this.deviceRefreshListener = listener;
        }

        @Override
        public void onDeviceInfoChanged(String nodeId, DeviceInfoType deviceInfoType) {
            if (deviceRefreshListener != null) {
                // The node id goes through CommonUtils.toSecureStringDeviceID before being logged,
                // rather than appearing raw in the log.
                LogUtil.i(TAG, "onDeviceInfoChanged, nodeId:" + CommonUtils
                        .toSecureStringDeviceID(nodeId));
                deviceRefreshListener.onDeviceInfoChanged(nodeId, deviceInfoType);
            }
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
            if (deviceRefreshListener != null) {
                LogUtil.i(TAG, "onDeviceOnline, nodeBasicInfo:" +
                    CommonUtils.toSecureStringDeviceID(nodeBasicInfo.getNodeId()));
                deviceRefreshListener.onDeviceOnline(nodeBasicInfo);
            }
        }

        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
            if (deviceRefreshListener != null) {
                LogUtil.i(TAG, "onDeviceOffline, nodeBasicInfo:" +
                    CommonUtils.toSecureStringDeviceID(nodeBasicInfo.getNodeId()));
                deviceRefreshListener.onDeviceOffline(nodeBasicInfo);
            }
        }
    }

    /**
     * DeviceListenerLocal
     */
    public class DeviceListenerLocal extends IDeviceListener.Stub {
        /**
         * Read by addDeviceChangeListener during replay to choose between active and passive
         * registration, so a reconnect keeps the mode chosen at subscription time.
         */
        private boolean isActive;
        private IDeviceListenerSdk deviceChangeListener;

        public DeviceListenerLocal(IDeviceListenerSdk deviceChangeListener,
            boolean isActive) {
            super();
            this.isActive = isActive;
            this.deviceChangeListener = deviceChangeListener;
        }

        /**
         * hashCode
         * @return hashCode
         */
        public int hashCode() {
            // Equality and hash use only the wrapped listener, matching how
            // allDeviceChangeListenerLocals is keyed by that same listener.
            return Objects.hash(deviceChangeListener);
        }

        /**
         * equals
         * @param obj obj
         * @return equals
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof DeviceListenerLocal)) {
                return false;
            }
            DeviceListenerLocal that = (DeviceListenerLocal)obj;
            return Objects.equals(this.deviceChangeListener, that.deviceChangeListener);
        }

        @Override
        public void onDeviceOnline(NodeBasicInfo nodeBasicInfo) {
            // Each event is dropped when the wrapped listener is null. Otherwise it is forwarded
            // on the Binder thread that delivered it, so receivers must not assume the main
            // thread.
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceOnline(nodeBasicInfo);
            }
        }

        @Override
        public void onDeviceOffline(NodeBasicInfo nodeBasicInfo) {
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceOffline(nodeBasicInfo);
            }
        }

        @Override
        public void onDeviceInfoChanged(String nodeId,
                                        DeviceInfoType deviceInfoType) {
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceInfoChanged(nodeId, deviceInfoType);
            }
        }
    }

    /**
     * addOnDeviceChangeListener
     */
    private void addOnDeviceChangeListener() {
        // Re-registers every stored IdeviceChangeListenerSdk subscription with the current
        // service. onServiceConnected calls it right after the reference is set, and it does
        // nothing if the reference is null.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "addOnDeviceChangeListener: not ready");
            return;
        }

        // The live map is walked without a copy, so it must not be modified by another thread
        // while the loop runs.
        HashMap<IdeviceChangeListenerSdk,
            DeviceChangeListenerLocal> tempMapCallbacks = deviceChangeListenerLocals;
        Set<Map.Entry<IdeviceChangeListenerSdk,
            DeviceChangeListenerLocal>> tempEntrys = tempMapCallbacks.entrySet();
        // Calling identity is cleared once around the whole loop. The finally block restores it
        // even if a non-remote exception escapes the loop.
        long token = Binder.clearCallingIdentity();
        try {
            for (Map.Entry<IdeviceChangeListenerSdk, DeviceChangeListenerLocal>
                tempEntry : tempEntrys) {
                DeviceChangeListenerLocal changeListenerLocal
                        = tempEntry.getValue();
                // The flag stored when the listener was first added decides between
                // addOnDeviceChangeListener and its passive variant.
                boolean  isActive = changeListenerLocal.isActive;
                try {
                    if (isActive) {
                        deviceMonitorService.addOnDeviceChangeListener(changeListenerLocal);
                    } else {
                        deviceMonitorService.addOnDeviceChangeListenerPassive(changeListenerLocal);
                    }
                } catch (RemoteException e) {
                    // A failure for one listener is logged and the loop carries on with the
                    // remaining entries, so one bad registration does not block the others.
                    LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
                }
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * DeviceChangeListenerLocal
     */
    public class DeviceChangeListenerLocal extends IDeviceChangeListener.Stub {
        /**
         * The caller's listener. The four callbacks below forward to it and do nothing when it is
         * null.
         */
        private IdeviceChangeListenerSdk deviceChangeListener;
        /**
         * Selects the active or passive remote registration when the map is replayed after a
         * reconnect.
         */
        private boolean isActive;

        public DeviceChangeListenerLocal(IdeviceChangeListenerSdk deviceChangeListener,
            boolean isActive) {
            super();
            this.isActive = isActive;
            this.deviceChangeListener = deviceChangeListener;
    }

        /**
         * hashCode
         * @return hashCode
         */
        public int hashCode() {
            // Equality by wrapped listener, the same rule the other local stubs use.
            return Objects.hash(deviceChangeListener);
        }

        /**
         * equals
         * @param obj obj
         * @return equals
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
        }
            if (obj == null) {
                return false;
        }
            if (!(obj instanceof DeviceChangeListenerLocal)) {
                return false;
        }
            DeviceChangeListenerLocal that = (DeviceChangeListenerLocal)obj;
            return Objects.equals(this.deviceChangeListener, that.deviceChangeListener);
    }

        @Override
        public void onDeviceOnline(DeviceInfoExternal device) {
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceOnline(device);
            }
        }

        @Override
        public void onDeviceOffline(DeviceInfoExternal device) {
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceOffline(device);
            }
        }

        @Override
        public void onDeviceInfoChanged(String deviceId, int newDeviceType) {
            if (deviceChangeListener != null) {
                deviceChangeListener.onDeviceInfoChanged(deviceId, newDeviceType);
            }
        }

        @Override
        public void onDeviceNameChanged(String devId, String newDeviceName) {
            if (deviceChangeListener != null) {
            deviceChangeListener.onDeviceNameChanged(devId, newDeviceName);
            }
        }
    }

    /**
     * Returns true exactly when the current Application can be obtained through ActivityThread by
     * reflection. Any reflection failure, or a result that is not an Application, gives false, and
     * wakeUpDevices then returns -2.
     */
    private boolean checkWakeUpPermission() {
        Application app = null;
        try {
            // currentActivityThread is static, hence the invoke with a null receiver.
            // getApplication is then called on the instance it returned.
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
            Method currentAT = activityThreadCls.getMethod("currentActivityThread");
            Object obj = currentAT.invoke(null);
            Method getApplication = activityThreadCls.getMethod("getApplication");
            Object application = getApplication.invoke(obj);
            if (application instanceof Application) {
                app = (Application)application;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException
            | IllegalAccessException | IllegalArgumentException
            | InvocationTargetException exception) {
            LogUtil.e(TAG, "get current application error: " + exception.getMessage());
        }

        if (app == null) {
            LogUtil.e(TAG, "checkWakeUpPermission:Get Calling Application Failed!");
            return false;
        }

        return true;
    }

    private boolean checkPkgNameValid(String pkg) {
        // A null name is rejected before any reflection is attempted.
        if (pkg == null) {
            LogUtil.e(TAG, "checkPkgNameValid param pkgName is null");
            return false;
        }
        Application app = null;
        try {
            // Uses the same reflective lookup as checkWakeUpPermission. Each exception group is
            // logged separately and leaves app null.
            Class<?> activityThreadCls = Class.forName("android.app.ActivityThread");
            Method currentAT = activityThreadCls.getMethod("currentActivityThread");
            Object obj = currentAT.invoke(null);
            Method getApplication = activityThreadCls.getMethod("getApplication");
            Object application = getApplication.invoke(obj);
            if (application instanceof Application) {
                app = (Application)application;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e0) {
            LogUtil.e(TAG, "get current application error: " + e0.getMessage());
        } catch (SecurityException | IllegalAccessException e1) {
            LogUtil.e(TAG, "get current application error: " + e1.getMessage());
        } catch (IllegalArgumentException | InvocationTargetException e2) {
            LogUtil.e(TAG, "get current application error: " + e2.getMessage());
        }

        if (null == app) {
            LogUtil.e(TAG, "Get Calling Application Failed! pkgName:"
                + pkg);
            return false;
        }

        // The claimed package must equal the package of the Application running this code. A
        // pkgName belonging to any other app returns false.
        boolean ret = pkg.equals(app.getPackageName());

        if (!ret) {
            LogUtil.i(TAG, "checkPkgNameValid pkg:" + pkg
                + ", app:" + app.getPackageName());

            // A mismatch is reported with the real package name through ReportConstructErrorType
            // before false is returned.
            new ReportConstructErrorType().reportDBSTransportErrro(
                ReportEvent.SecurityExceptionErrorCode.CALLAPP_PACKNAME_VERIFY_FAILED
                    .getErrorCode(),
                    app.getPackageName());
        }

        return ret;
    }

    private String generatePinWithDevId(String productId, String progId) {
        // Builds a Base64 PIN from the product id and the last two bytes of progId. For example,
        // productId AB12 and progId xyz9 give the 6-byte input AB12z9. Its SHA-256 digest has 32
        // bytes, and the last 6 of them are encoded into 8 Base64 characters. Empty inputs return
        // an empty string, which callers treat as no PIN.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(progId)) {
            LogUtil.e(TAG, "generatePinWithDevId Invalid prdid:"
                + productId + ", udid:" + progId);
            return "";
        }

        // getBytes uses the platform default charset, so non-ASCII ids contribute their encoded
        // bytes rather than their characters.
        byte[] prdIdBytes = productId.getBytes();
        byte[] deviceIdBytes = progId.getBytes();
        // At least two bytes are required because exactly the last two are copied. A one-character
        // id such as x fails here.
        if (deviceIdBytes.length < 2) {
            LogUtil.e(TAG, "Invalid UDid");
            return "";
        }

        byte[] input = new byte[prdIdBytes.length + 2];
        System.arraycopy(prdIdBytes, 0, input, 0, prdIdBytes.length);
        System.arraycopy(deviceIdBytes, deviceIdBytes.length - 2, input,
            prdIdBytes.length, 2);

        MessageDigest md;
        try {
            // NoSuchAlgorithmException ends with an empty string, which verifyDeviceWithPin treats
            // the same as no PIN.
            md = MessageDigest.getInstance("SHA-256");
            md.update(input);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, NO_SUCH_ALGORITHM_EXCEPTION + e.getMessage());
            return "";
        }

        byte[] hashData = md.digest();
        int length = hashData.length;
        // For SHA-256's 32-byte digest, length - 6 is 26, so indexes 26 through 31 are kept.
        byte[] realData = Arrays.copyOfRange(hashData,
                length - 6, length);

        return Base64.encodeToString(realData, Base64.NO_WRAP);
    }

    private String generatePinWithMac(String productId, String mac) {
        // For example, mac aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF, and its last 4 digits EEFF are
        // appended to productId P1 to give P1EEFF. The last 6 bytes of that string's SHA-256
        // digest are then hex-encoded through HexUtils, unlike the Base64 output of
        // generatePinWithDevId.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(mac)) {
            LogUtil.e(TAG, "generatePinWithMac Invalid prdid:" + productId);
            return "";
        }

        // Stripping colons and upper-casing make aa:bb:cc:dd:ee:ff and AA:BB:CC:DD:EE:FF yield the
        // same PIN. Other separators such as dashes are kept, so a dashed MAC has 17 characters
        // and fails the length check.
        String input = mac.replace(":", "").toUpperCase();
        if (input.length() != MAC_LENGTH) {
            LogUtil.e(TAG, "generatePinWithMac Invalid mac:"
                + input.length());
            return "";
        }

        String originStr = productId + input.substring(input.length() - MAC_SUB_LENGTH);
        byte[] prdIdBytes = originStr.getBytes();
        LogUtil.i(TAG, "generatePinWithMac originStr:" + originStr
            + ", before sha256:" + HexUtils.byteToHex(prdIdBytes));
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(prdIdBytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, NO_SUCH_ALGORITHM_EXCEPTION + e.getMessage());
            return "";
        }

        byte[] hashData = md.digest();
        int length = hashData.length;
        byte[] realData = Arrays.copyOfRange(hashData,
            length - 6, length);

        return HexUtils.byteToHex(realData);
    }

    /**
     * verifyDevice
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param bId      bId
     * @param authCode authCode
     * @param callback callback
     */
    public void verifyDevice(String nodeId, DeviceInfo deviceId, String bId, String authCode,
        VerifyCallback callback) {
        // VerifyCallback overload. The service's verifyDeviceCommon result is relayed through a
        // local stub that logs each outcome before handing it on.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceCommon: not ready!");
            return;
        }

        // Wrapping the caller's callback in a fresh stub lets this side log results. The service
        // keeps the stub, and results arrive later on a Binder thread.
        VerifyCallback.Stub stub = new VerifyCallback.Stub() {
            @Override
            public void onDeviceVerifyPass(BasicInfo peerBasicInfo) throws RemoteException {
                LogUtil.i(TAG, "onDeviceVerifyPass");
                callback.onDeviceVerifyPass(peerBasicInfo);
            }

            @Override
            public void onDeviceVerifyFail(String errorDetail) throws RemoteException {
                LogUtil.i(TAG, "onDeviceVerifyFail, failReason: " + errorDetail);
                String prefix = "ProtocolShelf:";
                if (!errorDetail.startsWith(prefix)) {
                    callback.onDeviceVerifyFail(errorDetail);
                    return;
                }
            }
        };

        // The clear/restore pair lets the service see this process's own identity rather than that
        // of whichever IPC caller invoked this method. The finally block guarantees restoration
        // even when RemoteException is thrown.
        long token = Binder.clearCallingIdentity();
        try {
            // This call only starts verification, and the outcome comes back through stub. If it
            // throws, the error is logged and callback is not called.
            deviceMonitorService.verifyDeviceCommon(nodeId, deviceId, bId, authCode, stub);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceCommon Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * verifyDevice
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param bId   bId
     * @param authCode authCode
     * @param authCodeType   authCodeType
     * @param callback callback
     */
    public void verifyDevice(String nodeId, String deviceId, String bId, String authCode,
        String authCodeType, CommonVerifyCallback callback) {
        // Overload taking a string device id and authCodeType. Outcomes are mapped onto the pass,
        // fail and process methods of CommonVerifyCallback.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceCommon: not ready!");
            return;
        }

        VerifyCallback.Stub stub = new VerifyCallback.Stub() {
            @Override
            public void onDeviceVerifyPass(BasicInfo peerBasicInfo) {
                callback.onDeviceVerifyPass(peerBasicInfo);
            }

            @Override
            public void onDeviceVerifyFail(String errorDetail) {
                // A null or empty detail is dropped without any callback.
                if (TextUtils.isEmpty(errorDetail)) {
                    return;
                }
                LogUtil.i(TAG, "failReason: " + errorDetail);
                String prefix = "ProtocolShelf:";
                // Details without the ProtocolShelf: marker go to onDeviceVerifyFail unchanged.
                // Only marked details are parsed as progress reports.
                if (!errorDetail.startsWith(prefix)) {
                    callback.onDeviceVerifyFail(errorDetail);
                    return;
                }
                // For example, ProtocolShelf:{"code":"1001","msg":"wait"} minus its 14-character
                // prefix leaves the JSON object. That gives code 1001 and msg wait, and a missing
                // key yields an empty string.
                String veifyInfo = errorDetail.substring(prefix.length());
                String code = null;
                String msg = null;
                try {
                    JSONObject infoJsonObj = new JSONObject(veifyInfo);
                    code = infoJsonObj.optString("code", "");
                    msg = infoJsonObj.optString("msg", "");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "get json fail, " + e.getMessage());
                }
                // Called even when parsing failed, in which case both code and msg are still null.
                callback.onDeviceVerifyProcess(code, msg);
            }
        };

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.verifyDeviceById(nodeId, deviceId, bId, authCode, authCodeType, stub);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceCommon Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * disassociateDevice
     *
     * @param nodeId nodeId
     * @return ret
     */
    public int disassociateDevice(String nodeId) {
        // Not supported in this client. It logs and returns -1 without contacting the service.
        LogUtil.e(TAG, "disassociateDevice NotSupport!");
        return -1;
    }

    /**
     * getDeviceCloudConnStatus
     *
     * @param deviceKey deviceKey
     * @return ret
     */
    public boolean getDeviceCloudConnStatus(String deviceKey) {
        // Not supported. It always returns false and the service is not queried.
        LogUtil.e(TAG, "getDeviceCloudConnStatus NotSupport!");
        return false;
    }

    /**
     * setDeviceCloudConnStatus
     *
     * @param status status
     */
    public void setDeviceCloudConnStatus(boolean status) {
        LogUtil.e(TAG, "setDeviceCloudConnStatus NotSupport!");
    }

    /**
     * deleteCloudDevice
     *
     * @param deviceKey deviceKey
     */
    public void deleteCloudDevice(String deviceKey) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "deleteCloudDevice: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Fire-and-forget: nothing is returned, so a missing service or a remote failure is
            // visible only in the log.
            deviceMonitorService.deleteCloudDevice(deviceKey);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "deleteCloudDevice: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * deleteCloudDeviceWithDevID
     *
     * @param deviceKey deviceKey
     * @return ret
     */
    public boolean deleteCloudDeviceWithDevID(String deviceKey) {
        // Not supported. It returns false without any remote call.
        LogUtil.e(TAG, "deleteCloudDeviceWithDevID NotSupport!");
        return false;
    }

    /**
     * updateCloudDeviceInfo
     *
     * @param deviceKey deviceKey
     * @return ret
     */
    public boolean updateCloudDeviceInfo(String deviceKey) {
        LogUtil.e(TAG, "updateCloudDeviceInfo NotSupport!");
        return false;
    }

    /**
     * connectVerifiedDevice
     *
     * @param nodeId      nodeId
     * @param connectMode connectMode
     * @param prodctId    prodctId
     * @param cb          cb
     */
    public void connectVerifiedDevice(String nodeId, int connectMode,
        String prodctId, IConnectCallback cb) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "connectVerifiedDevice: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // cb is passed straight to the service, so connection results reach it from the Binder
            // side, not through this class.
            deviceMonitorService.connectVerifiedDevice(nodeId, connectMode, prodctId, cb);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "connectVerifiedDevice: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * initCloudeDevList
     *
     * @param keyType keyType
     * @param devInfo devInfo
     * @param isFull  isFull
     */
    public void initCloudeDevList(String keyType, List<String> devInfo, boolean isFull) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "initCloudeDevList: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Returns nothing. devInfo and isFull reach the service as given, and a failure is
            // only logged.
            deviceMonitorService.initCloudeDevList(keyType, devInfo, isFull);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "initCloudeDevList: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * refreshCloudeDevInfo
     *
     * @param keyType keyType
     * @param isFull  isFull
     */
    public void refreshCloudeDevInfo(String keyType, boolean isFull) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "refreshCloudeDevInfo: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.refreshCloudeDevInfo(keyType, isFull);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "refreshCloudeDevInfo: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * requestPin
     *
     * @param nodeId   nodeId
     * @param devInfo  devInfo
     * @param callback callback
     */
    public void requestPin(String nodeId, DeviceInfo devInfo,
        RequestPinCallback callback) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "requestPin: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // callback goes to the service unchanged. When the service is missing or the call
            // throws, callback is never invoked.
            deviceMonitorService.requestPin(nodeId, devInfo, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "requestPin: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * triggerDeviceJoinNetworking
     *
     * @param conInfo conInfo
     * @param appId   appId
     */
    public void triggerDeviceJoinNetworking(ConnectAddr conInfo, String appId) {
        LogUtil.i(TAG, "triggerDeviceJoinNetworking:");
        // A missing service returns quietly here, with no log line beyond the entry log above.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.triggerDeviceJoinNetworking(conInfo, appId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "triggerDeviceJoinNetworking: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * triggerDeviceQuitNetworking
     *
     * @param conInfo conInfo
     */
    public void triggerDeviceQuitNetworking(ConnectAddr conInfo) {
        LogUtil.i(TAG, "triggerDeviceQuitNetworking:");
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.triggerDeviceQuitNetworking(conInfo);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "triggerDeviceQuitNetworking: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * setAllCloudDevices
     *
     * @param devices devInfo
     * @return ret
     */
    public boolean setAllCloudDevices(List<String> devices) {
        // Not supported. It returns false and the list is ignored.
        LogUtil.e(TAG, "setAllCloudDevices NotSupport!");
        return false;
    }

    /**
     * setProfileConfigLocal
     *
     * @param devices devices
     */
    public void setProfileConfigLocal(String devices) {
    }

    /**
     * getPeripherals
     *
     * @param devKey devKey
     * @return PeripheralList
     */
    public PeripheralList getPeripherals(String devKey) {
        // Starts from an empty PeripheralList so a missing service or a thrown call still yields
        // an object. A successful call replaces it with whatever the service returned.
        ArrayList<Peripheral> peripheralList = new ArrayList<>();
        PeripheralList peripheral = new PeripheralList(peripheralList);
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getPeripherals: not ready");
            return peripheral;
        }

        long token = Binder.clearCallingIdentity();
        try {
            peripheral = deviceMonitorService.getPeripherals(devKey);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return peripheral;
    }

    /**
     * deviceMonitorEnable
     *
     * @param enable enable
     */
    public void deviceMonitorEnable(boolean enable) {
        // Toggles monitoring on the service side. It has no result, and a missing service only
        // logs a warning.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "deviceMonitorEnable: not ready");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.deviceMonitorEnable(enable);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * setCaredDeviceType
     *
     * @param devKey devKey
     * @param filter filter
     * @return ret
     */
    public int setCaredDeviceType(String devKey, DeviceFilter filter) {
        // Not supported. It returns -1 and filter is ignored.
        LogUtil.e(TAG, "setCaredDeviceType NotSupport!");
        return -1;
    }

    /**
     * getDeviceId
     *
     * @param deviceId deviceId
     * @return deviceId
     */
    public String getDeviceId(String deviceId) {
        // An empty string is returned both when the service is missing and when the call throws,
        // so callers cannot tell these cases apart from an empty answer.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getDeviceId: not ready");
            return "";
        }
        String deviceIdRet = "";
        long token = Binder.clearCallingIdentity();
        try {
            deviceIdRet = deviceMonitorService.getDeviceId(deviceId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceIdRet;
    }

    /**
     * onDeviceFound
     *
     * @param devKey devKey
     * @param flag   flag
     */
    public void onDeviceFound(String devKey, int flag) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "onDeviceFound: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // Forwards the discovery event with its flag unchanged, and failures are only logged.
            deviceMonitorService.onDeviceFound(devKey, flag);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * unbindDevice
     * @param deviceInnerId deviceInnerId
     * @param deviceId deviceId
     * @param callback callback
     */
    public void unbindDevice(String deviceInnerId, String deviceId, CommonCallback callback) {
        // The call is made without the clearCallingIdentity pair used by most methods here.
        // callback receives the result from the service.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "unbindDevice: not ready");
            return;
        }
        try {
            deviceMonitorService.unbindDevice(deviceInnerId, deviceId, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "unbindDevice: Exception: " + e.getMessage());
        }
    }

    /**
     * getAllDevices
     *
     * @return deviceInfoExternalList
     */
    public DeviceInfoExternalList getAllDevices() {
        // Empty DeviceInfoExternalList fallback for a missing service or a thrown call. On success
        // the service's object is returned as is.
        ArrayList<DeviceInfoExternal> deviceInfoExternalList = new ArrayList<>();
        DeviceInfoExternalList deviceInfoExternal = new DeviceInfoExternalList(deviceInfoExternalList);
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "getAllDevices: not ready");
            return deviceInfoExternal;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceInfoExternal = deviceMonitorService.getAllDevices();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceInfoExternal;
    }

    /**
     * getNearFieldDevices
     *
     * @return deviceInfoExternalList
     */
    public DeviceInfoExternalList getNearFieldDevices() {
        ArrayList<DeviceInfoExternal> deviceInfoExternalList = new ArrayList<>();
        DeviceInfoExternalList deviceInfoExternal = new DeviceInfoExternalList(deviceInfoExternalList);
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNearFieldDevices: not ready");
            return deviceInfoExternal;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceInfoExternal = deviceMonitorService.getNearFieldDevices();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceInfoExternal;
    }

    /**
     * getLocalDevice
     *
     * @return deviceInfoExternal
     */
    public DeviceInfoExternal getLocalDevice() {
        // A fresh DeviceInfoExternal is the fallback when no service is available or the call
        // fails.
        DeviceInfoExternal deviceInfoExternal = new DeviceInfoExternal();
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getLocalDevice: not ready");
            return deviceInfoExternal;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceInfoExternal = deviceMonitorService.getLocalDevice();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceInfoExternal;
    }

    /**
     * getAllNodeBasicInfo
     *
     * @return nodeBasicInfo
     */
    public List<BasicInfo> getAllNodeBasicInfo() {
        // Returns an empty list on a missing service or a remote failure. Otherwise it returns the
        // service's list for all nodes.
        List<BasicInfo> nodeBasicInfoList = new ArrayList<>();
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getAllNodeBasicInfo: not ready");
            return nodeBasicInfoList;
        }
        long token = Binder.clearCallingIdentity();
        try {
            nodeBasicInfoList = deviceMonitorService.getAllNodeBasicInfo();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeBasicInfoList;
    }

    /**
     * getAllMlinkNodeBasicInfo
     *
     * @return nodeBasicInfo
     */
    public List<NodeBasicInfo> getAllMlinkNodeBasicInfo() {
        // Same fallback rules as getAllNodeBasicInfo, but the list comes from the service's
        // getMlinkAllNodeBasicInfo.
        List<NodeBasicInfo> nodeBasicInfoList = new ArrayList<>();
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getAllMlinkNodeBasicInfo: not ready");
            return nodeBasicInfoList;
        }
        long token = Binder.clearCallingIdentity();
        try {
            nodeBasicInfoList = deviceMonitorService.getMlinkAllNodeBasicInfo();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeBasicInfoList;
    }


    /**
     * getAllNodeBasicInfoWithStatus
     *
     * @param withOffline withOffline
     * @return nodeBasicInfo
     */
    public List<NodeBasicInfo> getAllNodeBasicInfoWithStatus(boolean withOffline) {
        // withOffline is passed through, so the service decides whether offline nodes are
        // included. The fallback is an empty list.
        List<NodeBasicInfo> nodeBasicInfoList = new ArrayList<>();
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getAllNodeBasicInfoWithStatus: not ready");
            return nodeBasicInfoList;
        }
        long token = Binder.clearCallingIdentity();
        try {
            nodeBasicInfoList = deviceMonitorService.getAllNodeBasicInfoWithStatus(withOffline);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeBasicInfoList;
    }

    /**
     * getGroupNodeBasicInfo
     *
     * @param groupId groupId
     * @return nodeBasicInfo
     */
    public List<BasicInfo> getGroupNodeBasicInfo(int groupId) {
        // groupId goes to the service unchanged, and an empty list is returned when nothing could
        // be fetched.
        List<BasicInfo> nodeBasicInfoList = new ArrayList<>();
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getGroupNodeBasicInfo: not ready");
            return nodeBasicInfoList;
        }

        long token = Binder.clearCallingIdentity();
        try {
            nodeBasicInfoList = deviceMonitorService.getGroupNodeBasicInfo(groupId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeBasicInfoList;
    }

    /**
     * getNodeBasicInfo
     *
     * @param nodeId nodeId
     * @return nodeBasicInfo
     */
    public BasicInfo getNodeBasicInfo(String nodeId) {
        // Unlike the list getters, this returns null rather than an empty object when the service
        // is missing or the call throws.
        BasicInfo basicInfo = null;
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNodeBasicInfo: not ready");
            return basicInfo;
        }

        long token = Binder.clearCallingIdentity();
        try {
            basicInfo = deviceMonitorService.getNodeBasicInfo(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return basicInfo;
    }

    /**
     * getUuidByNodeId
     *
     * @param nodeId nodeId
     * @return udid
     */
    public String getUuidByNodeId(String nodeId) {
        // Backed by the service's getUuidByNodeId, which is a separate call from getUdidByNodeId
        // below. Both fall back to an empty string.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getUuidByNodeId: not ready");
            return "";
        }

        String udid = "";
        long token = Binder.clearCallingIdentity();
        try {
            udid = deviceMonitorService.getUuidByNodeId(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return udid;
    }

    /**
     * getUdidByNodeId
     *
     * @param nodeId nodeId
     * @return udid
     */
    public String getUdidByNodeId(String nodeId) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getUdidByNodeId: not ready");
            return "";
        }

        String udid = "";
        long token = Binder.clearCallingIdentity();
        try {
            udid = deviceMonitorService.getUdidByNodeId(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return udid;
    }

    /**
     * getVersionType
     *
     * @param nodeId nodeId
     * @return versionType
     */
    public String getVersionType(String nodeId) {
        // Returns null, not an empty string, on a missing service or a remote failure.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getVersionType: not ready");
            return null;
        }

        String versionType = null;
        long token = Binder.clearCallingIdentity();
        try {
            versionType = deviceMonitorService.getVersionType(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return versionType;
    }

    /**
     * getNodeExtInfo
     *
     * @param nodeId nodeId
     * @param name   name
     * @return info
     */
    public String getNodeExtInfo(String nodeId, String name) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNodeExtInfo: not ready");
            return "";
        }
        String info = "";
        long token = Binder.clearCallingIdentity();
        try {
            // name selects which extended field the service returns. An empty string is the
            // fallback.
            info = deviceMonitorService.getNodeExtInfo(nodeId, name);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }

        return info;
    }

    /**
     * getNodeIdBydeviceId
     *
     * @param deviceId deviceId
     * @return nodeId
     */
    public String getNodeIdBydeviceId(String deviceId) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "getNodeIdBydeviceId: not ready!");
            return null;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Returning inside try still runs finally, so the identity is restored after the
            // service value is computed and before it reaches the caller.
            return deviceMonitorService.getNodeIdBydeviceId(deviceId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "getNodeIdBydeviceId: Exception: " + e.getMessage());
            return null;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * isDevicePaired
     *
     * @param nodeId nodeId
     * @return paired
     */
    public boolean isDevicePaired(String nodeId) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "isDevicePaired: not ready!");
            return false;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Returns false on a missing service or a remote failure, which reads the same as "not
            // paired".
            return deviceMonitorService.isDevicePaired(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "isDevicePaired: Exception: " + e.getMessage());
            return false;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * getLocalBasicInfo
     *
     * @return localBasic
     */
    public NodeBasicInfo getLocalBasicInfo() {
        // Returns null when the service is missing or the call fails.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getLocalBasicInfo: not ready");
            return null;
        }
        long token = Binder.clearCallingIdentity();
        NodeBasicInfo localBasic = null;
        try {
            localBasic = deviceMonitorService.getLocalBasicInfo();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return localBasic;
    }

    /**
     * getLocalNodeBasicInfo
     *
     * @return localBasic
     */
    public BasicInfo getLocalNodeBasicInfo() {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getLocalNodeBasicInfo: not ready");
            return null;
        }
        long token = Binder.clearCallingIdentity();
        BasicInfo localBasic = null;
        try {
            localBasic = deviceMonitorService.getLocalNodeBasicInfo();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return localBasic;
    }

    /**
     * getRemoteNodeBasicInfo
     *
     * @param nodeId nodeId
     * @return nodeBasicInfo
     */
    public NodeBasicInfo getRemoteNodeBasicInfo(String nodeId) {
        // Returns null when the service is missing or the call fails, as the other single-node
        // getters do.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getRemoteNodeBasicInfo: not ready");
            return null;
        }
        long token = Binder.clearCallingIdentity();
        NodeBasicInfo nodeBasicInfo = null;
        try {
            nodeBasicInfo = deviceMonitorService.getRemoteNodeBasicInfo(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeBasicInfo;
    }

    /**
     * setHAStatus
     *
     * @param isTestUrl  isTestUrl
     * @param businessId businessId
     */
    public void setHAStatus(boolean isTestUrl, String businessId) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "setHAStatus: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // isTestUrl and businessId go to the service unchanged, and this side keeps no state.
            deviceMonitorService.setHAStatus(isTestUrl, businessId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * startDiscovery
     */
    public void startDiscovery() {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "startDiscovery: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // Starts discovery on the service side. Found devices are reported through the
            // registered listeners, not through a return value.
            deviceMonitorService.startDiscovery();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * stopDiscovery
     */
    public void stopDiscovery() {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "stopDiscovery: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.stopDiscovery();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * getRemoteNodesBasicInfoST
     *
     * @return nodeBasicInfoList
     */
    public NodeBasicInfoList getRemoteNodesBasicInfoST() {
        // Not supported. It returns null, unlike getRemoteNodesBasicInfo, which returns an empty
        // list.
        LogUtil.e(TAG, "getRemoteNodesBasicInfoST NotSupport!");
        return null;
    }

    /**
     * getSTEnableRemoteState
     *
     * @return ret
     */
    public boolean getSTEnableRemoteState() {
        // Not supported. It returns false.
        LogUtil.e(TAG, "getSTEnableRemoteState NotSupport!");
        return false;
    }


    /**
     * getRemoteNodesBasicInfo
     *
     * @return nodeBasicInfoList
     */
    public NodeBasicInfoList getRemoteNodesBasicInfo() {
        // Returns an empty NodeBasicInfoList when no service is available or the call throws.
        ArrayList<NodeBasicInfo> nodeBasicInfoList = new ArrayList<>();
        NodeBasicInfoList nodeList = new NodeBasicInfoList(nodeBasicInfoList);
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getRemoteNodesBasicInfo: not ready");
            return nodeList;
        }
        long token = Binder.clearCallingIdentity();
        try {
            nodeList = deviceMonitorService.getRemoteNodesBasicInfo();
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return nodeList;
    }

    /**
     * getNodeIsUnlocked
     *
     * @param nodeId nodeId
     * @return unlocked
     */
    public boolean getNodeIsUnlocked(String nodeId) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNodeIsUnlocked: not ready");
            return false;
        }
        // unlocked stays false on a remote failure, so a failure reads the same as a locked node.
        boolean unlocked = false;
        long token = Binder.clearCallingIdentity();
        try {
            unlocked = deviceMonitorService.getNodeIsUnlocked(nodeId);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }

        return unlocked;
    }

    /**
     * getNodeDeviceInfo
     *
     * @param peerUdid peerUdid
     * @return connect type, -1 if the service is not ready, 0 on remote failure
     */
    public long getNodeDeviceInfo(String peerUdid) {
        // The value comes from the service's getNodeConnectType for peerUdid.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNodeConnectType: service not ready");
            return -1L;
        }

        long type;
        long token = Binder.clearCallingIdentity();
        try {
            type = deviceMonitorService.getNodeConnectType(peerUdid);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
            type = 0L;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return type;
    }

    /**
     * getNodeInfo
     *
     * @param devId devId
     * @param key   key
     * @return info
     */
    public String getNodeInfo(String devId, String key) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getNodeInfo: not ready");
            return "";
        }
        // key names the field to read for devId. An empty string is returned on any failure.
        String info = "";
        long token = Binder.clearCallingIdentity();
        try {
            info = deviceMonitorService.getNodeInfo(devId, key);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return info;
    }

    /**
     * startAutoDiscovery
     *
     * @param deviceId deviceId
     * @return ret
     */
    public boolean startAutoDiscovery(String deviceId) {
        // Not supported. It returns false.
        LogUtil.e(TAG, "startAutoDiscovery NotSupport!");
        return false;
    }

    /**
     * stopAutoDiscovery
     *
     * @param deviceId deviceId
     * @return ret
     */
    public boolean stopAutoDiscovery(String deviceId) {
        LogUtil.e(TAG, "stopAutoDiscovery NotSupport!");
        return false;
    }

    /**
     * updateConnectDevice
     *
     * @param udid         udid
     * @param connectType connectType
     */
    public void updateConnectDevice(String udid, int connectType, List<DeviceInfoST> connectInfoST,
        IConnectCallback callback) {
        // Delegates to the four-argument connectDevice that takes a DeviceInfoST list, so it
        // inherits that method's not-ready and error handling.
        connectDevice(udid, connectType, connectInfoST, callback);
    }

    /**
     * updateProfileState
     *
     * @param needActive needActive
     */
    public void updateProfileState(boolean needActive) {
        LogUtil.e(TAG, "updateProfileState NotSupport!");
    }

    /**
     * getHiPlayDeviceMACByID
     *
     * @param devicelUDID devicelUDID
     * @return deviceIdRet
     */
    public String getHiPlayDeviceMACByID(String devicelUDID) {
        // Returns an empty string when not ready or when the lookup throws.
        String deviceIdRet = "";
        LogUtil.d(TAG, "getHiPlayDeviceMACByID: ");
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getHiPlayDeviceMACByID: not ready");
            return deviceIdRet;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceIdRet = deviceMonitorService.getHiPlayDeviceMACByID(devicelUDID);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceIdRet;
    }

    /**
     * getHiPlayDeviceIDByMac
     *
     * @param deviceMac deviceMac
     * @return deviceIdRet
     */
    public String getHiPlayDeviceIDByMac(String deviceMac) {
        String deviceIdRet = "";
        LogUtil.d(TAG, "getHiPlayDeviceIDByMac: ");
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "getHiPlayDeviceIDByMac: not ready");
            return deviceIdRet;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceIdRet = deviceMonitorService.getHiPlayDeviceIDByMac(deviceMac);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return deviceIdRet;
    }


    /**
     * isSupportBrSelffinding
     *
     * @param peerUdid peerUdid
     * @return ret
     */
    public boolean isSupportBrSelffinding(String peerUdid) {
        // Not supported. It returns false without a remote query.
        LogUtil.e(TAG, "isSupportBrSelffinding NotSupport!");
        return false;
    }

    /**
     * setRequestFlag
     *
     * @param bNeedFlag bNeedFlag
     */
    public void setRequestFlag(boolean bNeedFlag) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "setRequestFlag: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // Passes the flag to the service and ignores any result; a failure is only logged.
            deviceMonitorService.setRequestFlag(bNeedFlag);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * connectDevice
     *
     * @param nodeId       nodeId
     * @param connectType  connectType
     * @param connectAddrs connectAddrs
     * @param callback     callback
     */
    public void connectDevice(String nodeId, int connectType,
        List<DeviceInfoST> connectAddrs, ConnectAttribute connectAttribute,
        IConnectCallback callback) {
        // Not supported. This overload with ConnectAttribute returns without contacting the
        // service, so callback is not invoked.
        LogUtil.e(TAG, "connectDevice NotSupport!");
    }

    /**
     * disconnectDevice
     *
     * @param nodeId nodeId
     */
    public void disconnectDevice(String nodeId, List<DeviceInfoST> connectAddrs) {
        // Passes the whole address list to disconnectDevices. Like the list-based connectDevice,
        // it calls the service without clearing the calling identity.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "disconnectDevices: not ready!");
            return;
        }

        try {
            deviceMonitorService.disconnectDevices(nodeId, connectAddrs);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "disconnectDevices: Exception: " + e.getMessage());
        }
    }

    /**
     * addDeviceChangeListenerSTEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     * @return ret
     */
    public boolean addDeviceChangeListenerSTEx(IDeviceListenerSdk deviceChangeListener,
        boolean isActive) {
        // Not supported. It returns false and the listener is not stored, so it is not replayed on
        // reconnect either.
        LogUtil.e(TAG, "addDeviceChangeListenerSTEx NotSupport!");
        return false;
    }

    /**
     * addDeviceChangeListenerST
     *
     * @param deviceChangeListener deviceChangeListener
     * @return ret
     */
    public boolean addDeviceChangeListenerST(IDeviceListenerSdk deviceChangeListener) {
        LogUtil.e(TAG, "addDeviceChangeListenerST NotSupport!");
        return false;
    }

    /**
     * removeDeviceChangeListenerSTEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     */
    public void removeDeviceChangeListenerSTEx(IDeviceListenerSdk deviceChangeListener,
        boolean isActive) {
        // Not supported. Nothing is removed.
        LogUtil.e(TAG, "removeDeviceChangeListenerSTEx NotSupport!");
    }

    /**
     * removeDeviceChangeListenerST
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void removeDeviceChangeListenerST(IDeviceListenerSdk deviceChangeListener) {
        LogUtil.e(TAG, "removeDeviceChangeListenerST NotSupport!");
    }

    /**
     * connectDevice
     *
     * @param nodeId       nodeId
     * @param connectType  connectType
     * @param connectAddrs connectAddrs
     * @param callback     callback
     */
    public void connectDevice(String nodeId, int connectType, List<DeviceInfoST> connectAddrs,
        IConnectCallback callback) {
        // Used by updateConnectDevice. callback receives connection results from the service, and
        // a missing service leaves it uncalled.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "connectDevices: not ready");
            return;
        }
        try {
            deviceMonitorService.connectDevices(nodeId, connectType, connectAddrs, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "connectDevices: Exception: " + e.getMessage());
            }
        }

    /**
     * connectDevice
     *
     * @param deviceId    deviceId
     * @param connectMode connectMode
     * @param info        info
     * @param callback    callback
     */
    public void connectDevice(String deviceId, int connectMode,
        DeviceInfo info, IConnectCallback callback) {
        // The single-device overload does clear the calling identity around its remote call.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "connectDevice: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.connectDevice(deviceId, connectMode, info, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "connectDevice: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * setDeviceDeleting
     *
     * @param nodeId         nodeId
     * @param isToBeDeleting isToBeDeleting
     */
    public void setDeviceDeleting(String nodeId, boolean isToBeDeleting) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "setDeviceDeleting: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Marks or unmarks the node for deletion on the service side, with no result returned.
            deviceMonitorService.setDeviceDeleting(nodeId, isToBeDeleting);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "setDeviceDeleting: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * operateDeviceProperty
     *
     * @param nodeId   nodeId
     * @param cmd      cmd
     * @param cmdType  cmdType
     * @param cmdParam cmdParam
     * @return retTmp
     */
    public String operateDeviceProperty(String nodeId, int cmd,
        int cmdType, String cmdParam) {
        // Not supported. It returns null.
        LogUtil.e(TAG, "operateDeviceProperty NotSupport!");
        return null;
    }

    /**
     * setDistributedAbilityStatus
     *
     * @param isOn isOn
     */
    public void setDistributedAbilityStatus(boolean isOn) {
        // This app's package name from context identifies the caller to the service, so the null
        // check must come before anything else.
        if (context == null) {
            LogUtil.e(TAG, "setDistributedAbilityStatus context is null");
            return;
        }
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "setDistributedAbilityStatus: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.setDistributedAbilityStatus(context.getPackageName(), isOn);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * isDistributedAbilityEnabled
     *
     * @return enable
     */
    public boolean isDistributedAbilityEnabled() {
        boolean enable = false;
        if (context == null) {
            LogUtil.e(TAG, "isDistributedAbilityEnabled context is null");
            return enable;
        }
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "isDistributedAbilityEnabled: not ready");
            return enable;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // enable stays false when the call throws, so an error reads as disabled.
            enable = deviceMonitorService.isDistributedAbilityEnabled(context.getPackageName());
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return enable;
    }

    /**
     * setDeviceFilter
     *
     * @param nodeId   nodeId
     * @param peerUdid peerUdid
     * @return ret
     */
    public int setDeviceFilter(String nodeId, String peerUdid) {
        LogUtil.e(TAG, "setDeviceFilter NotSupport!");
        return -1;
    }

    /**
     * unbindNetwork
     *
     * @return ret
     */
    public int unbindNetwork() {
        LogUtil.i(TAG, "unbindNetwork");
        // bindProcessToNetwork(null) clears any process-wide network binding, so later sockets use
        // the default network again.
        ConnectivityManager manager = (ConnectivityManager) context.
            getSystemService(Context.CONNECTIVITY_SERVICE);
        // SDK_INT > 28 means API 29 or later. On API 28 and below nothing is changed and -1 is
        // returned.
        if (Build.VERSION.SDK_INT > 28) {
            manager.bindProcessToNetwork(null);
        } else {
            LogUtil.e(TAG, "build version less than P");
            return -1;
        }
        return 0;
    }

    /**
     * bindNetwork
     *
     * @param network network
     * @return ret
     */
    public int bindNetwork(Network network) {
        LogUtil.i(TAG, "bindNetwork");
        ConnectivityManager manager = (ConnectivityManager) context.
            getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT > 28) {
            // Routes this process's new sockets and DNS lookups over network until unbindNetwork
            // or another bind. It returns 0 whatever boolean bindProcessToNetwork reports.
            manager.bindProcessToNetwork(network);
        } else {
            LogUtil.e(TAG, "build version less than P");
            return -1;
        }
        return 0;
    }

    /**
     * setDiscoveryMode
     *
     * @param mode     mode
     * @param duration duration
     */
    public void setDiscoveryMode(int mode, long duration) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "setDiscoveryMode: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // mode and duration go to the service unchanged, and a failure is only logged.
            deviceMonitorService.setDiscoveryMode(mode, duration);

        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * setDnPolicy
     *
     * @param policy policy
     * @param delay  delay
     */
    public void setDnPolicy(int policy, long delay) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "setMonitorStrategy: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // policy and delay are forwarded unchanged. The log tags use the name
            // setMonitorStrategy.
            deviceMonitorService.setDnPolicy(policy, delay);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "setMonitorStrategy: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * setAuthPin
     *
     * @param nodeId   nodeId
     * @param pin      pin
     * @param authType authType
     * @param pcss     pcss
     */
    public void setAuthPin(String nodeId, String pin, int authType,
        IProcessStateListener pcss) {
        // Not supported. This four-argument form does not call pcss.
        LogUtil.e(TAG, "setAuthPin NotSupport!");
    }

    /**
     * cancelAuthPin
     *
     * @param nodeId nodeId
     */
    public void cancelAuthPin(String nodeId) {
        LogUtil.e(TAG, "cancelAuthPin NotSupport!");
    }

    /**
     * setAuthPin
     *
     * @param pin pin
     */
    public void setAuthPin(String pin) {
        // The single-argument form is the one that reaches the service. The pin is forwarded
        // unchanged.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "setAuthPin: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.setAuthPin(pin);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "setAuthPin: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * associateAccount
     *
     * @param nodeId       nodeId
     * @param hwAccountInf hwAccountInf
     * @param callbackList callbackList
     * @return ret
     */
    public int associateAccount(String nodeId, String hwAccountInf,
        ISelfFindingCallback callbackList) {
        // Not supported. It returns -1 and callbackList is never called.
        LogUtil.e(TAG, "associateAccount NotSupport!");
        return -1;
    }

    /**
     * disconnectDevice
     *
     * @param nodeId nodeId
     * @param cif    cif
     */
    public void disconnectDevice(String nodeId, ConnectInfo cif) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "disconnectDevice: not ready!");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // The ConnectInfo overload clears the calling identity, unlike the list-based
            // disconnectDevice above.
            deviceMonitorService.disconnectDevice(nodeId, cif);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "disconnectDevice: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * flushDevice
     *
     * @param nodeId    nodeId
     * @param bMandatoryFlush Mandatory
     * @return ret
     */
    public int flushDevice(String nodeId, boolean bMandatoryFlush) {
        LogUtil.i(TAG, "flushDevice start");
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "flushDevice: not ready");
            return FLUSH_DEVICE_FAIL;
        }
        // ret starts at FLUSH_DEVICE_FAIL, so a RemoteException yields -1 just like a missing
        // service.
        int ret = FLUSH_DEVICE_FAIL;
        long token = Binder.clearCallingIdentity();
        try {
            ret = deviceMonitorService.flushDevice(nodeId, bMandatoryFlush);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return ret;
    }

    /**
     * verifyManuDeviceWithPin
     *
     * @param info       info
     * @param deviceInfo deviceInfo
     * @param cType      cType
     * @param pin        pin
     * @param callback   callback
     */
    public void verifyManuDeviceWithPin(String info, ManuDeviceInfo deviceInfo,
        byte cType, String pin, VerifyCallback callback) {
        // Not supported. The callback is not called.
        LogUtil.e(TAG, "verifyManuDeviceWithPin NotSupport!");
    }

    /**
     * verifyDeviceWithUdid
     *
     * @param nodeId        nodeId
     * @param deviceId      deviceId
     * @param connectAddrId connectAddrId
     * @param authPin       authPin
     * @param callback      callback
     */
    public void verifyDeviceWithUdid(String nodeId, DeviceInfo deviceId,
        byte connectAddrId, String authPin, VerifyCallback callback) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceWithUdid: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // authPin and connectAddrId go to the service as given, and callback receives the
            // verification result from the service.
            deviceMonitorService.verifyDeviceWithUdid(nodeId, deviceId, connectAddrId, authPin, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceWithUdid: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * verifyDeviceWithConnectInfor
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param appId    appId
     * @param callback callback
     */
    public void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceId,
        String appId, VerifyCallback callback) {
        // Derives a default PIN and delegates to the five-argument overload. Only the first
        // connect address is examined, and only MAGICLINK_BLE produces a PIN. Every other type
        // returns early without calling the service or callback.
        String pin = "";
        List<ConnectAddr> connectAddrs = null;
        ConnectAddr connectAddr = null;

        connectAddrs = deviceId.getConnectAddrs();
        if (connectAddrs == null || connectAddrs.isEmpty()) {
            LogUtil.e(TAG, "verifyDeviceWithPinFromScan: connect address is null");
            return;
        }

        connectAddr = connectAddrs.get(0);
        if (connectAddr == null) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: connectAddr = null!");
            return;
        }

        ConnectType connectType = connectAddr.getConnectType();
        switch (connectType) {
            case MAGICLINK_BLE:
                // The first address's MAC and the product id feed generatePinWithMac.
                pin = generatePinWithMac(deviceId.getProductId(), connectAddr.getAddress());
                break;
            default:
                break;
        }

        // An empty PIN means either an unsupported connect type or an input the generator
        // rejected, such as a MAC that is not 12 hex digits.
        if (TextUtils.isEmpty(pin)) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: defaultPin = null!");
            return;
        }

        // Calls the five-argument overload at the end of the class, which performs the remote
        // call.
        verifyDeviceWithConnectInfor(nodeId, deviceId, appId, pin, callback);
    }

    /**
     * verifyDeviceWithPin
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param cType    cType
     * @param pin      pin
     * @param callback callback
     */
    public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceId, byte cType,
        String pin, VerifyCallback callback) {
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceWithPin: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            // Uses the PIN exactly as supplied. The four-argument overload below derives one when
            // the caller has none.
            deviceMonitorService.verifyDeviceWithPin(nodeId, deviceId, cType, pin, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceWithPin: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * verifyDeviceWithPin
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param cType    cType
     * @param callback callback
     */
    public void verifyDeviceWithPin(String nodeId, DeviceInfo deviceId, byte cType,
        VerifyCallback callback) {
        // Builds a default PIN from the first connect address and hands it to the five-argument
        // overload above.
        if (deviceId == null) {
            LogUtil.e(TAG, "verifyDeviceWithPin: deviceInfo = null!");
            return;
        }
        List<ConnectAddr> connectAddrs = null;
        ConnectAddr connectAddr = null;
        String pin = "";

        connectAddrs = deviceId.getConnectAddrs();
        if (connectAddrs == null || connectAddrs.isEmpty()) {
            LogUtil.e(TAG, "verifyDeviceWithPin: connect address is null");
            return;
        }

        connectAddr = connectAddrs.get(0);
        if (connectAddr == null) {
            LogUtil.e(TAG, "verifyDeviceWithPin: connectAddr = null!");
            return;
        }

        ConnectType connectType = connectAddr.getConnectType();
        LogUtil.i(TAG, "verifyDeviceWithPin: type:" + connectType);
        // MAGICLINK_BLE uses the MAC-based hex PIN. MAGICLINK_AP, MAGICLINK_BLE_PROXY and
        // MAGICLINK_COAP use the Base64 PIN built from getDevIdHash. For example, a COAP address
        // with product id AB12 and a hash ending in z9 hashes AB12z9. Any other type leaves the
        // PIN empty.
        switch (connectType) {
            case MAGICLINK_BLE:
                pin = generatePinWithMac(deviceId.getProductId(), connectAddr.getAddress());
                break;
            case MAGICLINK_AP:
            case MAGICLINK_BLE_PROXY:
            case MAGICLINK_COAP:
                pin = generatePinWithDevId(deviceId.getProductId(), deviceId.getDevIdHash());
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(pin)) {
            LogUtil.e(TAG, "verifyDeviceWithPin: defaultPin = null!");
            return;
        }

        // callback can only be invoked through this call. Every early return above leaves it
        // uncalled.
        verifyDeviceWithPin(nodeId, deviceId, cType, pin, callback);
    }

    /**
     * updateIotDeviceDeviceRepo
     *
     * @param deviceInfo deviceInfo
     */
    public void updateIotDeviceDeviceRepo(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "updateIotDeviceDeviceRepo!");
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "updateIotDeviceDeviceRepo: not ready");
            return;
        }
        long token = Binder.clearCallingIdentity();
        try {
            // Sends the whole DeviceInfo to the service, and a failure is only logged.
            deviceMonitorService.updateIotDeviceDeviceRepo(deviceInfo);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }


    /**
     * removeBroadcastListener
     *
     * @param pkgName pkgName
     * @return retTmp
     */
    public int removeBroadcastListener(String pkgName) {
        // Return codes are -1 for a null package, -100 when the service is missing or the remote
        // call throws, -8 when pkgName is not this process's package, and otherwise the service's
        // own value.
        int retTmp = -100;
        if (pkgName == null) {
            LogUtil.e(TAG, "removeBroadcastListener: args error");
            return -1;
        }
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "removeBroadcastListener: not ready");
            return retTmp;
        }

        // The package check runs after the readiness check, so a missing service yields -100 even
        // for a wrong package.
        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "removeBroadcastListener: checkPkgNameValid failed!");
            return -8;
        }
        long token = Binder.clearCallingIdentity();
        try {
            retTmp = deviceMonitorService.removeBroadcastListener(pkgName);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * setBroadcastListener
     *
     * @param pkgName  pkgName
     * @param listener listener
     * @return retTmp
     */
    public int setBroadcastListener(String pkgName,
        ISuperBroadcastListener listener) {
        // A null listener is rejected as well, with the same -1 as a null package.
        if (pkgName == null || listener == null) {
            LogUtil.e(TAG, "setBroadcastListener: args error");
            return -1;
        }
        // -100 covers both a missing service and a remote call that threw, since retTmp is not
        // changed in the catch block.
        int retTmp = -100;
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "setBroadcastListener: not ready");
            return retTmp;
        }

        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "setBroadcastListener: checkPkgNameValid failed!");
            return -8;
        }
        long token = Binder.clearCallingIdentity();
        try {
            retTmp = deviceMonitorService.setBroadcastListener(pkgName, listener);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * bindRemoteServiceByBroadcast
     *
     * @param pkgName pkgName
     * @return retTmp
     */
    public int bindRemoteServiceByBroadcast(String pkgName) {
        // Uses the same codes as the other broadcast methods: -1, -100, -8 or the service's value.
        if (pkgName == null) {
            LogUtil.e(TAG, "sendBroadcastMsg: args error");
            return -1;
        }

        int retTmp = -100;
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "bindRemoteServiceByBroadcast: not ready");
            return retTmp;
        }
        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "bindRemoteServiceByBroadcast: checkPkgNameValid failed!");
            return -8;
        }

        long token = Binder.clearCallingIdentity();
        try {
            retTmp = deviceMonitorService.bindRemoteServiceByBroadcast(pkgName);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * sendBroadcastMsg
     *
     * @param pkgName pkgName
     * @param msg     msg
     * @return retTmp
     */
    public int sendBroadcastMsg(String pkgName, byte[] msg) {
        // Both the package and the message bytes must be non-null. msg is forwarded unchanged to
        // the service.
        if (pkgName == null || msg == null) {
            LogUtil.e(TAG, "sendBroadcastMsg: args error");
            return -1;
        }
        int retTmp = -100;
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "sendBroadcastMsg: not ready");
            return retTmp;
        }

        if (!checkPkgNameValid(pkgName)) {
            LogUtil.e(TAG, "sendBroadcastMsg: checkPkgNameValid failed!");
            return -8;
        }
        long token = Binder.clearCallingIdentity();
        try {
            retTmp = deviceMonitorService.sendBroadcastMsg(pkgName, msg);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * wakeUpDevices
     *
     * @param pkg          pkg
     * @param wakeUpType   wakeUpType
     * @param wakeUpParams wakeUpParams
     * @param bellCallback bellCallback
     */
    public int wakeUpDevices(String pkg, int wakeUpType,
        List<DeviceInfoForWakeUp> wakeUpParams, IWakeUpCallback bellCallback) {
        // Returns -1 for a null package or a missing service and -2 when checkWakeUpPermission
        // fails. It returns 0 once the request is handed off, including when the remote call
        // threw. Results come back through bellCallback.
        if (pkg == null) {
            LogUtil.e(TAG, "wakeUpDevices: args error");
            return -1;
        }
        // The permission check runs before readiness, so a failed reflective lookup gives -2 even
        // when no service is bound.
        if (!checkWakeUpPermission()) {
            LogUtil.e(TAG, "wakeUpDevices: no permission!");
            return -2;
        }
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "wakeUpDevices: not ready");
            return -1;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.wakeUpDevices(pkg, wakeUpType, wakeUpParams, bellCallback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return 0;
    }

    /**
     * requestNewestDevUdidList
     *
     * @return udid list
     */
    public List<String> requestNewestDevUdidList() {
        // Returns null, not an empty list, on a missing service or a remote failure.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "requestNewestDevUdidList: not ready!");
            return null;
        }
        long token = Binder.clearCallingIdentity();
        try {
            return deviceMonitorService.requestNewestDevUdidList();
        } catch (RemoteException e) {
            LogUtil.e(TAG, "requestNewestDevUdidList: Exception: " + e.getMessage());
            return null;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * addDeviceChangeListener
     */
    private void addDeviceChangeListener() {
        // Replays every IDeviceListenerSdk subscription with its stored mode. That includes the
        // wrappers added for refresh listeners, while refresh stubs themselves are not in this
        // map.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "addDeviceChangeListener: not ready");
            return;
        }

        HashMap<IDeviceListenerSdk,
            DeviceListenerLocal> tempMapCallbacks = allDeviceChangeListenerLocals;
        Set<Map.Entry<IDeviceListenerSdk,
            DeviceListenerLocal>> tempEntrys = tempMapCallbacks.entrySet();
        long token = Binder.clearCallingIdentity();
        try {
            for (Map.Entry<IDeviceListenerSdk, DeviceListenerLocal> tempEntry : tempEntrys) {
                DeviceListenerLocal changeListenerLocal
                    = tempEntry.getValue();
                // As in addOnDeviceChangeListener, the stored flag picks the remote method, and
                // one failure does not stop the loop.
                boolean  isActive = changeListenerLocal.isActive;
                try {
                    if (isActive) {
                        deviceMonitorService.addDeviceChangeListener(changeListenerLocal);
                    } else {
                        deviceMonitorService.addDeviceChangeListenerPassive(changeListenerLocal);
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
                }
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * addOnDeviceChangeListenerEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     */
    public void addOnDeviceChangeListenerEx(IdeviceChangeListenerSdk deviceChangeListener,
        boolean isActive) {
        // A listener added while the service is missing is not stored, so it is not replayed on
        // connect. The caller must add it again after onServiceConnected.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "addOnDeviceChangeListenerEx: not ready");
            return;
        }
        // A duplicate add is ignored whatever isActive says, so the mode of the first add stays in
        // force.
        if (deviceChangeListenerLocals.containsKey(deviceChangeListener)) {
            LogUtil.i(TAG, "addOnDeviceChangeListener already subscribed");
            return;
        }
        DeviceChangeListenerLocal changeListenerLocal = new DeviceChangeListenerLocal(
            deviceChangeListener, isActive);
        // Stored before the remote call. If that call throws, the entry remains, is re-registered
        // on the next connect, and a retry is treated as already subscribed.
        deviceChangeListenerLocals.put(deviceChangeListener, changeListenerLocal);
        long token = Binder.clearCallingIdentity();
        try {
            if (isActive) {
                deviceMonitorService.addOnDeviceChangeListener(changeListenerLocal);
            } else {
                deviceMonitorService.addOnDeviceChangeListenerPassive(changeListenerLocal);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * addOnDeviceChangeListenerPassive
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void addOnDeviceChangeListenerPassive(IdeviceChangeListenerSdk deviceChangeListener) {
        // Passive variant, with the same storage and duplicate rules as
        // addOnDeviceChangeListenerEx.
        addOnDeviceChangeListenerEx(deviceChangeListener, false);
    }

    /**
     * addOnDeviceChangeListener
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void addOnDeviceChangeListener(IdeviceChangeListenerSdk deviceChangeListener) {
        // Active variant of addOnDeviceChangeListenerEx.
        addOnDeviceChangeListenerEx(deviceChangeListener, true);
    }

    /**
     * addDeviceChangeListenerEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     * @return retTmp
     */
    public boolean addDeviceChangeListenerEx(IDeviceListenerSdk deviceChangeListener, boolean isActive) {
        // Returns false when the service is missing or the remote call throws. It returns true for
        // a new successful registration and also for a listener that is already subscribed.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "addDeviceChangeListenerEx: not ready");
            return false;
        }
        if (allDeviceChangeListenerLocals.containsKey(deviceChangeListener)) {
            LogUtil.i(TAG, "addDeviceChangeListener already subscribed");
            return true;
        }
        boolean retTmp = false;
        DeviceListenerLocal changeListenerLocal = new DeviceListenerLocal(
            deviceChangeListener, isActive);
        // Kept in the map even if registration fails, so a later reconnect replays it.
        allDeviceChangeListenerLocals.put(deviceChangeListener, changeListenerLocal);
        long token = Binder.clearCallingIdentity();
        try {
            if (isActive) {
                deviceMonitorService.addDeviceChangeListener(changeListenerLocal);
            } else {
                deviceMonitorService.addDeviceChangeListenerPassive(changeListenerLocal);
            }
            retTmp = true;
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * addDeviceChangeListenerPassive
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public boolean addDeviceChangeListenerPassive(IDeviceListenerSdk deviceChangeListener) {
        // Passive registration. The boolean result follows addDeviceChangeListenerEx.
        return addDeviceChangeListenerEx(deviceChangeListener, false);
    }

    /**
     * addDeviceChangeListener
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public boolean addDeviceChangeListener(IDeviceListenerSdk deviceChangeListener) {
        LogUtil.d(TAG, "addDeviceChangeListener");
        return addDeviceChangeListenerEx(deviceChangeListener, true);
    }

    /**
     * addDeviceRefreshListener
     *
     * @param deviceRefreshListener deviceRefreshListener
     */
    public boolean addDeviceRefreshListener(IDeviceRefreshListenerSdk deviceRefreshListener) {
        // Registers in active mode, which is the only mode that also registers the
        // refresh-finished stub.
        return addDeviceRefreshListenerEx(deviceRefreshListener, true);
    }

    /**
     * addDeviceRefreshListenerEx
     *
     * @param deviceRefreshListener deviceRefreshListener
     * @param isActive             isActive
     * @return retTmp
     */
    public boolean addDeviceRefreshListenerEx(IDeviceRefreshListenerSdk deviceRefreshListener, boolean isActive) {
        // Registers a refresh listener as two stubs. A DeviceListenerLocal over a new
        // DeviceListenerSdkImpl carries online, offline and info events, and a
        // DeviceRefreshListenerLocal carries the refresh-finished event.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "addDeviceRefreshListenerEx: not ready");
            return false;
        }
        if (allDeviceRefreshListenerLocals.containsKey(deviceRefreshListener)) {
            LogUtil.i(TAG, "addDeviceRefreshListener already subscribed");
            return true;
        }

        boolean retTmp = false;
        DeviceListenerSdkImpl deviceListener = new DeviceListenerSdkImpl(deviceRefreshListener);
        DeviceListenerLocal changeListenerLocal = new DeviceListenerLocal(
                deviceListener, isActive);
        // The change entry is keyed by the new wrapper instance, not by deviceRefreshListener, so
        // it can only be found again through the refresh entry.
        allDeviceChangeListenerLocals.put(deviceListener, changeListenerLocal);

        DeviceRefreshListenerLocal refreshListenerLocal = new DeviceRefreshListenerLocal(
            deviceListener, deviceRefreshListener, isActive);
        allDeviceRefreshListenerLocals.put(deviceRefreshListener, refreshListenerLocal);
        long token = Binder.clearCallingIdentity();
        try {
            // In active mode both stubs are registered. In passive mode only the change stub is;
            // the refresh stub is stored in the map but not registered.
            if (isActive) {
                deviceMonitorService.addDeviceChangeListener(changeListenerLocal);
                deviceMonitorService.addDeviceRefreshListener(refreshListenerLocal);
            } else {
                deviceMonitorService.addDeviceChangeListenerPassive(changeListenerLocal);
            }
            // retTmp becomes true only after every remote call for the chosen mode has returned
            // without throwing.
            retTmp = true;
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return retTmp;
    }

    /**
     * removeOnDeviceChangeListenerEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     */
    public void removeOnDeviceChangeListenerEx(IdeviceChangeListenerSdk deviceChangeListener, boolean isActive) {
        // isActive here picks which remote remove method is called. It is not compared with the
        // mode stored at registration.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "removeOnDeviceChangeListenerEx: not ready");
            return;
        }
        if (!deviceChangeListenerLocals.containsKey(deviceChangeListener)) {
            LogUtil.i(TAG, "removeOnDeviceChangeListener already unSubscribed"
                + " or never subscribed");
            return;
        }

        // Removed from the map before the remote call, so even if the call throws, the listener is
        // no longer replayed on reconnect.
        DeviceChangeListenerLocal changeListenerLocal = deviceChangeListenerLocals
            .remove(deviceChangeListener);
        long token = Binder.clearCallingIdentity();
        try {
            if (isActive) {
                deviceMonitorService.removeOnDeviceChangeListener(changeListenerLocal);
            } else {
                deviceMonitorService.removeOnDeviceChangeListenerPassive(changeListenerLocal);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * removeOnDeviceChangeListenerPassive
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void removeOnDeviceChangeListenerPassive(IdeviceChangeListenerSdk deviceChangeListener) {
        // Passive removal, going through removeOnDeviceChangeListenerEx.
        removeOnDeviceChangeListenerEx(deviceChangeListener, false);
    }

    /**
     * removeOnDeviceChangeListener
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void removeOnDeviceChangeListener(IdeviceChangeListenerSdk deviceChangeListener) {
        removeOnDeviceChangeListenerEx(deviceChangeListener, true);
    }

    /**
     * removeDeviceChangeListenerEx
     *
     * @param deviceChangeListener deviceChangeListener
     * @param isActive             isActive
     */
    public void removeDeviceChangeListenerEx(IDeviceListenerSdk deviceChangeListener, boolean isActive) {
        // Uses the same rules as removeOnDeviceChangeListenerEx, applied to
        // allDeviceChangeListenerLocals.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "removeDeviceChangeListenerSTEx: not ready");
            return;
        }

        if (!allDeviceChangeListenerLocals.containsKey(deviceChangeListener)) {
            LogUtil.i(TAG, "removeDeviceChangeListener already unSubscribed"
                + " or never subscribed");
            return;
        }

        // The map entry is removed before the remote call, so a RemoteException still ends the
        // local subscription.
        DeviceListenerLocal changeListenerLocal = allDeviceChangeListenerLocals
            .remove(deviceChangeListener);
        long token = Binder.clearCallingIdentity();
        try {
            if (isActive) {
                deviceMonitorService.removeDeviceChangeListener(changeListenerLocal);
            } else {
                deviceMonitorService.removeDeviceChangeListenerPassive(changeListenerLocal);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * removeDeviceChangeListenerPassive
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void removeDeviceChangeListenerPassive(IDeviceListenerSdk deviceChangeListener) {
        removeDeviceChangeListenerEx(deviceChangeListener, false);
    }

    /**
     * removeDeviceChangeListener
     *
     * @param deviceChangeListener deviceChangeListener
     */
    public void removeDeviceChangeListener(IDeviceListenerSdk deviceChangeListener) {
        removeDeviceChangeListenerEx(deviceChangeListener, true);
    }

    /**
     * removeDeviceRefreshListener
     *
     * @param refreshListener refreshListener
     */
    public void removeDeviceRefreshListener(IDeviceRefreshListenerSdk refreshListener) {
        removeDeviceRefreshListenerEx(refreshListener, true);
    }

    /**
     * removeDeviceRefreshListenerEx
     *
     * @param refreshListener refreshListener
     * @param isActive        isActive
     */
    public void removeDeviceRefreshListenerEx(
        IDeviceRefreshListenerSdk refreshListener, boolean isActive) {
        // Undoes addDeviceRefreshListenerEx: both map entries are removed, then the stubs are
        // unregistered remotely.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.w(TAG, "removeDeviceRefreshListenerEx: not ready");
            return;
        }

        if (!allDeviceRefreshListenerLocals.containsKey(refreshListener)) {
            LogUtil.i(TAG, "removeDeviceRefreshListener already unSubscribed or never subscribed");
            return;
        }

        DeviceRefreshListenerLocal deviceListenerLocal =
            allDeviceRefreshListenerLocals.remove(refreshListener);
        // The wrapper recorded at registration is the key of the paired change entry. Removing it
        // stops allDeviceChangeListenerLocals from replaying a listener the caller has dropped.
        IDeviceListenerSdk deviceListener = deviceListenerLocal.getDeviceListener();
        DeviceListenerLocal changeListenerLocal = allDeviceChangeListenerLocals
            .remove(deviceListener);
        long token = Binder.clearCallingIdentity();
        try {
            // Active mode removes both remote registrations. Passive mode removes only the change
            // stub, mirroring what the passive add registered.
            if (isActive) {
                deviceMonitorService.removeDeviceChangeListener(changeListenerLocal);
                deviceMonitorService.removeDeviceRefreshListener(deviceListenerLocal);
            } else {
                deviceMonitorService.removeDeviceChangeListenerPassive(changeListenerLocal);
            }
        } catch (RemoteException e) {
            LogUtil.e(TAG, REMOTE_EXCEPTION_STR + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * updateSTApplicationState
     *
     * @param pkgName pkgName
     * @param state   state
     * @return retTmp
     */
    public boolean updateSTApplicationState(String pkgName, boolean state) {
        // Not supported. It returns false.
        LogUtil.e(TAG, "updateSTApplicationState NotSupport!");
        return false;
    }

    /**
     * verifyDevice
     *
     * @param nodeId    nodeId
     * @param devInfo   devInfo
     * @param companyId companyId
     * @param authCode  authCode
     * @param callback  callback
     */
    public void verifyDevice(String nodeId, DeviceInfo devInfo, String companyId, String authCode,
                             CommonVerifyCallback callback) {
        // CommonVerifyCallback overload keyed by companyId. It uses the same ProtocolShelf parsing
        // as the string-id overload, but the request goes to verifyDeviceCommon.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceCommon: not ready!");
            return;
        }

        VerifyCallback.Stub stub = new VerifyCallback.Stub() {
            @Override
            public void onDeviceVerifyPass(final BasicInfo peerBasicInfo) {
                callback.onDeviceVerifyPass(peerBasicInfo);
            }

            @Override
            public void onDeviceVerifyFail(final String errorDetail) {
                if (TextUtils.isEmpty(errorDetail)) {
                    return;
                }
                LogUtil.i(TAG, "failReason: " + errorDetail);
                String prefix = "ProtocolShelf:";
                if (!errorDetail.startsWith(prefix)) {
                    callback.onDeviceVerifyFail(errorDetail);
                    return;
                }
                // Everything after the 14-character ProtocolShelf: marker is parsed as a JSON
                // object holding code and msg. If parsing fails, both stay null and are still
                // passed to onDeviceVerifyProcess.
                String veifyInfo = errorDetail.substring(prefix.length());
                String code = null;
                String msg = null;
                try {
                    JSONObject infoJsonObj = new JSONObject(veifyInfo);
                    code = infoJsonObj.optString("code", "");
                    msg = infoJsonObj.optString("msg", "");
                } catch (JSONException e) {
                    LogUtil.e(TAG, "get json fail, " + e.getMessage());
                }
                callback.onDeviceVerifyProcess(code, msg);
            }
        };
        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.verifyDeviceCommon(nodeId, devInfo, companyId, authCode, stub);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceCommon Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * verifyDeviceWithConnectInfor
     *
     * @param nodeId   nodeId
     * @param deviceId deviceId
     * @param appId    appId
     * @param pin      pin
     * @param callback callback
     */
    public void verifyDeviceWithConnectInfor(String nodeId, DeviceInfo deviceId,
        String appId, String pin, VerifyCallback callback) {
        // Receives an explicit PIN, given either by the caller or by the overload that derives one
        // for BLE addresses, and forwards it unchanged.
        IDeviceMonitorService deviceMonitorService = getMonitorService();
        if (deviceMonitorService == null) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: not ready!");
            return;
        }

        long token = Binder.clearCallingIdentity();
        try {
            deviceMonitorService.verifyDeviceWithConnectInfor(nodeId, deviceId, appId, pin, callback);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "verifyDeviceWithConnectInfor: Exception: " + e.getMessage());
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
