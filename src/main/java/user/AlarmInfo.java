/*
 * Holds four int fields, Motion, Sound, Smoke and Shadow, in a native struct addressed by refnum;
 * each accessor crosses into native code and nothing is cached in Java. Equality and hashing use
 * all four fields, so wrappers of two different references compare equal when their values match.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class AlarmInfo implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	/**
	 * Adopts a reference that already exists natively rather than allocating one; the caller
	 * supplies the number.
	 */
	public AlarmInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public AlarmInfo() {
		// Allocates a fresh native value and keeps its number; trackGoRef then registers this
		// wrapper as its holder.
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field Motion
	 */
	public final native int getMotion();
	
	public final native void setMotion(int v);
	
	/**
	 * @return value of field Sound
	 */
	public final native int getSound();
	
	public final native void setSound(int v);
	
	/**
	 * @return value of field Smoke
	 */
	public final native int getSmoke();
	
	public final native void setSmoke(int v);
	
	/**
	 * @return value of field Shadow
	 */
	public final native int getShadow();
	
	public final native void setShadow(int v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof AlarmInfo)) {
			return false;
		}
		AlarmInfo that = (AlarmInfo)o;
		int thisInt;
		int thatInt;
		// Fields are compared in declaration order, and the first difference returns false without
		// calling the later getters.
		thisInt = getMotion();
		thatInt = that.getMotion();
		if (thisInt != thatInt)
			return false;
		thisInt = getSound();
		thatInt = that.getSound();
		if (thisInt != thatInt)
			return false;
		thisInt = getSmoke();
		thatInt = that.getSmoke();
		if (thisInt != thatInt)
			return false;
		thisInt = getShadow();
		thatInt = that.getShadow();
		if (thisInt != thatInt)
			return false;
		return true;
	}

	@Override public int hashCode() {
		// Each int is boxed to an Integer whose hash is its own value; with all four at zero the
		// result runs 31, 961, 29791, 923521.
		return Arrays.hashCode(new Object[] {getMotion(), getSound(), getSmoke(), getShadow() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("AlarmInfo").append("{");
		b.append("Motion:").append(getMotion()).append(",");
		b.append("Sound:").append(getSound()).append(",");
		b.append("Smoke:").append(getSmoke()).append(",");
		b.append("Shadow:").append(getShadow()).append(",");
		// A trailing comma precedes the brace, e.g. AlarmInfo{Motion:1,Sound:0,Smoke:0,Shadow:0,}.
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
