/*
 * Empty marker message; its explicit no-argument constructor does nothing.
 */
package com.hihonor.devicemanager.message;

public class RefreshCloudDevicesStatusMessage implements Message {

    public RefreshCloudDevicesStatusMessage() {

    }
}
