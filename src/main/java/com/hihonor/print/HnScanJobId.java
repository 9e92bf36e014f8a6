/*
 * Names one scan job with a single string and lets it travel as a Parcelable; writeToParcel writes
 * only that string, and CREATOR rebuilds the id from it through the private parcel constructor.
 */
package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.UUID;

/**
 * Id of a scan job. Equality and hash depend only on the id, so an id rebuilt from a parcel still matches.
 */
public final class HnScanJobId implements Parcelable {
    /**
     * Null is possible, either passed to the public constructor or read from a parcel;
     * Objects.equals and Objects.hashCode below accept it.
     */
    private final String value;

    /**
     * A new id: a random UUID string
     */
    public HnScanJobId() {
        this(UUID.randomUUID().toString());
    }

    public HnScanJobId(String value) {
        this.value = value;
    }

    private HnScanJobId(Parcel in) {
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
        return Objects.equals(value, ((HnScanJobId) obj).value);
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, so ids built from null match each other, and an id read back
        // from a parcel lands in the same hash bucket as the one that was sent.
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "HnScanJobId{" + value + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<HnScanJobId> CREATOR = new Creator<HnScanJobId>() {
        @Override
        public HnScanJobId createFromParcel(Parcel in) {
            return new HnScanJobId(in);
        }

        @Override
        public HnScanJobId[] newArray(int size) {
            return new HnScanJobId[size];
        }
    };
}
