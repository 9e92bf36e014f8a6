/*
 * Parcelable request for one thumbnail: a source path, a cache key and an int size. The Parcel
 * constructor reads the fields in the order writeToParcel writes them (sourcePath, cacheKey,
 * size), and both do nothing for a null Parcel.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class ThumbRequest implements Parcelable {
    /**
     * The Creator uses the raw type, so both methods return Object. createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ThumbRequest> CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel parcel) {
            return new ThumbRequest(parcel);
        }

        public Object[] newArray(int i) {
            return new Object[0];
        }
    };
    public String cacheKey;
    public String sourcePath;
    public int size;

    public int describeContents() {
        return 0;
    }

    public ThumbRequest(Parcel parcel) {
        if (parcel != null) {
            this.sourcePath = parcel.readString();
            this.cacheKey = parcel.readString();
            this.size = parcel.readInt();
        }
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.sourcePath);
            parcel.writeString(this.cacheKey);
            parcel.writeInt(this.size);
        }
    }
}
