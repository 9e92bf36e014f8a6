/*
 * Java handle onto a Go-side value holding a long result and an error message. Every field read
 * and write goes through native accessors keyed by refnum, so equals, hashCode and toString fetch
 * the current values from Go each time rather than using any Java copy. Either constructor
 * registers the proxy with go.Seq, and the static block first forces User to load the native
 * libraries.
 */
package user;

public final class SetwifiResp implements go.Seq.Proxy {
    static {
        User.touch();
    }

    /**
     * Reference number of the Go value this proxy stands for; being final, a proxy never switches
     * to another Go value.
     */
    private final int refnum;

    public SetwifiResp() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public SetwifiResp(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getResult();
    public final native void setResult(long v);


    public final native String getErrorMsg();
    public final native void setErrorMsg(String v);


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SetwifiResp)) {
            return false;
        }
        SetwifiResp that = (SetwifiResp)o;
        // Result is compared first, and the message is fetched only when the results match; two
        // null messages count as equal.
        if (!(this.getResult()==that.getResult())) {
            return false;
        }
        {
            String x = this.getErrorMsg();
            String y = that.getErrorMsg();
                if (x == null) {
                    if (y != null) {
                        return false;
                    }
                } else if (!x.equals(y)) {
                    return false;
                }
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getResult(), this.getErrorMsg()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SetwifiResp").append("{");
        b.append("Result:").append(this.getResult()).append(",");
        b.append("ErrorMsg:").append(this.getErrorMsg()).append(",");
        return b.append("}").toString();
    }
}
