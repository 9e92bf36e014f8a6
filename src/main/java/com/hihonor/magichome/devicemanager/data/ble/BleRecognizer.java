/*
 * Classifies Bluetooth devices and maps them to product records. Product lookups (findProduct,
 * findHonorHeadphoneProduct, getRegistrationPair, isEcologyDevice) go through BluetoothUtil's
 * product lists and the config API. The headset checks chain together: isThirdPartyHeadset and
 * isMaybeHeadset first require a connected device that is not named like a Honor watch, and
 * isAudioDeviceByConfig then requires a headset or headphones class before trying config name
 * lists and finally a battery reading. All members are static and hold no state, but
 * readBatteryLevel also saves what it reads through BatteryUtils.
 */
package com.hihonor.magichome.devicemanager.data.ble;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.Pair;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.BatteryUtils;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;

import io.reactivex.rxjava3.annotations.Nullable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class BleRecognizer {
    private static final String TAG = BleRecognizer.class.getSimpleName();

    /**
     * Reads the level by reflection on BluetoothDevice's non-public getBatteryLevel method and
     * parses the returned object's string form. Yields -1 when Bluetooth permission is missing,
     * when the call returns null, or when reflection or parsing throws. The null case still saves
     * -1 through BatteryUtils, while the permission and exception paths save nothing.
     */
    public static int readBatteryLevel(BluetoothDevice device) {
        if (!BluetoothPermissionUtil.hasBluetoothPermissions(HonorApplication.getAppContext())) {
            LogUtil.P(TAG, "getBluetoothBattery permission is null");
            return -1;
        }

        LogUtil.F(TAG, "getBluetoothBattery");
        int batteryLevel = -1;
        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
            method.setAccessible(true);
            Object obj = method.invoke(device);
            if (obj != null) {
                batteryLevel = Integer.parseInt(obj.toString());
            } else {
                batteryLevel = -1;
            }
            LogUtil.F(TAG, "getBluetoothBattery level = " + batteryLevel);
            BatteryUtils.saveAudioBatteryLevel(device.getAddress(), batteryLevel);
            return batteryLevel;
        } catch (Exception e) {
            LogUtil.u(TAG, "getBluetoothBattery Exception : " + e.getMessage());
            return -1;
        }
    }

    /**
     * Tries the old product id first, but only on Honor phones, since oldProdId is read only
     * there. When that id is empty or maps to no product, falls back to the device's bonded name.
     * Returns null when neither lookup succeeds.
     */
    @Nullable
    public static ProductBase findProduct(BluetoothDevice device) {
        String oldProdId = null;
        if (SysUtil.isHonorDevice()) {
            oldProdId = BluetoothUtil.getDeviceProdId(device);
            LogUtil.F(TAG, "honor phone, oldProdId = " + oldProdId);
        }
        ProductBase base = null;
        if (!StringUtil.isNullOrEmpty(oldProdId)) {
            base = BluetoothUtil.getProductByOldProdId(oldProdId);
        }

        if (null == base) {
            LogUtil.F(TAG, "updateBondedDevices get base is null base on OldProdId, need base on getName() to get");
            base = BluetoothUtil.getProductByBondedName(device.getName());
        }

        if (null == base) {
            LogUtil.P(TAG, "cann't find product,mac:" + SecurityUtil.maskFirstAndLast(device.getAddress()));
        }
        return base;
    }

    /**
     * When the config says product changes are keyed by model id, deviceInfo.model is used as is.
     * Otherwise the firmware version is split on '-' and its last segment becomes the model id,
     * e.g. "AB-1.0-X12" gives "X12", while a value with no '-' returns null. Null is also returned
     * for an empty model id or an address BluetoothUtil rejects as a MAC. hardwareVersion is only
     * logged.
     */
    public static ProductBase findHonorHeadphoneProduct(String address, DeviceInfo deviceInfo) {
        String deviceModelId = deviceInfo.model;
        LogUtil.F(TAG, "isHonorHeadphone,deviceModelId = " + deviceModelId);
        boolean isChangeProductModel = ConfigInfoApiManager.getInstance().getConfigContentApi().isChangeProductConfigsByModelId(deviceModelId);
        LogUtil.F(TAG, "isHonorHeadphone, isChangeProduct = " + isChangeProductModel);
        String modelId = isChangeProductModel ? deviceModelId : deviceInfo.getFirmwareVersion();
        LogUtil.F(TAG, "isHonorHeadphone,modelId = " + modelId);

        String netModel = deviceInfo.hardwareVersion;
        LogUtil.F(TAG, "isHonorHeadphone,getDeviceNetModel = " + netModel);
        if (StringUtil.isNullOrEmpty(modelId)) {
            return null;
        }

        // 检查地址是否正确
        String mac = BluetoothUtil.isMacAddress(address) ? address : null;
        if (null == mac) {
            return null;
        }

        // 若非变更产品的modelId，则截取“-”分隔的最后一段作为modelId
        if (!isChangeProductModel) {
            String[] models = modelId.split("-");
            if (models.length < 2) {
                return null;
            }
            modelId = models[models.length - 1];
        }

        LogUtil.F(TAG, "isHonorHeadphone, newModelId = " + modelId);
        ProductBase base = BluetoothUtil.getProductByModelId(modelId);
        if (null != base) {
            LogUtil.F(TAG, "isHonorHeadphone,find ProductBase by modelId.");
        }
        return base;
    }

    /**
     * Takes the first product in getProductList whose id equals prodId and splits its registration
     * on commas. Returns null when no product matches or the registration is empty. Exactly two
     * parts give that pair ("a,b" gives ("a","b")), and any other count, such as "a,b,c" or "a",
     * gives a pair of two empty strings, so callers must tell null from an empty pair.
     */
    public static Pair<String,String> getRegistrationPair(String prodId) {
        ProductBase base = BluetoothUtil.getProductList().stream().filter(productBase -> matchesProdId(prodId, productBase)).findFirst().orElse(null);
        if (base == null) {
            LogUtil.P(TAG, "base is null!");
            return null;
        }
        if (StringUtil.isNullOrEmpty(base.getRegistration())) {
            LogUtil.P(TAG, "base getRegistration is null!");
            return null;
        }
        String str = base.getRegistration();
        if (!StringUtil.isNullOrEmpty(str)) {
            String[] strArray = str.split(",");
            if (strArray.length == 2) {
                return new Pair(strArray[0], strArray[1]);
            }
        }
        LogUtil.P(TAG, "str is null!");
        return new Pair("","");
    }

    /**
     * True only for an audio/video major class whose device class is a wearable headset or
     * headphones. Handsfree, loudspeaker, car audio, hi-fi and every other class give false, as do
     * a null device or a null class.
     */
    public static boolean isAudioTypeDevice(BluetoothDevice device) {
        if (device == null) {
            LogUtil.P(TAG, "isAudioType device is null!");
            return false;
        }
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            LogUtil.P(TAG, "isAudioDevice bluetoothClass is null!");
            return false;
        }
        LogUtil.F(TAG, "isAudioDevice bluetoothClass.getMajorDeviceClass = " + bluetoothClass.getMajorDeviceClass()
                + ", bluetoothClass.getMajorDeviceClass() = " + bluetoothClass.getMajorDeviceClass());
        if (bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
            LogUtil.F(TAG, "isAudioDevice bluetoothClass.getDeviceClass = " + bluetoothClass.getDeviceClass());
            switch (bluetoothClass.getDeviceClass()) {
                case BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET:
                case BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES:
                    LogUtil.F(TAG, "current device is audio type!");
                    return true;
                case BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE:
                case BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER:
                case BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO:
                case BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO:
                case BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER:
                    LogUtil.F(TAG, "current device is not audio");
                    return false;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Each call repeats readBatteryLevel's save, and a level of 0 counts as no battery, the same
     * as the -1 failure value.
     */
    public static boolean hasBatteryLevel(BluetoothDevice device) {
        return BleRecognizer.readBatteryLevel(device) > 0;
    }

    /**
     * Searches getAllProducts, not the getProductList used by getRegistrationPair, and returns the
     * first match's ecology flag. A null collection or no match gives false.
     */
    public static boolean isEcologyDevice(String prodId) {
        Collection<ProductBase> productBaseList = BluetoothUtil.getAllProducts();
        if (productBaseList == null) {
            LogUtil.P(TAG, "isEcologyDevice productBaseList is null!");
            return false;
        }
        ProductBase base = productBaseList.stream()
                .filter(productBase -> matchesEcologyProdId(prodId, productBase))
                .findFirst()
                .orElse(null);
        if (base == null) {
            LogUtil.P(TAG, "isEcologyDevice base is null!");
            return false;
        }
        return base.isEcologyDevice();
    }

    /**
     * Upper-cases with the default locale before the contains checks, so only upper-case constants
     * can match. A null or empty name gives false.
     */
    public static boolean isHonorWatchName(BluetoothDevice device) {
        String name = device.getName();
        if (!StringUtil.isNullOrEmpty(name)) {
            name = name.toUpperCase(Locale.getDefault());
            if (name.contains(DeviceUtil.DEVICE_WATCH_NAME_US_UPPER_CASE) || name.contains(
                    DeviceUtil.DEVICE_WATCH_NAME_CN_UPPER_CASE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null, disconnected and watch-named devices are rejected before any UUID work. When no UUID
     * matchers are configured, the check lets the device through and returns true.
     */
    public static boolean isMaybeHeadset(BluetoothDevice device) {
        // 校验蓝牙设备是否空，是否在线
        if (device == null) {
            LogUtil.P(TAG, "isMaybeHeadSet device is null!");
            return false;
        }
        if (!BluetoothUtil.isDeviceConnected(device)) {
            LogUtil.P(TAG, "isMaybeHeadSet device is offline!");
            return false;
        }

        if (isHonorWatchName(device)) {
            return false;
        }
        Set<Set<String>> sBoundDevicesUuids = BluetoothUtil.getAllUuidMatchers();
        if (sBoundDevicesUuids == null || sBoundDevicesUuids.size() <= 0) {
            LogUtil.F(TAG, " sBoundDevicesUuids is null or empty");
            return true;
        }
        // With no cached UUIDs, an SDP fetch is started, but this call does not wait for it and
        // falls through to false. A later call can see the fetched UUIDs.
        ParcelUuid[] uuids = device.getUuids();
        if (uuids == null || uuids.length == 0) {
            LogUtil.F(TAG, " uuids(device.getUuids) is null or empty");
            device.fetchUuidsWithSdp();
        }
        if (uuids != null && uuids.length > 0) {
            // Matches when any one matcher set is wholly contained in the device's UUID strings:
            // matcher {A, B} matches a device offering {A, B, C}, but not one offering only {A}.
            Set<String> uuidSet = Arrays.stream(uuids).map(ParcelUuid::toString).collect(Collectors.toSet());
            boolean match = sBoundDevicesUuids.stream().anyMatch(uuidSet::containsAll);
            LogUtil.F(TAG, SecurityUtil.maskFirstAndLast(device.getAddress()), " isHeadSet: uuids match ", String.valueOf(match));
            if (!match) {
                LogUtil.F(TAG, SecurityUtil.maskFirstAndLast(device.getAddress()), "uuidList is ", SecurityUtil.maskFirstAndLast(String.join(",", uuidSet)));
            }
            return match;
        }

        LogUtil.F(TAG, SecurityUtil.maskFirstAndLast(device.getAddress()), " isHeadSet none match");
        return false;
    }

    /**
     * Checks run in this order: permission, headset class, the config's Apple name list, the
     * config whitelist, and last a positive battery reading. An earlier true returns before
     * readBatteryLevel runs, so its reflection call and save happen only when both name checks
     * fail.
     */
    public static boolean isAudioDeviceByConfig(BluetoothDevice device) {
        if (device == null) {
            LogUtil.P(TAG, "isAudioDevice device is null!");
            return false;
        }
        if (!BluetoothPermissionUtil.hasBluetoothPermissions(HonorApplication.getAppContext())) {
            return false;
        }
        LogUtil.o(TAG, "isAudioDevice name = " + SecurityUtil.maskFirstAndLast(device.getName()));
        if (!isAudioTypeDevice(device)) {
            LogUtil.F(TAG, "current device is not audio type!");
            return false;
        }

        // 根据配置文件判断是否为耳机设备并返回
        boolean appleDeviceByDeviceName = ConfigInfoApiManager.getInstance().getConfigContentApi().isAppleDeviceByDeviceName(device.getName());
        LogUtil.F(TAG, "isThirdAudioDevice appleDeviceByDeviceName = " + appleDeviceByDeviceName);
        if (appleDeviceByDeviceName) {
            return true;
        }

        boolean whitelistDevicesByDeviceName = ConfigInfoApiManager.getInstance().getConfigContentApi().isWhitelistDevicesByDeviceName(
                device.getName());
        LogUtil.F(TAG, "isThirdAudioDevice whitelistDevicesByDeviceName = " + whitelistDevicesByDeviceName);
        if (whitelistDevicesByDeviceName) {
            return true;
        }

        // 判断设备是否上报电量来判断是否为耳机设备
        boolean bluetoothBattery = BleRecognizer.hasBatteryLevel(device);
        LogUtil.F(TAG, "current device bluetoothBattery = " + bluetoothBattery);
        return bluetoothBattery;
    }

    /**
     * Rejects disconnected devices, watch-named devices, and addresses for which
     * LabDevManager.checkDeviceExists with 2 returns true, then defers to isAudioDeviceByConfig.
     */
    public static boolean isThirdPartyHeadset(BluetoothDevice device) {
        // 校验蓝牙设备是否在线
        if (!BluetoothUtil.isDeviceConnected(device)) {
            LogUtil.F(TAG, "isThirdHeadSet device is offline!");
            return false;
        }
        if (isHonorWatchName(device)) {
            LogUtil.F(TAG, "isThirdHeadSet device is honor watch!");
            return false;
        }
        if (LabDevManager.getInstance().checkDeviceExists(2, device.getAddress())) {
            LogUtil.F(TAG, "isThirdHeadSet device is exist return!");
            return false;
        }
        boolean audioDevice = isAudioDeviceByConfig(device);
        LogUtil.F(TAG, "device address = " + SecurityUtil.maskFirstAndLast(device.getAddress()) + ", audioDevice is " + audioDevice);
        return audioDevice;
    }

    /**
     * Calls equals on the product's id, so that id must be non-null. A null prodId gives false.
     */
    public static boolean matchesProdId(String prodId, ProductBase base) {
        return base.getProdId().equals(prodId);
    }

    /**
     * Same id equality as matchesProdId, used by isEcologyDevice's filter.
     */
    public static boolean matchesEcologyProdId(String prodId, ProductBase base) {
        return base.getProdId().equals(prodId);
    }
}
