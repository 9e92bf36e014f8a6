/*
 * Response message for near-field profile sync under the method "near_sync_profile_rsp". It
 * carries the per-service property results as InnerService and InnerProperty lists, whose fastjson
 * names define the wire keys. It converts a service-id-to-properties map into that list when
 * built, and converts back on demand through obtainSvcIdProperties. parse returns an empty array,
 * and toString masks property values.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.protocol.ProfileRspProtocol;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 基于近场进行profile同步的rsp协议类
 */
public class NearProfileNotifyRspProtocol extends ProfileRspProtocol {

    public static final String TAG = "NearNotifyRspProto";

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    public NearProfileNotifyRspProtocol() {

    }

    public NearProfileNotifyRspProtocol(int requestId, int version) {
        super("near_sync_profile_rsp", requestId, version);
    }

    /**
     * Each Property is copied into an InnerProperty with errcode 0. Later changes to the caller's
     * Property objects are not reflected here.
     */
    public NearProfileNotifyRspProtocol(int requestId, int version, Map<String, List<Property>> properties) {
        super("near_sync_profile_rsp", requestId, version);
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(properties);
    }

    @Nullable
    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(Map<String, List<Property>> properties) {
        // A null map leaves serviceList null rather than empty, and serializes without a service
        // list.
        if (properties == null) {
            return null;
        }
        List<InnerService> serviceList = new ArrayList<>();
        Iterator<Map.Entry<String, List<Property>>> iterator = properties.entrySet().iterator();
        // Services appear in the map's iteration order, one InnerService per entry.
        while (iterator.hasNext()) {
            Map.Entry<String, List<Property>> entry = iterator.next();
            String svcId = entry.getKey();
            List<Property> propertyList = entry.getValue();
            serviceList.add(new InnerService(svcId, propertyList));
        }
        return serviceList;
    }

    @Nullable
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(List<InnerService> serviceList) {
        if (serviceList == null) {
            return null;
        }
        Map<String, List<Property>> props = new HashMap<>();
        // Null service entries are skipped. A repeated service id overwrites the earlier one in
        // the HashMap, so only the last list for that id survives.
        for (InnerService innerService: serviceList) {
            if (innerService == null) {
                continue;
            }
            // Each InnerProperty becomes a new Property built from id, value and report id only.
            // The per-property errcode is dropped here.
            props.put(innerService.id,
                    innerService.propertyList.stream().map(InnerProperty::obtainProperty)
                            .collect(Collectors.toList()));
        }
        return props;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return obtainSupportedMethod();
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "near_sync_profile_rsp";
    }

    /**
     * Builds a new map on every call instead of caching one, so callers may modify the result.
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(serviceList);
    }

    @Override
    public byte[] parse() {
        // Returns an empty byte array. This class produces no bytes of its own through parse.
        return new byte[0];
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        // reportId and method are inherited fields. The service list is printed through
        // InnerService.toString, which masks property values.
        return "{svcList=" + serviceList
                + ", rqtId=" + requestId
                + ", mtd=" + method
                + ", ver=" + version
                + ", rptId=" + reportId + "}";
    }

    /**
     * 内部类，用来包装service部分
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {

        }

        public InnerService(String id, List<Property> propertyList) {
            this.id = id;
            // Converts each Property through the InnerProperty copy constructor, giving an empty
            // list for an empty service.
            this.propertyList = propertyList.stream().map(InnerProperty::new).
                    collect(Collectors.toList());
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
            return "{svcId=" + id
                    + ", pList=" + propertyList + "}";
        }
    }

    /**
     * 内部类，用来包装property部分
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "value")
        Object value;

        @JSONField(name = "errcode")
        int errorCode;

        @JSONField(name = "reportId")
        long reportId;

        public InnerProperty() {

        }

        /**
         * errorCode starts at 0. Any failure code has to be set afterwards through setErrorCode.
         */
        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
            this.errorCode = 0;
            this.reportId = property.getReportId();
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getId() {
            return id;
        }

        public long getReportId() {
            return reportId;
        }

        public Object getValue() {
            return value;
        }

        public Property obtainProperty() {
            // Only id, value and report id are carried back; errorCode is not.
            return new Property(id, value, reportId);
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReportId(long reportId) {
            this.reportId = reportId;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            // The value goes through PrivacyPrintUtils keyed by property id. Objects.toString
            // turns a null value into "null" first.
            return "{errCode=" + errorCode
                    + ", pId=" + id
                    + ", rptId=" + reportId
                    + ", pVal=" + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value)) + "}";
        }
    }
}
