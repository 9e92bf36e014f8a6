/*
 * Profile shape for a JS layer that does not extend BaseProfile. Product id, title, description,
 * the DeviceServiceForJs list, device type, online status and online types are serialized. Device
 * id, name and node id are kept out of JSON in both directions. It uses the same lazy service
 * index as BaseProfile: the map is built from serviceList on the first getServiceById and
 * invalidated by setServiceList. There is no addService here. Equality uses only devId, devName,
 * nodeId and deviceType.
 */
package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.OnlineType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 供JS使用的设备Profile。
 */
@Keep
public class DeviceProfileForJs {
    /**
     * profile的初始化标记。
     */
    @JSONField(serialize = false, deserialize = false)
    protected boolean isInited = false;

    @JSONField(name = "prdID")
    private String prodId;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "description")
    private String description;

    /**
     * Both the field and its accessors carry the exclusion, so the id stays out of JSON whichever
     * member fastjson inspects.
     */
    @JSONField(deserialize = false, serialize = false)
    private String devId;

    @JSONField(name = "serviceList")
    private List<DeviceServiceForJs> serviceList;

    @JSONField(serialize = false, deserialize = false)
    private String devName;

    /**
     * Unlike the neighbouring fields, this one has no annotation, so it is mapped through
     * getDeviceType and setDeviceType under the name "deviceType".
     */
    private String deviceType;

    @JSONField(serialize = false, deserialize = false)
    private String nodeId;

    @JSONField(name = "onlineStatus")
    private String onlineStatus;

    @JSONField(name = "onlineTypeList")
    private List<OnlineType> onlineTypeList;

    /**
     * Excluded from JSON. This is an index over serviceList that can be relied on only while
     * isInited is true.
     */
    @JSONField(serialize = false, deserialize = false)
    private Map<String, DeviceServiceForJs> mServiceMap = new HashMap<>();

    /**
     * Rebuilds the index from scratch. If services share an id, the last one in the list takes the
     * map entry.
     */
    private void init() {
        mServiceMap.clear();
        if (serviceList != null) {
            for (DeviceServiceForJs service : serviceList) {
                mServiceMap.put(service.getServiceId(), service);
            }
        }
        isInited = true;
    }

    @Override
    public String toString() {
        // Prints deviceType but leaves out the id, name, node id and online fields.
        return "Profile{" + "title=" + "'" + title + '\''
                + ", description='" + description + '\''
                + ", deviceType='" + deviceType + '\''
                + ", serviceList=" + serviceList
                + '}';
    }

    /**
     * 取产品ID.
     *
     * @return 产品ID.
     */
    @JSONField(name = "prdID")
    public String getProdId() {
        return prodId;
    }

    @JSONField(name = "prdID")
    public void setProdId(final String prodId) {
        this.prodId = prodId;
    }

    /**
     * 取title.
     *
     * @return title.
     */
    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * 取描述.
     *
     * @return 描述.
     */
    @JSONField(name = "description")
    public String getDescription() {
        return description;
    }

    @JSONField(name = "description")
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * 取服务列表.
     *
     * @return 服务列表.
     */
    @JSONField(name = "serviceList")
    public List<DeviceServiceForJs> getServiceList() {
        return serviceList;
    }

    @JSONField(name = "serviceList")
    public void setServiceList(final List<DeviceServiceForJs> serviceList) {
        this.serviceList = serviceList;
        // Clearing the flag forces the next getServiceById to rebuild the map from the new list.
        isInited = false;
    }

    /**
     * 取服务.
     *
     * @param serviceId the id of service
     * @return 服务.
     */
    public DeviceServiceForJs getServiceById(String serviceId) {
        if (!isInited) {
            init();
        }
        // Returns null when no service has this id. No method here adds services, so the map
        // changes only when it is rebuilt.
        return mServiceMap.get(serviceId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final DeviceProfileForJs that = (DeviceProfileForJs) obj;
        // Serialized content such as services and online status plays no part in equality. For
        // example, the same device seen online and then offline gives two equal objects.
        if (!Objects.equals(devId, that.devId) || !Objects.equals(devName, that.devName)
                || !Objects.equals(nodeId, that.nodeId) || !Objects.equals(deviceType, that.deviceType)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(devId, devName, nodeId, deviceType);
    }

    @JSONField(serialize = false, deserialize = false)
    public String getDeviceId() {
        // Another name for getDevId. Because it is excluded too, no "deviceId" key appears in
        // JSON.
        return getDevId();
    }

    @JSONField(serialize = false, deserialize = false)
    public void setDevId(String devId) {
        this.devId = devId;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getDevId() {
        return devId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getDeviceName() {
        return devName;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setDeviceName(String devName) {
        this.devName = devName;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getNodeId() {
        return nodeId;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @JSONField(name = "onlineStatus")
    public String getOnlineStatus() {
        // The status string is stored and returned unchanged; this class does not check its value.
        return onlineStatus;
    }

    @JSONField(name = "onlineStatus")
    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    @JSONField(name = "onlineTypeList")
    public List<OnlineType> getOnlineTypeList() {
        return onlineTypeList;
    }

    @JSONField(name = "onlineTypeList")
    public void setOnlineTypeList(List<OnlineType> onlineTypeList) {
        this.onlineTypeList = onlineTypeList;
    }
}
