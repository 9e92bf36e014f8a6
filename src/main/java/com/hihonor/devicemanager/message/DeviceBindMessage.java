/*
 * Immutable message holding a device udid and an int role, both set once at construction and
 * exposed by getters.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceBindMessage class
 *
 */
public class DeviceBindMessage implements Message {

    private final String udid;
    private final int role;

    public DeviceBindMessage(String udid, int role) {
        this.udid = udid;
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public String getUdid() {
        return udid;
    }
}
