/*
 * Proxies a native record of seven values, each reached by its own native getter and setter on the
 * tracked refnum. Three are long identifiers, and four hold a value as int64, string, float and
 * raw bytes. equals, hashCode and toString go through Dpid, DpChan, DpType, ValInt64, ValStr,
 * ValFloat and ValRaw in that order. All seven values take part in each of them.
 */
package user;

import go.Seq;

public final class DataPoint implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public DataPoint(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public DataPoint() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native  long getDpChan();
    public final native void setDpChan(long v);
    
    public final native  long getDpType();
    public final native void setDpType(long v);
    
    public final native  long getDpid();
    public final native void setDpid(long v);
    
    public final native  float getValFloat();
    public final native void setValFloat(float v);
    
    public final native  long getValInt64();
    public final native void setValInt64(long v);
    
    public final native byte[] getValRaw();
    public final native void setValRaw(byte[] v);
    
    public final native String getValStr();
    public final native void setValStr(String v);
    

    /**
     * Fields are tested in order, and the first mismatch returns false. The native getters for the
     * remaining fields are then never called.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DataPoint)) {
            return false;
        }
        DataPoint that = (DataPoint)o;
        
        // Test fields for equality.
        if (this.getDpid() != that.getDpid()) {
            return false;
        }
        if (this.getDpChan() != that.getDpChan()) {
            return false;
        }
        if (this.getDpType() != that.getDpType()) {
            return false;
        }
        if (this.getValInt64() != that.getValInt64()) {
            return false;
        }
        // ValStr follows the usual rule: two nulls match, one null fails, and otherwise
        // String.equals decides.
        String thisValStr = this.getValStr();
        String thatValStr = that.getValStr();
        if (thisValStr == null) {
            if (thatValStr != null) {
                return false;
            }
        } else if (!thisValStr.equals(thatValStr)) {
            return false;
        }
        // The two floats are compared with the primitive != operator.
        if (this.getValFloat() != that.getValFloat()) {
            return false;
        }
        byte[] thisValRaw = this.getValRaw();
        byte[] thatValRaw = that.getValRaw();
        // Two null arrays match, and a null on one side fails. Non-null arrays go through the
        // array's own equals method.
        if (thisValRaw == null) {
            if (thatValRaw != null) {
                return false;
            }
        } else if (!thisValRaw.equals(thatValRaw)) {
            return false;
        }

        return true;
    }
    
    /**
     * Seven values are boxed into one Object array. A null ValStr or ValRaw contributes 0 to the
     * 31-based sum.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getDpid(),
            getDpChan(),
            getDpType(),
            getValInt64(),
            getValStr(),
            getValFloat(),
            getValRaw()
        });
    }
    
    /**
     * Each value is appended in turn with a comma after it, so the text ends in ,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DataPoint").append("{");
        b.append("Dpid:").append(getDpid()).append(",");
        b.append("DpChan:").append(getDpChan()).append(",");
        b.append("DpType:").append(getDpType()).append(",");
        b.append("ValInt64:").append(getValInt64()).append(",");
        b.append("ValStr:").append(getValStr()).append(",");
        b.append("ValFloat:").append(getValFloat()).append(",");
        b.append("ValRaw:").append(getValRaw()).append(",");
        return b.append("}").toString();
    }
}
