/*
 * Publishes the local device's own services to the device manager framework. getDefaultServices
 * builds a deviceInfo service and a wakeupService; getDefaultService can also return a baseInfo
 * service taken from the stored local device. A nearby sensor supplies the node id, udid, device
 * name and version string, with Wi-Fi and Bluetooth values read from the platform. start connects
 * the sensor on a two-thread pool and stop disconnects it. Property set requests are allowed only
 * from this app's own package, or for the device name in deviceInfo.
 */
package com.hihonor.devicemanager.device.serviceprovider;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceProvider;
import com.hihonor.devicemanager.communication.Neighbour;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.SafeThreadPool;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * provider for device basic info
 */
public class DeviceBasicInfoServiceProvider extends ServiceProvider {
    private static final String TAG = "BasicInfoSP";

    /**
     * Service ids matched in getDefaultService, followed by the property ids used inside the
     * deviceInfo service.
     */
    private static final String BASE_INFO_KEY = "baseInfo";

    private static final String DEVICE_INFO_KEY = "deviceInfo";

    private static final String DEVICE_MODEL_KEY = "devModel";

    private static final String DEVICE_NAME_KEY = "devName";

    private static final String SN_KEY = "sn";

    private static final String MAC_KEY = "mac";

    private static final String UDID_KEY = "udid";

    private static final String WAKE_UP_KEY = "wakeupService";

    /**
     * getBluetoothAddress reports this address value as an empty string.
     */
    private static final String ERR_MAC_ADDRESS = "02:00:00:00:00:00";

    private final SafeThreadPool safeThreadPool;

    private final NearbyNeighbourSensor sensor;

    /**
     * Filled by initWakeUpInfoMap and kept between calls. When Wi-Fi info is unavailable, earlier
     * values stay in place, and before the first successful fill every lookup returns null.
     */
    private final Map<String, String> wakeupMap = new HashMap<>();

    /**
     * constructor of deviceBasicInfo
     *
     * @param context context
     */
    public DeviceBasicInfoServiceProvider(Context context) {
        super(context);
        DMLog.i(TAG, "DeviceBasicInfoServiceProvider init");
        safeThreadPool = new SafeThreadPool();
        // The sensor gets this pool, and start and stop run the sensor's connect and disconnect
        // tasks on it.
        sensor = new NearbyNeighbourSensor(context, safeThreadPool,"DeviceBasicProvider");
    }

    @Override
    public void start() {
        DMLog.i(TAG, "start");
        // The pool is started with two threads before the connect task is submitted to it.
        safeThreadPool.start(2);
        safeThreadPool.execute("DmStart", (Runnable) sensor::connect);
    }

    @Override
    public void stop() {
        DMLog.i(TAG, "stop");
        // Disconnect is submitted before shutdown, while the pool still accepts tasks.
        safeThreadPool.execute("DmStop", (Runnable) sensor::disconnect);
        safeThreadPool.shutdown();
    }

    @Override
    public int onPropertySet(String udid, String packageName, String svcId, Property property) {
        if (context.getPackageName().equals(packageName)) {
            DMLog.i(TAG, "all set request by device manager will be permitted.");
            return 0;
        }
        if (DEVICE_INFO_KEY.equals(svcId) && property != null) {
            if (DEVICE_NAME_KEY.equals(property.getPropertyId())) {
                DMLog.i(TAG, "allow to set device name.");
                return 0;
            }
        }
        return 1;
    }

    @Override
    public List<Service> getDefaultServices(List<Service> serviceList) {
        // Ignores the given list and builds fresh deviceInfo and wakeupService objects on each
        // call; baseInfo is not included here.
        return new ArrayList<Service>() {
            {
                add(getDeviceInfoService());
                add(getWakeUpService());
            }
        };
    }

    @Nullable
    @Override
    public Service getDefaultService(Service svc) {
        if (svc == null) {
            return null;
        }
        String serviceId = svc.getServiceId();
        switch (serviceId) {
            case WAKE_UP_KEY:
                return getWakeUpService();
            case DEVICE_INFO_KEY:
                return getDeviceInfoService();
            case BASE_INFO_KEY:
                return getBaseInfoService();
            default:
                // Any service id other than the three known ones gets null.
                return null;
        }
    }

    /**
     * Falls back to a new, empty baseInfo service when the local device or its baseInfo entry is
     * missing.
     */
    private Service getBaseInfoService() {
        ManagedDevice locDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (locDevice == null) {
            DMLog.e(TAG, "locDevice is null");
            return new Service(BASE_INFO_KEY);
        }
        Map<String, Service> serviceMap = locDevice.getServices();
        if (serviceMap == null || !serviceMap.containsKey(BASE_INFO_KEY)) {
            DMLog.e(TAG, "serviceMap is null or BASE_INFO_KEY is null");
            return new Service(BASE_INFO_KEY);
        }
        return serviceMap.get(BASE_INFO_KEY);
    }

    private Service getDeviceInfoService() {
        Service newSvc = new Service(DEVICE_INFO_KEY);
        Property snProp = new Property(SN_KEY, getSN());
        // The MAC property is always published as an empty string; getMAC is not used here.
        Property macProp = new Property(MAC_KEY, "");
        Property udidProp = new Property(UDID_KEY, getUDID());
        Property devNameProp = new Property(DEVICE_NAME_KEY, getDeviceName());
        Property devModelProp = new Property(DEVICE_MODEL_KEY, getDeviceModel());
        newSvc.setProperty(SN_KEY, snProp);
        newSvc.setProperty(MAC_KEY, macProp);
        newSvc.setProperty(UDID_KEY, udidProp);
        newSvc.setProperty(DEVICE_NAME_KEY, devNameProp);
        newSvc.setProperty(DEVICE_MODEL_KEY, devModelProp);
        return newSvc;
    }

    private Service getWakeUpService() {
        // Refreshes the Wi-Fi values first, so ip, ssid and bssid reflect the current connection
        // when one is available.
        initWakeUpInfoMap();
        String ip = wakeupMap.get("ip");
        String ssid = wakeupMap.get("ssid");
        String bssid = wakeupMap.get("bssid");
        Property ipProperty = new Property("ip", ip);
        Property btMacProperty = new Property("btMac", getBluetoothAddress());
        Property wifiSsidProperty = new Property("ssid", ssid);
        Property wifiBssidProperty = new Property("bssid", bssid);
        // The sensor's own node id is the key for looking up the version string.
        String nid = sensor.getSelfNid();
        String versionStr = sensor.getSTVersion(nid);
        Property mlVerProperty = new Property("mlVer", versionStr);

        Map<String, Object> magicCodeMap = getMagicCodeInfo();
        // 配网识别码
        int mCodeVal = -1;
        if (magicCodeMap.containsKey("magicCode")) {
            mCodeVal = (Integer) magicCodeMap.get("magicCode");
        }
        Property magicProperty  = new Property("magicCode", Integer.valueOf(mCodeVal));
        // 配网识别码更新时间
        String mCodeUpTimeVal = "";
        if (magicCodeMap.containsKey("magicCodeUpdateTime")) {
            mCodeUpTimeVal = (String) magicCodeMap.get("magicCodeUpdateTime");
        }
        DMLog.i(TAG, "from nearby mlver:" + mlVerProperty + " mCodeVal:" + mCodeVal + " mCodeUpTimeVal:" + mCodeUpTimeVal);
        Property updateTimeProperty  = new Property("magicCodeUpdateTime", mCodeUpTimeVal);

        Service wakeUpService = new Service("wakeupService");
        wakeUpService.setProperty(ipProperty.getPropertyId(), ipProperty);
        wakeUpService.setProperty(btMacProperty.getPropertyId(), btMacProperty);
        wakeUpService.setProperty(wifiSsidProperty.getPropertyId(), wifiSsidProperty);
        wakeUpService.setProperty(wifiBssidProperty.getPropertyId(), wifiBssidProperty);
        wakeUpService.setProperty(mlVerProperty.getPropertyId(), mlVerProperty);
        wakeUpService.setProperty(magicProperty.getPropertyId(), magicProperty);
        wakeUpService.setProperty(updateTimeProperty.getPropertyId(), updateTimeProperty);
        return wakeUpService;
    }

    private void initWakeUpInfoMap() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return;
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return;
        }
        String ip = getIpAddressFromInt(info.getIpAddress());
        wakeupMap.put("ip", ip);
        String ssid = info.getSSID();
        // Drops the first and last characters, which removes the double quotes that
        // WifiInfo.getSSID puts around a UTF-8 name; for example, "\"Home\"" becomes Home.
        String newSsid = ssid.substring(1, ssid.length() - 1);
        wakeupMap.put("ssid", newSsid);
        wakeupMap.put("bssid", info.getBSSID());
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getDeviceName() {
        return Optional.ofNullable(sensor.getSelfNeighbour()).map(Neighbour::getDevName).orElse("");
    }

    private String getIp() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null) {
            return "";
        }
        return getIpAddressFromInt(info.getIpAddress());
    }

    private String getIpAddressFromInt(int address) {
        StringBuilder sb = new StringBuilder();
        sb.append(address & 0xFF).append(".");
        sb.append((address >> 8) & 0xFF).append(".");
        sb.append((address >> 16) & 0xFF).append(".");
        sb.append((address >> 24) & 0xFF);
        return sb.toString();
    }

    private String getMAC() {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns "" if the Wi-Fi manager, its connection info or the MAC address is null.
        return Optional.ofNullable(wifi).map(WifiManager::getConnectionInfo).map(WifiInfo::getMacAddress).orElse("");
    }

    /**
     * 获取蓝牙地址
     */
    private String getBluetoothAddress() {
        // First tries reflection: it reads the adapter's private mService field and calls
        // getAddress on that object. Any failure, including a null adapter, a missing field, a
        // null service or a non-String result, ends in the catch block.
        try {
            DMLog.i(TAG, "getBluetoothAddress");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            Class<?> bluetoothAdapterClass = bluetoothAdapter.getClass();

            Field bluetoothManagerServiceField = bluetoothAdapterClass.getDeclaredField("mService");
            bluetoothManagerServiceField.setAccessible(true);

            Object bluetoothManagerService = bluetoothManagerServiceField.get(bluetoothAdapter);
            if (bluetoothManagerService == null) {
                DMLog.i(TAG, "bluetoothManagerService is null");
                throw new Exception("bluetoothManagerService is null");
            }

            Method getAddressMethod = bluetoothManagerService.getClass().getMethod("getAddress");
            Object address = getAddressMethod.invoke(bluetoothManagerService);

            if (address instanceof String) {
                return (String) address;
            }

            DMLog.i(TAG, "address not instanceof String");
            throw new Exception("address not instanceof String");
        } catch (Exception e) {
            DMLog.i(TAG, "getBluetoothAddress:" + e.getMessage() + ", try again");
            // The fallback uses the public BluetoothAdapter.getAddress. It returns "" when there
            // is no adapter or when the address equals ERR_MAC_ADDRESS.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                String mac = mBluetoothAdapter.getAddress();
                if (ERR_MAC_ADDRESS.equals(mac)) {
                    return "";
                }
                return mac;
            } else {
                DMLog.e(TAG, "bluetooth mac is null");
            }
            return "";
        }
    }

    /**
     * 获取识别码
     */
    private Map<String, Object> getMagicCodeInfo() {
        // Reads magicCode and its update time from the stored local device's wakeupService. It
        // returns an empty map if any level is missing, and adds only non-null values, so
        // getWakeUpService falls back to -1 and "".
        ManagedDevice locDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (locDev == null) {
            DMLog.e(TAG, "locDev is null");
            return new HashMap<>();
        }
        Map<String, Service> locDevSvc = locDev.getServices();
        if (locDevSvc == null) {
            DMLog.e(TAG, "locDevSvc is null");
            return new HashMap<>();
        }
        // 从本地识别码

        Service wakeupSvc = locDevSvc.get("wakeupService");
        if (wakeupSvc == null) {
            DMLog.e(TAG, "wakeupSvc is null");
            return new HashMap<>();
        }
        Map<String, Property> wakeUpProp = wakeupSvc.getProperties();
        if (wakeUpProp == null) {
            DMLog.e(TAG, "wakeUpProp is null");
            return new HashMap<>();
        }
        Map<String, Object> magicCodeMap = new HashMap<>();
        Property magicCode = wakeUpProp.get("magicCode");
        if (magicCode != null) {
            Integer magicCodeValue = (Integer) magicCode.getPropertyValue();
            if (magicCodeValue != null) {
                magicCodeMap.put("magicCode", magicCodeValue);
            } else {
                DMLog.e(TAG, "magicCodeValue is null");
            }
        }
        Property magicCodeUpdateTime = wakeUpProp.get("magicCodeUpdateTime");
        if (magicCodeUpdateTime != null) {
            String magicCodeUpdateTimeValue = (String) magicCodeUpdateTime.getPropertyValue();
            if (magicCodeUpdateTimeValue != null) {
                magicCodeMap.put("magicCodeUpdateTime", magicCodeUpdateTimeValue);
            } else {
                DMLog.e(TAG, "magicCodeUpdateTimeValue is null");
            }
        }
        DMLog.i(TAG, "magicCodeMap:" + magicCodeMap);
        return magicCodeMap;
    }

    private int getDeviceFeature() {
        // Returns 1 when the sensor reports this node as a folding screen, otherwise 0.
        return sensor.isFoldScreen(sensor.getSelfNid()) ? 1 : 0;
    }

    private String getSN() {
        // Stays null when getSerial throws, for example with a SecurityException, so the sn
        // property can hold null.
        String sn = null;
        try {
            sn = Build.getSerial();
        } catch (SecurityException e1) {
            DMLog.e(TAG, "getDeviceId security error.");
        } catch (Exception e) {
            DMLog.e(TAG, "getSN error " + e.getMessage());
        }
        return sn;
    }

    private String getUDID() {
        // Resolves the udid through the sensor, using this device's own node id.
        return sensor.getUdidByNodeId(sensor.getSelfNid());
    }
}
