/*
 * Proxies a native record of ten values: six strings, an int, a long, a boolean and a byte array.
 * Each value lives on the native side and is read or written through its own native getter and
 * setter on the tracked refnum. equals, hashCode and toString walk the values in one order: Did,
 * Ipaddr, Netmask, LisPort, SdkVer, Lsign, Skill, LastTime, IotDevice, ProtoBin. This order
 * differs from the order in which the accessors are declared, so a new field must be added to all
 * three methods to keep them consistent.
 */
package user;

import go.Seq;

public final class DeviceInfo implements Seq.Proxy
{
    static {
        user.User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public DeviceInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Creates a new native record through __New. Its values are then filled in through the
     * setters.
     */
    public DeviceInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();
    
    
    // Field setter and getter
    
    public final native String getDid();
    public final native void setDid(String v);
    
    public final native boolean getIotDevice();
    public final native void setIotDevice(boolean v);
    
    public final native String getIpaddr();
    public final native void setIpaddr(String v);
    
    public final native  long getLastTime();
    public final native void setLastTime(long v);
    
    public final native int getLisPort();
    public final native void setLisPort(int v);
    
    public final native String getLsign();
    public final native void setLsign(String v);
    
    public final native String getNetmask();
    public final native void setNetmask(String v);
    
    public final native byte[] getProtoBin();
    public final native void setProtoBin(byte[] v);
    
    public final native String getSdkVer();
    public final native void setSdkVer(String v);
    
    public final native String getSkill();
    public final native void setSkill(String v);
    

    /**
     * Checks stop at the first mismatch. A difference in Did, for example, skips the nine
     * remaining pairs of native reads.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo that = (DeviceInfo)o;
        
        // Test fields for equality.
        String thisDid = this.getDid();
        String thatDid = that.getDid();
        // Each string field follows the same rule: two nulls match, one null fails, and otherwise
        // String.equals decides.
        if (thisDid == null) {
            if (thatDid != null) {
                return false;
            }
        } else if (!thisDid.equals(thatDid)) {
            return false;
        }
        String thisIpaddr = this.getIpaddr();
        String thatIpaddr = that.getIpaddr();
        if (thisIpaddr == null) {
            if (thatIpaddr != null) {
                return false;
            }
        } else if (!thisIpaddr.equals(thatIpaddr)) {
            return false;
        }
        String thisNetmask = this.getNetmask();
        String thatNetmask = that.getNetmask();
        if (thisNetmask == null) {
            if (thatNetmask != null) {
                return false;
            }
        } else if (!thisNetmask.equals(thatNetmask)) {
            return false;
        }
        // LisPort, LastTime and IotDevice are primitives and are compared directly with !=.
        if (this.getLisPort() != that.getLisPort()) {
            return false;
        }
        String thisSdkVer = this.getSdkVer();
        String thatSdkVer = that.getSdkVer();
        if (thisSdkVer == null) {
            if (thatSdkVer != null) {
                return false;
            }
        } else if (!thisSdkVer.equals(thatSdkVer)) {
            return false;
        }
        String thisLsign = this.getLsign();
        String thatLsign = that.getLsign();
        if (thisLsign == null) {
            if (thatLsign != null) {
                return false;
            }
        } else if (!thisLsign.equals(thatLsign)) {
            return false;
        }
        String thisSkill = this.getSkill();
        String thatSkill = that.getSkill();
        if (thisSkill == null) {
            if (thatSkill != null) {
                return false;
            }
        } else if (!thisSkill.equals(thatSkill)) {
            return false;
        }
        if (this.getLastTime() != that.getLastTime()) {
            return false;
        }
        if (this.getIotDevice() != that.getIotDevice()) {
            return false;
        }
        byte[] thisProtoBin = this.getProtoBin();
        byte[] thatProtoBin = that.getProtoBin();
        // Two null ProtoBin arrays match, and a null on one side fails. Non-null arrays go through
        // the array's own equals method.
        if (thisProtoBin == null) {
            if (thatProtoBin != null) {
                return false;
            }
        } else if (!thisProtoBin.equals(thatProtoBin)) {
            return false;
        }

        return true;
    }
    
    /**
     * The ten values are boxed into one Object array, and null strings or a null array add 0. The
     * boolean uses Boolean.hashCode, 1231 for true and 1237 for false.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {
            getDid(),
            getIpaddr(),
            getNetmask(),
            getLisPort(),
            getSdkVer(),
            getLsign(),
            getSkill(),
            getLastTime(),
            getIotDevice(),
            getProtoBin()
        });
    }
    
    /**
     * Prints all ten values in comparison order, each followed by a comma. A null string shows as
     * null, and ProtoBin is appended as an Object.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DeviceInfo").append("{");
        b.append("Did:").append(getDid()).append(",");
        b.append("Ipaddr:").append(getIpaddr()).append(",");
        b.append("Netmask:").append(getNetmask()).append(",");
        b.append("LisPort:").append(getLisPort()).append(",");
        b.append("SdkVer:").append(getSdkVer()).append(",");
        b.append("Lsign:").append(getLsign()).append(",");
        b.append("Skill:").append(getSkill()).append(",");
        b.append("LastTime:").append(getLastTime()).append(",");
        b.append("IotDevice:").append(getIotDevice()).append(",");
        b.append("ProtoBin:").append(getProtoBin()).append(",");
        return b.append("}").toString();
    }
}
