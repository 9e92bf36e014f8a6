/*
 * Java handle for a native object reached through go.Seq by its refnum. It exposes no fields, so
 * equals holds for any two LocalServ instances and hashCode and toString give the same result for
 * every instance. Its one behaviour, stop, runs on the native side.
 */
package user;

public final class LocalServ implements go.Seq.Proxy {
    static {
        // Runs once when the class loads, so it comes before every construction and native call on
        // this class.
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public LocalServ(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public LocalServ() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof LocalServ)) {
            return false;
        }
        LocalServ that = (LocalServ)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LocalServ").append("{");
        
        return b.append("}").toString();
    }
    
    public native void stop();
}
