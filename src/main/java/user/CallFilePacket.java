/*
 * Wraps a native record of a FileID and an Offset, both long, plus a byte-array Payload, addressed
 * by refnum. Values are read and written only through native accessors, and equals and hashCode
 * compare by value, including the payload bytes.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class CallFilePacket implements Seq.Proxy {
	static {
		// Makes the User class initialize before any CallFilePacket is created.
		User.touch();
	}
	private final int refnum;

	
	public CallFilePacket(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public CallFilePacket() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	private static native int __New();
	
	/**
	 * @return value of field FileID
	 */
	public final native long getFileID();
	
	public final native void setFileID(long v);
	
	/**
	 * @return value of field Offset
	 */
	public final native long getOffset();
	
	public final native void setOffset(long v);
	
	/**
	 * @return value of field Payload
	 */
	public final native byte[] getPayload();
	
	public final native void setPayload(byte[] v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CallFilePacket)) {
			return false;
		}
		CallFilePacket that = (CallFilePacket)o;
		long thisLong;
		long thatLong;
		// FileID is checked before Offset and Payload, so packets with different file IDs are
		// rejected without reading their payloads.
		thisLong = getFileID();
		thatLong = that.getFileID();
		if (thisLong != thatLong)
			return false;
		thisLong = getOffset();
		thatLong = that.getOffset();
		if (thisLong != thatLong)
			return false;
		byte[] thisBytes;
		byte[] thatBytes;
		thisBytes = getPayload();
		thatBytes = that.getPayload();
		// Payload matches when both sides are null or when Arrays.equals finds the same bytes in
		// the same order.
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
		// deepHashCode is needed because Payload is an array; the two longs are boxed and hash as
		// (int)(v ^ (v >>> 32)), so an Offset of 4096 contributes 4096.
		return Arrays.deepHashCode(new Object[] {getFileID(), getOffset(), getPayload() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CallFilePacket").append("{");
		b.append("FileID:").append(getFileID()).append(",");
		b.append("Offset:").append(getOffset()).append(",");
		b.append("Payload:").append(getPayload()).append(",");
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
