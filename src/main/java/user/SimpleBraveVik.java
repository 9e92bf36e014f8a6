package user;

public final class SimpleBraveVik implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public SimpleBraveVik(String _did, String _uid, int _ppiotFlag) {
        this.refnum = __NewSimpleBraveVik(_did, _uid, _ppiotFlag);
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewSimpleBraveVik(String _did, String _uid, int _ppiotFlag);

    // GoObject is also a go.Seq.Proxy.
    public SimpleBraveVik(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Raises the Go-side reference count before the handle is passed on, so the Go value stays
     * alive while the number is in use elsewhere.
     */
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Setters return a SimpleBraveVik, which allows calls to be chained.
     */
    public native SimpleBraveVik setCID(int cid);

    public native SimpleBraveVik setPbs(byte[] pbs);

    public native SimpleBraveVik setTimestamp(long timestamp);

    public native SimpleBraveVik setType(int type);


    /**
     * No field takes part: any two SimpleBraveVik instances are equal, so hashCode must stay
     * constant to match.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SimpleBraveVik)) {
            return false;
        }
        SimpleBraveVik that = (SimpleBraveVik)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SimpleBraveVik").append("{");
        return b.append("}").toString();
    }
}
