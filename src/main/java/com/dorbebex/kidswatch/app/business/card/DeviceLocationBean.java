/*
 * Serializable record of device ID, product ID, location string and numeric udid.
 */
package com.dorbebex.kidswatch.app.business.card;

import java.io.Serializable;

public class DeviceLocationBean implements Serializable {
    public String deviceId;

    public String prodId;

    public String location;

    public long udid;
}
