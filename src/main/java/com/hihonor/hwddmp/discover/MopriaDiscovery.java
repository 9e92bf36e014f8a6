/*
 * Browses mDNS for four Mopria printer and scanner service types. It merges every announced
 * service from one host address into a single DeviceInfo and decides when that device is complete
 * enough to report. Found and lost events from the shared listener add or strip connect addresses,
 * rerun checkFoundStatus, and update both deviceFoundStatus and DiscoveredDeviceStorage. A
 * background loop promotes devices that never meet the found rule, so they are still reported,
 * only later. All subscribers share one browse session: the first start resets state and begins
 * browsing, and the last stop ends it.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.database.discover.LocalPrinterInfo;
import com.hihonor.hwddmp.utils.LogUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide singleton whose subscriber map, per-host status map and optional local printer
 * records are shared by the mDNS callbacks, the promotion loop and start/stop calls.
 */
public class MopriaDiscovery {
    public static final String MODULE = "[Discover][Mopria][MopriaDiscovery]";
    public static final String TAG = "ProtocolShelf";

    private static final String PROTOCOL_IPP = "_ipp._tcp";
    private static final String PROTOCOL_IPPS = "_ipps._tcp";
    private static final String PROTOCOL_USCAN = "_uscan._tcp";
    private static final String PROTOCOL_USCANS = "_uscans._tcp";

    /**
     * Found states are ordered so that higher values are closer to being reported, and
     * checkFoundStatus and onServiceLost compare them numerically. UNAVAILABLE means no address,
     * INCOMPLETE lacks a UUID or any IPP/IPPS address, INSECURE_1 and INSECURE_2 are waiting
     * stages advanced by the promotion loop, and FOUND is reported.
     */
    private static final int FOUND_DEVICE_STATUS_UNAVAILABLE = -1;
    private static final int FOUND_DEVICE_STATUS_INCOMPLETE = 1;
    private static final int FOUND_DEVICE_STATUS_INSECURE_1 = 2;
    private static final int FOUND_DEVICE_STATUS_INSECURE_2 = 3;
    private static final int FOUND_DEVICE_STATUS_FOUND = 4;
    private static volatile MopriaDiscovery instance;
    /**
     * Supplied by the four-argument start; checkFoundStatus reads it to learn which services a
     * known printer advertises, and the last stop sets it to null.
     */
    private List<LocalPrinterInfo> mLocalPrinterInfos;
    /**
     * discovery id, callback
     */
    private final Map<Integer, InnerDiscoveryCallback> mopriaDiscoverListeners = new ConcurrentHashMap<>();
    /**
     * host, <DeviceInfo, foundStatus>
     */
    private final Map<String, Pair<DeviceInfo, Integer>> deviceFoundStatus = new ConcurrentHashMap<>();

    /**
     * One thread runs every listener call in queue order, so a subscriber sees onDiscoverySuccess
     * before the devices replayed to it, and callbacks never run on the mDNS thread.
     */
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "MopriaCallCallback");
        }
    });


    /**
     * Hosts the promotion loop that the first subscriber starts.
     */
    private final ExecutorService waitDeviceExecutor = Executors.newSingleThreadExecutor((Runnable r) -> new Thread(r, "MopriaWaitForDevice"));

    /**
     * One listener is registered for all four service types, so the service type carried by each
     * NsdServiceInfo decides which connect address is added or removed.
     */
    private final NsdManager.DiscoveryListener mdnsDiscoveryListener = new NsdManager.DiscoveryListener() {
        @Override
        public void onDiscoveryStarted(String serviceType) {
            LogUtil.i(TAG, new String[]{MODULE + "mdns discovery started " + serviceType});
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            LogUtil.i(TAG, new String[]{MODULE + "mdns discovery found service " + serviceInfo.getServiceType() + " " + serviceInfo.getServiceName()});
            // Produces a one-address DeviceInfo whose host name is the plain host address, the key
            // used to merge services from the same machine.
            DeviceInfo devInfo = handleMopriaServiceInfo(serviceInfo);
            if (devInfo == null) {
                Log.e(TAG, MODULE + "handleMopriaServiceInfo return null");
                return;
            }

            Pair<DeviceInfo, Integer> oldDeviceInfoWithStatus = deviceFoundStatus.get(devInfo.getHostName());
            DeviceInfo mergedDevInfo = devInfo;
            // A first sighting passes UNAVAILABLE, so the Math.max floor in checkFoundStatus lifts
            // it to INSECURE_1 when it is not yet found.
            int oldStatus = FOUND_DEVICE_STATUS_UNAVAILABLE;
            if (oldDeviceInfoWithStatus != null) {
                DeviceInfo oldDevInfo = oldDeviceInfoWithStatus.first;
                DeviceInfo.Builder builder = new DeviceInfo.Builder();
                builder.fromDeviceInfo(oldDevInfo);

                builder.combineConnectAddrs(devInfo);
                if (!TextUtils.isEmpty(devInfo.getDeviceModel())) {
                    builder.setDeviceModel(devInfo.getDeviceModel());
                }
                if (!TextUtils.isEmpty(devInfo.getManufacturer())) {
                    builder.setManufacturer(devInfo.getManufacturer());
                }
                mergedDevInfo = builder.build();
                oldStatus = oldDeviceInfoWithStatus.second;
            }
            int status = checkFoundStatus(mergedDevInfo, oldStatus);

            // Only an empty address list yields UNAVAILABLE, and in that case the host is dropped
            // from both the status map and storage.
            if (status == FOUND_DEVICE_STATUS_UNAVAILABLE) {
                Log.e(TAG, MODULE + serviceInfo.getServiceName() + " device not right " + status);
                deviceFoundStatus.remove(devInfo.getHostName());
                DiscoveredDeviceStorage.getInstance().remove(devInfo.getDevIdHash());
                return;
            }
            // A device already at FOUND stays FOUND through the max floor, so every later service
            // from the same host repeats this notification and the storage put.
            if (status == FOUND_DEVICE_STATUS_FOUND) {
                LogUtil.i(TAG, new String[]{MODULE + "add device to storage " + serviceInfo.getServiceName()});
                DeviceInfo finalDevInfo = mergedDevInfo;
                // The listener map is iterated when the task runs, not when it is queued.
                callbackExecutor.execute(() -> {
                    for (InnerDiscoveryCallback listener : mopriaDiscoverListeners.values()) {
                        listener.onDeviceFound(finalDevInfo);
                    }
                });

                DiscoveredDeviceStorage.getInstance().put(mergedDevInfo);
            }
            Log.i(TAG, MODULE + serviceInfo.getServiceName() + " device status update " + status);
            // INCOMPLETE and INSECURE states are stored too, so later services can be merged into
            // them and the promotion loop can advance INSECURE ones.
            deviceFoundStatus.put(devInfo.getHostName(), new Pair<>(mergedDevInfo, status));
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            LogUtil.i(TAG, new String[]{MODULE + "mdns discovery lost service " + serviceInfo.getServiceType() + " " + serviceInfo.getServiceName()});
            // Lost events are matched by host address, the same string used as the key in
            // onServiceFound; without a resolved host nothing can be matched.
            InetAddress host = serviceInfo.getHost();
            if (host == null || host.getHostAddress() == null) {
                LogUtil.e(TAG, MODULE + "host or host.getHostAddress() is null");
                return;
            }
            String hostAddr = host.getHostAddress();
            Pair<DeviceInfo, Integer> deviceStatusPair = deviceFoundStatus.get(hostAddr);
            if (deviceStatusPair == null) {
                LogUtil.e(TAG, MODULE + "deviceStatusPair is null");
                return;
            }
            String devIdHash = deviceStatusPair.first.getDevIdHash();
            // Strips the addresses of the lost service type. A null result means no address
            // remains, so the device is forgotten and removed from storage.
            DeviceInfo newDevInfo = removeMopriaServiceInfo(deviceStatusPair.first, serviceInfo);
            if (newDevInfo == null) {
                deviceFoundStatus.remove(hostAddr);
                DiscoveredDeviceStorage.getInstance().remove(devIdHash);
                return;
            }
            int newDevStatus = checkFoundStatus(newDevInfo, deviceStatusPair.second);

            // Dropping to INCOMPLETE or lower from an INSECURE or FOUND state removes the device
            // from storage and sends onDeviceLost, but only to listeners implementing
            // DiscoveryCallback. For example, a printer left with only a uScan address has no IPP
            // or IPPS address, becomes INCOMPLETE and is reported lost.
            if (newDevStatus <= FOUND_DEVICE_STATUS_INCOMPLETE) {
                if (deviceStatusPair.second > FOUND_DEVICE_STATUS_INCOMPLETE) {
                    LogUtil.i(TAG, new String[]{MODULE + "remove device from storage" + serviceInfo.getServiceName()});
                    DeviceInfo deletedDev = DiscoveredDeviceStorage.getInstance().remove(devIdHash);
                    callbackExecutor.execute(() -> {
                        for (InnerDiscoveryCallback listener : mopriaDiscoverListeners.values()) {
                            if (listener instanceof DiscoveryCallback) {
                                ((DiscoveryCallback) listener).onDeviceLost(deletedDev);
                            }
                        }
                    });
                }
                if (newDevStatus == FOUND_DEVICE_STATUS_UNAVAILABLE) {
                    LogUtil.i(TAG, new String[]{MODULE + "remove device" + serviceInfo.getServiceName()});
                    deviceFoundStatus.remove(hostAddr);
                    return;
                }
            }
            // Otherwise the reduced address set is kept. Because the old status feeds the max
            // floor, a FOUND device that loses only its IPPS service stays FOUND.
            deviceFoundStatus.put(hostAddr, new Pair<>(newDevInfo, newDevStatus));
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            LogUtil.i(TAG, new String[]{MODULE + "mdns discovery stopped " + serviceType});
        }

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            LogUtil.i(TAG, new String[]{MODULE + "start mdns discovery failed " + serviceType + "(" + errorCode + ")"});
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            LogUtil.i(TAG, new String[]{MODULE + "stop mdns discovery failed " + serviceType + "(" + errorCode + ")"});
        }
    };

    private final Context context;
    private final MLinkMdnsDiscovery mdnsDiscovery;
    private boolean isDiscovering = false;

    /**
     * Only the application context is kept, since this object lives for the whole process.
     */
    private MopriaDiscovery(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.mdnsDiscovery = MLinkMdnsDiscovery.getInstance(this.context);
    }

    /**
     * Linear search of the local records by UUID. It returns null for an empty UUID, when no
     * records were supplied, or when none match; the field is read once into a local so a stop
     * that nulls it cannot change the list mid-scan.
     */
    private LocalPrinterInfo getLocalPrinterInfoByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            Log.i(TAG, MODULE + "getLocalPrinterInfoByUuid: uuid is empty");
            return null;
        }
        List<LocalPrinterInfo> localPrinterInfos = mLocalPrinterInfos;
        if (localPrinterInfos == null) {
            Log.i(TAG, MODULE + "local data is empty");
            return null;
        }
        for (LocalPrinterInfo info : localPrinterInfos) {
            if (TextUtils.equals(uuid, info.getUuid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Without a UUID or any IPP/IPPS address the result is INCOMPLETE. FOUND needs an IPPS address
     * plus a uScans address when scanning is required, or a local record whose support bits are
     * all covered by present services. Anything else returns max(oldStatus, INSECURE_1), so states
     * only rise here.
     */
    private int checkFoundStatus(@NonNull DeviceInfo deviceInfo, int oldStatus) {
        Log.i(TAG, MODULE + "checkFoundStatus " + oldStatus);
        List<ConnectAddr> addrs = deviceInfo.getConnectAddrs();
        if (addrs == null || addrs.isEmpty()) {
            Log.e(TAG, MODULE + "checkFoundStatus addrs is empty " + addrs);
            return FOUND_DEVICE_STATUS_UNAVAILABLE;
        }
        boolean needScan = false;
        boolean hasIpp = false;
        boolean hasIpps = false;
        boolean hasuScan = false;
        boolean hasuScans = false;

        for (ConnectAddr addr : addrs) {
            if (ConnectType.MAGICLINK_IPP.equals(addr.getConnectType())) {
                // A Scan value of T in the TXT record marks a printer that also scans, which makes
                // a secure scan address required for the IPPS rule.
                if (TextUtils.equals("T", (CharSequence) deviceInfo.getExtraInfo("Scan"))) {
                    needScan = true;
                    hasIpp = true;
                } else {
                    hasIpp = true;
                }
            } else if (ConnectType.MAGICLINK_USCAN.equals(addr.getConnectType())) {
                // A uScan address on its own also makes scanning required.
                needScan = true;
                hasuScan = true;
            } else if (ConnectType.MAGICLINK_IPPS.equals(addr.getConnectType())) {
                if (TextUtils.equals("T", (CharSequence) deviceInfo.getExtraInfo("Scan"))) {
                    needScan = true;
                    hasIpps = true;
                } else {
                    hasIpps = true;
                }
            } else if (ConnectType.MAGICLINK_USCANS.equals(addr.getConnectType())) {
                needScan = true;
                hasuScans = true;
            }
        }
        Log.e(TAG, MODULE + "checkFoundStatus result needS=" + needScan + " IPP=" + hasIpp + " IPPS=" + hasIpps
                + " uSCAN=" + hasuScan + " uSCANS=" + hasuScans);
        // For example, support bits 0x03 (IPP and IPPS) with both addresses present give true even
        // when Scan is T and no uScans address exists. Bits 0x0B with no uScans address give
        // false.
        boolean isOnlyIPPSMDNSSupport = false;
        if (!TextUtils.isEmpty(deviceInfo.getDevIdHash()) && (hasIpp || hasIpps)) {
            LocalPrinterInfo printerInfo = getLocalPrinterInfoByUuid(deviceInfo.getDevIdHash());
            if (printerInfo != null) {
                int supportAbility = printerInfo.getSupportMopriaMdnsService();
                Log.i(TAG, MODULE + "supportMopriaMdnsService=" + supportAbility);
                boolean supportIPP = (supportAbility & 0x01) != 0;
                boolean supportIPPS = (supportAbility & 0x02) != 0;
                boolean supportUSCAN = (supportAbility & 0x04) != 0;
                boolean supportUSCANS = (supportAbility & 0x08) != 0;

                isOnlyIPPSMDNSSupport = (hasIpp || !supportIPP) && (hasIpps || !supportIPPS) &&
                        (hasuScan || !supportUSCAN) && (hasuScans || !supportUSCANS);
            }
            // Reached only with a UUID and an IPP or IPPS address. Without a matching local record
            // the support check stays false, so only the IPPS rule can give FOUND.
            if ((hasIpps && (!needScan || hasuScans)) || isOnlyIPPSMDNSSupport) {
                return FOUND_DEVICE_STATUS_FOUND;
            }
        } else {
            return FOUND_DEVICE_STATUS_INCOMPLETE;
        }
        // For example, a first sighting with only IPP gives max(-1, 2) = 2, while an INSECURE_2
        // device keeps 3 and a FOUND one keeps 4.
        return Math.max(oldStatus, FOUND_DEVICE_STATUS_INSECURE_1);
    }

    private ConnectAddr getConnctAddr(Map<String, String> attributes, String host, int port, String serviceType) {
        ConnectAddr addr = null;
        if (PROTOCOL_IPP.equals(serviceType)) {
            String printeUri = "ipp://" + host + ":" + port + "/" + attributes.get("rp");
            addr = new ConnectAddr(ConnectType.MAGICLINK_IPP, printeUri);
        } else if (PROTOCOL_IPPS.equals(serviceType)) {
            String printeUri = "ipps://" + host + ":" + port + "/" + attributes.get("rp");
            addr = new ConnectAddr(ConnectType.MAGICLINK_IPPS, printeUri);
        } else if (PROTOCOL_USCAN.equals(serviceType)) {
            String printeUri = "http://" + host + ":" + port + "/" + attributes.get("rs");
            addr = new ConnectAddr(ConnectType.MAGICLINK_USCAN, printeUri);
        } else if (PROTOCOL_USCANS.equals(serviceType)) {
            String printeUri = "https://" + host + ":" + port + "/" + attributes.get("rs");
            addr = new ConnectAddr(ConnectType.MAGICLINK_USCANS, printeUri);
        }
        return addr;
    }

    /**
     * Decodes the UUID TXT bytes with the platform charset, or returns null when the key is
     * absent.
     */
    private String getDevIdFromServiceInfo(@NonNull NsdServiceInfo msgInfo) {
        return msgInfo.getAttributes().get("UUID") == null ? null :
                new String(msgInfo.getAttributes().get("UUID"));
    }

    /**
     * Double-checked locking on the volatile field; the context passed on the first call is the
     * one kept.
     */
    public static MopriaDiscovery getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (MopriaDiscovery.class) {
                if (instance == null) {
                    instance = new MopriaDiscovery(context);
                }
            }
        }
        return instance;
    }

    /**
     * Turns one resolved service into a DeviceInfo with a single connect address built from its
     * host, port and TXT record.
     */
    private DeviceInfo handleMopriaServiceInfo(@NonNull NsdServiceInfo msgInfo) {
        Log.i(TAG, MODULE + "handleMopriaServiceInfo " + msgInfo.getServiceName() + " " + msgInfo.getServiceType());
        Map<String, String> attributes = new HashMap<>();

        InetAddress host = msgInfo.getHost();
        int port = msgInfo.getPort();
        String serviceName = msgInfo.getServiceName();
        // TXT values arrive as bytes and may be null for keys without a value. Those keys are
        // skipped, and the rest are decoded with the platform charset.
        for (String key : msgInfo.getAttributes().keySet()) {
            if (msgInfo.getAttributes().get(key) != null) {
                attributes.put(key, new String((byte[]) msgInfo.getAttributes().get(key)));
            }
        }
        // Accepts either the UUID or the uuid key. The value becomes the device id hash used for
        // storage and for local record lookup.
        String devIdHash = attributes.get("UUID");
        if (devIdHash == null) {
            devIdHash = attributes.get("uuid");
        }
        String ty = attributes.get("ty");
        String manufacturer = attributes.get("usb_MFG");
        String deviceModel = attributes.get("usb_MDL");
        // The product id comes from the config lookup keyed by the ty TXT value, with a fixed
        // fallback id when none is configured.
        String name = ConfigJsonManager.getInstance(context).getProductIdByName(8, ty);
        if (TextUtils.isEmpty(name)) {
            name = "IAQV";
        }

        String hostAddr;
        // IPv6 literals are bracketed so the host:port URIs parse, while the unbracketed address
        // is kept as host name for map keys.
        if (host instanceof Inet6Address) {
            LogUtil.i(TAG, new String[]{"mdns get address is ipv6"});
            hostAddr = "[" + host.getHostAddress() + "]";
        } else {
            hostAddr = host.getHostAddress();
        }

        ConnectAddr addr = getConnctAddr(attributes, hostAddr, port, msgInfo.getServiceType());
        return new DeviceInfo.Builder()
                .addConnectAddr(addr)
                .setSupportPrinterProtocols(1)
                .setDeviceIdHash(devIdHash)
                .setDeviceName(serviceName)
                .setProductId(name)
                .setDeviceType(DeviceType.MAGIC_LINK_PRINTER_MOPRIA)
                .addExtraInfo(attributes)
                .setHostName(host.getHostAddress())
                .setManufacturer(manufacturer)
                .setDeviceModel(deviceModel)
                .build();
    }

    /**
     * Removes every address of the lost service type and also writes the reduced list back into
     * the passed DeviceInfo before copying it. It returns null when nothing remains and the device
     * unchanged for an unknown service type.
     */
    private DeviceInfo removeMopriaServiceInfo(@NonNull DeviceInfo deviceInfo, @NonNull NsdServiceInfo msgInfo) {
        Log.i(TAG, MODULE + "removeMopriaServiceInfo " + msgInfo.getServiceName() + " " + msgInfo.getServiceType());
        List<ConnectAddr> addrs = deviceInfo.getConnectAddrs();
        if (addrs == null) {
            return null;
        }
        // Works on a copy, so the list returned by getConnectAddrs is not edited in place.
        addrs = new ArrayList<>(addrs);
        ConnectType typeToDelete;
        if (PROTOCOL_IPP.equals(msgInfo.getServiceType())) {
            typeToDelete = ConnectType.MAGICLINK_IPP;
        } else if (PROTOCOL_IPPS.equals(msgInfo.getServiceType())) {
            typeToDelete = ConnectType.MAGICLINK_IPPS;
        } else if (PROTOCOL_USCAN.equals(msgInfo.getServiceType())) {
            typeToDelete = ConnectType.MAGICLINK_USCAN;
        } else if (PROTOCOL_USCANS.equals(msgInfo.getServiceType())) {
            typeToDelete = ConnectType.MAGICLINK_USCANS;
        } else {
            return deviceInfo;
        }
        addrs.removeIf(connectAddr -> typeToDelete.equals(connectAddr.getConnectType()));
        deviceInfo.setConnectAddrs(addrs);
        if (addrs.isEmpty()) {
            Log.i(TAG, MODULE + "removeMopriaServiceInfo addrs is empty " + msgInfo.getServiceName());
            return null;
        }
        DeviceInfo.Builder builder = new DeviceInfo.Builder();
        builder.fromDeviceInfo(deviceInfo);
        builder.setConnectAddrs(addrs);
        return builder.build();
    }

    /**
     * Sets the local printer list before the synchronized start runs. That list then serves every
     * subscriber until the last stop clears it.
     */
    public int startMopriaDiscovery(String pkgName, SubscribeInfo info, List<LocalPrinterInfo> localPrinterInfos, InnerDiscoveryCallback callback) {
        mLocalPrinterInfos = localPrinterInfos;
        return startMopriaDiscovery(pkgName, info, callback);
    }

    /**
     * Returns -1 when info or callback is null and 0 otherwise; the discovery id reaches the
     * caller only through onDiscoverySuccess.
     */
    public synchronized int startMopriaDiscovery(String pkgName, SubscribeInfo info, InnerDiscoveryCallback callback) {
        if (info == null || callback == null) {
            LogUtil.e(TAG, MODULE + "startDiscovery failed with invalid input");
            return -1;
        }
        LogUtil.i(TAG, new String[]{MODULE + "startDiscovery " + info.getSubscribeId()});
        // Only the first subscriber clears Mopria entries from storage and the per-host state,
        // starts the promotion loop and starts the four mDNS browses. Later subscribers join that
        // session.
        if (mopriaDiscoverListeners.isEmpty()) {
            DiscoveredDeviceStorage.getInstance().removeByType(DeviceType.MAGIC_LINK_PRINTER_MOPRIA);
            deviceFoundStatus.clear();
            isDiscovering = true;
            waitDeviceExecutor.execute(() -> {
                // Every 6.5 seconds INSECURE_1 becomes INSECURE_2, and INSECURE_2 becomes FOUND,
                // which updates storage and notifies listeners. A device that never meets the
                // found rule is therefore reported between 6.5 and 13 seconds after reaching
                // INSECURE_1. The loop ends once stop clears isDiscovering, after its current
                // sleep.
                while (isDiscovering) {
                    try {
                        Thread.sleep(6500);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    for (Pair<DeviceInfo, Integer> value : deviceFoundStatus.values()) {
                        Pair<DeviceInfo, Integer> newPair;
                        if (value.second == FOUND_DEVICE_STATUS_INSECURE_1) {
                            newPair = new Pair<>(value.first, FOUND_DEVICE_STATUS_INSECURE_2);
                        } else if (value.second == FOUND_DEVICE_STATUS_INSECURE_2) {
                            newPair = new Pair<>(value.first, FOUND_DEVICE_STATUS_FOUND);
                            DiscoveredDeviceStorage.getInstance().update(value.first);
                            callbackExecutor.execute(() -> {
                                for (InnerDiscoveryCallback listener : mopriaDiscoverListeners.values()) {
                                    listener.onDeviceFound(value.first);
                                }
                            });
                        } else {
                            continue;
                        }
                        Log.i(TAG, MODULE + "device status update " + newPair.first + " " + newPair.second);
                        // Keyed by host name, the same key that onServiceFound uses.
                        deviceFoundStatus.put(value.first.getHostName(), newPair);
                    }
                }
            });
            mdnsDiscovery.startDiscovery(PROTOCOL_IPP, mdnsDiscoveryListener);
            mdnsDiscovery.startDiscovery(PROTOCOL_IPPS, mdnsDiscoveryListener);
            mdnsDiscovery.startDiscovery(PROTOCOL_USCAN, mdnsDiscoveryListener);
            mdnsDiscovery.startDiscovery(PROTOCOL_USCANS, mdnsDiscoveryListener);
        }
        // The subscribe id is reused as discovery id unless it is taken; otherwise random ints are
        // drawn until a free one is found.
        int discoveryId = info.getSubscribeId();
        while (mopriaDiscoverListeners.containsKey(discoveryId)) {
            discoveryId = (new Random()).nextInt();
        }
        mopriaDiscoverListeners.put(discoveryId, callback);
        int finalDiscoveryId = discoveryId;
        callbackExecutor.execute(() -> callback.onDiscoverySuccess(finalDiscoveryId));

        // Replays already stored devices to this new callback only, queued after its
        // onDiscoverySuccess.
        for (DeviceInfo deviceInfo : DiscoveredDeviceStorage.getInstance().getByType(DeviceType.MAGIC_LINK_PRINTER_MOPRIA)) {
            callbackExecutor.execute(() -> {
                callback.onDeviceFound(deviceInfo);
            });
        }
        return 0;
    }

    /**
     * Removing an unknown id does nothing. Once no subscriber remains, the browses stop, state and
     * local records are cleared, and the loop is told to exit. Storage keeps its entries until the
     * next first start, and the method always returns 0.
     */
    public synchronized int stopMopriaDiscovery(String pkgName, int discoveryId) {
        LogUtil.i(TAG, new String[]{MODULE + "stopDiscovery " + discoveryId});
        mopriaDiscoverListeners.remove(discoveryId);
        if (mopriaDiscoverListeners.isEmpty()) {
            mdnsDiscovery.stopDiscovery(PROTOCOL_IPP, mdnsDiscoveryListener);
            mdnsDiscovery.stopDiscovery(PROTOCOL_IPPS, mdnsDiscoveryListener);
            mdnsDiscovery.stopDiscovery(PROTOCOL_USCAN, mdnsDiscoveryListener);
            mdnsDiscovery.stopDiscovery(PROTOCOL_USCANS, mdnsDiscoveryListener);
            deviceFoundStatus.clear();
            mLocalPrinterInfos = null;
            isDiscovering = false;
        }
        return 0;
    }

    /**
     * Only listeners implementing this interface receive onDeviceLost from onServiceLost.
     */
    public interface DiscoveryCallback extends InnerDiscoveryCallback {
        void onDeviceLost(DeviceInfo deviceInfo);
    }

}
