/*
 * Proxies a native object holding one int channel value. Equality, hashing and text output all go
 * through the native getter on the refnum tracked in either constructor.
 */
package user;

import go.Seq;

public final class CloudsAVPkgChannel implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public CloudsAVPkgChannel(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public CloudsAVPkgChannel() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native  int getChannel();
    public final native void setChannel(int v);
    

    /**
     * Two proxies are equal when their channel values match, even if they wrap different refnums.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudsAVPkgChannel)) {
            return false;
        }
        CloudsAVPkgChannel that = (CloudsAVPkgChannel)o;
        
        // Test fields for equality.
        if (this.getChannel() != that.getChannel()) {
            return false;
        }

        return true;
    }
    
    /**
     * Arrays.hashCode starts from 1, so channel 5 hashes to 31*1+5 = 36.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getChannel()
        });
    }
    
    /**
     * Channel 5 prints as CloudsAVPkgChannel{Channel:5,}, with the trailing comma kept before the
     * brace.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CloudsAVPkgChannel").append("{");
        b.append("Channel:").append(getChannel()).append(",");
        return b.append("}").toString();
    }
}
