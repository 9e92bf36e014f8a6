/*
 * Returns BuildCompat's 64-bit ABI list when VMRuntimeCompat.is64Bit() is true and its 32-bit list
 * otherwise.
 */
package com.hihonor.magichome.utils.libshelper;

/**
 * RN插件NDK库工具类
 */
public class RnPluginNativeLibsHelper {
    /**
     * 获取NDK的Abi，根据设备Abi类型返回
     *
     * @return abi
     */
    public static String[] getNativeLibAbis() {
        if (VMRuntimeCompat.is64Bit()) {
            return BuildCompat.supported64BitAbis;
        } else {
            return BuildCompat.supported32BitAbis;
        }
    }
}
