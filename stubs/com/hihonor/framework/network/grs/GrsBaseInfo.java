/*
 * Stand-in for the route service SDK's request settings (no registry serves the SDK): the app
 * name and service country a route is looked up for.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    private String countrySource;

    private String appName;
    private String serCountry;
    private String issueCountry;

    public GrsBaseInfo() {
    }

    public GrsBaseInfo(Context context) {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getCountrySource() {
        return countrySource;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    public void setIssueCountry(String issueCountry) {
        this.issueCountry = issueCountry;
    }
}
