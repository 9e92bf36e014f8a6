/*
 * Snapshots the device ABI lists into three public static arrays when the class first loads: all
 * supported ABIs, 32-bit ABIs and 64-bit ABIs. Each array copies the matching Build array. When
 * that Build array is null, it is instead a two-entry array of Build.CPU_ABI then Build.CPU_ABI2.
 */
package com.hihonor.magichome.utils.libshelper;

import android.os.Build;

/**
 * android.os.Build的兼容类
 */
public class BuildCompat {
    public static String[] supportedAbis;
    public static String[] supported32BitAbis;
    public static String[] supported64BitAbis;

    static {
        if (Build.SUPPORTED_ABIS != null) {
            supportedAbis = new String[Build.SUPPORTED_ABIS.length];
            // Copying means writes through this public field do not reach the Build array.
            System.arraycopy(Build.SUPPORTED_ABIS, 0, supportedAbis, 0, supportedAbis.length);
        } else {
            supportedAbis = new String[2];
            supportedAbis[0] = Build.CPU_ABI;
            supportedAbis[1] = Build.CPU_ABI2;
        }

        if (Build.SUPPORTED_32_BIT_ABIS != null) {
            supported32BitAbis = new String[Build.SUPPORTED_32_BIT_ABIS.length];
            System.arraycopy(Build.SUPPORTED_32_BIT_ABIS, 0, supported32BitAbis, 0, supported32BitAbis.length);
        } else {
            supported32BitAbis = new String[2];
            supported32BitAbis[0] = Build.CPU_ABI;
            supported32BitAbis[1] = Build.CPU_ABI2;
        }

        if (Build.SUPPORTED_64_BIT_ABIS != null) {
            supported64BitAbis = new String[Build.SUPPORTED_64_BIT_ABIS.length];
            System.arraycopy(Build.SUPPORTED_64_BIT_ABIS, 0, supported64BitAbis, 0, supported64BitAbis.length);
        } else {
            // The fallback puts the same CPU_ABI, CPU_ABI2 pair into all three lists, whatever the
            // width.
            supported64BitAbis = new String[2];
            supported64BitAbis[0] = Build.CPU_ABI;
            supported64BitAbis[1] = Build.CPU_ABI2;
        }
    }
}
