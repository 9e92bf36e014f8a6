/*
 * Wraps a native handle that exposes an int position to read or set, skipsub, and a short from ver
 * selected by a before flag; dispose releases the given handle.
 */
package Common;

public final class VerList extends NativeObject {
    private static native short ver(long handle, boolean before);
    private static native int getpos(long handle);
    private static native void setpos(long handle, int value);
    private static native void skipsub(long handle);
    private static native void release(long handle);

    @Override
    public void dispose(long nativePointer) {
        release(nativePointer);
    }

    protected VerList() {
        // Passes a 0L handle and 0 to the superclass.
        super(0L, 0);
    }
}
