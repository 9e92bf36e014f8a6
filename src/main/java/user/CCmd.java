/*
 * Carries one byte-array field, ArgBytes, inside a native struct reached by refnum, with native
 * get and set calls.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class CCmd implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	public CCmd(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public CCmd() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field ArgBytes
	 */
	public final native byte[] getArgBytes();
	
	public final native void setArgBytes(byte[] v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CCmd)) {
			return false;
		}
		CCmd that = (CCmd)o;
		byte[] thisBytes;
		byte[] thatBytes;
		// Arrays are compared by content with Arrays.equals; two nulls match, and a null against a
		// non-null array does not.
		thisBytes = getArgBytes();
		thatBytes = that.getArgBytes();
		if (thisBytes == null) {
			if (thatBytes != null)
				return false;
		} else {
			if (!Arrays.equals(thisBytes, thatBytes))
				return false;
		}
		return true;
	}

	@Override public int hashCode() {
		// deepHashCode hashes the array by its contents, matching the content equality above; a
		// plain Arrays.hashCode over Object[] would use the array's identity hash, so equal
		// commands could hash differently.
		return Arrays.deepHashCode(new Object[] {getArgBytes() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CCmd").append("{");
		b.append("ArgBytes:").append(getArgBytes()).append(",");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
