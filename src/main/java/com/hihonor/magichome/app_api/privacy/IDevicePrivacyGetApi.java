package com.hihonor.magichome.app_api.privacy;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 代理设备隐私条款获取接口
 */
public interface IDevicePrivacyGetApi extends IProvider {
    /**
     * 获取代理设备隐私模式值
     *
     * @param productId 产品id
     * @param listener 监听器
     */
    void getDevicePrivacy(String productId, DevicePrivacyGetListener listener);
}
