/*
 * Declares the JNI entry points of the nstackx session libraries and loads those libraries on
 * demand. loadJni has to return true before any native method is called, because calling a native
 * method whose library is not loaded throws UnsatisfiedLinkError. Session endpoints are passed in
 * NstackxParamInfo, native events arrive through the NstackxStateCallback given to nstackxInit,
 * and several calls take an integer fd.
 */
package com.hihonor.hwddmp.nstackxsdk;

import com.hihonor.hwddmp.utils.LogUtil;

/**
 * Native session interface of the nstackx libraries.
 */

public class NstackxSessionNative {
    private static final String TAG = "NstackxSessionNative";
    /**
     * Becomes true only after all four libraries load. A failure leaves it false, so a later
     * loadJni call tries the whole sequence again.
     */
    private static boolean sIsNativeSupport = false;
    public static final int NSTACKX_PROTOCOL_TYPE_TCP = 0;
    public static final int NSTACKX_PROTOCOL_TYPE_UDP = 1;
    public static native int clientConnectServer(int sessionId, NstackxParamInfo paramInfo);
    public static native int clientSessionOpen(NstackxParamInfo paramInfo);
    public static native int closeSession( int fd);
    public static native int closeFd(int fd);
    public static native int nstackxInit(NstackxStateCallback callback);
    public static native int serverSessionOpen(NstackxParamInfo param);

    public static native int sendMesg(int fd, byte[] message);
    public static native byte[] getQoeInfo(final int fd);
    public static native byte[] getReportData();
    /**
     * get getAvailableBandwidth
     */
    public static native int getAvailableBandwidth(NstackxAvlBandwidth avlBandwidth);
    public static native int createBindPortFd(int port, String ip);
    public static native int getFdBindPort(int fd);

    /**
     * loadJni
     * @return boolean
     */
    public static boolean loadJni() {
        if (!sIsNativeSupport) {
            try {
                LogUtil.d(TAG, "sIsNativeSupport is " + sIsNativeSupport);
                // A repeated System.loadLibrary call for a library that is already loaded is
                // ignored, so a retry after a partial failure only loads what is still missing.
                System.loadLibrary("nstackxsdk_jni");
                System.loadLibrary("nstackx_dmsg");
                System.loadLibrary("nstackx_sys");
                System.loadLibrary("nstackx_util");
                sIsNativeSupport = true;
            } catch (java.lang.UnsatisfiedLinkError e) {
                // Only these two errors are caught; any other throwable propagates out of loadJni.
                sIsNativeSupport = false;
                LogUtil.e(TAG, "NstackNativeInterface-Could not load lib:" + e.getMessage());
            } catch (SecurityException e) {
                sIsNativeSupport = false;
                LogUtil.e(TAG, "NstackNativeInterface-Could not load lib1:" + e.getMessage());
            }
        }
        LogUtil.d(TAG, "loadJni:" + sIsNativeSupport);
        return sIsNativeSupport;
    }

}
