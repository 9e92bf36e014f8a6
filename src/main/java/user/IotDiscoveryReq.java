/*
 * Proxy for a Go discovery request made of three strings: a command, a device id and a class code.
 * The three are read and written through native accessors, and the class compares, hashes and
 * prints them.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class IotDiscoveryReq implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public IotDiscoveryReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public IotDiscoveryReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * All three fields are strings, so each is compared with Objects.equals; a request whose
     * fields are all null equals another whose fields are all null.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof IotDiscoveryReq)) {
            return false;
        }
        IotDiscoveryReq that = (IotDiscoveryReq)o;
        boolean eq = true;
        {
            String this_Cmd = this.getCmd();
            String that_Cmd = that.getCmd();
            eq = eq && java.util.Objects.equals(this_Cmd, that_Cmd);
        }
        {
            String this_Did = this.getDid();
            String that_Did = that.getDid();
            eq = eq && java.util.Objects.equals(this_Did, that_Did);
        }
        {
            String this_ClassCode = this.getClassCode();
            String that_ClassCode = that.getClassCode();
            eq = eq && java.util.Objects.equals(this_ClassCode, that_ClassCode);
        }
        return eq;
    }

    public final native String getClassCode();

    public final native String getCmd();

    public final native String getDid();

    /**
     * Hashes the fields in the order Cmd, Did, ClassCode, which differs from the alphabetical
     * order of the accessors but matches the order used by equals and toString.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getCmd(), getDid(), getClassCode()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setClassCode(String v);

    public final native void setCmd(String v);

    public final native void setDid(String v);

    /**
     * Output follows the same field order and ends with a trailing comma, for example
     * IotDiscoveryReq{Cmd:a,Did:b,ClassCode:c,}.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IotDiscoveryReq").append("{");
        b.append("Cmd:").append(getCmd()).append(",");
        b.append("Did:").append(getDid()).append(",");
        b.append("ClassCode:").append(getClassCode()).append(",");
        return b.append("}").toString();
    }
}
