/*
 * Carries a query for properties of one node and, after the service answers, the result. The
 * requester builds it with a node id and then sets the request params, calling package, operator
 * and config. The service sets the error code and the per-service property lists through
 * setGetResult. writeToParcel and readFromParcel move all seven fields in one fixed order, and the
 * public readFromParcel lets the sender's object be refilled from a reply.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.GetPropertyConfig;
import com.hihonor.devicemanager.Property;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request for properties of one device node: the service fills the result map and the error code
 */
public class PropertyGetRequest implements Parcelable {
    public static final Creator<PropertyGetRequest> CREATOR = new Creator<PropertyGetRequest>() {
        @Override
        public PropertyGetRequest createFromParcel(Parcel in) {
            return new PropertyGetRequest(in);
        }

        @Override
        public PropertyGetRequest[] newArray(int size) {
            return new PropertyGetRequest[size];
        }
    };

    private String nodeId;

    /**
     * Maps a service id to the list of ids asked for; null until setRequestParams runs.
     */
    private Map<String, List<String>> requestParams;

    private String callingPkgName;

    /**
     * Defaults to 0 when setOperator is never called; the value is passed through unchecked.
     */
    private int operator;

    private GetPropertyConfig requestConfig;

    private ErrorCode errorCode;

    /**
     * Null until setGetResult runs on the sending side.
     */
    private Map<String, List<Property>> serviceIdToProperties;

    public PropertyGetRequest(String nodeId) {
        this.nodeId = nodeId;
    }

    protected PropertyGetRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        requestParams = new HashMap<>();
        in.readMap(requestParams, getClass().getClassLoader());
        callingPkgName = in.readString();
        operator = in.readInt();
        // The config and the error code may each be null; readParcelable returns null for a null
        // written with writeParcelable.
        requestConfig = in.readParcelable(getClass().getClassLoader());
        errorCode = in.readParcelable(getClass().getClassLoader());
        serviceIdToProperties = new HashMap<>();
        in.readMap(serviceIdToProperties, getClass().getClassLoader());
    }

    public String getNodeId() {
        return nodeId;
    }

    public Map<String, List<String>> getRequestParams() {
        return requestParams;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public int getOperator() {
        return operator;
    }

    public GetPropertyConfig getRequestConfig() {
        return requestConfig;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Map<String, List<Property>> getServiceIdToProperties() {
        return serviceIdToProperties;
    }

    public void setRequestParams(Map<String, List<String>> requestParams) {
        this.requestParams = requestParams;
    }

    public void setCallingPkgName(String callingPkgName) {
        this.callingPkgName = callingPkgName;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public void setRequestConfig(GetPropertyConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores the map given, not a copy, so later changes by the caller show in this request.
     */
    public void setGetResult(Map<String, List<Property>> serviceIdToProperties) {
        this.serviceIdToProperties = serviceIdToProperties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeMap(requestParams);
        dest.writeString(callingPkgName);
        dest.writeInt(operator);
        dest.writeParcelable(requestConfig, flags);
        dest.writeParcelable(errorCode, flags);
        // The two result fields go last, after all request fields; keep this order matched with
        // readFromParcel.
        dest.writeMap(serviceIdToProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
