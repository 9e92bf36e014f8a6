/*
 * Mutable holder for four server URLs that ConfigManager fills from stored preferences, a bundled
 * JSON config and a remote lookup. It does no validation and no synchronization. Every field
 * starts null and stays null until its setter is called.
 */
package com.hihonor.immanager.url;

public class BaseUrlInfo {
    private static final String TAG = "BaseUrlInfo";

    /**
     * im-manager-beta-server url
     */
    private String imManagerBetaUrl;

    /**
     * im-manager-log-server url
     */
    private String imManagerLogUrl;

    /**
     * im-manager-release-server url
     */
    private String imManagerReleaseUrl;

    /**
     * im-manager-test-server url
     */
    private String imManagerTestUrl;

    /**
     * Returns null if never set; ConfigManager calls the setters only with non-empty strings.
     */
    public String getImManagerBetaUrl() {
        return imManagerBetaUrl;
    }

    public String getImManagerLogUrl() {
        return imManagerLogUrl;
    }

    public String getImManagerReleaseUrl() {
        return imManagerReleaseUrl;
    }

    public String getImManagerTestUrl() {
        return imManagerTestUrl;
    }

    public void setImManagerBetaUrl(String imManagerBetaUrlTemp) {
        this.imManagerBetaUrl = imManagerBetaUrlTemp;
    }

    public void setImManagerLogUrl(String imManagerLogUrlTemp) {
        this.imManagerLogUrl = imManagerLogUrlTemp;
    }

    public void setImManagerReleaseUrl(String releaseUrlTemp) {
        this.imManagerReleaseUrl = releaseUrlTemp;
    }

    public void setImManagerTestUrl(String imManagerTestUrlTemp) {
        this.imManagerTestUrl = imManagerTestUrlTemp;
    }
}
