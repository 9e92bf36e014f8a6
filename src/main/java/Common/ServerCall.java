/*
 * Declares native operations on a server-call handle. Some read from it: parameters by name, the
 * oid, magic bytes, trace context strings and the remote host or address. Others return further
 * long handles for the adapter, connection, parameters and version list. Results are reported back
 * through cmdResult, setError, setReason, throwCallError or throwException. Context values are set
 * either as a single string with an int mode, or as set, map or vector objects.
 */
package Common;

public final class ServerCall extends NativeObject {
    @Override
    public void dispose(long handle) {
        // The argument is not read; the handle passed to release comes from getHandle().
        release(getHandle());
    }

    private static native boolean cacheLoad(long handle);
    private static native void cacheSave(long handle, int seconds);
    private static native long getAdapter(long handle);
    private static native long getConnection(long handle);
    private static native long getParams(long handle);
    private static native long start(long handle, byte[] data);
    private static native long verList(long handle);
    private static native void cmdResult(long handle, int result, Object data);
    /**
     * The mode int applies only to single-string context values; the set, map and vector variants
     * take an Object instead.
     */
    private static native void setContext(long handle, String name, String value, int mode);
    private static native void setContextStrSet(long handle, String name, Object data);
    private static native void setContextStrStrMap(long handle, String name, Object data);
    private static native void setContextStrVec(long handle, String name, Object data);
    private static native void setError(long handle, Object data);
    private static native void setParams(long handle, Object data);
    private static native void throwCallError(long handle, Object data);
    private static native void setReason(long handle, String value);
    private static native void throwException(long handle, String name, String reason);
    private static native void release(long handle);
    private static native String getParam(long handle, String name);
    private static native String getOid(long handle);
    private static native byte[] getMagic(long handle);
    private static native String[] getTraceContext(long handle);

    private static native String getRemoteHost(long handle, boolean getAddr);
    private static native String getRemoteIpaddr(long handle,boolean getAddr);

    protected ServerCall() {
        // Passes a 0L handle and 0 to the superclass.
        super(0L, 0);
    }
}
