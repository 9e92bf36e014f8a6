/*
 * Plain holder for GRS lookup settings: an app id, a country provider, a URL and a service name,
 * exposed as public fields with matching getters.
 */
package com.hihonor.cloudclient.xhttp.bean;

import com.hihonor.cloudclient.xhttp.api.ICountryProvider;

public class GrsConfig {

    public String appId;

    public ICountryProvider countryProvider;

    public String url;

    public String serviceName;

    public String getAppId() {
        return appId;
    }

    public ICountryProvider getCountryProvider() {
        return countryProvider;
    }

    public String getUrl() {
        return url;
    }

    public String getServiceName() {
        return serviceName;
    }
}
