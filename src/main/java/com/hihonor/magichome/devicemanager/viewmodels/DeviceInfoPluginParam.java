/*
 * Carries four strings that identify a device for a plugin (devId, devType, prodId and uiType) as
 * a Parcelable value. writeToParcel writes them in that order, and CREATOR reads them back in the
 * same order through the four-argument constructor, so any new field must be written and read at
 * the same position. equals and hashCode use all four fields, and toString masks the two ids.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.SecurityUtil;

import java.util.Objects;

public class DeviceInfoPluginParam implements Parcelable {
    private String devId;

    private String devType;

    private String prodId;

    private String uiType;

    /**
     * Leaves all four fields null until setters are called.
     */
    public DeviceInfoPluginParam(){

    }

    public DeviceInfoPluginParam(String devId,
                                 String devType,
                                 String prodId,
                                 String uiType){
        this.devId = devId;
        this.devType = devType;
        this.prodId = prodId;
        this.uiType = uiType;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}
        DeviceInfoPluginParam that = (DeviceInfoPluginParam) o;
        return Objects.equals(devId, that.devId)
                && Objects.equals(devType, that.devType)
                && Objects.equals(prodId, that.prodId)
                && Objects.equals(uiType, that.uiType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(devId, devType, prodId, uiType);
    }

    @NonNull
    @Override
    public String toString() {
        // devId and prodId go through SecurityUtil.maskContact; devType and uiType are printed as
        // they are.
        return "DeviceInfoPluginParam{" +
                "devId=" + SecurityUtil.maskContact(devId) +
                ", devType=" + devType +
                ", prodId=" + SecurityUtil.maskContact(prodId) +
                ", uiType=" + uiType +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable contract that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(devId);
        parcel.writeString(devType);
        parcel.writeString(prodId);
        parcel.writeString(uiType);
    }

    public static final Creator<DeviceInfoPluginParam> CREATOR = new Creator<DeviceInfoPluginParam>() {
        @Override
        public DeviceInfoPluginParam createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four reads fill devId, devType,
            // prodId and uiType in the order writeToParcel wrote them.
            return new DeviceInfoPluginParam(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString());
        }

        @Override
        public DeviceInfoPluginParam[] newArray(int i) {
            // Returns an array of the requested size with every slot null.
            return new DeviceInfoPluginParam[i];
        }
    };
}
