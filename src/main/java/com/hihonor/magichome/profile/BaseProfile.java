/*
 * Base for profiles: a product id, title, description and list of services, serialized under keys
 * such as "prdID" and "serviceList". A private map from service id to service is built lazily from
 * the list, and isInited records whether that map is current. setServiceList clears the flag, so
 * the next addService or getServiceById rebuilds the map first. When addService creates a service,
 * it adds it to both the list and the map so the two stay in step.
 */
package com.hihonor.magichome.profile;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile基础数据结构。
 */
@Keep
public abstract class BaseProfile {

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

    @JSONField(name = "serviceList")
    private List<DeviceService> serviceList;

    /**
     * Excluded from JSON. This is an index over serviceList and can be relied on only while
     * isInited is true. Services added straight to the list returned by getServiceList are not
     * indexed until the flag is cleared.
     */
    @JSONField(serialize = false, deserialize = false)
    private Map<String, DeviceService> mServiceMap = new HashMap<>();

    /**
     * Rebuilds the index from scratch. If two services share an id, the later one in the list
     * takes the map entry, but both stay in the list.
     */
    private void init() {
        mServiceMap.clear();
        if (serviceList != null) {
            for (DeviceService service : serviceList) {
                mServiceMap.put(service.getServiceId(), service);
            }
        }
        isInited = true;
    }

    @Override
    public String toString() {
        return "Profile{" + "title=" + "'" + title + '\''
            + ", description='" + description + '\''
            + ", serviceList=" + serviceList
            + '}';
    }

    /**
     * add service to profile.
     *
     * @param serviceId   like "Fan01"
     * @param property    property name like "onoff"
     * @param attribution value of the property
     */
    public void addService(String serviceId, String property, Object attribution) {
        // An empty id, an empty property name or a null value makes the call do nothing, with no
        // error.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(property) || attribution == null) {
            return;
        }
        if (!isInited) {
            // The index is built before the lookup, so a list that came from setServiceList or
            // from deserialization is searched rather than shadowed by a duplicate.
            init();
        }

        DeviceService service = mServiceMap.get(serviceId);
        // For example, addService("Fan01", "onoff", 1) on an empty profile creates service Fan01,
        // creates the list, adds the service and indexes it. A later call with "Fan01" reuses that
        // same service.
        if (service == null) {
            service = new DeviceService();
            service.setServiceId(serviceId);
            if (serviceList == null) {
                serviceList = new ArrayList<>();
            }
            serviceList.add(service);
            mServiceMap.put(serviceId, service);
        }
        service.addProperty(property, attribution);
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
    public List<DeviceService> getServiceList() {
        return serviceList;
    }

    @JSONField(name = "serviceList")
    public void setServiceList(final List<DeviceService> serviceList) {
        this.serviceList = serviceList;
        // The old index may no longer match the new list, so clearing the flag forces a rebuild on
        // the next access.
        isInited = false;
    }

    /**
     * 取服务.
     *
     * @param serviceId the id of service
     * @return 服务.
     */
    public DeviceService getServiceById(String serviceId) {
        if (!isInited) {
            init();
        }
        // Returns null when no service has this id.
        return mServiceMap.get(serviceId);
    }
}
