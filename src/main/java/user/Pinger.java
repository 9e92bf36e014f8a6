/*
 * Proxy for a native ping run holding an address, send and receive counts, a double Loss, and long
 * Min, Max and Avg values, all kept natively and reached through getters and setters. Constructing
 * from an address builds the native object through __NewPinger. start runs on the native side and
 * may throw. equals, hashCode and toString read every field from the native side again on each
 * call.
 */
package user;

public final class Pinger implements go.Seq.Proxy {
    static {
        User.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Unlike the other proxies in this package, this class has no no-arg constructor; from Java, a
     * new native pinger is created only from an address.
     */
    public Pinger(String addr) {
        this.refnum = __NewPinger(addr);
        go.Seq.trackGoRef(refnum, this);
    }
    
    public Pinger(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewPinger(String addr);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Pinger)) {
            return false;
        }
        Pinger that = (Pinger)o;
        // The address is compared as a String first, and two null addresses match.
        String thisaddr = this.getAddr();
        String thataddr = that.getAddr();
        if (thisaddr == null) {
            if (thataddr != null) {
                return false;
            }
        } else if (!thisaddr.equals(thataddr)) {
            return false;
        }
        if (this.getSend() != that.getSend()) {
            return false;
        }
        if (this.getRecv() != that.getRecv()) {
            return false;
        }
        // Loss is the one double field, and it is compared with != like the long counters.
        if (this.getLoss() != that.getLoss()) {
            return false;
        }
        if (this.getMin() != that.getMin()) {
            return false;
        }
        if (this.getMax() != that.getMax()) {
            return false;
        }
        if (this.getAvg() != that.getAvg()) {
            return false;
        }
        
        return true;
    }
    
    @Override public int hashCode() {
        // Hashes the seven getter values in the same order equals uses; the longs and the double
        // are boxed into the Object[] first.
        return java.util.Arrays.hashCode(new Object[] {
            getAddr(),
            getSend(),
            getRecv(),
            getLoss(),
            getMin(),
            getMax(),
            getAvg()
        });
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Pinger").append("{");
        b.append("Addr:").append(getAddr()).append(",");
        b.append("Send:").append(getSend()).append(",");
        b.append("Recv:").append(getRecv()).append(",");
        b.append("Loss:").append(getLoss()).append(",");
        b.append("Min:").append(getMin()).append(",");
        b.append("Max:").append(getMax()).append(",");
        b.append("Avg:").append(getAvg()).append(",");
        return b.append("}").toString();
    }
    
    public final native String getAddr();
    
    public final native void setAddr(String v);
    
    public final native long getSend();
    
    public final native void setSend(long v);
    
    public final native long getRecv();
    
    public final native void setRecv(long v);
    
    public final native double getLoss();
    
    public final native void setLoss(double v);
    
    public final native long getMin();
    
    public final native void setMin(long v);
    
    public final native long getMax();
    
    public final native void setMax(long v);
    
    public final native long getAvg();
    
    public final native void setAvg(long v);
    
    /**
     * Runs the ping on the native side; a failure there reaches Java as an Exception.
     */
    public native void start() throws Exception;
    
}
