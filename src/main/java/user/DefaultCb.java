/*
 * Implements the XCSdkUserCB interface with a native object built from an XCSdkCB. Every callback
 * method therefore runs in native code on the tracked refnum. One constructor creates the native
 * side through __NewDefaultCb. The other adopts an existing refnum.
 */
package user;

import go.Seq;

public final class DefaultCb implements Seq.Proxy, user.XCSdkUserCB
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public DefaultCb(XCSdkCB cb) { this.refnum = __NewDefaultCb(cb); Seq.trackGoRef(refnum, this); }
    private static native int __NewDefaultCb(XCSdkCB cb);
    
    public DefaultCb(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    // Methods
    @Override public native void audioVideoCB(String did, String id, CallAVPacket avp) throws Exception;
    @Override public native String connPpiotCmdCB(String did, String cmd, String method);
    @Override public native void customerCB(String did, String id, byte[] data);
    @Override public native String customerCmdCB(String did, String id, String cmd);
    @Override public native void fileCB(String did, String id, CallFilePacket fp);
    @Override public native void fileRecvRateCB(String did, String id, long rate, long total);
    @Override public native void firewareRateCB(String did, String id, int rate, int total);
    @Override public native void ppiotCmdCB(String did, String cmd);
    @Override public native void storageFormatRateCB(String did, String id, int rate, int total);
    
    /**
     * Carries no compared state, so all instances are equal, hash to 1 and print as DefaultCb{}.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DefaultCb)) {
            return false;
        }
        DefaultCb that = (DefaultCb)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DefaultCb").append("{");
        return b.append("}").toString();
    }
}
