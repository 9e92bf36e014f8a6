package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness;

/**
 * 云控同步接口
 *
 */
public interface ISyncDevCloudControlApi {

    /**
     * 执行manager init方法
     */
    void init();

    /**
     * 重试读取预加载数据
     */
    void retryPreLoadData();
}
