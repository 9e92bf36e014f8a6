/*
 * Carries five device strings (product name and version, device id, serial, ROM version) from the
 * app into the feedback pages as an Intent extra, as CrowdTestApi.gotoFeedback does. writeToParcel
 * writes them in a fixed order. CREATOR reads them back in that same order into a fresh instance,
 * and null values come back as null.
 */
package com.hihonor.crowdtestsdk.bases;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device a feedback or a log upload is about, handed from the app to the feedback pages.
 */
public class FeedbackParams implements Parcelable {
    /**
     * Reads the strings in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts values into the wrong fields.
     */
    public static final Creator<FeedbackParams> CREATOR = new Creator<FeedbackParams>() {
        @Override
        public FeedbackParams createFromParcel(Parcel in) {
            FeedbackParams params = new FeedbackParams();
            params.productName = in.readString();
            params.productVersion = in.readString();
            params.deviceId = in.readString();
            params.deviceSn = in.readString();
            params.romVersion = in.readString();
            return params;
        }

        @Override
        public FeedbackParams[] newArray(int size) {
            return new FeedbackParams[size];
        }
    };

    private String productName;
    private String productVersion;
    private String deviceId;
    private String deviceSn;
    /**
     * Serial and ROM version have setters only here. They still travel through the parcel.
     */
    private String romVersion;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format that createFromParcel relies on.
        dest.writeString(productName);
        dest.writeString(productVersion);
        dest.writeString(deviceId);
        dest.writeString(deviceSn);
        dest.writeString(romVersion);
    }
}
