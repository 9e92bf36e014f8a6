/*
 * Java handle onto a Go value carrying three long fields and a byte payload, each read and written
 * through native accessors keyed by refnum. Because nothing is cached in Java, equals, hashCode
 * and toString call these getters on every use and so reflect the Go value at that moment. Either
 * constructor registers the proxy with go.Seq after the static block has loaded the native
 * libraries through User.
 */
package user;

public final class ThumFp implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public ThumFp() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public ThumFp(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getTotalSize();
    public final native void setTotalSize(long v);


    public final native long getFileID();
    public final native void setFileID(long v);

    public final native long getOffset();
    public final native void setOffset(long v);


    public final native byte[] getPayload();
    public final native void setPayload(byte[] v);


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ThumFp)) {
            return false;
        }
        ThumFp that = (ThumFp)o;
        if (!(this.getTotalSize()==that.getTotalSize())) {
            return false;
        }
        if (!(this.getFileID()==that.getFileID())) {
            return false;
        }
        if (!(this.getOffset()==that.getOffset())) {
            return false;
        }
        {
            // Payloads are compared last, by content with Arrays.equals; a null payload equals
            // only another null payload.
            byte[] x = this.getPayload();
            byte[] y = that.getPayload();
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
        // The payload enters the array as its own Arrays.hashCode, which is based on content and
        // is 0 for null, so it agrees with the content comparison in equals.
        return java.util.Arrays.hashCode(new Object[] {this.getTotalSize(), this.getFileID(), this.getOffset(), java.util.Arrays.hashCode(this.getPayload())});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ThumFp").append("{");
        b.append("TotalSize:").append(this.getTotalSize()).append(",");
        b.append("FileID:").append(this.getFileID()).append(",");
        b.append("Offset:").append(this.getOffset()).append(",");
        // Appending a byte array goes through String.valueOf, so this prints the array's type and
        // identity hash, not its bytes.
        b.append("Payload:").append(this.getPayload()).append(",");
        return b.append("}").toString();
    }
}
