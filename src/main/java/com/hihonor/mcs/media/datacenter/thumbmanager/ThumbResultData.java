/*
 * Parcelable thumbnail outcome carrying path, type, key, result code and bitmap, matching the
 * arguments of ThumbResultCallback's two methods. The Parcel constructor delegates to
 * readFromParcel, which reads in the same order writeToParcel writes: path, type, key, code,
 * bitmap. A null Parcel leaves all fields null or zero.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbResultData implements Parcelable {
    public static final Parcelable.Creator<ThumbResultData> CREATOR = new Parcelable.Creator<ThumbResultData>() {
        public ThumbResultData createFromParcel(Parcel parcel) {
            return new ThumbResultData(parcel);
        }

        public ThumbResultData[] newArray(int i) {
            return new ThumbResultData[0];
        }
    };
    public Bitmap bitmap;
    public int code;
    public String key;
    public String path;
    public int type;

    public int describeContents() {
        return 0;
    }

    public ThumbResultData(Parcel parcel) {
        if (parcel != null) {
            readFromParcel(parcel);
        }
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getPath() {
        return this.path;
    }

    public int getCode() {
        return this.code;
    }

    public String getKey() {
        return this.key;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Marked final because the constructor calls it. Reads are positional, so changing this order
     * without changing writeToParcel misreads every later field.
     */
    public final void readFromParcel(Parcel parcel) {
        this.path = parcel.readString();
        this.type = parcel.readInt();
        this.key = parcel.readString();
        this.code = parcel.readInt();
        this.bitmap = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeInt(this.type);
        parcel.writeString(this.key);
        parcel.writeInt(this.code);
        parcel.writeParcelable(this.bitmap, 0);
    }

    public static class Builder {
    }

    /**
     * Prints only key and type. Path, code and the bitmap are left out of the text.
     */
    public String toString() {
        return "key = " + this.key + ", type = " + getType();
    }
}
