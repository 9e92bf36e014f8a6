/*
 * Callback for a plugin version check: onSuccess receives the PluginInfoEntity list and onFailure
 * an error text.
 */
package com.hihonor.magichome.pluginmanager;

import com.hihonor.magichome.database.PluginInfoEntity;

import java.util.List;

/** 插件版本检查状态监听器 */
public interface VersionCheckStatusListener {

    void onSuccess(List<PluginInfoEntity> infoList);

    void onFailure(String error);
}
