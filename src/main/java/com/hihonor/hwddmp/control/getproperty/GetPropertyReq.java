/*
 * Models a property read request that lists, for each service id, the property ids to fetch, and
 * converts between a map of service id to id list and the nested list form written to JSON. The
 * map constructor builds InnerService objects, each holding InnerProperty wrappers, and
 * obtainSvcIdPropertyIds turns that list back into a map. The no-arg constructor leaves
 * serviceList null until setServiceList or a JSON reader using the setters fills it, so
 * obtainSvcIdPropertyIds needs the list set first. Both constructors mark the method as
 * "read_req", the same value obtainIdentifier returns.
 */
package com.hihonor.hwddmp.control.getproperty;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.protocol.ProfileReqProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 获取属性数据请求
 */
public class GetPropertyReq extends ProfileReqProtocol {

    private static final String TAG = GetPropertyReq.class.getSimpleName();

    /**
     * Written under the key "serviceList", giving the JSON shape
     * {"serviceList":[{"id":"s1","propertyList":[{"id":"p1"}]}]}.
     */
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * The map and every value list must be non-null, because both are iterated without checks; the
     * order of services follows the map's iteration order.
     */
    public GetPropertyReq(int requestId, Map<String, List<String>> svcIdPropertyIdsMap) {
        super("read_req", requestId);
        this.serviceList = obtainInnerServicesFromSvcIdPropertyIdsMap(svcIdPropertyIdsMap);
    }

    /**
     * Only the method name is set here, and serviceList stays null.
     */
    public GetPropertyReq() {
        this.setMethod("read_req");
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return "read_req";
    }

    /**
     * The map is rebuilt on every call rather than cached, so changes made through setServiceList
     * show up on the next call.
     */
    public Map<String, List<String>> obtainSvcIdPropertyIds() {
        return obtainSvcIdPropertyIdsFromInnerServices(serviceList);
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
        return "GetPropertyRequestInfo{"
                + "serviceList=" + serviceList
                + ", requestId=" + requestId
                + ", method='" + method + '\''
                + ", version='" + version + '\''
                + '}';
    }

    /**
     * Each map entry becomes one InnerService; for example, {"s1":["p1","p2"]} yields one service
     * "s1" with two InnerProperty entries, "p1" and "p2".
     */
    private List<InnerService> obtainInnerServicesFromSvcIdPropertyIdsMap(
            Map<String, List<String>> svcIdPropertyIdsMap) {
        List<InnerService> innerServiceList = new ArrayList<>();
        for (Map.Entry<String, List<String>> item : svcIdPropertyIdsMap.entrySet()) {
            String svcId = item.getKey();
            List<String> propertyIds = item.getValue();
            innerServiceList.add(new InnerService(svcId, propertyIds));
        }
        return innerServiceList;
    }

    /**
     * Null services are skipped, but each non-null service must have a non-null propertyList. A
     * repeated service id overwrites the earlier entry through HashMap.put, so [s1:[p1], s1:[p2]]
     * gives {s1:[p2]}.
     */
    private Map<String, List<String>> obtainSvcIdPropertyIdsFromInnerServices(
            List<InnerService> innerServiceList) {
        Map<String, List<String>> svcIdPids = new HashMap<>();
        for (InnerService innerService : innerServiceList) {
            if (innerService != null) {
                svcIdPids.put(
                        innerService.id,
                        innerService.propertyList
                                .stream()
                                .map(innerProperty -> innerProperty.id)
                                .collect(Collectors.toList()));
            }
        }
        return svcIdPids;
    }

    /**
     * One service in the request: its id plus the properties to read, written under the keys "id"
     * and "propertyList".
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        /**
         * Wraps each id string in its own InnerProperty and keeps the list order; propertyIds must
         * be non-null.
         */
        public InnerService(String id, List<String> propertyIds) {
            this.id = id;
            this.propertyList = propertyIds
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
            return "InnerService{" +
                    "id='" + id + '\'' +
                    ", propertyList=" + propertyList +
                    '}';
        }
    }

    /**
     * A property reference that carries only the id, written under the key "id".
     */
    public static class InnerProperty {
        @JSONField(name = "id")
        String id;

        public InnerProperty(String id) {
            this.id = id;
        }

        public InnerProperty() {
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
            return "InnerProperty{" +
                    "id='" + id + '\'' +
                    '}';
        }
    }
}
