package com.hihonor.mbbconnect.entity.devicemanage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务支持查询结果: for each service id asked about, whether the device supports it.
 */
public class ServiceSupport {
    /**
     * The service ids asked about when the caller names none: the device-management services 1 to 10.
     */
    public static final byte[] DEFAULT_REQUEST = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    public Map<Integer, Boolean> supports = new LinkedHashMap<>();

    public void put(int serviceId, boolean supported) {
        supports.put(serviceId, supported);
    }
}
