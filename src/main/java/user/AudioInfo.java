/*
 * Mirrors a native struct of seven int fields (Code, Codec, Rate, Bit, Track, Render, Fps)
 * addressed by refnum, with a native getter and setter for each field. A wrapper is built either
 * around an existing reference or around a newly allocated native value, and is registered with
 * Seq either way. equals, hashCode and toString all read the fields through the getters, so each
 * call crosses into native code once per field per object.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class AudioInfo implements Seq.Proxy {
	static {
		// Makes the User class initialize before this class is used.
		User.touch();
	}
	private final int refnum;

	
	public AudioInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public AudioInfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	/**
	 * Returns the reference number of a new native value; within this class, only the no-argument
	 * constructor calls it.
	 */
	private static native int __New();
	
	/**
	 * @return value of field Code
	 */
	public final native int getCode();
	
	public final native void setCode(int v);
	
	/**
	 * @return value of field Codec
	 */
	public final native int getCodec();
	
	public final native void setCodec(int v);
	
	/**
	 * @return value of field Rate
	 */
	public final native int getRate();
	
	public final native void setRate(int v);
	
	/**
	 * @return value of field Bit
	 */
	public final native int getBit();
	
	public final native void setBit(int v);
	
	/**
	 * @return value of field Track
	 */
	public final native int getTrack();
	
	public final native void setTrack(int v);
	
	/**
	 * @return value of field Render
	 */
	public final native int getRender();
	
	public final native void setRender(int v);
	
	/**
	 * @return value of field Fps
	 */
	public final native int getFps();
	
	public final native void setFps(int v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof AudioInfo)) {
			return false;
		}
		AudioInfo that = (AudioInfo)o;
		int thisInt;
		int thatInt;
		// The seven ints are compared in field order, and the first mismatch returns false without
		// reading the rest.
		thisInt = getCode();
		thatInt = that.getCode();
		if (thisInt != thatInt)
			return false;
		thisInt = getCodec();
		thatInt = that.getCodec();
		if (thisInt != thatInt)
			return false;
		thisInt = getRate();
		thatInt = that.getRate();
		if (thisInt != thatInt)
			return false;
		thisInt = getBit();
		thatInt = that.getBit();
		if (thisInt != thatInt)
			return false;
		thisInt = getTrack();
		thatInt = that.getTrack();
		if (thisInt != thatInt)
			return false;
		thisInt = getRender();
		thatInt = that.getRender();
		if (thisInt != thatInt)
			return false;
		thisInt = getFps();
		thatInt = that.getFps();
		if (thisInt != thatInt)
			return false;
		return true;
	}

	@Override public int hashCode() {
		// All fields are boxed Integers, and an Integer hashes to its own value, so two objects
		// that pass equals get the same hash.
		return Arrays.hashCode(new Object[] {getCode(), getCodec(), getRate(), getBit(), getTrack(), getRender(), getFps() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("AudioInfo").append("{");
		b.append("Code:").append(getCode()).append(",");
		b.append("Codec:").append(getCodec()).append(",");
		b.append("Rate:").append(getRate()).append(",");
		b.append("Bit:").append(getBit()).append(",");
		b.append("Track:").append(getTrack()).append(",");
		b.append("Render:").append(getRender()).append(",");
		b.append("Fps:").append(getFps()).append(",");
		// Yields e.g. AudioInfo{Code:0,Codec:1,Rate:8000,Bit:16,Track:1,Render:0,Fps:25,} with a
		// comma before the closing brace.
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
