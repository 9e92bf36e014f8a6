/*
 * Models the JSON read response, method "read_rsp", that carries property values back for a
 * request ID along with an overall error code. The sender passes a map of service ID to Property
 * list, which becomes a serviceList of InnerService entries whose InnerProperty items hold id,
 * value and a per-property errcode. The receiver calls obtainSvcIdProperties to turn the list back
 * into a map of Property objects. A null map stays null in both directions.
 */
package com.hihonor.devicemanager.control.getproperty;

import androidx.annotation.NonNull;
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
 * GetPropertyRspProtocol
 *
 */
public class GetPropertyProfileRspProtocol extends ProfileRspProtocol {
    private static final String TAG = "GetPropRspInfo";

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * 构造函数
     *
     * @param requestId 请求id
     * @param errorCode 错误码
     * @param properties 属性map
     */
    public GetPropertyProfileRspProtocol(int requestId, int errorCode, Map<String, List<Property>> properties) {
        super("read_rsp", requestId, errorCode);
        serviceList = obtainInnerServicesFromSvcIdPropertiesMap(properties);
    }

    /**
     * Same as the three-argument constructor, but also stores id in the inherited reportId, which
     * toString prints as rptId.
     */
    public GetPropertyProfileRspProtocol(int requestId, int errorCode, Map<String, List<Property>> properties,
        long id) {
        super("read_rsp", requestId, errorCode);
        serviceList = obtainInnerServicesFromSvcIdPropertiesMap(properties);
        reportId = id;
    }

    /**
     * Leaves serviceList null so fastjson can fill it through the setters; obtainSvcIdProperties
     * returns null until it is set.
     */
    public GetPropertyProfileRspProtocol() {
        super();
    }

    @Nullable
    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(Map<String, List<Property>> svcIdProperties) {
        // Null input gives a null serviceList rather than an empty one, so a response built
        // without properties later reports null, not an empty map, from obtainSvcIdProperties.
        if (svcIdProperties == null) {
            return null;
        }
        List<InnerService> result = new ArrayList<>();
        for (Map.Entry<String, List<Property>> svcIdProperty : svcIdProperties.entrySet()) {
            String serviceId = svcIdProperty.getKey();
            List<Property> properties = svcIdProperty.getValue();
            result.add(new InnerService(serviceId, properties));
        }
        return result;
    }

    /**
     * 获取服务list<Property>
     *
     * @return Map<String, List < Property>>  服务id Property映射
     */
    @Nullable
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    @Nullable
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(List<InnerService> svcList) {
        if (svcList == null) {
            return null;
        }
        Map<String, List<Property>> result = new HashMap<>();
        // Null services are skipped, a null propertyList throws NullPointerException, and a
        // repeated service id keeps only the last entry's properties.
        for (InnerService service : svcList) {
            if (service == null) {
                continue;
            }
            // Goes through InnerProperty.obtainProperty, which keeps id and value but drops
            // errcode, so per-property error codes are not visible in the returned map.
            result.put(
                service.id,
                service.propertyList.stream().map(InnerProperty::obtainProperty).collect(Collectors.toList()));
        }
        return result;
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "read_rsp";
    }

    @Override
    public String obtainIdentifier() {
        return "read_rsp";
    }

    @NonNull
    @Override
    public String toString() {
        return "{svcList=" + serviceList + ", rqtId=" + requestId + ", mtd=" + method + ", ver=" + version + ", rptId="
            + reportId + "}";
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public byte[] parse() {
        return new byte[0];
    }

    /**
     * 内部服务
     *
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {
            // do nothing.
        }

        public InnerService(String id, List<Property> properties) {
            this.id = id;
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

        @NonNull
        @Override
        public String toString() {
            return "{svcId=" + id + ", pList=" + propertyList + "}";
        }
    }

    /**
     * 内部属性
     *
     */
    public static class InnerProperty {
        /**
         * Per-property error code, written under the key errcode and separate from the
         * response-level error code.
         */
        @JSONField(name = "errcode")
        int errorCode;

        @JSONField(name = "id")
        String id;

        /**
         * Held as Object, so its type is whatever the source Property held or the JSON reader
         * produced.
         */
        @JSONField(name = "value")
        Object value;

        public InnerProperty() {
            // 解析时使用
        }

        /**
         * Sending side: every property built from a Property gets errcode 0, and its value is
         * taken as-is from getPropertyValue.
         */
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
         * Only id and value are carried into the new Property; errorCode stays on this object.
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

        @NonNull
        @Override
        public String toString() {
            // Before printing, the value is passed through PrivacyPrintUtils keyed by the property
            // id; Objects.toString turns a null value into the text null.
            return "{errCode=" + errorCode + ", pId=" + id + ", pVal="
                + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value)) + "}";
        }
    }
}
