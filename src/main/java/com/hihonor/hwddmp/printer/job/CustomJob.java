/*
 * A job subtype that carries one free-form string, jobInfo, next to the base id and type. It
 * crosses processes as a Parcelable. writeToParcel appends jobInfo after the two ints the base
 * class writes. The Parcel constructor lets the base constructor read those ints first and then
 * reads the string.
 */
package com.hihonor.hwddmp.printer.job;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 自定义任务
 *
 */
public class CustomJob extends Job {

    /**
     * Parcelable factory: each parcel is handed to the Parcel constructor, and newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CustomJob> CREATOR = new Parcelable.Creator<CustomJob>() {
        public CustomJob createFromParcel(Parcel in) {
            return new CustomJob(in);
        }

        public CustomJob[] newArray(int size) {
            return new CustomJob[size];
        }
    };

    private String jobInfo;

    /**
     * The base constructor must run first because it consumes jobId and jobType, which leaves
     * jobInfo as the next item in the parcel.
     */
    public CustomJob(Parcel in) {
        super(in);

        this.jobInfo = in.readString();
    }

    public CustomJob() {
        super(Job.JOB_CUSTOM);
    }

    /**
     * Makes a new job with the given id and this jobInfo. The type comes from the no-argument
     * constructor, so it is JOB_CUSTOM.
     */
    public CustomJob copy(int newJobId) {
        CustomJob copy = new CustomJob();
        copy.setJobId(newJobId);
        copy.setJobInfo(this.jobInfo);
        return copy;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public String getJobInfo() {
        return this.jobInfo;
    }

    public void setJobInfo(String jobInfo) {
        this.jobInfo = jobInfo;
    }

    @Deprecated
    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.jobInfo);
    }
}
