/*
 * Carries three product strings (prodId, devType, iconId) between Android components as a
 * Parcelable. writeToParcel emits the three strings in a fixed order. The Parcel constructor
 * (reached through CREATOR) and readFromParcel read them back in that same order, so the write and
 * read sequences must change together. The no-argument constructor plus the setters serve callers
 * that build an instance by hand.
 */
package com.hihonor.magichome.scenes.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class ProductInfo implements Parcelable {
    private String prodId;
    private String devType;
    private String iconId;

    public ProductInfo() {
        super();
    }

    /**
     * Restores the fields in write order; a null string written by writeToParcel reads back as
     * null.
     */
    public ProductInfo(Parcel source) {
        prodId = source.readString();
        devType = source.readString();
        iconId = source.readString();
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    /**
     * Overwrites the current fields from the next three strings in the parcel, in the same order
     * as the constructor.
     */
    public void readFromParcel(Parcel source) {
        prodId = source.readString();
        devType = source.readString();
        iconId = source.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(prodId);
        dest.writeString(devType);
        dest.writeString(iconId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the prodId
     */
    public String getProdId() {
        return prodId;
    }

    /**
     * @param prodId the prodId to set
     */
    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    /**
     * @return the devType
     */
    public String getDevType() {
        return devType;
    }

    /**
     * @param devType the devType to set
     */
    public void setDevType(String devType) {
        this.devType = devType;
    }

    /**
     * @return the iconId
     */
    public String getIconId() {
        return iconId;
    }

    /**
     * @param iconId the iconId to set
     */
    public void setIconId(String iconId) {
        this.iconId = iconId;
    }
}
