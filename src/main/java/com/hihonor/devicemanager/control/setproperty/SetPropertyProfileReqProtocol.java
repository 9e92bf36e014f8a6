/*
 * Models the JSON "write_req" message that carries property writes grouped by service. An instance
 * is built either from a service-ID-to-property-list map, which is turned into InnerService and
 * InnerProperty objects in serviceList, or through the no-argument constructor and setters, the
 * bean-style path that JSON deserialization uses. translateToBytes serializes the object to JSON
 * bytes through JsonUtils, and obtainSvcIdProperties turns serviceList back into a map on the
 * receiving side. parseRequest acts as a factory that reads a parameter map and returns a new
 * request numbered from a static counter.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * 定义分布式属性请求能力JSon格式通信协议内容
 *
 */
public class SetPropertyProfileReqProtocol extends ProfileReqProtocol {
    public static final String PROPERTIES_KEY = "properties";

    public static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    private static final String TAG = "SetPropertyRequestInfo";

    /**
     * One counter shared by all instances; getAndIncrement hands out 0, 1, 2 and so on, so the
     * first parsed request gets ID 0.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);

    /**
     * 构造函数
     *
     * @param requestId   请求ID
     * @param callingPkgName 调用方包名
     * @param svcIdToPropties 服务id对应的属性列表集合
     */
    public SetPropertyProfileReqProtocol(int requestId, String callingPkgName,
        Map<String, List<Property>> svcIdToPropties) {
        super("write_req", requestId, callingPkgName);
        // A null map leaves serviceList null.
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdToPropties);
    }

    /**
     * 默认构造函数
     */
    public SetPropertyProfileReqProtocol() {
        super();
    }

    /**
     * 将{@link Map}格式的设备属性请求体集合转换为{@link InnerService}格式的服务列表
     *
     * @param svcIdToPropties {@link Map}格式的服务id对应的属性列表集合
     * @return {@link InnerService}格式的服务列表,对应协议的serviceList字段
     */
    private @Nullable List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(
        Map<String, List<Property>> svcIdToPropties) {
        if (svcIdToPropties == null) {
            return null;
        }

        List<InnerService> result = new ArrayList<>();

        // Each map entry becomes one InnerService, in the map's iteration order.
        for (Map.Entry<String, List<Property>> e : svcIdToPropties.entrySet()) {
            if (e == null) {
                continue;
            }

            String serviceId = e.getKey();
            List<Property> properties = e.getValue();

            result.add(new InnerService(serviceId, properties));
        }

        return result;
    }

    /**
     * 将{@link InnerService}格式的服务列表转换为{@link Map}格式的服务id对应的属性列表集合
     *
     * @param list {@link InnerService}格式的服务列表
     * @return {@link Map}格式的服务id对应的属性列表集合
     */
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(
        List<InnerService> list) {
        // If two InnerService entries share an id, the later one's properties replace the earlier
        // ones; the result is a HashMap, so service order is not kept.
        Map<String, List<Property>> result = new HashMap<>();

        for (InnerService s : list) {
            if (s != null) {
                String serviceId = s.id;
                List<Property> properties =
                    s.propertyList.stream().map(InnerProperty::obtainProperty)
                        .collect(Collectors.toList());

                result.put(serviceId, properties);
            }
        }

        return result;
    }

    /**
     * 获取服务列表
     *
     * @return 服务列表
     */
    public List<InnerService> getServiceList() {
        return serviceList;
    }

    /**
     * 返回请求的唯一标识，即请求方法名
     *
     * @return 请求标识
     */
    @Override
    public String obtainIdentifier() {
        // Identifier and method name are the same "write_req" string the constructor hands to the
        // superclass.
        return obtainSupportedMethod();
    }

    /**
     * 返回请求id
     *
     * @return 请求id
     */
    @Override
    public int obtainRequestId() {
        return requestId;
    }

    /**
     * 获取该请求对应的接口
     *
     * @return 接口对应的方法名
     */
    @Override
    public String obtainSupportedMethod() {
        return "write_req";
    }

    /**
     * 将InnerService格式的服务列表转换为Map格式的服务id对应的属性列表集合
     *
     * @return Map格式的服务id对应的属性列表集合
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    /**
     * 将请求内容解析为具体实例
     *
     * @param params 请求内容
     * @return 请求的具体实例
     */
    @Override
    public @Nullable ReqProtocol parseRequest(Map<String, Object> params) {
        // Returns null when params is null or has no "properties" entry. That entry must be a Map;
        // its key and value types are not checked by the cast, and callingPkgName may be null.
        if (params == null) {
            return null;
        }
        String callingPkgName = (String) params.get(CALLING_PKG_NAME_KEY);
        Map<String, List<Property>> properties = (Map<String, List<Property>>) params.get(PROPERTIES_KEY);
        if (properties != null) {
            return new SetPropertyProfileReqProtocol(requestSequence.getAndIncrement(),
                callingPkgName, properties);
        }
        return null;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" + "rqtId=" + requestId +
            ", mtd=" + method +
            ", ver=" + version +
            ", svcList=" + serviceList +
            '}';
    }

    /**
     * 将请求内容转换为字节数组
     *
     * @return 字节数组
     */
    @Override
    public byte[] translateToBytes() {
        // Field names on the wire come from the JSONField annotations, such as "serviceList",
        // "id", "propertyList" and "value"; getBytes() uses the platform default charset.
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    /**
     * 内部服务类
     */
    public static class InnerService {
        /**
         * Wire form of one service: its ID and the property values to write, built from Property
         * objects when sending or filled by setters when parsed.
         */
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {

        }

        public InnerService(String id, List<Property> properties) {
            this.id = id;
            // properties must be non-null; each Property becomes one InnerProperty holding only
            // its ID and value.
            this.propertyList = properties.stream().map(InnerProperty::new).collect(Collectors.toList());
        }

        public String getId() {
            return id;
        }

        public List<InnerProperty> getPropertyList() {
            return propertyList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPropertyList(List<InnerProperty> propertyList) {
            this.propertyList = propertyList;
        }

        @Override
        @NonNull
        public String toString() {
            return "{" + "svcId=" + id +
                ", pList=" + propertyList +
                '}';
        }
    }

    /**
     * 内部属性类
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "value")
        Object value;

        public InnerProperty() {

        }

        public InnerProperty(Property e) {
            this.id = e.getPropertyId();
            this.value = e.getPropertyValue();
        }

        public String getId() {
            return id;
        }

        public Object getValue() {
            return value;
        }

        /**
         * Rebuilds a Property from the two wire fields only, so nothing else from the sending
         * Property survives the round trip.
         */
        public Property obtainProperty() {
            return new Property(id, value);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            // Objects.toString turns a null value into "null", and the text then goes through
            // PrivacyPrintUtils.getPriPrintPropValue together with the property ID before
            // printing.
            return "{" + "pId=" + id
                + ", pVal=" + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value))
                + '}';
        }
    }

    /**
     * 服务列表
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;
}
