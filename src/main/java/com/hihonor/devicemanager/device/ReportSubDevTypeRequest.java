/*
 * Bundles the cloud id, service id, property id and string value of a sub-device type report with
 * a callback binder. All five are set by one constructor and nothing changes them afterwards
 * except readFromParcel. Both parcel methods move the four strings and then the binder in one
 * order, so the receiver gets the same values and a reference to the caller's callback.
 */
package com.hihonor.devicemanager.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to report the type property of a sub-device to the cloud; the callback binder hears the result
 */
public class ReportSubDevTypeRequest implements Parcelable {
    public static final Creator<ReportSubDevTypeRequest> CREATOR = new Creator<ReportSubDevTypeRequest>() {
        @Override
        public ReportSubDevTypeRequest createFromParcel(Parcel in) {
            return new ReportSubDevTypeRequest(in);
        }

        @Override
        public ReportSubDevTypeRequest[] newArray(int size) {
            return new ReportSubDevTypeRequest[size];
        }
    };

    private String cloudId;

    private String serviceId;

    private String propertyId;

    /**
     * The value travels as a string; this class does no conversion or check on it.
     */
    private String val;

    private IBinder callback;

    public ReportSubDevTypeRequest(String cloudId, String serviceId, String propertyId, String val, IBinder callback) {
        this.cloudId = cloudId;
        this.serviceId = serviceId;
        this.propertyId = propertyId;
        this.val = val;
        this.callback = callback;
    }

    protected ReportSubDevTypeRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        cloudId = in.readString();
        serviceId = in.readString();
        propertyId = in.readString();
        val = in.readString();
        // Null if the sender passed no callback.
        callback = in.readStrongBinder();
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getVal() {
        return val;
    }

    public IBinder getCallback() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cloudId);
        dest.writeString(serviceId);
        dest.writeString(propertyId);
        dest.writeString(val);
        // The binder must stay last to match readFromParcel; moving it shifts each string read.
        dest.writeStrongBinder(callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
