/*
 * Gson fills the fields by reflection, so with default settings the field names must match the
 * JSON keys; only getters are offered.
 */
package com.hihonor.crowdtestsdk.feedback.faulttree.upgrade;

/**
 * 应用分组信息：包名、应用名和对应的故障码（Gson解析）
 */
public class AppGroupInfo {
    public String packageName;

    public String name;

    public String faultCode;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getFaultCode() {
        return faultCode;
    }
}
