/*
 * Carries property status reports as JSON. A map from service id to Property lists becomes a list
 * of InnerService entries, each listing InnerProperty id/value pairs. translateToBytes serializes
 * that list together with the inherited header fields. The inherited parse accepts only payloads
 * whose method is report_status and returns a ReportStatus. obtainSvcIdProperties then rebuilds
 * the service-id map of Property objects from it, with property values held as plain Object.
 */
package com.hihonor.hwddmp.control.reportstatus;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Property;
import com.hihonor.hwddmp.control.protocol.ProfileReportProtocol;
import com.hihonor.hwddmp.control.utils.JsonUtils;
import com.hihonor.hwddmp.control.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ReportStatus extends ProfileReportProtocol {
    private static final String TAG = "ReportStatus";
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * Example: {lamp: [Property(on, true)]} becomes serviceList [{id: lamp, propertyList: [{id:
     * on, value: true}]}]; a null map gives a null serviceList.
     */
    public ReportStatus(int requestId, Map<String, List<Property>> propertyMap) {
        super(REPORT_STATUS, requestId);
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(propertyMap);
    }

    /**
     * Sets only the method, so requestId stays 0 and serviceList null until setters fill them.
     */
    public ReportStatus() {
        super.setMethod(REPORT_STATUS);
    }

    /**
     * Keeps the map's iteration order; each value list must be non-null because InnerService
     * streams it.
     */
    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(Map<String, List<Property>> propertyMap) {
        if (Objects.isNull(propertyMap)) {
            return null;
        }
        List<InnerService> innerServiceList = new ArrayList<>();
        for (Map.Entry<String, List<Property>> entry : propertyMap.entrySet()) {
            if (Objects.isNull(entry)) {
                continue;
            }
            String serviceId = entry.getKey();
            List<Property> propertyList = entry.getValue();
            innerServiceList.add(
                    new InnerService(serviceId, propertyList)
            );
        }
        return innerServiceList;
    }

    /**
     * Builds a HashMap keyed by service id and skips null services; a repeated id keeps the last
     * service's properties. Every non-null service must have a non-null propertyList, since it is
     * streamed unchecked.
     */
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(List<InnerService> innerServiceList) {
        if (Objects.isNull(innerServiceList)) {
            return null;
        }
        Map<String, List<Property>> resultMap = new HashMap<>();
        for (InnerService innerService : innerServiceList) {
            if (!Objects.isNull(innerService)) {
                resultMap.put(
                        innerService.getId(),
                        innerService.getPropertyList().stream()
                                .map(InnerProperty::obtainProperty)
                                .collect(Collectors.toList())
                );
            }
        }
        return resultMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return REPORT_STATUS;
    }

    /**
     * Recomputed on each call from serviceList; returns null when serviceList is null.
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
        return "ReportStatusInfo{" +
                "requestId=" + requestId +
                ", method='" + method + '\'' +
                ", version='" + version + '\'' +
                ", serviceList=" + serviceList +
                '}';
    }

    /**
     * Serializes the whole object, inherited header fields included, using the JSONField key
     * names.
     */
    @Override
    public byte[] translateToBytes() {
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    /**
     * JSON form of one Property as id and value; the value is typed Object, so any value type the
     * JSON library can write passes through.
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;
        @JSONField(name = "value")
        Object value;

        public InnerProperty(){}

        /**
         * Copies the property's id and value into the two serialized fields.
         */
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

        /**
         * Builds a new Property from the stored id and value.
         */
        public Property obtainProperty() {
            return new Property(this.id, this.value);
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
            // Objects.toString first turns a null value into the text null, then the text goes
            // through PrivacyPrintUtils.getPriPrint before it appears in the output.
            return "InnerProperty{" +
                    "id='" + id + '\'' +
                    ", value=" + PrivacyPrintUtils.getPriPrint(Objects.toString(value)) +
                    '}';
        }
    }

    /**
     * JSON form of one service: its id plus its properties under the key propertyList.
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService(){}

        /**
         * Wraps each Property in an InnerProperty in list order; propertyList must not be null.
         */
        public InnerService(String serviceId, List<Property> propertyList){
            this.id = serviceId;
            this.propertyList = propertyList.stream()
                    .map(InnerProperty::new)
                    .collect(Collectors.toList());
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
            return "InnerService{" +
                    "id='" + id + '\'' +
                    ", propertyList=" + propertyList +
                    '}';
        }
    }

}
