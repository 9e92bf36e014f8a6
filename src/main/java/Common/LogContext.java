/*
 * Wraps a native log context allocated by setup in the public constructor. Natives attach values
 * by key, either as a string with an int level or as a string map, set or vector passed as Object.
 */
package Common;

// 扩展上下文
public final class LogContext extends NativeObject
{
    // 构造函数
    public LogContext() throws Exception
    {
        // A zero result from setup makes the base constructor throw Exception("null object").
        super(setup());
    }

    // 实现基本类接口
    @Override
    public void dispose(long handle)
    {
        release(handle);
    }

    private static native long setup();
    private static native void release(long handle);
    private static native void setContext(long handle, String key, String value, int level);
    private static native void setContextStrStrMap(long handle, String key, Object value);
    private static native void setContextStrSet(long handle, String key, Object value);
    private static native void setContextStrVec(long handle, String key, Object value);
}
