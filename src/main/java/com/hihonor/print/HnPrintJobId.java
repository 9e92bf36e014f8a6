/*
 * Names one print job with a single string and carries it across a Binder call as a Parcelable;
 * the parcel holds only that string, written by writeToParcel and read back by the private
 * constructor that CREATOR calls.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.UUID;

/**
 * Id of a print job. Equality and hash depend only on the id, so an id rebuilt from a parcel still matches.
 */
public final class HnPrintJobId implements Parcelable {
    /**
     * May be null when the public constructor gets null or a parcel holds a null string; equals
     * and hashCode handle that through Objects.
     */
    private final String value;

    /**
     * A new id: a random UUID string
     */
    public HnPrintJobId() {
        this(UUID.randomUUID().toString());
    }

    public HnPrintJobId(String value) {
        this.value = value;
    }

    private HnPrintJobId(Parcel in) {
        value = in.readString();
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(value, ((HnPrintJobId) obj).value);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null value, so two ids built from null are equal and hash
        // alike, and an id sent through a parcel hashes like the one it came from.
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "HnPrintJobId{" + value + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<HnPrintJobId> CREATOR = new Creator<HnPrintJobId>() {
        @Override
        public HnPrintJobId createFromParcel(Parcel in) {
            return new HnPrintJobId(in);
        }

        @Override
        public HnPrintJobId[] newArray(int size) {
            return new HnPrintJobId[size];
        }
    };
}
