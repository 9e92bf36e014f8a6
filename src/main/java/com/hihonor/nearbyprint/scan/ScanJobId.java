/*
 * Immutable identifier of a scan job that crosses process boundaries as a single string. The
 * no-argument constructor uses a random UUID string. Equality and hash code depend only on that
 * string, so two instances parceled separately compare equal whenever their ids match.
 */
package com.hihonor.nearbyprint.scan;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import java.util.UUID;

public final class ScanJobId implements Parcelable {
    @NonNull public final String jobId;

    public ScanJobId() { this(UUID.randomUUID().toString()); }
    public ScanJobId(@NonNull String jobId) { this.jobId = jobId; }

    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ScanJobId other = (ScanJobId) obj;
        if (!jobId.equals(other.jobId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: if jobId.hashCode() is 5, the result is 31 * 1 + 5 = 36. Equal ids always give
        // equal hashes, consistent with equals.
        result = prime * result + jobId.hashCode();
        return result;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    @NonNull public static final Parcelable.Creator<ScanJobId> CREATOR =
            new Parcelable.Creator<ScanJobId>() {
                @SuppressLint({})
                @Override
                public ScanJobId createFromParcel(Parcel in) {
                    // checkNotNull throws if the parcel yields a null string, which keeps jobId
                    // non-null.
                    return new ScanJobId(Preconditions.checkNotNull(in.readString()));
                }

                @Override
                public ScanJobId[] newArray(int size) {
                    return new ScanJobId[size];
                }
            };
}
