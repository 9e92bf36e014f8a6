/*
 * Root object of the route config JSON, holding the country groups under "countryGroups" and the
 * service entries under "services". Both start as empty beans, so a missing key yields empty
 * objects rather than null.
 */
package com.hihonor.devicemanager.config.url.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ConfigBean {

    @JSONField(name = "countryGroups")
    CountryGroupsBean countryGroups = new CountryGroupsBean();

    @JSONField(name = "services")
    ServicesBean services = new ServicesBean();

    public CountryGroupsBean getCountryGroups() {
        return countryGroups;
    }

    public ServicesBean getServices() {
        return services;
    }

    public void setCountryGroups(CountryGroupsBean countryGroups) {
        this.countryGroups = countryGroups;
    }

    public void setServices(ServicesBean services) {
        this.services = services;
    }
}
