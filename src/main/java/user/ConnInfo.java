/*
 * Proxies a native record of four long values and one string. These are read and written only
 * through native getters and setters on the tracked refnum. equals, hashCode and toString all
 * visit the five values in the same order: DownSpeed, UPSpeed, ConnTimems, RTT, ConnType. This
 * differs from the order in which the accessors are declared.
 */
package user;

import go.Seq;

public final class ConnInfo implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ConnInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public ConnInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native  long getConnTimems();
    public final native void setConnTimems(long v);
    
    public final native String getConnType();
    public final native void setConnType(String v);
    
    public final native  long getDownSpeed();
    public final native void setDownSpeed(long v);
    
    public final native  long getRTT();
    public final native void setRTT(long v);
    
    public final native  long getUPSpeed();
    public final native void setUPSpeed(long v);
    

    /**
     * The four longs are compared first, each through a native call. A difference there returns
     * before the string is ever fetched.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ConnInfo)) {
            return false;
        }
        ConnInfo that = (ConnInfo)o;
        
        // Test fields for equality.
        if (this.getDownSpeed() != that.getDownSpeed()) {
            return false;
        }
        if (this.getUPSpeed() != that.getUPSpeed()) {
            return false;
        }
        if (this.getConnTimems() != that.getConnTimems()) {
            return false;
        }
        if (this.getRTT() != that.getRTT()) {
            return false;
        }
        String thisConnType = this.getConnType();
        String thatConnType = that.getConnType();
        // Two null ConnType values match. A null on one side only, or differing text, does not.
        if (thisConnType == null) {
            if (thatConnType != null) {
                return false;
            }
        } else if (!thisConnType.equals(thatConnType)) {
            return false;
        }

        return true;
    }
    
    /**
     * The longs are boxed and hashed with Long.hashCode, which folds the high 32 bits onto the low
     * 32. A null ConnType adds 0.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getDownSpeed(),
            getUPSpeed(),
            getConnTimems(),
            getRTT(),
            getConnType()
        });
    }
    
    /**
     * Values print in comparison order with a trailing comma, for example
     * ConnInfo{DownSpeed:0,UPSpeed:0,ConnTimems:0,RTT:0,ConnType:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConnInfo").append("{");
        b.append("DownSpeed:").append(getDownSpeed()).append(",");
        b.append("UPSpeed:").append(getUPSpeed()).append(",");
        b.append("ConnTimems:").append(getConnTimems()).append(",");
        b.append("RTT:").append(getRTT()).append(",");
        b.append("ConnType:").append(getConnType()).append(",");
        return b.append("}").toString();
    }
}
