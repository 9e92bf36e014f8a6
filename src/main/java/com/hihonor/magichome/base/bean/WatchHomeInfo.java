/*
 * Holds one watch's identifiers (node, product, device and home ids) and its wearer's name, birth
 * date, gender and avatar as a plain mutable bean. Each field has a getter and a setter, and no
 * logic runs beyond storing and returning values.
 */
package com.hihonor.magichome.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WatchHomeInfo implements Serializable {
    //手表基本信息参数
    private String nodeId;
    //手表的productId
    private String productId;
    //手表的deviceId
    private String deviceId;
    //宝宝名
    private String babyName;
    //宝宝生日
    private long birthDate;
    //宝宝性别
    private int gender;
    //宝宝头像
    private String header;

    //手表所在家庭的Id
    private String homeId;

    /**
     * Until a setter runs, the string fields are null and birthDate and gender are 0. No setter
     * checks or converts its argument, so any value, including null or an empty string, is stored
     * as given.
     */
    private String callName;
    private String deviceName;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
