/*
 * Asynchronous source of HA configuration, delivered to a Consumer callback.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.haconfig;

import com.hihonor.magichome.adddevice.models.HAConfigInfo;

import java.util.function.Consumer;

public interface IHAConfigApi {
    /**
     * 获取HA配置信息
     *
     * @param callback 回调
     */
    void getHAConfigInfo(Consumer<HAConfigInfo> callback);
}
