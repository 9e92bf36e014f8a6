/*
 * Proxy for a native request of four strings, Cmd, Ssid, Password and Vcode, each kept on the
 * native side and read or written through native accessors. equals checks the four strings in that
 * order, treating two nulls as a match and a null on one side as a difference. hashCode and
 * toString read the same four getters in the same order.
 */
package user;

public final class SetwifiReq implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Wraps a native request that already exists under this refnum.
     */
    public SetwifiReq(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Creates a new native request through __New; all four strings come from the native side until
     * they are set.
     */
    public SetwifiReq() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SetwifiReq)) {
            return false;
        }
        SetwifiReq that = (SetwifiReq)o;
        // String fields are compared with String.equals, so their content decides the result, not
        // which instance the native getter returns.
        String thiscmd = this.getCmd();
        String thatcmd = that.getCmd();
        if (thiscmd == null) {
            if (thatcmd != null) {
                return false;
            }
        } else if (!thiscmd.equals(thatcmd)) {
            return false;
        }
        String thisssid = this.getSsid();
        String thatssid = that.getSsid();
        if (thisssid == null) {
            if (thatssid != null) {
                return false;
            }
        } else if (!thisssid.equals(thatssid)) {
            return false;
        }
        String thispassword = this.getPassword();
        String thatpassword = that.getPassword();
        if (thispassword == null) {
            if (thatpassword != null) {
                return false;
            }
        } else if (!thispassword.equals(thatpassword)) {
            return false;
        }
        String thisvcode = this.getVcode();
        String thatvcode = that.getVcode();
        if (thisvcode == null) {
            if (thatvcode != null) {
                return false;
            }
        } else if (!thisvcode.equals(thatvcode)) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Arrays.hashCode uses 0 for a null string, so a request with all four strings null hashes
        // to 31^4 = 923521.
        return java.util.Arrays.hashCode(new Object[] {
            getCmd(),
            getSsid(),
            getPassword(),
            getVcode()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SetwifiReq").append("{");
        // A null field is written as the text null, because StringBuilder.append prints a null
        // string that way.
        b.append("Cmd:").append(getCmd()).append(",");
        b.append("Ssid:").append(getSsid()).append(",");
        b.append("Password:").append(getPassword()).append(",");
        b.append("Vcode:").append(getVcode()).append(",");
        return b.append("}").toString();
    }
    
    public final native String getCmd();
    
    public final native void setCmd(String v);
    
    public final native String getSsid();
    
    public final native void setSsid(String v);
    
    public final native String getPassword();
    
    public final native void setPassword(String v);
    
    public final native String getVcode();
    
    public final native void setVcode(String v);
    
}
