/*
 * Builds and reads the "write_req" message that carries property values to set, grouped by
 * service. The constructor turns a map from service id to Property list into a list of
 * InnerService entries, each holding InnerProperty id/value pairs; fastjson writes these under the
 * names "serviceList", "propertyList", "id" and "value". The no-arg constructor and the setters
 * let a JSON parser fill the same shape, and obtainSvcIdProperties then rebuilds the map from it.
 * toString masks each property value through PrivacyPrintUtils so logs show only its ends.
 */
package com.hihonor.hwddmp.control.setproperty;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Property;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;
import com.hihonor.hwddmp.control.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class SetPropertyReq extends ProfileReqProtocol {
    private static final String TAG = "SetPropertyReq";
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    public SetPropertyReq(int requestId, Map<String, List<Property>> svcIdPropertiesMap) {
        super("write_req", requestId);
        // A null map leaves serviceList null. Otherwise services follow the map's own iteration
        // order.
        serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdPropertiesMap);
    }

    public SetPropertyReq() {
        // Only the method name is set here; requestId and the service list are expected to come
        // from a JSON parser or the setters.
        setMethod("write_req");
    }

    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(Map<String, List<Property>> svcIdPropertiesMap) {
        if (svcIdPropertiesMap == null) {
            return null;
        }
        List<InnerService> services = new ArrayList<>();
        // Each entry's value list must be non-null, because InnerService streams over it. An empty
        // list gives a service with an empty propertyList.
        for (Map.Entry<String, List<Property>> entry : svcIdPropertiesMap.entrySet()) {
            if (entry == null) {
                continue;
            }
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
            // Each non-null service must have a non-null propertyList. If two services share an
            // id, HashMap.put keeps the later one, so services "a"[p1] and "a"[p2] give a map with
            // only "a" → [p2].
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
        // The identifier is the same string as the method name set in both constructors.
        return "write_req";
    }

    /**
     * Builds a new map on every call from the current serviceList, so changes to the returned map
     * are not written back. The result is null when serviceList is null.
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
        return "SetPropertyRequestInfo{" + "requestId=" + requestId + ", method='" + method + '\'' + ", version='"
                + version + '\'' + ", serviceList=" + serviceList + '}';
    }

    /**
     * One property as it appears on the wire: an id and an untyped value, which fastjson may give
     * back as any JSON type after parsing.
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "value")
        Object value;

        public InnerProperty() {
        }

        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
        }

        public String getId() {
            return id;
        }

        public Object getValue() {
            return value;
        }

        public Property obtainProperty() {
            // Returns a new Property on each call, built from the current id and value.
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
            // The value is masked before printing: a value of 1234567890 prints as
            // "12345*******67890". A null value becomes the text "null", which is shorter than
            // five characters and so prints unchanged.
            return "InnerProperty{" + "id='" + id + '\'' + ", value="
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
            // Copies each Property into an InnerProperty, in list order.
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
