/*
 * Request message for a property subscription, serialized as JSON holding a serviceList of
 * services, each with a list of property ids. parseRequest turns a parameter map with the keys
 * callingPkgName and propertyIds into a request with a fresh sequence number. The constructor
 * reshapes the service-to-property-ids map into InnerService and InnerProperty objects, and
 * translateToBytes writes the object out through JsonUtils. obtainSvcIdPropertyIds performs the
 * reverse reshaping, turning a serviceList back into a map.
 */
package com.hihonor.devicemanager.control.subscribeproperty;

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

public class SubscribePropertyProfileReqProtocol extends ProfileReqProtocol {
    /**
     * Static, so it is shared by all instances: each request built by parseRequest gets its own
     * id, counting up from 0 within the process.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);

    private static final String CALLING_PKG_NAME_KEY = "callingPkgName";
    private static final String PROPERTY_IDS_KEY = "propertyIds";

    /**
     * Serialized under the JSON key serviceList. The no-arg constructors and setters let the JSON
     * library fill the nested objects back in.
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    public SubscribePropertyProfileReqProtocol() {}

    public SubscribePropertyProfileReqProtocol(int requestId, String callingPkgName,
            Map<String, List<String>> serviceProperties) {
        // Passes "subscribe_req" to the parent as the method, the same name that obtainIdentifier
        // and obtainSupportedMethod return.
        super("subscribe_req", requestId, callingPkgName);
        this.serviceList = obtainInnerServicesFromSvcIdPropertyIdsMap(serviceProperties);
    }

    private List<InnerService> obtainInnerServicesFromSvcIdPropertyIdsMap(Map<String, List<String>> serviceProperties) {
        List<InnerService> innerServices = new ArrayList<>();
        // Creates one InnerService per map entry, in the map's iteration order; e.g. {light:[on,
        // level]} becomes [{id:light, propertyList:[{id:on},{id:level}]}].
        for (Map.Entry<String, List<String>> entry : serviceProperties.entrySet()) {
            String svcId = entry.getKey();
            List<String> pIds = entry.getValue();
            InnerService innerService = new InnerService(svcId, pIds);
            innerServices.add(innerService);
        }
        return innerServices;
    }

    private Map<String, List<String>> obtainSvcIdPropertyIdsFromInnerServices(List<InnerService> innerServices) {
        Map<String, List<String>> servicePropertyMap = new HashMap<>();
        for (InnerService innerService : innerServices) {
            // Null entries are skipped. A repeated service id overwrites the earlier entry, so the
            // last one's property ids win.
            if (innerService == null) {
                continue;
            }
            String svcId = innerService.id;
            List<String> pIds = innerService.propertyList.stream()
                    .map(innerProperty -> innerProperty.id).collect(Collectors.toList());
            servicePropertyMap.put(svcId, pIds);
        }
        return servicePropertyMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "subscribe_req";
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "subscribe_req";
    }

    public Map<String, List<String>> obtainSvcIdPropertyIds() {
        return obtainSvcIdPropertyIdsFromInnerServices(this.serviceList);
    }

    @Override
    public byte[] translateToBytes() {
        // String.getBytes() is called without a charset, so the platform default charset is used.
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> obj) {
        if (obj == null) {
            return null;
        }
        // The casts are unchecked: the values must have been stored under these keys with these
        // types, as PropertySubscribeHandler.generateParams does.
        String callingPkgName = (String) obj.get(CALLING_PKG_NAME_KEY);
        Map<String, List<String>> sPs = (Map<String, List<String>>) obj.get(PROPERTY_IDS_KEY);
        return new SubscribePropertyProfileReqProtocol(requestSequence.getAndIncrement(), callingPkgName, sPs);
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        // Short field labels keep log lines compact; the nested toString methods print the service
        // and property lists.
        return "{"
                +
                "svcList=" + serviceList
                +
                ", rqtId=" + requestId
                +
                ", mtd=" + method
                +
                ", ver=" + version
                +
                "}";
    }

    /**
     * JSON shape of one service: its id and the properties subscribed under it.
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {}

        public InnerService(String svcId, List<String> pIds) {
            this.id = svcId;
            // Wraps each property id in an InnerProperty, keeping the original order.
            this.propertyList = pIds.stream().map(InnerProperty::new).collect(Collectors.toList());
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
            return "{"
                    +
                    "svcId=" + id
                    +
                    ", pList=" + propertyList
                    +
                    "}";
        }
    }

    /**
     * JSON shape of one property, which carries only its id.
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        public InnerProperty() {}

        public InnerProperty(String pId) {
            this.id = pId;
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
            return "{"
                    +
                    "pId=" + id
                    +
                    "}";
        }
    }
}
