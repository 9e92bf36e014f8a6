package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;

/**
 * 对外提供插件加载接口
 */
public interface IRnPluginManager extends IRnPluginManagerBase {

    /**
     * 加载插件
     *
     * @param pluginParam 需要启动插件的信息，内含需要加载的插件信息，device信息
     * @param callback    加载结果回调
     */
    Fragment startPlugin(@NonNull StartPluginParam pluginParam, @NonNull PluginStartStatusCallBack callback);
}
