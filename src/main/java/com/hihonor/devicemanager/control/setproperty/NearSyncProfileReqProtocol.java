/*
 * Builds and serializes the near-sync property request, which travels under the method name
 * nearSyncPropertyReq. The constructor turns a map from service id to property list into a list of
 * InnerService entries, each holding InnerProperty id/value pairs. fastjson then writes that list
 * as serviceList, with reportId, when translateToBytes is called. obtainSvcIdProperties rebuilds a
 * map from that list. parseRequest is called on an existing instance and returns a new request
 * numbered from a counter shared across the class.
 */
package com.hihonor.devicemanager.control.setproperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.DMLog;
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
 * 就近同步属性请求协议报文
 */
public class NearSyncProfileReqProtocol extends ProfileReqProtocol {

    private static final String TAG = "NearProfReqPcl";

    private static final String REPORTID_KEY = "reportId";

    private static final String SERVICELIST_KEY = "serviceList";

    private static final String REQUESTID_KEY = "requestId";

    /**
     * One counter for the whole class, shared by every instance and thread; getAndIncrement hands
     * out 0, 1, 2 and so on to requests built by parseRequest.
     */
    private static AtomicInteger requestSequence = new AtomicInteger(0);

    /**
     * Written to JSON as "serviceList"; it stays null when the constructor gets a null map.
     */
    @JSONField(name = SERVICELIST_KEY) private List<InnerService> serviceList;

    @JSONField(name = REPORTID_KEY) private int reportId;

    /**
     * The map is converted at once, so later changes to it or to its lists do not reach this
     * request.
     */
    public NearSyncProfileReqProtocol(int requestId, Map<String, List<Property>> svcIdPropertiesMap, int reportId) {
        super("nearSyncPropertyReq", requestId, "");
        this.serviceList = obtainInnerServicesFromSvcIdPropertiesMap(svcIdPropertiesMap);
        this.reportId = reportId;
    }

    /**
     * Leaves serviceList null and reportId 0 until the setters fill them.
     */
    public NearSyncProfileReqProtocol() {

    }

    public int getReportId() {
        return reportId;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "nearSyncPropertyReq";
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "nearSyncPropertyReq";
    }

    /**
     * Returns null when serviceList is null; otherwise builds a fresh HashMap each call, so
     * service order is not kept.
     */
    public Map<String, List<Property>> obtainSvcIdProperties() {
        return obtainSvcIdPropertiesMapFromInnerServices(this.serviceList);
    }

    @Nullable
    @Override
    public ReqProtocol parseRequest(Map<String, Object> jsonRequest) {
        if (jsonRequest == null) {
            return null;
        }

        int reportId = 0;
        if (jsonRequest.get(REPORTID_KEY) != null) {
            reportId = (int) jsonRequest.get(REPORTID_KEY);
        }
        Map<String, List<Property>> svcIdPropertiesMap =
            (Map<String, List<Property>>) jsonRequest.get(SERVICELIST_KEY);

        // The incoming request id is not read; the new request takes the next value of the class
        // counter.
        return new NearSyncProfileReqProtocol(requestSequence.getAndIncrement(), svcIdPropertiesMap, reportId);

    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out reportId; property values in the list are masked by InnerProperty.toString.
        return "{" + "rqtId=" + requestId + ", mtd=" + method + ", ver=" + version + ", svcList=" + serviceList + '}';
    }

    @Override
    public byte[] translateToBytes() {
        String result = JsonUtils.readJsonFromObject(this);
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        return result.getBytes();
    }

    /**
     * Returns null for a null map and logs it; an empty map gives an empty list.
     */
    @Nullable
    private List<InnerService> obtainInnerServicesFromSvcIdPropertiesMap(
        Map<String, List<Property>> svcIdPropertiesMap) {
        if (svcIdPropertiesMap == null) {
            DMLog.e(TAG, "svcIdPropertiesMap is null");
            return null;
        }
        List<InnerService> innerServices = new ArrayList<>();
        for (Map.Entry<String, List<Property>> entry : svcIdPropertiesMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String svcId = entry.getKey();
            List<Property> propertyList = entry.getValue();
            // One InnerService per map entry, in the map's own iteration order.
            innerServices.add(new InnerService(svcId, propertyList));
        }
        return innerServices;
    }

    @Nullable
    private Map<String, List<Property>> obtainSvcIdPropertiesMapFromInnerServices(List<InnerService> innerServices) {
        if (innerServices == null) {
            return null;
        }
        Map<String, List<Property>> svcIdPropertiesMap = new HashMap<>();
        for (InnerService innerService : innerServices) {
            if (innerService == null) {
                continue;
            }
            // If two entries share an id, the later one replaces the earlier in the map.
            svcIdPropertiesMap.put(innerService.getId(), innerService.getPropertyList()
                .stream()
                .map(e -> e.obtainProperty())
                .collect(Collectors.toList()));
        }
        return svcIdPropertiesMap;
    }

    /**
     * One service in the wire body: its id and its properties as InnerProperty pairs.
     */
    public static class InnerService {
        @JSONField(name = "id") String id;

        @JSONField(name = "propertyList") List<InnerProperty> propertyList;

        public InnerService(String id, List<Property> propertyList) {
            this.id = id;
            // Copies each Property's id and value into a new InnerProperty, keeping list order.
            this.propertyList =
                propertyList.stream().map(InnerProperty::new).collect(Collectors.toList());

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
            return "{" + "svcId=" + id + ", pList=" + propertyList + '}';
        }
    }

    public static class InnerProperty {
        @JSONField(name = "id") String id;

        @JSONField(name = "value") Object value;

        public InnerProperty(Property property) {
            this.id = property.getPropertyId();
            this.value = property.getPropertyValue();
        }

        public InnerProperty() {

        }

        public String getId() {
            return id;
        }

        public Object getValue() {
            return value;
        }

        /**
         * Builds a new Property from the stored id and value, undoing the copy made by the
         * constructor.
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
            // A null value prints as "null" through Objects.toString before PrivacyPrintUtils
            // masks it by property id.
            return "pId=" + id + ", pVal=" + PrivacyPrintUtils.getPriPrintPropValue(id, Objects.toString(value))
                + '}';
        }
    }
}
