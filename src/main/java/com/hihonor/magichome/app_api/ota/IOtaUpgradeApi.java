package com.hihonor.magichome.app_api.ota;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 代理设备Ota升级接口
 */
@Deprecated
public interface IOtaUpgradeApi extends IProvider {
    /**
     * 创建ota更新对象；
     *
     * @param productId 产品id
     * @param listener ota更新监听对象
     * @return ota更新对象
     */
    OtaUpdaterProxy createUpdater(String productId, OtaUpgradeApiListener listener);
}
