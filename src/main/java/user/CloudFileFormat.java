/*
 * Proxies a native struct of nine numeric fields, the longs FileId, StartTimems and Chans and the
 * ints Fps, VideoFormat, AudioFormat, AudioRate, AudioBit and AudioTrack, each read and written
 * through a native accessor keyed by refnum. No field is an array or string, so equals needs no
 * null handling and hashCode uses plain Arrays.hashCode over the boxed values. Both constructors
 * register the wrapper with Seq.
 */
package user;

import go.Seq;

import java.util.Arrays;

public final class CloudFileFormat implements Seq.Proxy {
	static {
		User.touch();
	}
	private final int refnum;

	
	/**
	 * Wraps an existing native reference; the no-argument constructor instead obtains one from
	 * __New.
	 */
	public CloudFileFormat(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public CloudFileFormat() {
		this.refnum = __New();
		Seq.trackGoRef(refnum, this);
	}
	
	/**
	 * Supplies the reference number of a newly created native value.
	 */
	private static native int __New();
	
	/**
	 * @return value of field FileId
	 */
	public final native long getFileId();
	
	public final native void setFileId(long v);
	
	/**
	 * @return value of field Fps
	 */
	public final native int getFps();
	
	public final native void setFps(int v);
	
	/**
	 * @return value of field StartTimems
	 */
	public final native long getStartTimems();
	
	public final native void setStartTimems(long v);
	
	/**
	 * @return value of field VideoFormat
	 */
	public final native int getVideoFormat();
	
	public final native void setVideoFormat(int v);
	
	/**
	 * @return value of field AudioFormat
	 */
	public final native int getAudioFormat();
	
	public final native void setAudioFormat(int v);
	
	/**
	 * @return value of field AudioRate
	 */
	public final native int getAudioRate();
	
	public final native void setAudioRate(int v);
	
	/**
	 * @return value of field AudioBit
	 */
	public final native int getAudioBit();
	
	public final native void setAudioBit(int v);
	
	/**
	 * @return value of field AudioTrack
	 */
	public final native int getAudioTrack();
	
	public final native void setAudioTrack(int v);
	
	/**
	 * @return value of field Chans
	 */
	public final native long getChans();
	
	public final native void setChans(long v);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof CloudFileFormat)) {
			return false;
		}
		CloudFileFormat that = (CloudFileFormat)o;
		long thisLong;
		long thatLong;
		// Comparison follows declaration order, mixing long and int checks, and the first unequal
		// field returns false.
		thisLong = getFileId();
		thatLong = that.getFileId();
		if (thisLong != thatLong)
			return false;
		int thisInt;
		int thatInt;
		thisInt = getFps();
		thatInt = that.getFps();
		if (thisInt != thatInt)
			return false;
		thisLong = getStartTimems();
		thatLong = that.getStartTimems();
		if (thisLong != thatLong)
			return false;
		thisInt = getVideoFormat();
		thatInt = that.getVideoFormat();
		if (thisInt != thatInt)
			return false;
		thisInt = getAudioFormat();
		thatInt = that.getAudioFormat();
		if (thisInt != thatInt)
			return false;
		thisInt = getAudioRate();
		thatInt = that.getAudioRate();
		if (thisInt != thatInt)
			return false;
		thisInt = getAudioBit();
		thatInt = that.getAudioBit();
		if (thisInt != thatInt)
			return false;
		thisInt = getAudioTrack();
		thatInt = that.getAudioTrack();
		if (thisInt != thatInt)
			return false;
		// Chans is a long, so values beyond the int range still compare exactly.
		thisLong = getChans();
		thatLong = that.getChans();
		if (thisLong != thatLong)
			return false;
		return true;
	}

	@Override public int hashCode() {
		// Every element is boxed as a Long or an Integer, so the hash follows the values: an Fps
		// of 30 contributes 30, and a StartTimems of 1000 contributes 1000 because its high half
		// is zero.
		return Arrays.hashCode(new Object[] {getFileId(), getFps(), getStartTimems(), getVideoFormat(), getAudioFormat(), getAudioRate(), getAudioBit(), getAudioTrack(), getChans() });
	}

	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("CloudFileFormat").append("{");
		b.append("FileId:").append(getFileId()).append(",");
		b.append("Fps:").append(getFps()).append(",");
		b.append("StartTimems:").append(getStartTimems()).append(",");
		b.append("VideoFormat:").append(getVideoFormat()).append(",");
		b.append("AudioFormat:").append(getAudioFormat()).append(",");
		b.append("AudioRate:").append(getAudioRate()).append(",");
		b.append("AudioBit:").append(getAudioBit()).append(",");
		b.append("AudioTrack:").append(getAudioTrack()).append(",");
		b.append("Chans:").append(getChans()).append(",");
		// Ends with a comma before the brace, e.g. ...AudioTrack:2,Chans:1,}.
		return b.append("}").toString();
	}
	
	@Override public final int incRefnum() {
		// Adds a native reference for refnum through Seq before returning it, so the receiver
		// holds a counted reference.
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
}
