/*
 * Represents a native command record with string fields Topic, Did and Sdid, a long Timestamp, an
 * int Cid and a byte-array Pbs, all reached through native accessors keyed by refnum. Construction
 * either adopts an existing reference or allocates one natively, and registers with Seq. equals
 * compares the six fields in order and stops on the first difference, while hashCode uses
 * deepHashCode so Pbs counts by content, keeping the two consistent.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class CallPpiotCmd implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	/**
	 * Takes the reference number as given; it is not checked here.
	 */
	public CallPpiotCmd(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public CallPpiotCmd() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field Topic
	 */
	public final native String getTopic();
	
	public final native void setTopic(String v);
	
	/**
	 * @return value of field Did
	 */
	public final native String getDid();
	
	public final native void setDid(String v);
	
	/**
	 * @return value of field Sdid
	 */
	public final native String getSdid();
	
	public final native void setSdid(String v);
	
	/**
	 * @return value of field Timestamp
	 */
	public final native long getTimestamp();
	
	public final native void setTimestamp(long v);
	
	/**
	 * @return value of field Cid
	 */
	public final native int getCid();
	
	public final native void setCid(int v);
	
	/**
	 * @return value of field Pbs
	 */
	public final native byte[] getPbs();
	
	public final native void setPbs(byte[] v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CallPpiotCmd)) {
			return false;
		}
		CallPpiotCmd that = (CallPpiotCmd)o;
		String thisStr;
		String thatStr;
		// The three strings are checked first, each null-safely: both null matches, and one null
		// does not.
		thisStr = getTopic();
		thatStr = that.getTopic();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		thisStr = getDid();
		thatStr = that.getDid();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		thisStr = getSdid();
		thatStr = that.getSdid();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		long thisLong;
		long thatLong;
		thisLong = getTimestamp();
		thatLong = that.getTimestamp();
		if (thisLong != thatLong)
			return false;
		int thisInt;
		int thatInt;
		thisInt = getCid();
		thatInt = that.getCid();
		if (thisInt != thatInt)
			return false;
		byte[] thisBytes;
		byte[] thatBytes;
		// Pbs is compared last and by content, so the array is read only after every scalar field
		// has matched.
		thisBytes = getPbs();
		thatBytes = that.getPbs();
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
		return Arrays.deepHashCode(new Object[] {getTopic(), getDid(), getSdid(), getTimestamp(), getCid(), getPbs() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CallPpiotCmd").append("{");
		b.append("Topic:").append(getTopic()).append(",");
		b.append("Did:").append(getDid()).append(",");
		b.append("Sdid:").append(getSdid()).append(",");
		b.append("Timestamp:").append(getTimestamp()).append(",");
		b.append("Cid:").append(getCid()).append(",");
		b.append("Pbs:").append(getPbs()).append(",");
		// A null string appends as the text null, e.g. CallPpiotCmd{Topic:null,...}.
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
