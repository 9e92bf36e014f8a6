/*
 * Proxy for a Go discovery response holding a long result code and an error message. Both fields
 * live on the Go side behind native accessors, and the pair defines equality, the hash and the
 * printed form.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class IotDiscoveryResp implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public IotDiscoveryResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public IotDiscoveryResp() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * Equal only when the result codes match with == and the messages match under Objects.equals,
     * where two nulls count as the same.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof IotDiscoveryResp)) {
            return false;
        }
        IotDiscoveryResp that = (IotDiscoveryResp)o;
        boolean eq = true;
        eq = eq && this.getResult()==that.getResult();
        {
            String this_ErrorMsg = this.getErrorMsg();
            String that_ErrorMsg = that.getErrorMsg();
            eq = eq && java.util.Objects.equals(this_ErrorMsg, that_ErrorMsg);
        }
        return eq;
    }

    public final native String getErrorMsg();

    public final native long getResult();

    /**
     * Hashes the boxed long result and the message in the same order as equals, so equal responses
     * give equal hashes.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getErrorMsg()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setErrorMsg(String v);

    public final native void setResult(long v);

    /**
     * Prints both fields with a trailing comma, for example
     * IotDiscoveryResp{Result:1,ErrorMsg:null,}.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IotDiscoveryResp").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("ErrorMsg:").append(getErrorMsg()).append(",");
        return b.append("}").toString();
    }
}
