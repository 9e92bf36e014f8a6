/*
 * Proxy for a Go time-setting record: the current time as a long, a time-zone string, a dst value
 * and an offset. All four sit behind native accessors, and equals, hashCode and toString use them
 * in the order NowTime, TimeZone, Dst, Offset.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class LTimeSet implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public LTimeSet(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public LTimeSet() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * The three long fields are compared with ==, and the zone string with Objects.equals, so a
     * null zone matches only another null zone.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LTimeSet)) {
            return false;
        }
        LTimeSet that = (LTimeSet)o;
        boolean eq = true;
        eq = eq && this.getNowTime()==that.getNowTime();
        {
            String this_TimeZone = this.getTimeZone();
            String that_TimeZone = that.getTimeZone();
            eq = eq && java.util.Objects.equals(this_TimeZone, that_TimeZone);
        }
        eq = eq && this.getDst()==that.getDst();
        eq = eq && this.getOffset()==that.getOffset();
        return eq;
    }

    public final native long getDst();

    public final native long getNowTime();

    public final native long getOffset();

    public final native String getTimeZone();

    /**
     * Boxes the three longs and passes them in the same order as equals, keeping equal records
     * hashed alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getNowTime(), getTimeZone(), getDst(), getOffset()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setDst(long v);

    public final native void setNowTime(long v);

    public final native void setOffset(long v);

    public final native void setTimeZone(String v);

    /**
     * Prints the four fields with a trailing comma after each, for example
     * LTimeSet{NowTime:0,TimeZone:null,Dst:0,Offset:0,}.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LTimeSet").append("{");
        b.append("NowTime:").append(getNowTime()).append(",");
        b.append("TimeZone:").append(getTimeZone()).append(",");
        b.append("Dst:").append(getDst()).append(",");
        b.append("Offset:").append(getOffset()).append(",");
        return b.append("}").toString();
    }
}
