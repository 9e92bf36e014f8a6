/*
 * The progress and state of one print job: status code, reason code and text, queue position, page
 * and copy counters, custom text and a ParcelFileDescriptor. It is Parcelable, and the Parcel
 * constructor reads fields in the same order writeToParcel writes them, so the two must change
 * together. A new object starts with jobId -1 and status STATUS_UNAVAILABLE. Page and copy
 * progress come as current/total pairs, for example currentPage 3 with pages 10.
 */
package com.hihonor.hwddmp.printer.status;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/**
 * 打印状态
 *
 */
public class PrintStatus implements Parcelable {
    /** 打印中 */
    public static final int STATUS_PRINTING = 1;

    /** 等待打印 */
    public static final int STATUS_WAITING = 2;

    /** 阻塞，例如打印机异常 */
    public static final int STATUS_BLOCKED = 3;

    /** 打印失败 */
    public static final int STATUS_FAILED = 4;

    /** 结束打印 */
    public static final int STATUS_FINISHED = 5;

    /** 正在取消 */
    public static final int STATUS_CANCELING = 6;

    /** 取消打印 */
    public static final int STATUS_CANCELED = 7;

    /** 打印服务不可用 */
    public static final int STATUS_UNAVAILABLE = 8;

    /** 同步打印内容 */
    public static final int STATUS_SYNC_PRINT_CONTENT = 9;

    /** 开始打印 */
    public static final int STATUS_START_PRINTING = 10;

    /** 自定义状态起始值 */
    public static final int STATUS_CUSTOM_START = 100;

    /**
     * Parcelable factory that delegates to the Parcel constructor; newArray only allocates.
     */
    public static final Parcelable.Creator<PrintStatus> CREATOR = new Parcelable.Creator<PrintStatus>() {
        public PrintStatus createFromParcel(Parcel in) {
            return new PrintStatus(in);
        }

        public PrintStatus[] newArray(int size) {
            return new PrintStatus[size];
        }
    };

    /**
     * -1 until setJobId is called or a value is read from a parcel.
     */
    private int jobId = -1;

    /**
     * Starts as STATUS_UNAVAILABLE, so a status that was never set reads as the service being
     * unavailable.
     */
    private int status = STATUS_UNAVAILABLE;

    /** 打印状态Fd */
    private ParcelFileDescriptor fileDescriptor;

    /** 异常状态码 */
    private int reason;

    /** 异常状态描述 */
    private String reasonStr;

    /** 排队位置（待打印） */
    private int queuePlace;

    /** 当前打印页码 */
    private int currentPage;

    /** 打印总页码 */
    private int pages;

    /** 当前打印份数 */
    private int currentCopy;

    /** 打印总份数 */
    private int copies;

    /** 自定义信息 */
    private String customInfo;

    private int dfxErrorCode;

    public PrintStatus() {
    }

    /**
     * Reads id, status, descriptor, reason, reason text, queue place, page, pages, copy, copies
     * and custom text, in writeToParcel's order.
     */
    public PrintStatus(Parcel in) {
        this.jobId = in.readInt();
        this.status = in.readInt();
        // Read through readParcelable with ParcelFileDescriptor's class loader; a null descriptor
        // that was written comes back as null.
        this.fileDescriptor = in.readParcelable(ParcelFileDescriptor.class.getClassLoader());
        this.reason = in.readInt();
        this.reasonStr = in.readString();
        this.queuePlace = in.readInt();
        this.currentPage = in.readInt();
        this.pages = in.readInt();
        this.currentCopy = in.readInt();
        this.copies = in.readInt();
        this.customInfo = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public int getCopies() {
        return this.copies;
    }

    public int getCurrentCopy() {
        return this.currentCopy;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public String getCustomInfo() {
        return this.customInfo;
    }

    public int getDfxErrorCode() {
        return this.dfxErrorCode;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return this.fileDescriptor;
    }

    public int getJobId() {
        return this.jobId;
    }

    public int getPages() {
        return this.pages;
    }

    public int getQueuePlace() {
        return this.queuePlace;
    }

    public int getReason() {
        return this.reason;
    }

    public String getReasonStr() {
        return this.reasonStr;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setCurrentCopy(int currentCopy) {
        this.currentCopy = currentCopy;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setDfxErrorCode(int dfxErrorCode) {
        this.dfxErrorCode = dfxErrorCode;
    }

    public void setFileDescriptor(ParcelFileDescriptor fileDescriptor) {
        this.fileDescriptor = fileDescriptor;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setQueuePlace(int queuePlace) {
        this.queuePlace = queuePlace;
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
     * Writes the id and status ints, the descriptor, then the reason, queue, page, copy and
     * custom-info fields, matching the Parcel constructor's read order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.jobId);
        dest.writeInt(this.status);
        // The flags are passed on to ParcelFileDescriptor. With PARCELABLE_WRITE_RETURN_VALUE set,
        // the descriptor closes itself after being written.
        dest.writeParcelable(this.fileDescriptor, flags);
        dest.writeInt(this.reason);
        dest.writeString(this.reasonStr);
        dest.writeInt(this.queuePlace);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.pages);
        dest.writeInt(this.currentCopy);
        dest.writeInt(this.copies);
        dest.writeString(this.customInfo);
    }
}
