/*
 * Holds one location record: text fields describing the place, plus a long timestamp and an int
 * identifier, each readable as a public field or through its getter and setter.
 * WatchHistoryTraceBean keeps a list of these records, and @Keep stops code shrinkers from
 * removing or renaming the members.
 */
package com.dorbebex.kidswatch.app.business.trace.bean;

import androidx.annotation.Keep;

@Keep
public class LocationInfosBean {

    public String city;
    public String coor;
    public String district;
    public String floor;
    /**
     * locTime and udid are primitives, so an unset record reads 0 for them, while the string
     * fields read null.
     */
    public long locTime;
    public String location;
    public String poi;
    public String radius;
    public int udid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public int getUdid() {
        return udid;
    }

    public void setUdid(int udid) {
        this.udid = udid;
    }
}
