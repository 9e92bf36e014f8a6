/*
 * Builds and reads the "write_rsp" reply to a property write. It has the same service → property
 * shape as the request, plus a status passed to the parent constructor and an "errcode" on each
 * property. The constructor turns a service-id → Property-list map into InnerService entries whose
 * errcode starts at 0. Parsed replies are filled through the no-arg constructor and setters, and
 * obtainSvcIdProperties turns them back into a map. translateToBytes serializes the whole reply to
 * JSON bytes for sending.
 */
package com.hihonor.hwddmp.control.setproperty;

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

public class SetPropertyRsp extends ProfileRspProtocol {
    private static final String TAG = "SetPropertyRsp";
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    public SetPropertyRsp(int requestId, int status, Map<String, List<Property>> svcIdPropertiesMap) {
        super("write_rsp", requestId, status);
        serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdPropertiesMap);
    }

    public SetPropertyRsp() {
        setMethod("write_rsp");
    }

    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(Map<String, List<Property>> svcIdPropertiesMap) {
        // A null map leaves serviceList null.
        if (svcIdPropertiesMap == null) {
            return null;
        }
        List<InnerService> services = new ArrayList<>();
        // Each entry becomes one InnerService in map iteration order. Each value list must be
        // non-null, because InnerService streams over it.
        for (Map.Entry<String, List<Property>> entry : svcIdPropertiesMap.entrySet()) {
            String svcId = entry.getKey();
            List<Property> properties = entry.getValue();
            InnerService service = new InnerService(svcId, properties);
            services.add(service);
        }
        return services;
    }

    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(List<InnerService> services) {
        if (services == null) {
            return null;
        }
        Map<String, List<Property>> svcIdPropertiesMap = new HashMap<>();
        for (InnerService service : services) {
            if (service == null) {
                continue;
            }
            // Converting back drops each property's errcode, since Property holds only the id and
            // value. Services with the same id collapse to the last one, as HashMap.put replaces
            // the earlier list.
            List<Property> properties = service.propertyList.stream().map(InnerProperty::obtainProperty)
                    .collect(Collectors.toList());
            svcIdPropertiesMap.put(service.id, properties);
        }
        return svcIdPropertiesMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "write_rsp";
    }

    /**
     * Builds a new map on every call from the current serviceList. The result is null when
     * serviceList is null.
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "SetPropertyResponseInfo{" + "requestId=" + requestId + ", method='" + method + '\'' + ", version='"
                + version + '\'' + ", serviceList=" + serviceList + '}';
    }

    @Override
    public byte[] translateToBytes() {
        // fastjson writes every annotated field, including each property's errcode.
        // String.getBytes() with no argument uses the platform default charset, which on Android
        // is UTF-8.
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    public static class InnerProperty {
        @JSONField(name = "id")
        String id;
        @JSONField(name = "value")
        Object value;
        /**
         * Per-property result code, written as "errcode". The constructor that takes a Property
         * sets it to 0, and only setErrorCode changes it afterwards.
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

        public Property obtainProperty() {
            // The error code is not carried into the returned Property.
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
            // As in the request type, the value is masked: 1234567890 prints as
            // "12345*******67890".
            return "InnerProperty{" + "errorCode=" + errorCode + ", id='" + id + '\'' + ", value="
                    + PrivacyPrintUtils.getPriPrint(Objects.toString(value)) + '}';
        }
    }

    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {
        }

        public InnerService(String id, List<Property> properties) {
            this.id = id;
            // Copies each Property into an InnerProperty, so every property begins with errcode 0.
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
            return "InnerService{" + "id='" + id + '\'' + ", propertyList=" + propertyList + '}';
        }
    }
}
