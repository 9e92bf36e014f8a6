package com.hihonor.magichome.ConfigInfoManager.subbusiness;

/**
 * 远端配置文件管理api
 *
 */
public interface ISyncConfigFileApi {
    /**
     * 初始化
     */
    void init();

    /**
     * 全量强更配置文件启动
     */
    void startForceUpdate();
}
