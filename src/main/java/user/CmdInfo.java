/*
 * Proxies a native object holding a single string, ClassCode. The string is read and written
 * through native calls on the refnum tracked in either constructor.
 */
package user;

import go.Seq;

public final class CmdInfo implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public CmdInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public CmdInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native String getClassCode();
    public final native void setClassCode(String v);
    

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CmdInfo)) {
            return false;
        }
        CmdInfo that = (CmdInfo)o;
        
        // Test fields for equality.
        String thisClassCode = this.getClassCode();
        String thatClassCode = that.getClassCode();
        // Two null values count as equal. A null on only one side, or differing text, makes the
        // objects unequal.
        if (thisClassCode == null) {
            if (thatClassCode != null) {
                return false;
            }
        } else if (!thisClassCode.equals(thatClassCode)) {
            return false;
        }

        return true;
    }
    
    /**
     * Arrays.hashCode uses 0 for a null element, so a null ClassCode hashes to 31*1+0 = 31.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getClassCode()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CmdInfo").append("{");
        // StringBuilder appends a null string as the text null, giving CmdInfo{ClassCode:null,}.
        b.append("ClassCode:").append(getClassCode()).append(",");
        return b.append("}").toString();
    }
}
