/*
 * Wraps a native object created from an XCSdkCB callback through __NewConfig, or adopted from an
 * existing refnum. All behavior lives in the native methods it declares. Many of them take a
 * device id string. getConn, getWifiConf, getWifiConfV2 and getAVQueue hand back other proxy types
 * rather than plain values. The object exposes no fields, so equals, hashCode and toString carry
 * no state.
 */
package user;

import go.Seq;

public final class Config implements Seq.Proxy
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
     * The callback goes to __NewConfig, which returns the refnum of a newly created native object.
     * The proxy is tracked right after, before any method can use it.
     */
    public Config(XCSdkCB cb) { this.refnum = __NewConfig(cb); Seq.trackGoRef(refnum, this); }
    private static native int __NewConfig(XCSdkCB cb);
    
    /**
     * Adopts a refnum that already exists on the native side instead of creating a new object.
     */
    public Config(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    
    // Methods
    public native void addDidSlat(String did, String salt);
    /**
     * Only methods that declare throws Exception report native failures as checked exceptions. The
     * others return directly with no declared failure.
     */
    public native void addGlbsAddr(String addr) throws Exception;
    public native boolean autoDetectNetwork();
    public native void checkConfig() throws Exception;
    public native boolean checkInternet();
    public native void clearAllSlat();
    public native void clearGlbsAddr();
    public native void closeAll();
    public native void closeByDid(String did) throws Exception;
    public native String debugConfig();
    public native void deinit();
    public native void disableHB();
    public native CallAVPacket getAVQueue() throws Exception;
    public native int getAudioQueueCount();
    public native FTConn getConn(String did) throws Exception;
    public native String getDidSlat(String did);
    public native String getIotgwAddr();
    public native String getModelCode(String did) throws Exception;
    public native String getSecDomain(String dm);
    public native String getSecIpaddr(String ip);
    public native String getSecPass();
    public native String getSecString(String value);
    public native String getSecUid();
    public native String getVer();
    public native int getVideoQueueCount();
    public native APConfig getWifiConf(String ssid) throws Exception;
    public native APConfig getWifiConfV2(String ssid) throws Exception;
    public native String getWifiPassBySSID(String ssid);
    public native String read();
    public native void scanIPAV();
    public native void setAVQueue(boolean enable);
    public native void setAVQueueDid(String did);
    public native void setAudioQueueMaxLen(long len);
    public native void setClientID(String uid, String pass) throws Exception;
    public native void setDebugConnHBD(boolean enable);
    public native void setDebugConnHBU(boolean enable);
    public native void setDisconveryInterfaceAll(boolean enable);
    public native void setDiscovery(String addr, long interval, long timeout);
    public native void setFailHB(long failHB);
    public native void setFmtAvseq(boolean enable);
    public native void setHBMS(long ms);
    public native void setIotgwAddr(String addr);
    /**
     * The seven int values go to native code in this fixed order: nodelay, interval, resend,
     * noCongestion, sndWnd, rcvWnd, mtu. setKCPFast and setKCPNormal take no arguments.
     */
    public native void setKCP(int nodelay, int interval, int resend, int noCongestion, int sndWnd, int rcvWnd, int mtu);
    public native void setKCPFast();
    public native void setKCPNormal();
    public native void setLogConf(int level, String path) throws Exception;
    /**
     * Unlike the other setters, this one returns a long from native code.
     */
    public native long setMaxBufferSize(long n);
    public native void setSecDebug(boolean enable);
    public native void setSignTimeoutSec(long sec);
    public native void setStepThreeTimeout(long ms);
    public native void setUpnp(boolean enable);
    public native void setUseLSign(boolean enable);
    public native void setUserPass(String uid, String pass) throws Exception;
    public native void setVideoQueueMaxLen(long len);
    public native void timeSet(boolean enable, String zone, int offset);
    public native boolean userSsoState();
    public native void waitLocalScan();
    
    /**
     * With no fields compared, any two Config proxies are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Config)) {
            return false;
        }
        Config that = (Config)o;
        
        return true;
    }
    
    /**
     * The empty array hashes to 1 for every instance, matching equals.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
        });
    }
    
    /**
     * Always yields Config{}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Config").append("{");
        return b.append("}").toString();
    }
}
