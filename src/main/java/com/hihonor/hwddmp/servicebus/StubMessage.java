/*
 * Holds a byte range to send or receive over the proxy channel, plus the sequence and slice count
 * that StubChannel attaches to priority slices, and carries them across a Parcel. writeToParcel
 * writes only buf[offset, offset + length), then the sequence, then the slice count.
 * readFromParcel reads them back into a new array with offset 0 and length equal to the array
 * size, so a range always arrives as a whole array.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Parcel;
import android.os.Parcelable;

public class StubMessage implements Parcelable {
    private static final String TAG = "StubMessage";

    /**
     * Only the range starting at offset with the given length is sent; the rest of buf is ignored.
     */
    private byte[] buf = null;

    private int offset = 0;

    private int length = 0;

    private long createTime = System.currentTimeMillis();

    private long completePkgSeq = 0x7fffffff; // for slices to parse head seq

    /**
     * -1 until set; in StubChannel only the priority send path sets it.
     */
    private int sliceNum = -1;

    public static final Parcelable.Creator<StubMessage> CREATOR = new Parcelable.Creator<StubMessage>() {
        public StubMessage createFromParcel(Parcel in) {
            StubMessage message = new StubMessage();
            message.readFromParcel(in);
            return message;
        }

        public StubMessage[] newArray(int size) {
            return new StubMessage[size];
        }
    };

    public StubMessage() {
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getBuf() {
        return buf;
    }

    public long getCompletePkgSeq() {
        return completePkgSeq;
    }

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public int getSliceNum() {
        return sliceNum;
    }

    public void readFromParcel(Parcel in) {
        if (in == null) {
            return;
        }

        buf = in.createByteArray();
        offset = 0;
        if (buf != null) {
            length = buf.length;
        }
        // Read after the array, matching the order in writeToParcel.
        completePkgSeq = in.readLong();
        sliceNum = in.readInt();
    }

    public void setBuf(byte[] buf) {
        this.buf = buf;
    }

    public void setCompletePkgSeq(long completePkgSeq) {
        this.completePkgSeq = completePkgSeq;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSliceNum(int sliceNum) {
        this.sliceNum = sliceNum;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }

        dest.writeByteArray(buf, offset, length);
        dest.writeLong(completePkgSeq);
        dest.writeInt(sliceNum);
    }
}
