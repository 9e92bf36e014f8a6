/*
 * Parcelable holder for one scan job's state: job id, status code, an optional file descriptor, a
 * numeric reason with its text, and free-form custom info. Callers fill it through the setters.
 * writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads the same fields in the same order.
 */
package com.hihonor.hwddmp.printer.status;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class ScanStatus implements Parcelable {
    public static final int STATUS_SCANNING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_CANCELLING = 4;
    public static final int STATUS_CANCELLED = 5;
    public static final int STATUS_UNAVAILABLE = 6;


    /**
     * The built-in status codes stop at 6, and this constant marks a separate starting value of
     * 100, well above them.
     */
    public static final int STATUS_CUSTOM_START = 100;

    public static final Creator<ScanStatus> CREATOR = new Creator<ScanStatus>() {
        @Override
        public ScanStatus createFromParcel(Parcel source) {
            return new ScanStatus(source);
        }

        @Override
        public ScanStatus[] newArray(int size) {
            return new ScanStatus[size];
        }
    };
    /**
     * A new instance reports job id -1 and STATUS_UNAVAILABLE (6) until the setters change them.
     */
    private int jobId = -1;
    private int status = STATUS_UNAVAILABLE;
    private ParcelFileDescriptor fileDescriptor;
    private int reason;
    private String reasonStr;
    private String customInfo;

    public ScanStatus() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Reordering one side
     * without the other shifts every later field, so the reason int would be read from the wrong
     * bytes.
     */
    public ScanStatus(Parcel in) {
        this.jobId = in.readInt();
        this.status = in.readInt();
        // writeParcelable records a null descriptor as null, so an instance sent without a file
        // descriptor comes back with null here.
        this.fileDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        this.reason = in.readInt();
        this.reasonStr = in.readString();
        this.customInfo = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public int getJobId() {
        return jobId;
    }

    public int getReason() {
        return reason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public int getStatus() {
        return status;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keep this write order in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jobId);
        dest.writeInt(this.status);
        dest.writeParcelable(this.fileDescriptor, flags);
        dest.writeInt(this.reason);
        dest.writeString(this.reasonStr);
        dest.writeString(this.customInfo);
    }
}
