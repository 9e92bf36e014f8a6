/*
 * Base entry type for product cloud kits. Every method here does nothing or returns false or null;
 * CloudHelper instantiates subclasses loaded from a product's dex.
 */
package com.hihonor.hwddmp.cloud;

import android.content.Context;

import com.hihonor.hwddmp.cloud.api.CloudDeviceController;
import com.hihonor.hwddmp.cloud.api.InitCallback;

/**
 * 类CloudKit
 *
 * 云服务入口类
 *
 * @className CloudKit
 */
public class CloudKit {
    /**
     * 第三方初始化需要
     *
     * @param appId appId
     * @param appSecret appSecret
     */
    public void preInit(Context context, String appId, String appSecret) {}

    /**
     * 初始化
     */
    public void init(Context context, InitCallback callback) {}

    /**
     * 初始化结果判断
     */
    public boolean isInitialized() {
        // A kit that keeps false here is re-initialized by CloudHelper on every lookup.
        return false;
    }

    /**
     * 根据wifiname获取产品devmodel
     */
    public String getDevModel(String wifiName) {
        return null;
    }

    /**
     * 根据devmodel获取云服务管理类
     */
    public CloudDeviceController getDeviceController(String devModel) {
        return null;
    }
}
