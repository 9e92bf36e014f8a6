/*
 * Proxy for a Go request object carrying a command string and a channel number, with native
 * getters and setters for both. Equality, hashing and text output are built from those two fields.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class GetwifilistReq implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public GetwifilistReq(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GetwifilistReq() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * Two requests are equal when their commands match, with Objects.equals so two null commands
     * count as equal, and their channels are numerically equal.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof GetwifilistReq)) {
            return false;
        }
        GetwifilistReq that = (GetwifilistReq)o;
        boolean eq = true;
        {
            String this_Cmd = this.getCmd();
            String that_Cmd = that.getCmd();
            eq = eq && java.util.Objects.equals(this_Cmd, that_Cmd);
        }
        eq = eq && this.getChannel()==that.getChannel();
        return eq;
    }

    public final native long getChannel();

    public final native String getCmd();

    /**
     * Hashes the same two fields, in the same order, that equals compares, so equal requests
     * always hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getCmd(), getChannel()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setChannel(long v);

    public final native void setCmd(String v);

    /**
     * Appends a comma after every field, including the last, for example
     * GetwifilistReq{Cmd:x,Channel:1,}; a null command prints as null.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetwifilistReq").append("{");
        b.append("Cmd:").append(getCmd()).append(",");
        b.append("Channel:").append(getChannel()).append(",");
        return b.append("}").toString();
    }
}
