/*
 * A snapshot of one device: node id, print and scan state with reason codes, ink supplies, battery
 * level, a paper-out flag and custom text. It crosses processes as a Parcelable, and the Parcel
 * constructor reads fields in the exact order writeToParcel writes them. The ink array travels as
 * a typed array of InkStatus and the boolean as a single byte. The state values are meant to be
 * the STATUS_ constants declared here.
 */
package com.hihonor.hwddmp.printer.status;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备状态
 *
 */
public class DeviceStatus implements Parcelable {
    public static final int STATUS_IDLE = 1;

    public static final int STATUS_BUSY = 2;

    public static final int STATUS_UNAVAILABLE = 3;

    public static final int STATUS_ERROR = 4;

    /** 自定义状态起始值 */
    public final static int STATUS_CUSTOM_START = 100;

    public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
        public DeviceStatus createFromParcel(Parcel in) {
            return new DeviceStatus(in);
        }

        public DeviceStatus[] newArray(int size) {
            return new DeviceStatus[size];
        }
    };

    private String nodeId;

    /**
     * Print and scan state both start as STATUS_UNAVAILABLE with reason 0, so a status that was
     * never filled in reads as unavailable.
     */
    private int printStatus = STATUS_UNAVAILABLE;

    private int printStatusReason = 0;

    private int scanStatus = STATUS_UNAVAILABLE;

    private int scanStatusReason = 0;

    private InkStatus[] inkStatus;

    /**
     * Starts at 0 and is sent as a plain int, with no range check here.
     */
    private int batteryLevel;

    private boolean isOutOfPaper;

    private String customInfo;

    public DeviceStatus() {
    }

    /**
     * Reads node id, the four status ints, the ink array, battery, paper flag and custom text, in
     * writeToParcel's order.
     */
    public DeviceStatus(Parcel in) {
        this.nodeId = in.readString();
        this.printStatus = in.readInt();
        this.printStatusReason = in.readInt();
        this.scanStatus = in.readInt();
        this.scanStatusReason = in.readInt();
        // createTypedArray rebuilds each element with InkStatus.CREATOR; a null array written by
        // writeTypedArray comes back as null.
        this.inkStatus = in.createTypedArray(InkStatus.CREATOR);
        this.batteryLevel = in.readInt();
        // Any non-zero byte means out of paper; the writer only ever stores 1 or 0.
        this.isOutOfPaper = in.readByte() != 0;
        this.customInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getCustomInfo() {
        return this.customInfo;
    }

    public InkStatus[] getInkStatus() {
        return this.inkStatus;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public int getPrintStatus() {
        return this.printStatus;
    }

    public int getPrintStatusReason() {
        return this.printStatusReason;
    }

    public int getScanStatus() {
        return this.scanStatus;
    }

    public int getScanStatusReason() {
        return this.scanStatusReason;
    }

    public boolean isOutOfPaper() {
        return this.isOutOfPaper;
    }

    /**
     * 设置电池电量
     *
     * @param batteryLevel 电池电量
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setInkStatus(InkStatus[] inkStatus) {
        this.inkStatus = inkStatus;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setOutOfPaper(boolean isOutOfPaper) {
        this.isOutOfPaper = isOutOfPaper;
    }

    public void setPrintStatus(int printStatus) {
        this.printStatus = printStatus;
    }

    public void setPrintStatusReason(int printStatusReason) {
        this.printStatusReason = printStatusReason;
    }

    public void setScanStatus(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public void setScanStatusReason(int scanStatusReason) {
        this.scanStatusReason = scanStatusReason;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nodeId);
        dest.writeInt(this.printStatus);
        dest.writeInt(this.printStatusReason);
        dest.writeInt(this.scanStatus);
        dest.writeInt(this.scanStatusReason);
        // writeTypedArray writes the length and then each InkStatus through its own writeToParcel;
        // a null array is written as length -1.
        dest.writeTypedArray(this.inkStatus, flags);
        dest.writeInt(this.batteryLevel);
        dest.writeByte(this.isOutOfPaper ? (byte)1 : 0);
        dest.writeString(this.customInfo);
    }
}
