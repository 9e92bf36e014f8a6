package com.hihonor.magichome.app_api.privacy;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 代理设备隐私条款跳转接口
 */
public interface IDevicePrivacyJumpApi extends IProvider {
    /**
     * 跳转至代理设备隐私条款页面
     *
     * @param pageType   隐私页面样式
     * @param productId  产品id
     * @param privacyUrl 隐私页面URL
     */
    void jumpToPrivacyPage(int pageType, String productId, String privacyUrl);
}
