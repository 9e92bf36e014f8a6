/*
 * Immutable message carrying a device udid and an int role, the same fields as the bind message
 * but in its own type.
 */
package com.hihonor.devicemanager.message;

/**
 * DeviceUnBindMessage class
 *
 */
public class DeviceUnBindMessage implements Message {
    private final String udid;


    private final int role;

    /**
     * DeviceUnBindMessage
     *
     * @param udid udid
     * @param role     role
     */
    public DeviceUnBindMessage(String udid, int role) {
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
