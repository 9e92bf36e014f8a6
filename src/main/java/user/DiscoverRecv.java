/*
 * Proxies a native object with no Java-visible fields or methods. The proxy holds only the refnum
 * registered with Seq by either constructor, so its use lies in passing it back to native code.
 */
package user;

import go.Seq;

public final class DiscoverRecv implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public DiscoverRecv(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Asks native code for a new object through __New and tracks the returned refnum.
     */
    public DiscoverRecv() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    /**
     * With nothing to compare, any two instances are equal, all hash to 1 from the empty array,
     * and each prints DiscoverRecv{}.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DiscoverRecv)) {
            return false;
        }
        DiscoverRecv that = (DiscoverRecv)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DiscoverRecv").append("{");
        return b.append("}").toString();
    }
}
