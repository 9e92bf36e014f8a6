/*
 * Holds a print quality as a name plus an integer code and carries it across processes as a
 * Parcelable. Values read from a Parcel must have code 3, 4 or 5, while the public constructor
 * accepts any code. Equality and hash depend on the code alone, so two qualities with different
 * names but the same code are equal.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

public class HnPrintQuality implements Parcelable {
    public static final Parcelable.Creator<HnPrintQuality> CREATOR = new Parcelable.Creator<HnPrintQuality>() {
        public HnPrintQuality createFromParcel(Parcel in) {
            return new HnPrintQuality(in);
        }

        public HnPrintQuality[] newArray(int size) {
            return new HnPrintQuality[size];
        }
    };
    /**
     * 打印质量名称
     */
    public final String qualityName;
    /**
     * 打印质量参数
     */
    public final int qualityCode;

    public HnPrintQuality(String qualityName, int qualityCode) {
        this.qualityName = qualityName;
        this.qualityCode = qualityCode;
    }

    public HnPrintQuality(Parcel in) {
        this.qualityName = in.readString();
        // Read order mirrors writeToParcel, string then int; a code outside 3, 4 or 5 throws
        // IllegalArgumentException while unparceling.
        this.qualityCode = validatePrintQuality(in.readInt());
    }

    public static int validatePrintQuality(int printQuality) {
        if (!(printQuality == 3 || printQuality == 4 || printQuality == 5)) {
            throw new IllegalArgumentException("printQuality is invalid.");
        }
        return printQuality;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HnPrintQuality printQuality = obj instanceof HnPrintQuality ? (HnPrintQuality) obj : null;
        if (printQuality == null) {
            return false;
        }
        if (this.qualityCode != printQuality.qualityCode) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses only the code, matching equals, which ignores the name; for example, code 4 hashes
        // to 35.
        return 31 + this.qualityCode;
    }

    public String toString() {
        return "HnPrintQuality{mPrintQualityName='" + this.qualityName + '\'' + ", mPrintQualityCode=" + this.qualityCode + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qualityName);
        dest.writeInt(this.qualityCode);
    }
}
