/*
 * Acts as a Java proxy, identified by refnum, for a native-side record holding one SSID string and
 * a long Qos value. Both are read and written through native getters and setters, and equals,
 * hashCode and toString use their live values.
 */
package user;

// WifiList wifi ssid qos list
public final class WifiList implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public WifiList(final int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a fresh native record through __New. The refnum constructor instead wraps an
     * existing one.
     */
    public WifiList() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof WifiList)) {
            return false;
        }
        final WifiList that = (WifiList) obj;
        // Simple field equality check on value type string
        {
            final String thisSsid = this.getSsid();
            final String thatSsid = that.getSsid();
            if(thisSsid == null){
                if(thatSsid != null){
                    return false;
                }
            }else{
                if(!thisSsid.equals(thatSsid)){
                    return false;
                }
            }
        }
        // Simple field equality check on value type long
        if (this.getQos() != that.getQos()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Qos is boxed as a Long, so all 64 bits feed the hash. A null SSID contributes 0.
        return java.util.Arrays.hashCode(new Object[] {
            getSsid			(),
            Long.valueOf(getQos			()),

        });
    }

    public final native String getSsid();

    public final native void setSsid(final String x);

    public final native long getQos();

    public final native void setQos(final long x);

    @Override
    public String toString() {
        // For example WifiList{Ssid:home,Qos:3,}, with a trailing comma. A null SSID prints as
        // null.
        final StringBuilder b = new StringBuilder();
        b.append("WifiList").append("{");
        b.append("Ssid:").append(getSsid()).append(",");
        b.append("Qos:").append(getQos()).append(",");
        return b.append("}").toString();
    }
}
