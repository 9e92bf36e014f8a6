/*
 * Subtype of DeviceDiscoverInfo that adds only its own serialVersionUID.
 */
package com.hihonor.magichome.adddevice.models;

import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;

public class PreBindInfo extends DeviceDiscoverInfo {
    private static final long serialVersionUID = -831754165744349221L;
}
