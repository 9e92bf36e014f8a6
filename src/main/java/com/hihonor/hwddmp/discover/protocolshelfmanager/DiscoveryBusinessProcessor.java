/*
 * Routes a subscription to one or more device discoverers (BLE by name, BR by name, third-party
 * SDK, Matter) and stops them again. startDiscovery first turns the subscription's exchange
 * medium, QR code and product id into a list of mode codes. It then walks that list and starts the
 * discoverer for each mode. stopDiscovery asks each discoverer whether it is running the caller's
 * subscription and stops only those. The discoverers and the product configuration are created
 * once per instance and shared by both calls.
 */
package com.hihonor.hwddmp.discover.protocolshelfmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer.BleDeviceDiscoveryByName;
import com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer.BrDeviceDiscoveryByName;
import com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer.DeviceDiscoveryByThirdParty;
import com.hihonor.hwddmp.discover.protocolshelfmanager.discoverer.MatterDeviceDiscovery;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryBusinessProcessor {
    private static final String TAG = "DiscoveryBusinessProcessor";

    private final ProductsConfiguration mProductsConfiguration;

    private final BleDeviceDiscoveryByName mBleDeviceDiscoveryByName;

    private final DeviceDiscoveryByThirdParty mDeviceDiscoveryByThirdParty;

    private final MatterDeviceDiscovery mMatterDeviceDiscovery;

    private final BrDeviceDiscoveryByName mBrDeviceDiscoveryByName;

    public DiscoveryBusinessProcessor() {
        // Constructing this starts a background thread that loads the product configurations.
        mProductsConfiguration = new ProductsConfiguration();
        mBleDeviceDiscoveryByName = new BleDeviceDiscoveryByName();
        mDeviceDiscoveryByThirdParty = new DeviceDiscoveryByThirdParty();
        mMatterDeviceDiscovery = new MatterDeviceDiscovery();
        mBrDeviceDiscoveryByName = new BrDeviceDiscoveryByName();
    }

    /**
     * Mode codes used here: 1 all-products name match, 2 BLE name match for given products, 3
     * third-party SDK, 4 QR code, 5 BR name match, -1 unknown. The returned list may be the one
     * built by the configuration rather than the local one.
     */
    private List<Integer> getDiscoveryModeList(SubscribeInfo subscribeInfo) {
        List<Integer> discoveryModes = new ArrayList<Integer>();
        if (subscribeInfo.getExchangeMedium() == ExchangeMedium.MAGICLINK_ALL) {
            // 有二维码时使用二维码模式，否则根据prodid从配置中获取发现模式
            if (!TextUtils.isEmpty(subscribeInfo.getQrcode())) {
                discoveryModes.add(4); // QR code mode
            } else {
                // An empty product id yields [1]. A product with no recognised types yields an
                // empty list, which makes startDiscovery return -1 without starting anything.
                discoveryModes = mProductsConfiguration.getDiscoveryModeList(subscribeInfo.getProductId());
            }
        } else if (subscribeInfo.getExchangeMedium() == ExchangeMedium.THIRD_PARTY_SDK) {
            discoveryModes.add(3); // third party SDK mode
        } else {
            // -1 hits the default branch in startDiscovery, which returns its error code at once.
            discoveryModes.add(-1);
            LogUtil.e(TAG, "startDiscovery: unknown discovery mode");
        }
        return discoveryModes;
    }

    /**
     * 用于开启不同模式下的发现
     *
     * @param caller 调用方模块名
     * @param subscribeInfo 订阅信息
     * @param innerDiscoveryCallback 发现回调
     * @return 成功返回0，否则返回错误码
     */
    public int startDiscovery(@NonNull String caller, @NonNull SubscribeInfo subscribeInfo,
        @NonNull InnerDiscoveryCallback innerDiscoveryCallback) {
        LogUtil.i(TAG, "startDiscovery: module: " + caller + ", id: " + subscribeInfo.getSubscribeId());
        boolean isSuccess = false;

        // Modes run in list order, and any case that returns ends the loop, so modes after it
        // never start.
        List<Integer> discoveryModeList = getDiscoveryModeList(subscribeInfo);
        for (int discoveryMode : discoveryModeList) {
            LogUtil.i(TAG, "startDiscovery: prodid: " + subscribeInfo.getProductId() + ", discoveryMode: "
                + discoveryMode);
            switch (discoveryMode) {
                case 4: // QR code mode
                    // The QR list holds only this mode, and the Matter discoverer's result is
                    // returned as is.
                    return mMatterDeviceDiscovery.startDiscovery(caller, subscribeInfo, innerDiscoveryCallback);
                case 3: // third party SDK mode
                    int result = mDeviceDiscoveryByThirdParty.startDiscovery(caller, subscribeInfo,
                        innerDiscoveryCallback);
                    // SDK模式返回直接返回
                    if (discoveryModeList.size() == 1) {
                        LogUtil.i(TAG, "startDiscovery: only third party sdk mode");
                        return result;
                    }
                    isSuccess = result == 0;
                    break;
                case 1: // name match, all products
                    int bleResult = mBleDeviceDiscoveryByName.startDiscovery(caller, subscribeInfo,
                        innerDiscoveryCallback);
                    int brResult = mBrDeviceDiscoveryByName.startDiscovery(caller, subscribeInfo, innerDiscoveryCallback);
                    // Success needs the sum to be 0. For example, BLE 0 and BR 2 give 2, so
                    // isSuccess becomes false.
                    int finalResult = bleResult + brResult;
                    // Matter discovery joins this mode only when the running app's package name
                    // equals this literal.
                    if ("com.hihonor.magichome"
                        .equals(SystemUtils.getMyContext().getPackageName())) {
                        int matterResult = mMatterDeviceDiscovery.startDiscovery(caller, subscribeInfo,
                                innerDiscoveryCallback);
                        finalResult += matterResult;
                    }
                    isSuccess = finalResult == 0;
                    break;
                case 2: // BLE name match, specified products
                    int ret = mBleDeviceDiscoveryByName.startDiscovery(caller, subscribeInfo, innerDiscoveryCallback);
                    isSuccess = ret == 0;
                    break;
                case 5: // BR name match, specified products
                    int retBr = mBrDeviceDiscoveryByName.startDiscovery(caller, subscribeInfo, innerDiscoveryCallback);
                    isSuccess = retBr == 0;
                    break;
                default:
                    // Also reached for the -1 produced by an unknown exchange medium or a missing
                    // configuration.
                    return 31901001;
            }
        }
        // the outcome of the last started mode decides the result
        if (!isSuccess) {
            return -1;
        }
        return 0;
    }

    /**
     * 停止发现
     *
     * @param caller 调用方模块名
     * @param subscribeId subscribeId
     * @return 成功返回0，否则返回错误码
     */
    public int stopDiscovery(@NonNull String caller, int subscribeId) {
        LogUtil.i(TAG, "stopDiscovery: module: " + caller + ", id: " + subscribeId);
        // Each discoverer is checked on its own, since one subscription can have several running,
        // e.g. BLE and BR together for mode 1.
        int result = 0;
        if (mBleDeviceDiscoveryByName.isDiscovering(caller, subscribeId)) {
            LogUtil.i(TAG, "stopDiscovery: bluetooth ble name match");
            result = mBleDeviceDiscoveryByName.stopDiscovery(caller, subscribeId);
        }

        if (mBrDeviceDiscoveryByName.isDiscovering(caller, subscribeId)) {
            LogUtil.i(TAG, "stopDiscovery: bluetooth br name match");
            int resultBr = mBrDeviceDiscoveryByName.stopDiscovery(caller, subscribeId);
            result += resultBr;
        }

        if (mDeviceDiscoveryByThirdParty.isDiscovering(caller, subscribeId)) {
            LogUtil.i(TAG, "stopDiscovery: third party SDK match");
            result = mDeviceDiscoveryByThirdParty.stopDiscovery(caller, subscribeId);
        }

        if (mMatterDeviceDiscovery.isDiscovering(caller, subscribeId)) {
            LogUtil.i(TAG, "stopDiscovery: matter device");
            int resultMatter = mMatterDeviceDiscovery.stopDiscovery(caller, subscribeId);
            result += resultMatter;
        }

        // Returns 0 when no discoverer was running this caller and id, as no stop ran.
        return result;
    }
}
