/*
 * Wraps a native struct holding two strings, Ssid and Pass, reached through the reference number
 * refnum; each getter and setter is a native call, so Java keeps no copy of the values. An
 * instance either adopts an existing reference or creates a new native value, and registers itself
 * with Seq in both cases.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class APConfig implements Seq.Proxy {
	static {
		// Runs once when the class is first used; calling a static method of User makes that class
		// initialize before any instance of this one exists.
		User.touch();
	}
	private final int refnum;

	
	public APConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public APConfig() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field Ssid
	 */
	public final native String getSsid();
	
	public final native void setSsid(String v);
	
	/**
	 * @return value of field Pass
	 */
	public final native String getPass();
	
	public final native void setPass(String v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof APConfig)) {
			return false;
		}
		APConfig that = (APConfig)o;
		String thisStr;
		String thatStr;
		thisStr = getSsid();
		thatStr = that.getSsid();
		// Two nulls match, and a null on one side only is a mismatch.
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		thisStr = getPass();
		thatStr = that.getPass();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// A null field hashes as 0, so with both fields null the result is 31*(31*1+0)+0 = 961.
		return Arrays.hashCode(new Object[] {getSsid(), getPass() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("APConfig").append("{");
		b.append("Ssid:").append(getSsid()).append(",");
		b.append("Pass:").append(getPass()).append(",");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
