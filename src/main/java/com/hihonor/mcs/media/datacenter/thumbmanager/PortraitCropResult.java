/*
 * Holds one portrait crop outcome (key, int type and bitmap) that crosses a Parcel. readFromParcel
 * and writeToParcel use the same order: key, type, bitmap. The Parcel constructor delegates to
 * readFromParcel and skips it for a null Parcel, which leaves the fields null or zero.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PortraitCropResult implements Parcelable {
    public static final Parcelable.Creator<PortraitCropResult> CREATOR = new Parcelable.Creator<PortraitCropResult>() {
        public PortraitCropResult createFromParcel(Parcel parcel) {
            return new PortraitCropResult(parcel);
        }

        public PortraitCropResult[] newArray(int i) {
            return new PortraitCropResult[0];
        }
    };
    public Bitmap bitmap;
    public String key;
    public int type;

    public int describeContents() {
        return 0;
    }

    public PortraitCropResult(Parcel parcel) {
        if (parcel != null) {
            readFromParcel(parcel);
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getKey() {
        return this.key;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Marked final because the constructor calls it. The bitmap is read with Bitmap's class loader
     * and comes back null if null was written.
     */
    public final void readFromParcel(Parcel parcel) {
        this.key = parcel.readString();
        this.type = parcel.readInt();
        this.bitmap = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeInt(this.type);
        // Flags 0 writes the bitmap as a plain parcelable, with no return-value flag.
        parcel.writeParcelable(this.bitmap, 0);
    }

    public static class Builder {
    }
}
