/*
 * Handle to a native network checker that exposes no fields. Each check runs on the native side:
 * six return a pass or fail flag and two return a long. Because no state is exposed, equals holds
 * for any two NetworkDetect instances and hashCode is the same for all of them.
 */
package user;

public final class NetworkDetect implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public NetworkDetect(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public NetworkDetect() {
        // Obtains the native object from __NewNetworkDetect rather than __New, then registers it
        // with go.Seq.
        this.refnum = __NewNetworkDetect();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewNetworkDetect();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NetworkDetect)) {
            return false;
        }
        NetworkDetect that = (NetworkDetect)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NetworkDetect").append("{");
        
        return b.append("}").toString();
    }
    
    public native boolean checkApigw();
    
    public native boolean checkIotgw();
    
    public native boolean checkDns();
    
    public native boolean checkBaidu();
    
    public native boolean checkGoogle();
    
    public native boolean checkGlbs();
    
    public native long checkLinklemo();
    
    public native long checkOther();
    
}
