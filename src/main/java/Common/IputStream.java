/*
 * Wraps a native input stream through the NativeObject handle. Its static natives read typed
 * values in sequence (bool, byte, short, int, long, float, double, string and stream bytes), each
 * declared to throw Exception. They also read named fields in a text mode using textStart,
 * textEnd, textCount and textList. setup1 builds from a byte array and setup2 from a type and a
 * name, each returning a long, and save returns a byte array.
 */
package Common;

/**
 * 输入流
 */
public final class IputStream extends NativeObject
{
    @Override
    public void dispose(long handle)
    {
        // Reached from finalize only for a nonzero handle, which finalize then resets to 0.
        release(handle);
    }

    public final static class Holder
    {
    }

    // 构造
    protected IputStream()
    {
        // The unchecked base constructor leaves the handle at 0 without throwing.
        super(0L, 0);
    }

    private static native byte[] save(long handle);
    private static native void release(long handle);
    private static native int type(long handle);
    private static native boolean readBool(long handle) throws Exception;
    private static native byte readByte(long handle) throws Exception;
    private static native short readShort(long handle) throws Exception;
    private static native int readInt(long handle) throws Exception;
    private static native long readLong(long handle) throws Exception;
    private static native float readFloat(long handle) throws Exception;
    private static native double readDouble(long handle) throws Exception;
    private static native String readString(long handle) throws Exception;
    private static native byte[] readStream(long handle) throws Exception;
    private static native int textCount(long handle, String name);
    private static native boolean textStart(long handle, String name, int flags);
    private static native void textEnd(long handle);
    private static native String[] textList(long handle);
    private static native boolean textReadBool(long handle, String name, int flags) throws Exception;
    private static native byte textReadByte(long handle, String name, int flags) throws Exception;
    private static native short textReadShort(long handle, String name, int flags) throws Exception;
    private static native int textReadInt(long handle, String name, int flags) throws Exception;
    private static native long textReadLong(long handle, String name, int flags) throws Exception;
    private static native float textReadFloat(long handle, String name, int flags) throws Exception;
    private static native double textReadDouble(long handle, String name, int flags) throws Exception;
    private static native String textReadString(long handle, String name, int flags) throws Exception;
    private static native byte[] textReadData(long handle, String name, int flags) throws Exception;
    private static native byte[] textReadStream(long handle, String name, int flags) throws Exception;
    private static native long setup1(byte[] data) throws Exception;
    private static native long setup2(int type, String name) throws Exception;
}
