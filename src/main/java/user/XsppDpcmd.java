/*
 * Acts as a Java proxy, held by refnum, for a native-side object built from two strings. All its
 * behavior lives in the native methods below, several of which declare throws Exception. It has no
 * fields, so any two instances are equal, hash alike and print as XsppDpcmd{}.
 */
package user;

public final class XsppDpcmd implements go.Seq.Proxy {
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
     * Passes did and pid to __NewXsppDpcmd to allocate the native object, then registers the
     * returned refnum with go.Seq.
     */
    public XsppDpcmd(String did, String pid) {
        this.refnum = __NewXsppDpcmd(did, pid);
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps a refnum that already exists instead of allocating.
     */
    public XsppDpcmd(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewXsppDpcmd(String did, String pid);

    public native void clearData();

    public native String debug();

    public native byte[] getDpcmd() throws Exception;

    public native void putData(byte[] buffer) throws Exception;

    public native void setModelcodeAndCount(String modelcode, String count);

    public native byte[] xsppDPEncode(String s) throws Exception;

    public native byte[] xsppDPEncodeBybin(byte[] buffer) throws Exception;

    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof XsppDpcmd)) {
            return false;
        }
        final XsppDpcmd that = (XsppDpcmd) obj;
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
        b.append("XsppDpcmd").append("{");
        return b.append("}").toString();
    }
}
