/*
 * Holds fifteen string values about a device and a reported problem, with no logic beyond plain
 * getters and setters. The constructor is the only way to create an instance and fills devId,
 * problemId and tbtsMsg. The other twelve fields start null and keep that value until their setter
 * runs. Nothing is validated or copied, so values come back exactly as they were stored, null and
 * empty strings included.
 */
package com.hihonor.magichome.devicemanager.data;

public class LogCollectEntity {
    /**
     * The three fields the constructor fills come first; every field below tbtsMsg is reachable
     * only through its setter.
     */
    private String devId;

    private String problemId;

    private String tbtsMsg;

    private String sn;

    private String thirdDevId;

    private String pluginId;

    private String nodeId;

    private String userRole;

    private String prdId;

    private String verifyId;

    private String functionName;

    private String deviceName;

    private String deviceRoomName;

    private String mac;

    private String cloudSettingType;

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public String getDevId() {
        return devId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceRoomName() {
        return deviceRoomName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public String getMac() {
        return mac;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPrdId() {
        return prdId;
    }

    public String getProblemId() {
        return problemId;
    }

    public String getSn() {
        return sn;
    }

    public String getTbtsMsg() {
        return tbtsMsg;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceRoomName(String deviceRoomName) {
        this.deviceRoomName = deviceRoomName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTbtsMsg(String tbtsMsg) {
        this.tbtsMsg = tbtsMsg;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    /**
     * No no-arg constructor exists, so every caller must supply these three values up front. They
     * are stored as given without null or empty checks, so getDevId returns null if null was
     * passed here.
     */
    public LogCollectEntity(String devId, String problemId, String tbtsMsg) {
        this.devId = devId;
        this.problemId = problemId;
        this.tbtsMsg = tbtsMsg;
    }
}
