/*
 * NetDriver subclass declaring native calls on a long handle. setup builds a handle from a long,
 * and start takes an adapter handle, a name and bytes. Setters cover a background flag, a domain
 * id and a latitude/longitude pair. refresh, getStatistics as a string and saveConfigs as bytes
 * act on the same handle, and dispose releases the handle it receives.
 */
package Common;

public class RouterClient extends NetDriver {
    private static native void refresh(long handle);
    private static native void setBackground(long handle, boolean value);
    private static native void setDomainId(long handle, int value);
    private static native void setLocation(long handle, double lat, double lng);
    private static native String getStatistics(long handle);
    private static native boolean start(long handle, long adapter, String name, byte[] data);
    private static native boolean startCompleted(long handle);
    private static native long setup(long data);
    private static native byte[] saveConfigs(long handle);
    private static native void release(long handle);

    @Override
    public void dispose(long handle) {
        release(handle);
    }
}
