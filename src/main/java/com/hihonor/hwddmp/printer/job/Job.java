/*
 * An abstract base for parcelable jobs that holds an integer id and a fixed type tag. Every
 * subclass writes these two ints first and reads them back first, in the same order, before its
 * own fields.
 */
package com.hihonor.hwddmp.printer.job;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 所有任务基类
 *
 */
public abstract class Job implements Parcelable {
    /** 打印任务 */
    public static final int JOB_PRINT = 1;
    /** 扫描任务 */
    public static final int JOB_SCAN = 2;
    /** 自定义任务 */
    public static final int JOB_CUSTOM = 3;

    /**
     * Stays -1 until setJobId is called, or until the Parcel constructor overwrites it with the
     * value that was sent.
     */
    protected int jobId = -1;

    /**
     * Set once by the subclass constructor to JOB_PRINT, JOB_SCAN or JOB_CUSTOM; the Parcel
     * constructor takes it from the parcel instead.
     */
    public final int jobType;

    public Job(Parcel in) {
        this.jobId = in.readInt();
        this.jobType = in.readInt();
    }

    public Job(int jobType) {
        this.jobType = jobType;
    }

    public int describeContents() {
        return 0;
    }

    public int getJobId() {
        return this.jobId;
    }

    public int getJobType() {
        return this.jobType;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    @Deprecated
    public abstract String toJsonString();

    /**
     * Id before type; the Parcel constructor reads them in this order.
     */
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.jobId);
        dest.writeInt(this.jobType);
    }
}
