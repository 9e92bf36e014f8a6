/*
 * Holds the string fields of one collect-log notification record, each exposed through a plain
 * getter and setter with no validation or conversion. The constructor fills only devId, problemId
 * and tbtsMsg, and every other field stays null until its setter is called. The @Keep annotation
 * tells the Android shrinker not to remove or rename the class, so its members survive shrinking
 * even when they are only referenced by name.
 */
package com.hihonor.magichome.activity.mine.feedback.model;

import androidx.annotation.Keep;

@Keep
public class NotifyCollectLogBean {
    /**
     * Getters return the stored reference as is, so any field that was never set reads as null.
     */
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

    public String getShaSN() {
        return shaSN;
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

    //云端配置类型
    private String cloudSettingType;

    //设备ID
    private String devId;

    //设备名称
    private String deviceName;
    private String deviceRoomName;

    //问题ID
    private String problemId;
    private String functionName;
    private String mac;
    private String nodeId;
    private String pluginId;
    private String prdId;
    private String shaSN;
    private String sn;
    private String tbtsMsg;
    private String thirdDevId;
    private String userRole;
    private String verifyId;

    /**
     * Only these three fields are required up front. Callers then add device, plugin and user
     * details one setter at a time.
     */
    public NotifyCollectLogBean(String devId, String problemId, String tbtsMsg) {
        this.devId = devId;
        this.problemId = problemId;
        this.tbtsMsg = tbtsMsg;
    }

    /**
     * Setters accept null and overwrite without checks. setDevId, setProblemId and setTbtsMsg can
     * replace the constructor values afterwards.
     */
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

    public void setShaSN(String shaSN) {
        this.shaSN = shaSN;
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
}
