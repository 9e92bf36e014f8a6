/*
 * Wraps a native network stream. Its natives send data, mark sending completed or reset, check
 * disconnection with a code and timeout, and set a rate in kbps with byte bounds. They also take
 * received packets through recvPkt and report send and receive offsets as longs.
 */
package Common;

/**
 * 网络流
 */
public final class NetStream extends NativeObject
{
    public abstract static class Receiver
    {
    }

    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        release(handle);
    }

    // Non-public
    protected NetStream()
    {
        // Unchecked base constructor, so handle 0 is accepted without throwing.
        super(0L, 0);
    }

    private static native void release(long handle);
    private static native boolean sendData(long handle, byte[] data);
    private static native boolean sendCompleted(long handle);
    private static native boolean setSendReset(long handle);
    private static native boolean isDisconnect(long handle, int code, int timeout);
    private static native boolean setKbps(long handle, int kbps, int minBytes, int maxBytes);
    private static native void setParam(long handle, String name, String value);
    private static native String getParam(long handle, String name);
    private static native boolean setFragTimeout(long handle, int timeout);
    private static native boolean recvPkt(long handle, byte[] data);
    private static native void close(long handle);
    private static native long getSendOffset(long handle);
    private static native long getRecvOffset(long handle);
}
