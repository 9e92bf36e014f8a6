/*
 * Proxy for a Go response object holding a numeric result and an error message. Each value is read
 * and written through native accessors, and identity is defined by the pair.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class GetwifilistResp implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public GetwifilistResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public GetwifilistResp() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * The result is compared first with ==, then the messages with Objects.equals, which treats
     * two null messages as equal.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof GetwifilistResp)) {
            return false;
        }
        GetwifilistResp that = (GetwifilistResp)o;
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
     * Uses the same two fields as equals; the long result is boxed before hashing, so equal
     * responses share a hash.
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
     * Produces text such as GetwifilistResp{Result:0,ErrorMsg:null,}, with a trailing comma and a
     * null message printed as null.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("GetwifilistResp").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("ErrorMsg:").append(getErrorMsg()).append(",");
        return b.append("}").toString();
    }
}
