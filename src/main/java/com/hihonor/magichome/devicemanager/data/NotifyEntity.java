/*
 * Mutable carrier of twenty-one string values and one list of RoomInfo, filled field by field
 * through setters and read back through matching getters. No constructor is declared, so a new
 * instance starts with every field null. Nothing is derived, checked or copied: each getter
 * returns exactly what its setter last stored, or null if that setter never ran. Several field
 * names match those in LogCollectEntity, but neither type refers to the other, so values must be
 * copied across by hand.
 */
package com.hihonor.magichome.devicemanager.data;

import com.hihonor.magichome.homemanager.RoomInfo;

import java.util.List;

public class NotifyEntity {
    private String messageType;

    /**
     * The underscore in this name carries over to getInvoke_intent and setInvoke_intent, so any
     * caller that reaches the value by name must use the underscored form.
     */
    private String invoke_intent;

    private String deviceRoomName;

    private String deviceName;

    private String local;

    private String mac;

    private String thirdDevId;

    private String pluginId;

    private String nodeId;

    private String userRole;

    private String prdId;

    private String verifyId;

    private String devId;

    private String language;

    private String sn;

    /**
     * Only non-string field; the list reference is shared, not copied, as the setter and getter
     * show.
     */
    private List<RoomInfo> roomList;

    private String functionName;

    private String callMessage;

    private String cloudSettingType;

    private String alarmId;

    private String countryCode;

    private String homeId;

    /**
     * Each getter returns its field unchanged, so a caller must expect null for any value whose
     * setter has not been called.
     */
    public String getAlarmId() {
        return alarmId;
    }

    public String getCallMessage() {
        return callMessage;
    }

    public String getCloudSettingType() {
        return cloudSettingType;
    }

    public String getCountryCode() {
        return countryCode;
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

    public String getHomeId() {
        return homeId;
    }

    public String getInvoke_intent() {
        return invoke_intent;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocal() {
        return local;
    }

    public String getMac() {
        return mac;
    }

    public String getMessageType() {
        return messageType;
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

    /**
     * Returns the same list object that setRoomList received, so adding or removing rooms through
     * it changes what this object holds.
     */
    public List<RoomInfo> getRoomList() {
        return roomList;
    }

    public String getSn() {
        return sn;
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

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setCallMessage(String callMessage) {
        this.callMessage = callMessage;
    }

    public void setCloudSettingType(String cloudSettingType) {
        this.cloudSettingType = cloudSettingType;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setInvoke_intent(String invoke_intent) {
        this.invoke_intent = invoke_intent;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getRoomList; null is accepted and kept.
     */
    public void setRoomList(List<RoomInfo> roomList) {
        this.roomList = roomList;
    }

    public void setSn(String sn) {
        this.sn = sn;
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
