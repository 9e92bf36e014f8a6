/*
 * Acts as a Java proxy, identified only by refnum, for a native-side record with fields Length,
 * Seq, Direct, CmdType, Payload and Crc16. Every field is read and written through native getters
 * and setters. A new record is allocated through __New, or an existing refnum is wrapped; either
 * way the refnum is registered with go.Seq.trackGoRef. equals, hashCode and toString read live
 * values through the getters.
 */
package user;

public final class Uxcpp implements go.Seq.Proxy {
    static {
        // Runs once at class initialization, before any constructor or native method of this class
        // executes.
        User.touch();
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public Uxcpp(final int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    public Uxcpp() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    /**
     * Equality is by current field values, not by refnum. Two proxies for different native records
     * are equal when all six fields match, and the result can change after a setter call.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null || !(obj instanceof Uxcpp)) {
            return false;
        }
        final Uxcpp that = (Uxcpp) obj;
        // Simple field equality check on value type int
        if (this.getLength() != that.getLength()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getSeq() != that.getSeq()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getDirect() != that.getDirect()) {
            return false;
        }
        // Simple field equality check on value type int
        if (this.getCmdType() != that.getCmdType()) {
            return false;
        }
        // Simple field equality check on value type string
        {
            final String thisPayload = this.getPayload();
            final String thatPayload = that.getPayload();
            // Two null payloads are equal; null against non-null is not.
            if(thisPayload == null){
                if(thatPayload != null){
                    return false;
                }
            }else{
                if(!thisPayload.equals(thatPayload)){
                    return false;
                }
            }
        }
        // Simple field equality check on value type int
        if (this.getCrc16() != that.getCrc16()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null payload as 0. Values are read live, so the hash changes if
        // a setter runs.
        return java.util.Arrays.hashCode(new Object[] {
            Integer.valueOf(getLength			()),
            Integer.valueOf(getSeq			()),
            Integer.valueOf(getDirect			()),
            Integer.valueOf(getCmdType			()),
            getPayload			(),
            Integer.valueOf(getCrc16			()),

        });
    }

    public final native int getLength();

    public final native void setLength(final int x);

    public final native int getSeq();

    public final native void setSeq(final int x);

    public final native int getDirect();

    public final native void setDirect(final int x);

    public final native int getCmdType();

    public final native void setCmdType(final int x);

    public final native String getPayload();

    public final native void setPayload(final String x);

    public final native int getCrc16();

    public final native void setCrc16(final int x);

    @Override
    public String toString() {
        // A comma follows every field, the last included, for example
        // Uxcpp{Length:4,Seq:1,Direct:0,CmdType:2,Payload:ab,Crc16:7,}. A null payload prints as
        // null.
        final StringBuilder b = new StringBuilder();
        b.append("Uxcpp").append("{");
        b.append("Length:").append(getLength()).append(",");
        b.append("Seq:").append(getSeq()).append(",");
        b.append("Direct:").append(getDirect()).append(",");
        b.append("CmdType:").append(getCmdType()).append(",");
        b.append("Payload:").append(getPayload()).append(",");
        b.append("Crc16:").append(getCrc16()).append(",");
        return b.append("}").toString();
    }
}
