package com.dorbebex.kidswatch.app.business.manage.trafficmonitor.detail;

import java.io.Serializable;

/**
 * icon and name are filled in later by matching id against app info.
 */
public class TrafficItemBean implements Serializable {
    /**
     * id
     */
    public String id;
    /**
     * icon url
     */
    public String icon;
    /**
     * app name
     */
    public String name;
    /**
     * traffic for use
     */
    public String traffic;
}
