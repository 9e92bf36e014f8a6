/*
 * Java handle onto a native Go object that takes byte buffers and strings in through decode,
 * decodety and the encode methods, and hands byte arrays and strings back out through encode,
 * getDmap, the converters and the toty methods. Every method is native and acts on the Go object
 * named by refnum, so all data passed in or produced lives on the Go side. Disturb and reserve
 * data have their own encode and decode methods, each taking or returning a string. The Java side
 * keeps no state of its own, so equals, hashCode and toString report nothing about the contents.
 */
package user;

public final class SswpMap implements go.Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    /**
     * Uses __NewSswpMap rather than __New; User.newSswpMap is another way to obtain an instance.
     */
    public SswpMap() {
        this.refnum = __NewSswpMap();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewSswpMap();

    // GoObject is also a go.Seq.Proxy.
    public SswpMap(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public native String converToHXMapStr() throws Exception;

    public native OutTYMap converToTYMap() throws Exception;

    public native String debug();

    /**
     * Methods declared to throw Exception pass Go-side errors to Java as exceptions; debug
     * declares none.
     */
    public native void decode(byte[] mapbin) throws Exception;

    // 解析打扰数据
    public native String decodeDisturbStr(byte[] pbsbuf) throws Exception;

    // 解析打扰 和 预约数据
    public native String decodeReserveAndDisturbStr(byte[] pbsbuf) throws Exception;

    public native String decodeReserveStr(byte[] pbsbuf) throws Exception;

    public native void decodety(byte[] root, byte[] mapinfo, byte[] plans, byte[] m1my) throws Exception;

    public native byte[] encode(boolean mapmin) throws Exception;

    // 打扰模式
    public native byte[] encodeDisturb(String disturbStr) throws Exception;

    // 预约
    public native byte[] encodeReserve(String reserveStr) throws Exception;

    // 预约 和 打扰模式
    public native byte[] encodeReserveAndDisturb(String datastr) throws Exception;

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SswpMap)) {
            return false;
        }
        SswpMap that = (SswpMap)o;
        return true;
    }

    public native byte[] getDmap() throws Exception;

    public native String getLinklemoMapToJson() throws Exception;

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SswpMap").append("{");
        return b.append("}").toString();
    }

    public native byte[] totyFZone() throws Exception;

    public native byte[] totyMopFZone() throws Exception;

    public native byte[] totyPlans() throws Exception;

    public native byte[] totySelectZone() throws Exception;

    public native byte[] totyTrace() throws Exception;

    public native byte[] totyVWall() throws Exception;

    public native byte[] totymap() throws Exception;

    public native byte[] totyroom() throws Exception;
}
