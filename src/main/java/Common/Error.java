/*
 * Wraps a native error with domain, code, reason and location, allocated by setup1 in the public
 * constructor.
 */
package Common;

public final class Error extends NativeObject
{
    // 构造函数
    public Error() throws Exception
    {
        // Throws Exception("null object") when setup1 returns 0.
        super(setup1());
    }

    @Override
    public void dispose(long handle)
    {
        // Releases the current handle field, the same value finalize passes in.
        release(getHandle());
    }

    private static native int code(long handle);
    private static native String location(long handle);
    private static native void release(long handle);
    private static native String reason(long handle);
    private static native String domain(long handle);
    private static native long setup1();
    private static native long setup2(String domain, int code, String reason, String location);
}
