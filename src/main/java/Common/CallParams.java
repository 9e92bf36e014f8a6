/*
 * Wraps a native parameter set for a call. The public constructor allocates it through setup1, and
 * static natives set, read and clear parameters by category and name and attach trace tags and
 * trace context.
 */
package Common;

/**
 * 调用参数，用于向被调用方提供调用时的额外参数
 */
public final class CallParams extends NativeObject
{
    // 构造函数
    public CallParams() throws Exception
    {
        // A zero result from setup1 makes the base constructor throw Exception("null object").
        super(setup1());
    }

    @Override
    public void dispose(long handle)
    {
        // Releases the current handle field, which equals the argument when finalize calls this.
        release(getHandle());
    }

    private static native long setup1();
    private static native long setup2(String category, String name);
    private static native long setup3(String[] vec);
    private static native void release(long handle);
    private static native void setParam(long handle, String category, String name);
    private static native String getParam(long handle, String category);
    private static native String[] getParams2(long handle, String name);
    private static native String[] getParams1(long handle);
    private static native void clear(long handle);
    private static native void enableTrace(long handle, String category, String name, String number);
    private static native void setTraceTag(long handle, String category, String name);
    private static native void setTraceTags(long handle, String[] vec);
    private static native void setTraceContext(long handle, String category, String name, String number);
    private static native void setParams(long handle, String[] vec);
}
