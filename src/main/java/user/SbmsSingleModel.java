/*
 * Proxy for a native record of two ints, DType and Version, both kept on the native side and
 * reached through native getters and setters.
 */
package user;

public final class SbmsSingleModel implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public SbmsSingleModel(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    public SbmsSingleModel() {
        // Creates the native record through __New; no field is set here.
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SbmsSingleModel)) {
            return false;
        }
        SbmsSingleModel that = (SbmsSingleModel)o;
        // DType is checked before Version, and both must match for the records to be equal.
        if (this.getDType() != that.getDType()) {
            return false;
        }
        if (this.getVersion() != that.getVersion()) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Example: DType 2 and Version 3 give 31*(31*1+2)+3 = 1026.
        return java.util.Arrays.hashCode(new Object[] {
            getDType(),
            getVersion()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SbmsSingleModel").append("{");
        // For those same values, the output is SbmsSingleModel{DType:2,Version:3,}.
        b.append("DType:").append(getDType()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        return b.append("}").toString();
    }
    
    public final native int getDType();
    
    public final native void setDType(int v);
    
    public final native int getVersion();
    
    public final native void setVersion(int v);
    
}
