/*
 * Wraps a native connection through the NativeObject handle. Static natives report protocol,
 * remote address and connected state, and send either a whole byte array or a start and length
 * slice of it. They keep one user data object, attach an adapter by its long value, register
 * servers by identity and create agents. They also set a Receiver, an Adapter.RequestReceiver and
 * a Listener. Sender and receiver objects come back as raw long values.
 */
package Common;

/**
 * 对象连接
 */
public final class Connection extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Called by finalize only while the handle is nonzero.
        release(handle);
    }

    //
    // 监听接口
    //
    public abstract static class Listener
    {
    }

    //
    // 数据接收器
    //
    public abstract static class Receiver
    {
    }

    //
    // Non-public
    //
    protected Connection()
    {
        // Unchecked base constructor, so the wrapper may exist with handle 0 without an exception.
        super(0L, 0);
    }

    //
    // 以下为非托管方法
    //
    private static native void release(long handle);
    private static native boolean isReleased(long handle);
    private static native String getProtocol(long handle);
    private static native String getRemoteIpaddr(long handle);
    private static native String getRemoteHost(long handle, boolean isIpv6);
    private static native boolean isConnected(long handle);
    private static native boolean sendData1(long handle, byte[] data);
    /**
     * Takes start and length before the array, unlike sendData1, which sends the whole array.
     */
    private static native boolean sendData2(long handle, int start, int length, byte[] data);
    private static native void setUserdata(long handle, Object data);
    private static native Object getUserdata(long handle);
    private static native boolean setAdapter(long handle, long adapter);
    private static native void setIdleTimeout(long handle, int ms);
    private static native boolean addServer(long handle, String identity, ObjectServer server);
    private static native void removeServer(long handle, String identity);
    private static native long createAgent(long handle, String protocol, boolean pool);
    private static native void releaseConnection(long handle);
    private static native void setReceiver(long handle, Receiver receiver, boolean clear);
    private static native void setRequestReceiver(long handle, Adapter.RequestReceiver receiver);
    private static native void setListener(long handle, Listener listener);
    private static native boolean connect(long handle, long adapter);
    private static native long getSender(long handle);
    private static native long getActiveSender(long handle);
    private static native long getReceiver(long handle);
}
