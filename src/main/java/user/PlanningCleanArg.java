/*
 * Proxy for a native argument record of seven longs: a clean count, a fan level, a water level,
 * and two points given as x0,y0 and x1,y1. Each value is stored natively, so every getter and
 * setter crosses to the native side and this object keeps only the refnum. equals compares the
 * seven values in declaration order and returns at the first mismatch. hashCode and toString use
 * the same order.
 */
package user;

public final class PlanningCleanArg implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public PlanningCleanArg(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Creates the native record through __New and registers this proxy. No field is set here, so
     * the values come from the native side until a setter is called.
     */
    public PlanningCleanArg() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PlanningCleanArg)) {
            return false;
        }
        PlanningCleanArg that = (PlanningCleanArg)o;
        if (this.getCleanCount() != that.getCleanCount()) {
            return false;
        }
        if (this.getFanLevel() != that.getFanLevel()) {
            return false;
        }
        if (this.getWaterLevel() != that.getWaterLevel()) {
            return false;
        }
        // The two points are checked coordinate by coordinate (x0, y0, x1, y1), so swapping the
        // points makes two records unequal unless the points coincide.
        if (this.getPointx0() != that.getPointx0()) {
            return false;
        }
        if (this.getPointy0() != that.getPointy0()) {
            return false;
        }
        if (this.getPointx1() != that.getPointx1()) {
            return false;
        }
        if (this.getPointy1() != that.getPointy1()) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Example: for two records with the same seven values, Arrays.hashCode boxes each long and
        // folds them as 31*h plus each element hash, giving equal hashes.
        return java.util.Arrays.hashCode(new Object[] {
            getCleanCount(),
            getFanLevel(),
            getWaterLevel(),
            getPointx0(),
            getPointy0(),
            getPointx1(),
            getPointy1()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PlanningCleanArg").append("{");
        b.append("CleanCount:").append(getCleanCount()).append(",");
        b.append("FanLevel:").append(getFanLevel()).append(",");
        b.append("WaterLevel:").append(getWaterLevel()).append(",");
        b.append("Pointx0:").append(getPointx0()).append(",");
        b.append("Pointy0:").append(getPointy0()).append(",");
        b.append("Pointx1:").append(getPointx1()).append(",");
        b.append("Pointy1:").append(getPointy1()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getCleanCount();
    
    public final native void setCleanCount(long v);
    
    public final native long getFanLevel();
    
    public final native void setFanLevel(long v);
    
    public final native long getWaterLevel();
    
    public final native void setWaterLevel(long v);
    
    public final native long getPointx0();
    
    public final native void setPointx0(long v);
    
    public final native long getPointy0();
    
    public final native void setPointy0(long v);
    
    public final native long getPointx1();
    
    public final native void setPointx1(long v);
    
    public final native long getPointy1();
    
    public final native void setPointy1(long v);
    
}
