/*
 * Helpers for the SPP link. One returns the multi-channel protocol instance for a MAC. The other
 * asks the framework whether a Bluetooth device is connected by reflectively calling
 * BluetoothDevice's declared no-argument isConnected method.
 */
package com.hihonor.magichome.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * BluetoothSppUtils
 */
public class BluetoothSppUtils {
    /**
     * MBB_H5_SPP_TAG
     */
    public static final String MBB_H5_SPP_TAG = "MbbH5SppManager";

    private static final String TAG = "ble_mage";

    /**
     * 获取spp通道
     *
     * @param mac mac
     * @return MbbProtocolMultiChannelApi
     */
    public static MbbProtocolMultiChannelApi getChannel(String mac) {
        return MbbProtocolMultiChannelApi.getInstance(mac);
    }

    /**
     * 判断device是否连接
     *
     * @param device device
     * @return boolean
     */
    public static boolean isDeviceConnect(BluetoothDevice device) {
        try {
            String methodName = "isConnected";
            // getDeclaredMethod finds the method even when it is not public, which is why
            // setAccessible is required before invoke.
            Method method = BluetoothDevice.class.getDeclaredMethod(methodName);
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                method.setAccessible(true);
                return null;
            });
            Object invoke = method.invoke(device);
            LogUtil.logInfo(TAG, "isDeviceConnect invoke = " + invoke);
            // Any result other than a Boolean, including null, falls through to false.
            if (invoke instanceof Boolean) {
                return (boolean) invoke;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // A missing method, denied access or an exception thrown inside isConnected is logged
            // and reported as not connected.
            LogUtil.logError(TAG, "init Exception");
        }
        return false;
    }

}
