/*
 * Proxy for a Go record describing a discovered device: device id, IP address, netmask, listening
 * port, SDK version string and an LSign value. Every field lives on the Go side and is reached
 * through native accessors. equals, hashCode and toString all walk the six fields in the same
 * order.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class IotDiscoveryBody implements Seq.Proxy {
    static {
        User.touch();
    }

    private final int refnum;

    public IotDiscoveryBody(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    public IotDiscoveryBody() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }

    private static native int __New();

    /**
     * The six fields are compared in turn, and once one differs the && chain skips the later
     * comparisons, though their getters still run. The strings are matched with Objects.equals, so
     * null equals null; the int port is compared with ==.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof IotDiscoveryBody)) {
            return false;
        }
        IotDiscoveryBody that = (IotDiscoveryBody)o;
        boolean eq = true;
        {
            String this_Did = this.getDid();
            String that_Did = that.getDid();
            eq = eq && java.util.Objects.equals(this_Did, that_Did);
        }
        {
            String this_Ipaddr = this.getIpaddr();
            String that_Ipaddr = that.getIpaddr();
            eq = eq && java.util.Objects.equals(this_Ipaddr, that_Ipaddr);
        }
        {
            String this_Netmask = this.getNetmask();
            String that_Netmask = that.getNetmask();
            eq = eq && java.util.Objects.equals(this_Netmask, that_Netmask);
        }
        eq = eq && this.getLisPort()==that.getLisPort();
        {
            String this_SdkVer = this.getSdkVer();
            String that_SdkVer = that.getSdkVer();
            eq = eq && java.util.Objects.equals(this_SdkVer, that_SdkVer);
        }
        {
            String this_LSign = this.getLSign();
            String that_LSign = that.getLSign();
            eq = eq && java.util.Objects.equals(this_LSign, that_LSign);
        }
        return eq;
    }

    /**
     * Each getter crosses into native code, so equals, hashCode and toString each make six native
     * calls per object.
     */
    public final native String getDid();

    public final native String getIpaddr();

    public final native String getLSign();

    public final native int getLisPort();

    public final native String getNetmask();

    public final native String getSdkVer();

    /**
     * The array order matches equals, and the int port is boxed as an Integer. Changing the field
     * list in one method without the other breaks the rule that equal objects must hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new Object[] {getDid(), getIpaddr(), getNetmask(), getLisPort(), getSdkVer(), getLSign()});
    }

    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native void setDid(String v);

    public final native void setIpaddr(String v);

    public final native void setLSign(String v);

    public final native void setLisPort(int v);

    public final native void setNetmask(String v);

    public final native void setSdkVer(String v);

    /**
     * Every field is followed by a comma, so the output ends with ",}"; a null string field prints
     * as null rather than failing.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("IotDiscoveryBody").append("{");
        b.append("Did:").append(getDid()).append(",");
        b.append("Ipaddr:").append(getIpaddr()).append(",");
        b.append("Netmask:").append(getNetmask()).append(",");
        b.append("LisPort:").append(getLisPort()).append(",");
        b.append("SdkVer:").append(getSdkVer()).append(",");
        b.append("LSign:").append(getLSign()).append(",");
        return b.append("}").toString();
    }
}
