/*
 * Java handle onto a Go object exposing the native methods clear, discover, start and watchUpnp.
 * Its only constructor wraps an existing refnum, so instances come from a Go-side reference rather
 * than being created in Java.
 */
package user;

public final class Upnp implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    // GoObject is also a go.Seq.Proxy.
    public Upnp(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public native void clear() throws Exception;

    public native void discover() throws Exception;

    /**
     * No field is compared, so any two Upnp proxies are equal and hash to the same constant.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Upnp)) {
            return false;
        }
        Upnp that = (Upnp)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    public native void start() throws Exception;

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Upnp").append("{");
        return b.append("}").toString();
    }

    public native void watchUpnp();
}
