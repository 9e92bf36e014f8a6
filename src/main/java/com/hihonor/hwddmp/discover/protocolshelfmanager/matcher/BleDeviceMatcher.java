/*
 * Decides which BLE scan results and which bonded, connected LE devices become discovered devices,
 * and delivers them to the subscriptions held by a NameMatchSubscriptionsManager. matchDevice runs
 * each result on a worker through three branches in order: checkIsMideaDevice, then
 * checkIsHisenDevice, then checkIsNeedCommonPath. The first branch that returns true ends
 * processing. Before reporting, a scan branch resolves a product id from configuration and has
 * ConfigJsonManager.isAdvMatch confirm the advertisement. It then builds a DeviceInfo keyed by the
 * colon-free MAC and hands it to reportDevice, which filters by each subscription's product id.
 * reportBoundDevice reaches reportDevice on a name lookup alone.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager.matcher;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.CommonAdvData;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.UniBleUtils;
import com.hihonor.hwddmp.discover.protocolshelfmanager.midea.BleAdvInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.midea.MideaBleAdvProtocal;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.NameMatchSubscriptionsManager;
import com.hihonor.hwddmp.discover.protocolshelfmanager.subscriptionsmanager.Subscription;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 设备匹配者
 */
public class BleDeviceMatcher {
    private static final String GREE_PATTERN = "GR-AC_11002_.*_SC";

    private static final String CLASS = "BleDeviceMatcher";
    private static final String MODULE = "Discovery";
    private static final String SUB_MODULE = "ProtocolShelf";
    private static final String TAG = "MagicLink";
    /**
     * Evaluates to "[Discovery][ProtocolShelf][BleDeviceMatcher]" and prefixes the reportDevice
     * and partner-id log lines.
     */
    private static final String LOG_TITLE = String.format(Locale.ROOT, "[%s][%s][%s]",
        MODULE, SUB_MODULE, CLASS);

    private static final String MIDEA_NAME = "midea";
    private static final String HIS_PATTERN = "HIS-";

    /**
     * isMideaDevice lower-cases the device name before testing these prefixes, so a name such as
     * "COLMO-1" matches "colmo".
     */
    private static final String[] MIDWA_DEVCIE = {
            "midea", "toshaba", "bugu", "colmo",
    };

    /**
     * checkIsBonedScale3 tests this as a substring, so any name that contains it is a candidate,
     * not only an exact match.
     */
    private static final String BONDED_SCALE_NAME_PATTERN = "Bonded Honor Scale 3";
    private static final String SCALE_PRODUCT_ID = "IEP8";

    private static final String TEST_SCALE_PRODUCT_ID = "SZT9";

    /**
     * With zero core threads and an unbounded queue, the pool runs one worker while the queue
     * accepts tasks. Queued matches therefore run one at a time in submission order, and the
     * worker ends after 60 seconds idle.
     */
    private final ExecutorService exec = new ThreadPoolExecutor(0, 10, 60, TimeUnit.SECONDS,
    new LinkedBlockingQueue<Runnable>());

    /**
     * Holds the subscriptions that reportDevice walks on each report. It is read from the executor
     * thread.
     */
    private NameMatchSubscriptionsManager mSubscriptionsManager;

    /**
     * BleDeviceMatcher 构造方法
     *
     * @param subscriptionsManager 订阅者管理器;
     */
    public BleDeviceMatcher(final NameMatchSubscriptionsManager subscriptionsManager) {
        this.mSubscriptionsManager = subscriptionsManager;
    }



    /**
     * Called at the start of every getProductId lookup. Returns true only when the name contains
     * BONDED_SCALE_NAME_PATTERN and the calling package name contains the health app package
     * string. An empty name, any other name, or an empty or different caller gives false, and the
     * name then goes to the configured lookup.
     */
    private boolean checkIsBonedScale3(@NonNull String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.w(TAG, "checkIsBonedScale3 -> empty device name");
            return false;
        }
        if (!deviceName.contains(BONDED_SCALE_NAME_PATTERN)) {
            LogUtil.w(TAG, "checkIsBonedScale3 -> not boned scale 3");
            return false;
        }

        // 仅当调用方为健康应用时才按体脂秤3处理
        final Context context = SystemUtils.getMyContext();
        String pkgForUid = CommonUtils.getCallingPackageName(context);
        if (TextUtils.isEmpty(pkgForUid)) {
            LogUtil.w(TAG, "checkIsBonedScale3 -> calling Package is empty");
            return false;
        }

        if (!pkgForUid.contains("com.hihonor.health")) {
            LogUtil.w(TAG, "checkIsBonedScale3 -> not health app");
            return false;
        }

        return true;
    }

    /**
     * Accepts only names starting with HIS_PATTERN, and only if the raw scan record exists and
     * holds at least 6 bytes. The product id is looked up by a built name, not the device name:
     * for example, byte 0x2 gives the lookup name "HIS-RF". Every failed step returns false, so
     * matchDevice goes on to the common path. True comes only after a report.
     */
    private boolean checkIsHisenDevice(final ScanResult result, final String deviceName, final String address) {
        if (!isHisenDevice(deviceName)) {
            return false;
        }
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord == null) {
            return false;
        }

        byte[] scanBytes = scanRecord.getBytes();
        // Guards the read of index 5 below.
        if (scanBytes.length < 6) {
            LogUtil.i(TAG, "checkIsHisenDevice: wrong length.");
            return false;
        }
        byte ch = scanBytes[5];
        String deviceType;
        // 产品类型 0x1：空调  0x2：遥控器
        if (ch == 0x1) {
            deviceType = "AC";
        } else if (ch == 0x2) {
            deviceType = "RF";
        } else {
            return false;
        }

        String productId = getProductId(HIS_PATTERN + deviceType);
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        LogUtil.i(TAG, "HisenDevice productId " + productId + "productType " + deviceType);

        // The null check above makes the record safe to parse here.
        CommonAdvData commonAdvData = new CommonAdvData(result.getScanRecord()).parseFromBytes();
        if (!ConfigJsonManager.getInstance(SystemUtils.getMyContext()).isAdvMatch(productId, commonAdvData)) {
            return false;
        }

        // 确认该BLE设备可添加
        DeviceInfo deviceInfo = createDeviceInfo(address, productId, deviceName);
        reportDevice(deviceInfo);
        LogUtil.i(TAG, "matchDevice: " + productId);
        return true;
    }

    /**
     * Returns true in two cases: after reporting a device, or when the signal is too weak. Either
     * way matchDevice stops, so a weak device of this kind never reaches the common path. The
     * lookup name is MIDEA_NAME plus the product type parsed from the broadcast, whichever
     * MIDWA_DEVCIE prefix matched.
     */
    private boolean checkIsMideaDevice(ScanResult result, final String deviceName, final String address) {
        if (!isMideaDevice(deviceName)) {
            return false;
        }

        CommonAdvData commonAdvData = new CommonAdvData(result.getScanRecord()).parseFromBytes();
        BleAdvInfo bleAdvInfo = MideaBleAdvProtocal.parseBleBroadcast(commonAdvData);
        if (bleAdvInfo == null) {
            return false;
        }
        LogUtil.i(TAG, new String[]{"ProductType:" + bleAdvInfo.getProductType() + "Midea isNearby:"
            + bleAdvInfo.isNearby()});
        // Needs both a product type and the nearby flag. Without them the method returns false,
        // and the later branches still run.
        if (!TextUtils.isEmpty(bleAdvInfo.getProductType()) && bleAdvInfo.isNearby()) {
            String productId = getProductId(MIDEA_NAME + bleAdvInfo.getProductType());
            int rssiReference = getRssiReference(productId);
            // A reference of 0 turns the gate off. For example, with reference -70 and RSSI -80,
            // -70 > -80 holds, so the device is dropped as weak yet true is returned. With RSSI
            // -60 it goes on to isAdvMatch.
            if (rssiReference != 0 && rssiReference > result.getRssi()) {
                LogUtil.i(CLASS, new String[]{"midea ac but low rssi:" + result.getRssi()});
                return true;
            }

            boolean isMatched = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .isAdvMatch(productId, commonAdvData);
            LogUtil.d(CLASS, "isMatched:" + isMatched);
            if (isMatched) {

                // The four-argument overload takes this partner id and always adds CONFIG_NETWORK.
                String partnerId = getPartnerIdByProductId(productId);
                DeviceInfo deviceInfo = createDeviceInfo(address, productId, deviceName, partnerId);
                // 确认该BLE设备可添加
                LogUtil.d(TAG, "MideaDevice\uff1amatchDevice: device info: ", deviceInfo.toString());
                reportDevice(deviceInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Last branch: the product id comes straight from the device name, including the scale case in
     * getProductId. An empty id or a failed advertisement match ends without a report.
     */
    private void checkIsNeedCommonPath(final ScanResult result, final String deviceName,
        final String address) {
        String productId = getProductId(deviceName);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.w(TAG, "checkIsNeedCommonPath -> prdId is empty");
            return;
        }

        CommonAdvData commonAdvData = new CommonAdvData(result.getScanRecord()).parseFromBytes();
        if (!ConfigJsonManager.getInstance(SystemUtils.getMyContext()).isAdvMatch(productId, commonAdvData)) {
            return;
        }

        // 确认该BLE设备可添加
        DeviceInfo deviceInfo = createDeviceInfo(address, productId, deviceName);
        reportDevice(deviceInfo);
        LogUtil.i(TAG, "matchDevice: " + productId);
    }

    /**
     * Used by the Hisen, common and bonded-device paths. It sets type SPORT_HEALTH and one
     * TRANSPARENT_BLE address. CONFIG_NETWORK is added only when the product's communication entry
     * exists and needConfigNetwork is true.
     */
    @NonNull
    private DeviceInfo createDeviceInfo(final String address, @NonNull String productId,
        String deviceName) {
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.TRANSPARENT_BLE, address));
        String deviceIdHash = createDeviceIdFromMac(address);
        String partnerIdByProductId = getPartnerIdByProductId(productId);
        DeviceInfo.Builder builder = new DeviceInfo.Builder()
            .setDeviceName(deviceName)
            .setDeviceIdHash(deviceIdHash)
            .setPartnerId(partnerIdByProductId)
            .setDeviceType(DeviceType.SPORT_HEALTH)
            .setConnectAddrs(connectAddrs)
            .setProductId(productId);

        Communication communication = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getCommunication(productId, 1);
        if (communication != null && communication.needConfigNetwork()) {
            builder.addCapability(Capability.CONFIG_NETWORK);
        }
        return builder.build();
    }

    /**
     * Used only by checkIsMideaDevice. Unlike the overload above, it sets MAGIC_LINK_DEV, takes
     * the partner id from the caller and always adds CONFIG_NETWORK.
     */
    @NonNull
    private DeviceInfo createDeviceInfo(final String address, @NonNull String productId,
        String deviceName, String partnerId) {
        List<ConnectAddr> connectAddrs = new ArrayList<>();
        connectAddrs.add(new ConnectAddr(ConnectType.TRANSPARENT_BLE, address));
        String deviceIdHash = createDeviceIdFromMac(address);
        return new DeviceInfo.Builder()
            .setDeviceName(deviceName)
            .setDeviceIdHash(deviceIdHash)
            .setDeviceType(DeviceType.MAGIC_LINK_DEV)
            .setConnectAddrs(connectAddrs)
            .setProductId(productId)
            .setPartnerId(partnerId)
            .addCapability(Capability.CONFIG_NETWORK) // 默认设备能力：配网
            .build();
    }

    /**
     * Never returns null: a missing or empty configured partner id becomes "", so DeviceInfo
     * always gets a value.
     */
    @NonNull
    private String getPartnerIdByProductId(@NonNull String productId) {
        String partnerId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getString(ConfigKeyType.ALL_PARTNER_ID, productId);
        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.i(TAG, new String[]{String.format("%s get partner id null", LOG_TITLE)});
            partnerId = "";
        }
        return partnerId;
    }

    /**
     * Strips colons, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". The result is used as the
     * device id hash.
     */
    @NonNull
    private String createDeviceIdFromMac(@NonNull String address) {
        return address.replace(":", "");
    }

    /**
     * Sends the same DeviceInfo to each subscription whose product id is empty (meaning it wants
     * every product) or equal to the device's id. One device can therefore reach several
     * subscribers, or none. Callbacks run on the executor thread.
     */
    private void reportDevice(@NonNull DeviceInfo deviceInfo) {
        for (Subscription subscriber : mSubscriptionsManager.getAllSubscriptions()) {
            String subProductId = subscriber.getSubscribeInfo().getProductId();
            LogUtil.d(TAG, String.format("%s matchDevice: subscribe product id %s", LOG_TITLE,
                subProductId));
            String deviceProductId = deviceInfo.getProductId();

            LogUtil.d(TAG, String.format("%s matchDevice: device product id: %s", LOG_TITLE, deviceProductId));
            if (TextUtils.isEmpty(subProductId)) {
                LogUtil.d(TAG, String.format("%s matchDevice: app need all product", LOG_TITLE));
                subscriber.getCallback().onDeviceFound(deviceInfo);
                continue;
            }
            // 是否从设备名匹配到productId且订阅者需要此产品ID 如果productId不匹配 则不需要回调用户
            if (!subProductId.equals(deviceProductId)) {
                continue;
            }

            subscriber.getCallback().onDeviceFound(deviceInfo);
        }
    }

    /**
     * Reads byte 8 of the raw record and returns true only when it is zero. A null record, a
     * record of 8 bytes or fewer, or a non-zero byte gives false.
     */
    private boolean isGreeNearBy(ScanRecord scanRecord) {
        if (scanRecord == null) {
            return false;
        }

        byte[] scanBytes = scanRecord.getBytes();
        final int GREE_AC_STATE_POS = 8;
        if (scanBytes.length > GREE_AC_STATE_POS && scanBytes[GREE_AC_STATE_POS] == 0) {
            LogUtil.i(TAG, new String[]{"GreeDevice:no config network"});
            return true;
        }
        LogUtil.i(TAG, new String[]{"GreeDevice:had config network"});
        return false;
    }

    /**
     * Returns "", never null, when nothing is found. For the scale case, cloud environment 1 or 2
     * gives SCALE_PRODUCT_ID, and any other value, such as 0, gives TEST_SCALE_PRODUCT_ID. Other
     * names are looked up with first argument 1; BrDeviceNameMatcher passes 2.
     */
    @NonNull
    private String getProductId(@NonNull String deviceName) {
        if (checkIsBonedScale3(deviceName)) {
            int envValue = ResourceEnvConfig.getInstance().getCloudEnvValue();
            LogUtil.i(TAG, "BonedScale3 use productID from: " + envValue);
            return envValue == 1 || envValue == 2 ? SCALE_PRODUCT_ID : TEST_SCALE_PRODUCT_ID;
        }

        String productId = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getProductIdByName(1, deviceName);
        if (TextUtils.isEmpty(productId)) {
            return "";
        }
        LogUtil.i(TAG, "get product id: " + productId);
        return productId;
    }

    /**
     * Its result is compared with the scan RSSI in checkIsMideaDevice, where a value of 0 turns
     * the comparison off.
     */
    private int getRssiReference(@NonNull String productId) {
        return ConfigJsonManager.getInstance(SystemUtils.getMyContext())
            .getInteger(ConfigKeyType.DEVICE_RSSI_REFERENCE, productId);
    }

    /**
     * A case-sensitive prefix test; a null name gives false.
     */
    private boolean isHisenDevice(final String deviceName) {
        if (deviceName == null) {
            return false;
        }

        if (deviceName.startsWith(HIS_PATTERN)) {
            return true;
        }
        return false;
    }

    private boolean isMideaDevice(final String deviceName) {
        if (deviceName == null) {
            return false;
        }

        String lowerName = deviceName.toLowerCase();
        for (String middle : MIDWA_DEVCIE) {
            if (lowerName.startsWith(middle)) {
                return  true;
            }
        }
        return false;
    }

    /**
     * 匹配设备是否需要被发现
     *
     * @param scanResult 扫描结果
     */
    @SuppressLint({})
    public void matchDevice(@NonNull ScanResult scanResult) {
        // The work is queued, so this returns at once and the ScanResult is read later on the
        // executor. An empty name ends matching, because all three branches depend on the name.
        exec.execute(() -> {
            BluetoothDevice device = scanResult.getDevice();
            String deviceName = device.getName();
            String deviceAddr = device.getAddress();

            if (TextUtils.isEmpty(deviceName)) {
                LogUtil.w(TAG, "matchDevice -> deviceName is empty");
                return;
            }

            // Order matters: once a branch returns true, the branches after it are never tried for
            // that result.
            if (checkIsMideaDevice(scanResult, deviceName, deviceAddr)) {
                LogUtil.i(TAG, "matchDevice -> isMideaDevice");
                return;
            }

            if (checkIsHisenDevice(scanResult, deviceName, deviceAddr)) {
                LogUtil.i(TAG, "matchDevice -> isHisenDevice");
                return;
            }

            checkIsNeedCommonPath(scanResult, deviceName, deviceAddr);
        });
    }

    /**
     * Reports bonded devices without reading any advertisement, so there is no isAdvMatch step; a
     * name-based product id is enough. Nothing is queued when there is no adapter, Bluetooth is
     * off or the bonded set is null. The set is read on the caller's thread and walked on the
     * executor.
     */
    @SuppressLint({})
    public void reportBoundDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }

        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices == null) {
            return;
        }

        exec.execute(() -> {
            for (BluetoothDevice device : devices) {
                if (device == null) {
                    continue;
                }

                String deviceName = device.getName();
                int type = device.getType();
                // Only LE or dual-mode devices qualify here; BrDeviceNameMatcher.matchBoundDevice
                // takes CLASSIC and DUAL.
                if (TextUtils.isEmpty(deviceName) || (type != BluetoothDevice.DEVICE_TYPE_LE
                    && type != BluetoothDevice.DEVICE_TYPE_DUAL)) {
                    continue;
                }

                // Bonded devices that are not currently connected are skipped.
                if (!UniBleUtils.isConnected(device)) {
                    continue;
                }

                String productId = getProductId(deviceName);
                if (TextUtils.isEmpty(productId)) {
                    continue;
                }
                DeviceInfo deviceInfo = createDeviceInfo(device.getAddress(), productId, deviceName);
                reportDevice(deviceInfo);
            }
        });
    }
}
