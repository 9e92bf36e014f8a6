/*
 * Builds output through a native stream handle held by the superclass. Every native call is static
 * and takes that handle first. Each value type has a keyed text* writer that pairs a string key
 * with the value, and an unkeyed writer taking only the value. The result is read back as bytes
 * through save or as a string through saveText, and dispose passes the handle to release.
 */
package Common;

public final class OputStream extends NativeObject {
    /**
     * Keyed group: textStart and textArray take a key, textEnd takes only the handle, and each
     * textWrite* call attaches a key to its value.
     */
    private static native void textArray(long handle, String key);
    private static native void textEnd(long handle);
    private static native void textStart(long handle, String key);
    private static native void textWriteBool(long handle, String key, boolean value);
    private static native void textWriteByte(long handle, String key, byte value);
    private static native void textWriteData(long handle, String key, byte[] value);
    private static native void textWriteDouble(long handle, String key, double value);
    private static native void textWriteFloat(long handle, String key, float value);
    private static native void textWriteInt(long handle, String key, int value);
    private static native void textWriteLong(long handle, String key, long value);
    private static native void textWriteShort(long handle, String key, short value);
    private static native void textWriteStream(long handle, String key, byte[] value);
    private static native void textWriteString(long handle, String key, String value);
    private static native void writeBool(long handle, boolean value);
    private static native void writeByte(long handle, byte value);
    private static native void writeDouble(long handle, double value);
    private static native void writeFloat(long handle, float value);
    private static native void writeInt(long handle, int value);
    private static native void writeLong(long handle, long value);
    private static native void writeShort(long handle, short value);
    /**
     * There is a single unkeyed byte-array writer, while the keyed side has both textWriteData and
     * textWriteStream.
     */
    private static native void writeStream(long handle, byte[] value);
    private static native void writeString(long handle, String value);
    private static native int type(long handle);
    private static native byte[] save(long handle);
    private static native String saveText(long handle);
    /**
     * A handle is created either by setup1 from an int type or by setup2 from a byte array; type
     * reads an int back from an existing handle.
     */
    private static native long setup1(int type);
    private static native long setup2(byte[] data);
    private static native void release(long handle);

    public OputStream() {
        // The handle comes from setup1 with type 0, and the superclass's second argument is also
        // 0.
        super(setup1(0), 0);
    }

    @Override
    public void dispose(long handle) {
        release(handle);
    }

    public static final class Holder {
    }
}
