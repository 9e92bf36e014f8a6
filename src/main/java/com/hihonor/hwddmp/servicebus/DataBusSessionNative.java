/*
 * Declares the JNI entry points for the data bus socket layer, which the databus_session native
 * library implements. createListenerNative returns a long listener handle, and that handle is what
 * the port, trigger and free calls take. Sockets are passed as plain int descriptors.
 */
package com.hihonor.hwddmp.servicebus;

public class DataBusSessionNative {

    public static native int getListenPortNative(long listener);

    public static native long createListenerNative(
            Object listenerRef, String deviceId, int socketAffinity);

    public static native void freeListenerNative(long listener);

    public static native int dupFdNative(int fd);

    public static native void closeFdNative(int fd);

    public static native int openFdNative(String host, int port);

    public static native void shutdownFdNative(int fd);

    public static native int setKeepAliveNative(int fd, int interval);

    public static native int addTriggerNative(long listener, int fd, int events);

    public static native int modTriggerNative(long listener, int fd, int events);

    public static native int delTriggerNative(long listener, int fd);

    public static native long recvDataNative(
            int fd, byte[] dst, long offset, long length, int timeout);

    public static native long sendDataNative(
            int fd, byte[] src, long offset, long length, int timeout);

    static {
        // The library loads when the class initialises, before any native method can be linked. If
        // it is missing, an UnsatisfiedLinkError propagates from the first use of the class.
        System.loadLibrary("databus_session");
    }
}
