/*
 * Declares the JNI entry points of the coap_iot_jni library used by the connections in this
 * package. InitCoap returns the integer handle that every other call takes, and callers treat a
 * zero result from the open and send calls as success.
 */
package com.hihonor.hwddmp.connection.wifi.magiclinkap;

/**
 * MagiclinkNative Connection class
 */
public class MagiclinkConnectionNative {
    /**
     * initialization
     */
    public static native int InitCoap();

    /**
     * open connection
     *
     * @param coapHashCode hash code
     * @param coapSTAClient STA client
     * @param coapTCP TCP
     * @param coapIP IP
     */
    public static native int OpenConnection(int coapHashCode, int coapSTAClient, boolean coapTCP,
                                            String coapIP);

    /**
     * Open with an explicit port; clientInit with port sets useUdpPort only for non-auth protocol
     * 1.
     */
    public static native int OpenConnectionWithPort(int hashcode, int sta, boolean options,
        String ip, int port, boolean useUdpPort);

    /**
     * deinitcoap
     */
    public static native int DeinitCoap(int coapHashCode);

    /**
     * close connection
     */
    public static native int CloseConnection(int coapHashCode);

    /**
     * request data
     */
    public static native int ClientReqData(int coapHashCode);

    public static native int CoapSend(int coapHashCode, byte[] data, int size);

    public static native int CoapServerSendToClient(int coapHashCode, byte[] data, int size,
                                                    String peerIp);

    public static native int SetCoapKeepAlive(int coapHashCode, long period, long timeout,
        String peerIp, boolean enable);

    static {
        // Runs once when the class is first initialized; if the library cannot be loaded,
        // loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("coap_iot_jni");
    }
}
