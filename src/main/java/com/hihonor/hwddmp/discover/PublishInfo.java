/*
 * Carries a publish request across Binder as a Parcelable. The Parcel constructor and
 * writeToParcel move the id, four enums and a byte array in one fixed order. Enums travel as
 * ordinals, with -1 for null. valueAt turns an unknown ordinal back into null rather than
 * throwing.
 */
package com.hihonor.hwddmp.discover;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a module publishes for discovery: its publish id, discover mode, medium, frequency,
 * capability and the capability's custom data. The counterpart of SubscribeInfo.
 */
public class PublishInfo implements Parcelable {
    /**
     * Used by readTypedObject in IDiscoverService.Stub to rebuild the object from the parcel.
     */
    public static final Creator<PublishInfo> CREATOR = new Creator<PublishInfo>() {
        @Override
        public PublishInfo createFromParcel(Parcel in) {
            return new PublishInfo(in);
        }

        @Override
        public PublishInfo[] newArray(int size) {
            return new PublishInfo[size];
        }
    };

    private int mPublishId;

    private DiscoverMode mDiscoverMode;

    private ExchangeMedium mMedium;

    private ExchangeFreq mFreq;

    private Capability mCapability;

    private byte[] mCustData;

    /**
     * Reads the fields in writeToParcel's order; -1 stands for a null enum.
     */
    public PublishInfo(Parcel in) {
        mPublishId = in.readInt();
        mDiscoverMode = valueAt(DiscoverMode.values(), in.readInt());
        mMedium = valueAt(ExchangeMedium.values(), in.readInt());
        mFreq = valueAt(ExchangeFreq.values(), in.readInt());
        mCapability = valueAt(Capability.values(), in.readInt());
        // createByteArray returns null when writeByteArray was given null.
        mCustData = in.createByteArray();
    }

    /**
     * Returns null for any ordinal outside the array: for example -1, written for a null field, or
     * 4 read against the four constants of ExchangeFreq.
     */
    private static <T> T valueAt(T[] values, int ordinal) {
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }

    private static int ordinalOf(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }

    public int getPublishId() {
        return mPublishId;
    }

    public DiscoverMode getDiscoverMode() {
        return mDiscoverMode;
    }

    public ExchangeMedium getExchangeMedium() {
        return mMedium;
    }

    public ExchangeFreq getExchangeFreq() {
        return mFreq;
    }

    public Capability getCapability() {
        return mCapability;
    }

    public byte[] getCustData() {
        return mCustData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. Because ordinals are sent, reordering enum
        // constants changes what the other side reads.
        dest.writeInt(mPublishId);
        dest.writeInt(ordinalOf(mDiscoverMode));
        dest.writeInt(ordinalOf(mMedium));
        dest.writeInt(ordinalOf(mFreq));
        dest.writeInt(ordinalOf(mCapability));
        dest.writeByteArray(mCustData);
    }
}
