/*
 * Acts as a Java proxy holding only a refnum for a native-side object. All its work runs through
 * the native methods below, and 12 of the 15 declare throws Exception. It exposes no fields, so
 * equals, hashCode and toString carry no state.
 */
package user;

public final class WifiAP implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates a new native object through __NewWifiAP. The int constructor instead wraps an
     * existing refnum, and both register it with go.Seq.
     */
    public WifiAP() {
        this.refnum = __NewWifiAP();
        go.Seq.trackGoRef(refnum, this);
    }

    public WifiAP(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewWifiAP();

    public native void addAPIpaddr(String ip);

    /**
     * Callers must handle an Exception raised from the native side.
     */
    public native void close() throws Exception;

    public native String discovery(String iP, long intf, long intervalms) throws Exception;

    public native String discoveryAdv(String iP, String devSn, String qOS, long intf, long intervalms) throws Exception;

    public native String discoveryAdvAllToJson(String iP, String devSn, String qOS, long intf, long intervalms, long mMin) throws Exception;

    public native String discoveryAdvToJson(String iP, String devSn, String qOS, long intf, long intervalms, long mMin) throws Exception;

    public native String getBroadcast(String token, String cfg) throws Exception;

    public native String linklemoGetwifilist(String ssid, long l, long l1) throws Exception;

    public native void linklemoSetwifi(String devname, long l, long l1, String ssid, String password, String ssid2, String p, long l2, long l3, boolean b) throws Exception;

    public native void setAPIpaddr(String ip);

    public native void setDebug(boolean enabled);

    public native void setURI(String uri) throws Exception;

    public native void timeSet(int l, boolean b, long l1, String s, int value) throws Exception;

    public native String wifiAPGet(int intf) throws Exception;

    public native void wifiSet(int intf, String ssid, String password) throws Exception;

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof WifiAP)) {
            return false;
        }
        final WifiAP that = (WifiAP) obj;
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of an empty array is 1, so every instance hashes to 1, consistent with
        // equals.
        return java.util.Arrays.hashCode(new Object[] {

        });
    }

    @Override
    public String toString() {
        // Always prints WifiAP{}.
        final StringBuilder b = new StringBuilder();
        b.append("WifiAP").append("{");
        return b.append("}").toString();
    }
}
