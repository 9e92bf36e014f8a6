package com.hihonor.devicemanager.exception;

import com.hihonor.devicemanager.client.DeviceManagerStatus;

/**
 * Failure of a device manager service call: the status that says why, and a message
 */
public class DeviceMangerException extends Exception {
    private static final long serialVersionUID = 1L;

    private final DeviceManagerStatus status;

    public DeviceMangerException(DeviceManagerStatus status, String message) {
        super(message);
        this.status = status;
    }

    public DeviceManagerStatus getStatus() {
        return status;
    }
}
