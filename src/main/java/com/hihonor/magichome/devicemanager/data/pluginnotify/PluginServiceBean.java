/*
 * Pairs a service name with the prdIds it supports. The prdId list is kept as one String rather
 * than a collection, and this class never parses it. Both fields are plain getter and setter
 * pairs, kept through shrinking by @Keep.
 */
package com.hihonor.magichome.devicemanager.data.pluginnotify;

import androidx.annotation.Keep;

/**
 * 通知插件service
 *
 */
@Keep
public class PluginServiceBean {
    /**
     * 服务名称
     */
    private String serviceName;
    /**
     * 支持的prdid列表
     */
    private String prdList;

    public String getPrdList() {
        return prdList;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setPrdList(String prdList) {
        this.prdList = prdList;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
