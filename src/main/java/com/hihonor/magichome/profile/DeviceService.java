/*
 * Represents one service of a device profile: an id, index, title, description, a list of
 * DeviceProperty and a list of ActionProperty, read and written by fastjson. A HashMap from
 * property id to DeviceProperty is built from propertyList on the first addProperty or
 * getPropertyById call. setPropertyList marks that map stale so the next call rebuilds it.
 * addProperty either updates the mapped property in place or appends a new one to both the list
 * and the map, keeping the two in step. Neither the map nor its flag is serialized.
 */
package com.hihonor.magichome.profile;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务
 */
@Keep
public class DeviceService {
    public static final String DESK_TOP_SERVICE_ID = "regFusionDesktop";

    public static final String BASE_INFO_SERVICE_ID = "baseInfo";

    public static final String NET_INFO_SERVICE_ID = "netInfo";

    public static final String DEVICE_INFO_SERVICE_ID = "deviceInfo";

    public static final String OTA_SERVICE_ID = "ota";

    /**
     * digital photo album
     */
    public static final String DIGITAL_PHOTO_ALBUM_SERVICE_ID = "digitalPhotoAlbum";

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
    private List<DeviceProperty> propertyList;

    /**
     * action list
     */
    @JSONField(name = "actionList")
    private List<ActionProperty> actionList;

    /**
     * False until init runs. setPropertyList resets it so the next lookup or add rebuilds the map
     * from the new list.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean isInited = false;

    /**
     * Cache keyed by property id, derived only from propertyList and excluded from JSON in both
     * directions.
     */
    @JSONField(deserialize = false, serialize = false)
    private Map<String, DeviceProperty> mPropertyMap = new HashMap<String, DeviceProperty>();

    /**
     * init property map
     */
    private void init() {
        // Clearing first drops entries from any earlier list, so only the current propertyList is
        // mapped.
        mPropertyMap.clear();
        if (propertyList != null) {
            for (DeviceProperty property : propertyList) {
                // With duplicate ids, the last property in list order stays in the map. A property
                // with a null id goes under the null key, which HashMap permits.
                mPropertyMap.put(property.getPropertyID(), property);
            }
        }
        isInited = true;
    }

    /**
     * 添加属性
     *
     * @param id    属性id
     * @param value 属性值
     */
    public void addProperty(String id, Object value) {
        // An empty or null id, or a null value, is ignored outright and nothing is created.
        if (TextUtils.isEmpty(id) || value == null) {
            return;
        }

        // The map must reflect propertyList before the lookup. Otherwise an existing id would be
        // treated as new and appended a second time.
        if (!isInited) {
            init();
        }

        DeviceProperty deviceProperty = mPropertyMap.get(id);
        boolean isNewProperty = false;
        // An unknown id gets a fresh property, but it joins the list and the map only at the end.
        if (deviceProperty == null) {
            isNewProperty = true;
            deviceProperty = new DeviceProperty();
            deviceProperty.setPropertyID(id);
        }

        // The type comes from the value's runtime class, and an existing property's type is
        // overwritten to match it.
        if (value instanceof String) {
            deviceProperty.setType(DeviceProperty.TYPE_STRING);
            deviceProperty.setValue((String) value);

        } else if (value instanceof Float) {
            deviceProperty.setType(DeviceProperty.TYPE_FLOAT);
            deviceProperty.setValue(String.valueOf((Float) value));

        } else if (value instanceof Integer) {
            deviceProperty.setType(DeviceProperty.TYPE_INT32);
            deviceProperty.setValue(String.valueOf((Integer) value));

        } else if (value instanceof Long) {
            // Any Long is stored as "uint64". For example, 5L becomes "5", which getValueObject
            // reads back as a Long.
            deviceProperty.setType(DeviceProperty.TYPE_UINT64);
            deviceProperty.setValue(String.valueOf((Long) value));

        } else if (value instanceof Boolean) {
            deviceProperty.setType(DeviceProperty.TYPE_BOOL);
            deviceProperty.setValue(String.valueOf((Boolean) value));

        } else if (value instanceof Double) {
            // A Double is floored, cast to int and stored as type "int". For example, 2.7 becomes
            // "2" and -2.3 becomes "-3". Values outside the int range saturate at
            // Integer.MAX_VALUE or Integer.MIN_VALUE through the cast.
            deviceProperty.setType(DeviceProperty.TYPE_INT);
            deviceProperty.setValue(String.valueOf((int) (Math.floor((Double) value))));
        } else {
            // Any other class, such as a Short or a List, stores type "unknow" with a null value,
            // so getValueObject later returns null.
            deviceProperty.setType(DeviceProperty.TYPE_UNKNOW);
            deviceProperty.setValue(null);
        }

        // Only new properties are appended. An existing one was already edited in place through
        // the reference shared with the list.
        if (isNewProperty) {
            // propertyList stays null until set or read from JSON, so it is created on the first
            // add.
            if (propertyList == null) {
                propertyList = new ArrayList<DeviceProperty>();
            }
            propertyList.add(deviceProperty);
            mPropertyMap.put(id, deviceProperty);
        }
    }

    /**
     * 获取操作列表
     *
     * @return 获取操作列表
     */
    public List<ActionProperty> getActionList() {
        return actionList;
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
    public DeviceProperty getPropertyById(String accessId) {
        // Builds the map lazily, as addProperty does, so lookups see the current list.
        if (!isInited) {
            init();
        }

        // The found property is serialized with fastjson for the LogUtil.o message on every
        // lookup, even when the result is null.
        LogUtil.o("DeviceService", "property=" + accessId + "," + JSON.toJSONString(mPropertyMap.get(accessId)));
        // Returns null for an id that is not in the list.
        return mPropertyMap.get(accessId);
    }

    /**
     * get all property list of device
     *
     * @return all property list of device
     */
    @JSONField(name = "propertyList")
    public List<DeviceProperty> getPropertyList() {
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
     * 设置操作列表
     *
     * @param actionList 操作列表
     */
    public void setActionList(List<ActionProperty> actionList) {
        this.actionList = actionList;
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
    public void setPropertyList(List<DeviceProperty> propertyList) {
        // The new list is not mapped right away. Clearing isInited defers the rebuild to the next
        // lookup or add.
        this.propertyList = propertyList;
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
        // actionList is not included in this text.
        return "service{" + "serviceId='" + serviceId + '\'' + ", index=" + index + ", title='" + title + '\''
                + ", description='" + description + '\'' + ", propertyList=" + propertyList + '}';
    }
}
