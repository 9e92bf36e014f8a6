/*
 * Proxies a native struct with three int fields (Channel, AnsCode, AVFormat) and one string field
 * (Pixels), reading and writing each through native accessors keyed by refnum. The two
 * constructors either adopt an existing reference or create a new one, and both register the
 * wrapper with Seq. Equality, hash and text form all re-read every field at call time.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class AppVideoPlayInfo implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	/**
	 * Wraps a reference number obtained elsewhere; no new native value is allocated.
	 */
	public AppVideoPlayInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public AppVideoPlayInfo() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field Channel
	 */
	public final native int getChannel();
	
	public final native void setChannel(int v);
	
	/**
	 * @return value of field AnsCode
	 */
	public final native int getAnsCode();
	
	public final native void setAnsCode(int v);
	
	/**
	 * @return value of field AVFormat
	 */
	public final native int getAVFormat();
	
	public final native void setAVFormat(int v);
	
	/**
	 * @return value of field Pixels
	 */
	public final native String getPixels();
	
	public final native void setPixels(String v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof AppVideoPlayInfo)) {
			return false;
		}
		AppVideoPlayInfo that = (AppVideoPlayInfo)o;
		int thisInt;
		int thatInt;
		thisInt = getChannel();
		thatInt = that.getChannel();
		if (thisInt != thatInt)
			return false;
		thisInt = getAnsCode();
		thatInt = that.getAnsCode();
		if (thisInt != thatInt)
			return false;
		thisInt = getAVFormat();
		thatInt = that.getAVFormat();
		if (thisInt != thatInt)
			return false;
		// Pixels is compared null-safely: both null matches, one null fails, and otherwise
		// String.equals decides.
		String thisStr;
		String thatStr;
		thisStr = getPixels();
		thatStr = that.getPixels();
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
		// A null Pixels contributes 0 to the hash, which keeps it consistent with equals treating
		// two nulls as equal.
		return Arrays.hashCode(new Object[] {getChannel(), getAnsCode(), getAVFormat(), getPixels() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("AppVideoPlayInfo").append("{");
		b.append("Channel:").append(getChannel()).append(",");
		b.append("AnsCode:").append(getAnsCode()).append(",");
		b.append("AVFormat:").append(getAVFormat()).append(",");
		b.append("Pixels:").append(getPixels()).append(",");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		// Records one more native reference for refnum through Seq before handing the number out.
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
