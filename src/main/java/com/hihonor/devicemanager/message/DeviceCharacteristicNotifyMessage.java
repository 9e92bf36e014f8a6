/*
 * Immutable holder for a characteristic notification from a device: the node id, the cloud id, the
 * Characteristic and its raw bytes. getNotificationInfo repackages only the characteristic and the
 * data into a Bundle under the keys characteristic and data; the two ids are left out.
 */
package com.hihonor.devicemanager.message;

import android.os.Bundle;

import com.hihonor.devicemanager.Characteristic;

/**
 * DeviceCharacteristicNotifyMessage class
 *
 */
public class DeviceCharacteristicNotifyMessage implements Message {

    private static final String TAG = "DeviceCharacteristicNotifyMessage";

    private final String nodeId;
    private final String cloudId;
    private final Characteristic characteristic;
    private final byte[] data;

    /**
     * DeviceCharacteristicNotifyMessage
     *
     * @param nodeId     nodeId
     * @param cloudId    cloudId
     * @param characteri characteristic
     * @param data       data
     */
    public DeviceCharacteristicNotifyMessage(String nodeId, String cloudId, Characteristic characteri, byte[] data) {
        this.nodeId = nodeId;
        this.cloudId = cloudId;
        this.characteristic = characteri;
        // The array reference is stored as given, so the code that built the message and every
        // reader of getData share the same byte array.
        this.data = data;
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }

    public String getCloudId() {
        return cloudId;
    }

    public byte[] getData() {
        return data;
    }

    public String getNodeId() {
        return nodeId;
    }

    /**
     * getNotificationInfo
     *
     * @return bundle
     */
    public Bundle getNotificationInfo() {
        // A fresh Bundle is built on every call, so a change to one returned Bundle does not
        // affect Bundles returned later.
        Bundle bundle = new Bundle();
        bundle.putParcelable("characteristic", characteristic);
        bundle.putByteArray("data", data);
        return bundle;
    }
}
