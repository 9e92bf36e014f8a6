/*
 * Wraps a native object adapter through the NativeObject handle. The static natives take that
 * handle first. They register servers and server locators by identity, activate and deactivate the
 * adapter, and build object, replica and adapter identifiers. They also dispatch raw request bytes
 * with a request id to a ResultReceiver, and attach receivers, a request receiver, a listener and
 * a net driver passed as a long. Listener, RequestReceiver and ResultReceiver are empty abstract
 * callback types handed to those natives.
 */
package Common;

/**
 * 对象适配器
 */
public final class Adapter extends NativeObject
{
    //
    // 实现基类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Called by finalize only with a nonzero handle; finalize zeroes the field afterwards.
        release(handle);
    }

    //
    // 监听器
    //
    public abstract static class Listener
    {
    }

    //
    // 请求接收器
    //
    public abstract static class RequestReceiver
    {
    }

    //
    // 调用结果接收器
    //
    public abstract static class ResultReceiver
    {
    }

    //
    // Non-public
    //
    protected Adapter()
    {
        // The unchecked base constructor lets the wrapper start with handle 0, which the checked
        // constructor would reject.
        super(0L, 0);
    }

    private static native void release(long handle);
    private static native boolean addServer(long handle, String identity, ObjectServer server, boolean protocol);
    private static native void removeServer(long handle, String identity);
    private static native boolean addServerLocator(long handle, String identity, ServerLocator locator, boolean protocol);
    private static native void removeServerLocator(long handle, String identity);
    private static native boolean activate(long handle, int mode);
    private static native void deactivate(long handle);
    private static native long getEndpoints(long handle);
    private static native String getObjectId1(long handle, String category, String name);
    private static native String getObjectId2(long handle, Object identity, String name);
    private static native String getReplicaObjectId1(long handle, int mode, int index, int count, String name);
    private static native String getReplicaObjectId2(long handle, int mode, int index, int count, Object identity);
    private static native String getReplicaAdapterId(long handle, int mode, int index, int count);
    private static native String getAdapterId(long handle);
    private static native void setReplicaAcceptCall(long handle, boolean allowed, boolean local);
    private static native void localOptimize(long handle, boolean onoff);
    private static native void dispatchRequest(long handle, String protocol, byte[] data, long rqstId, ResultReceiver recv);
    private static native void setReceiver(long handle, Connection.Receiver receiver, boolean clear);
    private static native void setRequestReceiver(long handle, RequestReceiver callback);
    private static native void setNetDriver(long handle, long netdriver);
    private static native void setListener(long handle, Listener listener);
}
