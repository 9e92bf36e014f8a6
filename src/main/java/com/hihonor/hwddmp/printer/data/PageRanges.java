/*
 * Carries an array of android.print.PageRange through a Parcel by writing it as a typed array and
 * rebuilding it with PageRange.CREATOR.
 */
package com.hihonor.hwddmp.printer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.print.PageRange;

/**
 * The pages of a print job to print
 */
public class PageRanges implements Parcelable {
    public static final Creator<PageRanges> CREATOR = new Creator<PageRanges>() {
        @Override
        public PageRanges createFromParcel(Parcel in) {
            return new PageRanges(in.createTypedArray(PageRange.CREATOR));
        }

        @Override
        public PageRanges[] newArray(int size) {
            return new PageRanges[size];
        }
    };

    /**
     * Kept as passed in, so getRanges returns the same array and a caller's changes reach this
     * object; a null array is written as length -1 and read back as null.
     */
    private final PageRange[] ranges;

    public PageRanges(PageRange[] ranges) {
        this.ranges = ranges;
    }

    public PageRange[] getRanges() {
        return ranges;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ranges, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
