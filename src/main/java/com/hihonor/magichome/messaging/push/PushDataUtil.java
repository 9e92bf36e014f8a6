/*
 * Picks an integer push channel code from SysUtil brand checks and the package variant, and checks
 * whether the caller runs on the main thread. getDeviceCloudPushChannel hands variant packages to
 * getOverseaPushChannel and otherwise walks its own brand chain; no state is shared.
 */
package com.hihonor.magichome.messaging.push;

import android.os.Build;
import android.os.Looper;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;

public class PushDataUtil {

    /**
     * 获取云推送消息渠道
     *
     * @return 渠道类型
     */
    public static int getDeviceCloudPushChannel() {
        // Stays 0 when no brand check matches, so an unmatched device yields 0.
        int channelType = 0;
        String manufacturer = Build.MANUFACTURER;
        LogUtil.logInfo("getDeviceCloudPushChannel current brand:" + manufacturer);
        // Variant packages skip the chain below entirely and get 1, 5 or 7 from
        // getOverseaPushChannel, never 0.
        if (PackageUtils.isPackageVariant()) {
            LogUtil.logInfo("getDeviceCloudPushChannel isOverSeaPackage");
            channelType = getOverseaPushChannel();
        } else {
            // Checks run in order and the first match wins; e.g. a device that passes this first
            // brand check but fails the push-support check gets 5, the same code as the last brand
            // branch.
            if (SysUtil.isHonor()) {
                if (SysUtil.isHonorPushSupported()) {
                    channelType = 1;
                    LogUtil.logInfo("getDeviceCloudPushChannel Honor");
                } else {
                    channelType = 5;
                    LogUtil.logInfo("getDeviceCloudPushChannel hw");
                }
            } else if (SysUtil.isXiaomi()) {
                channelType = 2;
                LogUtil.logInfo("getDeviceCloudPushChannel Xm");
            } else if (SysUtil.isOppo() || SysUtil.isOnePlus() || SysUtil.isRealme()) {
                channelType = 3;
                LogUtil.logInfo("getDeviceCloudPushChannel Oo or OP or Rm");
            } else if (SysUtil.isVivo()) {
                channelType = 4;
                LogUtil.logInfo("getDeviceCloudPushChannel Vv");
            } else if (SysUtil.isHuawei()) {
                channelType = 5;
                LogUtil.logInfo("getDeviceCloudPushChannel hw2");
            } else {
                LogUtil.logInfo("getDeviceCloudPushChannel no brand");
            }
        }
        return channelType;
    }

    /**
     * 获取海外版通道
     *
     * @return 渠道类型
     */
    public static int getOverseaPushChannel() {
        // Every branch assigns a value, so unlike the other chain this never returns 0; unmatched
        // brands get 7.
        int channelType;

        if (SysUtil.isHonor()) {
            if (SysUtil.isHonorPushSupported()) {
                channelType = 1;
            } else {
                channelType = 5;
            }
        } else if (SysUtil.isHuawei()) {
            channelType = 5;
        } else {
            channelType = 7;
        }

        return channelType;
    }

    /**
     * 检测是否是主线程
     *
     * @return boolean 是否主线程
     */
    public static boolean isMainThread() {
        // True only when the current thread is the main looper's thread; the null check guards the
        // getThread call.
        return Looper.getMainLooper() != null && Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
