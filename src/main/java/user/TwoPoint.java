/*
 * Java handle onto a Go value holding two points, each an x and a y of type long, stored on the Go
 * side and reached through native accessors keyed by refnum. equals compares the four coordinates
 * in the order x0, y0, x1, y1, so swapping the two points gives a value that is not equal.
 */
package user;

public final class TwoPoint implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    /**
     * The no-argument constructor asks Go for a new value through __New; the int constructor
     * instead wraps a value that Go already holds.
     */
    public TwoPoint() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    // GoObject is also a go.Seq.Proxy.
    public TwoPoint(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native long getPointx0();
    public final native void setPointx0(long v);


    public final native long getPointy0();
    public final native void setPointy0(long v);


    public final native long getPointx1();
    public final native void setPointx1(long v);


    public final native long getPointy1();
    public final native void setPointy1(long v);


    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TwoPoint)) {
            return false;
        }
        TwoPoint that = (TwoPoint)o;
        if (!(this.getPointx0()==that.getPointx0())) {
            return false;
        }
        if (!(this.getPointy0()==that.getPointy0())) {
            return false;
        }
        if (!(this.getPointx1()==that.getPointx1())) {
            return false;
        }
        if (!(this.getPointy1()==that.getPointy1())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Each long is boxed and hashed with Long.hashCode. With all four coordinates at 0, the
        // fold 31*h+0 starting from 1 gives 31, 961, 29791 and finally 923521.
        return java.util.Arrays.hashCode(new Object[] {this.getPointx0(), this.getPointy0(), this.getPointx1(), this.getPointy1()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TwoPoint").append("{");
        b.append("Pointx0:").append(this.getPointx0()).append(",");
        b.append("Pointy0:").append(this.getPointy0()).append(",");
        b.append("Pointx1:").append(this.getPointx1()).append(",");
        b.append("Pointy1:").append(this.getPointy1()).append(",");
        return b.append("}").toString();
    }
}
