/*
 * Exposes a native object through three native operations, setRules, unpack and parseBitByIdx.
 * Each is declared to throw Exception, so a native failure reaches Java callers as a checked
 * exception. The object carries no readable fields, so any two instances are equal, hash to 1 and
 * print as Binpkt{}.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class Binpkt implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	public Binpkt() {
		this.refnum = __NewBinpkt();
		Seq.trackGoRef(refnum, this);
	}
	
	public Binpkt(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewBinpkt();
	
	public native void setRules(String rules) throws Exception;
	
	public native String unpack(byte[] binLi) throws Exception;
	
	public native byte[] parseBitByIdx(long bit) throws Exception;
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Binpkt)) {
			return false;
		}
		Binpkt that = (Binpkt)o;
		return true;
	}

	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {});
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Binpkt").append("{");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
