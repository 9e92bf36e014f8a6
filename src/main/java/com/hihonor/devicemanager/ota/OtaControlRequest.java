/*
 * Holds the node, language, method and calling package of an OTA control call, set through chained
 * setters, together with an error code. All five fields go into and come out of a parcel in one
 * fixed order. Because readFromParcel is public, the fields of an existing instance can be
 * refilled from a parcel.
 */
package com.hihonor.devicemanager.ota;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.ErrorCode;

/**
 * Request to start or stop a version check or an upgrade of one device. The service answers
 * through the error code, which the reply parcel carries back.
 */
public class OtaControlRequest implements Parcelable {
    public static final Creator<OtaControlRequest> CREATOR = new Creator<OtaControlRequest>() {
        @Override
        public OtaControlRequest createFromParcel(Parcel in) {
            // The creator uses the no-argument constructor and then readFromParcel, so parcel
            // reading is defined in one place.
            OtaControlRequest request = new OtaControlRequest();
            request.readFromParcel(in);
            return request;
        }

        @Override
        public OtaControlRequest[] newArray(int size) {
            return new OtaControlRequest[size];
        }
    };

    private String nodeId;

    private String language;

    private String method;

    private String callingPkgName;

    private ErrorCode errorCode;

    public String getNodeId() {
        return nodeId;
    }

    /**
     * Each setter except setErrorCode returns this, so a request can be built in one chain, e.g.
     * new OtaControlRequest().setNodeId(id).setMethod(m).
     */
    public OtaControlRequest setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public OtaControlRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public OtaControlRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public OtaControlRequest setCallingPkgName(String callingPkgName) {
        this.callingPkgName = callingPkgName;
        return this;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Returns void, so it cannot end a setter chain.
     */
    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        language = in.readString();
        method = in.readString();
        callingPkgName = in.readString();
        // The error code is a nested Parcelable read with its own class loader. A null error code
        // is written as null and read back as null.
        errorCode = in.readParcelable(ErrorCode.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(language);
        dest.writeString(method);
        dest.writeString(callingPkgName);
        // Must stay last and in step with readFromParcel: any new field has to take the same
        // position in both methods.
        dest.writeParcelable(errorCode, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
