/*
 * Holds the device type, a start date string and the isFrontDesk flag for one recorded device
 * connection. All values are stored as given, with no checks.
 */
package com.hihonor.magichome.utils.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.utils.HACountConstant;

import java.io.Serializable;

@Keep
public class LastDeviceConnectHABean implements Serializable {

    @HACountConstant.DeviceType
    private String deviceType;
    private String startDate;
    /**
     * The accessors follow the boolean bean pattern isX/setX. Getter-based tools see this property
     * as frontDesk, while field-based tools see isFrontDesk.
     */
    private boolean isFrontDesk;

    @HACountConstant.DeviceType
    public String getDeviceType() {
        return deviceType;
    }

    public String getStartDate() {
        return startDate;
    }

    public boolean isFrontDesk() {
        return isFrontDesk;
    }

    public void setDeviceType(@HACountConstant.DeviceType String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFrontDesk(boolean frontDesk) {
        isFrontDesk = frontDesk;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
