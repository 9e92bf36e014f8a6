/*
 * Carries one printer's reported status across a Binder call as a Parcelable. It is built with the
 * constructor and the Builder's setters, or from a parcel through CREATOR and readFromParcel.
 * readFromParcel reads the five fields in the exact order writeToParcel writes them: the printer
 * id, three ints, then the paper flag as an int.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Status of a printer as the print service reports it: print state (0 unknown, 1 idle, 3 busy, 4 error), ink state, ink support and paper
 */
public class HnPrinterStatus implements Parcelable {
    public static final Creator<HnPrinterStatus> CREATOR = new Creator<HnPrinterStatus>() {
        @Override
        public HnPrinterStatus createFromParcel(Parcel in) {
            return new HnPrinterStatus(in);
        }

        @Override
        public HnPrinterStatus[] newArray(int size) {
            return new HnPrinterStatus[size];
        }
    };

    private PrinterId printerId;

    private int printStatus;

    private int inkStatus;

    private int inkSupportStatus;

    private boolean outOfPaper;

    /**
     * HnPrinterStatus - Builder
     */
    public static final class Builder {
        /**
         * Setters write straight into this object and build returns it without copying, so a later
         * setter call still changes a status already built.
         */
        private final HnPrinterStatus status;

        public Builder(PrinterId printerId) {
            status = new HnPrinterStatus(printerId);
        }

        public Builder setPrintStatus(int printStatus) {
            status.printStatus = printStatus;
            return this;
        }

        public Builder setInkStatus(int inkStatus) {
            status.inkStatus = inkStatus;
            return this;
        }

        public Builder setInkSupportStatus(int inkSupportStatus) {
            status.inkSupportStatus = inkSupportStatus;
            return this;
        }

        public Builder setOutOfPaper(boolean outOfPaper) {
            status.outOfPaper = outOfPaper;
            return this;
        }

        public HnPrinterStatus build() {
            return status;
        }
    }

    /**
     * Only the printer id is set here; the three ints start at 0 and outOfPaper at false until a
     * setter or a parcel sets them.
     */
    public HnPrinterStatus(PrinterId printerId) {
        this.printerId = printerId;
    }

    protected HnPrinterStatus(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        // A printer id that writeParcelable wrote as null comes back as null here.
        printerId = in.readParcelable(getClass().getClassLoader());
        printStatus = in.readInt();
        inkStatus = in.readInt();
        inkSupportStatus = in.readInt();
        // Any nonzero value reads as true, matching the 1 or 0 that writeToParcel writes.
        outOfPaper = in.readInt() != 0;
    }

    public PrinterId getPrinterId() {
        return printerId;
    }

    public int getPrintStatus() {
        return printStatus;
    }

    public int getInkStatus() {
        return inkStatus;
    }

    public int getInkSupportStatus() {
        return inkSupportStatus;
    }

    public boolean isOutOfPaper() {
        return outOfPaper;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(printerId, flags);
        dest.writeInt(printStatus);
        dest.writeInt(inkStatus);
        dest.writeInt(inkSupportStatus);
        dest.writeInt(outOfPaper ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
