/*
 * Wraps a native value with no exposed fields, known only by its reference number. Any two
 * instances compare equal, share hash code 1 (the hash of an empty array) and print as
 * AVSection{}.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class AVSection implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	/**
	 * Adopts a reference number that already exists and registers this wrapper with Seq under it.
	 */
	public AVSection(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public AVSection() {
		this.refnum = __NewAVSection();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __NewAVSection();
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof AVSection)) {
			return false;
		}
		AVSection that = (AVSection)o;
		return true;
	}

	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("AVSection").append("{");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
