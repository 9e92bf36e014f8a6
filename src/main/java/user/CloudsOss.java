/*
 * Exposes a set of native play, pause, stop and file operations on one object identified by
 * refnum. Inputs are strings, byte arrays, device id strings and long times or channels, and most
 * results come back as strings. Methods that declare throws Exception pass native failures to the
 * caller. The object has no readable fields, so equals, hashCode and toString carry no state.
 */
package user;

import go.Seq;

public final class CloudsOss implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public CloudsOss(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * The no-argument constructor asks native code for a new object through __New and tracks its
     * refnum. The int constructor adopts an existing refnum instead.
     */
    public CloudsOss() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Methods
    public native String alertFileGet(String jsonParam) throws Exception;
    public native String alertFileGetImage(String jsonParam) throws Exception;
    public native String alertFileGetImages(String jsonParam) throws Exception;
    public native void clearCache();
    public native void cloudsContinue();
    public native void cloudsPause();
    public native String cloudsPlay(String did, long startTime) throws Exception;
    public native String cloudsPlayChannel(String did, long channel, long startTime) throws Exception;
    public native void cloudsPlayChannelNext(String did, long channel) throws Exception;
    public native void cloudsPlayNext(String did) throws Exception;
    public native void cloudsStop();
    public native String fileGetImages(byte[] jsonParam) throws Exception;
    public native String filePlay(byte[] jsonParam, long startTime, long endTime) throws Exception;
    public native String filePlayChannel(byte[] jsonParam, long channel, long startTime, long endTime) throws Exception;
    public native String filePlayChannelNext(byte[] jsonParam, long channel) throws Exception;
    public native String filePlayNext(byte[] jsonParam) throws Exception;
    public native String getAllAVPacket(String dids) throws Exception;
    public native String getAllAVPacketByFile(byte[] jsonData, long startTime, long endTime) throws Exception;
    public native String getAllAVPacketByResp(byte[] jsonResp, long startTime, long endTime) throws Exception;
    public native String getCloudFileInfo(byte[] jsonParam) throws Exception;
    public native String getImages(String did, long startTime, long endTime) throws Exception;
    public native void ossConfig(String jsonData, String jsonData2) throws Exception;
    public native void setAVCallback(boolean isQueue);
    public native void setDidAndKey(String did, String key);
    public native void setPlaySpeed(long speed);
    public native void setPlaySpeedAdv(long speed, boolean isLowm);
    public native void setPlaySync(int v);
    public native void setSkipSleep(boolean v);
    
    /**
     * With no fields to compare, any two CloudsOss proxies are equal, whatever refnum they wrap.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CloudsOss)) {
            return false;
        }
        CloudsOss that = (CloudsOss)o;
        
        return true;
    }
    
    /**
     * Arrays.hashCode of an empty array is 1, so every instance hashes to 1. This matches equals
     * treating all instances as equal.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    /**
     * Always yields CloudsOss{}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CloudsOss").append("{");
        return b.append("}").toString();
    }
}
