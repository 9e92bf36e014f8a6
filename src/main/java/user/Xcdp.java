/*
 * Acts as a Java proxy holding a refnum for a native-side object. Its six decode methods each take
 * a numeric argument and a byte array, and return a String or a byte array. All six declare throws
 * Exception. It has no fields, so any two instances are equal, all hash to 1, and each prints as
 * Xcdp{}.
 */
package user;

public final class Xcdp implements go.Seq.Proxy {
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
     * Allocates a new native object through __NewXcdp. The int constructor wraps an existing
     * refnum, and both register it with go.Seq.
     */
    public Xcdp() {
        this.refnum = __NewXcdp();
        go.Seq.trackGoRef(refnum, this);
    }

    public Xcdp(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewXcdp();

    public native String decodeDPData(long dpid, byte[] dptype) throws Exception;

    public native String decodeDPTimetaskCmds(int encode, byte[] bin) throws Exception;

    public native byte[] decodeDPTimetaskCmdsToByte(int encode, byte[] bin) throws Exception;

    public native String decodeDataPoint(int encode, byte[] bin) throws Exception;

    public native String decodeDataPointCmd(int encode, byte[] bin) throws Exception;

    public native byte[] decodeDataPointCmdToByte(int encode, byte[] bin) throws Exception;

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof Xcdp)) {
            return false;
        }
        final Xcdp that = (Xcdp) obj;
        // No state is compared, so any Xcdp equals any other.
        return true;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {

        });
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("Xcdp").append("{");
        return b.append("}").toString();
    }
}
