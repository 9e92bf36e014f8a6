/*
 * Discovers Matter devices over two channels at once: BLE advertisements that carry the Matter
 * service-data UUID, and mDNS browsing of the _matterc._udp service. Both channels turn a raw
 * packet into a DeviceInfo only after the vendor and product ids pass the local Matter product
 * config. Each DeviceInfo then goes through reportDevice, which offers it to every registered
 * subscription, filtering by product id or setup code. Reports per module are de-duplicated in
 * mReportedDevices, and startDiscovery and stopDiscovery clear that module's entry. One BLE
 * scanner serves every subscription, while each module gets its own mDNS listener, stored by name
 * in the subscriptions manager.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.MatterProductInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.MLinkMdnsDiscovery;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.interfacecaller.BluetoothApiCaller;
import com.hihonor.hwddmp.discover.protocolshelfmanager.matter.MatterSetupPayload;
import com.hihonor.hwddmp.discover.protocolshelfmanager.matter.ParseMatterCodeUtil;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.MatterSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.net.InetAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MatterDeviceDiscovery {
    private static final String TAG = "MatterDeviceDiscovery";

    /**
     * Service type browsed by every module's mDNS listener; the same string must be passed to
     * start and to stop.
     */
    private static final String MATTERC_UDP_PROTOCOL = "_matterc._udp";
    /**
     * UUID in the Bluetooth base form under which Matter BLE advertisements carry their service
     * data; only scan records with this key are parsed.
     */
    private static final String MATTER_CHIP_UUID_STRING = "0000FFF6-0000-1000-8000-00805F9B34FB";
    private static final UUID MATTER_CHIP_UUID = UUID.fromString(MATTER_CHIP_UUID_STRING);
    private static final ParcelUuid MATTER_CHIP_UUID_PARCEL = new ParcelUuid(MATTER_CHIP_UUID);

    /**
     * Mask and shift used to assemble 16-bit little-endian fields from the service data;
     * DATA_ARRAY_LEN is the minimum accepted payload length.
     */
    private static final int LOW_8_BITMASK = 0xFF;
    private static final int DATA_ARRAY_LEN = 8;
    private static final int BIT_RIGHT_MOVE = 8;

    /**
     * {
     *     "serviceModuleName": ["devIdHash",...]
     * }
     */
    private final ConcurrentHashMap<String, Set<String>> mReportedDevices = new ConcurrentHashMap<>();

    /**
     * Passes every BLE scan hit to parseBleScanResult; a null result is dropped even though the
     * parameter is annotated non-null.
     */
    private final BluetoothApiCaller.IBluetoothScanCallback mBluetoothScanCallback =
            new BluetoothApiCaller.IBluetoothScanCallback() {
        @Override
        public void onBleScanFound(@NonNull ScanResult result) {
            if (result == null) {
                return;
            }
            parseBleScanResult(result);
        }
    };
    /**
     * A single scanner shared by all subscriptions, so stopping it for one module also stops BLE
     * results for every other module.
     */
    private final BluetoothApiCaller mBluetoothApiCaller =
            new BluetoothApiCaller(mBluetoothScanCallback);
    /**
     * matter设备mdns发现对象
     */
    private final MLinkMdnsDiscovery mMLinkMdnsDiscovery =
            MLinkMdnsDiscovery.getInstance(SystemUtils.getMyContext());

    /**
     * Keeps one subscription and one mDNS listener per module name; reportDevice iterates its
     * subscriptions, and the start and stop paths add and remove entries by name.
     */
    private final MatterSubscriptionsManager mMatterSubscriptionsManager = new MatterSubscriptionsManager();

    /**
     * Decodes one BLE advertisement into a DeviceInfo and reports it; a missing record, short
     * payload, zero id or unsupported product ends the method without reporting anything.
     */
    private void parseBleScanResult(ScanResult result) {
        LogUtil.d(TAG, "parseBleScanResult start");
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            LogUtil.d(TAG, "scanRecord is null");
            return;
        }

        Map<ParcelUuid, byte[]> serviceData = scanRecord.getServiceData();
        if (serviceData == null || serviceData.isEmpty() || !serviceData.containsKey(MATTER_CHIP_UUID_PARCEL)) {
            LogUtil.d(TAG, "serviceData is null or empty or not a matter serviceData");
            return;
        }

        byte[] matterServiceData = serviceData.get(MATTER_CHIP_UUID_PARCEL);
        // At least eight bytes are required, since indices 0 to 6 are read below.
        if (matterServiceData == null || matterServiceData.length < DATA_ARRAY_LEN) {
            LogUtil.e(TAG, "matter ble advertising invalid");
            return;
        }

        // Byte 0 is the advertisement version; the later fields are 16-bit little-endian, low byte
        // first, and masking with 0xFF stops bytes above 0x7F from sign-extending. Example:
        // bytes[1]=0x34 and bytes[2]=0x0C give discriminator 0x0C34 = 3124.
        int advertisementVersion = matterServiceData[0];
        int discriminator = ((matterServiceData[2] & LOW_8_BITMASK) << BIT_RIGHT_MOVE)
                | (matterServiceData[1] & LOW_8_BITMASK);
        int vendorId = ((matterServiceData[4] & LOW_8_BITMASK) << BIT_RIGHT_MOVE)
                | (matterServiceData[3] & LOW_8_BITMASK);
        int productId = ((matterServiceData[6] & LOW_8_BITMASK) << BIT_RIGHT_MOVE)
                | (matterServiceData[5] & LOW_8_BITMASK);
        String behindHalfDiscriminatorStr = DeviceInfoUtils.toBehindHalfStrForPrint(String.valueOf(discriminator));
        LogUtil.d(TAG, "vendorId: " + vendorId + " productId: " + productId + " discriminator: " + behindHalfDiscriminatorStr);

        // A zero vendor or product id is treated as an unusable advertisement.
        if (vendorId == 0 || productId == 0) {
            LogUtil.e(TAG, "invalid vendorId or productId");
            return;
        }

        // matterProductId is only logged. The leading "" makes devIdHash a digit concatenation
        // rather than an integer sum: vendor 65521, product 32768 and discriminator 3124 give
        // "65521327683124".
        String matterProductId = vendorId + "_" + productId;
        String devIdHash = "" + vendorId + productId + discriminator;
        LogUtil.d(TAG, "matterProductId: " + matterProductId);
        // 查询matter设备详细厂商信息
        MatterProductInfo matterProductInfo = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getMatterModel(String.valueOf(vendorId), String.valueOf(productId));
        LogUtil.d(TAG, "matterProductInfo: " + matterProductInfo);
        // 本地配置文件没有vendorId对应的厂商信息
        if (matterProductInfo == null) {
            LogUtil.e(TAG, "get matter product info fail");
            return;
        }
        // Besides existing in the config, the entry must allow Matter and carry a non-empty
        // product id before the device is reported.
        if (!matterProductInfo.isSupportMatter()) {
            LogUtil.i(TAG, "not support this matter device");
            return;
        }
        if (TextUtils.isEmpty(matterProductInfo.getProductId())) {
            LogUtil.d(TAG, "proId is null");
            return;
        }

        // The BLE MAC address becomes the MATTER_BLE connect address, and the product id set is
        // the configured one, not the advertised number.
        DeviceInfo.Builder builder = new DeviceInfo.Builder()
                .addConnectAddr(new ConnectAddr(ConnectType.MATTER_BLE, result.getDevice().getAddress()))
                .setDiscriminator(discriminator)
                .setDeviceIdHash(devIdHash)
                .setMatterModel(matterProductInfo.getMatterModelJson())
                .setProductId(matterProductInfo.getProductId())
                .setDeviceType(DeviceType.MATTER);
        // Only version-0 advertisements get the CONFIG_NETWORK capability.
        if (advertisementVersion == 0) {
            builder.addCapability(Capability.CONFIG_NETWORK);
        }
        reportDevice(builder.build());
        LogUtil.d(TAG, "parseBleScanResult end");
    }

    /**
     * Turns one mDNS service into a DeviceInfo. Returns null when the TXT record lacks a VP
     * containing '+' or a numeric D, or when the product is missing from config or not supported
     * there.
     */
    private DeviceInfo parseMDNSDiscoverResult(NsdServiceInfo serviceInfo) {
        LogUtil.d(TAG, "mdns start handle service info");
        Map<String, String> attributeMap = new HashMap<>();
        InetAddress ipAddress = serviceInfo.getHost();
        int port = serviceInfo.getPort();
        // TXT values are decoded with the platform default charset, and keys whose value is null
        // are dropped.
        for (String k : serviceInfo.getAttributes().keySet()) {
            if (serviceInfo.getAttributes().get(k) != null) {
                attributeMap.put(k, new String(serviceInfo.getAttributes().get(k)));
            }
        }
        LogUtil.d(TAG, "attribute: " + attributeMap);
        String vipAndPid = attributeMap.get("VP");
        // VP must join vendor and product with '+'; for example "65521+32768" becomes vid "65521"
        // and pid "32768" below.
        if (TextUtils.isEmpty(vipAndPid) || !vipAndPid.contains("+")) {
            LogUtil.e(TAG, "matter mdns packet data invalid");
            return null;
        }
        // 获取设备发现的名称，设备可能没有该数据
        String deviceName = attributeMap.get("DN");

        String discriminator = attributeMap.get("D");
        if (TextUtils.isEmpty(discriminator)) {
            LogUtil.e(TAG, "matter mdns packet data invalid");
            return null;
        }
        int discriminatorValue;
        try {
            // D must be a decimal integer, although the raw string, not the parsed value, goes
            // into devIdHash.
            discriminatorValue = Integer.parseInt(discriminator);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "matter mdns packet data invalid");
            return null;
        }

        // The split happens at the first '_' after '+' is replaced, so vid is the text before it
        // and pid is everything after it.
        vipAndPid = vipAndPid.replace("+", "_");
        String vid = vipAndPid.substring(0, vipAndPid.indexOf("_"));
        String pid = vipAndPid.substring(vipAndPid.indexOf("_") + 1);
        // This is the same digit concatenation as the BLE path, so a device seen on both channels
        // is de-duplicated when the decimal strings agree.
        String devIdHash = vid + pid + discriminator;
        LogUtil.d(TAG, "vip and pid:" + vipAndPid);
        // 查询matter设备详细厂商信息
        MatterProductInfo matterProductInfo = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getMatterModel(vid, pid);
        // 本地配置文件没有vendorId对应的厂商信息
        if (matterProductInfo == null) {
            LogUtil.e(TAG, "get matter product info fail");
            return null;
        }
        if (!matterProductInfo.isSupportMatter()) {
            LogUtil.i(TAG, "not support this matter device");
            return null;
        }
        if (TextUtils.isEmpty(matterProductInfo.getProductId())) {
            LogUtil.d(TAG, "proId is null");
            return null;
        }
        LogUtil.d(TAG, "device name:" + deviceName);
        // The connect address uses the service's host and port; all TXT attributes are attached as
        // extra info, and deviceName stays null when DN is absent.
        return new DeviceInfo.Builder()
                .addConnectAddr(new ConnectAddr(ConnectType.MATTER_MDNS, ipAddress.getHostAddress(), port))
                .setDeviceIdHash(devIdHash)
                .setDiscriminator(discriminatorValue)
                .setMatterModel(matterProductInfo.getMatterModelJson())
                .setDeviceName(deviceName)
                .setProductId(matterProductInfo.getProductId())
                .setDeviceType(DeviceType.MATTER)
                .addExtraInfo(attributeMap)
                .build();
    }

    /**
     * Offers a device to each subscription and calls its callback at most once per module until
     * that module's set is cleared. A subscription with no product id and no setup code accepts
     * every device. Otherwise an equal product id accepts and a differing product id rejects. With
     * no product id, the setup code's discriminator, vendor and product are matched.
     */
    private void reportDevice(@NonNull DeviceInfo deviceInfo) {
        Collection<Subscription> subscriptions = mMatterSubscriptionsManager.getAllSubscriptions();
        for (Subscription subscription : subscriptions) {
            SubscribeInfo subscribeInfo = subscription.getSubscribeInfo();
            // 判断该设备是否已上报对应订阅
            Set<String> reportedDevices = mReportedDevices.computeIfAbsent(subscription.getModuleName(),
                    moduleName -> new HashSet<>());
            // devIdHash是vid + pid + discriminator
            if (reportedDevices.contains(deviceInfo.getDevIdHash())) {
                LogUtil.i(TAG, "device has reported");
                continue;
            }
            LogUtil.d(TAG, "subscribe id is " + subscribeInfo.getProductId());
            LogUtil.d(TAG, "found matter id is " + deviceInfo.getProductId());
            // 若订阅消息不带productId和qrcode,则为业务应用订阅，直接上报
            if (TextUtils.isEmpty(subscribeInfo.getProductId()) && TextUtils.isEmpty(subscribeInfo.getQrcode())) {
                LogUtil.d(TAG, "matchDevice: app need matter device");
                subscription.getCallback().onDeviceFound(deviceInfo);
                reportedDevices.add(deviceInfo.getDevIdHash());
                continue;
            }
            // A configured product id decides on its own: equal ids report, and differing ids skip
            // the setup-code check.
            if (TextUtils.equals(deviceInfo.getProductId(), subscribeInfo.getProductId())) {
                LogUtil.i(TAG, "honor prdId match");
                subscription.getCallback().onDeviceFound(deviceInfo);
                reportedDevices.add(deviceInfo.getDevIdHash());
                continue;
            }
            if (!TextUtils.isEmpty(subscribeInfo.getProductId())) {
                LogUtil.i(TAG, "honor prdId not match");
                continue;
            }
            // Setup-code path: startDiscovery already rejects unparseable codes, but a null result
            // here still skips the subscription.
            MatterSetupPayload payload = ParseMatterCodeUtil.parseCode(subscribeInfo.getQrcode());
            if (payload == null) {
                continue;
            }
            LogUtil.i(TAG, "parse matter code result: " + payload);
            int subscribeDiscriminator = Integer.parseInt(payload.getDiscriminator());
            LogUtil.d(TAG, "subscribe matter device: vendorId=" + payload.getVendorId() + " productId="
                    + payload.getProductId() + " discriminator=" + subscribeDiscriminator);
            // foundDiscriminator is the full value from BLE or TXT. For example, 3124 matches a
            // subscribed 3124, or 12 because 3124 >> 8 = 12.
            int foundDiscriminator = deviceInfo.getDiscriminator();
            String foundMatterModelJson = deviceInfo.getMatterModel();
            if (TextUtils.isEmpty(foundMatterModelJson)) {
                continue;
            }
            try {
                JSONObject foundMatterModel = new JSONObject(foundMatterModelJson);
                // Vendor and product ids are read back from the configured model JSON and compared
                // as text with the payload's ids.
                String foundVendorId = foundMatterModel.optString("vid", "");
                String foundProductId = foundMatterModel.optString("pid", "");
                LogUtil.d(TAG, "found matter device: vendorId=" + foundVendorId + " productId="
                        + foundProductId + " discriminator=" + foundDiscriminator);
                // 订阅的discriminator需等于发现设备的discriminator或其高八位
                if (subscribeDiscriminator != foundDiscriminator
                        && subscribeDiscriminator != (foundDiscriminator >> 8)) {
                    continue;
                }
                // A payload with neither a vendor nor a product id matches on the discriminator
                // alone; otherwise both ids must equal the model's.
                if ((TextUtils.isEmpty(payload.getVendorId()) && TextUtils.isEmpty(payload.getProductId()))
                        || (TextUtils.equals(payload.getVendorId(), foundVendorId)
                        && TextUtils.equals(payload.getProductId(), foundProductId))) {
                    LogUtil.i(TAG, "matter message match");
                    reportedDevices.add(deviceInfo.getDevIdHash());
                    subscription.getCallback().onDeviceFound(deviceInfo);
                }
                LogUtil.i(TAG, "matter message not match");
            } catch (JSONException e) {
                LogUtil.e(TAG, "json parse exception");
                // A model JSON parse failure returns from the whole method, so subscriptions later
                // in the iteration are not offered this device.
                return;
            }
        }
    }

    /**
     * Starts the shared BLE scan; startDiscovery adds its return code to the mDNS code.
     */
    private int startBleDiscovery() {
        LogUtil.i(TAG, "start matter ble discovery");

        return mBluetoothApiCaller.startBleScan();
    }

    /**
     * Creates a new listener on each call and stores it under moduleName before browsing starts,
     * so stopMdnsDiscovery can later find the same listener object.
     */
    private int startMdnsDiscovery(final String moduleName, final SubscribeInfo subscribeInfo,
            InnerDiscoveryCallback innerDiscoveryCallback) {
        if (TextUtils.isEmpty(moduleName) || innerDiscoveryCallback == null) {
            LogUtil.e(TAG, "startMdnsDiscovery: Illegal parameters");
            return -1;
        }
        LogUtil.i(TAG, "start matter mdns discovery");
        // 构造mdns发现回调
        NsdManager.DiscoveryListener mdnsCallback = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                LogUtil.i(TAG, "onStartDiscoveryFailed: " + serviceType + " errorCode: " + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogUtil.i(TAG, "stop mdns discovery failed, "
                        + "serviceType: " + serviceType + " errorCode: " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
                LogUtil.i(TAG, "onDiscoverySuccess: " + serviceType);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                LogUtil.i(TAG, "mdns discovery stopped, serviceType: " + serviceType);
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                LogUtil.i(TAG, "mdns onServiceFound");
                // Each found service is parsed and reported at once, and services that fail
                // parsing are dropped.
                DeviceInfo deviceInfo = parseMDNSDiscoverResult(serviceInfo);
                if (deviceInfo != null) {
                    reportDevice(deviceInfo);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                LogUtil.i(TAG, "mdns onServiceLost, serviceType: " + service.getServiceType());
            }
        };
        mMatterSubscriptionsManager.addMdnsCallback(moduleName, mdnsCallback);

        return mMLinkMdnsDiscovery.startDiscovery(MATTERC_UDP_PROTOCOL, mdnsCallback);
    }

    private int stopBleDiscovery() {
        return mBluetoothApiCaller.stopBleScan();
    }

    /**
     * Stops browsing with the listener stored for the module; returns 0 for any non-empty name,
     * whatever stopDiscovery does.
     */
    private int stopMdnsDiscovery(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            LogUtil.e(TAG, "stopMdnsDiscovery: invalid params");
            return -1;
        }
        NsdManager.DiscoveryListener mdnsCallback = mMatterSubscriptionsManager.getMdnsCallback(moduleName);
        mMLinkMdnsDiscovery.stopDiscovery(MATTERC_UDP_PROTOCOL, mdnsCallback);
        return 0;
    }

    /**
     * 判断是否在发现状态
     *
     * @param packageName 模块名
     * @param subscribeId 对应的subscribeId
     * @return 返回是否在发现
     */
    public boolean isDiscovering(@NonNull String packageName, int subscribeId) {
        // Only one subscription is looked up per package name, so a subscribeId that differs from
        // the stored one yields false.
        Subscription subscription = mMatterSubscriptionsManager.getSubscription(packageName);
        if (subscription == null) {
            return false;
        }
        return subscription.getSubscribeId() == subscribeId;
    }

    /**
     * 设备发现
     *
     * @param packageName        业务包名
     * @param subscribeInfo      订阅信息
     * @param discoveryCallback  设备发现回调
     * @return 成功为0，其他异常返回对应的异常码
     */
    public int startDiscovery(String packageName, SubscribeInfo subscribeInfo,
                              InnerDiscoveryCallback discoveryCallback) {
        LogUtil.i(TAG, "startDiscovery: callback is " + discoveryCallback);
        if (TextUtils.isEmpty(packageName) || subscribeInfo == null || discoveryCallback == null) {
            LogUtil.e(TAG, "startDiscovery: Illegal Parameters");
            throw new IllegalArgumentException("DeviceDiscoveryByName: "
                    + "startDiscovery: Illegal parameters exception");
        }
        // A supplied setup code must parse now; otherwise 31901007 is returned before any state
        // changes.
        if (!TextUtils.isEmpty(subscribeInfo.getQrcode())
                && ParseMatterCodeUtil.parseCode(subscribeInfo.getQrcode()) == null) {
            LogUtil.e(TAG, "startDiscovery: matter code invalid, errCode: 31901007");
            return 31901007;
        }

        // The package's earlier listener is stopped first, so it no longer reports once a new one
        // replaces it in the manager.
        if (mMatterSubscriptionsManager.getMdnsCallback(packageName) != null) {
            stopMdnsDiscovery(packageName);
        }

        if (!mMatterSubscriptionsManager.addSubscription(packageName, subscribeInfo, discoveryCallback)) {
            LogUtil.e(TAG, "addSubscription fail");
            return 31901002;
        }
        // Clearing the package's reported set lets devices that were already found be reported
        // again to the new subscription.
        mReportedDevices.remove(packageName);

        // The BLE and mDNS codes are summed, so the result is 0 when both starts return 0.
        return startBleDiscovery() + startMdnsDiscovery(packageName, subscribeInfo, discoveryCallback);
    }

    /**
     * 停止设备发现
     *
     * @param packageName 应用包名
     * @param subscribeId 对应的subscribeId
     * @return 停止结果
     */
    public int stopDiscovery(@NonNull String packageName, int subscribeId) {
        LogUtil.d(TAG, "stop matter discovery");
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.e(TAG, "stopDiscovery: Illegal parameters");
            throw new IllegalArgumentException("DeviceDiscoveryByName:"
                    + " stopDiscovery: Illegal parameters exception");
        }

        // Reported devices are cleared even if removing the subscription fails later.
        mReportedDevices.remove(packageName);
        // The mDNS listener is stopped before it is removed from the manager, because
        // stopMdnsDiscovery looks it up there.
        int ret1 = stopMdnsDiscovery(packageName);
        // 停止ble搜索
        int ret2 = stopBleDiscovery();
        mMatterSubscriptionsManager.removeMdnsCallback(packageName);
        // A failed removal returns 31901003 even though scanning has already stopped.
        if (!mMatterSubscriptionsManager.removeSubscription(packageName, subscribeId)) {
            LogUtil.e(TAG, "stopDiscovery: remove Subscription fail");
            return 31901003;
        }
        // Otherwise the result is 0 only when the two stop codes sum to 0, and -1 in every other
        // case.
        return (ret1 + ret2) == 0 ? 0 : -1;
    }
}
