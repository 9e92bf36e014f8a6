/*
 * Models the JSON "write_rsp" message that answers a property write, carrying a result code passed
 * to the superclass and, per property, an errcode beside its ID and value. Its structure mirrors
 * the request protocol: a service-ID-to-property map is turned into InnerService and InnerProperty
 * lists in serviceList, and obtainSvcIdProperties turns them back. Properties built from Property
 * objects start with errcode 0, which setErrorCode can change. The trip back to Property keeps
 * only ID and value, so per-property error codes must be read through getServiceList.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 定义分布式属性响应JSon格式通信协议内容
 */
public class SetPropertyProfileRspProtocol extends ProfileRspProtocol {
    private static final String TAG = "SetPropertyResponseInfo";

    /**
     * 设备属性ID
     */
    private static final String ID_KEY = "id";

    /**
     * 设备属性值
     */
    private static final String VALUE_KEY = "value";

    /**
     * 设备属性错误值
     */
    private static final String ERROR_CODE_KEY = "errcode";

    /**
     * 设备属性列表
     */
    private static final String PROPERTY_LIST_KEY = "propertyList";

    /**
     * 设备服务列表
     */
    private static final String SERVICE_LIST_KEY = "serviceList";

    /**
     * 构造函数
     *
     * @param requestId 请求ID
     */
    public SetPropertyProfileRspProtocol(int requestId, int ret, Map<String, List<Property>> svcIdToPropties) {
        // requestId and ret go to the superclass with the method name "write_rsp"; a null map
        // leaves serviceList null.
        super("write_rsp", requestId, ret);
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdToPropties);
    }

    /**
     * 默认构造函数
     */
    public SetPropertyProfileRspProtocol() {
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

        // Each entry becomes one InnerService, in the map's iteration order.
        for (Map.Entry<String, List<Property>> e : svcIdToPropties.entrySet()) {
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
    private @Nullable Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(
        List<InnerService> list) {
        // A null list gives a null map; null services are skipped, and for duplicate service IDs
        // the last entry wins.
        if (list == null) {
            return null;
        }

        Map<String, List<Property>> result = new HashMap<>();

        for (InnerService s : list) {
            if (s != null) {
                String serviceId = s.id;
                List<Property> properties =
                    s.propertyList.stream().map(InnerProperty::obtainProperty).collect(Collectors.toList());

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
     * 获取该请求对应的唯一标识
     *
     * @return 唯一标识
     */
    @Override
    public String obtainIdentifier() {
        // Identifier and supported method are both the fixed "write_rsp" string.
        return "write_rsp";
    }

    /**
     * 获取该请求的requestId
     *
     * @return requestId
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
        return "write_rsp";
    }

    /**
     * 将InnerService格式的服务列表转换为Map格式的服务id对应的属性列表集合
     *
     * @return Map格式的服务id对应的属性列表集合
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    /**
     * 设置服务列表
     *
     * @param serviceList 服务列表
     */
    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public String toString() {
        return "{" + "rqtId=" + requestId
            + ", mtd=" + method
            + ", ver=" + version
            + ", svcList=" + serviceList
            + '}';
    }

    /**
     * 内部服务类
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {

        }

        public InnerService(String id, List<Property> properties) {
            this.id = id;
            // Each Property becomes an InnerProperty whose errcode starts at 0.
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

        /**
         * Per-property result code, serialized as "errcode"; it stays 0 unless setErrorCode or
         * parsed JSON fills it.
         */
        @JSONField(name = "errcode")
        int errorCode;

        public InnerProperty() {

        }

        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
            this.errorCode = 0;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getId() {
            return id;
        }

        public Object getValue() {
            return value;
        }

        /**
         * errorCode is dropped here, so callers that need per-property results must read
         * InnerProperty directly.
         */
        public Property obtainProperty() {
            return new Property(id, value);
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // errCode is printed first, and the value goes through PrivacyPrintUtils together with
            // the property ID.
            return "{" + "errCode=" + errorCode
                + ", pId=" + id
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
