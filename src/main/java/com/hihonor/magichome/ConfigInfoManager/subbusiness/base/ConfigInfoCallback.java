package com.hihonor.magichome.ConfigInfoManager.subbusiness.base;

/**
 * 读取配置文件后回调
 *
 * @param <T> 配置实体类型
 */
public interface ConfigInfoCallback<T> {
    /**
     * 成功的回调
     *
     * @param loadFrom   从哪里加载出来的
     * @param contentBean 配置实体类
     */
    void onSuccess(int loadFrom, T contentBean);
}
