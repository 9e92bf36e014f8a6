/*
 * Holds the identifiers and state of one camera device as private strings. Each getter and setter
 * stores and returns its value unchanged. Only the default constructor exists, so every field is
 * null until its setter runs.
 */
package com.hihonor.magichome.devicemanager.data;

/**
 * No equals or hashCode is defined, so two instances with the same devId count as different
 * objects in sets and maps.
 */
public class CameraDeviceInfo {
    private String devId;

    private String devName;

    private String devType;

    private String ipAddress;

    /**
     * Kept as text, with no check on the MAC format.
     */
    private String devMac;

    private String sn;

    /**
     * Named prodId here, while DeviceEntity and DataChangeEntity use prdId, which matters to any
     * code that copies fields by name.
     */
    private String prodId;

    private String role;

    private String verifyId;

    private String thirdDevId;

    private String nodeId;

    /**
     * Stored as a string rather than a boolean, so callers compare text. No allowed values are
     * defined here.
     */
    private String onlineStatus;

    private String honorDevId;

    public String getDevId() {
        return devId;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevType() {
        return devType;
    }

    public String getHonorDevId() {
        return honorDevId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getProdId() {
        return prodId;
    }

    public String getRole() {
        return role;
    }

    public String getSn() {
        return sn;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setHonorDevId(String honorDevId) {
        this.honorDevId = honorDevId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

}
