/*
 * Keeps two static, process-wide product catalogues for Bluetooth devices, a whitelist and an
 * ecology list, and answers Bluetooth questions against them and against the default adapter.
 * refreshProductList must run before refreshEcologyProductList, because it rebuilds
 * excludedProdIds, which filterEcologyProducts uses to keep whitelist products out of the ecology
 * list. Each refresh also rebuilds its UUID matcher set and pushes true to productListSubject.
 * Lookups by prodId, modelId, old prodId or bonded name scan the whitelist before the ecology
 * list, so the whitelist wins when both hold a match. Connection, alias and prodId queries go
 * through the default BluetoothAdapter, some through reflection, and many of them return false, an
 * empty value or null when Bluetooth is off or BLUETOOTH_CONNECT is not granted.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONException;
import com.hihonor.framework.common.ReflectionUtils;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BluetoothUtil {
    private static final String TAG = "BluetoothUtil";

    /**
     * Bluetooth product whitelist
     * Bluetooth产品白名单
     */
    public static List<ProductBase> productList = Collections.emptyList();

    /**
     * UUID matchers of the whitelist products
     * 白名单产品的uuid
     */
    public static Set<Set<String>> productUuidMatchers = Collections.emptySet();

    /**
     * Product ids of the whitelist, excluded from the ecology product list
     * 白名单产品id列表，生态产品列表中排除这些id
     */
    public static final List<String> excludedProdIds = new ArrayList<>();

    /**
     * Ecology products that are not in the whitelist
     * 不在白名单中的生态产品列表
     */
    public static List<ProductBase> ecologyProductList = Collections.emptyList();

    /**
     * UUID matchers of the ecology products
     * 生态产品的uuid
     */
    public static Set<Set<String>> ecologyUuidMatchers = Collections.emptySet();

    /**
     * Emits when a product list has been refreshed
     * 产品列表刷新通知
     */
    public static final BehaviorSubject<Boolean> productListSubject = BehaviorSubject.create();

    /**
     * Passed to ActivityCompat.requestPermissions in requestPermission; BLUETOOTH_CONNECT is the
     * permission that the connection and bonded-device queries check through
     * BluetoothPermissionUtil.
     */
    public static final String[] connectPermissions = new String[]{
        "android.permission.BLUETOOTH_CONNECT"
    };

    /**
     * Query codes for the device-info call reached by reflection in getDeviceProdId; getType
     * supplies the int that is passed, and in this class only QUERY_PROD_ID (5) is used.
     */
    public enum DeviceExInfo {
        QUERY_NAME(1),
        QUERY_ALIAS(2),
        QUERY_TIMESTAMP_OF_RENAME(3),
        QUERY_VENDOR_ID(4),
        QUERY_PROD_ID(5),
        QUERY_MODEL_ID(6);
        private final int mType;

        DeviceExInfo(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Bluetooth device connection method
     * 判断Bluetooth设备是否已连接
     *
     * @return boolean
     */
    public static boolean isDeviceConnected(BluetoothDevice device) {
        boolean ret;
        boolean isBtOpen = isBluetoothEnabled();
        // Bluetooth state is checked first, so a disabled or absent adapter yields false without
        // touching the device.
        if (!isBtOpen || device == null) {
            return false;
        }
        if (!BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
            return false;
        }
        try {
            // isConnected is looked up by reflection on BluetoothDevice; any reflection failure is
            // logged below and the method falls through to false.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            Object object = isConnectedMethod.invoke(device);
            // A non-Boolean result, including null, counts as not connected.
            if (object instanceof Boolean) {
                ret = (Boolean) object;
            } else {
                ret = false;
            }
            LogUtil.logInfo(TAG,
                    SecurityUtil.maskContact(BluetoothPermissionUtil.getDeviceName(HonorApplicationUtil.getContext(),
                            device)) + "----" + ret);
            return ret;
        } catch (NoSuchMethodException error) {
            LogUtil.logError(TAG, "NoSuchMethodException error");
        } catch (IllegalAccessException error) {
            LogUtil.logError(TAG, "IllegalAccessException error");
        } catch (InvocationTargetException error) {
            LogUtil.logError(TAG, "InvocationTargetException error");
        }
        return false;
    }

    /**
     * According to the Mac address judgment, the Bluetooth device is connected
     * 根据Mac地址判断，Bluetooth设备是否已连接
     *
     * @param address mac
     * @return boolean
     */
    public static boolean isAddressConnected(String address) {
        if (!isBluetoothEnabled() || StringUtil.isNullOrEmpty(address)) {
            return false;
        }
        try {
            // getRemoteDevice rejects a malformed address with IllegalArgumentException; the catch
            // turns that, or any other failure, into false.
            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            return isDeviceConnected(remoteDevice);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Is the HFP connected
     * 是否HFP已连接
     *
     * @return boolean
     */
    public static boolean isHfpConnected() {
        LogUtil.logInfo(TAG, "isHfpConnect");
        // Unlike isDeviceConnected, this does not check whether Bluetooth is on, and
        // getProfileConnectionState reports the adapter-wide HEADSET state rather than the state
        // of one particular device.
        if (!BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
            LogUtil.logWarn(TAG, "isHfpConnect Permission is null");
            return false;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.logWarn(TAG, "isHfpConnect defaultAdapter==null");
            return false;
        }
        int hfpState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        LogUtil.logInfo(TAG, "isHfpConnect hfpState = " + hfpState);
        return hfpState == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 是否A2dp已连接
     * Is A2dp connected for A2dp
     *
     * @return boolean
     */
    public static boolean isA2dpConnected() {
        if (!BluetoothPermissionUtil.hasConnectPermission(HonorApplicationUtil.getContext())) {
            LogUtil.logWarn(TAG, "isA2dpConnect Permission is null");
            return false;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            LogUtil.logWarn(TAG, "isA2dpConnect defaultAdapter==null");
            return false;
        }
        // Adapter-wide A2DP profile state; only STATE_CONNECTED counts as connected.
        int a2DpState = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        LogUtil.logInfo(TAG, "isA2dpConnect a2dpState = " + a2DpState);
        return a2DpState == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Whether the device is a local Bluetooth device (local earphone, local Bluetooth box or new BLE device)
     *
     * @param devInfo device information
     * @return boolean
     */
    public static boolean isLocalBtDevice(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.logWarn(TAG, "isLocalBtDevice deviceInfo is null");
            return false;
        }
        String prodId = devInfo.getProdId();
        String devType = devInfo.getDevType();

        // Pair mode comes from the cached lists or the local product profile (see getPairMode); -1
        // means it is unknown.
        int pairMode = BluetoothUtil.getPairMode(prodId);
        // A devType "082" device is local only when its pair mode is neither 2 nor 3, so -1 or 1
        // qualify; a devType "00A" device needs pair mode exactly 1.
        boolean localEarphone = "082".equals(devInfo.getDevType()) &&
                !isEarphonePairMode(pairMode);
        boolean localBluetoothBox = "00A".equals(devType) && pairMode == 1;
        // isBleNewDevice looks up the pair mode again on its own; the device counts as local if
        // any one of the three checks holds.
        boolean newBleDev = isBleNewDevice(devInfo);
        LogUtil.logInfo(TAG, "isLocalBtDevice prodId:" + prodId + ",devType:" + devType + ",pairMode:" + pairMode
                + ",localEarphone:" + localEarphone + ",localBluetoothBox:" + localBluetoothBox + ",newBleDev:"
                + newBleDev);
        return localEarphone || localBluetoothBox || newBleDev;
    }

    /**
     * Is the mac address of the Bluetooth device
     * 是否蓝牙设备的mac地址
     *
     * @param mac mac
     * @return boolean
     */
    public static boolean isMacAddress(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logWarn(TAG, "deviceLog_bluetooth isMacAddress, null mac.");
            return false;
        }
        // matches() requires the whole string to fit: five hex pairs each followed by a colon,
        // then one more pair, 17 characters in all. Hex letters may be either case, and dashes are
        // rejected.
        String regex = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}";
        return mac.matches(regex);
    }

    /**
     * Whether the pair mode is 3
     *
     * @param pairMode pairMode on
     * @return boolean
     */
    public static boolean isPairModeThree(int pairMode) {
        return pairMode == 3;
    }

    /**
     * Judge that Bluetooth is connected, both conditions are met: device connected &HFP or A2dp connected
     * 判断是经典蓝牙是否连接上，两个条件都符合：设备连接上&HFP或A2dp连接上
     *
     * @param device device
     * @return boolean
     */
    public static boolean isBluetoothConnected(BluetoothDevice device) {
        // The first check is per device, while the HFP/A2DP checks are adapter-wide, so any
        // connected headset or audio sink satisfies the second half.
        return isDeviceConnected(device) && (isHfpConnected() || isA2dpConnected());
    }

    /**
     * Judge that Bluetooth is connected, both conditions are met:According to the Mac address judgment,
     * the Bluetooth device designation is connected& HFP or A2dp connected
     * 判断是经典蓝牙是否连接上,两个条件都符合：根据Mac地址判断，Bluetooth设备标是否已连接&HFP或A2dp连接上
     *
     * @param address mac
     * @return boolean
     */
    public static boolean isAddressBtConnected(String address) {
        // Same rule as isBluetoothConnected, but the device is resolved from the MAC first; an
        // empty or invalid address gives false.
        return isAddressConnected(address) && (isHfpConnected() || isA2dpConnected());
    }

    /**
     * Whether the pair mode is 2
     *
     * @param pairMode pairMode on
     * @return boolean
     */
    public static boolean isPairModeTwo(int pairMode) {
        return pairMode == 2;
    }

    /**
     * Whether the product has a non-empty uuid matcher
     *
     * @param it it
     * @return true if the uuid matcher is not empty
     */
    public static boolean hasUuidMatcher(ProductBase it) {
        // A null or empty matcher set returns false; streamUuidMatcher dereferences
        // getUuidMatcher, so it is only used after this filter.
        return it.getUuidMatcher() != null && it.getUuidMatcher().size() > 0;
    }

    /**
     * Streams the product's UUID matcher sets as they are; callers filter with hasUuidMatcher
     * first.
     */
    public static Stream<Set<String>> streamUuidMatcher(ProductBase it) {
        return it.getUuidMatcher().stream();
    }

    /**
     * Records a whitelist product's prodId so that filterEcologyProducts drops it. A null product
     * is ignored, while a null prodId is added as it is.
     */
    public static void addExcludedProdId(ProductBase product) {
        if (product == null) {
            return;
        }
        String rpodId = product.getProdId();
        excludedProdIds.add(rpodId);
    }

    /**
     * Same test as hasUuidMatcher; refreshProductList uses this one.
     */
    public static boolean hasNonEmptyUuidMatcher(ProductBase it) {
        return (it.getUuidMatcher() != null && it.getUuidMatcher().size() > 0);
    }

    /**
     * Same stream as streamUuidMatcher, paired with hasNonEmptyUuidMatcher in refreshProductList.
     */
    public static Stream<Set<String>> streamUuidMatcherItems(ProductBase it) {
        return it.getUuidMatcher().stream();
    }

    /**
     * Refresh the ecology product list
     *
     * @param productList product
     * @return boolean whether the list was refreshed
     */
    public static boolean refreshEcologyProductList(List<ProductBase> productList) {
        LogUtil.logInfo(TAG, "refreshMbbProductList, productList.size = " +
                (productList == null ? 0 : productList.size()));
        // A null list leaves the current ecology list, matchers and subject untouched.
        if (productList == null) {
            return false;
        }
        try {
            // Drops products whose prodId is in excludedProdIds, so the result depends on
            // refreshProductList having run for the current whitelist. Kept products are flagged
            // as ecology devices.
            ecologyProductList = filterEcologyProducts(productList);
            // Each product contributes its whole set of UUID sets; collecting into a Set keeps
            // only one copy of sets that are equal across products.
            ecologyUuidMatchers = ecologyProductList.stream()
                    .filter(product -> BluetoothUtil.hasUuidMatcher(product))
                    .flatMap(it -> BluetoothUtil.streamUuidMatcher(it))
                    .collect(Collectors.toSet());
            // BehaviorSubject keeps this latest value, so subscribers that arrive later still
            // receive true.
            productListSubject.onNext(true);
            return true;
        } catch (JSONException e) {
            LogUtil.logError(TAG, "json parse failed : ", e.getMessage());
        }
        return false;
    }


    /**
     * Refresh the whitelist product list
     *
     * @param productList product
     * @return boolean whether the list was refreshed
     */
    public static boolean refreshProductList(List<ProductBase> productList) {
        LogUtil.logInfo(TAG, "refreshProductList, productList.size = " + (productList == null ? 0 : productList.size()));
        if (productList == null) {
            return false;
        }
        try {
            // The caller's list is stored by reference, not copied.
            BluetoothUtil.productList = productList;
            // excludedProdIds is rebuilt from scratch so that ids from an earlier whitelist no
            // longer block ecology products; the ecology list itself is not refiltered here.
            excludedProdIds.clear();
            BluetoothUtil.productList.forEach(product -> BluetoothUtil.addExcludedProdId(product));
            // Example: two products with matcher sets {{A},{B}} and {{B}} give productUuidMatchers
            // {{A},{B}}.
            BluetoothUtil.productUuidMatchers = BluetoothUtil.productList.stream()
                    .filter(it -> BluetoothUtil.hasNonEmptyUuidMatcher(it))
                    .flatMap(it -> BluetoothUtil.streamUuidMatcherItems(it))
                    .collect(Collectors.toSet());
            productListSubject.onNext(true);
            return true;
        } catch (JSONException e) {
            LogUtil.logError(TAG, "json parse failed : ", e.getMessage());
        }
        return false;
    }

    /**
     * Rename the Bluetooth device and check whether the rename is successful according to the return value
     * 重命名配对过的蓝牙设备，通过返回值判断重命名是否成功
     *
     * @param mac      mac
     * @param bondName bondName
     * @return 是否
     */
    public static boolean renameBondedDevice(String mac, String bondName) {
        // getRemoteDevice2 returns null when Bluetooth is off, which ends in false.
        BluetoothDevice device = getRemoteDevice2(mac);
        if (device == null) {
            return false;
        }
        try {
            // setAlias is found by reflection on the runtime class, and its Boolean result is the
            // success flag; a non-Boolean result or any reflection error gives false.
            Method setAlias = device.getClass().getMethod("setAlias", String.class);
            Object object = setAlias.invoke(device, bondName);
            if (object instanceof Boolean) {
                return (Boolean) object;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            LogUtil.logWarn(TAG, "error renaming device:" + exception.getMessage());
        }
        return false;
    }

    /**
     * Pop up the permission application window for obtaining and sending Bluetooth
     *
     * @param context context
     * @param isShowApplyPermissionDialog isShowApplyPermissionDialog
     */
    public static void requestPermission(Context context, boolean isShowApplyPermissionDialog) {
        LogUtil.logInfo(TAG, "requestPermission");

        // Each guard below returns without prompting: a package variant, the SysUtil device check
        // failing, a signed-out account, the caller passing false, the tips-card preference being
        // false, no top activity, or a top activity other than business.MainActivity.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logWarn(TAG, "requestPermission, over sea!");
            return;
        }
        if (!SysUtil.isHonorDevice()) {
            LogUtil.logWarn(TAG, "requestPermission, it is not honor phone!");
            return;
        }
        if (!Server.accountService.get().isLogin()) {
            LogUtil.logWarn(TAG, "requestPermission, not login.");
            return;
        }
        if (!isShowApplyPermissionDialog) {
            LogUtil.logWarn(TAG, "requestPermission, isConnectDevice is false!");
            return;
        }

        // Only a true value of PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD lets the request go on.
        boolean isShowTipsCard = PrefManager.getBooleanPrefDefault(context,
                PrefType.PREF_IS_SHOWED_REQUEST_PERMISSION_TIPS_CARD);
        LogUtil.logInfo(TAG, "isShowTipsCard:" + isShowTipsCard);
        if (!isShowTipsCard) {
            LogUtil.logWarn(TAG, "requestPermission, show tips card.");
            return;
        }

        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity == null) {
            LogUtil.logWarn(TAG, "requestPermission, top activity is null.");
            return;
        }
        String localClassName = topActivity.getLocalClassName();
        // getLocalClassName is relative to the app package, so only that main activity can host
        // the prompt.
        if (!StringUtil.isSameString("business.MainActivity", localClassName)) {
            LogUtil.logWarn(TAG, "requestPermission, top activity is not MainActivity.");
            return;
        }

        // SDK_INT above 30 means Android 12 or later, where BLUETOOTH_CONNECT is a runtime
        // permission; the request uses code 3000, and the result arrives in the activity's
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 30) {
            try {
                ActivityCompat.requestPermissions(topActivity, connectPermissions, 3000);
            } catch (Exception e) {
                LogUtil.logError(TAG, "requestPermissions failed : ", e.getMessage());
            }
        } else {
            // On Android 11 and below no runtime permission is asked for; instead, if Bluetooth is
            // off, the system enable-Bluetooth screen is started through IntentHelper.
            boolean bluetoothEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (!bluetoothEnabled) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                LogUtil.logInfo(TAG, "bluetooth isEnabled false");
                IntentHelper.startActivitySafe(topActivity, enableBtIntent, TAG);
            }
        }
    }

    /**
     * 获取Bluetooth设备展示名称
     * Get Bluetooth device display name
     *
     * @param device Bluetooth设备
     * @param context 上下文对象
     * @return String
     */
    public static String getDeviceDisplayName(BluetoothDevice device, Context context) {
        // Without BLUETOOTH_CONNECT the result is an empty string. With it, the alias wins, and
        // device.getName() is the fallback when the alias is empty.
        if (BluetoothPermissionUtil.hasConnectPermission(context)) {
            String bondDeviceName = BluetoothPermissionUtil.getDeviceAlias(context, device);
            if (!TextUtils.isEmpty(bondDeviceName)) {
                return bondDeviceName;
            } else {
                return device.getName();
            }
        } else {
            return "";
        }
    }

    /**
     * Get Bluetooth device prodId
     * 获取支持Bluetooth设备prodId
     *
     * @return Set
     */
    public static Set<String> getAllProdIds() {
        // Union of the non-empty prodIds from both lists; the HashSet keeps one copy of an id
        // present in both, and the result has no order.
        Set<String> prodIds = new HashSet<>();
        if (BluetoothUtil.productList != null && BluetoothUtil.productList.size() > 0) {
            for (ProductBase tempBase : BluetoothUtil.productList) {
                String prodId = tempBase.getProdId();
                if (TextUtils.isEmpty(prodId)) {
                    continue;
                }
                prodIds.add(prodId);
            }
        }

        if (BluetoothUtil.ecologyProductList != null && BluetoothUtil.ecologyProductList.size() > 0) {
            for (ProductBase tempBase : BluetoothUtil.ecologyProductList) {
                String prodId = tempBase.getProdId();
                if (TextUtils.isEmpty(prodId)) {
                    continue;
                }
                prodIds.add(prodId);
            }
        }
        return prodIds;
    }

    /**
     * Null when Bluetooth is off or absent; otherwise getRemoteDevice builds a device object for
     * any well-formed MAC, bonded or not.
     */
    @SuppressLint("MissingPermission")
    public static BluetoothDevice getRemoteDevice2(String mac) {
        if (isBluetoothEnabled()) {
            return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        }
        return null;
    }

    /**
     * Get all whitelist and ecology products
     *
     * @return List
     */
    public static List<ProductBase> getAllProducts() {
        // A new list with whitelist products first, then ecology products, so callers can change
        // it without touching the static lists.
        List<ProductBase> products = new ArrayList<>();
        products.addAll(productList);
        products.addAll(ecologyProductList);
        return products;
    }

    /**
     * Get the uuidMatchers of all whitelist and ecology products
     *
     * @return Set
     */
    public static Set<Set<String>> getAllUuidMatchers() {
        // New HashSet union of both matcher sets; equal UUID sets from the two lists appear once.
        Set<Set<String>> uuidMatchers = new HashSet<>();
        uuidMatchers.addAll(productUuidMatchers);
        uuidMatchers.addAll(ecologyUuidMatchers);
        return uuidMatchers;
    }

    /**
     * Paired devices based on request parameters
     * 根据请求参数查询已配对过的设备
     *
     * @param context context
     * @return Set
     */
    public static Set<BluetoothDevice> getBondedDevices2(final Context context) {
        // Passes false, so a missing permission never leads to a prompt and simply yields an empty
        // set.
        return getBondedDevicesWithRequest(context, false);
    }

    /**
     * According to the request parameters, query the paired devices.
     * 根据请求参数，查询已配对过的设备
     *
     * @param shouldRequestPermission Should the BLUETOOTH_CONNECT permission be requested?
     *                                用户没有授权时，是否弹框申请BLUETOOTH_CONNECT权限
     * @return Set
     */
    @SuppressLint("HardwareIds")
    public static Set<BluetoothDevice> getBondedDevicesWithRequest(Context context, boolean shouldRequestPermission) {
        // Three outcomes: null when Bluetooth is off, an empty set when BLUETOOTH_CONNECT is
        // missing (after requestPermission runs its guards), otherwise the adapter's bonded
        // devices. Callers must handle null separately from empty.
        if (!isBluetoothEnabled()) {
            return null;
        }
        if (!BluetoothPermissionUtil.hasConnectPermission(context)) {
            LogUtil.logWarn(TAG, "getBoundedDevices, no permission.BLUETOOTH_CONNECT.");
            requestPermission(context, shouldRequestPermission);
            return new HashSet<>();
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter.getBondedDevices();
    }

    /**
     * 获取当前链接的设备
     * Get currently linked devices
     *
     * @param bluetoothHeadset bluetoothHeadset
     * @return BluetoothDevice
     */
    public static BluetoothDevice getActiveHeadsetDevice(BluetoothHeadset bluetoothHeadset) {
        Object object;
        BluetoothDevice device = null;
        try {
            // getActiveDevice is called by reflection. Any exception, including a
            // ClassCastException from an unexpected result or a null headset, is logged and leaves
            // null.
            Method method = bluetoothHeadset.getClass().getMethod("getActiveDevice");

            object = method.invoke(bluetoothHeadset);
            device = (BluetoothDevice) object;
        } catch (Exception exception) {
            LogUtil.logError(TAG, "getOnlineDevice error = " + exception.getMessage());
        }
        return device;
    }

    /**
     * Get device pairing mode
     * 根据prodId，获取设备的配对模式
     *
     * @param prodId prodId
     * @return int
     */
    public static int getPairMode(String prodId) {
        // The whitelist and ecology caches win; only a prodId that neither list holds falls
        // through to the local product profile.
        int whitelistPairMode = getWhitelistPairMode(prodId);
        if (whitelistPairMode != -1) {
            return whitelistPairMode;
        }
        ProductInfoEntity productInfo = AppProxyUtil.getProxy().getProductInfoLocal(prodId);
        ProductModelInfo productModelInfo = productInfo != null ? productInfo.modelInfo : null;
        boolean isBleDevice = false;
        if (productModelInfo != null) {
            isBleDevice = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext())
                    .isBleProfile(productModelInfo.getProfile());
        } else {
            LogUtil.logInfo(TAG, "getPairModeByProdId isBleDevice, productInfo invalid.");
        }
        // Without local product info, or with a profile that is not BLE, the result is -1.
        if (!isBleDevice) {
            return -1;
        }
        LogUtil.logInfoFormatted(TAG, true, "getPairModeByProdId isBleDevice is {}", String.valueOf(isBleDevice));
        // For a BLE profile, baseInfo.pairMode from the profile is used if present, otherwise 2.
        // Example: a cached prodId with pairMode 3 returns 3 at once, while an uncached BLE
        // product whose profile lacks pairMode returns 2.
        if (productModelInfo != null) {
            Object value = ProfileUtil.getPropertyValue4(productModelInfo.getProfile(), "baseInfo", "pairMode");
            if (value != null) {
                int pairMode = (Integer) value;
                LogUtil.logInfo(TAG, "getPairModeByProdId profile pairMode:" + pairMode);
                return (Integer) value;
            }
            LogUtil.logInfo(TAG, "getPairModeByProdId profile no pairMode");
            return 2;
        }
        return 1;
    }

    /**
     * Get the pairing mode in the whitelist according to the prodid
     * 根据prodId，获取设备白名单的配对模式
     *
     * @param prodId prodId
     * @return int，-1表示白名单没有缓存
     */
    public static int getWhitelistPairMode(String prodId) {
        // A null or empty prodId returns 1 without searching, so isSinglePairMode treats it as
        // single pair mode.
        if (TextUtils.isEmpty(prodId)) {
            LogUtil.logWarn(TAG, "getPairModeByProdId prodId is null");
            return 1;
        }

        // The first matching entry wins; whitelist entries are checked before ecology entries, and
        // null entries are skipped.
        for (ProductBase product : productList) {
            if (product == null || !StringUtil.isSameString(prodId, product.getProdId())) {
                continue;
            }
            LogUtil.logInfo(TAG,
                    "getPairModeByProdId whitelist prdId:" + prodId + ",pairMode:" + product.getPairMode());
            return product.getPairMode();
        }

        for (ProductBase product : ecologyProductList) {
            if (product == null || !StringUtil.isSameString(prodId, product.getProdId())) {
                continue;
            }
            LogUtil.logInfo(TAG,
                    "getPairModeByProdId whitelist prdId:" + prodId + ",pairMode:" + product.getPairMode());
            return product.getPairMode();
        }

        LogUtil.logInfo(TAG, "getPairModeByProdId no cache prdId: " + prodId);
        // -1 means neither list holds the prodId, which getPairMode takes as its signal to consult
        // the local profile.
        return -1;
    }

    /**
     * Whether the whitelist pairing mode of the product is 1
     *
     * @param prodId prodId
     * @return true or false
     */
    public static boolean isSinglePairMode(String prodId) {
        // Example: a prodId missing from both lists gives -1 and therefore false, even if
        // getPairMode would derive 1 for it.
        return 1 == getWhitelistPairMode(prodId);
    }

    /**
     * Find the product whose name regex matches the bonded name
     *
     * @param bondName bondName
     * @return ProductBase
     */
    public static ProductBase getProductByBondedName(String bondName) {
        LogUtil.logInfo(TAG, "getProductByBondedName bondedName: " + SecurityUtil.maskContact(bondName));
        if (StringUtil.isNullOrEmpty(bondName)) {
            LogUtil.logWarn(TAG, "bondedName id is null");
            return null;
        }
        String name = bondName;
        LogUtil.logDebug(TAG, "name=" + name);
        try {
            // Whitelist regexes use find(), so a match anywhere in the name is enough: regex "Pro"
            // finds "My Pro 2".
            for (ProductBase product : productList) {
                if (product == null) {
                    continue;
                }
                String nameRegex = product.getNameRegex();
                Pattern patten = Pattern.compile(nameRegex);
                Matcher matcher = patten.matcher(name);
                if (matcher.find()) {
                    return product;
                }
            }
            // Ecology regexes are skipped when empty and use matches(), which needs the whole name
            // to fit: "Pro" does not match "My Pro 2".
            for (ProductBase product : ecologyProductList) {
                if (product == null) {
                    continue;
                }
                String nameRegex = product.getNameRegex();
                if (StringUtil.isNullOrEmpty(nameRegex)) {
                    continue;
                }
                if (name.matches(nameRegex)) {
                    return product;
                }
            }
        } catch (PatternSyntaxException exception) {
            LogUtil.logError(TAG, "getProductByBondedName catch PatternSyntaxException");
        }
        return null;
    }

    /**
     * Use modelId to read product information
     * 使用modelId 读取产品信息
     *
     * @param modelId modelId
     * @return ProductBase
     */
    @Nullable
    public static ProductBase getProductByModelId(String modelId) {
        LogUtil.logInfo(TAG, "getProductByModelId modelId" + modelId);
        if (StringUtil.isNullOrEmpty(modelId)) {
            LogUtil.logWarn(TAG, "model id is null");
            return null;
        }
        // Whitelist first, then ecology; the first product whose modelId equals the argument
        // exactly (case-sensitive) is returned.
        for (ProductBase productBase : productList) {
            if (productBase.getModelId().equals(modelId)) {
                return productBase;
            }
        }
        for (ProductBase productBase : ecologyProductList) {
            if (productBase.getModelId().equals(modelId)) {
                return productBase;
            }
        }
        return null;
    }

    /**
     * Find the product by its old prodId or its prodId
     *
     * @param oldPrdId oldPrdId
     * @return ProductBase
     */
    @Nullable
    public static ProductBase getProductByOldProdId(String oldPrdId) {
        if (StringUtil.isNullOrEmpty(oldPrdId)) {
            LogUtil.logWarn(TAG, "oldPrdId id is null");
            return null;
        }
        // A product matches when the argument equals either its old prodId or its current prodId;
        // whitelist entries are tried first.
        for (ProductBase productBase : productList) {
            if (oldPrdId.equals(productBase.getOldProdId()) || oldPrdId.equals(productBase.getProdId())) {
                return productBase;
            }
        }
        for (ProductBase productBase : ecologyProductList) {
            if (oldPrdId.equals(productBase.getOldProdId()) || oldPrdId.equals(productBase.getProdId())) {
                return productBase;
            }
        }
        return null;
    }

    /**
     * Query the prodId of the device through BluetoothDeviceEx
     *
     * @param device device
     * @return String
     */
    public static String getDeviceProdId(BluetoothDevice device) {
        if (device == null) {
            return "";
        }
        try {
            // The BluetoothDeviceEx class name depends on SysUtil.isOverseaDevice(); getDeviceInfo
            // is then called with the device and the QUERY_PROD_ID code.
            String deviceExClass = SysUtil.isOverseaDevice() ? "com.hihonor.android.bluetooth.BluetoothDeviceEx"
                    : "com.huawei.android.bluetooth.BluetoothDeviceEx";
            Class<?> clazz = Class.forName(deviceExClass);
            Method method = ReflectionUtils.getMethod(clazz, "getDeviceInfo", BluetoothDevice.class, int.class);
            Object object = method.invoke(clazz, device, DeviceExInfo.QUERY_PROD_ID.getType());
            // A non-String result, a missing class or a failed invocation gives an empty string
            // rather than null.
            if (object instanceof String) {
                return (String) object;
            }
            return "";
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException exception) {
            LogUtil.logWarn(TAG, exception.getMessage());
        }
        return "";
    }

    /**
     * Get the device white list
     * 获取设备白名单
     *
     * @return List
     */
    public static List<ProductBase> getProductList() {
        // Returns the stored list itself: the same object last passed to refreshProductList, or
        // the immutable empty list before the first refresh.
        return productList;
    }

    /**
     * Null or empty input is returned as it is. Otherwise the result is a new list without nulls
     * and without excluded prodIds, and each kept product is changed in place by
     * setEcologyDevice(true).
     */
    public static List<ProductBase> filterEcologyProducts(List<ProductBase> products) {
        if (ArrayUtils.isEmptyCollection(products)) {
            return products;
        }
        List<ProductBase> ecologyProducts = new ArrayList<>();
        for (ProductBase product : products) {
            if (product == null || excludedProdIds.contains(product.getProdId())) {
                continue;
            }
            product.setEcologyDevice(true);
            ecologyProducts.add(product);
        }
        return ecologyProducts;
    }

    /**
     * Whether the device is a new BLE device
     *
     * @param devInfo device information
     */
    public static boolean isBleNewDevice(DeviceInfo devInfo) {
        if (devInfo == null) {
            LogUtil.logWarn(TAG, "isBleNewDevice devInfo id is null");
            return false;
        }

        int pairMode = BluetoothUtil.getPairMode(devInfo.getProdId());
        LogUtil.logInfo(TAG, "isBleNewDevice pairMode = " + pairMode + ", " + "devInfo.getDevId() = "
                + SecurityUtil.maskEdges(devInfo.getDevId()));
        // A new BLE device needs pair mode 2 or 3, a devMac that passes isMacAddress, and a devId
        // that is empty or equal to the MAC. Example: mode 3, a valid MAC and an empty devId give
        // true; the same with a devId other than the MAC gives false.
        return (BluetoothUtil.isPairModeTwo(pairMode) || BluetoothUtil.isPairModeThree(pairMode))
                && BluetoothUtil.isMacAddress(devInfo.getDevMac()) && (StringUtil.isNullOrEmpty(devInfo.getDevId())
                || StringUtil.isSameString(devInfo.getDevId(), devInfo.getDevMac()));
    }

    /**
     * True for pair modes 2 and 3; isLocalBtDevice negates this for devType "082".
     */
    public static boolean isEarphonePairMode(int pairMode) {
        // Pair mode 2 or 3
        return isPairModeTwo(pairMode) || isPairModeThree(pairMode);
    }

    /**
     * 手机当前蓝牙是否可用
     *
     * @return boolean
     */
    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on hardware without Bluetooth, which is reported the same
        // as disabled.
        return BluetoothAdapter.getDefaultAdapter() != null
            && BluetoothAdapter.getDefaultAdapter().isEnabled();
    }
}
