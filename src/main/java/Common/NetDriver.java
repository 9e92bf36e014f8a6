/*
 * Wraps the native network driver through the NativeObject handle. Static natives report send and
 * receive byte and packet totals and averages, and run a watchdog check. They listen and connect
 * by protocol and endpoint with a receiver passed as a long, resolve hosts, get and set
 * configuration, read and set IPv6 defaults, and shut down. setNetSuspend is public and takes no
 * handle, so it works without an instance.
 */
package Common;

/**
 * 网络环境
 */
public class NetDriver extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Called by finalize only for a nonzero handle.
        release(handle);
    }

    //
    // Non-public
    //
    protected NetDriver()
    {
        // Unchecked base constructor; the handle starts at 0 without an exception.
        super(0L, 0);
    }

    public static native void setNetSuspend(boolean suspended);
    private static native long setup(int options);
    private static native long watchDogCheck(long handle, int coefficient);
    private static native long totalSendBytes(long handle);
    private static native long totalRecvBytes(long handle);
    private static native long totalSendPkts(long handle);
    private static native long totalRecvPkts(long handle);
    private static native double sendAvgKbps(long handle);
    private static native double recvAvgKbps(long handle);
    private static native int sendAvgPkts(long handle);
    private static native int recvAvgPkts(long handle);
    private static native void setNetworkChanged(long handle);
    private static native long listen(long netdriver, String protocol, String endpoint, int backlog, long receiver, boolean ipv6);
    private static native long connect(long netdriver, String protocol, String endpoint, int timeout, String params, int localPort, long receiver, boolean ipv6);
    private static native boolean getDefaultIpv6(long handle);
    private static native void setDefaultIpv6(long handle, boolean flagonly);
    private static native long resolveHosts(long handle, String hosts);
    private static native String getConfig(long handle, String key);
    private static native void setConfig(long handle, String key, String value);
    private static native void shutdown(long handle);
    private static native void release(long handle);
}
