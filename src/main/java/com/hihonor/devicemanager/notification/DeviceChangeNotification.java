/*
 * Parcelable message describing one device change: a node id, a cloud id, the change kind, a typed
 * Parcelable payload, an int role, an int active flag, a product id and a udid. Fields are filled
 * through setters that each return this, and the object is then sent through a Parcel.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order and must stay in
 * step. The nested change-kind enum travels as its ordinal number, so reordering or inserting
 * constants changes what an already written value decodes to.
 */
package com.hihonor.devicemanager.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * change device notification
 */
public class DeviceChangeNotification<T extends Parcelable> implements Parcelable {
    private String nodeId;
    private String cloudId;
    private DeviceChangeType changeType;
    private T notificationInfo;
    private int role;
    private int isActive;
    private String productId;
    private String udid;

    public DeviceChangeNotification() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, two Parcelables,
     * two ints, two strings. A change on either side must be mirrored on the other, or every later
     * field is read from the wrong position.
     */
    public DeviceChangeNotification(Parcel in) {
        nodeId = in.readString();
        cloudId = in.readString();
        // readParcelable finds the enum's CREATOR from the class name that writeParcelable stored;
        // a null change kind comes back as null.
        changeType = in.readParcelable(getClass().getClassLoader());
        // The payload class must be loadable by this class's ClassLoader, since the same loader is
        // used to resolve it.
        notificationInfo = in.readParcelable(getClass().getClassLoader());
        role = in.readInt();
        isActive = in.readInt();
        productId = in.readString();
        udid = in.readString();
    }

    /**
     * Declared with the raw type, so a decoded instance holds whatever payload class was written,
     * and the T chosen by the receiver is not checked.
     */
    public static final Creator<DeviceChangeNotification> CREATOR = new Creator<DeviceChangeNotification>() {
        @Override
        public DeviceChangeNotification createFromParcel(Parcel in) {
            return new DeviceChangeNotification(in);
        }

        @Override
        public DeviceChangeNotification[] newArray(int size) {
            return new DeviceChangeNotification[size];
        }
    };

    public DeviceChangeType getChangeType() {
        return changeType;
    }

    public String getCloudId() {
        return cloudId;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getNodeId() {
        return nodeId;
    }

    public T getNotificationInfo() {
        return notificationInfo;
    }

    public String getProductId() {
        return productId;
    }

    public int getRole() {
        return role;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * Each setter returns this so calls can chain, for example new
     * DeviceChangeNotification<X>().setNodeId(n).setChangeType(t).setRole(r).
     */
    public DeviceChangeNotification<T> setChangeType(DeviceChangeType changeType) {
        this.changeType = changeType;
        return this;
    }

    public DeviceChangeNotification<T> setCloudId(String cloudId) {
        this.cloudId = cloudId;
        return this;
    }

    public DeviceChangeNotification<T> setIsActive(int isActive) {
        this.isActive = isActive;
        return this;
    }

    public DeviceChangeNotification<T> setNodeId(String nodeId) {
        this.nodeId = nodeId;
        return this;
    }

    public DeviceChangeNotification<T> setNotificationInfo(T notificationInfo) {
        this.notificationInfo = notificationInfo;
        return this;
    }

    public DeviceChangeNotification<T> setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public DeviceChangeNotification<T> setRole(int role) {
        this.role = role;
        return this;
    }

    public DeviceChangeNotification<T> setUdid(String udid) {
        this.udid = udid;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(cloudId);
        dest.writeParcelable(changeType, 0);
        // notificationInfo may be null; writeParcelable then records a null marker, and
        // readParcelable returns null on the other side.
        dest.writeParcelable(notificationInfo, 0);
        dest.writeInt(role);
        dest.writeInt(isActive);
        dest.writeString(productId);
        dest.writeString(udid);
    }

    /**
     * Type of device change, parcelled by ordinal
     */
    public enum DeviceChangeType implements Parcelable {
        /**
         * Constant order is the wire format: DeviceOnlineStatusChange is written as 0,
         * DeviceRegisterChange as 1, and so on up to DynamicProductModelChanged as 23.
         */
        DeviceOnlineStatusChange,
        DeviceRegisterChange,
        DeviceUnregisterChange,
        DeviceProfileChange,
        ServiceReady,
        LocalDeviceNodeIdChange,
        DeviceOtaStatusChanged,
        DeviceOtaDownloadTimeoutChanged,
        DeviceOtaNewVersionChanged,
        DeviceOtaMCUNewVersionChanged,
        DeviceOtaAutoSwitchChanged,
        DeviceOtaProgressChanged,
        DeviceNameChanged,
        DeviceStatusChanged,
        DeviceCharacteristicChange,
        DeviceLinkStateChanged,
        DeviceEarphoneCfgChanged,
        DeviceListChanged,
        DeviceActiveStateChanged,
        ProductModelChanged,
        DeviceUnBind,
        DeviceBind,
        DeviceAccountLoginChanged,
        DynamicProductModelChanged;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, as a single int; the CREATOR below maps it back through
            // values().
            dest.writeInt(ordinal());
        }

        public static final Creator<DeviceChangeType> CREATOR = new Creator<DeviceChangeType>() {
            @Override
            public DeviceChangeType createFromParcel(Parcel in) {
                int ordinal = in.readInt();
                // Any ordinal of 24 or more decodes to null instead of throwing, so getChangeType
                // on the rebuilt notification can return null.
                if (ordinal >= values().length) {
                    return null;
                }
                return values()[ordinal];
            }

            @Override
            public DeviceChangeType[] newArray(int size) {
                return new DeviceChangeType[size];
            }
        };
    }
}
