/*
 * Proxy for a Go helper that has no readable fields. It only exposes native operations: converting
 * between JSON text and bytes, setting the device it works for, and collecting and splitting small
 * packets. Because nothing is exposed as a field, comparison, hashing and printing carry no
 * per-object data.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class LocalConnData implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public LocalConnData() { this.refnum = __NewLocalConnData(); Seq.trackGoRef(refnum, this); }

    public LocalConnData(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewLocalConnData();

    public native String decodeToJSON(byte[] jsonStr) throws Exception;

    public native byte[] encodeFromJSON(String jsonStr) throws Exception;

    /**
     * With no fields to compare, any two LocalConnData objects are equal, whatever device each was
     * set up for.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LocalConnData)) {
            return false;
        }
        LocalConnData that = (LocalConnData)o;
        boolean eq = true;
        return eq;
    }

    /**
     * Hashing an empty array always gives 1, so every instance shares the hash 1, which is
     * consistent with equals.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Unlike setDeviceFromString, this setter declares no checked exception.
     */
    public native void setDevice(String did, String key, String localIP);

    public native void setDeviceFromString(String jsonStr) throws Exception;

    public native void smallPacketClear();

    public native long smallPacketGetTotal(byte[] jsonStr, long totalLen);

    public native byte[] smallPacketPack() throws Exception;

    public native void smallPacketPut(byte[] jsonStr) throws Exception;

    public native byte[] smallPacketSplitByIdx(byte[] jsonStr, long totalLength, long blockSize) throws Exception;

    /**
     * Always returns LocalConnData{}, since there are no fields to print.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LocalConnData").append("{");
        return b.append("}").toString();
    }
}
