/*
 * Proxies a native object built from a Config through __NewConnCache, or adopted from an existing
 * refnum. Its native methods take device id strings and may report failure as checked exceptions.
 * checkTimeout instead takes an Exception and returns a boolean.
 */
package user;

import go.Seq;

public final class ConnCache implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The Config goes to __NewConnCache. The proxy itself keeps only the refnum that call returns.
     */
    public ConnCache(Config copy) { this.refnum = __NewConnCache(copy); Seq.trackGoRef(refnum, this); }
    private static native int __NewConnCache(Config cfg);
    
    public ConnCache(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    // Methods
    public native void addDids(String dids) throws Exception;
    public native boolean checkTimeout(Exception err);
    public native void debugf();
    public native void refresh(String did) throws Exception;
    public native void start() throws Exception;
    
    /**
     * No state is compared, so any two instances are equal, all hash to 1 from the empty array,
     * and each prints ConnCache{}.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ConnCache)) {
            return false;
        }
        ConnCache that = (ConnCache)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ConnCache").append("{");
        return b.append("}").toString();
    }
}
