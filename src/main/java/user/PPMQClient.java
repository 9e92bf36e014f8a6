/*
 * Handle to a native client that exposes no fields, so equals holds for any two PPMQClient
 * instances. Control runs entirely through native calls: setHw and setStopCB configure the client,
 * start and stop drive it, and errHandler passes a code and an exception to the native side.
 */
package user;

public final class PPMQClient implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public PPMQClient(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public PPMQClient() {
        // Creates the native client through __New and registers it under the returned refnum.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PPMQClient)) {
            return false;
        }
        PPMQClient that = (PPMQClient)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PPMQClient").append("{");
        
        return b.append("}").toString();
    }
    
    public native void setHw(String hw);
    
    public native void setStopCB(IotgwCB callback);
    
    public native void start();
    
    public native void stop();
    
    public native void errHandler(long code, Exception error);
    
}
