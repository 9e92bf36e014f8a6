/*
 * Wraps a native timer handle. start takes a timeout and a repeat flag, stop and timeout act on
 * the same handle, and dispose passes the handle it receives to release.
 */
package Common;

public final class Timer extends NativeObject {
    private static native void close(long tmr);
    private static native void start(long handle, int timeout, boolean repeat);
    private static native void stop(long handle);
    private static native int timeout(long handle);
    private static native void release(long handle);

    @Override
    public void dispose(long handle) {
        release(handle);
    }

    protected Timer() {
        // Passes a 0L handle and 0 to the superclass.
        super(0L, 0);
    }

    public static abstract class Listener {
    }
}
