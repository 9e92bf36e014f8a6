/*
 * Proxy for a native record of connection statistics: eight long counters and a ConnInfo. All of
 * them are read and written through native getters and setters, so this Java object holds only the
 * refnum. equals, hashCode and toString fetch every field again through those getters on each
 * call. Their results therefore follow the native values at the moment of the call and can change
 * after any setter.
 */
package user;

public final class LogConn implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    /**
     * Handle of the native object; it is final, so one proxy refers to the same native value for
     * its whole life.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps an existing native object by its refnum and registers this proxy with go.Seq under
     * that number.
     */
    public LogConn(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Asks the native side for a fresh object through __New, then registers it exactly as the
     * refnum constructor does.
     */
    public LogConn() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LogConn)) {
            return false;
        }
        LogConn that = (LogConn)o;
        if (this.getMin() != that.getMin()) {
            return false;
        }
        if (this.getMax() != that.getMax()) {
            return false;
        }
        if (this.getAvg() != that.getAvg()) {
            return false;
        }
        if (this.getFailHB() != that.getFailHB()) {
            return false;
        }
        if (this.getTotalHB() != that.getTotalHB()) {
            return false;
        }
        if (this.getTotalvideo() != that.getTotalvideo()) {
            return false;
        }
        if (this.getTotalaudio() != that.getTotalaudio()) {
            return false;
        }
        if (this.getTotaliframe() != that.getTotaliframe()) {
            return false;
        }
        // The connection is compared with ConnInfo.equals. Two null connections count as equal,
        // and a null on only one side makes the records differ.
        ConnInfo thisconn = this.getConn();
        ConnInfo thatconn = that.getConn();
        if (thisconn == null) {
            if (thatconn != null) {
                return false;
            }
        } else if (!thisconn.equals(thatconn)) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes the same nine values that equals compares, in the same order, so equal records
        // give equal hashes while the native values stay unchanged.
        return java.util.Arrays.hashCode(new Object[] {
            getMin(),
            getMax(),
            getAvg(),
            getFailHB(),
            getTotalHB(),
            getTotalvideo(),
            getTotalaudio(),
            getTotaliframe(),
            getConn()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LogConn").append("{");
        b.append("Min:").append(getMin()).append(",");
        b.append("Max:").append(getMax()).append(",");
        b.append("Avg:").append(getAvg()).append(",");
        b.append("FailHB:").append(getFailHB()).append(",");
        b.append("TotalHB:").append(getTotalHB()).append(",");
        b.append("Totalvideo:").append(getTotalvideo()).append(",");
        b.append("Totalaudio:").append(getTotalaudio()).append(",");
        b.append("Totaliframe:").append(getTotaliframe()).append(",");
        b.append("Conn:").append(getConn()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getMin();
    
    public final native void setMin(long v);
    
    public final native long getMax();
    
    public final native void setMax(long v);
    
    public final native long getAvg();
    
    public final native void setAvg(long v);
    
    public final native long getFailHB();
    
    public final native void setFailHB(long v);
    
    public final native long getTotalHB();
    
    public final native void setTotalHB(long v);
    
    public final native long getTotalvideo();
    
    public final native void setTotalvideo(long v);
    
    public final native long getTotalaudio();
    
    public final native void setTotalaudio(long v);
    
    public final native long getTotaliframe();
    
    public final native void setTotaliframe(long v);
    
    public final native ConnInfo getConn();
    
    public final native void setConn(ConnInfo v);
    
}
