/*
 * Holds a versioned printer blacklist: a version string plus a map from string keys to lists of
 * strings. Its accessors hand the stored map in and out as is, so callers share it, and toString
 * prints both fields.
 */
package com.hihonor.hwddmp.configmanage.printerjsoninfo;

import java.util.List;
import java.util.Map;

public class PrinterBlackList {
    private Map<String,List<String>> blackList;
    private String version;

    public Map<String,List<String>> getBlackList() {
        return this.blackList;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBlackList(Map<String,List<String>> blackList) {
        this.blackList = blackList;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "PrinterBlackList{version='" + this.version + '\'' + ", blackList=" + this.blackList + '}';
    }
}
