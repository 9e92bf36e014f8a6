/*
 * Proxy for a Go reply object made of a result code and an error message. Unlike the discovery and
 * wifi-list responses, its result is an int rather than a long; otherwise it is compared, hashed
 * and printed the same way.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class JsonResp implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public JsonResp(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public JsonResp() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * The int results are compared with == and the messages with Objects.equals, so a null message
     * only equals another null.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof JsonResp)) {
            return false;
        }
        JsonResp that = (JsonResp)o;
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

    /**
     * Returns an int, so the setter below also takes an int; the value is boxed as an Integer in
     * hashCode.
     */
    public final native int getResult();

    public int hashCode() {
        return Arrays.hashCode(new Object[] {getResult(), getErrorMsg()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setErrorMsg(String v);

    public final native void setResult(int v);

    /**
     * Builds text such as JsonResp{Result:0,ErrorMsg:,}, with every field followed by a comma.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("JsonResp").append("{");
        b.append("Result:").append(getResult()).append(",");
        b.append("ErrorMsg:").append(getErrorMsg()).append(",");
        return b.append("}").toString();
    }
}
