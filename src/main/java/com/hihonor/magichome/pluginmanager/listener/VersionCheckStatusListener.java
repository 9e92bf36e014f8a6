package com.hihonor.magichome.pluginmanager.listener;

import com.hihonor.magichome.database.PluginInfoEntity;

import java.util.List;

/**
 * 版本检测监听
 */
public interface VersionCheckStatusListener {
    /**
     * 版本检测成功
     *
     * @param info 信息
     */
    void onSuccess(List<PluginInfoEntity> info);

    /**
     * 版本检测失败
     *
     * @param info 信息
     */
    void onError(String info);
}
