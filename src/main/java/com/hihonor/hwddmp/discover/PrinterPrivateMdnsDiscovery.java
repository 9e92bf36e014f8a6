/*
 * Finds printers that announce a private mDNS service type and turns each match into a DeviceInfo
 * for the caller. startDiscovery creates one NsdManager listener per subscribe id, registers it
 * with the shared MLinkMdnsDiscovery for every listed service type, and stores it in callbacks.
 * stopDiscovery later looks that listener up by the same id, stops it for every type and removes
 * it. When a service is found, handleDiscoverResult copies its TXT attributes into strings and
 * normalises the type. Printer results then go to handlePrinterTcpType, which drops any printer
 * whose "ty" value maps to no product id.
 */
package com.hihonor.hwddmp.discover;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.utils.LogUtil;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现私有打印机服务
 */
public class PrinterPrivateMdnsDiscovery {
    private static final String TAG = "PrinterPrivateMdnsDiscovery";

    private final Context mContext;

    private final MLinkMdnsDiscovery mMLinkMdnsDiscovery;

    private static final String PRINTER_TCP = "_printer._tcp";

    private static final List<String> PRIVATE_PRINTER_SERVICE_TYPES = Arrays.asList(PRINTER_TCP);

    /**
     * Listener per subscribe id, so stopDiscovery can hand back the exact object that was
     * registered; starting again with the same id replaces the stored listener.
     */
    private final Map<Integer, NsdManager.DiscoveryListener> callbacks = new HashMap<>();

    public PrinterPrivateMdnsDiscovery(@NonNull Context context) {
        // Keeps the application context rather than whichever context the caller passed, since
        // this object outlives a single screen.
        mContext = context.getApplicationContext();
        mMLinkMdnsDiscovery = MLinkMdnsDiscovery.getInstance(mContext);
    }

    /**
     * Returns null for any type other than the printer type, and onServiceFound then reports
     * nothing.
     */
    private DeviceInfo handleDiscoverResult(NsdServiceInfo info) {
        Map<String, String> extraInfoMap = new HashMap<>();
        InetAddress hostAddr = info.getHost();
        String deviceName = info.getServiceName();
        // Attributes with a null value are skipped; the others are decoded with the platform
        // default charset.
        for (String key : info.getAttributes().keySet()) {
            byte[] value = info.getAttributes().get(key);
            if (value != null) {
                extraInfoMap.put(key, new String(value));
            }
        }
        // The leading dot is stripped first so the switch can match, e.g. "._printer._tcp" becomes
        // "_printer._tcp".
        String serviceType = processServiceType(info.getServiceType());
        switch (serviceType) {
            case PRINTER_TCP: {
                return handlePrinterTcpType(extraInfoMap, hostAddr, deviceName);
            }
            default:
        }
        return null;
    }

    private DeviceInfo handlePrinterTcpType(Map<String, String> extraInfoMap,
                                            InetAddress hostAddr,
                                            String deviceName) {
        // The upper-case key is preferred, then the lower-case one; if neither is present the hash
        // stays null.
        String deviceIdHash = extraInfoMap.get("UUID");
        if (deviceIdHash == null) {
            deviceIdHash = extraInfoMap.get("uuid");
        }
        String protocolName = extraInfoMap.get("ty");
        // The "ty" attribute is looked up as a product name, and an empty or null product id means
        // the printer is not wanted.
        String productId = ConfigJsonManager.getInstance(mContext).getProductIdByName(
                8, protocolName);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.i(TAG, "not need, drop it");
            return null;
        }

        // The host name is the textual IP address of the resolved host.
        return new DeviceInfo.Builder()
                .setDeviceIdHash(deviceIdHash)
                .setDeviceName(deviceName)
                .setProductId(productId)
                .addConnectAddr(new ConnectAddr(ConnectType.MAGICLINK_MDNS_PRINTER_TCP, null))
                .addExtraInfo(extraInfoMap)
                .setHostName(hostAddr.getHostAddress())
                .build();
    }

    private String processServiceType(String serviceType) {
        // matches() needs the whole string to start with a dot, and replaceFirst removes only that
        // one dot: "._printer._tcp" gives "_printer._tcp", while "_printer._tcp" is returned
        // unchanged.
        if (serviceType.matches("\\.(.*)")) {
            return serviceType.replaceFirst("\\.", "");
        }
        return serviceType;
    }

    /**
     * 注册discovery.
     *
     * @param subscribeInfo subscribeInfo
     * @param callback      InnerDiscoveryCallback
     * @return int
     */
    public int startDiscovery(final SubscribeInfo subscribeInfo, final InnerDiscoveryCallback callback) {
        // Each call builds its own listener capturing this subscribeInfo and callback, so events
        // are reported under the right subscribe id.
        NsdManager.DiscoveryListener listener = new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String serviceType) {
                LogUtil.i(TAG, "discovery started, serviceType: " + serviceType);
                // Success is reported once per service type that starts; with the single listed
                // type that is once.
                callback.onDiscoverySuccess(subscribeInfo.getSubscribeId());
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                LogUtil.i(TAG, "discovery stopped, serviceType: " + serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                LogUtil.i(TAG, "onServiceFound: serviceName=" + serviceInfo.getServiceName()
                        + " serviceType=" + serviceInfo.getServiceType());
                // Only results that survive filtering reach the caller.
                final DeviceInfo deviceInfo = handleDiscoverResult(serviceInfo);
                if (deviceInfo != null) {
                    callback.onDeviceFound(deviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                // Lost services are only logged, and the caller is not told.
                LogUtil.i(TAG, "onServiceLost serviceName=" + serviceInfo.getServiceName()
                        + " serviceType=" + serviceInfo.getServiceType());
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                // A failed start is reported as a discovery failure for this subscribe id, with
                // the type and error code in the message.
                callback.onDiscoverFailed(subscribeInfo.getSubscribeId(),
                        "start private printer mdns discovery failed, serviceType: " + serviceType
                            + " errorCode: " + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogUtil.i(TAG, "stop private printer mdns discovery failed, serviceType: "
                    + serviceType + " errorCode: " + errorCode);
            }
        };

        // The same listener object is registered for every listed service type.
        for (String serviceType : PRIVATE_PRINTER_SERVICE_TYPES) {
            mMLinkMdnsDiscovery.startDiscovery(serviceType, listener);
        }
        callbacks.put(subscribeInfo.getSubscribeId(), listener);

        // Always returns 0; whether discovery actually started arrives later through the listener
        // callbacks.
        return 0;
    }

    /**
     * 取消注册discovery.
     *
     * @param subscribeId subscribeId
     * @return int
     */
    public int stopDiscovery(int subscribeId) {
        // The listener is found by subscribe id, so this only matches a listener that
        // startDiscovery stored under the same id.
        NsdManager.DiscoveryListener listener = callbacks.get(subscribeId);
        for (String serviceType : PRIVATE_PRINTER_SERVICE_TYPES) {
            mMLinkMdnsDiscovery.stopDiscovery(serviceType, listener);
        }
        // The entry is removed only after every service type has been stopped.
        callbacks.remove(subscribeId);
        return 0;
    }
}
