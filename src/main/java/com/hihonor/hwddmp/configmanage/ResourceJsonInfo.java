/*
 * Plain holder for resource configuration data: a version string, an integer shelf version that
 * defaults to 0, and a list of resource entries that stays null until setResourceList is called.
 */
package com.hihonor.hwddmp.configmanage;

import java.util.List;

/**
 * 对应资源配置文件信息类
 */
public class ResourceJsonInfo {
    public String version = null;
    public int shelfVersion = 0;
    public List<ResourceInfo> resources = null;

    public List<ResourceInfo> getResourceList() {
        return resources;
    }

    public int getShelfVersion() {
        return shelfVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setResourceList(List<ResourceInfo> resources) {
        this.resources = resources;
    }

    public void setShelfVersion(int shelfVersion) {
        this.shelfVersion = shelfVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
