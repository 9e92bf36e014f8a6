/*
 * Wraps a native network sender through the NativeObject handle. Static natives return local and
 * remote values as longs and set buffer sizes. They send a whole array or an offset and length
 * slice, each returning an int, report send readiness, closed state and socket number, and get or
 * set parameters.
 */
package Common;

/**
 * 网络发送器
 */
public final class NetSender extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        release(handle);
    }

    //
    // Non-public
    //
    protected NetSender()
    {
        // Unchecked base constructor; handle 0 is accepted.
        super(0L, 0);
    }

    private static native void release(long handle);
    private static native long getLocal(long handle);
    private static native long getRemote(long handle);
    private static native void setBufSize(long handle, int send, int recv);
    private static native String protocol(long handle);
    private static native int send1(long handle, byte[] data);
    private static native int send2(long handle, int offset, int length, byte[] data);
    private static native void close(long handle);
    private static native boolean isSendReady(long handle);
    private static native boolean isClosed(long handle);
    private static native int getSocket(long handle);
    private static native void setParams(long handle, String[] params);
    private static native String getParam(long handle, String name);
}
