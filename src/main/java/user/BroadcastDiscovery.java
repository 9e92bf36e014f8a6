/*
 * Wraps a native value that shows Java nothing beyond its reference number, which Seq tracks from
 * construction on.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class BroadcastDiscovery implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	public BroadcastDiscovery(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public BroadcastDiscovery() {
		this.refnum = __NewBroadcastDiscovery();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __NewBroadcastDiscovery();
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof BroadcastDiscovery)) {
			return false;
		}
		BroadcastDiscovery that = (BroadcastDiscovery)o;
		// No fields are compared, so any two BroadcastDiscovery instances are equal; hashCode
		// agrees by always returning 1, the hash of an empty array.
		return true;
	}

	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("BroadcastDiscovery").append("{");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
