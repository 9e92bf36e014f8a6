/*
 * Carries a portrait crop job (source image path, crop bounds as four floats, cache key, output
 * path, request id and target size) either across a Parcel or from a Builder. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, because Parcel reads are
 * positional. The Builder hands its fields to the request through static getters. A null Parcel
 * leaves every field at its default: null strings and zero numbers.
 */
package com.hihonor.mcs.media.datacenter.thumbmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class PortraitCropRequest implements Parcelable {
    /**
     * createFromParcel delegates to the Parcel constructor. The Creator is declared with the raw
     * type, so both methods return Object.
     */
    public static final Parcelable.Creator<PortraitCropRequest> CREATOR = new Parcelable.Creator() {
        public Object createFromParcel(Parcel parcel) {
            return new PortraitCropRequest(parcel);
        }

        public Object[] newArray(int i) {
            return new Object[0];
        }
    };
    public float bottom;
    public String cacheKey;
    public String imagePath;
    /**
     * left, top, right and bottom are stored exactly as given. Nothing here checks that left is
     * below right or that top is below bottom.
     */
    public float left;
    public String outputPath;
    public String requestId;
    public float right;
    public int targetSize;
    public float top;

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the nine fields in the order writeToParcel writes them: path, left, top, right,
     * bottom, cache key, output path, request id, target size. A new field must go in at the same
     * position in both methods.
     */
    public PortraitCropRequest(Parcel parcel) {
        if (parcel != null) {
            this.imagePath = parcel.readString();
            this.left = parcel.readFloat();
            this.top = parcel.readFloat();
            this.right = parcel.readFloat();
            this.bottom = parcel.readFloat();
            this.cacheKey = parcel.readString();
            this.outputPath = parcel.readString();
            this.requestId = parcel.readString();
            this.targetSize = parcel.readInt();
        }
    }

    /**
     * The flags argument i is not used. A null parcel writes nothing.
     */
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.imagePath);
            parcel.writeFloat(this.left);
            parcel.writeFloat(this.top);
            parcel.writeFloat(this.right);
            parcel.writeFloat(this.bottom);
            parcel.writeString(this.cacheKey);
            parcel.writeString(this.outputPath);
            parcel.writeString(this.requestId);
            parcel.writeInt(this.targetSize);
        }
    }

    /**
     * Copies each builder value as it stands, so any field never set on the builder stays null or
     * zero in the request.
     */
    public PortraitCropRequest(Builder builder) {
        this.imagePath = Builder.getImagePath(builder);
        this.left = Builder.getLeft(builder);
        this.top = Builder.getTop(builder);
        this.right = Builder.getRight(builder);
        this.bottom = Builder.getBottom(builder);
        this.cacheKey = Builder.getCacheKey(builder);
        this.outputPath = Builder.getOutputPath(builder);
        this.requestId = Builder.getRequestId(builder);
        this.targetSize = Builder.getTargetSize(builder);
    }

    /**
     * Only imagePath has a fluent setter. The other fields are public and are assigned directly
     * before build().
     */
    public static class Builder {
        public float bottom;
        public String cacheKey;
        public String imagePath;
        public float left;
        public String outputPath;
        public String requestId;
        public float right;
        public int targetSize;
        public float top;

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * Each call creates a new request that copies the builder's current values, so later
         * changes to the builder do not reach requests already built.
         */
        public PortraitCropRequest build() {
            return new PortraitCropRequest(this);
        }

        /**
         * Static accessors take the builder as an argument. The request constructor reads every
         * field through them.
         */
        public static String getImagePath(Builder builder) {
            return builder.imagePath;
        }

        public static float getLeft(Builder builder) {
            return builder.left;
        }

        public static float getTop(Builder builder) {
            return builder.top;
        }

        public static float getRight(Builder builder) {
            return builder.right;
        }

        public static float getBottom(Builder builder) {
            return builder.bottom;
        }

        public static String getCacheKey(Builder builder) {
            return builder.cacheKey;
        }

        public static String getOutputPath(Builder builder) {
            return builder.outputPath;
        }

        public static String getRequestId(Builder builder) {
            return builder.requestId;
        }

        public static int getTargetSize(Builder builder) {
            return builder.targetSize;
        }
    }
}
