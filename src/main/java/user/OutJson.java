/*
 * Proxy for a native record holding a length, a compressed length and a byte body, each read and
 * written by native getters and setters. equals, hashCode and toString query the native side on
 * every call instead of caching the values.
 */
package user;

public final class OutJson implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public OutJson(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Creates a new native record through __New and registers this proxy under the refnum it
     * returns.
     */
    public OutJson() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof OutJson)) {
            return false;
        }
        OutJson that = (OutJson)o;
        // The two lengths are compared first as plain long values, so a mismatch there returns
        // before either body array is fetched.
        if (this.getLength() != that.getLength()) {
            return false;
        }
        if (this.getCompressLength() != that.getCompressLength()) {
            return false;
        }
        byte[] thisbody = this.getBody();
        byte[] thatbody = that.getBody();
        // A null body on both sides passes this step; a null on only one side returns false.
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
        return java.util.Arrays.hashCode(new Object[] {
            getLength(),
            getCompressLength(),
            getBody()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OutJson").append("{");
        b.append("Length:").append(getLength()).append(",");
        b.append("CompressLength:").append(getCompressLength()).append(",");
        b.append("Body:").append(getBody()).append(",");
        return b.append("}").toString();
    }
    
    public final native long getLength();
    
    public final native void setLength(long v);
    
    public final native long getCompressLength();
    
    public final native void setCompressLength(long v);
    
    public final native byte[] getBody();
    
    public final native void setBody(byte[] v);
    
}
