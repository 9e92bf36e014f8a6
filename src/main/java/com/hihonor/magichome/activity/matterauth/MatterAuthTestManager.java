/*
 * Decides whether the matter network-configuration verification feature should be offered, and
 * reports the answer through a callback. checkMatterAuthEnabled first checks the build and package
 * on the caller's thread. If that check fails it answers false at once; otherwise it hands off to
 * checkMatterDevices, which scans the home device list on a pool thread. Both paths end in
 * notifyMatterAuthResult, so each call delivers at most one result.
 */
package com.hihonor.magichome.activity.matterauth;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.List;
import java.util.function.Consumer;

/**
 *  matter设备配网验证工具类
 */
public class MatterAuthTestManager {
    private static final String TAG = "MatterAuthTestManager";

    /**
     * 判读matter设备的配网验证功能是否开启
     * @param consumer 接受结果的回调函数
     */
    public static void checkMatterAuthEnabled(Consumer<Boolean> consumer) {
        // The check passes for a test-channel build no matter what else is true. Otherwise both
        // isPackageVariant and isMatterDevice must be true. For example, a non-test channel with a
        // variant package but isMatterDevice false reports false without reading the device list.
        if (!BuildConfigUtil.getInstance().isTestChannel()
                && (!PackageUtils.isPackageVariant()
                || !AppProxyUtil.getProxy().isMatterDevice())) {
            LogUtil.i(TAG, "package not enable");
            notifyMatterAuthResult(consumer, false);
            return;
        }
        // The scan runs on the pool, so on this path the consumer is called on a worker thread.
        // The early false above is delivered on the caller's thread instead, so a consumer that
        // touches views must switch threads itself.
        ThreadPoolManager.getInstance().execute(() -> checkMatterDevices(consumer));
    }

    /**
     * 判断是否存在并且开启了matter身份认证的matter设备
     * @param consumer 接受结果的回调函数
     */
    public static void checkMatterDevices(Consumer<Boolean> consumer) {
        List<Device> deviceList = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getHomeDevices();
        // An empty home device list answers false without scanning.
        if (ListUtil.isEmpty(deviceList)) {
            LogUtil.i(TAG, "no device");
            notifyMatterAuthResult(consumer, false);
            return;
        }
        // Stops at the first device that has a matter identity and answers true. The false after
        // the loop is reached only if no device qualifies.
        for (Device device : deviceList) {
            if (MatterDeviceUtil.hasMatterIdentity(device)) {
                LogUtil.i(TAG, "has matter device");
                notifyMatterAuthResult(consumer, true);
                return;
            }
        }
        LogUtil.i(TAG, "no matter device");
        notifyMatterAuthResult(consumer, false);
    }

    /**
     * 将结果给到调用者
     * @param consumer 回调函数
     * @param result 结果
     */
    public static void notifyMatterAuthResult(Consumer<Boolean> consumer, boolean result) {
        // With a null consumer nothing is delivered; the check still runs and logs.
        if (consumer == null) {
            return;
        }
        LogUtil.d(TAG, true, "the result of enableMatterAuth is {}", String.valueOf(result));
        consumer.accept(result);
    }
}
