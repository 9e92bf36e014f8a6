/*
 * Keeps one int per slot in a fixed ten-entry array that is handed to the native
 * getAvailableBandwidth call, and reads a slot back as -1 for any index outside 0 to 9.
 */
package com.hihonor.hwddmp.nstackxsdk;

public class NstackxAvlBandwidth {
    private static final int MULTIPATH_DEV_TYPE_MAX = 10;
    public int[] avlBandwidth = new int[MULTIPATH_DEV_TYPE_MAX];
    public int getAvlBandwidth(int fd) {
        if (fd < 0 || fd >= MULTIPATH_DEV_TYPE_MAX) {
            return -1;
        } else {
            return avlBandwidth[fd];
        }
    }
}
