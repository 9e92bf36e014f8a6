package com.hihonor.print;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.UUID;

/**
 * Id of a printer: the node id of the device it stands for. Equality and hash depend only on the id, so an id rebuilt from a parcel still matches.
 */
public final class PrinterId implements Parcelable {
    private final String localId;

    /**
     * A new id: a random UUID string
     */
    public PrinterId() {
        this(UUID.randomUUID().toString());
    }

    public PrinterId(String localId) {
        this.localId = localId;
    }

    private PrinterId(Parcel in) {
        localId = in.readString();
    }

    public String getLocalId() {
        return localId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(localId, ((PrinterId) obj).localId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(localId);
    }

    @Override
    public String toString() {
        return "PrinterId{" + localId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
    }

    public static final Creator<PrinterId> CREATOR = new Creator<PrinterId>() {
        @Override
        public PrinterId createFromParcel(Parcel in) {
            return new PrinterId(in);
        }

        @Override
        public PrinterId[] newArray(int size) {
            return new PrinterId[size];
        }
    };
}
