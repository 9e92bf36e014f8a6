/*
 * Holds two static product catalogs, a regular one and an Mbb one, each paired with a set of UUID
 * matcher sets derived from it, and answers Bluetooth product lookups against them. The refresh
 * methods replace a catalog and rebuild its UUID set. Lookups by name, model id or product id
 * search the regular catalog before the Mbb one and return the first hit. The remaining helpers
 * wrap the default BluetoothAdapter and reflective device calls, returning null, false or an empty
 * string when Bluetooth is off or a call fails.
 */
package com.hihonor.magichome.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

import com.alibaba.fastjson.JSONException;
import com.hihonor.framework.common.ReflectionUtils;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 蓝牙工具类
 *
 */
public class BluetoothUtil {
    public static final String TAG = BluetoothUtil.class.getSimpleName();

    /**
     * BluetoothDeviceEx 华为/荣耀通用
     */
    public static final String HN_BLUETOOTH_EX_CLASS_NAME = "com.hihonor.android.bluetooth.BluetoothDeviceEx";

    public static final String HW_BLUETOOTH_EX_CLASS_NAME = "com.huawei.android.bluetooth.BluetoothDeviceEx";

    public static final String METHOD_GET_ACTIVE_DEVICE = "getActiveDevice";

    /**
     * Starts as an immutable empty list; only refreshMbbProductList replaces it, using the list
     * built by handleMbbData.
     */
    public static List<ProductBase> sMbbBondedDevices = Collections.emptyList();

    /**
     * Each element is one product's UUID matcher set; it is rebuilt whenever sMbbBondedDevices is
     * refreshed.
     */
    public static Set<Set<String>> sMbbBoundDevicesUuids = Collections.emptySet();

    /**
     * refreshProductList stores the caller's list object itself, so later changes the caller makes
     * to that list show up here.
     */
    public static List<ProductBase> sBondedDevices = Collections.emptyList();

    public static Set<Set<String>> sBoundDevicesUuids = Collections.emptySet();

    public static final String METHOD_GET_DEVICE_INFO = "getDeviceInfo";

    public static boolean isBluetoothEnable() {
        // getDefaultAdapter returns null on hardware without Bluetooth, so the null test must come
        // before isEnabled.
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Returns null when Bluetooth is off; a malformed address makes getRemoteDevice throw
     * IllegalArgumentException, which is not caught here, so isMacAddress can be checked first.
     */
    public static BluetoothDevice getBluetoothDevice(String address) {
        if (isBluetoothEnable()) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            return device;
        }
        return null;
    }

    /**
     * BluetoothDeviceEx.getDeviceInfo 的查询类型
     */
    public enum DeviceExInfo {
        QUERY_NAME(1),
        QUERY_ALIAS(2),
        QUERY_TIMESTAMP_OF_RENAME(3),
        QUERY_VENDOR_ID(4),
        QUERY_PROD_ID(5),
        QUERY_MODEL_ID(6);

        public final int mType;

        DeviceExInfo(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }
    }


    //获取prodId
    public static String getProductIdFromBluetoothEx(BluetoothDevice device) {
        if (device == null) {
            return "";
        }
        try {
            // The vendor class is picked by SysUtil.isHonorDevice(); a missing class, a throwing call or a
            // non-String result all give an empty string.
            Class<?> blueToothEx = Class.forName(SysUtil.isHonorDevice() ? HN_BLUETOOTH_EX_CLASS_NAME : HW_BLUETOOTH_EX_CLASS_NAME);
            Method getDeviceInfoMethod = ReflectionUtils.getMethod(blueToothEx, METHOD_GET_DEVICE_INFO, new Class<?>[]{BluetoothDevice.class, int.class});
            Object invoke = getDeviceInfoMethod.invoke(blueToothEx, device, DeviceExInfo.QUERY_PROD_ID.getType());

            if (invoke instanceof String) {
                String prodId = (String) invoke;
                return prodId;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * 设备是否已连接
     */
    public static boolean isConnected(BluetoothDevice device) {
        if (!isBluetoothEnable() || device == null) {
            return false;
        }
        try {
            Method method = BluetoothDevice.class.getDeclaredMethod("isConnected");
            Object invoke = method.invoke(device);
            boolean result = false;
            if (invoke instanceof Boolean) {
                result = (boolean) invoke;
            }
            LogUtil.c(TAG, device.getName()+ "----"+ result);
            return result;
        } catch (NoSuchMethodException e) {
            LogUtil.b(TAG, "NoSuchMethodException error");
        } catch (IllegalAccessException e){
            LogUtil.b(TAG, "IllegalAccessException error");
        } catch (InvocationTargetException e) {
            LogUtil.b(TAG, "InvocationTargetException error");
        }
        return false;
    }

    /**
     * 是否已连接
     *
     * @param address 设备mac
     */
    public static boolean isConnected(String address) {
        // A disabled adapter or an empty address returns false before getRemoteDevice is reached.
        if (!isBluetoothEnable() || StringUtil.isNullOrEmpty(address)) {
            return false;
        }
        BluetoothDevice mBluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        return isConnected(mBluetoothDevice);
    }

    /**
     * Returns null, not an empty set, when Bluetooth is off, so callers must check for null.
     */
    public static Set<BluetoothDevice> getBoundedDevices() {
        Set<BluetoothDevice> deviceSet = null;
        if (isBluetoothEnable()) {
            deviceSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        }
        return deviceSet;
    }

    /**
     * address must be non-null; six colon-separated hex pairs in either case match, e.g.
     * "0a:1B:2c:3D:4e:5F", while "0A-1B-2C-3D-4E-5F" or a trailing colon do not.
     */
    public static boolean isMacAddress(String address) {
        String macPattern = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}";
        return address.matches(macPattern);
    }

    /**
     * A null or empty input is returned unchanged; otherwise setEcologyDevice(true) is applied to
     * each passed-in object and the same objects are collected into a new list.
     */
    public static List<ProductBase> handleMbbData(List<ProductBase> sMbbBondedDevices) {
        if (ArrayUtils.isEmptyCollection(sMbbBondedDevices)) {
            return sMbbBondedDevices;
        } else {
            List<ProductBase> productBaseList = new ArrayList<>();
            for (ProductBase device : sMbbBondedDevices) {
                device.setEcologyDevice(true);
                productBaseList.add(device);
            }
            return productBaseList;
        }
    }

    /**
     * Returns the live static reference for the regular catalog only; getBondedDevices merges in
     * the Mbb side.
     */
    public static List<ProductBase> getsBondedDevices() {
        return sBondedDevices;
    }

    public static Set<Set<String>> getsBoundDevicesUuids() {
        return sBoundDevicesUuids;
    }

    /**
     * 重命名设备
     *
     * @param mac         设备mac
     * @param newDeviceId 新名称
     * @return true:已修改成功；
     */
    public static boolean renameDevice(String mac, String newDeviceId) {
        // setAlias is looked up on the device's runtime class; the result is true only when that
        // call returns Boolean true, so a disabled adapter, a missing method or a thrown exception
        // all give false.
        boolean isRenameSuccess = false;
        BluetoothDevice device = getBluetoothDevice(mac);
        if (null == device) {
            return false;
        }
        Object invoke;
        Class<?> bluetoothDevice = device.getClass();
        try {
            Method setAliasMethod = bluetoothDevice.getMethod("setAlias", String.class);
            invoke = setAliasMethod.invoke(device, newDeviceId);
            if (invoke instanceof Boolean) {
                isRenameSuccess = (boolean) invoke;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.d(TAG, "error renaming device:" + e.getMessage());
        }
        return isRenameSuccess;
    }

    /**
     * 刷新Mbb产品列表
     *
     * @param productBaseList Mbb产品
     */
    public static boolean refreshMbbProductList(List<ProductBase> productBaseList) {
        LogUtil.c(TAG, "refreshMbbProductList");
        boolean isRefreshSuccess = false;
        if (productBaseList == null) {
            return false;
        }
        try {
            // The catalog is assigned before the UUID set is rebuilt, so a JSONException from the
            // stream leaves the new list next to the previous UUID set while the method returns
            // false.
            sMbbBondedDevices = handleMbbData(productBaseList);
            // Products with null or empty matchers are skipped and the rest are flattened into one
            // set, merging equal sets: matchers [{a,b}] and [{a,b},{c}] give {{a,b},{c}}.
            sMbbBoundDevicesUuids = sMbbBondedDevices.stream().filter(productBase -> productBase.getUuidMatcher() != null && productBase.getUuidMatcher().size() > 0)
                    .flatMap((Function<ProductBase, Stream<? extends Set<String>>>) productBase -> productBase.getUuidMatcher().stream())
                    .collect(Collectors.toSet());
            isRefreshSuccess = true;
        } catch (JSONException e) {
            LogUtil.b(TAG, "json parse failed : ", e.getMessage());
        }
        return isRefreshSuccess;
    }

    /**
     * 刷新清单列表
     *
     * @param productBaseList 产品清单列表
     */
    public static boolean refreshProductList(List<ProductBase> productBaseList) {
        LogUtil.c(TAG, "refreshProductList");
        boolean isRefreshSuccess = false;
        if (productBaseList == null) {
            return false;
        }
        try {
            // Same ordering as the Mbb refresh: the list is in place before the UUID set is
            // rebuilt from it.
            sBondedDevices = productBaseList;
            sBoundDevicesUuids = sBondedDevices.stream().filter(productBase -> productBase.getUuidMatcher() != null && productBase.getUuidMatcher().size() > 0)
                    .flatMap((Function<ProductBase, Stream<? extends Set<String>>>) productBase -> productBase.getUuidMatcher().stream())
                    .collect(Collectors.toSet());

            isRefreshSuccess = true;
        } catch (JSONException e) {
            LogUtil.b(TAG, "json parse failed : ", e.getMessage());
        }
        return isRefreshSuccess;
    }



    /**
     * A new list on every call, regular products first, then Mbb ones; a product present in both
     * catalogs appears twice.
     */
    public static List<ProductBase> getBondedDevices() {
        List<ProductBase> productBaseList = new ArrayList<>();
        productBaseList.addAll(sBondedDevices);
        productBaseList.addAll(sMbbBondedDevices);
        return productBaseList;
    }

    public static Set<Set<String>> getBoundDevicesUuids() {
        // A new HashSet on every call, so a matcher set found in both catalogs appears only once.
        Set<Set<String>> setSet = new HashSet<>();
        setSet.addAll(sBoundDevicesUuids);
        setSet.addAll(sMbbBoundDevicesUuids);
        return setSet;
    }

    /**
     * 获取产品信息
     *
     * @param bondedName 蓝牙名称
     */
    public static ProductBase getProductByBondedName(String bondedName) {
        LogUtil.c(TAG, "getProductByBondedName bondedName" + bondedName);
        if (StringUtil.isNullOrEmpty(bondedName)) {
            LogUtil.d(TAG, "bondedName id is null");
            return null;
        }
        LogUtil.a(TAG, new String[]{"name=" + bondedName});
        Pattern pattern;
        try {
            // Regular products use Matcher.find, so the regex may match any part of the name, e.g.
            // "Buds" matches "My Buds 2".
            for (ProductBase deviceInfo : sBondedDevices) {

                if (deviceInfo != null) {
                    pattern = Pattern.compile(deviceInfo.getNameRegex());
                    Matcher matcher = pattern.matcher(bondedName);
                    if (matcher.find()) {
                        return deviceInfo;
                    }
                }
            }

            // Mbb products use String.matches, which needs the regex to cover the whole name, so
            // "Buds" does not match "My Buds 2"; null or empty regexes are skipped.
            for (ProductBase deviceMbbInfo : sMbbBondedDevices) {
                if (deviceMbbInfo != null && !StringUtil.isNullOrEmpty(deviceMbbInfo.getNameRegex())
                        && bondedName.matches(deviceMbbInfo.getNameRegex())) {
                    return deviceMbbInfo;
                }
            }
        } catch (PatternSyntaxException e) {
            LogUtil.b(TAG, "getProductByBondedName catch PatternSyntaxException");
        }
        return null;
    }


    /**
     * getActiveDevice is looked up on the headset's runtime class; any failure, including a null
     * service or a result of another type, is logged and yields null.
     */
    public static BluetoothDevice getOnlineDevice(BluetoothHeadset mService) {
        try {
            Class<?> bluetoothHeadsetClazz = mService.getClass();
            Method getActiveDeviceMethod = bluetoothHeadsetClazz.getMethod(METHOD_GET_ACTIVE_DEVICE);
            Object invoke = getActiveDeviceMethod.invoke(mService);
            BluetoothDevice device = (BluetoothDevice) invoke;
            return device;
        } catch (Exception e) {
            LogUtil.b(TAG, "getOnlineDevice error = " + e.getMessage());
        }
        return null;
    }

    /**
     * 通过modelId匹配产品
     */
    public static ProductBase getProductByModelId(String mModelId) {
        LogUtil.c(TAG, "getProductByModelId modelId" + mModelId);
        if (StringUtil.isNullOrEmpty(mModelId)) {
            LogUtil.d(TAG, "model id is null");
            return null;
        }
        // Exact, case-sensitive comparison; a regular product wins over an Mbb product with the
        // same model id.
        for (ProductBase deviceInfo : sBondedDevices) {
            if (deviceInfo.getModelId().equals(mModelId)) {
                return deviceInfo;
            }
        }

        for (ProductBase deviceMbbInfo : sMbbBondedDevices) {
            if (deviceMbbInfo.getModelId().equals(mModelId)) {
                return deviceMbbInfo;
            }
        }
        return null;
    }

    /**
     * The id is compared against both the old and the current product id of each product, regular
     * catalog first.
     */
    public static ProductBase getProductByOldProdId(String oldPrdId) {

        if (StringUtil.isNullOrEmpty(oldPrdId)) {
            LogUtil.d(TAG, "oldPrdId id is null");
            return null;
        }
        for (ProductBase deviceInfo : sBondedDevices) {
            if (oldPrdId.equals(deviceInfo.getOldProdId()) || oldPrdId.equals(deviceInfo.getProdId())) {
                return deviceInfo;
            }
        }

        for (ProductBase deviceMbbInfo : sMbbBondedDevices) {
            if (oldPrdId.equals(deviceMbbInfo.getOldProdId()) || oldPrdId.equals(deviceMbbInfo.getProdId())) {
                return deviceMbbInfo;
            }
        }
        return null;
    }

    /**
     * Keeps one product per prodId, the first one seen: if the regular catalog has two "P1"
     * products and the Mbb one has "P1" and "P2", the result holds the first regular "P1" and the
     * Mbb "P2". The contains check on a list makes this quadratic in catalog size.
     */
    public static List<ProductBase> getBleProdList() {
        List<ProductBase> productBaseList = new ArrayList<>();
        List<String> prodIds = new ArrayList<>();
        if (sBondedDevices != null && sBondedDevices.size() > 0) {
            for (ProductBase deviceInfo : sBondedDevices) {
                String prodId = deviceInfo.getProdId();
                if (!prodIds.contains(prodId)) {
                    prodIds.add(prodId);
                    productBaseList.add(deviceInfo);
                }
            }

        }

        if (sMbbBondedDevices != null && sMbbBondedDevices.size() > 0) {
            for (ProductBase deviceInfo : sMbbBondedDevices) {
                String prodId = deviceInfo.getProdId();
                if (!prodIds.contains(prodId)) {
                    prodIds.add(prodId);
                    productBaseList.add(deviceInfo);
                }
            }

        }
        return productBaseList;
    }

}
