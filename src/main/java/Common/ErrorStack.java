/*
 * Wraps a native error stack allocated by setup1. Natives write and read it through stream
 * objects, append to it, and report error code, root cause, root reason and location, back trace
 * and indexed log text.
 */
package Common;

public final class ErrorStack extends NativeObject
{
    // 构造函数
    public ErrorStack() throws Exception
    {
        // A zero handle from setup1 makes the base constructor throw.
        super(setup1());
    }

    @Override
    public void dispose(long handle)
    {
        release(getHandle());
    }

    private static native long setup1();
    private static native long setup2(Object stream);
    private static native long setup3(String stream);
    private static native void release(long handle);
    private static native boolean write(long handle, Object stream);
    private static native boolean read(long handle, Object stream);
    private static native void append(long handle, Object stream);
    private static native String errorCode(long handle);
    private static native String rootCauseCode(long handle);
    private static native String rootReason(long handle);
    private static native String rootLocation(long handle);
    private static native String backTrace(long handle, boolean longReason);
    private static native String logInfo(long handle, int index);
}
