/*
 * Parcelable wrapper that carries one change type across process boundaries. The nested enum
 * writes itself as its ordinal int and reads back by indexing values(). The notification writes
 * that enum with writeParcelable and reads it with readParcelable, so both sides must use the same
 * declaration order.
 */
package com.hihonor.immanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * ChangeNotification
 */
public class IMChangeNotification<T extends Parcelable> implements Parcelable {
    /**
     * Change type
     */
    public enum IMChangeType implements Parcelable {
        /**
         * ServiceReady
         */
        ServiceReady;

        public static final Parcelable.Creator<IMChangeType> CREATOR = new Parcelable.Creator<IMChangeType>() {
            @Override
            public IMChangeType createFromParcel(Parcel parcel) {
                int ordinal = parcel.readInt();
                // An ordinal past the last constant yields null instead of failing. With one
                // constant, 0 maps to ServiceReady and 1 yields null.
                if (ordinal >= IMChangeType.values().length) {
                    return null;
                }

                return IMChangeType.values()[ordinal];
            }

            @Override
            public IMChangeType[] newArray(int size) {
                return new IMChangeType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The wire value is the declaration position, so reordering or inserting constants
            // changes what existing parcels decode to.
            parcel.writeInt(ordinal());
        }
    }

    public static final Parcelable.Creator<IMChangeNotification> CREATOR
        = new Parcelable.Creator<IMChangeNotification>() {
            @Override
            public IMChangeNotification createFromParcel(Parcel parcel) {
                return new IMChangeNotification(parcel);
            }

            @Override
            public IMChangeNotification[] newArray(int size) {
                return new IMChangeNotification[size];
            }
        };

    private IMChangeType changeType;

    /**
     * The change type stays null until setChangeType is called.
     */
    public IMChangeNotification() {
    }

    public IMChangeNotification(Parcel parcel) {
        // This must mirror writeToParcel. readParcelable uses the enum's CREATOR, and a null type
        // written earlier is read back as null.
        this.changeType = parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IMChangeType getChangeType() {
        return changeType;
    }

    /**
     * Set change notification type
     *
     * @param changeType change type
     * @return My self
     */
    public IMChangeNotification<T> setChangeType(IMChangeType changeType) {
        // Returns this so calls can be chained after construction.
        this.changeType = changeType;
        return this;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeParcelable(this.changeType, 0);
    }
}
