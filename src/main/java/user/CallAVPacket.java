/*
 * Proxies a native packet record of thirteen fields: strings (Did, ExtJSON, Userid), ints
 * (AVIFrame, AVFormat, AVChannel, AVSeq, Source), longs (Timestamp, FileID, Rtt) and byte arrays
 * (Payload, ExtData). Every accessor is a native call keyed by refnum, so Java holds only that
 * number and reads the values afresh each time. equals walks all thirteen fields in declaration
 * order and stops at the first difference, and hashCode covers the same fields so that equal
 * packets hash alike.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class CallAVPacket implements Seq.Proxy {
	static {
		User.touch();
	}
	/**
	 * The native reference number for this packet; it is final, so a wrapper never switches to
	 * another native value.
	 */
	private final int refnum;

	
	public CallAVPacket() {
		this.refnum = __NewCallAVPacket();
		Seq.trackGoRef(refnum, this);
	}
	
	/**
	 * Adopts an existing native packet by its number without allocating a new one.
	 */
	public CallAVPacket(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewCallAVPacket();
	
	/**
	 * @return value of field Did
	 */
	public final native String getDid();
	
	public final native void setDid(String v);
	
	/**
	 * @return value of field AVIFrame
	 */
	public final native int getAVIFrame();
	
	public final native void setAVIFrame(int v);
	
	/**
	 * @return value of field AVFormat
	 */
	public final native int getAVFormat();
	
	public final native void setAVFormat(int v);
	
	/**
	 * @return value of field AVChannel
	 */
	public final native int getAVChannel();
	
	public final native void setAVChannel(int v);
	
	/**
	 * @return value of field AVSeq
	 */
	public final native int getAVSeq();
	
	public final native void setAVSeq(int v);
	
	/**
	 * @return value of field Timestamp
	 */
	public final native long getTimestamp();
	
	public final native void setTimestamp(long v);
	
	/**
	 * @return value of field Source
	 */
	public final native int getSource();
	
	public final native void setSource(int v);
	
	/**
	 * @return value of field FileID
	 */
	public final native long getFileID();
	
	public final native void setFileID(long v);
	
	/**
	 * @return value of field Payload
	 */
	public final native byte[] getPayload();
	
	public final native void setPayload(byte[] v);
	
	/**
	 * @return value of field ExtData
	 */
	public final native byte[] getExtData();
	
	public final native void setExtData(byte[] v);
	
	/**
	 * @return value of field ExtJSON
	 */
	public final native String getExtJSON();
	
	public final native void setExtJSON(String v);
	
	/**
	 * @return value of field Userid
	 */
	public final native String getUserid();
	
	public final native void setUserid(String v);
	
	/**
	 * @return value of field Rtt
	 */
	public final native long getRtt();
	
	public final native void setRtt(long v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CallAVPacket)) {
			return false;
		}
		CallAVPacket that = (CallAVPacket)o;
		String thisStr;
		String thatStr;
		// Did is the first field checked; a null Did on one side only already makes the packets
		// unequal.
		thisStr = getDid();
		thatStr = that.getDid();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		int thisInt;
		int thatInt;
		thisInt = getAVIFrame();
		thatInt = that.getAVIFrame();
		if (thisInt != thatInt)
			return false;
		thisInt = getAVFormat();
		thatInt = that.getAVFormat();
		if (thisInt != thatInt)
			return false;
		thisInt = getAVChannel();
		thatInt = that.getAVChannel();
		if (thisInt != thatInt)
			return false;
		thisInt = getAVSeq();
		thatInt = that.getAVSeq();
		if (thisInt != thatInt)
			return false;
		// Longs compare as primitives with !=, so nothing is boxed here, unlike in hashCode.
		long thisLong;
		long thatLong;
		thisLong = getTimestamp();
		thatLong = that.getTimestamp();
		if (thisLong != thatLong)
			return false;
		thisInt = getSource();
		thatInt = that.getSource();
		if (thisInt != thatInt)
			return false;
		thisLong = getFileID();
		thatLong = that.getFileID();
		if (thisLong != thatLong)
			return false;
		byte[] thisBytes;
		byte[] thatBytes;
		// Payload and ExtData are compared by content, so two distinct arrays holding the same
		// bytes count as equal.
		thisBytes = getPayload();
		thatBytes = that.getPayload();
		if (thisBytes == null) {
			if (thatBytes != null)
				return false;
		} else {
			if (!Arrays.equals(thisBytes, thatBytes))
				return false;
		}
		thisBytes = getExtData();
		thatBytes = that.getExtData();
		if (thisBytes == null) {
			if (thatBytes != null)
				return false;
		} else {
			if (!Arrays.equals(thisBytes, thatBytes))
				return false;
		}
		thisStr = getExtJSON();
		thatStr = that.getExtJSON();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		thisStr = getUserid();
		thatStr = that.getUserid();
		if (thisStr == null) {
			if (thatStr != null)
				return false;
		} else {
			if (!thisStr.equals(thatStr))
				return false;
		}
		thisLong = getRtt();
		thatLong = that.getRtt();
		if (thisLong != thatLong)
			return false;
		return true;
	}

	@Override public int hashCode() {
		// deepHashCode boxes the primitives and hashes Payload and ExtData by content. A long such
		// as Timestamp hashes as (int)(v ^ (v >>> 32)), so 0x100000001 gives 0x100000000, which
		// truncates to 0.
		return Arrays.deepHashCode(new Object[] {getDid(), getAVIFrame(), getAVFormat(), getAVChannel(), getAVSeq(), getTimestamp(), getSource(), getFileID(), getPayload(), getExtData(), getExtJSON(), getUserid(), getRtt() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CallAVPacket").append("{");
		b.append("Did:").append(getDid()).append(",");
		b.append("AVIFrame:").append(getAVIFrame()).append(",");
		b.append("AVFormat:").append(getAVFormat()).append(",");
		b.append("AVChannel:").append(getAVChannel()).append(",");
		b.append("AVSeq:").append(getAVSeq()).append(",");
		b.append("Timestamp:").append(getTimestamp()).append(",");
		b.append("Source:").append(getSource()).append(",");
		b.append("FileID:").append(getFileID()).append(",");
		b.append("Payload:").append(getPayload()).append(",");
		b.append("ExtData:").append(getExtData()).append(",");
		b.append("ExtJSON:").append(getExtJSON()).append(",");
		b.append("Userid:").append(getUserid()).append(",");
		b.append("Rtt:").append(getRtt()).append(",");
		// Output keeps a comma after the last field, ending e.g. in Rtt:5,}.
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		// Registers one more native reference for refnum with Seq, then returns the number to the
		// caller.
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
