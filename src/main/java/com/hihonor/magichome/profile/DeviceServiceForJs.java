package com.hihonor.magichome.profile;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务
 */
@Keep
public class DeviceServiceForJs {
    /**
     * Same ID strings as the matching constants in DeviceService.
     */
    public static final String BASE_INFO_SERVICE_ID = "baseInfo";

    public static final String NET_INFO_SERVICE_ID = "netInfo";

    public static final String DEVICE_INFO_SERVICE_ID = "deviceInfo";

    /**
     * service ID
     */
    @JSONField(name = "id")
    private String serviceId;

    /**
     * service index
     */
    @JSONField(name = "index")
    private int index;

    /**
     * service title
     */
    @JSONField(name = "title")
    private String title;

    /**
     * service description
     */
    @JSONField(name = "description")
    private String description;

    /**
     * all property
     */
    @JSONField(name = "propertyList")
    private List<DevicePropertyForJs> propertyList;

    /**
     * Lookup index over propertyList keyed by property ID, built on first lookup and kept out of
     * JSON. isInited marks whether it is current.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean isInited = false;

    @JSONField(deserialize = false, serialize = false)
    private Map<String, DevicePropertyForJs> mPropertyMap = new HashMap<String, DevicePropertyForJs>();

    /**
     * init property map
     */
    private void init() {
        // Rebuilt from scratch each time; with duplicate IDs, the later entry wins in the map.
        mPropertyMap.clear();
        if (propertyList != null) {
            for (DevicePropertyForJs property : propertyList) {
                mPropertyMap.put(property.getPropertyID(), property);
            }
        }
        isInited = true;
    }

    /**
     * get description
     *
     * @return description
     */
    @JSONField(name = "description")
    public String getDescription() {
        return description;
    }

    /**
     * get service index
     *
     * @return service index
     */
    @JSONField(name = "index")
    public int getIndex() {
        return index;
    }

    /**
     * get property by property ID
     *
     * @param accessId property ID
     * @return property profile
     */
    public DevicePropertyForJs getPropertyById(String accessId) {
        // Returns null when no property has this ID.
        if (!isInited) {
            init();
        }

        // Serializes the found property for the log on every call, under the DeviceService tag.
        LogUtil.o("DeviceService",
                "property=" + accessId + "," + JSON.toJSONString(mPropertyMap.get(accessId)));
        return mPropertyMap.get(accessId);
    }

    /**
     * get all property list of device
     *
     * @return all property list of device
     */
    @JSONField(name = "propertyList")
    public List<DevicePropertyForJs> getPropertyList() {
        return propertyList;
    }

    /**
     * get service ID
     *
     * @return service ID
     */
    @JSONField(name = "id")
    public String getServiceId() {
        return serviceId;
    }

    /**
     * get service title
     *
     * @return service title
     */
    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    /**
     * set description
     *
     * @param description description
     */
    @JSONField(name = "description")
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * set service index
     *
     * @param index set service index
     */
    @JSONField(name = "index")
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * set property list
     *
     * @param propertyList property list
     */
    @JSONField(name = "propertyList")
    public void setPropertyList(List<DevicePropertyForJs> propertyList) {
        this.propertyList = propertyList;
        // Forces a rebuild on the next lookup. Direct edits to the list from getPropertyList
        // bypass this and leave the index out of date.
        isInited = false;
    }

    /**
     * set service ID
     *
     * @param serviceId service ID
     */
    @JSONField(name = "id")
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * set service title
     *
     * @param title service title
     */
    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "service{" + "serviceId='" + serviceId + '\'' + ", index=" + index + ", title='" + title + '\''
                + ", description='" + description + '\'' + ", propertyList=" + propertyList + '}';
    }
}
