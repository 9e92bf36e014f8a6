/*
 * Proxy for a native record with one long, Support, held on the native side and reached only
 * through getSupport and setSupport.
 */
package user;

public final class RespBody implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public RespBody(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public RespBody() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof RespBody)) {
            return false;
        }
        RespBody that = (RespBody)o;
        // Equality depends on Support alone, which is read from the native side on each call.
        if (this.getSupport() != that.getSupport()) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Example: Support 1 boxes to Long 1, and Arrays.hashCode gives 31*1+1 = 32.
        return java.util.Arrays.hashCode(new Object[] {
            getSupport()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RespBody").append("{");
        // With Support 5, the result is RespBody{Support:5,}.
        b.append("Support:").append(getSupport()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getSupport();
    
    public final native void setSupport(long v);
    
}
