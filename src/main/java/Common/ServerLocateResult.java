/*
 * Wraps a native handle; locateServer_end reports an ObjectServer, a host, a success flag and an
 * exception object for it.
 */
package Common;

public final class ServerLocateResult extends NativeObject {
    public static native void locateServer_end(long handle, ObjectServer ret, String host, boolean success, Object ex);
    public static native void release(long handle);

    @Override
    public void dispose(long handle) {
        // Releases the handle from getHandle() rather than the argument.
        release(getHandle());
    }

    protected ServerLocateResult() {
        super(0L, 0);
    }
}
