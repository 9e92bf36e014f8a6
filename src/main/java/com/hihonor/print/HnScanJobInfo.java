/*
 * Carries a scan job across a Binder call as a Parcelable: the printer it runs on, its id and an
 * int state. readFromParcel reads the two nested parcelables and then the state in the same order
 * writeToParcel writes them.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A scan job as it is sent to the print service: the printer, the job id and its state
 */
public class HnScanJobInfo implements Parcelable {
    public static final Creator<HnScanJobInfo> CREATOR = new Creator<HnScanJobInfo>() {
        @Override
        public HnScanJobInfo createFromParcel(Parcel in) {
            return new HnScanJobInfo(in);
        }

        @Override
        public HnScanJobInfo[] newArray(int size) {
            return new HnScanJobInfo[size];
        }
    };

    private PrinterId printerId;

    private HnScanJobId scanJobId;

    private int state;

    /**
     * The state starts at 0 and changes only through setState or a parcel.
     */
    public HnScanJobInfo(PrinterId printerId, HnScanJobId scanJobId) {
        this.printerId = printerId;
        this.scanJobId = scanJobId;
    }

    protected HnScanJobInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        // Both nested ids are loaded with this class's class loader; an id written as null comes
        // back as null.
        printerId = in.readParcelable(getClass().getClassLoader());
        scanJobId = in.readParcelable(getClass().getClassLoader());
        state = in.readInt();
    }

    public PrinterId getPrinterId() {
        return printerId;
    }

    public HnScanJobId getScanJobId() {
        return scanJobId;
    }

    public int getState() {
        return state;
    }

    /**
     * The only setter; the printer and job id stay as constructed unless readFromParcel overwrites
     * them.
     */
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(printerId, flags);
        dest.writeParcelable(scanJobId, flags);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
