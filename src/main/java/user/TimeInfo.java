/*
 * Java handle onto a Go value holding a daylight-saving flag, a timestamp, a time-zone name and an
 * integer offset. Each is stored on the Go side and reached through native getters and setters
 * keyed by refnum. Equality, hashing and printing all read the four fields through those getters,
 * in the order Dst, NowTime, TimeZone, Offset.
 */
package user;

public final class TimeInfo implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public TimeInfo() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public TimeInfo(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    // 是否夏令时
    public final native boolean getDst();
    public final native void setDst(boolean v);


    // 时间戳
    public final native long getNowTime();
    public final native void setNowTime(long v);


    // 时区 Asia/Shanghai
    public final native String getTimeZone();
    public final native void setTimeZone(String v);

    // 偏移量
    public final native int getOffset();
    public final native void setOffset(int v);


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TimeInfo)) {
            return false;
        }
        TimeInfo that = (TimeInfo)o;
        // Fields are checked in declaration order, and the first mismatch returns false; TimeZone
        // uses String.equals, with null matching only null.
        if (!(this.getDst()==that.getDst())) {
            return false;
        }
        if (!(this.getNowTime()==that.getNowTime())) {
            return false;
        }
        {
            String x = this.getTimeZone();
            String y = that.getTimeZone();
                if (x == null) {
                    if (y != null) {
                        return false;
                    }
                } else if (!x.equals(y)) {
                    return false;
                }
        }
        if (!(this.getOffset()==that.getOffset())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // The boolean, long and int are boxed into the array, so the hash follows Boolean, Long
        // and Integer hashCode, and a null TimeZone contributes 0.
        return java.util.Arrays.hashCode(new Object[] {this.getDst(), this.getNowTime(), this.getTimeZone(), this.getOffset()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TimeInfo").append("{");
        b.append("Dst:").append(this.getDst()).append(",");
        b.append("NowTime:").append(this.getNowTime()).append(",");
        b.append("TimeZone:").append(this.getTimeZone()).append(",");
        b.append("Offset:").append(this.getOffset()).append(",");
        return b.append("}").toString();
    }
}
