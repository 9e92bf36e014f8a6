/*
 * Wraps a native network receiver; setup takes a nested Receiver callback and returns a long, and
 * dispose releases the handle.
 */
package Common;

/**
 * 网络接收器
 */
public final class NetReceiver extends NativeObject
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

    //
    // Non-public
    //
    protected NetReceiver()
    {
        super(0L, 0);
    }

    private static native void release(long handle);
    private static native long setup(Receiver receiver);
}
