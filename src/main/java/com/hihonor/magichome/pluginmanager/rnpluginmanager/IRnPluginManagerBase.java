package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import android.content.Context;

import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.pluginmanager.base.IPluginManagerBase;
import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;

/**
 * 对外提供插件加载接口
 */
public interface IRnPluginManagerBase extends IPluginManagerBase {

    /**
     * 加载已经下载安装的插件
     */
    void initPlugins(Context context);

    /**
     * 初始化插件中心
     */
    void init(Context context);


    /**
     * 获取当前设备拉起的插件信息
     */
    PluginInfoEntity getPluginInfo(String pluginNo);

    /**
     * 获取插件包信息
     */
    RnPluginPackageInfo getPackageInfo(String filePath);
}
