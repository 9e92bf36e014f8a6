/*
 * Shares one NsdManager mDNS discovery per service type among any number of caller listeners. The
 * first startDiscovery for a type registers an internal DiscoveryListener with the system. Found
 * services are resolved through NetworkServiceResolver, their type is normalized by
 * ServiceTypeUtil, and they are cached in foundServiceInfo and fanned out to the callers
 * registered for that type. Callers who join a running type get onDiscoveryStarted and the cached
 * services replayed at once. System discovery stops only when the last caller for a type
 * unsubscribes, and caller notifications from system events run on one background thread in
 * submission order.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.MdnsResolveListener;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MLinkMdnsDiscovery {
    private static final String TAG = "ProtocolShelf";
    private static final String MODULE = "[Discover][mDNS][MLinkMdnsDiscovery]";
    private static volatile MLinkMdnsDiscovery instance;

    private final NsdManager nsdManager;
    private final NetworkServiceResolver mNetworkServiceResolver;
    /**
     * One resolve listener is shared by all service types and all resolves.
     */
    private final MdnsResolveListener mResolveListener = createResolveListener();
    /**
     * Holds the internal system listener for each type. A key being present means system discovery
     * for that type has been requested, and its value is what stopServiceDiscovery must be given.
     */
    private final Map<String, DiscoveryListener> discoveryCallbackMap = new ConcurrentHashMap<>();
    /**
     * Resolved services per matched type, keyed by service name; a later resolve with the same
     * name replaces the earlier entry. Entries are dropped on loss, and the whole type is dropped
     * when its last caller stops. It is static, so every instance shares it.
     */
    private static final Map<String, Map<String, NsdServiceInfo>> foundServiceInfo = new HashMap<>();
    /**
     * Caller listeners per type. Because this is a HashSet, registering the same listener twice
     * keeps one entry, and one stopDiscovery removes it.
     */
    private final Map<String, Set<NsdManager.DiscoveryListener>> registeredCallbacks =
        new ConcurrentHashMap<>();
    /**
     * Guards the start, stop and discovery-started paths that read or change the maps above.
     */
    private final byte[] callbackLock = new byte[0];

    /**
     * A single worker delivers caller callbacks one at a time in submission order, away from the
     * system callback thread.
     */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NearbyMdnsCallbackThread");
        return thread;
    });

    private MLinkMdnsDiscovery(Context context) {
        nsdManager = (NsdManager) context.getApplicationContext().
            getSystemService(Context.NSD_SERVICE);
        mNetworkServiceResolver = new NetworkServiceResolver(context);
    }

    /**
     * create ResolveListener
     * @return ResolveListener
     */
    private MdnsResolveListener createResolveListener() {
        return (service, result) -> {
            LogUtil.i(TAG, new String[] {"onResolveFinished: " + service.getServiceType()
                    + ", result: " + result});

            // The raw type reported by NSD is mapped through ServiceTypeUtil and written back, so
            // cache and listener lookups use the matched type. Unmatched types are dropped, and a
            // failed resolve reports nothing.
            String serviceType = ServiceTypeUtil.matchServiceType(service.getServiceType());
            if (TextUtils.isEmpty(serviceType)) {
                LogUtil.e(TAG, "onResolveFinished: mismatched service type: "
                        + service.getServiceType());
                return;
            }
            service.setServiceType(serviceType);
            if (result) {
                reportDeviceFound(service);
            }
        };
    }

    public static MLinkMdnsDiscovery getInstance(Context context) {
        if (instance == null) {
            synchronized (MLinkMdnsDiscovery.class) {
                if (instance == null) {
                    instance = new MLinkMdnsDiscovery(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registered with NsdManager once per type, and only this class can create it. Found services
     * are not passed on directly but are resolved first.
     */
    public class DiscoveryListener implements NsdManager.DiscoveryListener {
        private DiscoveryListener() {
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            Log.i(TAG, MODULE + "discovery start failed " + serviceType + " " + errorCode);
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            Log.i(TAG,MODULE + "discovery stop failed " + serviceType + " " + errorCode);
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            Log.i(TAG, MODULE + "discovery started " + serviceType);
            // The set is iterated under the lock so start and stop cannot change it meanwhile; the
            // callbacks themselves run later on the executor.
            synchronized (callbackLock) {
                Set<NsdManager.DiscoveryListener> callbackSet = registeredCallbacks.get(serviceType);
                if (callbackSet == null) {
                    return;
                }
                for (NsdManager.DiscoveryListener callback : callbackSet) {
                    callbackExecutor.execute(() -> callback.onDiscoveryStarted(serviceType));
                }
            }
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            Log.i(TAG, MODULE + "discovery stopped " + serviceType);
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            Log.i(TAG, MODULE + "found: serviceName=" + serviceInfo.getServiceName()
                + " serviceType=" + serviceInfo.getServiceType());
            mNetworkServiceResolver.resolveService(serviceInfo, mResolveListener);
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            Log.i(TAG, MODULE + "lost: serviceName=" + serviceInfo.getServiceName()
                + " serviceType=" + serviceInfo.getServiceType());
            // Lost services go straight to reportDeviceLost without resolving.
            reportDeviceLost(serviceInfo);
        }
    }

    private void reportDeviceFound(NsdServiceInfo serviceInfo) {
        String serviceName = serviceInfo.getServiceName();
        String serviceType = serviceInfo.getServiceType();
        // Creates the per-type map if none exists, so a resolve that finishes after the type was
        // stopped caches the service again.
        foundServiceInfo.computeIfAbsent(serviceType, key -> new HashMap<>()).
            put(serviceName, serviceInfo);
        // If no callers are registered for the type, the service stays cached but no one is
        // notified.
        Set<NsdManager.DiscoveryListener> callbackSet = registeredCallbacks.get(serviceType);
        if (callbackSet == null) {
            Log.e(TAG, MODULE + "onServiceResolved: callbacks is null");
            return;
        }
        for (NsdManager.DiscoveryListener callback : callbackSet) {
            callbackExecutor.execute(() -> callback.onServiceFound(serviceInfo));
        }
    }

    private void reportDeviceLost(NsdServiceInfo serviceInfo) {
        String serviceName = serviceInfo.getServiceName();
        // The type is matched the same way as on resolve, so lookups hit the same keys. A service
        // that is not in the cache, such as one that never resolved, is not reported, so callers
        // only see a loss for services they saw found.
        String serviceType = ServiceTypeUtil.matchServiceType(serviceInfo.getServiceType());
        Map<String, NsdServiceInfo> foundMap = foundServiceInfo.get(serviceType);
        if (foundMap == null) {
            return;
        }
        NsdServiceInfo nsdServiceInfo = foundMap.remove(serviceName);
        if (nsdServiceInfo == null) {
            return;
        }
        Set<NsdManager.DiscoveryListener> callbackSet = registeredCallbacks.get(serviceType);
        if (callbackSet == null) {
            Log.e(TAG, MODULE + "onServiceResolved: callbacks is null");
            return;
        }
        for (NsdManager.DiscoveryListener callback : callbackSet) {
            callbackExecutor.execute(() -> callback.onServiceLost(nsdServiceInfo));
        }
    }

    /**
     * MDNS 启动发现服务
     *
     * @param serviceType service type to discover
     * @param callback listener notified of discovery events
     * @return 0 on success, -1 on failure
     */
    public int startDiscovery(String serviceType, NsdManager.DiscoveryListener callback) {
        Log.i(TAG, MODULE + "MDNS startDiscovery");
        // Only serviceType is checked for null; the callback is added as given.
        if (serviceType == null) {
            Log.e(TAG, MODULE + "MDNS startDiscovery with null protocol");
            return -1;
        }
        if (nsdManager == null) {
            Log.e(TAG, MODULE + "MDNS startDiscovery: nsdManager is null");
            return -1;
        }
        synchronized (callbackLock) {
            registeredCallbacks.computeIfAbsent(serviceType, key -> new HashSet<>());
            registeredCallbacks.get(serviceType).add(callback);
            // The first caller for a type starts system discovery and gets a fresh empty cache.
            // Later callers get onDiscoveryStarted synchronously on the calling thread instead of
            // waiting for the system.
            if (!discoveryCallbackMap.containsKey(serviceType)) {
                discoveryCallbackMap.put(serviceType, new DiscoveryListener());
                Log.i(TAG, MODULE + "MDNS startDiscovery" + serviceType);
                nsdManager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD,
                    discoveryCallbackMap.get(serviceType));
                foundServiceInfo.put(serviceType, new HashMap<>());
            } else {
                Log.i(TAG, MODULE + "MDNS already discovered" + serviceType);
                callback.onDiscoveryStarted(serviceType);
            }

            // Replays cached services synchronously while the lock is held. Example: a second
            // caller joining a type with two resolved services gets onDiscoveryStarted and then
            // two onServiceFound calls. For the first caller the map is empty, so nothing is
            // replayed.
            for (NsdServiceInfo serviceServiceInfo : foundServiceInfo.get(serviceType).values()) {
                callback.onServiceFound(serviceServiceInfo);
            }
        }

        return 0;
    }

    /**
     * stop discovery
     *
     * @param serviceType service type whose discovery is stopped
     * @param callback listener to unregister
     * @return 0 on success, -1 on failure
     */
    public int stopDiscovery(String serviceType, NsdManager.DiscoveryListener callback) {
        Log.i(TAG, MODULE + "MDNS stop discovery");
        if (nsdManager == null) {
            Log.e(TAG, MODULE + "MDNS stop discovery: nsdManager is null");
            return -1;
        }
        synchronized (callbackLock) {
            // An unknown type or an unregistered callback changes nothing and still returns 0.
            // Removing the last caller drops the type from all three maps and stops its system
            // listener.
            if (registeredCallbacks.get(serviceType) != null) {
                registeredCallbacks.get(serviceType).remove(callback);
                if (registeredCallbacks.get(serviceType).isEmpty()) {
                    registeredCallbacks.remove(serviceType);
                    foundServiceInfo.remove(serviceType);
                    NsdManager.DiscoveryListener listener = discoveryCallbackMap.
                        remove(serviceType);
                    if (listener != null) {
                        nsdManager.stopServiceDiscovery(listener);
                    }
                    Log.i(TAG, MODULE + "MDNS stop discovery: " + serviceType);
                }
            }
        }
        return 0;
    }
}
