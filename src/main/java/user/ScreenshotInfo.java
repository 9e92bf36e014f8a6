/*
 * Proxy for a native record of an int Format and a byte[] Body, kept on the native side and
 * accessed only through native getters and setters. equals, hashCode and toString read both fields
 * on every call.
 */
package user;

public final class ScreenshotInfo implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public ScreenshotInfo(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public ScreenshotInfo() {
        // Registers the new native record returned by __New with go.Seq.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof ScreenshotInfo)) {
            return false;
        }
        ScreenshotInfo that = (ScreenshotInfo)o;
        // Format is compared first as an int, so a format mismatch returns without fetching either
        // body.
        if (this.getFormat() != that.getFormat()) {
            return false;
        }
        byte[] thisbody = this.getBody();
        byte[] thatbody = that.getBody();
        // Two null bodies count as equal; a null on one side only returns false.
        if (thisbody == null) {
            if (thatbody != null) {
                return false;
            }
        } else if (!thisbody.equals(thatbody)) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes Format and Body in the order equals checks them.
        return java.util.Arrays.hashCode(new Object[] {
            getFormat(),
            getBody()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("ScreenshotInfo").append("{");
        b.append("Format:").append(getFormat()).append(",");
        b.append("Body:").append(getBody()).append(",");
        return b.append("}").toString();
    }
    
    public final native int getFormat();
    
    public final native void setFormat(int v);
    
    public final native byte[] getBody();
    
    public final native void setBody(byte[] v);
    
}
