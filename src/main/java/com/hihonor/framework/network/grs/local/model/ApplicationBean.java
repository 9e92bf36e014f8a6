/*
 * Holds one application's entry in the local route configuration: a name, a cache-control value
 * and its services keyed by service name, filled through the setters and addService and read back
 * through getService or getServices.
 */
package com.hihonor.framework.network.grs.local.model;

import com.hihonor.framework.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Application entry of the local route configuration.
 */

public class ApplicationBean {
    private static final String TAG = "ApplicationBean";

    /**
     * Cache Control.
     */
    public long cacheControl;

    /**
     * Application service name.
     */
    public String name;

    /**
     * Map of services.
     */
    public Map<String, Service> services = new ConcurrentHashMap<String, Service>(16);

    /**
     * Logs the pair, then stores it; a later call with the same name replaces the earlier service,
     * and a null name or service makes the ConcurrentHashMap throw NullPointerException.
     */
    public void addService(String serviceName, Service service) {
        Logger.d(TAG, "addService serviceName: " + serviceName + " service:" + service);

        services.put(serviceName, service);
    }

    public String getName() {
        return name;
    }

    public Service getService(String serviceName) {
        return services.get(serviceName);
    }

    public Map<String, Service> getServices() {
        return services;
    }

    public void setCacheControl(long cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ApplicationBean{" + "name='" + name + '\'' + ", cacheControl=" + cacheControl
            + ", services=" + services + '}';
    }
}
