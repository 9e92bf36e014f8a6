package com.hihonor.magichome.utils.libshelper;

import android.os.Process;

/**
 * Facts about the runtime the app process runs in.
 */
public class VMRuntimeCompat {
    /**
     * Whether this process runs a 64-bit runtime, which decides the ABI list its native libraries
     * are picked from.
     *
     * @return true for a 64-bit process
     */
    public static boolean is64Bit() {
        return Process.is64Bit();
    }
}
