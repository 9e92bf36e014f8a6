/*
 * Constants for the app id, app name and data type used in request paths and signatures.
 */
package com.hihonor.devicemanager.bledevice.rest;

public class HnCloudConfig {
    protected static final String APP_ID = "YOUR_APP_ID";
    protected static final String APP_NAME = "devicemanager";
    protected static final String DATA_TYPE = "BleDevice";

    private HnCloudConfig() {
    }
}
