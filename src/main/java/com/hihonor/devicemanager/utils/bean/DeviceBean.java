/*
 * Describes one device as mapped by fastjson: identifiers, name, status, type, timestamps, Matter
 * details, metadata and a typed service list. Most string fields start as "", so a field with no
 * JSON value reads as empty text; macAddress and customDevInfo start as null instead. The reported
 * service data nested under metadata is reached through getServiceMap, which delegates to
 * ReportedBean and guards against missing levels.
 */
package com.hihonor.devicemanager.utils.bean;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBean {
    @JSONField(name = "devId")
    String devId = "";

    @JSONField(name = "prdId")
    String prdId = "";

    @JSONField(name = "superDeviceStatus")
    String superDeviceStatus = "";

    /**
     * On input the value can come from either "status" or "onlineStatus"; output uses "status".
     */
    @JSONField(name = "status", alternateNames = "onlineStatus")
    int status;

    @JSONField(name = "devType")
    int devType;

    /**
     * The field is named role but maps to the JSON key "enabledRoles".
     */
    @JSONField(name = "enabledRoles")
    int role;

    @JSONField(name = "metadata")
    MetaDataBean metadata;

    @JSONField(name = "matterInfo")
    MatterInfoBean matterInfo;

    /**
     * Read by both getIsSuperDevice and getSuperDevice, which return the same value.
     */
    @JSONField(name = "isSuperDevice")
    int isSuperDevice;

    /**
     * Filled from whichever of "deviceName", "alias" or "devName" appears in the input; written
     * back as "deviceName".
     */
    @JSONField(name = "deviceName", alternateNames = {"alias", "devName"})
    String deviceName = "";

    @JSONField(name = "gateway")
    String gateway = "";

    /**
     * Unlike most strings here it has no "" default, so it is null when the key is absent.
     */
    @JSONField(name = "macAddress")
    String macAddress;

    @JSONField(name = "partnerId")
    String partnerId = "";

    @JSONField(name = "thirdDevId")
    String thirdDevId = "";

    @JSONField(name = "online")
    String online = "";

    @JSONField(name = "authcode")
    String authcode = "";

    @JSONField(name = "authcodeId")
    String authcodeId = "";

    @JSONField(name = "udid")
    String udid = "";

    @JSONField(name = "deviceInfo")
    String deviceInfo = "";

    /**
     * Also has no default and stays null when absent.
     */
    @JSONField(name = "customDevInfo")
    String customDevInfo;

    /**
     * Starts as an empty map; setExtendData can replace it with null.
     */
    @JSONField(name = "extendData")
    Map<String, String> extendData = new HashMap<>();

    /**
     * Starts empty, and setServiceList ignores null, so the setter can never make this list null.
     */
    @JSONField(name = "serviceList")
    private List<ServiceBean> serviceList = new ArrayList<>();

    @JSONField(name = "registerId")
    String registerId = "";

    /**
     * Both onlineTimeStamp and offlineTimeStamp start at -1, while registerTimeStamp starts at 0,
     * so the value that means "unset" differs by field.
     */
    @JSONField(name = "onlineTimeStamp")
    long onlineTimeStamp = -1L;

    @JSONField(name = "registerTimeStamp")
    private long registerTimeStamp;

    @JSONField(name = "offlineTimeStamp")
    long offlineTimeStamp = -1L;

    @JSONField(name = "homeId")
    String homeId = "";

    public String getAuthcode() {
        return this.authcode;
    }

    public String getAuthcodeId() {
        return this.authcodeId;
    }

    public String getCustomDevInfo() {
        return this.customDevInfo;
    }

    public String getDevId() {
        return this.devId;
    }

    public int getDevType() {
        return this.devType;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Map<String, String> getExtendData() {
        return this.extendData;
    }

    public String getGateway() {
        return this.gateway;
    }

    public String getHomeId() {
        return this.homeId;
    }

    public int getIsSuperDevice() {
        return this.isSuperDevice;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public MatterInfoBean getMatterInfo() {
        return this.matterInfo;
    }

    /**
     * Returns the field itself, so a caller that changes the returned object changes this bean's
     * metadata.
     */
    public MetaDataBean getMetaData() {
        return this.metadata;
    }

    public long getOfflineTimeStamp() {
        return this.offlineTimeStamp;
    }

    public String getOnline() {
        return this.online;
    }

    public long getOnlineTimeStamp() {
        return this.onlineTimeStamp;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPrdId() {
        return this.prdId;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public long getRegisterTimeStamp() {
        return this.registerTimeStamp;
    }

    public int getRole() {
        return this.role;
    }

    public List<ServiceBean> getServiceList() {
        return this.serviceList;
    }

    /**
     * Returns the service index of metadata.reported, or a new empty HashMap when metadata or its
     * reported part is missing; a reported part with no service list still yields null from
     * ReportedBean. The API 24 requirement carries over from ReportedBean.getServiceMap, which
     * uses java.util.function.Consumer. Example: metadata null gives {}; reported.serviceList
     * [{id:"s1"}] gives {"s1" -> that entry}.
     */
    @RequiresApi(api = 24)
    public Map<String, Map<String, String>> getServiceMap() {
        MetaDataBean metaDataBean = this.metadata;
        if (metaDataBean == null) {
            // Each call in these empty cases builds a fresh map, so changes made to it are not
            // kept on the bean.
            return new HashMap();
        }
        ReportedBean reportedBean = metaDataBean.reported;
        if (reportedBean == null) {
            return new HashMap();
        }
        return reportedBean.getServiceMap();
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Same value as getIsSuperDevice.
     */
    public int getSuperDevice() {
        return this.isSuperDevice;
    }

    public String getSuperDeviceStatus() {
        return this.superDeviceStatus;
    }

    public String getThirdDevId() {
        return this.thirdDevId;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAuthcodeId(String authcodeId) {
        this.authcodeId = authcodeId;
    }

    public void setCustomDevInfo(String customDevInfo) {
        this.customDevInfo = customDevInfo;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExtendData(Map<String, String> extendData) {
        this.extendData = extendData;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIsSuperDevice(int isSuperDevice) {
        this.isSuperDevice = isSuperDevice;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMatterInfo(MatterInfoBean matterInfo) {
        this.matterInfo = matterInfo;
    }

    public void setMetaData(MetaDataBean metadata) {
        this.metadata = metadata;
    }

    public void setOfflineTimeStamp(long offlineTimeStamp) {
        this.offlineTimeStamp = offlineTimeStamp;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOnlineTimeStamp(long onlineTimeStamp) {
        this.onlineTimeStamp = onlineTimeStamp;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setRegisterTimeStamp(long registerTimeStamp) {
        this.registerTimeStamp = registerTimeStamp;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * A null argument is ignored and the current list kept, e.g. setServiceList(null) after
     * setting [a, b] leaves [a, b].
     */
    public void setServiceList(List<ServiceBean> serviceList) {
        if (serviceList == null) {
            return;
        }
        this.serviceList = serviceList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuperDeviceStatus(String superDeviceStatus) {
        this.superDeviceStatus = superDeviceStatus;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
