/*
 * Wraps three remote services behind one lazily created process-wide instance: the link device
 * manager and the discovery service find, verify and connect nearby devices, and the cloud device
 * manager handles self registration, proxy registration, network configuration, cloud devices and
 * Matter queries. init must run first to store the application context, and initMagicLinkService
 * then creates and binds whichever managers are missing. Volatile flags set by the service
 * connection listeners track what is bound, and most public methods answer with a failure while a
 * manager is missing. Named discovery kinds share one link-level discovery that starts with the
 * first kind and stops with the last. A passed verification or connection stores the device's node
 * id, which the later configuration calls send to the cloud.
 */
package com.hihonor.magichome.devicemanager.manager;

import android.content.Context;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.clouddevicemanager.CloudDeviceManager;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.clouddevicemanager.service.ICloudLoginService;
import com.hihonor.clouddevicemanager.service.OperationCallback;
import com.hihonor.clouddevicemanager.service.RequestCallback;
import com.hihonor.hwddmp.client.DiscoverManager;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.CommonVerifyCallback;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectInfo;
import com.hihonor.hwddmp.deviceinfo.ConnectResult;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.IDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.service.IConnectCallback;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicediscover.IDeviceDiscoverStatusListener;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;
import com.hihonor.magichome.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.processors.BehaviorProcessor;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The app's single entry to the connectivity stack: the local link service (discovery, verify,
 * connect, network binding) and the cloud login service (self registration, proxy registration,
 * cloud and third-party devices). Product lookups come from the home repository.
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";

    private static final String KEY_DEV_ID = "devId";

    private static final String KEY_SECRET = "secret";

    private static final String KEY_REGISTER_ID = "registerId";

    private static final String KEY_NODE_ID = "nodeId";

    private static final String KEY_ERR_CODE = "errCode";

    private static final String KEY_ERR_INFO = "errInfo";

    private static final String KEY_PROCESS = "process";

    private static final String SCAN_EXTRA_KEY = "Scan";

    private static final String CLOUD_SERVICE = "magichome";

    private static final String DISCOVER_MODULE = "magichome.";

    private static final String EMPTY = "";

    private static final String LINK_NOT_CONNECTED = "link service not connected";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceManager instance;

    /**
     * Posts service-bound notifications to the main thread, so listeners in notifyServiceBinded
     * run there whatever thread the service callback came on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write, so listeners may be added or cleared while a result loop is iterating over
     * them.
     */
    private final List<DeviceManagerConnectionListener> selfRegisterListeners = new CopyOnWriteArrayList<>();

    /**
     * One listener set per discovery kind (coap, ble, print, specific); being a set, a listener
     * added twice is held once.
     */
    private final Set<DeviceStatusListener> coapListeners = new CopyOnWriteArraySet<>();

    private final Set<DeviceStatusListener> bleListeners = new CopyOnWriteArraySet<>();

    private final Set<DeviceStatusListener> printListeners = new CopyOnWriteArraySet<>();

    private final Set<DeviceStatusListener> specificListeners = new CopyOnWriteArraySet<>();

    /**
     * Names of the discovery kinds now running; link-level discovery runs exactly while this set
     * is non-empty.
     */
    private final Set<String> runningDiscoveries = new CopyOnWriteArraySet<>();

    /**
     * Kinds in order of first use; position plus one is the kind's subscribe id, and the list
     * never shrinks, so a kind's id stays fixed for the process.
     */
    private final List<String> discoveryKinds = new CopyOnWriteArrayList<>();

    private final Set<String> devIdHashes = new CopyOnWriteArraySet<>();

    /**
     * Router port by device id; lookups of an unknown id give -1.
     */
    private final Map<String, Integer> connectingRouterPorts = new ConcurrentHashMap<>();

    /**
     * A plain HashMap, so every read and write takes its own lock.
     */
    private final HashMap<String, String> regIdNodeIdMap = new HashMap<>();

    /**
     * Found devices keyed by devIdHash; a later find of the same hash replaces the earlier entry.
     */
    private final Map<String, DeviceInfo> unbondDevices = new ConcurrentHashMap<>();

    private final MutableLiveData<Boolean> softApLiveData = new MutableLiveData<>(false);

    private final MutableLiveData<Boolean> mLinkCoapDiscovery = new MutableLiveData<>(false);

    /**
     * Replays the latest registration outcome to each new subscriber; it has no value until the
     * first outcome or unsubscribeWebsocket.
     */
    private final BehaviorSubject<Boolean> selfRegisterPublish = BehaviorSubject.create();

    /**
     * Starts with an empty map and replays the current map to each subscriber; changes are emitted
     * as new maps.
     */
    private final BehaviorProcessor<HashMap<String, NewMeshDevice>> meshRouters =
        BehaviorProcessor.createDefault(new HashMap<>());

    /**
     * Application context set by init; null until then, and every product lookup returns null
     * while it is null.
     */
    private Context context;

    private com.hihonor.hwddmp.client.DeviceManager linkManager;

    private DiscoverManager discoverManager;

    private CloudDeviceManager cloudManager;

    /**
     * Set only by the link service connection listener; linkReady and several verify paths refuse
     * to call the link service while it is false.
     */
    private volatile boolean linkConnected;

    /**
     * Set only by the cloud service connection listener; deleteDevice and allServicesAreConnected
     * require it.
     */
    private volatile boolean cloudConnected;

    /**
     * True only after a result that carried a device id; cleared by a cloud disconnect or
     * clearData.
     */
    private volatile boolean selfRegisterSuccess;

    private volatile boolean accountInfoSet;

    private volatile boolean fromSwitchWifi;

    /**
     * True until the link service first reports connected, after which it stays false.
     */
    private volatile boolean discoverServiceFirstBind = true;

    private String selfRegisterDevId;

    private String selfRegisterSecret;

    private String registerId;

    /**
     * Node id of the last device that passed verification or connected; disconnectDevice and the
     * configuration calls use it as their target.
     */
    private String nodeId;

    /**
     * Each of these listeners is a single slot that the next register call replaces.
     */
    private IDiscoveryCallback discoverCallback;

    private DeviceDiscoverNotifyListener discoverNotifyListener;

    private IDeviceDiscoverStatusListener bindDiscoverServiceListener;

    private DeviceConnectionListener connectListener;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context and binds both services.
     *
     * @param ctx any context of the app
     */
    public void init(Context ctx) {
        // A null context is ignored, leaving any earlier context in place; without one,
        // initMagicLinkService only logs.
        if (ctx == null) {
            return;
        }
        // Keeps the application context so the process-wide instance does not hold an activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        initMagicLinkService();
    }

    /**
     * Binds the link service and the cloud login service; each one already bound stays as it is.
     */
    public synchronized void initMagicLinkService() {
        // Synchronized so two concurrent calls cannot create two managers of the same kind.
        if (context == null) {
            LogUtil.error(TAG, "initMagicLinkService: not initialised");
            return;
        }
        // Created once; its listener flips linkConnected and fans the new state out through
        // notifyServiceBinded.
        if (linkManager == null) {
            linkManager = new com.hihonor.hwddmp.client.DeviceManager(context,
                new com.hihonor.hwddmp.client.DeviceManager.ServiceConnectionListener() {
                    @Override
                    public void onServiceConnected() {
                        linkConnected = true;
                        notifyServiceBinded(true);
                    }

                    @Override
                    public void onServiceDisconnected() {
                        linkConnected = false;
                        notifyServiceBinded(false);
                    }
                });
        }
        // Binding is requested again on every call while unbound, so calling this after a service
        // drop asks for a new binding.
        if (!linkConnected) {
            linkManager.bindDevMonitor();
        }
        // Created and bound only once; its callbacks only log and do not change linkConnected.
        if (discoverManager == null) {
            discoverManager = new DiscoverManager(context, new DiscoverManager.ServiceConnectionCallBack() {
                @Override
                public void onServiceConnected() {
                    LogUtil.info(TAG, "discover service connected");
                }

                @Override
                public void onServiceDisconnected() {
                    LogUtil.info(TAG, "discover service disconnected");
                }
            });
            discoverManager.bindDiscoverService();
        }
        if (cloudManager == null) {
            // A cloud disconnect also clears the registration flag, so recoveryDevSelfRegister
            // will register again, and tells every registration listener.
            cloudManager = new CloudDeviceManager(context, new CloudDeviceManager.ServiceConnectionListener() {
                @Override
                public void onServiceConnected() {
                    cloudConnected = true;
                }

                @Override
                public void onServiceDisconnected() {
                    cloudConnected = false;
                    selfRegisterSuccess = false;
                    for (DeviceManagerConnectionListener listener : selfRegisterListeners) {
                        listener.onDisconnected();
                    }
                }
            });
        }
        if (!cloudConnected) {
            // Binding is requested again on every call while unbound, passing 0 and the default
            // locale's country code.
            cloudManager.bindLoginService(0, Locale.getDefault().getCountry());
        }
    }

    public boolean allServicesAreConnected() {
        // True only when both the link service and the cloud login service report connected.
        return linkConnected && cloudConnected;
    }

    public boolean isLoginServiceConnected() {
        return cloudConnected;
    }

    public boolean getDiscoverServiceFirstBindFlag() {
        return discoverServiceFirstBind;
    }

    /**
     * Registers this phone with the cloud for the given home; listeners hear the outcome.
     *
     * @param homeId current home
     */
    public void devSelfRegister(String homeId) {
        // With no cloud manager the null result parses to an empty object, so this reports a
        // failed registration at once.
        if (cloudManager == null) {
            onSelfRegisterResult(null);
            return;
        }
        // Listeners hear onConnecting before the request, then onConnected or onDisconnected from
        // onSelfRegisterResult.
        for (DeviceManagerConnectionListener listener : selfRegisterListeners) {
            listener.onConnecting();
        }
        cloudManager.magicDevSelfRegister(false, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                onSelfRegisterResult(result);
            }
        }, homeId);
    }

    /**
     * Registers again when the last registration did not succeed.
     */
    public void recoveryDevSelfRegister() {
        // Registers with an empty home id, and only when the last outcome was not a success.
        if (!selfRegisterSuccess) {
            devSelfRegister(EMPTY);
        }
    }

    private void onSelfRegisterResult(String result) {
        // Success means only a non-empty devId in the reply. Example: {"devId":"d1","secret":"s1"}
        // stores both and succeeds; {"errCode":"1"} fails and leaves the earlier id and secret as
        // they were.
        JSONObject json = parse(result);
        String devId = json.optString(KEY_DEV_ID);
        selfRegisterSuccess = !TextUtils.isEmpty(devId);
        if (selfRegisterSuccess) {
            selfRegisterDevId = devId;
            selfRegisterSecret = json.optString(KEY_SECRET);
            accountInfoSet = true;
        }
        // The outcome is published to subscribers before the listeners are called.
        selfRegisterPublish.onNext(selfRegisterSuccess);
        for (DeviceManagerConnectionListener listener : selfRegisterListeners) {
            if (selfRegisterSuccess) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    /**
     * A listener added after a success hears onConnected at once; a past failure is not replayed.
     */
    public void registerSelfRegisterListener(DeviceManagerConnectionListener listener) {
        if (listener == null) {
            return;
        }
        selfRegisterListeners.add(listener);
        if (selfRegisterSuccess) {
            listener.onConnected();
        }
    }

    public boolean isDevSelfRegisterSuccess() {
        return selfRegisterSuccess;
    }

    public Observable<Boolean> getSelfRegisterPublish() {
        return selfRegisterPublish;
    }

    public String getSelfRegisterDevId() {
        return selfRegisterDevId;
    }

    public String getSelfRegisterSecret() {
        return selfRegisterSecret;
    }

    public boolean accountInfoIsNull() {
        // The inverse of isSetAccountInfoState; both read the flag that only a successful
        // registration sets and that clearData or retryAccountInfo clears.
        return !accountInfoSet;
    }

    public boolean isSetAccountInfoState() {
        return accountInfoSet;
    }

    /**
     * Registers again with a fresh account state, as after an expired token.
     */
    public void retryAccountInfo() {
        // The flag is cleared before registering, so accountInfoIsNull stays true until a
        // successful reply arrives.
        accountInfoSet = false;
        devSelfRegister(EMPTY);
    }

    /**
     * Re-reads the account through the cloud service.
     *
     * @param force register again even when the last registration succeeded
     */
    public void refreshAuthInfo(boolean force) {
        // With force false and a past success nothing happens; otherwise the account flag is
        // cleared and registration runs again.
        if (force || !selfRegisterSuccess) {
            retryAccountInfo();
        }
    }

    /**
     * Forgets everything this manager holds for the signed-in user.
     */
    public void clearData() {
        // Clears user state only; services stay bound, listeners stay registered and running
        // discoveries keep running.
        selfRegisterSuccess = false;
        accountInfoSet = false;
        selfRegisterDevId = null;
        selfRegisterSecret = null;
        registerId = null;
        nodeId = null;
        devIdHashes.clear();
        connectingRouterPorts.clear();
        // Locked because this map is a plain HashMap, the same lock used by its reader and writer.
        synchronized (regIdNodeIdMap) {
            regIdNodeIdMap.clear();
        }
        unbondDevices.clear();
    }

    // ---------------------------------------------------------------- products

    public String getDevTypeByProdId(String prodId) {
        // Runs on the caller's thread; null for an empty id or before init.
        if (TextUtils.isEmpty(prodId) || context == null) {
            return null;
        }
        return HomeRepository.getInstance(context).getDevTypeByProdId2(prodId);
    }

    /**
     * Looks the device type up off the caller's thread.
     *
     * @param prodId product id
     * @param callback gets the type, or a failure when the product is unknown
     */
    public void getDevTypeByProdId(String prodId, DeviceCallback<String> callback) {
        // Each call starts a new thread, and the callback runs on that thread, not on the main
        // thread.
        new Thread(() -> {
            String devType = getDevTypeByProdId(prodId);
            // The lookup still runs when the callback is null; only the answer is skipped.
            if (callback == null) {
                return;
            }
            // An unknown product, an empty id or a missing context all end in onFail with code
            // "-1".
            if (TextUtils.isEmpty(devType)) {
                callback.onFail("-1", "no device type for " + prodId);
            } else {
                callback.onSuccess(devType);
            }
        }).start();
    }

    public String getPrdNameByProdId(String prodId) {
        ProductInfoEntity entity = getProductInfo(prodId);
        // Null when the id is empty, the context is not set or no product is stored.
        return entity == null ? null : entity.prodName;
    }

    /**
     * Looks the product name up off the caller's thread.
     *
     * @param prodId product id
     * @param callback gets the name, or a failure when the product is unknown
     */
    public void getPrdNameByProdId(String prodId, DeviceCallback<String> callback) {
        // Same pattern as the device type lookup: one new thread per call, the callback on that
        // thread.
        new Thread(() -> {
            String name = getPrdNameByProdId(prodId);
            if (callback == null) {
                return;
            }
            if (TextUtils.isEmpty(name)) {
                callback.onFail("-1", "no product name for " + prodId);
            } else {
                callback.onSuccess(name);
            }
        }).start();
    }

    public String getDevNameByProdId(String prodId) {
        // Like getPrdNameByProdId but with an empty string instead of null.
        String name = getPrdNameByProdId(prodId);
        return name == null ? EMPTY : name;
    }

    public String getCommonPrdNameByProdId(String prodId) {
        return getDevNameByProdId(prodId);
    }

    private ProductInfoEntity getProductInfo(String prodId) {
        if (TextUtils.isEmpty(prodId) || context == null) {
            return null;
        }
        return HomeRepository.getInstance(context).getProductInfoByProdId(prodId);
    }

    // ---------------------------------------------------------------- found devices

    public String getIpAddressFromDeviceInfo(DeviceInfo deviceInfo) {
        // Only the first connect address is read; null when the device is null or has no
        // addresses.
        ConnectAddr addr = firstAddr(deviceInfo);
        return addr == null ? null : addr.getAddress();
    }

    public Integer getPortFromDeviceInfo(DeviceInfo deviceInfo) {
        ConnectAddr addr = firstAddr(deviceInfo);
        // Boxed, so null marks a missing address rather than a port number.
        return addr == null ? null : addr.getPort();
    }

    public String getScanTypeFromDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // The "Scan" extra is turned into text with String.valueOf; null when it is absent.
        Object scan = deviceInfo.getExtraInfo(SCAN_EXTRA_KEY);
        return scan == null ? null : String.valueOf(scan);
    }

    private static ConnectAddr firstAddr(DeviceInfo deviceInfo) {
        // A null device, a null address list and an empty address list all give null.
        if (deviceInfo == null || deviceInfo.getConnectAddrs() == null || deviceInfo.getConnectAddrs().isEmpty()) {
            return null;
        }
        return deviceInfo.getConnectAddrs().get(0);
    }

    public void addDevIdHash(String devIdHash) {
        // Empty hashes are ignored; the set merges duplicates.
        if (!TextUtils.isEmpty(devIdHash)) {
            devIdHashes.add(devIdHash);
        }
    }

    /**
     * Keeps a found device that no home holds yet.
     *
     * @param deviceInfo found device
     */
    public void updateUnbondDevice(DeviceInfo deviceInfo) {
        // Devices without a devIdHash are not kept, since the hash is the map key.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDevIdHash())) {
            unbondDevices.put(deviceInfo.getDevIdHash(), deviceInfo);
        }
    }

    /**
     * The node id when exactly one unbound device is online nearby, else null.
     *
     * @return node id
     */
    public String getOnlyDirectlyOnlineNodeId() {
        // Returns the key, which is the devIdHash; zero or two or more kept devices give null.
        return unbondDevices.size() == 1 ? unbondDevices.keySet().iterator().next() : null;
    }

    // ---------------------------------------------------------------- discovery

    public void registerDeviceDiscoverListener(IDiscoveryCallback callback) {
        // Stored in one slot that linkDiscoveryCallback and getLinkNewDevices forward to; null
        // stops the forwarding.
        discoverCallback = callback;
    }

    public void registerDeviceDiscoverNotifyListener(DeviceDiscoverNotifyListener listener) {
        discoverNotifyListener = listener;
    }

    public void registerBindDiscoverServiceListener(IDeviceDiscoverStatusListener listener) {
        // The new listener is told the current link state at once.
        bindDiscoverServiceListener = listener;
        if (listener != null) {
            listener.onServiceBinded(linkConnected);
        }
    }

    private void notifyServiceBinded(boolean bound) {
        // The first-bind flag is cleared before the post, so a reader sees false as soon as the
        // service reports connected.
        if (bound) {
            discoverServiceFirstBind = false;
        }
        // Runs on the main thread and tells the notify listener, the bind listener and every
        // listener of every discovery kind.
        mainHandler.post(() -> {
            if (discoverNotifyListener != null) {
                discoverNotifyListener.onScanEnableChanged(bound);
            }
            if (bindDiscoverServiceListener != null) {
                bindDiscoverServiceListener.onServiceBinded(bound);
            }
            for (Set<DeviceStatusListener> set : allListenerSets()) {
                for (DeviceStatusListener listener : set) {
                    listener.onServiceBinded(bound);
                }
            }
        });
    }

    /**
     * Builds a new list each call, but it holds the live sets, not copies.
     */
    private List<Set<DeviceStatusListener>> allListenerSets() {
        List<Set<DeviceStatusListener>> sets = new ArrayList<>();
        sets.add(coapListeners);
        sets.add(bleListeners);
        sets.add(printListeners);
        sets.add(specificListeners);
        return sets;
    }

    /**
     * Hands the found devices of every discovery kind to the registered discovery listener.
     */
    private final IDiscoveryCallback linkDiscoveryCallback = new IDiscoveryCallback.Stub() {
        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException {
            IDiscoveryCallback callback = discoverCallback;
            if (callback != null) {
                callback.onDeviceFound(deviceInfo);
            }
        }

        @Override
        public void onDiscoverFailed(int failCode, String failReason) throws RemoteException {
            IDiscoveryCallback callback = discoverCallback;
            if (callback != null) {
                callback.onDiscoverFailed(failCode, failReason);
            }
        }

        @Override
        public void onDiscoverySuccess(int subscribeId) throws RemoteException {
            IDiscoveryCallback callback = discoverCallback;
            if (callback != null) {
                callback.onDiscoverySuccess(subscribeId);
            }
        }
    };

    private void startKind(String kind, Set<DeviceStatusListener> set, DeviceStatusListener listener) {
        startKind(kind, set, listener, null, null);
    }

    /**
     * Starts the link service's discovery once for all kinds; each kind is tracked by name and the
     * discovery stops when the last kind stops. Each kind also subscribes with the discovery
     * service under its own module name, filtered by product id and serial number when given.
     */
    private void startKind(String kind, Set<DeviceStatusListener> set, DeviceStatusListener listener,
        String prodId, String sn) {
        // A new listener hears the current link state at once, before any device is found.
        if (listener != null && set != null) {
            set.add(listener);
            listener.onServiceBinded(linkConnected);
        }
        // Checked before adding, so only the first kind starts link discovery. Example: none
        // running, "coap" starts it; "ble" then only adds its name and subscribes.
        boolean first = runningDiscoveries.isEmpty();
        runningDiscoveries.add(kind);
        if (first && linkManager != null) {
            linkManager.startDiscovery();
        }
        // Without a discovery manager only the link-level discovery runs.
        if (discoverManager == null) {
            return;
        }
        SubscribeInfo info = new SubscribeInfo.Builder().setSubscribeId(subscribeIdOf(kind)).setProductId(prodId)
            .setExchangeMedium(ExchangeMedium.AUTO).setCapability(Capability.MAGICHOME).build();
        // An empty product id uses the unfiltered subscribe; otherwise the filtered one, with an
        // empty serial number passed as null.
        int result = TextUtils.isEmpty(prodId)
            ? discoverManager.startDiscovery(DISCOVER_MODULE + kind, info, linkDiscoveryCallback)
            : discoverManager.startDiscovery(DISCOVER_MODULE + kind, info, prodId, TextUtils.isEmpty(sn) ? null : sn,
                linkDiscoveryCallback);
        LogUtil.info(TAG, "start discovery " + kind + ": " + result);
    }

    /**
     * Assigns ids by first use: "coap" then "ble" get 1 and 2, and a later "coap" still gets 1.
     */
    private int subscribeIdOf(String kind) {
        if (!discoveryKinds.contains(kind)) {
            discoveryKinds.add(kind);
        }
        return discoveryKinds.indexOf(kind) + 1;
    }

    private void stopKind(String kind, Set<DeviceStatusListener> set, DeviceStatusListener listener) {
        // A null listener clears the whole set; the kind itself stops whether or not other
        // listeners remain.
        if (set != null) {
            if (listener != null) {
                set.remove(listener);
            } else {
                set.clear();
            }
        }
        // A kind that is not running returns here, so a second stop does nothing more.
        if (!runningDiscoveries.remove(kind)) {
            return;
        }
        if (discoverManager != null) {
            discoverManager.stopDiscovery(DISCOVER_MODULE + kind, subscribeIdOf(kind));
        }
        // Link-level discovery stops only when the last running kind is gone.
        if (runningDiscoveries.isEmpty() && linkManager != null) {
            linkManager.stopDiscovery();
        }
    }

    public void startMLinkCoapDiscovery() {
        startMLinkCoapDiscovery(null);
    }

    public void startMLinkCoapDiscovery(DeviceStatusListener listener) {
        startKind("coap", coapListeners, listener);
        // postValue delivers on the main thread later, so an observer may see only the latest of
        // several quick posts.
        mLinkCoapDiscovery.postValue(true);
    }

    public void stopMLinkCoapDiscovery() {
        stopMLinkCoapDiscovery(null);
    }

    public void stopMLinkCoapDiscovery(DeviceStatusListener listener) {
        stopKind("coap", coapListeners, listener);
        // Posts whether "coap" is still listed after the stop.
        mLinkCoapDiscovery.postValue(runningDiscoveries.contains("coap"));
    }

    public void startMLinkCoapDiscoveryWithInterrupt() {
        // Both calls pass a null listener, so every coap listener is cleared; if coap was the only
        // kind, link discovery stops and starts again.
        stopMLinkCoapDiscovery();
        startMLinkCoapDiscovery();
    }

    public void stopMLinkCoapDiscoveryWithInterrupt() {
        stopMLinkCoapDiscovery();
    }

    public void clearMLinkCoapDiscoveryData() {
        // Drops the kept devices and hashes but leaves every discovery running.
        unbondDevices.clear();
        devIdHashes.clear();
    }

    public MutableLiveData<Boolean> getMLinkCoapDiscovery() {
        return mLinkCoapDiscovery;
    }

    public void startMLinkCoapMeshDiscovery() {
        // Mesh has no listener set; only its name and subscription are tracked.
        startKind("mesh", null, null);
    }

    public void stopMLinkCoapMeshDiscovery() {
        stopKind("mesh", null, null);
    }

    public void startBleDiscoveryBind() {
        startBleDiscoveryBind(null);
    }

    public void startBleDiscoveryBind(DeviceStatusListener listener) {
        startKind("ble", bleListeners, listener);
    }

    public void stopBleDiscovery() {
        stopBleDiscovery(null);
    }

    public void stopBleDiscovery(DeviceStatusListener listener) {
        stopKind("ble", bleListeners, listener);
    }

    public void startPrintDeviceDiscovery(String prodId) {
        startPrintDeviceDiscovery(prodId, null);
    }

    public void startPrintDeviceDiscovery(String prodId, DeviceStatusListener listener) {
        // Print discovery subscribes filtered by product id, without a serial number.
        startKind("print", printListeners, listener, prodId, null);
    }

    public void stopPrintDeviceDiscovery() {
        stopPrintDeviceDiscovery(null);
    }

    public void stopPrintDeviceDiscovery(DeviceStatusListener listener) {
        stopKind("print", printListeners, listener);
    }

    public void startSpecificDeviceDiscovery(String prodId, String sn) {
        startSpecificDeviceDiscovery(prodId, sn, null);
    }

    public void startSpecificDeviceDiscovery(String prodId, String sn, DeviceStatusListener listener) {
        // Filtered by product id and, when given, serial number.
        startKind("specific", specificListeners, listener, prodId, sn);
    }

    public void stopSpecificDeviceDiscovery() {
        stopSpecificDeviceDiscovery(null);
    }

    public void stopSpecificDeviceDiscovery(DeviceStatusListener listener) {
        stopKind("specific", specificListeners, listener);
    }

    public void startSpecificCoapDeviceDiscovery(String prodId, String sn) {
        startKind("specificCoap", null, null, prodId, sn);
    }

    public void stopSpecificCoapDeviceDiscovery() {
        stopKind("specificCoap", null, null);
    }

    public void startSpecificSwitchWifiDeviceDiscovery(String prodId, String sn) {
        startKind("switchWifi", null, null, prodId, sn);
    }

    public void stopSpecificSwitchWifiDeviceDiscovery() {
        stopKind("switchWifi", null, null);
    }

    public void startSpecificMatterDeviceDiscovery(String matterCode, int scanType) {
        startKind("matter", null, null);
    }

    public void stopSpecificMatterDeviceDiscovery() {
        stopKind("matter", null, null);
    }

    public void startProtocolShelfDiscovery(int scanType) {
        startKind("shelf", null, null);
    }

    public void stopProtocolShelfDiscovery() {
        stopKind("shelf", null, null);
    }

    public void startThirdRouterDiscovery() {
        startKind("thirdRouter", null, null);
    }

    public void stopThirdRouterDiscovery() {
        stopKind("thirdRouter", null, null);
    }

    public void startSoftApDiscovery() {
        // The live data is set true after the kind starts and false after it stops.
        startKind("softAp", null, null);
        softApLiveData.postValue(true);
    }

    public void stopSoftApDiscovery() {
        stopKind("softAp", null, null);
        softApLiveData.postValue(false);
    }

    public MutableLiveData<Boolean> getSoftApLiveData() {
        return softApLiveData;
    }

    public Flowable<HashMap<String, NewMeshDevice>> getNewMeshRouterByOnlineDevice() {
        // Each subscriber first gets the current map, then every later replacement.
        return meshRouters;
    }

    /**
     * Asks for the mesh routers again: the current map is handed out once more.
     */
    public void refreshMesh() {
        // Emits a copy of the current map, so subscribers get a new object even when nothing
        // changed.
        meshRouters.onNext(new HashMap<>(meshRouters.getValue() == null ? new HashMap<>() : meshRouters.getValue()));
    }

    /**
     * Drops a mesh router that was set up or removed.
     *
     * @param status new status (2: handled)
     * @param mac router mac
     */
    public void updateStatus(int status, String mac) {
        // Works on a copy and emits only when the mac was present. Example: {m1, m2} with mac m2
        // emits {m1}; mac m3 emits nothing.
        HashMap<String, NewMeshDevice> map = meshRouters.getValue() == null
            ? new HashMap<>() : new HashMap<>(meshRouters.getValue());
        if (map.remove(mac) != null) {
            meshRouters.onNext(map);
        }
    }

    /**
     * Hands the found devices over once more to the discovery listener.
     */
    public void getLinkNewDevices() {
        // Replays every kept device to the discovery callback; a RemoteException for one device is
        // logged and the loop goes on.
        if (discoverCallback == null) {
            return;
        }
        for (DeviceInfo info : unbondDevices.values()) {
            try {
                discoverCallback.onDeviceFound(info);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "getLinkNewDevices: " + e.getMessage());
            }
        }
    }

    /**
     * Lets the listeners know that the found devices changed.
     */
    public void notifyDevice() {
        // Only coap listeners hear this, once per kept device for each listener.
        for (DeviceInfo info : unbondDevices.values()) {
            for (DeviceStatusListener listener : coapListeners) {
                listener.onDeviceFound(info);
            }
        }
    }

    public void setFromSwitchWifi(boolean fromSwitchWifi) {
        this.fromSwitchWifi = fromSwitchWifi;
    }

    public boolean isFromSwitchWifi() {
        return fromSwitchWifi;
    }

    // ---------------------------------------------------------------- network and connection

    public int bindNetwork(Network network) {
        // -1 before the link manager exists; otherwise the link service's own return value.
        return linkManager == null ? -1 : linkManager.bindNetwork(network);
    }

    public int unbindNetwork() {
        return linkManager == null ? -1 : linkManager.unbindNetwork();
    }

    /**
     * Connects to a found device through the link service; the listener hears the result.
     *
     * @param deviceInfo found device
     * @param listener result
     */
    public void connectDevice(DeviceInfo deviceInfo, DeviceConnectionListener listener) {
        // Stored before any check, so a new connect takes over the answers of any earlier one
        // still running.
        connectListener = listener;
        if (deviceInfo == null || linkManager == null || !linkConnected) {
            if (listener != null) {
                listener.onConnectResult(false, null, "link service not connected");
            }
            return;
        }
        // The devIdHash is the device id and 0 the connect type.
        linkManager.connectDevice(deviceInfo.getDevIdHash(), 0, deviceInfo, new IConnectCallback.Stub() {
            @Override
            public void onConnected(int connectType, ConnectInfo connectInfo) {
                // Records the connected device as the node that disconnectDevice and the
                // configuration calls target.
                nodeId = deviceInfo.getDevIdHash();
                answerConnect(true, connectInfo, EMPTY);
            }

            @Override
            public void onConnectFailed(int connectType, String message) {
                answerConnect(false, null, message);
            }

            @Override
            public void onConnectResults(int connectType, List<ConnectResult> results) {
            }

            @Override
            public void onDisconnected(int connectType, String message) {
                // A disconnect reaches the listener as a failed connect result.
                answerConnect(false, null, message);
            }

            @Override
            public void onNetworkBinded(Network network) {
            }
        });
    }

    private void answerConnect(boolean isSuccess, ConnectInfo connectInfo, String errMsg) {
        // Read once; after releaseConnectListener late service callbacks are dropped.
        DeviceConnectionListener listener = connectListener;
        if (listener != null) {
            listener.onConnectResult(isSuccess, connectInfo, errMsg);
        }
    }

    public void connectApVideoDevice(DeviceInfo deviceInfo, IConnectCallback callback) {
        // Checks only that the link manager exists, not that it is connected; the caller's
        // callback gets the raw results and nodeId is not changed.
        if (deviceInfo == null || linkManager == null) {
            LogUtil.error(TAG, "connectApVideoDevice: link service not connected");
            return;
        }
        linkManager.connectDevice(deviceInfo.getDevIdHash(), 0, deviceInfo, callback);
    }

    public void disconnectDevice(ConnectInfo connectInfo) {
        if (linkManager != null && connectInfo != null) {
            // Disconnects the stored nodeId, not a node taken from connectInfo.
            linkManager.disconnectDevice(nodeId, connectInfo);
        }
    }

    public void releaseConnectListener() {
        connectListener = null;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void saveConnectingRouterPort(String devId, int port) {
        if (devId != null) {
            connectingRouterPorts.put(devId, port);
        }
    }

    public int getConnectingRouterPortByDevId(String devId) {
        Integer port = devId == null ? null : connectingRouterPorts.get(devId);
        // -1 for a null or unknown device id.
        return port == null ? -1 : port;
    }

    public void removeConnectingRouterPortByDevId(String devId) {
        if (devId != null) {
            connectingRouterPorts.remove(devId);
        }
    }

    // ---------------------------------------------------------------- verify and configure

    /**
     * Asks the device, through the link service, to show its pin; 1 means it does.
     */
    public void requestPin(DeviceInfo deviceInfo, RequestPinListener listener) {
        // Before the link service is ready the listener gets 0, the same as a device that does not
        // show its pin.
        if (deviceInfo == null || !linkReady()) {
            if (listener != null) {
                listener.onRequestPinResult(0);
            }
            return;
        }
        linkManager.requestPin(deviceInfo.getDevIdHash(), deviceInfo, new RequestPinCallback.Stub() {
            @Override
            public void onRequestPinResult(int result) {
                if (listener != null) {
                    listener.onRequestPinResult(result);
                }
            }
        });
    }

    public void verifyDevice(DeviceInfo deviceInfo, DeviceVerifyListener listener) {
        verifyDevice(deviceInfo, null, listener);
    }

    /**
     * Verifies a found device through the link service: with its pin, or without one.
     *
     * @param deviceInfo found device
     * @param pin pin, may be null
     * @param listener result
     */
    public void verifyDevice(DeviceInfo deviceInfo, String pin, DeviceVerifyListener listener) {
        // The id is taken first so even an early failure answer carries it (null for a null
        // device).
        String devId = deviceInfo == null ? null : deviceInfo.getDevIdHash();
        VerifyAnswer answer = (ok, detail) -> answerVerify(listener, ok, devId, detail);
        if (deviceInfo == null || !linkReady()) {
            answerVerify(listener, false, devId, LINK_NOT_CONNECTED);
            return;
        }
        // An empty pin verifies with a null bId and an empty auth code; a pin verifies with the
        // connect type of the first address.
        if (TextUtils.isEmpty(pin)) {
            linkManager.verifyDevice(devId, deviceInfo, null, EMPTY, linkVerifyCallback(devId, answer));
        } else {
            linkManager.verifyDeviceWithPin(devId, deviceInfo, connectTypeOf(deviceInfo), pin,
                linkVerifyCallback(devId, answer));
        }
    }

    public void verifyDevice(DeviceInfo deviceInfo, String wifiSsid, ConnectDeviceVerifyListener listener) {
        // The SSID is passed as the bId, with an empty auth code.
        answerConnectVerify(deviceInfo, wifiSsid, EMPTY, listener);
    }

    public void verifyDevice(String ip, String nodeId, String sn, String pin, DeviceVerifyListener listener) {
        // nodeId becomes the verified id and sn the device id of the link call.
        linkVerifyById(nodeId, sn, null, pin, (ok, detail) -> answerVerify(listener, ok, nodeId, detail));
    }

    public void verifyDevice(String routerMac, String ssid, String password, String pin, Integer channel,
        ConnectDeviceVerifyListener listener) {
        // The router mac is both ids and the SSID the bId; the pin is the auth code when given,
        // else the password. Example: pin "" and password "p" send "p".
        linkVerifyById(routerMac, routerMac, ssid, TextUtils.isEmpty(pin) ? password : pin, (ok, detail) -> {
            if (listener != null) {
                listener.onConnectResult(ok, ok ? routerMac : null, ok ? registerId : detail);
            }
        });
    }

    public void verifyDeviceBle(DeviceInfo deviceInfo, ConnectDeviceVerifyListener listener) {
        answerConnectVerify(deviceInfo, null, EMPTY, listener);
    }

    public void verifyDeviceForAPVideo(DeviceInfo deviceInfo, ConnectDeviceVerifyListener listener) {
        answerConnectVerify(deviceInfo, null, EMPTY, listener);
    }

    public void verifyDeviceForPrinter(DeviceInfo deviceInfo, ConnectDeviceVerifyListener listener) {
        answerConnectVerify(deviceInfo, null, EMPTY, listener);
    }

    public void verifyDeviceForMatter(DeviceInfo deviceInfo, String configInfo, ConnectDeviceVerifyListener listener) {
        answerConnectVerify(deviceInfo, null, configInfo, listener);
    }

    /**
     * Verifies a found device with its UDID as the auth pin, over its first connect address.
     */
    public void verifyDeviceWithUdid(DeviceInfo deviceInfo, String udid, ConnectDeviceVerifyListener listener) {
        String devId = deviceInfo == null ? null : deviceInfo.getDevIdHash();
        // Answers in the connect form: on success the device id and the current registerId, on
        // failure null and the detail.
        VerifyAnswer answer = (ok, detail) -> answerConnect(listener, ok, devId, detail);
        if (deviceInfo == null || !linkReady()) {
            answerConnect(listener, false, devId, LINK_NOT_CONNECTED);
            return;
        }
        // The UDID goes as the auth value with connect type 0.
        linkManager.verifyDeviceWithUdid(devId, deviceInfo, (byte) 0, udid, linkVerifyCallback(devId, answer));
    }

    /**
     * Shared by the found-device verify variants: bId and authCode go to the link service
     * unchanged.
     */
    private void answerConnectVerify(DeviceInfo deviceInfo, String bId, String authCode,
        ConnectDeviceVerifyListener listener) {
        String devId = deviceInfo == null ? null : deviceInfo.getDevIdHash();
        VerifyAnswer answer = (ok, detail) -> answerConnect(listener, ok, devId, detail);
        if (deviceInfo == null || !linkReady()) {
            answerConnect(listener, false, devId, LINK_NOT_CONNECTED);
            return;
        }
        linkManager.verifyDevice(devId, deviceInfo, bId, authCode, linkVerifyCallback(devId, answer));
    }

    private void linkVerifyById(String devId, String deviceId, String bId, String authCode, VerifyAnswer answer) {
        // An empty id gets the same not-connected answer as an unready service.
        if (TextUtils.isEmpty(devId) || !linkReady()) {
            answer.onAnswer(false, LINK_NOT_CONNECTED);
            return;
        }
        linkManager.verifyDevice(devId, deviceId, bId, authCode, null, new CommonVerifyCallback() {
            @Override
            public void onDeviceVerifyPass(BasicInfo basicInfo) {
                // A pass records devId as nodeId; progress events are ignored.
                nodeId = devId;
                answer.onAnswer(true, EMPTY);
            }

            @Override
            public void onDeviceVerifyFail(String detail) {
                answer.onAnswer(false, detail);
            }

            @Override
            public void onDeviceVerifyProcess(String code, String message) {
            }
        });
    }

    private boolean linkReady() {
        return linkManager != null && linkConnected;
    }

    /**
     * On a pass the verified device becomes nodeId, so later configuration calls target it.
     */
    private VerifyCallback linkVerifyCallback(String devId, VerifyAnswer answer) {
        return new VerifyCallback.Stub() {
            @Override
            public void onDeviceVerifyPass(BasicInfo peerBasicInfo) {
                nodeId = devId;
                answer.onAnswer(true, EMPTY);
            }

            @Override
            public void onDeviceVerifyFail(String errorDetail) {
                answer.onAnswer(false, errorDetail);
            }
        };
    }

    private static byte connectTypeOf(DeviceInfo deviceInfo) {
        ConnectAddr addr = firstAddr(deviceInfo);
        // The enum's ordinal as a byte; 0 when there is no address or no type.
        return addr == null || addr.getConnectType() == null ? 0 : (byte) addr.getConnectType().ordinal();
    }

    /**
     * onVerifyResult is always called; onVerifyResultDetail follows with an empty detail on
     * success.
     */
    private static void answerVerify(DeviceVerifyListener listener, boolean ok, String devId, String detail) {
        if (listener != null) {
            listener.onVerifyResult(ok, devId);
            listener.onVerifyResultDetail(ok, devId, ok ? EMPTY : detail);
        }
    }

    private void answerConnect(ConnectDeviceVerifyListener listener, boolean ok, String devId, String detail) {
        if (listener != null) {
            // The third argument carries registerId on success, which is null until
            // getRegisterInfo succeeds, and the failure detail otherwise.
            listener.onConnectResult(ok, ok ? devId : null, ok ? registerId : detail);
        }
    }

    /**
     * The link service's verdict on one verification.
     */
    private interface VerifyAnswer {
        void onAnswer(boolean ok, String detail);
    }

    public void verifyDeviceForConnect(String nodeId, String code, CommonVerifyListener listener) {
        // Nothing happens without a listener. The pass or fail comes from a synchronous basic-info
        // lookup of the node; no verify request is sent.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(nodeId) || linkManager == null || !linkConnected) {
            listener.onDeviceVerifyFail(nodeId);
            return;
        }
        // Progress is reported before the lookup, so the listener sees it even when the lookup
        // then fails.
        listener.onDeviceVerifyProcess(nodeId, code);
        BasicInfo basicInfo = linkManager.getNodeBasicInfo(nodeId);
        if (basicInfo == null) {
            listener.onDeviceVerifyFail(nodeId);
        } else {
            listener.onDeviceVerifyPass(basicInfo);
        }
    }

    /**
     * Reads the register id the cloud gives for a product.
     *
     * @param prodId product id
     * @param listener result
     */
    public void getRegisterInfo(String prodId, RegisterInfoListener listener) {
        if (cloudManager == null) {
            if (listener != null) {
                listener.onRegisterInfoResult(false, null, "-1");
            }
            return;
        }
        cloudManager.getRegisterInfo(CLOUD_SERVICE, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                JSONObject json = parse(result);
                // registerId is updated only on success; a failure keeps the earlier value. A
                // missing errCode arrives as an empty string.
                String regId = json.optString(KEY_REGISTER_ID);
                boolean ok = !TextUtils.isEmpty(regId);
                if (ok) {
                    registerId = regId;
                }
                if (listener != null) {
                    listener.onRegisterInfoResult(ok, ok ? regId : null, json.optString(KEY_ERR_CODE));
                }
            }
        });
    }

    public String getRegisterId() {
        return registerId;
    }

    public HashMap<String, String> getRegIdNodeIdMap() {
        // Hands out a copy taken under the lock, so callers cannot change the stored map.
        synchronized (regIdNodeIdMap) {
            return new HashMap<>(regIdNodeIdMap);
        }
    }

    /**
     * Sends the network configuration to a verified device through the cloud service.
     *
     * @param nodeId device
     * @param netCfg configuration
     * @param listener result
     */
    public void sendNetCfgInfo(String nodeId, String netCfg, SendNetCfgListener listener) {
        // Checks only that the cloud manager exists, not that it is connected.
        if (cloudManager == null) {
            if (listener != null) {
                listener.onSendResult(false, "cloud service not connected");
            }
            return;
        }
        cloudManager.sendNetCfgInfo(nodeId, netCfg, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                JSONObject json = parse(result);
                String errCode = json.optString(KEY_ERR_CODE);
                String regNodeId = json.optString(KEY_NODE_ID);
                // Records registerId to the returned node id when both are non-empty; a later send
                // under the same registerId replaces it.
                if (!TextUtils.isEmpty(registerId) && !TextUtils.isEmpty(regNodeId)) {
                    synchronized (regIdNodeIdMap) {
                        regIdNodeIdMap.put(registerId, regNodeId);
                    }
                }
                if (listener != null) {
                    // Success when errCode is absent, empty or "0". Example:
                    // {"errCode":"5","errInfo":"x"} gives false and "x".
                    listener.onSendResult(TextUtils.isEmpty(errCode) || "0".equals(errCode),
                        json.optString(KEY_ERR_INFO));
                }
            }
        });
    }

    public void configDevice(String configData, ConfigResultListener listener) {
        // Targets the stored nodeId, so a verify or connect call must have set it first.
        sendNetCfgInfo(nodeId, configData, (result, errInfo) -> {
            if (listener != null) {
                listener.onConfigResult(result, errInfo);
            }
        });
    }

    public void configDevice(String configData, String extra, DeviceVerifyListener listener) {
        sendNetCfgInfo(nodeId, configData, (result, errInfo) -> {
            if (listener != null) {
                listener.onVerifyResult(result, errInfo);
                listener.onVerifyResultDetail(result, nodeId, errInfo);
            }
        });
    }

    /**
     * Hands a printer's configuration (mode 1) or its registration (mode 2) to the cloud service.
     */
    public void configDeviceForPrinter(String printerModel, String netCfg, int mode,
        ProxyRegisterDeviceListener registerListener, DisConnectDeviceListener disconnectListener) {
        // Mode 2 proxy-registers the stored node with the printer model as product id and an empty
        // package name; any other mode sends netCfg.
        if (mode == 2) {
            proxyRegisterDevice(EMPTY, printerModel, nodeId, registerListener);
            return;
        }
        sendNetCfgInfo(nodeId, netCfg, (result, errInfo) -> {
            if (disconnectListener != null) {
                disconnectListener.onDisconnectResult(result, errInfo);
            }
        });
    }

    public void configCloudDevice(String cfgStr, CloudDeviceConfigListener listener) {
        if (cloudManager == null) {
            if (listener != null) {
                listener.onConfigResult("-1", "cloud service not connected");
            }
            return;
        }
        cloudManager.configDevice(nodeId, CLOUD_SERVICE, cfgStr, EMPTY, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                JSONObject json = parse(result);
                if (listener == null) {
                    return;
                }
                // A reply with a "process" key is progress and may come several times; any other
                // reply is the final result.
                if (json.has(KEY_PROCESS)) {
                    listener.onProcess(json.optInt(KEY_PROCESS));
                } else {
                    listener.onConfigResult(json.optString(KEY_ERR_CODE), json.optString(KEY_ERR_INFO));
                }
            }
        });
    }

    public void stopCloudConfig(String deviceId, String userId) {
        if (cloudManager != null) {
            cloudManager.stopCloudConfig(deviceId, userId);
        }
    }

    public void bindCloudDevice(String productKey, String extraData, String registerCode, String token) {
        if (cloudManager != null) {
            cloudManager.bindCloudDevice(productKey, extraData, registerCode, token);
        }
    }

    public void configApVideo(String deviceId, String netCfg, OperationCallback callback) {
        if (cloudManager == null) {
            cloudManager_notReady(callback);
            return;
        }
        // Sent through the callback form of proxy registration, with the device id, an empty field
        // and the network config.
        cloudManager.proxyRegisterDevice(deviceId, EMPTY, netCfg, callback);
    }

    public void configWatchDevice(String watchNetCfg, OperationCallback callback) {
        if (cloudManager == null) {
            cloudManager_notReady(callback);
            return;
        }
        cloudManager.proxyRegisterDevice(EMPTY, EMPTY, watchNetCfg, callback);
    }

    /**
     * Answers "-1" through the callback; a RemoteException from it is only logged.
     */
    private static void cloudManager_notReady(OperationCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            callback.onFailure("-1", "cloud service not connected");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "notReady: " + e.getMessage());
        }
    }

    /**
     * Registers a device through this phone as its proxy.
     *
     * @param pkgName caller package
     * @param prodId product id
     * @param proxyAddress device's node id or address
     * @param listener result
     */
    public void proxyRegisterDevice(String pkgName, String prodId, String proxyAddress,
        ProxyRegisterDeviceListener listener) {
        if (cloudManager == null) {
            if (listener != null) {
                listener.onRegisterResult(false, "cloud service not connected");
            }
            return;
        }
        // The cloud call takes the address first, then the product id, then the package name.
        cloudManager.proxyRegisterDevice(proxyAddress, prodId, pkgName, new OperationCallback.Stub() {
            @Override
            public void onProcess(int process) {
                if (listener != null) {
                    listener.onProcess(process);
                }
            }

            @Override
            public void onFailure(String errCode, String errInfo) {
                if (listener != null) {
                    // On failure the info is the error code; errInfo is not passed on.
                    listener.onRegisterResult(false, errCode);
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onRegisterResult(true, proxyAddress);
                }
            }

            @Override
            public void onSuccessResponse(String response) {
                if (listener != null) {
                    // A response that is empty falls back to the proxy address.
                    listener.onRegisterResult(true, TextUtils.isEmpty(response) ? proxyAddress : response);
                }
            }
        });
    }

    public void stopProxyRegisterDevice() {
        if (cloudManager != null) {
            cloudManager.stopProxyRegisterDevice(null);
        }
    }

    public void getConfigInfo(int requestType, String extraInfo, DeviceCallback<String> callback) {
        if (cloudManager == null) {
            if (callback != null) {
                callback.onFail("-1", "cloud service not connected");
            }
            return;
        }
        cloudManager.getConfigInfo(requestType, extraInfo, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                if (callback == null) {
                    return;
                }
                // An empty result ends in onFail with code "-1"; any other text is passed through
                // unparsed.
                if (TextUtils.isEmpty(result)) {
                    callback.onFail("-1", "empty result");
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    // ---------------------------------------------------------------- cloud devices

    /**
     * Removes a device from the home in the cloud.
     *
     * @param homeId home
     * @param devId device
     * @param listener result
     */
    public void deleteDevice(String homeId, String devId, CloudDevRequestListener listener) {
        // Defaults isNotify to true.
        deleteDevice(homeId, devId, true, listener);
    }

    public void deleteDevice(String homeId, String devId, boolean isNotify, CloudDevRequestListener listener) {
        // Unlike most cloud calls here this also requires cloudConnected.
        if (cloudManager == null || !cloudConnected) {
            if (listener != null) {
                listener.onFailure("-1", "cloud service not connected");
            }
            return;
        }
        cloudManager.deleteDevice(devId, CLOUD_SERVICE, new RequestCallback.Stub() {
            @Override
            public void onRequestResult(String result) {
                JSONObject json = parse(result);
                String errCode = json.optString(KEY_ERR_CODE);
                if (listener == null) {
                    return;
                }
                // Success when errCode is absent, empty or "0"; the listener gets the device id
                // that was asked for.
                if (TextUtils.isEmpty(errCode) || "0".equals(errCode)) {
                    listener.onSuccess(devId);
                } else {
                    listener.onFailure(errCode, json.optString(KEY_ERR_INFO));
                }
            }
        });
    }

    public void pullHealthDevice(GetListCallback callback) {
        if (cloudManager == null) {
            // Without a cloud manager the callback is never called.
            return;
        }
        cloudManager.refreshCloudDeviceStatus(callback);
    }

    public void refreshThirdDevs(String partnerId, String homeId, String version, RequestCallback callback) {
        if (cloudManager != null) {
            cloudManager.refreshThirdDevs(partnerId, homeId, version, callback);
        }
    }

    public void clearThirdDevs(String partnerId, RequestCallback callback) {
        if (cloudManager != null) {
            cloudManager.clearThirdDevs(partnerId, callback);
        }
    }

    public void bindThirdCloud(String partnerId, String code, RequestCallback callback) {
        if (cloudManager != null) {
            cloudManager.bindThirdCloud(partnerId, code, callback);
        }
    }

    public void checkTask(String taskId, RequestCallback callback) {
        if (cloudManager != null) {
            cloudManager.queryRegisterStatus(taskId, callback);
        }
    }

    public void notifyRouterLoginStatus(String accountInfo, String status) {
        // An empty account is not forwarded; the cloud call takes the status first.
        if (cloudManager != null && !TextUtils.isEmpty(accountInfo)) {
            cloudManager.setAccountInfo(status, accountInfo);
        }
    }

    public void notifyRouterDeleted(String accountInfo, String devId) {
        // Only the router's stored port is dropped.
        removeConnectingRouterPortByDevId(devId);
    }

    public void setHAStatus(boolean enabled) {
        if (linkManager != null) {
            linkManager.setHAStatus(!enabled, EMPTY);
        }
    }

    public void reactivateWebsocket() {
        // Runs the binding again, which rebinds whatever service is not connected.
        initMagicLinkService();
    }

    public void stopAliveWebsocket() {
        // Removes every registration listener; stopAliveWebsocket and unregisterWebSocketListener
        // do the same.
        selfRegisterListeners.clear();
    }

    public void unsubscribeWebsocket() {
        // Publishes false without changing selfRegisterSuccess.
        selfRegisterPublish.onNext(false);
    }

    public void unregisterWebSocketListener() {
        selfRegisterListeners.clear();
    }

    // ---------------------------------------------------------------- matter clusters

    public List<String> getAllCluster(String nodeId) {
        // Empty list while the cloud service is not bound or the query fails.
        return askMatter(service -> service.getAllCluster(nodeId));
    }

    public List<String> getAllAction(String nodeId, String cluster) {
        return askMatter(service -> service.getAllAction(nodeId, cluster));
    }

    public List<String> getActionParams(String nodeId, String cluster, String action) {
        return askMatter(service -> service.getActionParams(nodeId, cluster, action));
    }

    /**
     * Runs a cluster command on the Matter device through the cloud login service; the parameters
     * go as one JSON object. Before the service is bound the callback gets the not-ready fault.
     */
    public void executeClusterCmd(String nodeId, int endpointId, String cluster, String command,
            Map<String, String> params, RequestCallback callback) {
        ICloudLoginService service = cloudManager == null ? null : cloudManager.getConnectedService();
        // With a cloud manager but no bound service the callback gets the not-ready fault; with no
        // cloud manager it gets nothing.
        if (service == null) {
            if (cloudManager != null) {
                cloudManager.notifyRequestFail(callback, FaultType.CLOUD_LOGIN_SERVICE_NOT_READY_FAULT);
            }
            return;
        }
        // Params become one JSON object, e.g. {"level":"3"}; null params send an empty string.
        String arguments = params == null ? EMPTY : new JSONObject(params).toString();
        try {
            service.executeClusterCmd(nodeId, endpointId, cluster, command, arguments, callback);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeClusterCmd failed: " + e.getMessage());
        }
    }

    /**
     * Asks the cloud login service's Matter manager; empty while the service is not bound.
     */
    private List<String> askMatter(MatterQuery query) {
        // Never returns null: an unbound service, a null answer and a RemoteException all give an
        // empty list.
        ICloudLoginService service = cloudManager == null ? null : cloudManager.getConnectedService();
        if (service == null) {
            return new ArrayList<>();
        }
        try {
            List<String> answer = query.ask(service);
            return answer == null ? new ArrayList<>() : answer;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "matter query failed: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private interface MatterQuery {
        List<String> ask(ICloudLoginService service) throws RemoteException;
    }

    /**
     * Empty or malformed text gives an empty object, so callers read empty strings and treat the
     * reply as a failure or an absent value.
     */
    private static JSONObject parse(String result) {
        if (TextUtils.isEmpty(result)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Discovery status of one caller.
     */
    public interface DeviceStatusListener {
        void onServiceBinded(boolean isBind);

        void onDeviceFound(DeviceInfo deviceInfo);
    }

    /**
     * Result of a connection to a found device.
     */
    public interface DeviceConnectionListener {
        void onConnectResult(boolean isSuccess, ConnectInfo connectInfo, String errMsg);
    }

    /**
     * Result of a verification; the callers take the forms they need.
     */
    public interface DeviceVerifyListener {
        /**
         * Fans one result out to onVerify and onVerified, which do nothing unless overridden.
         */
        default void onVerifyResult(boolean isSuccess, String devId) {
            onVerify(isSuccess, devId);
            onVerified(isSuccess, devId);
        }

        /**
         * Only failures are passed on, with the detail as errorCode and the device id as errorMsg.
         */
        default void onVerifyResultDetail(boolean isSuccess, String devId, String detail) {
            if (!isSuccess) {
                onVerifyError(false, detail, devId);
            }
        }

        default void onVerify(boolean verifyStatus, String nodeId) {
        }

        default void onConfig(boolean configStatus, String regId) {
        }

        default void onVerified(boolean isSuccess, String devId) {
        }

        default void onVerifyError(boolean isSuccess, String errorCode, String errorMsg) {
        }
    }

    /**
     * Result of connecting and verifying a device in one step.
     */
    public interface ConnectDeviceVerifyListener {
        /**
         * On success regId carries the register id, on failure the failure detail.
         */
        void onConnectResult(boolean verifyStatus, String nodeId, String regId);

        default void onConfigResult(boolean configStatus, String nodeId, String failReason) {
        }
    }

    /**
     * Steps of a verification for a web page.
     */
    public interface CommonVerifyListener {
        void onDeviceVerifyPass(BasicInfo basicInfo);

        void onDeviceVerifyFail(String nodeId);

        void onDeviceVerifyProcess(String nodeId, String message);
    }

    /**
     * Result of a cloud request about one device.
     */
    public interface CloudDevRequestListener {
        void onSuccess(String devId);

        void onFailure(String errorCode, String errorInfo);
    }

    /**
     * Progress and result of a cloud device's network configuration.
     */
    public interface CloudDeviceConfigListener {
        void onProcess(int process);

        void onConfigResult(String errCode, String errInfo);
    }

    /**
     * Progress and result of a proxy registration.
     */
    public interface ProxyRegisterDeviceListener {
        /**
         * Progress is optional; listeners that ignore it need only onRegisterResult.
         */
        default void onProcess(int process) {
        }

        void onRegisterResult(boolean isSuccess, String info);
    }

    /**
     * Result of handing a printer its configuration.
     */
    public interface DisConnectDeviceListener {
        void onDisconnectResult(boolean result, String errInfo);
    }

    /**
     * Result of sending a network configuration.
     */
    public interface SendNetCfgListener {
        void onSendResult(boolean result, String errMsg);
    }

    /**
     * Result of a configuration.
     */
    public interface ConfigResultListener {
        void onConfigResult(boolean result, String errInfo);
    }

    /**
     * Result of a pin request: 1 when the device shows its pin.
     */
    public interface RequestPinListener {
        void onRequestPinResult(int result);
    }

    /**
     * Result of a register-info request.
     */
    public interface RegisterInfoListener {
        void onRegisterInfoResult(boolean isSuccess, String registerInfo, String errorCode);
    }
}
