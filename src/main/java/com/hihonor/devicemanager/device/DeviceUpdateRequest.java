package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.callback.DeviceUpdateCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to update properties on one device node. It crosses processes as a Parcelable in one
 * fixed field order: node id, property map, caller package, callback binder, error code.
 */
public class DeviceUpdateRequest implements Parcelable {
    /**
     * DeviceUpdateRequest - Builder
     */
    public static final class Builder {
        /**
         * Properties to update, keyed by service id.
         * A single property is stored as a Collections.singletonList.
         */
        private final Map<String, List<Property>> updateProperties = new HashMap<>();

        /**
         * Indicates which node of the device is to be updated
         */
        private final String nodeId;

        /**
         * Calling party package name, empty if not given
         */
        private final String callingPkgName;

        /**
         * Client callback after attribute update
         */
        private DeviceUpdateCallback callback;

        /**
         * Creates a builder for an update request of the given node
         *
         * @param nodeId Indicates which node of the device is to be updated
         */
        public Builder(String nodeId) {
            this.nodeId = nodeId;
            this.callingPkgName = "";
        }

        /**
         * Creates a builder for an update request of the given node
         *
         * @param nodeId         Indicates which node of the device is to be updated
         * @param callingPkgName Package name of the caller
         */
        public Builder(String nodeId, String callingPkgName) {
            this.nodeId = nodeId;
            this.callingPkgName = callingPkgName;
        }

        /**
         * Add a generic attribute
         * @param siId      Record serviceId and characteristicId
         * @param property  The property to be modified in the device
         */
        public Builder setProperty(String siId, Property property) {
            // The singleton list is immutable, so it cannot be extended later. A second call with
            // the same siId replaces the earlier entry rather than adding to it.
            updateProperties.put(siId, Collections.singletonList(property));
            return this;
        }

        /**
         * Add a generic attribute
         * @param siId         Record serviceId and characteristicId
         * @param propertyList The properties to be modified for this service
         */
        public Builder setProperty(String siId, List<Property> propertyList) {
            // The list is stored by reference, so later changes the caller makes to it show up in
            // the request.
            updateProperties.put(siId, propertyList);
            return this;
        }

        /**
         * Set attributes
         */
        public Builder setProperty(Map<String, List<Property>> propertyMap) {
            // Keys already present have their lists replaced; keys not in propertyMap are kept.
            updateProperties.putAll(propertyMap);
            return this;
        }

        /**
         * Client callback after attribute update
         */
        public Builder setCallback(DeviceUpdateCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Will build the objects you need
         */
        public DeviceUpdateRequest build() {
            // The builder's own map is passed on without copying, so further setProperty calls on
            // this builder also change a request already built. The callback stays null if
            // setCallback was never called.
            return new DeviceUpdateRequest(nodeId, updateProperties, callingPkgName, callback);
        }
    }

    /**
     * The device node whose properties are updated
     */
    private String nodeId;

    /**
     * The attribute collection of the services to be updated, serviceId - Property collection
     */
    private Map<String, List<Property>> svcIdProperties;

    /**
     * The name of the caller's package
     */
    private String callingPkgName;

    /**
     * The update client callback binder
     */
    private DeviceUpdateCallback callback;

    /**
     * The error code of the request
     */
    private ErrorCode errorCode;


    private DeviceUpdateRequest(String nodeId, Map<String, List<Property>> svcIdProperties) {
        this.nodeId = nodeId;
        this.svcIdProperties = svcIdProperties;
    }

    public DeviceUpdateRequest(String nodeId, Map<String, List<Property>> svcIdProperties,
        String callingPkgName) {
        this(nodeId, svcIdProperties, callingPkgName, null);
    }

    public DeviceUpdateRequest(String nodeId, Map<String, List<Property>> svcIdProperties,
        String callingPkgName, DeviceUpdateCallback callback) {
        this.nodeId = nodeId;
        this.svcIdProperties = svcIdProperties;
        this.callingPkgName = callingPkgName;
        this.callback = callback;
    }

    /**
     * Reads fields in the order writeToParcel writes them. A change to that order must be made
     * here, in readFromParcel and in writeToParcel together.
     */
    public DeviceUpdateRequest(Parcel in) {
        nodeId = in.readString();
        svcIdProperties = new HashMap<>();
        // Fills the new map; the class loader lets the Property values be recreated in this
        // process.
        in.readMap(svcIdProperties, Property.class.getClassLoader());
        callingPkgName = in.readString();
        callback = (DeviceUpdateCallback) in.readStrongBinder();
        errorCode = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable instance's marshaled representation
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get the name of the caller package
     *
     * @return the caller package name
     */
    public String getCallingPkgName() {
        return callingPkgName;
    }

    /**
     * Get Error Code
     *
     * @return the error code of the request
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Get device node ID
     *
     * @return the device node ID
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Get attribute objects
     * <p>
     * This method returns the properties of the first service in the map.
     *
     * @return Returns a list of properties, or an empty list if there is no service
     */
    public List<Property> getProperties() {
        // HashMap iteration order is unspecified, so with several services the list returned is
        // not tied to insertion order. A service mapped to a null list yields null here, not an
        // empty list.
        for (Map.Entry<String, List<Property>> propertyEntry : svcIdProperties.entrySet()) {
            return svcIdProperties.get(propertyEntry.getKey());
        }
        return Collections.emptyList();
    }

    /**
     * Get a property object
     *
     * @return Returns the first property found, or a new empty property
     */
    public Property getProperty() {
        // Never returns null. Entries with an empty key, or with a null or empty list, are
        // skipped, and a new Property is returned when nothing is left. Example: {"": [p1], "svc":
        // [p2, p3]} gives p2 in any iteration order.
        for (Map.Entry<String, List<Property>> propertyEntry : svcIdProperties.entrySet()) {
            if (propertyEntry == null) {
                continue;
            }
            String name = propertyEntry.getKey();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            List<Property> list = svcIdProperties.get(name);
            if (list == null || list.isEmpty()) {
                continue;
            }
            return list.get(0);
        }
        return new Property();
    }

    /**
     * Get all properties of the update request
     *
     * @return svcId Prop property
     */
    public Map<String, List<Property>> getSvcIdProperties() {
        // Returns the live map, so changes made through it affect this request and what
        // writeToParcel sends.
        return svcIdProperties;
    }

    /**
     * Read DeviceUpdateRequest Object
     *
     * @param in used to read data
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        // Unlike the Parcel constructor, this replaces the map with a new one instead of filling
        // the current one.
        svcIdProperties = in.readHashMap(Property.class.getClassLoader());
        callingPkgName = in.readString();
        callback = (DeviceUpdateCallback) in.readStrongBinder();
        errorCode = in.readParcelable(ErrorCode.class.getClassLoader());
    }

    /**
     * Save the error code
     *
     * @param errorCode error code
     */
    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * WriteToParcel for DeviceUpdateRequest
     *
     * @param dest  used to contain marshaled data
     * @param flags can be 0, or PARCELABLE_WRITE_RETURN_VALUE
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeMap(svcIdProperties);
        dest.writeString(callingPkgName);
        // The callback crosses as a binder reference, so calls on it in the receiving process
        // reach the object in the sending process. A null callback is written as null and read
        // back as null.
        dest.writeStrongBinder(callback);
        // A null errorCode is written as a null marker and read back as null.
        dest.writeParcelable(errorCode, 0);
    }

    /**
     * DeviceUpdateRequest CREATOR
     * used to create DeviceUpdateRequest or DeviceUpdateRequest[] object
     */
    public static final Parcelable.Creator<DeviceUpdateRequest> CREATOR
        = new Parcelable.Creator<DeviceUpdateRequest>() {
        /**
         * Create and return a new Parcelable class instance
         *
         * @param in  used to pass data between processes
         * @return  the object read from the parcel
         */
        @Override
        public DeviceUpdateRequest createFromParcel(Parcel in) {
            return new DeviceUpdateRequest(in);
        }

        /**
         * Create and return a new array of DeviceUpdateRequest
         *
         * @param size The array size of the returned array
         * @return Array whose length is specified by size
         */
        @Override
        public DeviceUpdateRequest[] newArray(int size) {
            return new DeviceUpdateRequest[size];
        }
    };
}
