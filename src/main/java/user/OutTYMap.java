/*
 * Proxy for a native record of six byte arrays (MapData, TraceData, VWallData, FZoneData,
 * SelectZone and PlanData), each reached only through a native getter and setter pair. equals
 * walks the six arrays in a fixed order and stops at the first difference. hashCode and toString
 * read the same six getters in that same order. Each comparison fetches the arrays from the native
 * side again, so repeated calls on unchanged objects repeat the full native round trip.
 */
package user;

public final class OutTYMap implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    /**
     * Ties this proxy to one native object; incRefnum returns it after calling go.Seq.incGoRef for
     * it.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Used when the native side already holds the object: stores its refnum and registers this
     * proxy for it.
     */
    public OutTYMap(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Creates a fresh native record through __New and registers this proxy under the returned
     * refnum.
     */
    public OutTYMap() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OutTYMap)) {
            return false;
        }
        OutTYMap that = (OutTYMap)o;
        // Each of the six blocks below follows one rule: two nulls match, a null on one side
        // fails, and otherwise this side's array is compared with equals.
        byte[] thismapData = this.getMapData();
        byte[] thatmapData = that.getMapData();
        if (thismapData == null) {
            if (thatmapData != null) {
                return false;
            }
        } else if (!thismapData.equals(thatmapData)) {
            return false;
        }
        byte[] thistraceData = this.getTraceData();
        byte[] thattraceData = that.getTraceData();
        if (thistraceData == null) {
            if (thattraceData != null) {
                return false;
            }
        } else if (!thistraceData.equals(thattraceData)) {
            return false;
        }
        byte[] thisvWallData = this.getVWallData();
        byte[] thatvWallData = that.getVWallData();
        if (thisvWallData == null) {
            if (thatvWallData != null) {
                return false;
            }
        } else if (!thisvWallData.equals(thatvWallData)) {
            return false;
        }
        byte[] thisfZoneData = this.getFZoneData();
        byte[] thatfZoneData = that.getFZoneData();
        if (thisfZoneData == null) {
            if (thatfZoneData != null) {
                return false;
            }
        } else if (!thisfZoneData.equals(thatfZoneData)) {
            return false;
        }
        byte[] thisselectZone = this.getSelectZone();
        byte[] thatselectZone = that.getSelectZone();
        if (thisselectZone == null) {
            if (thatselectZone != null) {
                return false;
            }
        } else if (!thisselectZone.equals(thatselectZone)) {
            return false;
        }
        byte[] thisplanData = this.getPlanData();
        byte[] thatplanData = that.getPlanData();
        if (thisplanData == null) {
            if (thatplanData != null) {
                return false;
            }
        } else if (!thisplanData.equals(thatplanData)) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Combines the six arrays in the order equals checks them; Arrays.hashCode folds their
        // element hashes into one int.
        return java.util.Arrays.hashCode(new Object[] {
            getMapData(),
            getTraceData(),
            getVWallData(),
            getFZoneData(),
            getSelectZone(),
            getPlanData()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        // Writes each field as Name:value followed by a comma, so the output has a trailing comma
        // before the closing brace.
        b.append("OutTYMap").append("{");
        b.append("MapData:").append(getMapData()).append(",");
        b.append("TraceData:").append(getTraceData()).append(",");
        b.append("VWallData:").append(getVWallData()).append(",");
        b.append("FZoneData:").append(getFZoneData()).append(",");
        b.append("SelectZone:").append(getSelectZone()).append(",");
        b.append("PlanData:").append(getPlanData()).append(",");
        return b.append("}").toString();
    }
    
    public final native byte[] getMapData();
    
    public final native void setMapData(byte[] v);
    
    public final native byte[] getTraceData();
    
    public final native void setTraceData(byte[] v);
    
    public final native byte[] getVWallData();
    
    public final native void setVWallData(byte[] v);
    
    public final native byte[] getFZoneData();
    
    public final native void setFZoneData(byte[] v);
    
    public final native byte[] getSelectZone();
    
    public final native void setSelectZone(byte[] v);
    
    public final native byte[] getPlanData();
    
    public final native void setPlanData(byte[] v);
    
}
