/*
 * Wraps a native object holding a channel number and a frame rate behind a Java proxy identified
 * by refnum. Both constructors register the proxy with Seq.trackGoRef. Every getter and setter,
 * and equals, hashCode and toString, reach the two values through native calls rather than Java
 * fields.
 */
package user;

import go.Seq;

public final class CloudFps implements Seq.Proxy
{
    static {
        // Calling a static method of User triggers that class's initialization before any CloudFps
        // constructor or native method can run.
        user.User.touch();
    }
    
    /**
     * Handle of the native object; it is final, so one proxy stays bound to one native object for
     * its whole life.
     */
    private final int refnum;
    
    /**
     * Counts one more reference to the native object through Seq.incGoRef before returning the
     * unchanged refnum.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public CloudFps(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public CloudFps() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native  long getChanNum();
    public final native void setChanNum(long v);
    
    public final native  int getFps();
    public final native void setFps(int v);
    

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudFps)) {
            return false;
        }
        CloudFps that = (CloudFps)o;
        
        // Test fields for equality.
        if (this.getChanNum() != that.getChanNum()) {
            return false;
        }
        if (this.getFps() != that.getFps()) {
            return false;
        }

        return true;
    }
    
    /**
     * Both values are boxed and combined by Arrays.hashCode. ChanNum 2 and Fps 25 give
     * 31*(31*1+2)+25 = 1048.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getChanNum(),
            getFps()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CloudFps").append("{");
        b.append("ChanNum:").append(getChanNum()).append(",");
        b.append("Fps:").append(getFps()).append(",");
        return b.append("}").toString();
    }
}
