/*
 * NetDriver subclass declaring native setup, start and release calls on long handles; dispose
 * hands its handle to release.
 */
package Common;

public final class RouterAgent extends NetDriver {
    private static native boolean start(long handle, long adapter);
    private static native long setup(long handle);
    private static native void release(long handle);

    @Override
    public void dispose(long handle) {
        release(handle);
    }
}
