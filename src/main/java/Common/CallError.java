/*
 * Wraps a native call error object through the NativeObject handle. The public constructor
 * allocates it with setup1. The public accessors forward the legacy reason, location and flag,
 * plus indexed log text, to static natives keyed by the current handle. CallException reads these
 * accessors to build its message text.
 */
package Common;

/**
 * 调用错误，用于封装通用的异常信息
 */
public final class CallError extends NativeObject
{
    // 构造函数
    public CallError() throws Exception
    {
        // If setup1 returns 0, the checked base constructor throws Exception("null object"), so a
        // constructed CallError starts with a nonzero handle.
        super(setup1());
    }

    //
    // 实现基本类接口
    //
    @Override
    public void dispose(long handle)
    {
        // Releases the current handle field instead of the argument; when finalize calls this, the
        // two are the same value.
        release(getHandle());
    }

    //
    // 以下接口兼容处理
    //
    public void setLegacyLocation(String str)
    {
        setLegecyLocation(getHandle(), str);
    }

    public String getLegacyLocation()
    {
        return getLegecyLocation(getHandle());
    }

    public void setLegacyReason(String str)
    {
        setLegecyReason(getHandle(), str);
    }

    public String getLegacyReason()
    {
        return getLegecyReason(getHandle());
    }

    public boolean isLegacy()
    {
        // CallException uses this flag to choose between the legacy reason:location text and
        // getLogInfo(2).
        return isLegecy(getHandle());
    }

    //
    // 内部实现
    //
    private static native long setup1();
    private static native long setup2(Object is);
    private static native long setup3(Object os1, Object os2);
    private static native long setup4(String errCode, int errLevel, String reason, String location, Object back, Object context);
    public  static native long setup5(String errCode, int errLevel, String reason, String location, int options, Object back, Object context);
    public  static native void release(long handle);
    private static native boolean writeErrors(long handle, Object os);
    private static native boolean readErrors(long handle, Object is);
    private static native String errorCode(long handle);
    private static native String reason(long handle);
    private static native String location(long handle);
    private static native String rootCauseCode(long handle);
    private static native String backTrace(long handle, boolean longReason);
    private static native void setContext(long handle, String name, String value);
    private static native String getContext(long handle, String name);
    private static native void clearContext(long handle);
    private static native String getLegecyLocation(long handle);
    private static native void setLegecyLocation(long handle, String value);
    private static native String getLegecyReason(long handle);
    private static native void setLegecyReason(long handle, String value);
    private static native boolean isLegecy(long handle);
    private static native String logInfo(long handle, int index);

    // 获取信息
    public String getLogInfo(int index)
    {
        // The index goes to the native unchanged; CallException asks for index 2.
        return logInfo(getHandle(), index);
    }

    public final static class Holder
    {
    }
}
