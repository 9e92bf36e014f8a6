/*
 * Holds one location result; fastjson fills it by field name, with the JSON key locTime mapped
 * onto locationTime. Indoor state is derived from the nullable floor: isIndoor() and
 * getIndoorFloor() read floor, while the isIndoor and indoorFloor fields are only read by
 * toString.
 */
package com.dorbebex.kidswatch.app.business.home.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 定位结果
 */
public class WatchLocationBean implements Serializable {
    //是否在室内
    private boolean isIndoor;
    //室内楼层
    private int indoorFloor;
    //定位时间
    @JSONField(name = "locTime")
    private long locationTime;
    //定位类型
    private int locationType;
    private String coor;
    private String location;
    private String city;
    private String district;
    private String poi;
    private String address;
    /**
     * Null means no floor was reported; that case makes isIndoor() false and getIndoorFloor()
     * return -1.
     */
    private Integer floor;
    private int radius;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCoor() {
        return coor;
    }

    public String getDistrict() {
        return district;
    }

    public Integer getFloor() {
        return floor;
    }

    /**
     * Unboxes floor when present, so floor 3 gives 3 and floor null gives -1; the indoorFloor
     * field is not consulted.
     */
    public int getIndoorFloor() {
        if ( floor != null) {
            return floor;
        } else {
            return -1;
        }
    }

    public String getLocation() {
        return location;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getPoi() {
        return poi;
    }

    public int getRadius() {
        return radius;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    /**
     * Answers from floor, not from the isIndoor field, so calling setIndoor does not change this
     * result; floor 0 still counts as indoor.
     */
    public boolean isIndoor() {
        return floor != null;
    }

    public void setIndoor(boolean indoor) {
        isIndoor = indoor;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }


    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        // Prints the raw isIndoor and indoorFloor fields, so with floor 2 and setIndoor never
        // called it shows isIndoor=false, indoorFloor=0 while isIndoor() is true and
        // getIndoorFloor() is 2.
        return "WatchLocationBean{" +
                "isIndoor=" + isIndoor +
                ", indoorFloor=" + indoorFloor +
                ", locationTime=" + locationTime +
                ", locationType=" + locationType +
                ", coor='" + coor + '\'' +
                ", location='" + location + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", poi='" + poi + '\'' +
                ", address='" + address + '\'' +
                ", floor=" + floor +
                ", radius=" + radius +
                '}';
    }
}
