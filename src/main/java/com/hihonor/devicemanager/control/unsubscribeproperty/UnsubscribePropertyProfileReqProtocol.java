/*
 * Request protocol for unsubscribing properties, carrying a list of services, each with its
 * property IDs. parseRequest reads a parameter map with the keys the handler writes and builds a
 * new request whose ID comes from a counter shared by all instances. The nested InnerService and
 * InnerProperty types give the JSON shape named by the JSONField annotations. translateToBytes
 * serializes the whole object through JsonUtils, and obtainSvcIdPropertyIds turns the service list
 * back into a map.
 */
package com.hihonor.devicemanager.control.unsubscribeproperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.control.protocol.ProfileReqProtocol;
import com.hihonor.devicemanager.control.protocol.ReqProtocol;
import com.hihonor.devicemanager.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class UnsubscribePropertyProfileReqProtocol extends ProfileReqProtocol {
    private static final String PROPERTY_IDS_KEY = "propertyIds";
    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    /**
     * getAndIncrement yields 0, 1, 2 and so on across successive parsed requests, atomically
     * across threads.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    public UnsubscribePropertyProfileReqProtocol(
        int requestId, String callingPkgName, Map<String, List<String>> svcIdPropertyIds) {
        super("unsubscribe_req", requestId, callingPkgName);
        // A null map throws NullPointerException when its entry set is read.
        this.serviceList = obtainInnerServicesFromSvcIdPropertyIdsMap(svcIdPropertyIds);
    }

    /**
     * Leaves serviceList null. The handler uses this form as the registered protocol whose
     * parseRequest builds the real requests.
     */
    public UnsubscribePropertyProfileReqProtocol() {
    }

    private List<InnerService> obtainInnerServicesFromSvcIdPropertyIdsMap(
        Map<String, List<String>> svcIdPropertyIds) {
        List<InnerService> serviceList = new ArrayList<>();
        // Order follows the map's iteration order. Example: {"s1": ["p1","p2"]} becomes one
        // InnerService "s1" holding two InnerProperty entries.
        for (Map.Entry<String, List<String>> entry : svcIdPropertyIds.entrySet()) {
            String serviceId = entry.getKey();
            InnerService service = new InnerService(serviceId, entry.getValue());
            serviceList.add(service);
        }
        return serviceList;
    }

    private Map<String, List<String>> obtainSvcIdPropertyIdsFromInnerServices(
        List<InnerService> serviceList) {
        Map<String, List<String>> ret = new HashMap<>();
        for (InnerService innerService : serviceList) {
            // Null services are skipped. A later service with the same id replaces an earlier one
            // in the map, and a null propertyList throws.
            if (innerService != null) {
                ret.put(innerService.id, innerService.propertyList.stream()
                    .map(InnerProperty::getId).collect(Collectors.toList()));
            }
        }
        return ret;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "unsubscribe_req";
    }

    @Override
    public int obtainRequestId() {
        return requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "unsubscribe_req";
    }

    /**
     * Throws NullPointerException while serviceList is null, as it is after the no-arg
     * constructor.
     */
    public Map<String, List<String>> obtainSvcIdPropertyIds() {
        return obtainSvcIdPropertyIdsFromInnerServices(serviceList);
    }

    @Nullable
    @Override
    public ReqProtocol parseRequest(Map<String, Object> input) {
        if (input == null) {
            return null;
        }

        // These casts are unchecked, so a value of another type fails with ClassCastException
        // here, or later when its elements are read.
        String callingPkgName = (String) input.get(CALLING_PKG_NAME_KEY);
        Map<String, List<String>> svcIdPropertyIds =
            (Map<String, List<String>>) input.get(PROPERTY_IDS_KEY);
        UnsubscribePropertyProfileReqProtocol subPropertyReq =
            new UnsubscribePropertyProfileReqProtocol(requestSequence.getAndIncrement(),
                callingPkgName, svcIdPropertyIds);
        return subPropertyReq;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "{svcList=" + serviceList + ", rqtId=" + requestId + ", mtd=" + method
            + ", ver=" + version + "}";
    }

    @Override
    public byte[] translateToBytes() {
        // The JSON comes from the JSONField-named fields, and getBytes encodes it with the
        // platform default charset.
        String jsonString = JsonUtils.readJsonFromObject(this);
        return jsonString.getBytes();
    }

    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {
        }

        public InnerService(String id, List<String> propertyIds) {
            this.id = id;
            // Each property ID string becomes one InnerProperty, in list order. A null list
            // throws.
            this.propertyList =
                propertyIds.stream().map(InnerProperty::new).collect(Collectors.toList());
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

    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        public InnerProperty() {
        }

        public InnerProperty(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @NonNull
        @Override
        public String toString() {
            return "{pId=" + id + "}";
        }
    }
}
