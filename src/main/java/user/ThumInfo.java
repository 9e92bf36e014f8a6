/*
 * Java handle onto a Go value with a long ThumFid and a ThumBody byte array, read and written
 * through native accessors. equals, hashCode and toString call those accessors every time, so they
 * reflect the Go value at the moment of the call.
 */
package user;

public final class ThumInfo implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public ThumInfo() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public ThumInfo(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getThumFid();
    public final native void setThumFid(long v);


    public final native byte[] getThumBody();
    public final native void setThumBody(byte[] v);


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ThumInfo)) {
            return false;
        }
        ThumInfo that = (ThumInfo)o;
        // The numeric check runs first, so the body array is fetched from Go only when the IDs
        // match.
        if (!(this.getThumFid()==that.getThumFid())) {
            return false;
        }
        {
            byte[] x = this.getThumBody();
            byte[] y = that.getThumBody();
                if (x == null) {
                    if (y != null) {
                        return false;
                    }
                } else if (!java.util.Arrays.equals(x, y)) {
                    return false;
                }
        }
        return true;
    }

    @Override public int hashCode() {
        // ThumBody is reduced to its content hash first, 0 when null, so two proxies whose bodies
        // have equal bytes in different arrays hash the same, as equals requires.
        return java.util.Arrays.hashCode(new Object[] {this.getThumFid(), java.util.Arrays.hashCode(this.getThumBody())});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ThumInfo").append("{");
        b.append("ThumFid:").append(this.getThumFid()).append(",");
        b.append("ThumBody:").append(this.getThumBody()).append(",");
        return b.append("}").toString();
    }
}
