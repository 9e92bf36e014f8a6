/*
 * Models the JSON read request, method "read_req", that names which properties of which services
 * to read. A caller's map of service ID to property IDs becomes a serviceList of InnerService
 * entries, each holding InnerProperty IDs, and obtainSvcIdPropertyIds turns that list back into a
 * map on the receiving side. parseRequest builds a fresh request from a loose parameter map and
 * stamps it with the next value of a class-wide counter. translateToBytes serializes the object
 * through JsonUtils.
 */
package com.hihonor.devicemanager.control.getproperty;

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

/**
 * GetPropertyReqProtocol
 *
 */
public class GetPropertyProfileReqProtocol extends ProfileReqProtocol {

    private static final String TAG = "GetPropRqtInfo";

    /**
     * 属性key值
     */
    public static final String PROPERTY_IDS_KEY = "propertyIds";

    /**
     * 调用包名
     */
    public static final String CALLING_PKG_NAME_KEY = "callingPkgName";

    /**
     * Shared by every instance, so IDs given out by parseRequest start at 0 and rise by one per
     * call. Concurrent calls never get the same value, and after Integer.MAX_VALUE it wraps to
     * negative values.
     */
    private static final AtomicInteger requestSequence = new AtomicInteger(0);

    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;


    /**
     * 构造函数
     *
     * @param rqtId rqtId
     * @param callingPkgName callingPkgName
     * @param serviceIdAndPropertyIds serviceIdAndPropertyIds
     */
    public GetPropertyProfileReqProtocol(int rqtId, String callingPkgName,
        Map<String, List<String>> serviceIdAndPropertyIds) {
        super("read_req", rqtId, callingPkgName);
        // The map must be non-null; a null map throws NullPointerException when its entries are
        // read.
        serviceList = obtainInnerServicesFromSvcIdPropertyIdsMap(serviceIdAndPropertyIds);
    }

    /**
     * 构造函数
     */
    public GetPropertyProfileReqProtocol() {
        // Leaves serviceList null; together with the setters, this lets fastjson create the object
        // when reading JSON. obtainSvcIdPropertyIds needs serviceList to be set first.
        super();
    }

    private List<InnerService> obtainInnerServicesFromSvcIdPropertyIdsMap(
        Map<String, List<String>> serviceIdAndPropertyIds) {
        List<InnerService> result = new ArrayList<>();
        // Services are listed in the map's own iteration order.
        for (Map.Entry<String, List<String>> serviceIdAndPropertyId : serviceIdAndPropertyIds.entrySet()) {
            String serviceId = serviceIdAndPropertyId.getKey();
            List<String> propertyIds = serviceIdAndPropertyId.getValue();
            result.add(new InnerService(serviceId, propertyIds));
        }
        return result;
    }

    /**
     * 获取服务List<propertyId>
     *
     * @return Map<String, List<String>>
     */
    public Map<String, List<String>> obtainSvcIdPropertyIds() {
        return obtainSvcIdPropertyIdsFromInnerServices(serviceList);
    }

    /**
     * Null entries are skipped, and a service whose propertyList is null throws
     * NullPointerException. If two entries share an id, the later one replaces the earlier, so
     * [s1:[a], s1:[b]] yields {s1=[b]}.
     */
    private Map<String, List<String>> obtainSvcIdPropertyIdsFromInnerServices(List<InnerService> innerServices) {
        Map<String, List<String>> serviceIdAndPropertyIds = new HashMap<>();
        for (InnerService innerService : innerServices) {
            if (innerService == null) {
                continue;
            }

            serviceIdAndPropertyIds.put(innerService.id, innerService.propertyList.stream()
                    .map(InnerProperty::getId)
                    .collect(Collectors.toList()));
        }
        return serviceIdAndPropertyIds;
    }

    @Override
    public String obtainIdentifier() {
        return "read_req";
    }

    /**
     * 解析ReqProtocol
     *
     * @param params params 服务id及属性id
     * @return ReqProtocol
     */
    @Override
    @Nullable
    public ReqProtocol parseRequest(Map<String, Object> params) {
        // 将用户传入的暗含业务逻辑的参数，解析为用于描述协议结构的类
        if (params == null) {
            return null;
        }

        // callingPkgName must be a String and propertyIds a Map, else a ClassCastException
        // follows. A missing propertyIds entry is null and makes the constructor throw.
        String callingPkgName = (String) params.get(CALLING_PKG_NAME_KEY);
        Map<String, List<String>> serviceIdAndPropertyIds =
            (Map<String, List<String>>) params.get(PROPERTY_IDS_KEY);
        return new GetPropertyProfileReqProtocol(requestSequence.getAndIncrement(), callingPkgName,
            serviceIdAndPropertyIds);
    }

    /**
     * 转换成字节数组
     *
     * @return 字节数组
     */
    @Override
    public byte[] translateToBytes() {
        // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    @NonNull
    @Override
    public String toString() {
        // requestId, method and version are fields of the parent class.
        return "{svcList=" + serviceList + ", rqtId=" + requestId + ", mtd=" + method + ", ver=" + version + "}";
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public int obtainRequestId() {
        return this.requestId;
    }

    @Override
    public String obtainSupportedMethod() {
        return "read_req";
    }

    /**
     * 内部服务
     */
    public static class InnerService {

        /**
         * Each service is written under the keys id and propertyList, and each property under the
         * key id.
         */
        @JSONField(name = "id")
        String id;

        @JSONField(name = "propertyList")
        List<InnerProperty> propertyList;

        public InnerService() {
        }

        /**
         * propertyIds must be non-null; each ID becomes one InnerProperty, in the same order.
         */
        public InnerService(String id, List<String> propertyIds) {
            this.id = id;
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

    /**
     * 内部属性
     */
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
