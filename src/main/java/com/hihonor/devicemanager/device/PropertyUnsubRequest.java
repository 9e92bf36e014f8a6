/*
 * Carries the end of a property subscription for one node: the node id, calling package and params
 * map from the constructor, and an error code the service sets. Both parcel methods use the order
 * string, string, map, parcelable. The public readFromParcel lets the caller refill the same
 * object from a reply and then read getErrorCode.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.ErrorCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to end a property subscription of one device node; the service sets the error code
 */
public class PropertyUnsubRequest implements Parcelable {
    public static final Creator<PropertyUnsubRequest> CREATOR = new Creator<PropertyUnsubRequest>() {
        @Override
        public PropertyUnsubRequest createFromParcel(Parcel in) {
            return new PropertyUnsubRequest(in);
        }

        @Override
        public PropertyUnsubRequest[] newArray(int size) {
            return new PropertyUnsubRequest[size];
        }
    };

    private String nodeId;

    private String callingPkgName;

    /**
     * Maps service ids to the property ids to unsubscribe; the map passed in is stored as is, so
     * changes before writeToParcel go out with it.
     */
    private Map<String, List<String>> requestParams;

    private ErrorCode errorCode;

    public PropertyUnsubRequest(String nodeId, String callingPkgName, Map<String, List<String>> requestParams) {
        this.nodeId = nodeId;
        this.callingPkgName = callingPkgName;
        this.requestParams = requestParams;
    }

    protected PropertyUnsubRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        callingPkgName = in.readString();
        requestParams = new HashMap<>();
        in.readMap(requestParams, getClass().getClassLoader());
        // A null error code comes back as null, which is its state before the service sets one.
        errorCode = in.readParcelable(getClass().getClassLoader());
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public Map<String, List<String>> getRequestParams() {
        return requestParams;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(callingPkgName);
        dest.writeMap(requestParams);
        // Any new field must be added at the same position here and in readFromParcel, or every
        // read after it is shifted.
        dest.writeParcelable(errorCode, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
