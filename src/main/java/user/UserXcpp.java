/*
 * Java handle onto a native Go object. decode and decodeString turn bytes, or a string plus a
 * numeric type, into a String; encode and goEncode turn a JSON string or a Uxcpp value into bytes;
 * getLeave returns bytes without any input. Like the other proxies it holds only a refnum, so any
 * two instances compare equal and share one hash code.
 */
package user;

public final class UserXcpp implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public UserXcpp() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public UserXcpp(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public native String decode(byte[] data) throws Exception;

    public native String decodeString(String data, long dtype) throws Exception;

    public native byte[] encode(String json) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof UserXcpp)) {
            return false;
        }
        UserXcpp that = (UserXcpp)o;
        return true;
    }

    public native byte[] getLeave();

    public native byte[] goEncode(Uxcpp pkt) throws Exception;

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("UserXcpp").append("{");
        return b.append("}").toString();
    }
}
