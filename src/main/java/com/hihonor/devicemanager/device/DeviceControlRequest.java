package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.ErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to run actions on one device node. The service writes the results of the actions back into the action map, and its verdict into the error code.
 */
public class DeviceControlRequest implements Parcelable {
    public static final Creator<DeviceControlRequest> CREATOR = new Creator<DeviceControlRequest>() {
        @Override
        public DeviceControlRequest createFromParcel(Parcel in) {
            return new DeviceControlRequest(in);
        }

        @Override
        public DeviceControlRequest[] newArray(int size) {
            return new DeviceControlRequest[size];
        }
    };

    private String nodeId;

    private String callingPkgName;

    private Map<String, List<Action>> actionMap;

    private ErrorCode errorCode;

    /**
     * DeviceControlRequest - Builder
     */
    public static final class Builder {
        private final Map<String, List<Action>> actionMap = new HashMap<>();

        private final String nodeId;

        private final String callingPkgName;

        public Builder(String nodeId, String callingPkgName) {
            this.nodeId = nodeId;
            this.callingPkgName = callingPkgName;
        }

        /**
         * Adds one action of a service
         *
         * @param serviceId the service id
         * @param action the action
         * @return this builder
         */
        public Builder setAction(String serviceId, Action action) {
            actionMap.put(serviceId, Collections.singletonList(action));
            return this;
        }

        /**
         * Adds the actions of a service
         *
         * @param serviceId the service id
         * @param actionList the actions
         * @return this builder
         */
        public Builder setAction(String serviceId, List<Action> actionList) {
            actionMap.put(serviceId, actionList);
            return this;
        }

        /**
         * Adds the actions of several services
         *
         * @param actions actions keyed by service id
         * @return this builder
         */
        public Builder setAction(Map<String, List<Action>> actions) {
            actionMap.putAll(actions);
            return this;
        }

        public DeviceControlRequest build() {
            return new DeviceControlRequest(nodeId, callingPkgName, actionMap);
        }
    }

    public DeviceControlRequest(String nodeId, String callingPkgName, Map<String, List<Action>> actionMap) {
        this.nodeId = nodeId;
        this.callingPkgName = callingPkgName;
        this.actionMap = actionMap;
    }

    protected DeviceControlRequest(Parcel in) {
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
        actionMap = new HashMap<>();
        in.readMap(actionMap, getClass().getClassLoader());
        errorCode = in.readParcelable(getClass().getClassLoader());
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getCallingPkgName() {
        return callingPkgName;
    }

    public Map<String, List<Action>> getActionMap() {
        return actionMap;
    }

    public Map<String, List<Action>> getControlProperties() {
        return actionMap;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setAction(Map<String, List<Action>> actionMap) {
        this.actionMap = actionMap;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(callingPkgName);
        dest.writeMap(actionMap);
        dest.writeParcelable(errorCode, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
