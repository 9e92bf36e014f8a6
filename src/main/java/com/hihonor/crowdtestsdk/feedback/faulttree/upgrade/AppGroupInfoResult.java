/*
 * Plain holder that pairs a version string with a list of AppGroupInfo entries, with getters and
 * setters and no other logic.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

import java.util.List;

public class AppGroupInfoResult {
    public String             version;

    public List<AppGroupInfo> content;

    public List<AppGroupInfo> getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(List<AppGroupInfo> content) {
        this.content = content;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
