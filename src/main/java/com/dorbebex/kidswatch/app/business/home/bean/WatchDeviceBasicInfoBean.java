/*
 * Extends the card bean with device summary values: a header, a name, a nullable Integer battery
 * value, a location time, an address and a step value kept as a String.
 */
package com.dorbebex.kidswatch.app.business.home.bean;

public class WatchDeviceBasicInfoBean extends WatchDeviceBaseItemBean {

    private String header;
    private String name;
    private Integer batteryValue;
    private long locationTime;
    private String address;
    private String stepValue;

    public String getAddress() {
        return address;
    }

    public Integer getBatteryValue() {
        return batteryValue;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Returns the stored name from setName instead of the parent's resource lookup, so
     * nameResourceId is ignored here and the result is null until a name is set.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getStepValue() {
        return stepValue;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBatteryValue(Integer batteryValue) {
        this.batteryValue = batteryValue;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStepValue(String stepValue) {
        this.stepValue = stepValue;
    }
}
