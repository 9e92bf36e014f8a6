/*
 * Java proxy with no readable fields for a Go value; it is made either fresh through __New or
 * around an existing refnum, and go.Seq tracks it in both cases.
 */
package user;

public final class SkillConf implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public SkillConf() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public SkillConf(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }


    /**
     * No field is compared, so any two SkillConf proxies are equal, and hashCode returns the
     * constant Arrays.hashCode of an empty array, 1, to match.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SkillConf)) {
            return false;
        }
        SkillConf that = (SkillConf)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SkillConf").append("{");
        return b.append("}").toString();
    }
}
