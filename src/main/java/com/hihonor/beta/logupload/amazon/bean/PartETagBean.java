/*
 * Pairs a part number with its entity tag and lets the pair travel through Android Parcels. Fields
 * are written and read in one fixed order: the part number first, then the tag.
 */
package com.hihonor.beta.logupload.amazon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PartETagBean implements Parcelable {
    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PartETagBean> CREATOR = new Parcelable.Creator<PartETagBean>() {
        @Override
        public PartETagBean createFromParcel(Parcel parcel) {
            return new PartETagBean(parcel);
        }

        @Override
        public PartETagBean[] newArray(int size) {
            return new PartETagBean[size];
        }
    };

    public String eTag;

    public int partNumber;

    public PartETagBean() {
    }

    /**
     * Must read in the same order writeToParcel writes, int then string, or the two fields come
     * back mismatched.
     */
    private void readFromParcel(Parcel parcel) {
        this.partNumber = parcel.readInt();
        this.eTag = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parceled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    public String getETag() {
        return this.eTag;
    }

    public int getPartNumber() {
        return this.partNumber;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * Fluent setter that returns this so calls can chain, e.g. new
     * PartETagBean().withPartNumber(3).withETag(tag).
     */
    public PartETagBean withETag(String eTag) {
        this.eTag = eTag;
        return this;
    }

    public PartETagBean withPartNumber(int partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.partNumber);
        parcel.writeString(this.eTag);
    }

    public PartETagBean(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public PartETagBean(Parcel parcel) {
        readFromParcel(parcel);
    }
}
