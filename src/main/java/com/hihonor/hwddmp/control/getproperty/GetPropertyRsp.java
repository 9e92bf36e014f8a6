/*
 * Models the response to a property read, carrying for each service id the returned Property
 * values. It converts between a map of service id to Property list and the nested
 * InnerService/InnerProperty lists, which fastjson writes with "id", "value" and "errcode" per
 * property. The map constructor builds the nested form, obtainSvcIdProperties rebuilds the map,
 * and translateToBytes serializes the whole object through JsonUtils. Unlike the request, a null
 * map or a null service list passes through as null instead of being iterated. Properties built
 * from a Property always start with error code 0, and obtainProperty does not carry that code
 * back.
 */
package com.hihonor.hwddmp.control.getproperty;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Property;
import com.hihonor.hwddmp.control.protocol.ProfileRspProtocol;
import com.hihonor.hwddmp.control.utils.JsonUtils;
import com.hihonor.hwddmp.control.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 获取属性数据响应
 */
public class GetPropertyRsp extends ProfileRspProtocol {

    private static final String TAG = GetPropertyRsp.class.getSimpleName();

    /**
     * Serialized under "serviceList"; each entry holds the service id and its properties with
     * their values and error codes.
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * A null map leaves serviceList null. Otherwise each entry becomes one InnerService in the
     * map's iteration order.
     */
    public GetPropertyRsp(int requestId, int responseCode,
            Map<String, List<Property>> svcIdPropertiesMap) {
        super("read_rsp", requestId, responseCode);
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdPropertiesMap);
    }

    /**
     * Only the method is set; serviceList stays null until setServiceList or deserialization fills
     * it.
     */
    public GetPropertyRsp() {
        this.setMethod("read_rsp");
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "read_rsp";
    }

    /**
     * Returns null when serviceList is null. Null services are skipped, and a repeated service id
     * keeps only the last list, because each one is stored with HashMap.put.
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    /**
     * setter method for property <tt>serviceList</tt>.
     *
     * @param serviceList value to be assigned to property serviceList
     */
    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "GetPropertyResponseInfo{"
                + "serviceList=" + serviceList
                + ", requestId=" + requestId
                + ", method='" + method + '\''
                + ", version='" + version + '\''
                + '}';
    }

    /**
     * For example, {"s1":[Property("p1", 5)]} becomes one InnerService "s1" holding InnerProperty
     * id "p1", value 5 and errcode 0.
     */
    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(
            Map<String, List<Property>> svcIdPropertiesMap) {
        if (svcIdPropertiesMap == null) {
            return null;
        }
        List<InnerService> innerServiceList = new ArrayList<>();
        for (Map.Entry<String, List<Property>> item : svcIdPropertiesMap.entrySet()) {
            String svcId = item.getKey();
            List<Property> propertyList = item.getValue();
            innerServiceList.add(new InnerService(svcId, propertyList));
        }
        return innerServiceList;
    }

    /**
     * Each InnerProperty goes back through obtainProperty, so the id and value survive but the
     * error code is lost. Each non-null service must have a non-null propertyList.
     */
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(
            List<InnerService> innerServiceList) {
        if (innerServiceList == null) {
            return null;
        }
        Map<String, List<Property>> svcIdPids = new HashMap<>();
        for (InnerService innerService : innerServiceList) {
            if (innerService != null) {
                svcIdPids.put(
                        innerService.id,
                        innerService.propertyList
                                .stream()
                                .map(InnerProperty::obtainProperty)
                                .collect(Collectors.toList()));
            }
        }
        return svcIdPids;
    }

    /**
     * Serializes this whole object, including serviceList, to JSON text and encodes it with
     * String.getBytes(), which uses the platform default charset.
     */
    @Override
    public byte[] translateToBytes() {
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    /**
     * One service in the response: its id and the properties read from it.
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        /**
         * Converts each Property with InnerProperty(Property) and keeps the list order;
         * propertyList must be non-null.
         */
        public InnerService(String id, List<Property> propertyList) {
            this.id = id;
            this.propertyList = propertyList
                    .stream()
                    .map(InnerProperty::new)
                    .collect(Collectors.toList());
        }

        public InnerService() {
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
            return "InnerService{"
                    + "id='" + id + '\''
                    + ", propertyList=" + propertyList
                    + '}';
        }
    }

    /**
     * One property result: the id, the value read and an error code, written as "id", "value" and
     * "errcode".
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "value")
        Object value;

        /**
         * Serialized under "errcode". It is 0 when built from a Property and changes only through
         * setErrorCode or deserialization.
         */
        @JSONField(name = "errcode")
        int errorCode;

        /**
         * Copies the id and value from the Property and always sets the error code to 0.
         */
        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
            this.errorCode = 0;
        }

        public InnerProperty() {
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
         * Builds a new Property from the id and value only; the error code is not carried over.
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

        /**
         * The value is turned into text with Objects.toString, so null becomes "null", and passed
         * through PrivacyPrintUtils.getPriPrint; id and errorCode are printed as they are.
         */
        @NonNull
        @Override
        public String toString() {
            return "InnerProperty{"
                + "errorCode=" + errorCode
                + ", id='" + id + '\''
                + ", value=" +  PrivacyPrintUtils.getPriPrint(Objects.toString(value))
                + '}';
        }
    }
}
