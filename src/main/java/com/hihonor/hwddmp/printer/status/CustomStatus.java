/*
 * A status report for a custom job: the job id, a free-form status string and a finished flag. The
 * flag is stored as a byte so it can go through writeByte and readByte. setIsFinished stores 1 or
 * 0, and isFinished reports true for any non-zero byte. Fields are parceled in the order id,
 * string, flag.
 */
package com.hihonor.hwddmp.printer.status;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomStatus implements Parcelable {

    public static final Parcelable.Creator<CustomStatus> CREATOR = new Parcelable.Creator<CustomStatus>() {
        public CustomStatus createFromParcel(Parcel in) {
            return new CustomStatus(in);
        }

        public CustomStatus[] newArray(int size) {
            return new CustomStatus[size];
        }
    };

    /**
     * Starts at 0 when the no-argument constructor is used.
     */
    private int jobId;

    private String statusInfo;

    /**
     * Starts at 0, so a newly built status reports not finished.
     */
    private byte isFinished = 0;

    public CustomStatus() {
    }

    /**
     * Reads id, status string and flag byte in the same order writeToParcel writes them.
     */
    public CustomStatus(Parcel in) {
        this.jobId = in.readInt();
        this.statusInfo = in.readString();
        this.isFinished = in.readByte();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getJobId() {
        return this.jobId;
    }

    public String getStatusInfo() {
        return this.statusInfo;
    }

    /**
     * Any non-zero byte counts as finished, not only 1.
     */
    public boolean isFinished() {
        return this.isFinished != 0;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = (byte)(isFinished ? 1 : 0);
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jobId);
        dest.writeString(this.statusInfo);
        dest.writeByte(this.isFinished);
    }
}
