/*
 * Holds one command parameter as a name and a type string, read and written through its getters
 * and setters. No field is checked or given a default.
 */
package com.hihonor.magichome.activity.matterauth.bean;

/**
 * Matter认证 Cluster命令的一个参数：参数名与参数类型（JVM类型名，如"[B"）
 */
public class ClusterParam {
    private String paramName;

    private String paramType;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }
}
