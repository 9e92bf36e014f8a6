/*
 * Proxy for a native record of three ints, a function code and two parameters, read and written
 * only through native accessors.
 */
package user;

public final class PtzInfo implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    /**
     * Raises the native reference count for refnum through go.Seq before returning it, so the
     * caller can pass the number on.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public PtzInfo(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public PtzInfo() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PtzInfo)) {
            return false;
        }
        PtzInfo that = (PtzInfo)o;
        // Fields are compared in the order FuncCode, Para1, Para2, and the comparison stops at the
        // first one that differs.
        if (this.getFuncCode() != that.getFuncCode()) {
            return false;
        }
        if (this.getPara1() != that.getPara1()) {
            return false;
        }
        if (this.getPara2() != that.getPara2()) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Uses the same three values as equals, boxed as Integer, so records with equal fields
        // hash alike.
        return java.util.Arrays.hashCode(new Object[] {
            getFuncCode(),
            getPara1(),
            getPara2()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PtzInfo").append("{");
        // Example: FuncCode 3, Para1 1 and Para2 0 print as PtzInfo{FuncCode:3,Para1:1,Para2:0,}.
        b.append("FuncCode:").append(getFuncCode()).append(",");
        b.append("Para1:").append(getPara1()).append(",");
        b.append("Para2:").append(getPara2()).append(",");
        return b.append("}").toString();
    }
    
    public final native int getFuncCode();
    
    public final native void setFuncCode(int v);
    
    public final native int getPara1();
    
    public final native void setPara1(int v);
    
    public final native int getPara2();
    
    public final native void setPara2(int v);
    
}
